/*
 * Tests BridafenPlayer against a real BridafenRadioPlayer service that Robolectric binds for it,
 * and checks that the service and the streaming manager answer zero and release cleanly before any
 * media player exists.
 */
package com.bridafen.media.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.bridafen.media.radio.impl.StreamingManagerImpl;
import com.cylefen.appstv.ContentServerSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridafenPlayerTest {

	static {
		ContentServerSupport.start();
	}

	@After
	public void tearDown() {
		ContentServerSupport.afterTest();
	}

	@Test
	public void resumeAfterPausePlaysAgain() {
		Application application = RuntimeEnvironment.getApplication();
		BridafenRadioPlayer service = Robolectric.buildService(BridafenRadioPlayer.class).create().get();
		// Registers this service's binder for the player's component, so a bindService call made
		// by initRadioPlayer connects to this instance.
		shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, BridafenRadioPlayer.class), service.onBind(null));
		BridafenPlayer player = new BridafenPlayer() {
			@Override
			public int getNotificationIcon() {
				return 0;
			}
		};
		player.initRadioPlayer(application);
		// Runs the queued service connection on the main looper; play is called only after this so
		// the player is already connected.
		shadowOf(Looper.getMainLooper()).idle();
		player.play();

		player.pause();
		// Lets pause finish on the main looper before resume, so the test covers resuming from a
		// settled pause.
		shadowOf(Looper.getMainLooper()).idle();
		player.resume();

		assertTrue(player.isPlaying());
	}

	@Test
	public void positionAndReleaseWithoutAPlayer() {
		BridafenRadioPlayer service = Robolectric.buildService(BridafenRadioPlayer.class).create().get();
		// With no media player created yet, the position is zero instead of an error.
		assertEquals(0, service.getCurrentPosition());

		StreamingManagerImpl manager = new StreamingManagerImpl();
		assertEquals(0, manager.getStreamingCurrentPosition());
		// Releasing with no media player must not throw; the test has no assertion after this
		// call.
		manager.releaseMediaPlayer();
	}
}
