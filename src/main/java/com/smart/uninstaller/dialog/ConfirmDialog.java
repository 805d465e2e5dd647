/*
 * Shows a warning dialog with a red-highlighted count and two buttons. OK sends either a single
 * position or a whole-list confirmation to the host activity's ConfirmDialogCallback, then
 * dismisses. Cancel only dismisses.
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
 * 确认弹窗：确认后按单个位置或整体回调
 */
public class ConfirmDialog extends DialogFragment {
    /**
     * This is set only between onAttach(Activity) and onDetach(). The OK listener calls it.
     */
    ConfirmDialogCallback callback;

    @Override
    public void onAttach(Activity activity) {
        // The cast runs before super.onAttach and throws ClassCastException if the activity does
        // not implement ConfirmDialogCallback.
        callback = (ConfirmDialogCallback) activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialog);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View inflate = layoutInflater.inflate(R.layout.dialog_base, null);
        dialog.setContentView(inflate);
        Bundle b = getArguments();
        // "disable" defaults to false. When true, the optional message is hidden and true is
        // passed on to confirm.
        boolean disable = b.getBoolean("disable", false);
        if (disable) {
            inflate.findViewById(R.id.optional_message).setVisibility(View.GONE);
        }

        ((TextView) inflate.findViewById(R.id.title_text)).setText(getString(R.string.common_warning));
        TextView mainMessage = (TextView) inflate.findViewById(R.id.main_message);

        // A missing "count" reads as 0, which is then shown in red.
        String numReins = "<font color='#FF0000'>" + b.getInt("count") + "</font>";
        // The layout's current main_message text serves as the format pattern and the red count
        // markup is inserted into it. Html.fromHtml then renders the colour.
        mainMessage.setText(Html.fromHtml(String.format(mainMessage.getText() + "", numReins)));
        ((Button) inflate.findViewById(R.id.btn_left)).setOnClickListener(new ConfirmOkClickListener(this, b, disable));
        ((Button) inflate.findViewById(R.id.btn_right)).setOnClickListener(new ConfirmCancelClickListener(this));
        return dialog;
    }

    @Override
    public void onDetach() {
        // Clearing the callback drops the reference to the departing activity.
        callback = null;
        super.onDetach();
    }

}
