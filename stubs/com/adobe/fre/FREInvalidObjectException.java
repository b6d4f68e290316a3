package com.adobe.fre;

/** Host stand-in for the AIR runtime's FREInvalidObjectException (AIR does not run here). */
public class FREInvalidObjectException extends Exception {
}
