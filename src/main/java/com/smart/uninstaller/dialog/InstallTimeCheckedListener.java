/*
 * Stores the install-time display flag whenever its check box changes, then tells the host
 * activity through onPrepare.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.smart.uninstaller.MainActivity;

class InstallTimeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ApkFileMoreDialog owner;
    final SharedPreferences preferences;
    InstallTimeCheckedListener(ApkFileMoreDialog dialog,SharedPreferences preferences){
        owner=dialog;
        this.preferences=preferences;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            // Both branches store the new checked state. commit writes it synchronously before
            // onPrepare is called.
            preferences.edit().putBoolean(MainActivity.keyApkInstallTime, true).commit();
        } else {
            preferences.edit().putBoolean(MainActivity.keyApkInstallTime, false).commit();
        }
        owner.listener.onPrepare();
    }
}
