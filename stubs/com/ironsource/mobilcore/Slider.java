package com.ironsource.mobilcore;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Ad-service stand-in for the MobileCore SDK's slider: its widgets' texts, which the ad service
 * would supply and which the caller puts in here.
 */
public class Slider {

	private final Map<String, Map<MCEWidgetTextProperties, String>> widgets = new HashMap<>();

	public void setWidgetTextProperty(String widgetId, MCEWidgetTextProperties property, String text) {
		widgets.computeIfAbsent(widgetId, id -> new EnumMap<>(MCEWidgetTextProperties.class)).put(property, text);
	}

	/** Throws IllegalStateException for a widget that the service never supplied. */
	public String getWidgetTextProperty(String widgetId, MCEWidgetTextProperties property) {
		Map<MCEWidgetTextProperties, String> texts = widgets.get(widgetId);
		if (texts == null) {
			throw new IllegalStateException("unknown widget " + widgetId);
		}
		return texts.get(property);
	}
}
