/*
 * Handles the other check box. It reports the state to setManageOther and sets the box label's
 * selected part to otherTotal or 0. It then moves the shared checkedCount by otherTotal, keeping
 * it between 0 and total, and rewrites the select-all label.
 */
package com.smart.uninstaller.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

class SelectOtherListener implements View.OnClickListener {
    final ApkMoreButtonsDialog owner;
    SelectOtherListener(ApkMoreButtonsDialog dialog){
        owner= dialog;
    }
    /**
     * The click has already toggled the box, so isChecked gives the new state. The select-all box
     * keeps its checked state, and only its count text changes.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) owner.callbacks).setManageOther(((CheckBox)view).isChecked());
        if (((CheckBox)view).isChecked()) {
            owner.otherBox.setText(owner.getString(R.string.common_select_other) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.otherTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.otherTotal) + "]");
            owner.checkedCount += owner.otherTotal;
            // For example, with total 8, otherTotal 3 and checkedCount 7, checking gives 10, which
            // is stored as 8.
            if (owner.checkedCount > owner.total) owner.checkedCount = owner.total;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        } else {
            owner.otherBox.setText(owner.getString(R.string.common_select_other) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.otherTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), 0) + "]");
            owner.checkedCount -= owner.otherTotal;
            // Unchecking 3 from a count of 1 floors at 0.
            if (owner.checkedCount < 0) owner.checkedCount = 0;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        }
    }
}
