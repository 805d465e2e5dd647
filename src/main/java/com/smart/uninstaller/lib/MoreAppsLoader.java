/*
 * startLoad is the entry point: it runs a new task on the feed address, doInBackground downloads
 * and parses it into AppInfo objects, and onPostExecute turns the result into listener calls on
 * the main thread.
 */
package com.smart.uninstaller.lib;

import android.content.Context;
import android.os.AsyncTask;

import com.smart.uninstaller.R;
import com.smart.uninstaller.lib.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Reads the more-apps feed, a JSON array of {title, link, description, iconUrl} objects, from the
 * address in R.string.more_apps_url off the main thread. A failed read or parse gives onFailed.
 */
public class MoreAppsLoader extends AsyncTask<String, Object, ArrayList> {
	final MoreAppsListener listener;

	MoreAppsLoader(MoreAppsListener listener) {
		this.listener = listener;
	}

	public static void startLoad(Context context, MoreAppsListener listener) {
		new MoreAppsLoader(listener).execute(context.getString(R.string.more_apps_url));
	}

	@Override
	protected ArrayList doInBackground(String... url) {
		try {
			// The \A delimiter matches only the start of input, so next() returns the whole stream
			// as one string; an empty stream throws and ends in onFailed.
			Scanner scanner = new Scanner(new URL(url[0]).openStream(), "UTF-8").useDelimiter("\\A");
			JSONArray feed = new JSONArray(scanner.next());
			scanner.close();
			ArrayList apps = new ArrayList();
			for (int i = 0; i < feed.length(); i++) {
				JSONObject app = feed.getJSONObject(i);
				// getString throws if any of the four keys is missing, which fails the whole feed
				// rather than skipping that entry.
				apps.add(new AppInfo(app.getString("title"), app.getString("link"),
						app.getString("description"), app.getString("iconUrl")));
			}
			return apps;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList apps) {
		if (apps == null) {
			listener.onFailed();
		} else {
			listener.onProgress(false, apps);
			listener.onApps(apps);
		}
	}
}
