package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.smart.uninstaller.MainActivity;

class FirstToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SharedPreferences preferences;
    final ApkFileMoreDialog owner;

    FirstToggleListener(ApkFileMoreDialog owner, SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean value) {
        // Both branches save the new checked state with commit(), which writes synchronously, so
        // onSuccess runs after the value is stored.
        if (value == true) {
            preferences.edit().putBoolean(MainActivity.keyApkPackName, true).commit();
        } else {
            preferences.edit().putBoolean(MainActivity.keyApkPackName, false).commit();
        }
        owner.listener.onSuccess();
    }
}
