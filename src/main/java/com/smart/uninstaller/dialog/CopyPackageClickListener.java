/*
 * Copies the app's package name, captured when AppInfoDialog was built, to the clipboard as plain
 * text labelled "pack".
 */
package com.smart.uninstaller.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopyPackageClickListener implements View.OnClickListener {
    final AppInfoDialog fragment;
    final CharSequence text;

    CopyPackageClickListener(AppInfoDialog fragment, CharSequence text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // setPrimaryClip replaces the current clipboard content; the dialog stays open.
        ClipboardManager cb = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("pack", text);
        cb.setPrimaryClip(cd);
    }
}
