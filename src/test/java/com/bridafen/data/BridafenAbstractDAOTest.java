/*
 * Checks that a DAO load whose HTTP answer is not 200 ends with status ERROR, using a
 * push-notification DAO pointed at an endpoint the content server does not serve.
 */
package com.bridafen.data;

import static org.junit.Assert.assertEquals;

import com.bridafen.enums.BridafenModelStatus;
import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;
import com.cylefen.appstv.data.dao.ATVPushNotificationDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridafenAbstractDAOTest {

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
	public void aNon200AnswerEndsTheLoadWithAnError() {
		// The content server answers 404 for an endpoint it does not know.
		ATVPushNotificationDAO dao = new ATVPushNotificationDAO() {
			@Override
			public String getServerURL() {
				return "https://media-portal.example/api/no_such_endpoint/";
			}
		};

		// The status is read as soon as loadData returns, so the load must be over by then for
		// ERROR to be seen.
		dao.loadData(true, false);

		assertEquals(BridafenModelStatus.ERROR, dao.getStatus());
	}
}
