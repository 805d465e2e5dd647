/*
 * Caches a row's three child views so recycled rows skip findViewById lookups.
 */
package com.smart.uninstaller.lib.moreapps;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public TextView title;
	public TextView description;
	public ImageView icon;
}
