/*
 * Keeps the fragment's running selection totals in step with taps on the list: each tap moves
 * selectedCount and selectedSize by one item, marks or unmarks that item, and rewrites the
 * summary_selected label from the fragment's selectedFormat.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.smart.uninstaller.model.PackageItem;

class UserAppItemClickListener implements AdapterView.OnItemClickListener {
    final UserAppFragment fragment;

    UserAppItemClickListener(UserAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // The row's checked state is read after this tap. Each tap adds or removes exactly one
        // item from selectedCount and selectedSize, and setSystem records the mark the uninstall
        // loops look for.
        if (((CheckeableRelativeLayout) view).isChecked()) {
            fragment.selectedCount++;
            // For example, checking items of sizes 10 and 30 gives a sum of 40, and unchecking the
            // first then leaves 30.
            fragment.selectedSize += ((PackageItem)parent.getItemAtPosition(position)).getSize();
            ((PackageItem)parent.getItemAtPosition(position)).setSystem(true);
        } else {
            fragment.selectedCount--;
            fragment.selectedSize -= ((PackageItem) parent.getItemAtPosition(position)).getSize();
            ((PackageItem)parent.getItemAtPosition(position)).setSystem(false);
        }

        // For example, with two rows checked the selected line shows a red 2 inside the layout's
        // text.
        String htmlTotal = "<font color='#FF0000'>" + fragment.selectedCount + "</font>";
        String htmlFormattedString = String.format(fragment.selectedFormat, htmlTotal);
        // The label is reached through the static rootView, so it is found in whatever view that
        // field holds at tap time.
        TextView tvTotals = (TextView) UserAppFragment.rootView.findViewById(R.id.summary_selected);
        // Html.fromHtml turns the font tag into a coloured span inside the TextView.
        tvTotals.setText(Html.fromHtml(htmlFormattedString));
    }
}
