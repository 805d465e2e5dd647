/*
 * Opens a market search for the package shown in the APK dialog, or shows a toast if nothing can
 * handle it, then closes the dialog.
 */
package com.smart.uninstaller.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class ApkMarketSearchClickListener implements View.OnClickListener {
    final ApkInstallDialog fragment;
    final TextView packageView;

    ApkMarketSearchClickListener(ApkInstallDialog fragment, TextView packageView) {
        this.fragment = fragment;
        this.packageView = packageView;
    }

    @Override
    public void onClick(View v) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageView.getText()));
        Intent backupIntent = marketIntent;
        // resolveActivity returns null when no installed activity handles the intent, which avoids
        // ActivityNotFoundException from startActivity.
        ComponentName componentName = backupIntent.resolveActivity(fragment.getActivity().getPackageManager());
        if (componentName != null) {
            fragment.startActivity(backupIntent);
        } else {
            Toast.makeText(fragment.getActivity(), "Function not Avalible on Your Phone", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed in both branches.
        fragment.dismiss();
    }
}
