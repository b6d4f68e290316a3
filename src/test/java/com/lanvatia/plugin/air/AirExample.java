package com.lanvatia.plugin.air;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ironsource.mobilcore.MCEWidgetTextProperties;
import com.ironsource.mobilcore.MobileCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Does AIR's part, and no more: instantiates the initializer, creates the context, hands it an
 * Activity and calls the functions by name as ActionScript would, printing each return value and
 * each status event. Run: mvn -q test -Dtest=AirExample
 */
@RunWith(RobolectricTestRunner.class)
public class AirExample {

	private FREContext context;
	private Map<String, FREFunction> functions;

	@Test
	public void run() throws Exception {
		context = new MobileCoreExtension().createContext(null);
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		context.setStatusListener((code, level) -> System.out.println("status event: " + code + " / " + level));
		functions = context.getFunctions();
		// the text that the ad service would supply for the slider's widget
		MobileCore.getSlider().setWidgetTextProperty("slider_1", MCEWidgetTextProperties.MAIN_TEXT, "Get free coins");

		call("MCsetOfferwallReadyListener");
		call("MCsetStickeezReadyListener");
		call("MCsetDirectToMarketReadyListener");
		call("MCInit", FREObject.newObject("example-token"), FREObject.newObject(0), FREObject.newObject(10));
		call("MCgetWidgetTextProperty", FREObject.newObject("slider_1"), FREObject.newObject("MAIN_TEXT"));
		call("MCOfferwall");
		call("MCOfferwallForce", FREObject.newObject(true));
		context.dispose();
	}

	private void call(String name, FREObject... args) throws Exception {
		FREObject result = functions.get(name).call(context, args);
		System.out.println(name + " returned " + (result == null ? null : "\"" + result.getAsString() + "\""));
	}
}
