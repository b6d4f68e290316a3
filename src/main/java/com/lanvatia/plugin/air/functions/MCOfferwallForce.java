/*
 * Shows the MobileCore offer wall with a force flag read from the first argument, and forwards
 * each confirmation type to AIR as a "Callback Received" status event; null is always returned.
 */
package com.lanvatia.plugin.air.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

public class MCOfferwallForce implements FREFunction {

	/**
	 * The callback reads this field when it fires, so it dispatches to the context stored by the
	 * latest call.
	 */
	FREContext freContext;

	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("AIR | MCOfferwallForce", "call");

		freContext = context;

		boolean forceShow;
		try {
			// If the argument is invalid or not a Boolean, the FRE exception is caught and the
			// offer wall is not shown.
			forceShow = args[0].getAsBool();
			Log.i("AIR | MCOfferwallForce", "call | forceShow=" + forceShow);

			MobileCore.showOfferWall(context.getActivity(), new CallbackResponse() {

				@Override
				public void onConfirmation(TYPE type) {
					freContext.dispatchStatusEventAsync("Callback Received", type.toString());
				}
			}, forceShow);

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		return null;
	}
}
