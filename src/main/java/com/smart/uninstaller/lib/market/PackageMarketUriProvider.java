package com.smart.uninstaller.lib.market;

import android.content.Context;
import android.net.Uri;

public class PackageMarketUriProvider implements MarketUriProvider {
	
	private static String marketPrefix = "market://details?id=";
	
	@Override
	public Uri getMarketUri(Context context) {
		String packageName = context.getPackageName();
        Uri uri = Uri.parse(marketPrefix + packageName.toString());
		return uri;
	}

}
