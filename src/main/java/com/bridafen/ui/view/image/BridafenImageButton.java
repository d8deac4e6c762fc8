/*
 * Shows a halo image as the button's background while a press is in progress, and clears it when
 * the touch ends or leaves. The halo comes from the haloImage attribute and defaults to img_halo.
 * It is decoded and scaled only on the first press, then reused for later presses.
 */
package com.bridafen.ui.view.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bridafen.R;

public class BridafenImageButton extends ImageButton {

	private int haloId = R.drawable.img_halo;
	private Drawable scaledHaloDrawable;

	public BridafenImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.BridafenImageButton);
		haloId = ta.getResourceId(R.styleable.BridafenImageButton_haloImage,
				R.drawable.img_halo);
		ta.recycle();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			if (scaledHaloDrawable == null) {
				Bitmap b = BitmapFactoryInstrumentation.decodeResource(getContext().getResources(), haloId);
				// The halo is scaled to the button's width and height at the moment of the first
				// press.
				b = Bitmap.createScaledBitmap(b, this.getWidth(),
						this.getHeight(), false);
				scaledHaloDrawable = new BitmapDrawable(getContext()
						.getResources(), b);
			}

			this.setBackgroundDrawable(scaledHaloDrawable);

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_HOVER_EXIT:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_POINTER_UP:
			this.setBackgroundResource(0);
			break;
		}

		// Touch handling, including clicks, still runs in the superclass; the background swap only
		// adds to it.
		return super.onTouchEvent(event);
	}

}
