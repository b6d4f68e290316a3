package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Host stand-in for the AIR runtime's FREContext. The host hands it the Activity and receives its
 * status events, which AIR would deliver to ActionScript.
 */
public abstract class FREContext {

	private Activity activity;
	private BiConsumer<String, String> statusListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		if (statusListener != null) {
			statusListener.accept(code, level);
		}
	}

	/** Host side: the Activity that AIR runs in. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Host side: receives each status event as (code, level). */
	public void setStatusListener(BiConsumer<String, String> statusListener) {
		this.statusListener = statusListener;
	}
}
