package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Ad-service stand-in for the MobileCore SDK: no network. init records the token, log type and ad
 * units and reports each unit ready to the ready listeners, set before or after init; the offer
 * wall shows once per init, again only when forced, and never when its unit was not initialized.
 */
public class MobileCore {

	public enum LOG_TYPE { DEBUG, PRODUCTION }

	public enum AD_UNITS { OFFERWALL, STICKEEZ, DIRECT_TO_MARKET }

	private static final Slider slider = new Slider();
	private static List<AD_UNITS> adUnits = Arrays.asList();
	private static OnReadyListener offerwallReadyListener;
	private static OnReadyListener stickeezReadyListener;
	private static OnReadyListener directToMarketReadyListener;
	private static boolean offerwallShown;

	public static void init(Activity activity, String token, LOG_TYPE logType, AD_UNITS... units) {
		Log.i("MobileCore", "init | token=" + token + ", logType=" + logType + ", adUnits=" + Arrays.toString(units));
		adUnits = Arrays.asList(units);
		offerwallShown = false;
		reportReady(offerwallReadyListener);
		reportReady(stickeezReadyListener);
		reportReady(directToMarketReadyListener);
	}

	public static void setOfferwallReadyListener(OnReadyListener listener) {
		offerwallReadyListener = listener;
		reportReady(listener);
	}

	public static void setStickeezReadyListener(OnReadyListener listener) {
		stickeezReadyListener = listener;
		reportReady(listener);
	}

	public static void setDirectToMarketReadyListener(OnReadyListener listener) {
		directToMarketReadyListener = listener;
		reportReady(listener);
	}

	private static void reportReady(OnReadyListener listener) {
		if (listener != null) {
			for (AD_UNITS unit : adUnits) {
				listener.onReady(unit);
			}
		}
	}

	public static void showOfferWall(Activity activity, CallbackResponse callback) {
		showOfferWall(activity, callback, false);
	}

	public static void showOfferWall(Activity activity, CallbackResponse callback, boolean forceShow) {
		if (!adUnits.contains(AD_UNITS.OFFERWALL)) {
			callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_NOT_READY);
		} else if (offerwallShown && !forceShow) {
			callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_SKIPPED);
		} else {
			offerwallShown = true;
			callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_SHOWN);
		}
	}

	public static Slider getSlider() {
		return slider;
	}
}
