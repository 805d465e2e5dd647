/*
 * Handles the new-version check box the same way as the other category boxes. It passes the state
 * to setManageNew and sets the label's selected part to newerTotal or 0. It then adds newerTotal
 * to, or subtracts it from, the shared checkedCount shown on the select-all label.
 */
package com.smart.uninstaller.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

class SelectNewListener implements View.OnClickListener {
    final ApkMoreButtonsDialog owner;
    SelectNewListener(ApkMoreButtonsDialog dialog){
        owner=dialog;
    }

    /**
     * isChecked already holds the state after the toggle, and it decides both the host call and
     * the branch below.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) owner.callbacks).setManageNew(((CheckBox)view).isChecked());
        if (((CheckBox)view).isChecked()) {
            owner.newerBox.setText(owner.getString(R.string.apk_file_intall_state_new_version) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.newerTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.newerTotal) + "]");
            owner.checkedCount += owner.newerTotal;
            // With total 5, newerTotal 2 and checkedCount 4, checking gives 6, which is clamped to
            // 5.
            if (owner.checkedCount > owner.total) owner.checkedCount = owner.total;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        } else {
            owner.newerBox.setText(owner.getString(R.string.apk_file_intall_state_new_version) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.newerTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), 0) + "]");
            owner.checkedCount -= owner.newerTotal;
            // Unchecking 2 from a count of 1 gives -1, which is floored to 0.
            if (owner.checkedCount < 0) owner.checkedCount = 0;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        }
    }
}
