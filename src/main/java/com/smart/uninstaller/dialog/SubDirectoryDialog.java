/*
 * Dialog that inflates dialog_sub_directory, which holds a text field, into a
 * TransparentDialog-styled Dialog. The left button gets a CreateFolderListener built from this
 * fragment, the EditText, the "dir" argument and the activity. The right button gets a
 * CancelDismissListener. onAttach requires the activity to implement MarkerInterface and keeps it
 * in activityCallback.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.smart.uninstaller.R;

public final class SubDirectoryDialog extends DialogFragment {

    MarkerInterface activityCallback;

    @Override
    public void onAttach(final Activity activity) {
        // The cast runs before super.onAttach, so an activity that does not implement
        // MarkerInterface throws ClassCastException here.
        activityCallback = (MarkerInterface) activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The activity is captured once and passed to CreateFolderListener along with the other
        // values.
        final Activity activity = getActivity();
        final Dialog mainDialog = new Dialog(getActivity(),
                R.style.TransparentDialog);
        final View view = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_sub_directory, null);
        final EditText editText = (EditText) view
                .findViewById(R.id.editText);
        // The fragment must be created with arguments. A missing "dir" key yields null, which is
        // passed on to the listener unchanged.
        final String dir = getArguments().getString(
                "dir");

        mainDialog.setContentView(view);
        // The EditText is handed over as a view, so the listener reads its text at click time, not
        // now.
        view.findViewById(R.id.btn_left)
                .setOnClickListener(
                        new CreateFolderListener(this, editText, dir,
                                activity));

        view.findViewById(R.id.btn_right)
                .setOnClickListener(
                        new CancelDismissListener(this));

        return mainDialog;
    }


}
