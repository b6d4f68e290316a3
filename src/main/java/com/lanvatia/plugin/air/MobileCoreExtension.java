package com.lanvatia.plugin.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's initializer: AIR instantiates it and asks it for the context that holds the
 * MobileCore functions.
 */
public class MobileCoreExtension implements FREExtension {

	public FREContext createContext(String contextType) {
		Log.i("AIR | MobileCoreExtension", "createContext | contextType=" + contextType);
		return new MobileCoreContext();
	}
}
