package com.smart.uninstaller.lib.moreapps;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b;
import com.a.a.b.f.c;

/**
 * Every callback is empty, so image load start, success and failure get no extra handling.
 */
class ImageLoadListener extends c {
	final MoreAppsAdapter adapter;

	ImageLoadListener(MoreAppsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(String imageUri, View view) {
	
	}

	@Override
	public void a(String imageUri, View view,
			Bitmap loadedImage) {

	}
	
	@Override
	public void a(String imageUri, View view,
			b failReason) {
	}
}
