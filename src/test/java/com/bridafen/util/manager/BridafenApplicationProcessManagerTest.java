/*
 * Gives BridafenApplicationProcessManager a task list whose top activity belongs to another
 * package, then checks that two state checks in a row notify listeners once, with
 * ENTERED_BACKGROUND. A recorder listener appends every state it receives to a list in order, so a
 * repeated or wrong event shows up as an unequal list.
 */
package com.bridafen.util.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.bridafen.BridafenAbstractApplication;
import com.bridafen.util.listener.BridafenApplicationProcessChangeListener;
import com.cylefen.appstv.ContentServerSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridafenApplicationProcessManagerTest {

	static {
		ContentServerSupport.start();
	}

	private final List<BridafenApplicationProcessManager.BridafenApplicationProcessStateType> events = new ArrayList<BridafenApplicationProcessManager.BridafenApplicationProcessStateType>();

	private final BridafenApplicationProcessChangeListener recorder = new BridafenApplicationProcessChangeListener() {
		@Override
		public void changeEventReceived(BridafenApplicationProcessManager.BridafenApplicationProcessStateType newState) {
			events.add(newState);
		}
	};

	@After
	public void tearDown() {
		BridafenApplicationProcessManager.getInstance().removeListener(recorder);
		// The background flag is static and survives into the next test in the same JVM, so it is
		// set back to foreground here.
		BridafenAbstractApplication.isApplicationInBackground = false;
		ContentServerSupport.afterTest();
	}

	@Test
	public void checksWhileInBackgroundFireOneEvent() {
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo otherApp = new ActivityManager.RunningTaskInfo();
		otherApp.topActivity = new ComponentName("com.example.other", "com.example.other.MainActivity");
		// The shadow ActivityManager now answers with this single task, so the app's own package
		// is not on top.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(otherApp));
		BridafenApplicationProcessManager manager = new BridafenApplicationProcessManager(context);
		manager.addListener(recorder);

		manager.checkApplicationProcessState();
		// The second check sees the same tasks; one event per check would leave two entries and
		// fail the comparison.
		manager.checkApplicationProcessState();

		assertEquals(Collections.singletonList(BridafenApplicationProcessManager.BridafenApplicationProcessStateType.ENTERED_BACKGROUND), events);
	}
}
