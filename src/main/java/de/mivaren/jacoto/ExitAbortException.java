/*
 * Checked exception carrying no message or cause, visible only within its package.
 */
package de.mivaren.jacoto;

class ExitAbortException extends Exception{
	
	public ExitAbortException(){}
}
