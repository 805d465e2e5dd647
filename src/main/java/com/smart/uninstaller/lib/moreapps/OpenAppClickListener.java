package com.smart.uninstaller.lib.moreapps;

import android.content.Intent;
import android.net.Uri;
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
		// Unlike MarketLauncher, this does not catch ActivityNotFoundException when no activity
		// can handle the link.
		adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(app.getLink())));
	}
	
}
