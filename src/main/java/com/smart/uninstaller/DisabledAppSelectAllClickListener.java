/*
 * Select-all checkbox for the disabled-apps list. Checking it checks and flags every row and sets
 * the count to the row total; unchecking it clears them all and sets the count to zero. Either way
 * the selected summary is rewritten and the rows are redrawn.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.smart.uninstaller.model.PackageItem;

class DisabledAppSelectAllClickListener implements View.OnClickListener {
    final DisabledAppsFragment fragment;

    DisabledAppSelectAllClickListener(DisabledAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // isChecked() already reflects the state after this click.
        CheckBox cb = (CheckBox) view;
        if (cb.isChecked()) {
            // Both the list's checked state and each item's setSystem flag are set, because
            // EnableAppsTask reads only the flag.
            for (int i = 0; i < fragment.adapter.getCount(); i++) {
                // Every adapter position is set, including rows not on screen, because the
                // ListView keeps checked state by position.
                fragment.listView.setItemChecked(i, true);
                ((PackageItem) fragment.adapter.getItem(i)).setSystem(true);
            }
            // When everything is selected, the count equals the adapter size. For example, with 12
            // rows it becomes 12.
            fragment.selectedCount = fragment.adapter.getCount();
            String totalText = "<font color='#FF0000'>" + fragment.selectedCount + "</font>";
            totalText = String.format(fragment.getString(R.string.system_app_summary_selected), totalText);
            ((TextView) fragment.rootView.findViewById(R.id.summary_selected)).setText(Html.fromHtml(totalText));
            fragment.adapter.notifyDataSetChanged();
        } else {
            // Clears the same two states that the checked branch sets, one position at a time.
            for (int i = 0; i < fragment.adapter.getCount(); i++) {
                fragment.listView.setItemChecked(i, false);
                ((PackageItem) fragment.adapter.getItem(i)).setSystem(false);
            }
            // The summary is built from a literal 0 rather than from selectedCount, so it reads 0
            // even though the field is reset only afterwards.
            String totalText = String.format(fragment.getString(R.string.system_app_summary_selected), "<font color='#FF0000'>" + 0 + "</font>");
            ((TextView) fragment.rootView.findViewById(R.id.summary_selected)).setText(Html.fromHtml(totalText));
            // notifyDataSetChanged redraws the rows so their checkboxes match the cleared state.
            fragment.selectedCount = 0;
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
