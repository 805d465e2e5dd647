/*
 * Handles a tap on a row's remove button in MainAppAdapter. If LicenseChecker allows it, the row
 * is marked checked and ConfirmDialog opens for that one position; otherwise RootWarningDialog
 * opens.
 */
package com.smart.uninstaller;

import android.os.Bundle;
import android.view.View;

import com.common.check.LicenseChecker;
import com.smart.uninstaller.model.PackageItem;
import com.smart.uninstaller.dialog.ConfirmDialog;
import com.smart.uninstaller.dialog.RootWarningDialog;

class RemoveClickListener implements View.OnClickListener{
    final MainAppAdapter adapter;

    RemoveClickListener(MainAppAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v){
        // The position comes from the tag that MainAppAdapter.getView set on this button, and it
        // indexes the adapter's current, possibly filtered, items.
        int position = ((Integer) v.getTag()).intValue();

        Bundle args = new Bundle();
        args.putInt("count", 1);
        args.putBoolean("single", true);
        args.putInt("position", position);

        if (LicenseChecker.isAllowed()) {
            args.putBoolean("disable", false);

            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setArguments(args);

            ((PackageItem) this.adapter.items.get(position)).setSystem(true);
            // Notifying before show redraws the row as checked while the dialog is up.
            this.adapter.notifyDataSetChanged();

            dialog.show(this.adapter.activityRef.get().getSupportFragmentManager(), "2");
        } else {
            RootWarningDialog rootDialog = new RootWarningDialog();

            rootDialog.show(this.adapter.activityRef.get().getSupportFragmentManager(), "2");
        }
    }
}
