package com.adobe.fre;

/** Host stand-in for the AIR runtime's FRETypeMismatchException (AIR does not run here). */
public class FRETypeMismatchException extends Exception {
	public FRETypeMismatchException(String message) {
		super(message);
	}
}
