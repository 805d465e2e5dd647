/*
 * Stores "N" under MainActivity.keySysOrder, then calls the SystemAppMoreDialog's appListSort; the
 * dialog stays open.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.smart.uninstaller.MainActivity;

class SortByLabelClickListener implements View.OnClickListener {
    final SystemAppMoreDialog fragment;
    final SharedPreferences preferences;

    SortByLabelClickListener(SystemAppMoreDialog fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        // commit is synchronous, so the new order is stored before the sort.
        preferences.edit().putString(MainActivity.keySysOrder, "N").commit();
        fragment.callback.appListSort();
    }
}
