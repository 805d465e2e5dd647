package com.smart.uninstaller.dialog;

import android.view.View;

/**
 * Cancel makes no callback and only calls fragment.dismiss().
 */
class ConfirmCancelClickListener implements View.OnClickListener {
    final ConfirmDialog fragment;

    ConfirmCancelClickListener(ConfirmDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
