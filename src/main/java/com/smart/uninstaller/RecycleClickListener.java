/*
 * Handles the restore button of the recycle bin screen, choosing between starting
 * SystemAppRestoreTask, showing RootWarningDialog through the activity's framework fragment
 * manager, and a long toast saying there is no target.
 */
package com.smart.uninstaller;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.smart.uninstaller.dialog.RootWarningDialog;
import com.stericson.RootTools.RootTools;

class RecycleClickListener implements View.OnClickListener {
    final RecycleBinFragment fragment;

    RecycleClickListener(RecycleBinFragment recyclebinfragment) {
        fragment = recyclebinfragment;
    }

    @Override
    public void onClick(View view) {
        // Restore needs at least one checked row and RootTools.isAccessGiven() to be true.
        if (fragment.checkedCount > 0) {
            if (RootTools.isAccessGiven()) {
                // The checked positions are read at click time and passed as the task's only
                // argument.
                new SystemAppRestoreTask(fragment).execute(new SparseBooleanArray[] { fragment.listView.getCheckedItemPositions() });
            } else {
                new RootWarningDialog().show(fragment.getActivity().getFragmentManager(), "2");
            }
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.move_app_no_target_to_uninstall), Toast.LENGTH_LONG).show();
        }
    }
}
