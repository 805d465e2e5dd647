/*
 * Handles the old-version check box. The new state goes to setManageOld, and the box label's
 * selected part becomes olderTotal or 0. The shared checkedCount then moves by olderTotal before
 * the select-all label is rewritten with it.
 */
package com.smart.uninstaller.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

class SelectOldListener implements View.OnClickListener{
    final ApkMoreButtonsDialog owner;
    SelectOldListener(ApkMoreButtonsDialog dialog){
        owner=dialog;
    }

    /**
     * The label is rebuilt from the old-version string resource because the box text already ends
     * with the bracket added in onCreateDialog.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) owner.callbacks).setManageOld(((CheckBox)view).isChecked());
        if (((CheckBox)view).isChecked()) {
            owner.olderBox.setText(owner.getString(R.string.apk_file_intall_state_old_version) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.olderTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.olderTotal) + "]");
            owner.checkedCount += owner.olderTotal;
            // Upper clamp: with total 6, olderTotal 3 and checkedCount 5, checking gives 8, which
            // is kept as 6.
            if (owner.checkedCount > owner.total) owner.checkedCount = owner.total;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        } else {
            owner.olderBox.setText(owner.getString(R.string.apk_file_intall_state_old_version) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.olderTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), 0) + "]");
            owner.checkedCount -= owner.olderTotal;
            // Lower clamp: subtracting olderTotal 3 from 2 gives -1, which is kept as 0.
            if (owner.checkedCount < 0) owner.checkedCount = 0;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        }
    }
}
