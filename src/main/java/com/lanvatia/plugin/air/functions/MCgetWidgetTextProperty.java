/*
 * Reads one text property of a MobileCore slider widget and returns it to AIR as a string. The
 * first argument is the widget id and the second names the property, which is mapped to an
 * MCEWidgetTextProperties value before the slider is queried.
 */
package com.lanvatia.plugin.air.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.ironsource.mobilcore.MCEWidgetTextProperties;
import com.ironsource.mobilcore.MobileCore;

public class MCgetWidgetTextProperty implements FREFunction {

	/**
	 * Kept between calls, so when the property name is unrecognised or the lookup throws, the
	 * returned string is the one from an earlier call, or null if there was none.
	 */
	private String widgetText;

	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("AIR | MCgetWidgetTextProperty", "call");

		FREObject returnObject = null;

		int argsLength = args.length;
		// Any count other than two returns null without reading anything.
		if (argsLength != 2) {
			Log.e("AIR | MCgetWidgetTextProperty", "wrong number of args, length="+argsLength);
		} else {
			try {
				String widgetId = args[0].getAsString();
				String property = args[1].getAsString();
				Log.i("AIR | MCgetWidgetTextProperty", "call | widgetId="+widgetId+", property="+property);

				MCEWidgetTextProperties mcProperty = null;
				// Matching is exact and case-sensitive; only these three names are accepted.
				if ("MAIN_TEXT".equals(property)) {
					mcProperty = MCEWidgetTextProperties.MAIN_TEXT;
				} else if ("SECONDARY_TEXT".equals(property)) {
					mcProperty = MCEWidgetTextProperties.SECONDARY_TEXT;
				} else if ("BADGE_TEXT".equals(property)) {
					mcProperty = MCEWidgetTextProperties.BADGE_TEXT;
				}

				if (mcProperty != null) {
					Log.i("AIR | MCgetWidgetTextProperty", "calling MC method");
					widgetText = MobileCore.getSlider().getWidgetTextProperty(widgetId, mcProperty);
				}

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FRETypeMismatchException e) {
				e.printStackTrace();
			} catch (FREInvalidObjectException e) {
				e.printStackTrace();
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}

			try {
				returnObject = FREObject.newObject(widgetText);
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
		}
		return returnObject;
	}
}
