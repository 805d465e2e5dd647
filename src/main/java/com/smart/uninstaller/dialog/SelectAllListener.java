/*
 * Applies the select-all check box to every category of the APK list. One click runs four matching
 * steps in a fixed order: installed, other, old and new. Each step reports the state to the host
 * through its setManage method, checks or unchecks the category box, and relabels it. It then
 * moves the shared checkedCount by the category total and refreshes the select-all label. Setting
 * the category boxes in code does not run their own click listeners, so this listener does their
 * bookkeeping itself.
 */
package com.smart.uninstaller.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

class SelectAllListener implements View.OnClickListener{
    final ApkMoreButtonsDialog owner;
    SelectAllListener(ApkMoreButtonsDialog dialog){
        owner=dialog;
    }
    /**
     * view is the select-all box itself. A check box toggles before its click listener runs, so
     * isChecked already gives the new state.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) owner.callbacks).setManageInstalled(((CheckBox)view).isChecked());
        // Worked example with total 10, installed 4, other 3, old 2, new 1 and checkedCount 0.
        // Checking runs the count through 4, 7, 9 and 10; unchecking from 10 runs it through 6, 3,
        // 1 and 0.
        if (((CheckBox)view).isChecked()) {
            owner.installedBox.setChecked(true);
            // The label is rebuilt from the string resource rather than from getText(), which
            // already ends with the bracket appended in onCreateDialog. The selected part equals
            // the category total.
            owner.installedBox.setText(owner.getString(R.string.apk_file_intall_state_installed) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.installedTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.installedTotal) + "]");
            owner.checkedCount += owner.installedTotal;
            // The clamp keeps the count within total. If earlier category clicks already left it
            // at 8, adding 4 gives 12, which is cut to 10.
            if (owner.checkedCount > owner.total) owner.checkedCount = owner.total;
            // The select-all box's checked state comes from the click itself; only its label is
            // rewritten here.
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        } else {
            owner.installedBox.setChecked(false);
            // Unchecked, the category label shows 0 selected.
            owner.installedBox.setText(owner.getString(R.string.apk_file_intall_state_installed) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.installedTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), 0) + "]");
            owner.checkedCount -= owner.installedTotal;
            // The floor keeps the count from going negative; for example, 3 minus 4 becomes 0
            // rather than -1.
            if (owner.checkedCount < 0) owner.checkedCount = 0;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " + String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        }
        ((MainActivity) owner.callbacks).setManageOther(((CheckBox)view).isChecked());
        // Other follows the same pattern. Its label uses the common other string, while the count
        // moves by otherTotal.
        if (((CheckBox)view).isChecked()) {
            owner.otherBox.setChecked(true);
            owner.otherBox.setText(owner.getString(R.string.common_select_other) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.otherTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.otherTotal) + "]");
            owner.checkedCount += owner.otherTotal;
            if (owner.checkedCount > owner.total) owner.checkedCount = owner.total;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " + String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        } else {
            owner.otherBox.setChecked(false);
            owner.otherBox.setText(owner.getString(R.string.common_select_other) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.otherTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), 0) + "]");
            owner.checkedCount -= owner.otherTotal;
            if (owner.checkedCount < 0) owner.checkedCount = 0;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " + String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        }
        ((MainActivity) owner.callbacks).setManageOld(((CheckBox)view).isChecked());
        // Old versions take the same steps, with olderTotal.
        if (((CheckBox)view).isChecked()) {
            owner.olderBox.setChecked(true);
            owner.olderBox.setText(owner.getString(R.string.apk_file_intall_state_old_version) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.olderTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.olderTotal) + "]");
            owner.checkedCount += owner.olderTotal;
            if (owner.checkedCount > owner.total) owner.checkedCount = owner.total;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        } else {
            owner.olderBox.setChecked(false);
            owner.olderBox.setText(owner.getString(R.string.apk_file_intall_state_old_version) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.olderTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), 0) + "]");
            owner.checkedCount -= owner.olderTotal;
            if (owner.checkedCount < 0) owner.checkedCount = 0;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        }
        ((MainActivity) owner.callbacks).setManageNew(((CheckBox)view).isChecked());
        // New versions come last, so after this step the select-all label shows the final count
        // for the whole click.
        if (((CheckBox)view).isChecked()) {
            owner.newerBox.setChecked(true);
            owner.newerBox.setText(owner.getString(R.string.apk_file_intall_state_new_version) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.newerTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.newerTotal) + "]");
            owner.checkedCount += owner.newerTotal;
            if (owner.checkedCount > owner.total) owner.checkedCount = owner.total;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        } else {
            owner.newerBox.setChecked(false);
            owner.newerBox.setText(owner.getString(R.string.apk_file_intall_state_new_version) + " [" + String.format(owner.getString(R.string.system_app_summary_total), owner.newerTotal) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), 0) + "]");
            owner.checkedCount -= owner.newerTotal;
            if (owner.checkedCount < 0) owner.checkedCount = 0;
            owner.selectAllBox.setText("[All] [" + String.format(owner.getString(R.string.system_app_summary_total), owner.total) + " , " +
                    String.format(owner.getString(R.string.system_app_summary_selected), owner.checkedCount) + "]");
        }
    }
}
