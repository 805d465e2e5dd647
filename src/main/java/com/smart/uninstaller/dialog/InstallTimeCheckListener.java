/*
 * Saves a switch's checked state under MainActivity.keySysInstallTime in shared preferences, then
 * asks the SystemAppMoreDialog's callback to refresh the app list.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.smart.uninstaller.MainActivity;

class InstallTimeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SystemAppMoreDialog fragment;
    final SharedPreferences preferences;

    InstallTimeCheckListener(SystemAppMoreDialog fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            // Both branches store b, and commit finishes the write before the refresh below.
            preferences.edit().putBoolean(MainActivity.keySysInstallTime, true).commit();
        } else {
            preferences.edit().putBoolean(MainActivity.keySysInstallTime, false).commit();
        }
        fragment.callback.appListRefresh();
    }
}
