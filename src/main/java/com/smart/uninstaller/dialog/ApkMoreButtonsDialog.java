/*
 * Shows a transparent menu dialog for batch selection and batch actions on the APK file list.
 * onCreateDialog copies the counts passed in its arguments into static fields, shared by every
 * instance, and checks and labels five check boxes from them. The select listeners then report
 * state to the host activity and update those counts. Three action buttons open a FileNameDialog,
 * call the host's showManageSearch, or open a DuplicateDeleteDialog. The helper listeners read the
 * boxes, counts and callbacks through the dialog instance passed to them.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;

import com.smart.uninstaller.R;

public class ApkMoreButtonsDialog extends DialogFragment {

    /**
     * Set in onCreateDialog and used again by the select listeners to relabel and re-check boxes
     * after a click.
     */
    public CheckBox selectAllBox, installedBox, otherBox, newerBox, olderBox;

    // Totals come from the arguments; checkedCount is the running selection shown on the select-all box.
    static int total, installedTotal, otherTotal,olderTotal, newerTotal, selectedTotal,installedChecked, otherChecked, olderChecked = 0, newerChecked, checkedCount, duplicateCount;
    /**
     * The host activity as set by onAttach. The listeners cast it to MainActivity, and onDetach
     * sets it back to null.
     */
    MoreButtonsHost callbacks;

    @Override
    public void onAttach(Activity activity) {
        callbacks = (MoreButtonsHost) activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialog);
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_menu_apk_file_more_buttons, null);
        dialog.setContentView(layout);
        // Arguments must be set before the dialog is shown, and a missing key reads as 0.
        // checkedCount is not loaded here, so as a static it starts at zero and keeps whatever
        // value the select listeners left in it.
        Bundle arguments = getArguments();
        total = arguments.getInt("total");
        installedTotal = arguments.getInt("totalI");
        otherTotal = arguments.getInt("totalO");
        installedChecked = arguments.getInt("installedChecked");
        otherChecked = arguments.getInt("otherChecked");
        selectedTotal = arguments.getInt("selected");
        newerTotal = arguments.getInt("newerCount");
        newerChecked = arguments.getInt("newerChecked");
        olderChecked = arguments.getInt("olderChecked");
        olderTotal = arguments.getInt("olderCount");
        duplicateCount = arguments.getInt("duplicateCount");
        selectAllBox = (CheckBox) layout.findViewById(R.id.select_all);
        // A box starts checked when its selected count equals its total; for example, total 10 and
        // selected 10. A category with 0 items and 0 selected also starts checked.
        selectAllBox.setChecked(total == selectedTotal);
        selectAllBox.setText("[All] [" + String.format(getString(R.string.system_app_summary_total), total) + " , " + String.format(getString(R.string.system_app_summary_selected), selectedTotal) + "]");
        selectAllBox.setOnClickListener(new SelectAllListener(this));
        newerBox = (CheckBox) layout.findViewById(R.id.select_new);
        newerBox.setChecked(newerChecked == newerTotal);
        // The bracket with total and selected counts is appended to the text the box already has
        // from the layout.
        newerBox.setText(newerBox.getText() + " [" + String.format(getString(R.string.system_app_summary_total), newerTotal) + " , " + String.format(getString(R.string.system_app_summary_selected), newerChecked) + "]");
        newerBox.setOnClickListener(new SelectNewListener(this));
        olderBox = (CheckBox) layout.findViewById(R.id.select_old);
        olderBox.setChecked(olderChecked == olderTotal);
        olderBox.setText(olderBox.getText() + " [" + String.format(getString(R.string.system_app_summary_total), olderTotal) + " , " + String.format(getString(R.string.system_app_summary_selected), olderChecked) + "]");
        olderBox.setOnClickListener(new SelectOldListener(this));
        installedBox = (CheckBox) layout.findViewById(R.id.select_installed);
        installedBox.setChecked(installedChecked == installedTotal);
        installedBox.setText(installedBox.getText() + " [" + String.format(getString(R.string.system_app_summary_total), installedTotal) + " , " + String.format(getString(R.string.system_app_summary_selected), installedChecked) + "]");
        installedBox.setOnClickListener(new SelectInstalledListener(this));
        otherBox = (CheckBox) layout.findViewById(R.id.select_other);
        otherBox.setChecked(otherChecked == otherTotal);
        otherBox.setText(otherBox.getText() + " [" + String.format(getString(R.string.system_app_summary_total), otherTotal) + " , " + String.format(getString(R.string.system_app_summary_selected), otherChecked) + "]");
        otherBox.setOnClickListener(new SelectOtherListener(this));
        layout.findViewById(R.id.action_batch_rename).setOnClickListener(new BatchRenameListener(this));
        layout.findViewById(R.id.action_move_to_directory).setOnClickListener(new MoveToDirectoryListener(this));
        layout.findViewById(R.id.action_delete_all_duplicate).setOnClickListener(new DeleteDuplicatesListener(this));
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }
}
