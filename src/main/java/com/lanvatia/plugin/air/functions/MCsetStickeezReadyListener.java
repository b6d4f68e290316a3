/*
 * Registers a MobileCore Stickeez ready listener from an AIR call and returns null. A STICKEEZ
 * ready report becomes a "Stickeez Ready" / "onStickeezReady" status event on the saved context.
 */
package com.lanvatia.plugin.air.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.OnReadyListener;

public class MCsetStickeezReadyListener implements FREFunction {

	/**
	 * Stored so the listener can reach the context after call returns.
	 */
	FREContext freContext;

	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("AIR | MCsetStickeezReadyListener", "call");

		freContext = context;
		MobileCore.setStickeezReadyListener(new OnReadyListener() {

			@Override
			public void onReady(MobileCore.AD_UNITS adUnit) {
				Log.i("AIR | MCsetStickeezReadyListener", "OnReadyListener | MCsetStickeezReadyListener | adUnit=" + adUnit);
				// Reports for any other ad unit are logged and dropped.
				if (adUnit == MobileCore.AD_UNITS.STICKEEZ) {
					Log.i("AIR | MCsetStickeezReadyListener", "OnReadyListener | MCsetStickeezReadyListener | onReady | dispatching event");
					freContext.dispatchStatusEventAsync("Stickeez Ready", "onStickeezReady");
				}
			}
		});

		return null;
	}
}
