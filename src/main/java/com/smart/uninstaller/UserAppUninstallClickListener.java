/*
 * Gates the uninstall action on the fragment's selectedCount, passing the count to the fragment's
 * shared uninstall dialog or warning with a toast.
 */
package com.smart.uninstaller;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class UserAppUninstallClickListener implements View.OnClickListener {
    final UserAppFragment fragment;

    UserAppUninstallClickListener(UserAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the confirmation dialog with the selected count and the "user" flag. With nothing
        // selected, only a toast is shown.
        if (fragment.selectedCount > 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("user",true);
            bundle.putInt("count",fragment.selectedCount);
            // The same dialog instance is reused. setArguments throws if the fragment is already
            // active, so each click expects the previous showing to be closed.
            fragment.uninstallDialog.setArguments(bundle);
            // The dialog is shown under the tag "2" on the activity's framework FragmentManager.
            fragment.uninstallDialog.show(fragment.getActivity().getFragmentManager(), "2");

        } else {
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.move_app_no_target_to_uninstall),
                    Toast.LENGTH_LONG).show();
        }
    }
}
