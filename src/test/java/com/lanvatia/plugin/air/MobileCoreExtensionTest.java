/*
 * Drives the extension the way the runtime would. Each test builds a Robolectric Activity, creates
 * the context, attaches the activity and a status listener, and then calls functions by name.
 * Assertions read three things: files in the activity's files directory, the log lines MobileCore
 * writes at init with their labels stripped, and the status events in arrival order. MobileCore
 * keeps static state (ad units, ready listeners, the shown flag and slider texts), so within a
 * test the order of calls decides the results.
 */
package com.lanvatia.plugin.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ironsource.mobilcore.MCEWidgetTextProperties;
import com.ironsource.mobilcore.MobileCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MobileCoreExtensionTest {

	/**
	 * Filled only by the listener set in createContext, so it lists the events of the current test
	 * in the order they were dispatched.
	 */
	private final List<String> events = new ArrayList<String>();
	private Activity activity;
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void createContext() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = new MobileCoreExtension().createContext(null);
		context.setActivity(activity);
		// dispatchStatusEventAsync calls this listener synchronously, so by the time call returns,
		// every event it dispatched is already in events.
		context.setStatusListener((code, level) -> events.add(code + " / " + level));
		functions = context.getFunctions();
	}

	/** Calls a function by name as ActionScript does, with its arguments made FREObjects. */
	private FREObject call(String function, Object... args) throws Exception {
		// Converts each argument by its Java type. Integer becomes an int object, Boolean a
		// boolean object, and anything else is cast to String. For example, call("MCInit", "t", 0,
		// 11) passes a String and two ints.
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i])
					: args[i] instanceof Boolean ? FREObject.newObject((Boolean) args[i]) : FREObject.newObject((String) args[i]);
		}
		// A name missing from the map gives null here and throws NullPointerException.
		return functions.get(function).call(context, objects);
	}

	private List<String> mobileCoreLog() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileCore")) {
			// Strips the labels, so "init | token=t, logType=DEBUG, adUnits=[OFFERWALL]" becomes
			// "t, DEBUG, [OFFERWALL]".
			messages.add(item.msg.replaceAll("init \\| token=|logType=|adUnits=", ""));
		}
		return messages;
	}

	@Test
	public void contextMapsEachFunctionNameToItsClass() {
		assertEquals(7, functions.size());
		for (Map.Entry<String, FREFunction> function : functions.entrySet()) {
			assertEquals(function.getKey(), function.getValue().getClass().getSimpleName());
		}
	}

	@Test
	public void initUnpacksThePreloaderAndStartsMobileCore() throws Exception {
		// MCInit returns null rather than an object.
		assertNull(call("MCInit", "token", 0, 10));
		assertTrue(new File(activity.getFilesDir(), "preloader.zip").isFile());
		assertTrue(new File(activity.getFilesDir(), "preloader/index.html").isFile());
		// A second argument of 0 selects DEBUG, and a third argument of 10 selects all three ad
		// units.
		assertEquals(Arrays.asList("token, DEBUG, [OFFERWALL, STICKEEZ, DIRECT_TO_MARKET]"), mobileCoreLog());
	}

	@Test
	public void initChoosesLogTypeAndAdUnitsFromItsArguments() throws Exception {
		// The second argument picks the log type: 1 gives PRODUCTION and 0 gives DEBUG. The third
		// argument picks the units: 11, 12 and 13 each pick one unit, and 99 falls back to all
		// three. The last call passes only the token and gets PRODUCTION with all units.
		call("MCInit", "t", 1, 11);
		call("MCInit", "t", 0, 12);
		call("MCInit", "t", 0, 13);
		call("MCInit", "t", 0, 99);
		call("MCInit", "t");
		assertEquals(Arrays.asList("t, PRODUCTION, [OFFERWALL]", "t, DEBUG, [STICKEEZ]", "t, DEBUG, [DIRECT_TO_MARKET]",
				"t, DEBUG, [OFFERWALL, STICKEEZ, DIRECT_TO_MARKET]", "t, PRODUCTION, [OFFERWALL, STICKEEZ, DIRECT_TO_MARKET]"), mobileCoreLog());
	}

	@Test
	public void emptyTokenSkipsTheCopyAndInit() throws Exception {
		// An empty token stops MCInit before it copies the preloader or calls MobileCore.init.
		call("MCInit", "", 0, 10);
		assertFalse(new File(activity.getFilesDir(), "preloader.zip").exists());
		assertTrue(mobileCoreLog().isEmpty());
	}

	@Test
	public void offerwallReportsEachConfirmation() throws Exception {
		// Unit code 11 initializes only OFFERWALL, so showing is possible.
		call("MCInit", "t", 0, 11);
		call("MCOfferwall");
		// The first show after init reports SHOWN. This second show finds the shown flag set and
		// reports SKIPPED.
		call("MCOfferwall");
		assertEquals(Arrays.asList("Callback Received / OFFERWALL_SHOWN", "Callback Received / OFFERWALL_SKIPPED"), events);
	}

	@Test
	public void forcedOfferwallPassesItsFlagAndNeedsABoolean() throws Exception {
		call("MCInit", "t", 0, 11);
		// Forced with false, this first show reports SHOWN; true forces a second SHOWN; the next
		// false is SKIPPED.
		call("MCOfferwallForce", false);
		call("MCOfferwallForce", true);
		call("MCOfferwallForce", false);
		// A String cannot be read as a boolean, so this call dispatches no event. Only three
		// events are expected.
		call("MCOfferwallForce", "true");
		assertEquals(Arrays.asList("Callback Received / OFFERWALL_SHOWN", "Callback Received / OFFERWALL_SHOWN",
				"Callback Received / OFFERWALL_SKIPPED"), events);
	}

	@Test
	public void widgetTextComesFromTheSliderAndStaysOnAFailedLookup() throws Exception {
		// Sets the text on the shared slider before the function reads it.
		MobileCore.getSlider().setWidgetTextProperty("slider", MCEWidgetTextProperties.BADGE_TEXT, "3 new");
		// TITLE is not a constant of MCEWidgetTextProperties. Before any successful lookup, the
		// result holds a null string.
		assertNull(call("MCgetWidgetTextProperty", "slider", "TITLE").getAsString());
		assertEquals("3 new", call("MCgetWidgetTextProperty", "slider", "BADGE_TEXT").getAsString());
		// After a successful lookup, a failed one (an unknown property here, or an unknown widget
		// below) returns the previous text "3 new".
		assertEquals("3 new", call("MCgetWidgetTextProperty", "slider", "TITLE").getAsString());
		assertEquals("3 new", call("MCgetWidgetTextProperty", "unknown", "MAIN_TEXT").getAsString());
		// With the second argument missing, the function returns null instead of an object.
		assertNull(call("MCgetWidgetTextProperty", "slider"));
	}

	@Test
	public void readyListenersReportOnlyTheirUnit() throws Exception {
		// Unit code 13 initializes only DIRECT_TO_MARKET. MobileCore reports every initialized
		// unit to every listener, so the two listeners set next must ignore units other than their
		// own.
		call("MCInit", "t", 0, 13);
		call("MCsetOfferwallReadyListener");
		call("MCsetStickeezReadyListener");
		assertTrue(events.isEmpty());
		// Reported at once on registration, because DIRECT_TO_MARKET is already initialized; this
		// gives the first event.
		call("MCsetDirectToMarketReadyListener");
		// Re-init with all units reports every unit to the three listeners in registration order.
		// Each listener reports only its own unit, which gives the last three events.
		call("MCInit", "t", 0, 10);
		assertEquals(Arrays.asList("Direct to market Ready / onDirectToMarketReady", "Offerwall Ready / onOfferwallReady",
				"Stickeez Ready / onStickeezReady", "Direct to market Ready / onDirectToMarketReady"), events);
	}
}
