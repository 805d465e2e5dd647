/*
 * Shows an APK file's icon, name, size, package and path, all read from the fragment's arguments,
 * in a transparent dialog. It wires three buttons: market search, web search choice, and manual
 * install. The host activity must implement ApkInstallCallback. The install listener starts the
 * installer from this fragment, so any result delivered to onActivityResult is forwarded to the
 * activity.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.uninstaller.R;

/**
 * 显示.apk文件信息并触发安装的dialog
 *
 */
public class ApkInstallDialog extends DialogFragment {
    /**
     * This is set after super.onAttach(activity) and read by the result override.
     */
    private ApkInstallCallback callback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and data are not checked, so any result reaching this fragment is
        // forwarded as a bare result code.
        callback.onInstallResult(resultCode);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // ApkInstallCallback.
        callback = (ApkInstallCallback) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The view is inflated with no parent because setContentView on the dialog attaches it
        // next.
        View inflate = inflater.inflate(R.layout.dialog_apk_file, null);
        dialog.setContentView(inflate);
        // Arguments must be set before the dialog is shown; a null bundle here would fail on the
        // next line.
        Bundle b = getArguments();
        byte[] iconByteArray = b.getByteArray("icon");
        // The "icon" array is absent for icons that are not bitmaps; then no icon is shown.
        Bitmap icon = iconByteArray == null ? null : BitmapFactory.decodeByteArray(iconByteArray, 0, iconByteArray.length);
        ((ImageView) inflate.findViewById(R.id.app_icon)).setImageBitmap(icon);
        ((TextView) inflate.findViewById(R.id.app_name)).setText(b.getString("name"));
        ((TextView) inflate.findViewById(R.id.app_size)).setText(b.getString("size"));
        TextView packageView = (TextView) inflate.findViewById(R.id.app_package);

        packageView.setText(b.getString("package"));
        ((TextView) inflate.findViewById(R.id.source_dir)).setText(b.getString("path"));
        // The path is read again as a plain String so the install listener gets the same value
        // shown in source_dir.
        String apkPath = b.getString("path");


        // The listener gets the view, not a string, so it reads the package text when clicked.
        inflate.findViewById(R.id.action_search_in_market).setOnClickListener(new ApkMarketSearchClickListener(this, packageView));
        // Concatenating with "" turns a missing name into the text "null" rather than a null
        // reference; packageName is passed unchanged.
        String name = "" + b.getString("name");
        String packageName = b.getString("package");
        inflate.findViewById(R.id.action_search_in_website).setOnClickListener(new ApkWebSearchClickListener(this, name, packageName));

        ((Button) inflate.findViewById(R.id.action_install_manually)).setOnClickListener(new InstallManuallyClickListener(this, apkPath));
        return dialog;
    }
}
