/*
 * Checked exception type with no fields or methods of its own, carrying no data beyond its type.
 */
package de.mivaren.jacoto.gui.dialog.htmlinfo;

public class FileAlreadyContainedInTableException extends Exception {
}
