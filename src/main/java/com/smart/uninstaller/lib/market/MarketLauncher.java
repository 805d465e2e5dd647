/*
 * Opens the store details page for the running app, with the URI from a PackageMarketUriProvider.
 * On a device with no activity for that URI, the failure is only logged.
 */
package com.smart.uninstaller.lib.market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MarketLauncher {
	
	private static int firstCode = 3;
	private static int secondCode = 7;
	
	private static MarketUriProvider uriProvider = new PackageMarketUriProvider();
	
	public static void openMarket(Context context) {	
		try {
			// The URI provider is a static field, so every call uses the same builder.
			context.startActivity(new Intent(Intent.ACTION_VIEW, uriProvider.getMarketUri(context)));
		} catch (ActivityNotFoundException e) {
			Log.e(MarketLauncher.class.getSimpleName(), "Market Intent not found");
		}
	}

}
