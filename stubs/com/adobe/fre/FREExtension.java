package com.adobe.fre;

/** Host stand-in for the AIR runtime's FREExtension: the initializer that AIR instantiates. */
public interface FREExtension {
	FREContext createContext(String contextType);
}
