/*
 * Opens the batch-rename name dialog from the more-buttons menu, or shows a toast when nothing is
 * selected.
 */
package com.smart.uninstaller.dialog;

import android.view.View;
import android.widget.Toast;

import com.smart.uninstaller.R;

class BatchRenameListener implements View.OnClickListener {
    final ApkMoreButtonsDialog owner;
    BatchRenameListener(ApkMoreButtonsDialog dialog){
        owner=dialog;
    }

    @Override
    public void onClick(View view) {
        // The action is blocked only when both counts are zero or below. For example, checkedCount
        // 0 with selectedTotal 3 still opens the dialog.
        if(owner.checkedCount<=0&&owner.selectedTotal<=0){
            Toast.makeText(owner.getActivity(),owner.getString(R.string.move_app_no_target_to_uninstall),Toast.LENGTH_LONG).show();
        }else{
            FileNameDialog dialog = new FileNameDialog();
            dialog.show(owner.getFragmentManager(), "");
            owner.dismiss();
        }
    }
}
