/*
 * Handles the move-to-directory button. With any selection it calls the host's showManageSearch
 * and closes the menu; otherwise it shows a toast.
 */
package com.smart.uninstaller.dialog;

import android.view.View;
import android.widget.Toast;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

class MoveToDirectoryListener implements View.OnClickListener {
    final ApkMoreButtonsDialog owner;
    MoveToDirectoryListener(ApkMoreButtonsDialog dialog){
        owner=dialog;
    }

    @Override
    public void onClick(View view) {
        // Same guard as batch rename: the toast appears only when checkedCount and selectedTotal
        // are both zero or below.
        if(owner.checkedCount<=0&&owner.selectedTotal<=0){
            Toast.makeText(owner.getActivity(),owner.getString(R.string.move_app_no_target_to_uninstall),Toast.LENGTH_LONG).show();
        }else{
            ((MainActivity) owner.callbacks).showManageSearch();
            owner.dismiss();
        }
    }
}
