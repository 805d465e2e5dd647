/*
 * Handles the enable button of DisabledAppsFragment. With nothing selected it shows a toast, and
 * without a license from LicenseChecker it shows the root warning dialog. Otherwise it runs
 * EnableAppsTask on the list's checked positions.
 */
package com.smart.uninstaller;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.shell.root.LicenseChecker;
import com.smart.uninstaller.dialog.RootWarningDialog;

class MoveAppClickListener implements View.OnClickListener {

    final DisabledAppsFragment fragment;

    MoveAppClickListener(DisabledAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.selectedCount > 0) {
            if (LicenseChecker.isLicensed()) {
                // The task's constructor shows its progress dialog before execute starts the
                // background work.
                new EnableAppsTask(fragment).execute(new SparseBooleanArray[]{fragment.listView.getCheckedItemPositions()});
            } else {
                new RootWarningDialog().show(fragment.getActivity().getFragmentManager(), "2");
            }
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.move_app_no_target_to_uninstall), Toast.LENGTH_LONG).show();
        }
    }
}
