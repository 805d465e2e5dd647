/*
 * Saves a switch's checked state under MainActivity.keySysApkTime in shared preferences, then asks
 * the SystemAppMoreDialog's callback to deselect all apps.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.smart.uninstaller.MainActivity;

class ApkPathCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SystemAppMoreDialog fragment;
    final SharedPreferences preferences;

    ApkPathCheckListener(SystemAppMoreDialog fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Both branches store b itself, so the saved flag is always the new checked state.
        if (b) {
            // commit writes synchronously, so the value is stored before the callback below runs.
            preferences.edit().putBoolean(MainActivity.keySysApkTime, true).commit();
        } else {
            preferences.edit().putBoolean(MainActivity.keySysApkTime, false).commit();
        }
        fragment.callback.appListDeselectAll();
    }
}
