/*
 * Starts duplicate deletion from the more-buttons menu by passing the duplicate count to a
 * confirmation dialog, or shows a toast when the count is zero.
 */
package com.smart.uninstaller.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

class DeleteDuplicatesListener implements View.OnClickListener{
    final ApkMoreButtonsDialog owner;
    DeleteDuplicatesListener(ApkMoreButtonsDialog dialog){
        owner=dialog;
    }

    @Override
    public void onClick(View view) {
        if(owner.duplicateCount>0){
            // Requires a host that is a MainActivity and is still attached. Any other host type
            // throws ClassCastException.
            MainActivity mainActivity=(MainActivity) owner.callbacks;
            mainActivity.onDrawerStateChanged(true);
            DuplicateDeleteDialog dialog=new DuplicateDeleteDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("count",owner.duplicateCount);
            dialog.setArguments(bundle);
            // The dialog is shown on the activity's platform fragment manager, not on this
            // fragment's own manager.
            dialog.show(owner.getActivity().getFragmentManager(),"");
            owner.dismiss();
        }else{
            Toast.makeText(owner.getActivity(),owner.getString(R.string.apk_file_btn_delete_all_duplicate_none),Toast.LENGTH_LONG).show();
        }
    }
}
