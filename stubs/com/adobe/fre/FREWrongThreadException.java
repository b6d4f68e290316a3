package com.adobe.fre;

/** Host stand-in for the AIR runtime's FREWrongThreadException (AIR does not run here). */
public class FREWrongThreadException extends Exception {
}
