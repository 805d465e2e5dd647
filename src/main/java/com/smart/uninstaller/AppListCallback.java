/*
 * Reacts to a more-apps load for the owning AppWallFragment: a failure posts ShowContentRunnable
 * through the owner's handler only while no adapter exists yet, and each progress report swaps in
 * a fresh MoreAppsAdapter built from the reported list.
 */
package com.smart.uninstaller;

import android.view.View;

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

	public void onFailed() {
		if (owner.adapter == null) {
			owner.handler.post(new ShowContentRunnable(this));
		}
	}

	/**
	 * Each call replaces the adapter, hiding the empty and progress views.
	 */
	public void onProgress(boolean flag, ArrayList arraylist) {
		owner.emptyView.setVisibility(View.GONE);
		owner.progressView.setVisibility(View.GONE);
		owner.adapter = new MoreAppsAdapter(owner.activity, arraylist, R.drawable.ic_launcher);
		owner.listView.setAdapter(owner.adapter);
	}
}
