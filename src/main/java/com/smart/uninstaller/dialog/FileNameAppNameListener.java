/*
 * Handles clicks on FileNameDialog's app-name checkbox and keeps the dialog's checkedCount,
 * parts[0], the keyBatchAppName preference and the preview in step. Checking always succeeds.
 * Unchecking goes through only when more than two boxes are checked.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.smart.uninstaller.MainActivity;

class FileNameAppNameListener implements View.OnClickListener {
    final CheckBox checkBox;
    final FileNameDialog dialog;

    FileNameAppNameListener(FileNameDialog dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    public void onClick(View v) {
        // A CheckBox flips its state before calling the click listener, so this value is the
        // user's new choice.
        boolean isChecked = ((CheckBox) v).isChecked();
        SharedPreferences sharedPrefs;
        if (isChecked) {
            this.dialog.checkedCount++;
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.dialog.getActivity());
            sharedPrefs.edit().putBoolean(MainActivity.keyBatchAppName, isChecked).commit();
            this.dialog.parts[0] = "AppName";
            this.dialog.updateFileName();
        } else if (this.dialog.checkedCount <= 2) {
            // keeps at least two parts selected
            this.checkBox.setChecked(true);
            // Nothing else changes on this path: the count, the flag and parts[0] keep their
            // values.
            Toast.makeText(this.dialog.getActivity(), "At least two choise selected",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Example: with three boxes checked the count drops to 2, after which every further
            // uncheck is refused.
            this.dialog.checkedCount--;
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.dialog.getActivity());
            sharedPrefs.edit().putBoolean(MainActivity.keyBatchAppName, isChecked).commit();
            this.dialog.parts[0] = "";
            this.dialog.updateFileName();
        }
    }
}
