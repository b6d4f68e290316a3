package com.ironsource.mobilcore;

/** Ad-service stand-in for the MobileCore SDK: the texts of a slider widget. */
public enum MCEWidgetTextProperties {
	MAIN_TEXT, SECONDARY_TEXT, BADGE_TEXT
}
