package com.ironsource.mobilcore;

/** Ad-service stand-in for the MobileCore SDK: how a show request of the offer wall ended. */
public interface CallbackResponse {

	enum TYPE { OFFERWALL_SHOWN, OFFERWALL_SKIPPED, OFFERWALL_NOT_READY }

	void onConfirmation(TYPE type);
}
