/*
 * Saves a switch's checked state under MainActivity.keySysPackName in shared preferences, then
 * asks the SystemAppMoreDialog's callback to select all apps.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.smart.uninstaller.MainActivity;

class PackageNameCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SystemAppMoreDialog fragment;
    final SharedPreferences preferences;

    PackageNameCheckListener(SystemAppMoreDialog fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            // Both branches store b, and commit finishes the write before the callback below.
            preferences.edit().putBoolean(MainActivity.keySysPackName, true).commit();
        } else {
            preferences.edit().putBoolean(MainActivity.keySysPackName, false).commit();
        }
        fragment.callback.appListSelectAll();
    }
}
