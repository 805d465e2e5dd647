/*
 * Copies the app's source path, captured when AppInfoDialog was built, to the clipboard as plain
 * text labelled "source".
 */
package com.smart.uninstaller.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopySourceDirClickListener implements View.OnClickListener {
    final AppInfoDialog fragment;
    final CharSequence sourceDir;

    CopySourceDirClickListener(AppInfoDialog fragment, CharSequence sourceDir) {
        this.fragment = fragment;
        this.sourceDir = sourceDir;
    }

    @Override
    public void onClick(View v) {
        // setPrimaryClip replaces the current clipboard content; the dialog stays open.
        ClipboardManager cb = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("source", sourceDir);
        cb.setPrimaryClip(cd);
    }
}
