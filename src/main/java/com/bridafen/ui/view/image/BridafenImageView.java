/*
 * Asks an image fetcher, through a handler, to load an image once the view knows its size. When a
 * layout pass completes, or a URL is set on a view that is already laid out, it stores the current
 * width and height in the fetcher. It then posts a message whose obj is the view itself. The
 * fetcher and the handler must both be set first, or nothing is sent.
 */
package com.bridafen.ui.view.image;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bridafen.media.image.BridafenImageDimension;
import com.bridafen.media.image.imagefetcher.ImageFetcher;

public class BridafenImageView extends ImageView{

	private String imageURL;
	private Handler imageFetcherHandler;
	private ImageFetcher imageFetcher;

	public BridafenImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// This fires after every layout pass, so a new message is sent each time the layout
		// changes, not just once.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {
				notifyHandlersDimensionsAreKnown();
			}
			
		});
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;

		if (getWidth() > 0 && getHeight() > 0) {
			notifyHandlersDimensionsAreKnown();
		}
	}

	public Handler getImageFetcherHandler() {
		return imageFetcherHandler;
	}

	public void setImageFetcherHandler(Handler imageFetcherHandler) {
		this.imageFetcherHandler = imageFetcherHandler;
	}

	public ImageFetcher getImageFetcher() {
		return imageFetcher;
	}

	public void setImageFetcher(ImageFetcher imageFetcher) {
		this.imageFetcher = imageFetcher;
	}

	private void notifyHandlersDimensionsAreKnown() {
		if (imageFetcher != null && imageFetcherHandler != null) {
			Message message = new Message();
			message.obj = this;

			imageFetcher.setImageSize(new BridafenImageDimension(getWidth(),
					getHeight()));

			imageFetcherHandler.sendMessage(message);
		}
	}
}
