/*
 * Receives Universal Image Loader callbacks for each icon the adapter requests. Every callback
 * body is empty, so loading, success and failure change nothing beyond what the display options
 * already set.
 */
package com.smart.uninstaller.lib.moreapps;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
	final MoreAppsAdapter adapter;

	ImageLoadListener(MoreAppsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {

	}
	
	/**
	 * A failed load leaves the view with whatever the adapter's DisplayImageOptions show on
	 * failure.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}
}
