/*
 * Handles the select-all checkbox. It checks or unchecks every list row and sets each item's
 * getSystem() flag to match, then sets the fragment's selectedCount to the row count or to zero.
 * It then rewrites the selected summary with that count in red, inserted into the fragment's
 * selectedFormat pattern.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.smart.uninstaller.model.PackageItem;

class SelectAllListener implements View.OnClickListener {
    final UserAppFragment fragment;

    SelectAllListener(UserAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CheckBox chkBox = (CheckBox)v;
        if (chkBox.isChecked()) {
            for (int i = 0; i < fragment.adapter.getCount(); i++) {
                // Both the list check state and the item flag are set, because the no-root
                // uninstall chain picks apps by getSystem() rather than by list checks.
                fragment.listView.setItemChecked(i, true);
                ((PackageItem)fragment.adapter.getItem(i)).setSystem(true);
            }
            fragment.selectedCount = fragment.adapter.getCount();
            // The count is wrapped in a red font tag and substituted into selectedFormat, which
            // Html.fromHtml then renders. For example, 12 rows give "<font
            // color='#FF0000'>12</font>".
            String htmlTotal = "<font color='#FF0000'>"+fragment.selectedCount+"</font>";
            String htmlFormattedString = String
                    .format(fragment.selectedFormat,htmlTotal);
            // The view is found through the static rootView, so the layout inflated last is the
            // one updated.
            TextView tvTotals = (TextView) UserAppFragment.rootView.findViewById(R.id.summary_selected);
            tvTotals.setText(Html.fromHtml(htmlFormattedString));
            // Rebinds the rows so they reflect the changed item flags.
            fragment.adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < fragment.adapter.getCount(); i++) {
                fragment.listView.setItemChecked(i, false);
                ((PackageItem)fragment.adapter.getItem(i)).setSystem(false);
            }

            String htmlTotal = "<font color='#FF0000'>0</font>";
            String htmlFormattedString = String
                    .format(fragment.selectedFormat,htmlTotal);
            TextView tvTotals = (TextView) UserAppFragment.rootView.findViewById(R.id.summary_selected);
            tvTotals.setText(Html.fromHtml(htmlFormattedString));
            fragment.selectedCount = 0;
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
