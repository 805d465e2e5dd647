/*
 * Non-cancelable progress dialog that inflates dialog_progress_bar in a TransparentDialog-styled
 * Dialog. Its title comes from apk_file_btn_move_to_directory and its message from apk_move. The
 * progress bar, text views and cancel button are stored in public fields, also exposed through
 * getters, so outside code can update them while the dialog shows. The cancel button gets a
 * DialogDismissListener built with this fragment.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.uninstaller.R;

public class MoveProgressDialog extends DialogFragment {

    /**
     * These views are assigned from the inflated layout in onCreateDialog. A field and its getter
     * give the same instance.
     */
    public ProgressBar progressBar;
    public TextView messageText;
    public TextView percentText;
    public TextView sizeText;
    public Button cancelButton;
    public TextView titleText;

    private DialogSupport progressListener;

    /**
     * Like the text getters, this returns null until onCreateDialog has run.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * sizeText, percentText and messageText stay null until onCreateDialog(Bundle) has run.
     */
    public TextView getPercentText() {
        return percentText;
    }

    public TextView getSizeText() {
        return sizeText;
    }

    public TextView getMessageText() {
        return messageText;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog mainDialog = new Dialog(getActivity(),
                R.style.TransparentDialog);
        // Back presses and outside taps do not cancel it, so cancelButton is the user's way to
        // close it. The fragment's own flag is the one the shown dialog keeps.
        setCancelable(false);
        mainDialog.setCancelable(false);
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress_bar, null);
        mainDialog.setContentView(view);
        messageText = (TextView) view.findViewById(R.id.message);
        titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setText(getString(R.string.apk_file_btn_move_to_directory));
        messageText.setText(R.string.apk_move);
        // The size and percent views get no text here, so they show whatever the layout defines
        // until a caller sets them.
        sizeText = (TextView) view.findViewById(R.id.progressbar_progress_size);
        percentText = (TextView) view.findViewById(R.id.progressbar_progress_percent);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        cancelButton = (Button) view.findViewById(R.id.btn_right);
        // The only click listener this dialog sets. It receives the fragment itself.
        cancelButton.setOnClickListener(new DialogDismissListener(this));
        return mainDialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        progressListener = null;
    }

}
