/*
 * Supplies the store URI that MarketLauncher opens, given the caller's Context.
 */
package com.smart.uninstaller.lib.market;

import android.content.Context;
import android.net.Uri;

public interface MarketUriProvider {
	
	public Uri getMarketUri(Context context);
}
