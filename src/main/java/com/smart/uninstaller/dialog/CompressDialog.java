/*
 * Non-cancelable dialog fragment that shows the dialog_compress layout in a
 * TransparentDialog-styled Dialog and wires no listeners, so it has to be dismissed by the code
 * that shows it.
 */
package com.smart.uninstaller.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;

import com.smart.uninstaller.R;

public class CompressDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        final Dialog mainDialog = new Dialog(getActivity(), R.style.TransparentDialog);
        // Set on the fragment, the flag that the shown dialog keeps, so back presses and outside
        // taps do nothing.
        setCancelable(false);
        mainDialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_compress, null));
        return mainDialog;
    }

}
