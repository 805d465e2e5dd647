package com.smart.uninstaller;

import com.smart.uninstaller.lib.MoreAppsListener;
import com.smart.uninstaller.lib.moreapps.MoreAppsAdapter;

import java.util.ArrayList;

class AppListCallback implements MoreAppsListener {
	final AppWallFragment owner;

	AppListCallback(AppWallFragment appwallfragment) {
		owner = appwallfragment;
	}

	public void onApps(ArrayList arraylist) {
	}

	/**
	 * Shows fallback content only when no list has been built yet. An earlier result stays on
	 * screen.
	 */
	public void onFailed() {
		if (owner.adapter == null) {
			owner.handler.post(new ShowContentRunnable(this));
		}
	}

	/**
	 * Each call replaces the adapter. The value 8 is View.GONE, hiding the empty and progress
	 * views.
	 */
	public void onProgress(boolean flag, ArrayList arraylist) {
		owner.emptyView.setVisibility(8);
		owner.progressView.setVisibility(8);
		owner.adapter = new MoreAppsAdapter(owner.activity, arraylist, R.drawable.ic_launcher);
		owner.listView.setAdapter(owner.adapter);
	}
}
