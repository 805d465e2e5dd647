/*
 * Starts an app from its list row with an explicit MAIN/LAUNCHER intent, sent through the
 * adapter's context.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.view.View;

import com.smart.uninstaller.model.PackageItem;

/**
 * The user list's row play button: opens the app at the launcher class that UserAppLoadTask keeps
 * as the item's summary.
 */
class UserAppLaunchListener implements View.OnClickListener {
    final UserAppAdapter adapter;
    final PackageItem item;

    UserAppLaunchListener(UserAppAdapter adapter, PackageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The component is the item's package plus its summary. Each listener is built for one
        // item, so the target is fixed at construction.
        intent.setClassName(item.getPackageName(), item.getSummary());
        adapter.context.startActivity(intent);
    }
}
