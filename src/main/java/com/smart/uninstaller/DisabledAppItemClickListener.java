/*
 * Handles a tap on a disabled-apps row after the ListView has toggled it. It keeps the fragment's
 * selected count, the item's flag and the selected summary line in step with the row's checked
 * state.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.smart.uninstaller.model.PackageItem;

class DisabledAppItemClickListener implements AdapterView.OnItemClickListener {
    final DisabledAppsFragment fragment;

    DisabledAppItemClickListener(DisabledAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Every row view must be a CheckeableRelativeLayout, or this cast fails.
        CheckeableRelativeLayout itemLayout = (CheckeableRelativeLayout) view;
        // The row's checked state is mirrored into PackageItem.setSystem, and EnableAppsTask later
        // picks apps by that flag. The shared count moves by one each way.
        if (itemLayout.isChecked()) {
            fragment.selectedCount++;
            ((PackageItem) parent.getItemAtPosition(position)).setSystem(true);
        } else {
            fragment.selectedCount--;
            ((PackageItem) parent.getItemAtPosition(position)).setSystem(false);
        }
        // The count goes into the string as HTML. For example, 3 becomes "<font
        // color='#FF0000'>3</font>" before formatting.
        String totalText = "<font color='#FF0000'>" + fragment.selectedCount + "</font>";
        // The select-all listener uses the same summary string and red markup, so both show the
        // count the same way.
        totalText = String.format(fragment.getString(R.string.system_app_summary_selected), totalText);
        ((TextView) fragment.rootView.findViewById(R.id.summary_selected)).setText(Html.fromHtml(totalText));
    }
}
