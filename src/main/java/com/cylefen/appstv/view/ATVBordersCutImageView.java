/*
 * Image view that draws its bitmap clipped to a six-sided outline whose top-left and bottom-right
 * corners are cut off diagonally. Every image and background setter calls refreshShader to rebuild
 * a bitmap-shader paint. onDraw then rebuilds the shader, paint and path from the current drawable
 * and size before filling the path. Drawables that are not bitmaps fall back to the superclass
 * drawing.
 */
package com.cylefen.appstv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bridafen.ui.view.image.BridafenScaledImageView;

public class ATVBordersCutImageView extends BridafenScaledImageView {
	private BitmapShader shader;
	private Paint paint;
	private Path path;
	/**
	 * Fractions of the view size removed at each cut corner: 14% of the width along the horizontal
	 * edge and 21% of the height along the vertical edge.
	 */
	private final float CUT_PROPORTION_WIDTH = 0.14f;
	private final float CUT_PROPORTION_HEIGHT = 0.21f;	

	public ATVBordersCutImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Only a BitmapDrawable with a bitmap gets the cut shape, painted alone so the cut corners
		// stay empty. Any other drawable is shown as drawn by the superclass.
		if ((getDrawable() != null) && (getDrawable() instanceof BitmapDrawable) && (((BitmapDrawable)getDrawable()).getBitmap() != null)) {
			// CLAMP repeats the bitmap's edge pixels beyond its bounds. The shader maps the bitmap
			// at its own pixel size from the canvas origin, so the bitmap is not scaled to the
			// view here.
			shader = new BitmapShader(((BitmapDrawable)getDrawable()).getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(shader);
			paint.setStrokeWidth(2);
			paint.setColor(0xFF097286);
			System.out.println("PAINTING : " + getWidth() + " / " + getHeight());
			path = new Path();
			// Example for a 100 x 200 view: the path runs (0,42), (14,0), (100,0), (100,158),
			// (86,200), (0,200) and closes, leaving a 14 x 42 triangle empty at the top-left and
			// at the bottom-right.
			path.moveTo(0, (getHeight()) * CUT_PROPORTION_HEIGHT);
			path.lineTo((getWidth()) * CUT_PROPORTION_WIDTH, 0);
			path.lineTo(getWidth(), 0);
			path.lineTo(getWidth(), getHeight() - (getHeight() * CUT_PROPORTION_HEIGHT));
			path.lineTo(getWidth() - (getWidth() * CUT_PROPORTION_WIDTH), getHeight());
			path.lineTo(0, getHeight());
			path.close();
			canvas.drawPath(path, paint);
		} else {
			super.onDraw(canvas);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Builds the same outline for the new size; after the superclass call, getWidth and
		// getHeight already return w and h.
		path = new Path();
		path.moveTo(0, (getHeight()) * CUT_PROPORTION_HEIGHT);
		path.lineTo((getWidth()) * CUT_PROPORTION_WIDTH, 0);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth(), getHeight() - (getHeight() * CUT_PROPORTION_HEIGHT));
		path.lineTo(getWidth() - (getWidth() * CUT_PROPORTION_WIDTH), getHeight());
		path.lineTo(0, getHeight());
		path.close();
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		refreshShader();
	}
	
    @Override
	public void setBackgroundDrawable(Drawable background) {
    	super.setBackgroundDrawable(background);
    	refreshShader();
	}
    
    @Override
    public void setImageBitmap(Bitmap bm) {
    	super.setImageBitmap(bm);
    	refreshShader();
    }
    
    @Override
    public void setImageResource(int resId) {
    	super.setImageResource(resId);
    	refreshShader();
    }
    
    @Override
    public void setImageDrawable(Drawable drawable) {
    	super.setImageDrawable(drawable);
    	refreshShader();
    }
    
    /**
     * Reads the image drawable, not the background, even when called from the background setters.
     * When the new drawable is not a bitmap, the previous shader and paint are left in place.
     */
    private void refreshShader() {
    	if ((getDrawable() != null) && (getDrawable() instanceof BitmapDrawable) && (((BitmapDrawable)getDrawable()).getBitmap() != null)) {
    		System.out.println(">>  " + getDrawable());
    		shader = new BitmapShader(((BitmapDrawable)getDrawable()).getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    		paint = new Paint();
    		paint.setAntiAlias(true);
    		paint.setShader(shader);
    		paint.setStrokeWidth(2);
    		paint.setColor(0xFF097286);
    	}
    }
}
