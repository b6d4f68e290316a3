/*
 * Registers a MobileCore ready listener when AIR calls it, and returns null. The listener later
 * pushes its event through the FREContext saved in freContext, and dispatchStatusEventAsync
 * delivers it to the AIR side asynchronously.
 */
package com.lanvatia.plugin.air.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.OnReadyListener;

/**
 * Forwards DIRECT_TO_MARKET readiness to AIR as a "Direct to market Ready" /
 * "onDirectToMarketReady" status event.
 */
public class MCsetDirectToMarketReadyListener implements FREFunction {

	/**
	 * Read when the listener fires, not when it is registered, so it holds whichever context the
	 * latest call on this instance stored.
	 */
	FREContext freContext;

	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("AIR | MCsetDirectToMarketReadyListener", "call");

		freContext = context;
		// Readiness of other units is only logged.
		MobileCore.setDirectToMarketReadyListener(new OnReadyListener() {

			@Override
			public void onReady(MobileCore.AD_UNITS adUnit) {
				Log.i("AIR | MCsetDirectToMarketReadyListener", "OnReadyListener | MCsetDirectToMarketReadyListener | adUnit=" + adUnit);
				if (adUnit == MobileCore.AD_UNITS.DIRECT_TO_MARKET) {
					Log.i("AIR | MCsetDirectToMarketReadyListener", "OnReadyListener | MCsetDirectToMarketReadyListener | onReady | dispatching event");
					freContext.dispatchStatusEventAsync("Direct to market Ready", "onDirectToMarketReady");
				}
			}
		});

		return null;
	}
}
