/*
 * Builds a transparent dialog showing one installed app's icon, name, size, install time, package
 * and source path, all taken from the fragment's arguments. The open button is hidden. The other
 * buttons lead to the detail screen, a market search, a web search choice, or copying the package
 * or path to the clipboard. Each of those listeners holds this fragment. Unlike the confirm
 * dialogs, it casts no host callback.
 */
package com.smart.uninstaller.dialog;

import android.app.Dialog;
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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 首页单个App的详细信息view
 *
 */
public class AppInfoDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View inflate = inflater.inflate(R.layout.dialog_app_info, null);
        dialog.setContentView(inflate);
        Bundle b = getArguments();
        byte[] iconByteArray = b.getByteArray("icon");
        Button uninstallButton = (Button) inflate.findViewById(R.id.action_open);
        // The "icon" array is absent for icons that are not bitmaps; then no icon is shown.
        Bitmap icon = iconByteArray == null ? null : BitmapFactory.decodeByteArray(iconByteArray, 0, iconByteArray.length);
        ((ImageView) inflate.findViewById(R.id.app_icon)).setImageBitmap(icon);
        ((TextView) inflate.findViewById(R.id.app_name)).setText(b.getString("name"));
        ((TextView) inflate.findViewById(R.id.app_size)).setText(b.getString("size"));
        // The format uses the device's default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd HH:mm");
        ((TextView) inflate.findViewById(R.id.install_time)).setText(dateFormat.format(new Date(b.getLong("time"))));
        TextView packageView = (TextView) inflate.findViewById(R.id.app_package);

        packageView.setText(b.getString("package"));
        ((TextView) inflate.findViewById(R.id.source_dir)).setText(b.getString("path"));
        // The open action is hidden, so the dialog offers no way to launch the app.
        inflate.findViewById(R.id.action_open).setVisibility(View.GONE);
        // The detail listener gets the package view itself.
        inflate.findViewById(R.id.action_show_detail).setOnClickListener(new ShowDetailClickListener(this, packageView));
        inflate.findViewById(R.id.action_search_in_market).setOnClickListener(new MarketSearchClickListener(this, packageView));
        // A missing name becomes the text "null" here; packageName may stay null.
        String name = "" + b.getString("name");
        String packageName = b.getString("package");
        inflate.findViewById(R.id.action_search_in_website).setOnClickListener(new WebSearchClickListener(this, name, packageName));


        // These values are read back from the views when the dialog is built, so the copy buttons
        // hold fixed text. The market listener instead reads its view at click time.
        final CharSequence packageName2 = ((TextView) inflate.findViewById(R.id.app_package)).getText();
        final CharSequence sourceDir = ((TextView) inflate.findViewById(R.id.source_dir)).getText();
        inflate.findViewById(R.id.btn_copy_package).setOnClickListener(new CopyPackageClickListener(this, packageName2));
        inflate.findViewById(R.id.btn_copy_source_dir).setOnClickListener(new CopySourceDirClickListener(this, sourceDir));
        return dialog;
    }
}
