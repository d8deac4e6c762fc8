package com.bridafen.media.image.phototask;

/**
 * Listener told as a photo task moves through its download and decode stages.
 */
public interface OnPhotoTaskStatusChanged {

	/** Called when the photo task status changed and is downloading. */
	void onDownloadStarted();

	/** Called when the photo task status changed and download is complete. */
	void onDownloadComplete();

	/** Called when the photo task status changed and download is failed. */
	void onDownloadFailed();

	/** Called when the photo task decode started. */
	void onDecodeStarted();

	/** Called when the photo task status changed and everything is complete. */
	void onTaskComplete();

}
