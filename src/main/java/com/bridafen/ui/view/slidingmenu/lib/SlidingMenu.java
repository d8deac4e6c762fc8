package com.bridafen.ui.view.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Sliding menu: the content lies above one or two menu views and slides aside to show a menu,
 * leaving the behind offset of the content visible, then slides back.
 */
public class SlidingMenu extends RelativeLayout {

	/** Modes: the menu is on the left, on the right, or a menu on each side */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	/** Slide styles of attachToActivity: the whole window, or only the content below the action bar */
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private static final int SLIDE_DURATION_MS = 250;

	private final FrameLayout menuFrame;
	private final FrameLayout secondaryMenuFrame;
	private final FrameLayout contentFrame;

	private int mode = LEFT;
	/** 0 margin, 1 fullscreen, 2 none: no drag opens the menu here, it slides through toggle and showContent */
	private int touchModeAbove;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private Drawable secondaryShadowDrawable;
	private float fadeDegree;
	/** null when the content shows, else the frame of the menu that shows */
	private View shownMenu;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	/**
	 * Creates the menu and attaches it to the activity at once.
	 */
	public SlidingMenu(Activity activity, int slideStyle) {
		this(activity);

		attachToActivity(activity, slideStyle);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		menuFrame = new FrameLayout(context);
		secondaryMenuFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		menuFrame.setVisibility(INVISIBLE);
		secondaryMenuFrame.setVisibility(INVISIBLE);

		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryMenuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Moves the activity's content (SLIDING_CONTENT) or its whole window content with the action
	 * bar (SLIDING_WINDOW) above the menus, and puts this view in its place. A menu already
	 * attached (by the Activity constructor) stays as it is.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (getParent() != null)
			return;

		ViewGroup parent = (ViewGroup) (slideStyle == SLIDING_WINDOW ? activity.getWindow().getDecorView() : activity.findViewById(android.R.id.content));
		View content = parent.getChildAt(0);
		parent.removeView(content);
		contentFrame.addView(content);
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
		updateMenuMargins();
	}

	public void setMenu(int layoutResId) {
		menuFrame.removeAllViews();
		menuFrame.addView(LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, false));
	}

	public void setSecondaryMenu(int layoutResId) {
		secondaryMenuFrame.removeAllViews();
		secondaryMenuFrame.addView(LayoutInflater.from(getContext()).inflate(layoutResId, secondaryMenuFrame, false));
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int dimenResId) {
		shadowWidth = getResources().getDimensionPixelSize(dimenResId);
		invalidate();
	}

	public void setShadowDrawable(int drawableResId) {
		shadowDrawable = getResources().getDrawable(drawableResId);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int drawableResId) {
		secondaryShadowDrawable = getResources().getDrawable(drawableResId);
		invalidate();
	}

	/**
	 * The width of content left visible when a menu shows
	 */
	public void setBehindOffsetRes(int dimenResId) {
		behindOffset = getResources().getDimensionPixelSize(dimenResId);
		updateMenuMargins();
	}

	/**
	 * A menu starts dimmed by this degree (0 to 1) and brightens as it slides in.
	 */
	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	/**
	 * Shows the menu (the left one in LEFT_RIGHT mode), or the content when a menu shows.
	 */
	public void toggle() {
		if (isMenuShowing())
			showContent();
		else
			slideTo(menuFrame);
	}

	public void showSecondaryMenu() {
		slideTo(secondaryMenuFrame);
	}

	public void showContent() {
		slideTo(null);
	}

	public boolean isMenuShowing() {
		return shownMenu != null;
	}

	private boolean isOnTheRight(View menu) {
		return menu == secondaryMenuFrame || mode == RIGHT;
	}

	private float getContentTranslation() {
		if (shownMenu == null)
			return 0;
		int distance = getWidth() - behindOffset;
		return isOnTheRight(shownMenu) ? -distance : distance;
	}

	private void slideTo(View menu) {
		final View previousMenu = shownMenu;
		shownMenu = menu;

		if (menu != null) {
			(menu == menuFrame ? secondaryMenuFrame : menuFrame).setVisibility(INVISIBLE);
			menu.setAlpha(1 - fadeDegree);
			menu.setVisibility(VISIBLE);
			menu.animate().alpha(1).setDuration(SLIDE_DURATION_MS);
		} else if (previousMenu != null) {
			previousMenu.animate().alpha(1 - fadeDegree).setDuration(SLIDE_DURATION_MS).withEndAction(new Runnable() {

				@Override
				public void run() {
					if (shownMenu == null)
						previousMenu.setVisibility(INVISIBLE);
				}
			});
		}

		contentFrame.animate().translationX(getContentTranslation()).setDuration(SLIDE_DURATION_MS).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				invalidate();
			}
		});
	}

	private void updateMenuMargins() {
		((LayoutParams) menuFrame.getLayoutParams()).setMargins(mode == RIGHT ? behindOffset : 0, 0, mode == RIGHT ? 0 : behindOffset, 0);
		((LayoutParams) secondaryMenuFrame.getLayoutParams()).setMargins(behindOffset, 0, 0, 0);
		requestLayout();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		contentFrame.setTranslationX(getContentTranslation());
	}

	/**
	 * Draws the shadows along the content's edges that face the menus.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		int left = (int) (contentFrame.getLeft() + contentFrame.getTranslationX());
		int right = (int) (contentFrame.getRight() + contentFrame.getTranslationX());
		if (shadowDrawable != null) {
			int edge = mode == RIGHT ? right + shadowWidth : left;
			shadowDrawable.setBounds(edge - shadowWidth, contentFrame.getTop(), edge, contentFrame.getBottom());
			shadowDrawable.draw(canvas);
		}
		if (secondaryShadowDrawable != null && mode == LEFT_RIGHT) {
			secondaryShadowDrawable.setBounds(right, contentFrame.getTop(), right + shadowWidth, contentFrame.getBottom());
			secondaryShadowDrawable.draw(canvas);
		}
	}
}
