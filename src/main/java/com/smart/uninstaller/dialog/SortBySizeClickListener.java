/*
 * Stores "S" under MainActivity.keySysOrder, then calls the SystemAppMoreDialog's
 * systemAppRefresh; the dialog stays open.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.smart.uninstaller.MainActivity;

class SortBySizeClickListener implements View.OnClickListener {
    final SystemAppMoreDialog fragment;
    final SharedPreferences preferences;

    SortBySizeClickListener(SystemAppMoreDialog fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        // commit is synchronous, so the value is stored before the refresh.
        preferences.edit().putString(MainActivity.keySysOrder, "S").commit();
        fragment.callback.systemAppRefresh();
    }
}
