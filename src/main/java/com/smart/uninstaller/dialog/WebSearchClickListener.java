/*
 * Opens a SearchChoiceDialog with AppInfoDialog's name and package as arguments, then closes the
 * info dialog.
 */
package com.smart.uninstaller.dialog;

import android.os.Bundle;
import android.view.View;

class WebSearchClickListener implements View.OnClickListener {
    final AppInfoDialog fragment;
    final String name;
    final String packageName;

    WebSearchClickListener(AppInfoDialog fragment, String name, String packageName) {
        this.fragment = fragment;
        this.name = name;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        SearchChoiceDialog dialog = new SearchChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("package", packageName);
        dialog.setArguments(bundle);
        // Shown through the activity's platform fragment manager under tag "4", not the support
        // manager that holds this fragment.
        dialog.show(fragment.getActivity().getFragmentManager(), "4");
        // Dismissal follows show, so the choice dialog is already queued.
        fragment.dismiss();
    }
}
