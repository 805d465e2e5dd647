/*
 * Forwards a tap on a drawer row to the fragment's selectItem() with the tapped position; the row
 * id is ignored.
 */
package com.smart.uninstaller;

import android.view.View;
import android.widget.AdapterView;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {
	final NavigationDrawerFragment fragment;

	NavigationItemClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		fragment.selectItem(i);
	}
}
