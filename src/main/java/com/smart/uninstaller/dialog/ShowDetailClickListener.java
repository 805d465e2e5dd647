/*
 * Sends the user to the system app-details screen for one package, then closes the dialog that
 * held the button.
 */
package com.smart.uninstaller.dialog;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the system's details screen for the package in packageView, read at click time.
 */
class ShowDetailClickListener implements View.OnClickListener {
    final AppInfoDialog fragment;
    final TextView packageView;

    ShowDetailClickListener(AppInfoDialog fragment, TextView packageView) {
        this.fragment = fragment;
        this.packageView = packageView;
    }

    @Override
    public void onClick(View v) {
        // The URI is "package:" plus the view's current text, for example package:com.example.app
        // when the view shows that name.
        fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageView.getText())));
        fragment.dismiss();
    }
}
