/*
 * Tests the push path under Robolectric. A GCM registration intent goes through
 * BridafenGCMBroadcastReceiver to the service it starts, then a push-notification DAO load runs,
 * and the test asks the content server which device was recorded. A second test sends a RECEIVE
 * intent straight to a recording subclass. The server URL is fixed once when the class loads, the
 * application is launched before each test, and the server helper's afterTest runs after each one.
 */
package com.bridafen.component.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;
import com.cylefen.appstv.data.dao.ATVPushNotificationDAO;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridafenGCMServiceTest {

	/**
	 * Static, so the helper runs once per class load; the URL it returns is reused for the
	 * read-back request.
	 */
	private static final String server = ContentServerSupport.start();

	@Before
	public void setUp() {
		Launch.startApplication();
	}

	@After
	public void tearDown() {
		ContentServerSupport.afterTest();
	}

	public static class RecordingGCMService extends BridafenGCMService {
		/**
		 * Static, so the test can still read the payload once the service instance is gone; it
		 * keeps its last value from one test to the next.
		 */
		static Intent received;

		@Override
		protected void onPushMessageReceived(Intent payload) {
			received = payload;
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void registrationIdFromGCMIsPostedToSetNotifications() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "gcm-reg-17");

		new BridafenGCMBroadcastReceiver().onReceive(application, registration);
		Intent started = shadowOf(application).getNextStartedService();
		// The receiver chooses which service to start, so the class is resolved by name from the
		// started intent's component instead of being named here; this cast is the reason for the
		// unchecked warning suppression.
		Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(started.getComponent().getClassName());
		// handleIntent runs the service body on this thread, so the registration is handled before
		// the DAO load below.
		Robolectric.buildIntentService(service, started).create().handleIntent();
		new ATVPushNotificationDAO().loadData(true, false);

		try (InputStream in = new URL(server + "/api/notifications/").openStream()) {
			// The \\A delimiter makes the whole response one token, so next() returns the entire
			// JSON body; the last element of devices is the one checked.
			JSONArray devices = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("devices");
			JSONObject device = devices.getJSONObject(devices.length() - 1);
			assertEquals("gcm-reg-17", device.getString("deviceId"));
			assertEquals("Android", device.getString("devicePlatform"));
		}
	}

	@Test
	public void messageIntentReachesOnMessage() {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "hello");

		Robolectric.buildIntentService(RecordingGCMService.class, message).create().handleIntent();

		assertEquals("hello", RecordingGCMService.received.getStringExtra("message"));
	}
}
