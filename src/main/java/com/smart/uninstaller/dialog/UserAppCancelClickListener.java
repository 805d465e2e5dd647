package com.smart.uninstaller.dialog;

import android.view.View;

class UserAppCancelClickListener implements View.OnClickListener {
    final UserAppConfirmDialog fragment;

    UserAppCancelClickListener(UserAppConfirmDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Cancel makes no callback and only calls fragment.dismiss().
        fragment.dismiss();
    }
}
