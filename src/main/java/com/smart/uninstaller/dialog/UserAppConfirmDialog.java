/*
 * Shows a warning with a red-highlighted count. The message is the uninstall text, or the disable
 * text when the "disable" argument is true. OK passes that flag to the host activity's
 * UserAppDialogCallback, and cancel only dismisses. The optional message line is always hidden.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.uninstaller.R;

/**
 * 用户App的卸载确认弹窗
 *
 */
public class UserAppConfirmDialog extends DialogFragment {
    /**
     * Set in onAttach and cleared in onDetach; the OK listener calls it.
     */
    UserAppDialogCallback callback;

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the activity does not implement
        // UserAppDialogCallback.
        callback = (UserAppDialogCallback) activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialog);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View inflate = layoutInflater.inflate(R.layout.dialog_base, null);
        dialog.setContentView(inflate);
        Bundle b = getArguments();

        TextView mainMessage = (TextView) inflate.findViewById(R.id.main_message);
        // A missing "count" reads as 0.
        String numReins = "<font color='#FF0000'>" + b.getInt("count") + "</font>";
        ((TextView) inflate.findViewById(R.id.title_text)).setText(getString(R.string.common_warning));
        ((TextView) inflate.findViewById(R.id.optional_message)).setVisibility(View.GONE);
        // The uninstall message is set first and replaced below when "disable" is true.
        mainMessage.setText(Html.fromHtml(String.format(getResources().getString(R.string.user_app_dialog_uninstall_confirm_content), numReins)));
        if (b.getBoolean("disable")) {
            mainMessage.setText(Html.fromHtml(String.format(getResources().getString(R.string.user_app_disable_message), numReins)));
        }

        ((Button) inflate.findViewById(R.id.btn_left)).setOnClickListener(new UserAppOkClickListener(this, b));
        ((Button) inflate.findViewById(R.id.btn_right)).setOnClickListener(new UserAppCancelClickListener(this));
        return dialog;
    }

    @Override
    public void onDetach() {
        // Clearing the callback drops the reference to the departing activity.
        callback = null;
        super.onDetach();
    }
}
