/*
 * Handles the right-hand button of the app list. When at least one row is checked, it starts a
 * backup task over the checked positions. Otherwise it shows a toast saying there is no target.
 */
package com.smart.uninstaller;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

class RightButtonClickListener implements View.OnClickListener {
    final UserAppFragment fragment;

    RightButtonClickListener(UserAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listView.getCheckedItemCount() > 0) {
            // The task is stored on the fragment so that onDestroyView() can cancel it.
            fragment.backupTask = new UserAppBackupTask(fragment);
            fragment.backupTask.execute(new SparseBooleanArray[]{fragment.listView.getCheckedItemPositions()});
        } else {
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.move_app_no_target_to_uninstall),
                    Toast.LENGTH_LONG).show();
        }
    }
}
