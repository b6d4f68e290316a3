/*
 * Registers the native functions that ActionScript calls by name, and logs when the runtime
 * disposes the context. Each key is the exact simple class name of its function object.
 */
package com.lanvatia.plugin.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.lanvatia.plugin.air.functions.MCInit;
import com.lanvatia.plugin.air.functions.MCOfferwall;
import com.lanvatia.plugin.air.functions.MCOfferwallForce;
import com.lanvatia.plugin.air.functions.MCgetWidgetTextProperty;
import com.lanvatia.plugin.air.functions.MCsetDirectToMarketReadyListener;
import com.lanvatia.plugin.air.functions.MCsetOfferwallReadyListener;
import com.lanvatia.plugin.air.functions.MCsetStickeezReadyListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The context that ActionScript calls the MobileCore functions through, each under its class name.
 */
public class MobileCoreContext extends FREContext {

	/**
	 * Builds a new map, with new function instances, on every call. The test requires each key to
	 * equal its value's simple class name, so renaming a function class means changing its key
	 * too.
	 */
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("MCInit", new MCInit());
		functions.put("MCOfferwall", new MCOfferwall());
		functions.put("MCOfferwallForce", new MCOfferwallForce());
		functions.put("MCgetWidgetTextProperty", new MCgetWidgetTextProperty());
		functions.put("MCsetOfferwallReadyListener", new MCsetOfferwallReadyListener());
		functions.put("MCsetStickeezReadyListener", new MCsetStickeezReadyListener());
		functions.put("MCsetDirectToMarketReadyListener", new MCsetDirectToMarketReadyListener());
		return functions;
	}

	/**
	 * Only logs, because the context keeps no state of its own to release.
	 */
	public void dispose() {
		Log.i("AIR | MobileCoreContext", "dispose");
	}
}
