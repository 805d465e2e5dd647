package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.smart.uninstaller.MainActivity;

class TypeNListener implements View.OnClickListener {

    final SharedPreferences preferences;
    final ApkFileMoreDialog owner;

    TypeNListener(ApkFileMoreDialog owner, SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        // commit() stores the type synchronously before the owner is notified, so onMoveProgress
        // sees "N" already saved.
        preferences.edit().putString(MainActivity.keyApkOrder, "N").commit();
        owner.listener.onMoveProgress();
    }
}
