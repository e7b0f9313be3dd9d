/*
 * Splits a string into tokens separated by runs of blanks. After construction and after each token
 * is read, the index rests on the next token's first character or at the end, so hasMoreElements
 * only compares it with the length. Only ' ' separates tokens, not tabs.
 */
package de.mivaren.auxiliary;

import java.util.Enumeration;

/**
 * Simple alternative to java.util.StringTokenizer which separates tokens by blanks
 *
 ***/


public class Tokenizer implements Enumeration{

	private char[] _array;
	private int _index;
	
	/**
	 * Construct a Tokenizer object which separates tokens by blanks
	 * @param string is the string which should be tokenized
	 */
	public Tokenizer(String string) {
		_array = string.toCharArray();
		_index = 0;
		findNextTokenStart();
	}
	
	public boolean hasMoreTokens(){
		return hasMoreElements();
	}
	
	public String nextToken(){
		return (String)nextElement();
	}
	
	/**
	 * Counts every token from the start of the string, not just the remaining ones, then restores
	 * the read position.
	 */
	public int countTokens(){
		int temp = _index;
		_index = 0;
		int count = 0;
		findNextTokenStart();
		while (hasMoreElements()){
			nextElement();
			count++;			
		}
		_index = temp;
		return count;
	}
	
	public boolean hasMoreElements(){
		if (_index < _array.length)
			return true;
		return false;
	}
	
	/**
	 * At the end, start equals end and an empty string is returned.
	 */
	public Object nextElement(){
		int start = _index;
		int end = findTokenEnd();
		findNextTokenStart();
		return new String(_array,start,end-start);
	}
	
	
	private int findTokenEnd(){
		while (_index<_array.length && _array[_index]!=' '){
			_index++;
		}		
		return _index;
	}
	
	private void findNextTokenStart(){
		while (_index<_array.length && _array[_index]==' '){
			_index++;
		}		
	}
	
	public static void main(String args[]){
		Tokenizer tokeni = new Tokenizer(" es   wird einmal ein Wunder geschehen!   ");
		while (tokeni.hasMoreElements()){
			String element = (String)tokeni.nextElement();
			System.out.println(element);			
		}
	}
}
