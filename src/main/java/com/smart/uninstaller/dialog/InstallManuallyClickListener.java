/*
 * Starts the system installer for the APK at apkPath. If the unknown-sources setting is off, it
 * shows UnknownSourceDialog instead. The APK dialog closes either way.
 */
package com.smart.uninstaller.dialog;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import java.io.File;

class InstallManuallyClickListener implements View.OnClickListener {
    final ApkInstallDialog fragment;
    final String apkPath;

    InstallManuallyClickListener(ApkInstallDialog fragment, String apkPath) {
        this.fragment = fragment;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(View view) {
        // The setting is read with default 0, so a missing value counts as off.
        if (Settings.Secure.getInt(
                fragment.getActivity().getContentResolver(),
                Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 0) {
            new UnknownSourceDialog().show(fragment.getActivity().getFragmentManager(), "6");
        } else {
            // A file URI with the APK MIME type lets the package installer claim the intent.
            Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(new File(apkPath)),
                            "application/vnd.android.package-archive");
            // The intent is started from the fragment, so a result goes to
            // ApkInstallDialog.onActivityResult; code 255 is not checked there.
            fragment.startActivityForResult(promptInstall, 255);
        }
        fragment.dismiss();
    }
}
