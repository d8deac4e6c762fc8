/*
 * Forces the view to be square by copying either its measured width or its measured height onto
 * both sides after normal ImageView measurement, while keeping the parent's cropped drawing.
 */
package com.bridafen.ui.view.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bridafen.R;

public class BridafenSquareImageView extends BridafenScaledImageView {

	private ReferenceDimension referenceDimension = ReferenceDimension.WIDTH;

	public enum ReferenceDimension {
		WIDTH, HEIGHT
	}

	public BridafenSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.BridafenSquareImageView, 0, 0);
		// An attribute value of 0, or no attribute at all, selects WIDTH; any other value selects
		// HEIGHT.
		int mainDim = typedArray.getInt(R.styleable.BridafenSquareImageView_referenceDimension, 0);
		setReferenceDimension(mainDim == 0 ? ReferenceDimension.WIDTH : ReferenceDimension.HEIGHT);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int measuredRef = 0;

		if (getReferenceDimension() == ReferenceDimension.WIDTH)
			measuredRef = getMeasuredWidth();
		else
			measuredRef = getMeasuredHeight();

		// For example, a measured size of 300x120 with WIDTH becomes 300x300.
		setMeasuredDimension(measuredRef, measuredRef);

	}

	public ReferenceDimension getReferenceDimension() {
		return referenceDimension;
	}

	public void setReferenceDimension(ReferenceDimension referenceDimension) {
		this.referenceDimension = referenceDimension;
	}
}
