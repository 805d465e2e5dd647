/*
 * Handles the installed check box. It passes the new state to the host's setManageInstalled and
 * rewrites the box label, with the selected part set to installedTotal or 0. It then moves the
 * shared checkedCount by installedTotal and relabels the select-all box.
 */
package com.smart.uninstaller.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

class SelectInstalledListener implements View.OnClickListener {
    final ApkMoreButtonsDialog owner;
    SelectInstalledListener(ApkMoreButtonsDialog dialog){
        owner=dialog;
    }

    /**
     * The box has already toggled when onClick runs, so isChecked is the state after the click.
     * Only the select-all label changes, not its checked state.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) owner.callbacks).setManageInstalled(((CheckBox)view).isChecked());
        if (((CheckBox)view).isChecked()) {
            owner.installedBox.setText(owner.getString(R.string.apk_file_intall_state_installed) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.installedTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.installedTotal) + "]");
            owner.checkedCount += owner.installedTotal;
            // Clamped to total: with total 10, installedTotal 4 and checkedCount 8, checking gives
            // 12, which is stored as 10.
            if (owner.checkedCount > owner.total) owner.checkedCount = owner.total;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        } else {
            owner.installedBox.setText(owner.getString(R.string.apk_file_intall_state_installed) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.installedTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), 0) + "]");
            owner.checkedCount -= owner.installedTotal;
            // Floored at 0, so unchecking 4 from a count of 3 leaves 0.
            if (owner.checkedCount < 0) owner.checkedCount = 0;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        }
    }
}
