package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.smart.uninstaller.MainActivity;

class SecondToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SharedPreferences preferences;
    final ApkFileMoreDialog owner;

    SecondToggleListener(ApkFileMoreDialog owner, SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean value) {
        // Both branches save the new checked state with commit(), which writes synchronously, so
        // onError runs after the value is stored.
        if (value == true) {
            preferences.edit().putBoolean(MainActivity.keyApkApkTime, true).commit();
        } else {
            preferences.edit().putBoolean(MainActivity.keyApkApkTime, false).commit();
        }
        owner.listener.onError();
    }
}
