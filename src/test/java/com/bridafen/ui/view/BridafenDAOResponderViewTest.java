/*
 * Checks that a BridafenDAOResponderView whose activity has been destroyed does not act on a later
 * status change from its DAO. The view holds a content child and a loading child found by id, and
 * it is given a stub DAO that never loads anything on its own.
 */
package com.bridafen.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bridafen.data.BridafenAbstractDAO;
import com.bridafen.data.model.BridafenAbstractModel;
import com.bridafen.enums.BridafenDAOHttpMethod;
import com.bridafen.enums.BridafenModelStatus;
import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BridafenDAOResponderViewTest {

	static {
		ContentServerSupport.start();
	}

	/**
	 * A stub DAO: null URL, null parse result, no data and no failure, so status changes reach the
	 * view only through the calls the test makes.
	 */
	static class EmptyDAO extends BridafenAbstractDAO {
		@Override
		public boolean handlesHttpMethod(BridafenDAOHttpMethod method) {
			return true;
		}

		@Override
		public String getServerURL() {
			return null;
		}

		@Override
		protected List<BridafenAbstractModel> parseData(JSONObject jsonObject) {
			return null;
		}

		@Override
		public BridafenDAOHttpMethod getHttpMethod() {
			return BridafenDAOHttpMethod.GET;
		}

		@Override
		public boolean hasData() {
			return false;
		}

		@Override
		protected boolean hasErrorAndFailed() {
			return false;
		}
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
	public void theViewOfADestroyedScreenNoLongerHearsItsDAO() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		BridafenDAOResponderView view = new BridafenDAOResponderView(controller.get());
		View content = new View(controller.get());
		// The ids 1 and 2 only tell the two children apart; setLayoutContentId and
		// setLayoutLoadingId below point the view at them.
		content.setId(1);
		view.addView(content);
		View loading = new View(controller.get());
		loading.setId(2);
		view.addView(loading);
		view.setLayoutContentId(1);
		view.setLayoutLoadingId(2);
		controller.get().setContentView(view);
		// Runs pending main-looper work, so the view is settled before the DAO is attached.
		shadowOf(Looper.getMainLooper()).idle();

		EmptyDAO dao = new EmptyDAO();
		// Already loading, so the load that setDAO starts leaves it alone.
		dao.setStatus(BridafenModelStatus.LOADING);
		view.setDAO(dao);
		// Takes the activity through pause, stop and destroy before the DAO changes status.
		controller.pause().stop().destroy();
		// Sends LOADED only after the screen is gone; the idle below delivers anything the view
		// may have queued.
		dao.notifyHandlers(BridafenModelStatus.LOADED);
		shadowOf(Looper.getMainLooper()).idle();
		// The test expects content to be INVISIBLE after this notice, so the destroyed view must
		// not have acted on LOADED.
		assertEquals(View.INVISIBLE, content.getVisibility());
	}
}
