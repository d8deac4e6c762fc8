/*
 * Draws its drawable so that it fills the whole view, cropped rather than letterboxed, by
 * computing one target rectangle once both the image size and the view size are known. Until that
 * rectangle exists, drawing falls back to ImageView. Each fallback retries the computation, and a
 * success invalidates the view so the next draw uses the rectangle.
 */
package com.bridafen.ui.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bridafen.media.image.imagefetcher.ImageWorker;

public class BridafenScaledImageView extends ImageView {

	private Rect imageRect;

	public BridafenScaledImageView(Context context) {
		super(context);
	}

	public BridafenScaledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BridafenScaledImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() != null && imageRect != null) {
			getDrawable().setBounds(imageRect);
			getDrawable().draw(canvas);
		} else {
			super.onDraw(canvas);

			// The computation is retried after every fallback draw, because the drawable bounds or
			// the view size may only now be non-zero.
			refreshImageBounds();
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		refreshImageBounds();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		// An ImageWorker.AsyncDrawable skips the recomputation, so imageRect keeps its previous
		// value.
		if (!(drawable instanceof ImageWorker.AsyncDrawable)) {
			refreshImageBounds();
		}
	}

	private void refreshImageBounds() {
		imageRect = null;

		if (getDrawable() == null
				|| getDrawable().getBounds().width() == 0
				|| getDrawable().getBounds().height() == 0
				|| getWidth() == 0
				|| getHeight() == 0)
			return;

		float imageRatio = (float) (getDrawable().getBounds().width()) / (float) (getDrawable().getBounds().height());
		float frameRatio = (float) getWidth() / (float) getHeight();

		// Example: a 200x100 image in a 100x100 view gives ratios of 2.0 and 1.0, a transformRatio
		// of 1 and a newWidth of 200. The resulting rect runs from -100 to 100 horizontally.
		if (imageRatio > frameRatio) {
			float transformRatio = (float) getDrawable().getBounds().height() / (float) getHeight();

			int newWidth = (int) (getDrawable().getBounds().width() / transformRatio);

			// Shifts left by the full width overflow, so the right edge meets the view's.
			imageRect = new Rect((int) (0d - ((double) (newWidth - getWidth()) / 1.0f)), 0, getWidth(), getHeight());
		} else {
			float transformRatio = (float) getDrawable().getBounds().width() / (float) getWidth();

			int newHeight = (int) (getDrawable().getBounds().height()	/ transformRatio);

			// Shifts up by a quarter of the height overflow; for example, an overflow of 100 px
			// gives a top of -25 and a bottom of newHeight - 25.
			int top = 0 - (int) ((double) (newHeight - getHeight()) / 4.0f);
			imageRect = new Rect(0, top, getWidth(), top + newHeight);
		}

		invalidate();
	}
}
