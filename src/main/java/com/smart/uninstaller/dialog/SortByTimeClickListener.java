/*
 * Stores "T" under MainActivity.keySysOrder, then calls the SystemAppMoreDialog's appListInvert;
 * the dialog stays open.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.smart.uninstaller.MainActivity;

class SortByTimeClickListener implements View.OnClickListener {
    final SystemAppMoreDialog fragment;
    final SharedPreferences preferences;

    SortByTimeClickListener(SystemAppMoreDialog fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        // commit is synchronous, so the value is stored before the callback.
        preferences.edit().putString(MainActivity.keySysOrder, "T").commit();
        fragment.callback.appListInvert();
    }
}
