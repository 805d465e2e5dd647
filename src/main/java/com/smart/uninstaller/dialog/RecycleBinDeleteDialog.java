/*
 * Confirmation dialog that puts the dialog_base layout into a platform AlertDialog. It shows a red
 * count from the arguments, calls the host's RecycleBinCallback from the left button and dismisses
 * from the right. The callback is captured in onAttach and cleared in onDetach.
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

public class RecycleBinDeleteDialog extends DialogFragment {

    RecycleBinCallback callback;

    @Override
    public void onAttach(Activity activity) {
        // The cast runs before super.onAttach, so a host that does not implement
        // RecycleBinCallback throws ClassCastException.
        callback = (RecycleBinCallback) activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unlike DuplicateDeleteDialog, this uses android.app.AlertDialog.Builder with the custom
        // view, not a TransparentDialog-styled Dialog.
        android.app.AlertDialog.Builder mainBuilder = new android.app.AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_base, null);
        mainBuilder.setView(view);
        // Arguments must be set. getInt gives 0 when "count" is missing.
        Bundle bundle = getArguments();

        TextView apkMsg = (TextView) view.findViewById(R.id.main_message);
        TextView subMessage = (TextView) view.findViewById(R.id.optional_message);
        subMessage.setVisibility(View.GONE);
        // The red font tag around the number is rendered by Html.fromHtml after substitution into
        // recycle_bin_delete_confirm_content.
        String count = "<font color='#FF0000'>" + bundle.getInt("count") + "</font>";
        apkMsg.setText(Html.fromHtml(String.format("" + getString(R.string.recycle_bin_delete_confirm_content), count)));

        Button proceed = (Button) view.findViewById(R.id.btn_left);
        proceed.setOnClickListener(new RecycleBinYesListener(this));
        Button cancel = (Button) view.findViewById(R.id.btn_right);
        cancel.setOnClickListener(new RecycleBinNoListener(this));

        // The view's own buttons handle the clicks, and the builder adds no buttons of its own.
        return mainBuilder.create();
    }


    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }
}
