/*
 * Opens an entry's link with an ACTION_VIEW intent when its row is tapped, starting the activity
 * from the adapter's Context.
 */
package com.smart.uninstaller.lib.moreapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.smart.uninstaller.lib.model.AppInfo;

class OpenAppClickListener implements View.OnClickListener {
	
	final AppInfo app;
	final MoreAppsAdapter adapter; 

	OpenAppClickListener(MoreAppsAdapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		// As in MarketLauncher, a link that no activity can handle is only logged.
		try {
			adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(app.getLink())));
		} catch (ActivityNotFoundException e) {
			Log.e(OpenAppClickListener.class.getSimpleName(), "No activity for " + app.getLink());
		}
	}
	
}
