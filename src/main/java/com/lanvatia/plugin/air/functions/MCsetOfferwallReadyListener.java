/*
 * Registers a MobileCore offer-wall ready listener from an AIR call and returns null. When the SDK
 * reports OFFERWALL ready, an "Offerwall Ready" / "onOfferwallReady" status event is sent through
 * the saved context.
 */
package com.lanvatia.plugin.air.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.OnReadyListener;

public class MCsetOfferwallReadyListener implements FREFunction {

	/**
	 * Read when the listener fires, so it is the context from the latest call.
	 */
	FREContext freContext;

	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("AIR | MCsetOfferwallReadyListener", "call");

		freContext = context;
		MobileCore.setOfferwallReadyListener(new OnReadyListener() {

			@Override
			public void onReady(MobileCore.AD_UNITS adUnit) {
				Log.i("AIR | MCsetOfferwallReadyListener", "OnReadyListener | MCsetOfferwallReadyListener | adUnit=" + adUnit);
				// Other ad units reported to this listener are only logged.
				if (adUnit == MobileCore.AD_UNITS.OFFERWALL) {
					Log.i("AIR | MCsetOfferwallReadyListener", "OnReadyListener | MCsetOfferwallReadyListener | onReady | dispatching event");
					freContext.dispatchStatusEventAsync("Offerwall Ready", "onOfferwallReady");
				}
			}
		});

		return null;
	}
}
