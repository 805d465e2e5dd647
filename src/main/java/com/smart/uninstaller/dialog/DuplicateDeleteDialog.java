/*
 * Confirmation dialog built on the dialog_base layout in a TransparentDialog-styled Dialog. Its
 * message shows a count taken from the arguments, rendered in red. The proceed button routes to
 * the host activity's DuplicateDeleteCallback, which is captured in onAttach and cleared in
 * onDetach. The cancel button only dismisses.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.uninstaller.R;

public class DuplicateDeleteDialog extends DialogFragment {

    DuplicateDeleteCallback callback;

    @Override
    public void onAttach(Activity activity) {
        // The cast runs before super.onAttach, so a host that does not implement
        // DuplicateDeleteCallback throws ClassCastException here.
        callback = (DuplicateDeleteCallback) activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mainDialog = new Dialog(getActivity(),
                R.style.TransparentDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_base, null);
        mainDialog.setContentView(view);
        // The fragment must be created with arguments. Bundle.getInt returns 0 when "count" is
        // absent.
        Bundle bundle = getArguments();
        TextView topText = (TextView) view.findViewById(R.id.title_text);
        topText.setText(getString(R.string.apk_file_move_to_directory_delete_duplicate));
        TextView apkMsg = (TextView) view.findViewById(R.id.main_message);
        // The number is wrapped in a red font tag, and Html.fromHtml renders it after it is
        // substituted into the message resource.
        String count = "<font color='#FF0000'>" + bundle.getInt("count") + "</font>";
        TextView subMessage = (TextView) view.findViewById(R.id.optional_message);
        subMessage.setVisibility(View.GONE);
        apkMsg.setText(Html.fromHtml(String.format(getResources().getString(R.string.apk_file_delete_confirm_message), count)));

        // btn_left is the proceed button and btn_right is the cancel button.
        Button proceed = (Button) view.findViewById(R.id.btn_left);
        proceed.setOnClickListener(new DuplicateDeleteYesListener(this));
        Button cancel = (Button) view.findViewById(R.id.btn_right);
        cancel.setOnClickListener(new DuplicateDeleteNoListener(this));

        return mainDialog;
    }

    @Override
    public void onDetach() {
        // Dropping the activity reference on detach keeps the fragment from holding a detached
        // activity.
        callback = null;
        super.onDetach();
    }
}
