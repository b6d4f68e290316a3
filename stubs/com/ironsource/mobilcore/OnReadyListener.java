package com.ironsource.mobilcore;

/** Ad-service stand-in for the MobileCore SDK: told when an ad unit is ready. */
public interface OnReadyListener {
	void onReady(MobileCore.AD_UNITS adUnit);
}
