/*
 * Handles clicks on ConfigFileNameDialog's package-name checkbox and keeps checkedCount, parts[1],
 * the keyBatchPackageName flag and the preview in step. Checking always succeeds. Unchecking is
 * reverted with a toast unless more than two boxes are checked.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.smart.uninstaller.MainActivity;

class ConfigPackageNameListener implements View.OnClickListener {
    final CheckBox checkBox;
    final ConfigFileNameDialog dialog;

    ConfigPackageNameListener(ConfigFileNameDialog dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    public void onClick(View v) {
        // The box has already toggled when onClick runs, so true means the user just checked it.
        boolean isChecked = ((CheckBox) v).isChecked();
        SharedPreferences sharedPrefs;
        if (isChecked) {
            this.dialog.checkedCount++;
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.dialog.getActivity());
            sharedPrefs.edit().putBoolean(MainActivity.keyBatchPackageName, isChecked).commit();
            this.dialog.parts[1] = "PackageName";
            this.dialog.updateFileName();
        } else if (this.dialog.checkedCount <= 2) {
            // Re-checks the box to undo the toggle the click already made, which leaves the count
            // and parts unchanged.
            this.checkBox.setChecked(true);
            Toast.makeText(this.dialog.getActivity(), "At least two choise selected",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Count, flag and slot change together, so parts[1] stays empty exactly when the saved
            // flag is false.
            this.dialog.checkedCount--;
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.dialog.getActivity());
            sharedPrefs.edit().putBoolean(MainActivity.keyBatchPackageName, isChecked).commit();
            this.dialog.parts[1] = "";
            this.dialog.updateFileName();
        }
    }
}
