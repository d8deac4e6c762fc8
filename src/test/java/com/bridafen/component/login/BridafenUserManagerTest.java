/*
 * Registers a user through BridafenUserManager's static methods, with a named hash algorithm and a
 * charset, and reads it back. The content server helper starts once in the static block, the
 * application is launched before each test, and afterTest runs after each one.
 */
package com.bridafen.component.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;

import java.nio.charset.Charset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridafenUserManagerTest {

	static {
		ContentServerSupport.start();
	}

	@Before
	public void setUp() {
		Launch.startApplication();
	}

	@After
	public void tearDown() {
		ContentServerSupport.afterTest();
	}

	@Test
	public void registeredUserReadsBackWithHashedPassword() {
		BridafenUserManager.registerUser(new BridafenUser("ann", "secret"), "SHA-256", Charset.forName("UTF-8"));

		BridafenUser user = BridafenUserManager.getUser();
		assertEquals("ann", user.getUsername());
		// The stored password is expected to be this fixed hex string rather than the plain text
		// passed in.
		assertEquals("2bb1b87d13acad6621975845e70f331de99e587ba9d7a8235e210fccde5a0411", user.getPassword());
	}

	@Test
	public void unknownHashAlgorithmRegistersNobody() {
		// registerUser must not throw for a name that MessageDigest does not know, since nothing
		// here catches, and it must leave no user behind.
		BridafenUserManager.registerUser(new BridafenUser("ann", "secret"), "NO-SUCH-ALGO", Charset.forName("UTF-8"));

		assertNull(BridafenUserManager.getUser());
	}
}
