package com.smart.uninstaller.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.smart.uninstaller.R;

/**
 * Shows the dialog_compress layout. This class attaches no listeners to its views.
 */
public class CompressDialog extends android.support.v4.app.x {

    @Override
    public Dialog c(Bundle savedInstanceState) {
        PreferenceManager.getDefaultSharedPreferences(i().getApplicationContext());
        final Dialog mainDialog = new Dialog(i(), R.style.TransparentDialog);
        b(false);
        mainDialog.setContentView(i().getLayoutInflater().inflate(R.layout.dialog_compress, null));
        return mainDialog;
    }

}
