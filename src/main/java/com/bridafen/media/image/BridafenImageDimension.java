package com.bridafen.media.image;

import com.bridafen.BridafenAbstractApplication;
import com.bridafen.util.helper.BridafenHelper;

/**
 * Width and height plus their unit: density-independent pixels when the flag is true, real pixels
 * otherwise.
 */
public class BridafenImageDimension {

	private int width = 0;
	private int height = 0;
	private boolean isDensityIndependent;

	public BridafenImageDimension(int width, int height, boolean isDensityIndependent) {
		this.width = width;
		this.height = height;
		setDensityIndependent(isDensityIndependent);
	}

	public BridafenImageDimension(int width, int height) {
		this(width, height, true);
	}

	/**
	 * 
	 * Returns the width as stored, in the unit given by {@link #isDensityIndependent()}.
	 */
	public int getWidth(){
		return width;
	}

	public int getHeight(){
		return height;
	}
	
	/**
	 * Returns the width in density independent pixels if densityIndependent is true,
	 * otherwise in real pixels.
	 */
	public int getWidth(boolean densityIndependent){
		// Converts only when the requested unit differs from the stored one; e.g. 100 dip at
		// density 2 gives 200 real pixels.
		return densityIndependent?getDensityIndependentWidth():getRealWidth();
	}
	
	/**
	 * See {@link #getWidth(boolean)} for more information.
	 */
	private int getRealWidth(){
		float density = isDensityIndependent?BridafenHelper.getInstance().getScreenDensity(BridafenAbstractApplication.applicationContext):1f;
		
		// The int cast truncates: 101 dip at density 1.5 gives 151, not 152.
		return (int) (width * density);
	}

	
	/**
	 * See {@link #getWidth(boolean)} for more information.
	 */
	private int getDensityIndependentWidth(){
		float density = isDensityIndependent?1f:BridafenHelper.getInstance().getScreenDensity(BridafenAbstractApplication.applicationContext);
		
		return (int)(width / density);
	}
	
	public int getHeight(boolean densityIndependent){
		return densityIndependent?getDensityIndependentHeight():getRealHeight();
	}
	
	/**
	 * See {@link #getHeight(boolean)} for more information.
	 */
	private int getRealHeight(){
		float density = isDensityIndependent?BridafenHelper.getInstance().getScreenDensity(BridafenAbstractApplication.applicationContext):1f;
		
		return (int) (height * density);
	}

	
	/**
	 * See {@link #getHeight(boolean)} for more information.
	 */
	private int getDensityIndependentHeight(){
		float density = isDensityIndependent?1f:BridafenHelper.getInstance().getScreenDensity(BridafenAbstractApplication.applicationContext);
		
		return (int)(height / density);
	}


	public void setWidth(int width) {
		// Negative values are stored as 0.
		this.width = Math.max(0, width);
	}

	public void setHeight(int height) {
		this.height = Math.max(0, height);
	}

	public boolean isDensityIndependent() {
		return isDensityIndependent;
	}

	public void setDensityIndependent(boolean isDensityIndependent) {
		this.isDensityIndependent = isDensityIndependent;
	}
	
	@Override
	public String toString() {
		return "[Width: " + width + ", Height: " + height + ", dip: " +isDensityIndependent + "]";
	}
}
