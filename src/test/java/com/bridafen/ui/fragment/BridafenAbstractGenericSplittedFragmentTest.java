/*
 * Tests a fragment that splits its view into weighted columns and shows a column fragment in a
 * chosen column. It checks the layout it builds, where a shown column's view lands, and that after
 * the activity is recreated the restored column still sits inside its own column frame.
 */
package com.bridafen.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridafen.R;
import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BridafenAbstractGenericSplittedFragmentTest {

	static {
		ContentServerSupport.start();
	}

	public static class TwoColumns extends BridafenAbstractGenericSplittedFragment {
		public TwoColumns() {
			// Two columns with weights 1 and 2, so the layout's weight sum is 3 and the second
			// column takes two thirds of the width.
			super(1, 2);
		}
	}

	public static class Column extends BridafenAbstractColumnFragment {
		@Override
		protected int getColumnFragmentLayoutId() {
			// Any layout works here; the column only needs a view to place in the frame.
			return R.layout.slidingmenu_frame_left;
		}

		@Override
		protected void initUI(View v) {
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
	public void splitsItsViewIntoWeightedColumnsThatHoldColumnFragments() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		TwoColumns splitted = new TwoColumns();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, splitted).commitNow();

		LinearLayout columns = (LinearLayout) splitted.getView().findViewById(R.id.fragment_splitted_layout);
		assertEquals(2, columns.getChildCount());
		// The sum 3 comes from the weights 1 and 2 passed in the constructor.
		assertEquals(3, columns.getWeightSum(), 0);
		assertEquals(2, ((LinearLayout.LayoutParams) columns.getChildAt(1).getLayoutParams()).weight, 0);
		// The two frames need distinct ids, because the column fragment is placed into a container
		// by id.
		assertNotEquals(columns.getChildAt(0).getId(), columns.getChildAt(1).getId());

		Column column = new Column();
		// Shows the column at index 1, the second frame; the null is passed for the third
		// parameter.
		splitted.showColumnAtPosition(column, 1, null);
		// The column is added by a transaction that runs on the main looper, so the assertions
		// below wait for this idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(column, splitted.getColumnFragmentAtPosition(1));
		assertSame(column.getView(), ((FrameLayout) columns.getChildAt(1)).getChildAt(0));
	}

	@Test
	public void aShownColumnStaysInItsColumnWhenTheActivityIsRecreated() {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		TwoColumns splitted = new TwoColumns();
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, splitted).commitNow();
		splitted.showColumnAtPosition(new Column(), 1, null);
		shadowOf(Looper.getMainLooper()).idle();

		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		TwoColumns restored = (TwoColumns) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
		LinearLayout columns = (LinearLayout) restored.getView().findViewById(R.id.fragment_splitted_layout);
		// The restored fragment's view must be the child of the second frame, not of the first
		// frame and not detached.
		assertSame(restored.getColumnFragmentAtPosition(1).getView(), ((FrameLayout) columns.getChildAt(1)).getChildAt(0));
	}
}
