/*
 * Configures a sliding menu that shows up to two fragments, one left and one right, in side frames
 * beside the activity's content. Construction applies the touch mode, shadow, offset and fade from
 * overridable hooks. The caller then sets the fragments and calls activate(). activate() picks the
 * sliding mode from which fragments are present, places them with fragment transactions, and
 * attaches the menu to the owning FragmentActivity. The owner activity is state shared by the
 * transactions and the attach step.
 */
package com.bridafen.ui.view.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;

import com.bridafen.R;
import com.bridafen.ui.view.slidingmenu.lib.SlidingMenu;
import com.bridafen.util.BridafenLogger;

public abstract class BridafenSlidingMenu extends SlidingMenu{
 
	private final static float FADE_DEGREE = 0.35f;
	
	private FragmentActivity ownerActivity = null;
	
	private Fragment leftFragment = null;
	private Fragment rightFragment = null;
	
	private int slidingMode;
	
	public BridafenSlidingMenu(Activity activity) {
		super(activity);
		
		// activate() needs ownerActivity for fragment transactions and attaching; the Context
		// constructors take it from their context in init(), when that is a FragmentActivity.
		ownerActivity = (FragmentActivity)activity;
		
		init();
	}

	public BridafenSlidingMenu(Activity activity, int slideStyle) {
		super(activity, slideStyle);
		
		// The cast throws ClassCastException when the activity is not a FragmentActivity, before
		// init() runs.
		ownerActivity = (FragmentActivity)activity;
		
		init();
	}

	public BridafenSlidingMenu(Context context) {
		super(context);
		
		init();
	}

	public BridafenSlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public BridafenSlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	/**
	 * These protected hooks are called from init() during construction, before any subclass field
	 * initializers run. An override that reads its own fields therefore sees their default values.
	 * Subclasses change resources, ids and fade by overriding these hooks.
	 */
	protected int getLeftShadowDrawable() {
		return R.drawable.shadow;
	}
	
	protected int getRightShadowDrawable() {
		return R.drawable.shadowright;
	}
	
	protected int getShadowWidthResDimension() {
		return R.dimen.shadow_width;
	}
	
	protected int getBehindOffsetResDimension() {
		return R.dimen.slidingmenu_offset;
	}
	
	protected int getLeftFrameId() {
		return R.id.slidingmenu_frame_left;
	}
	
	protected int getRightFrameId() {
		return R.id.slidingmenu_frame_right;
	}
	
	protected int getLeftFrameLayout() {
		return R.layout.slidingmenu_frame_left;
	}
	
	protected int getRightFrameLayout() {
		return R.layout.slidingmenu_frame_right;
	}

	protected int getTouchModeNavigation() {
		return 2;
	}
	
	protected float getFadeDegree() {
		return FADE_DEGREE;
	}
	
	private void init() {
		if (getContext() instanceof FragmentActivity)
			ownerActivity = (FragmentActivity) getContext();
		setTouchModeAbove(getTouchModeNavigation());
		
		setShadowWidthRes(getShadowWidthResDimension());
		setShadowDrawable(getLeftShadowDrawable());
		setBehindOffsetRes(getBehindOffsetResDimension());
		setFadeDegree(getFadeDegree());
	}
	
	/**
	 * Make the sliding menu reacting
	 */
	public void activate() {
		try {

			// With no fragments set, activate() does nothing. The fragments must be set before
			// calling it, because they are read only here.
			if (getLeftFragment() == null && getRightFragment() == null)
				return;

			// sliding modes: 0 = left, 1 = right, 2 = left and right
			if (getLeftFragment() != null && getRightFragment() != null) {
				slidingMode = LEFT_RIGHT;
				configureFirstSlidingFrame(true);
				configureSecondSlidingFrame();
				setSecondaryShadowDrawable(getRightShadowDrawable());
			} else if (getLeftFragment() != null) {
				slidingMode = LEFT;
				configureFirstSlidingFrame(true);
			} else {
				slidingMode = RIGHT;
				configureFirstSlidingFrame(false);
				setShadowDrawable(getRightShadowDrawable());
			}
			
			setMode(slidingMode);
			
			attachToActivity(ownerActivity, SLIDING_CONTENT);
		} catch (Exception e) {
			BridafenLogger.logDebug(BridafenSlidingMenu.class.getName(), "An error occured while creating the sliding menu: " + e.getMessage());
		}
	}
	
	private void configureFirstSlidingFrame(boolean isLeft) {
		setMenu(isLeft ? getLeftFrameLayout() : getRightFrameLayout());
		FragmentTransaction transaction = ownerActivity.getSupportFragmentManager().beginTransaction();
		// The layout and the frame id are picked by the same flag, so the left layout always pairs
		// with the left frame id. commit() schedules the replace rather than running it
		// immediately.
		transaction.replace(isLeft ? getLeftFrameId() : getRightFrameId(), isLeft ? getLeftFragment() : getRightFragment());
		transaction.commit();
	}
	
	private void configureSecondSlidingFrame() {
		setSecondaryMenu(getRightFrameLayout());
		setSecondaryShadowDrawable(getRightShadowDrawable());
		FragmentTransaction transaction = ownerActivity.getSupportFragmentManager().beginTransaction();
		transaction.replace(getRightFrameId(), getRightFragment());
		transaction.commit();
	}

	/**
	 * The left sliding frame's fragment
	 * 
	 * @return The left sliding frame's fragment
	 */
	public Fragment getLeftFragment() {
		return leftFragment;
	}

	public void setLeftFragment(Fragment leftFragment) {
		this.leftFragment = leftFragment;
	}

	/**
	 * The right sliding frame's fragment
	 * 
	 * @return The right sliding frame's fragment
	 */
	public Fragment getRightFragment() {
		return rightFragment;
	}

	public void setRightFragment(Fragment rightFragment) {
		this.rightFragment = rightFragment;
	}

	public FragmentActivity getOwnerActivity() {
		return ownerActivity;
	}

}
