/*
 * Opens the market through MarketLauncher with the MainActivity stored at attach; the dialog stays
 * open.
 */
package com.smart.uninstaller.dialog;

import android.view.View;

import com.smart.uninstaller.lib.market.MarketLauncher;

class SupportLeftListener implements View.OnClickListener{
	final SupportDialog dialog;
	
	SupportLeftListener(SupportDialog dialog){
		this.dialog=dialog;
	}
	public void onClick(View v) {
		MarketLauncher.openMarket(dialog.mainActivity);
	}

}
