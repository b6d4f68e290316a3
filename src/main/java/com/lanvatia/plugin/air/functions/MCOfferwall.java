/*
 * Opens the MobileCore offer wall from an AIR call and forwards each confirmation type to AIR as a
 * "Callback Received" status event; call always returns null.
 */
package com.lanvatia.plugin.air.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

public class MCOfferwall implements FREFunction {

	/**
	 * Kept so the callback can dispatch after call returns.
	 */
	FREContext freContext;

	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("AIR | MCOfferwall", "call");

		freContext = context;
		MobileCore.showOfferWall(context.getActivity(), new CallbackResponse() {
			
			@Override
			public void onConfirmation(TYPE type) {
				freContext.dispatchStatusEventAsync("Callback Received", type.toString());
			}
		});
		
		return null;
	}
}
