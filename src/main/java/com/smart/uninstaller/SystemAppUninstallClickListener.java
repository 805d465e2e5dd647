/*
 * Uninstall button handler on the system-apps screen. With a selection, it opens either the
 * fragment's confirm dialog with the count or a root warning. On every click it also records a
 * preference and resets the list adapter.
 */
package com.smart.uninstaller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.smart.uninstaller.dialog.RootWarningDialog;
import com.stericson.RootTools.RootTools;

class SystemAppUninstallClickListener implements View.OnClickListener {
    final AppsFragment fragment;

    SystemAppUninstallClickListener(AppsFragment f) {
        fragment = f;
    }

    /**
     * With nothing selected, only a toast appears. Otherwise the confirm dialog opens if
     * RootTools.isAccessGiven() is true, and a warning dialog if not.
     */
    public void onClick(View v) {
        if (fragment.selectedCount > 0) {
            Bundle args = new Bundle();
            args.putInt("count", fragment.selectedCount);
            if (RootTools.isAccessGiven() == true) {
                args.putBoolean("disable", false);
                // The fragment's single confirm dialog is reused, and its arguments are replaced
                // each time it opens.
                fragment.confirmDialog.setArguments(args);
                fragment.confirmDialog.show(fragment.getActivity().getFragmentManager(), "2");
            } else {
                // A new warning dialog is made on each click, under the same tag as the confirm
                // dialog.
                RootWarningDialog rootWarning = new RootWarningDialog();
                rootWarning.show(fragment.getActivity().getFragmentManager(), "2");
            }
        } else
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.move_app_no_target_to_uninstall), Toast.LENGTH_LONG).show();
        // Runs on every click, whichever branch ran: commit() writes "test" synchronously, and the
        // adapter is set again.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        prefs.edit().putBoolean("test", true).commit();
        // Setting the same adapter again makes the ListView rebuild its rows.
        fragment.listView.setAdapter(fragment.listAdapter);
    }
}
