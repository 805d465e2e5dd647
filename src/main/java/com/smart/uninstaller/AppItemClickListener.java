/*
 * Keeps the fragment's selected count and selected byte total in step with each tap, marking the
 * item through setSystem(), then rewrites the selected summary and the uninstall button label.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.smart.uninstaller.model.PackageItem;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AppsFragment fragment;

    AppItemClickListener(AppsFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's checked state decides add or subtract; e.g. checking a 2048-byte item while
        // one 1024-byte item is selected gives count 2 and size 3072.
        if (((CheckeableRelativeLayout) view).isChecked()) {
            fragment.selectedCount++;
            fragment.selectedSize += ((PackageItem) parent.getItemAtPosition(position)).getSize();
            ((PackageItem) parent.getItemAtPosition(position)).setSystem(true);
            fragment.listView.setItemChecked(position, true);
        } else {
            fragment.selectedCount--;
            fragment.selectedSize -= ((PackageItem) parent.getItemAtPosition(position)).getSize();
            ((PackageItem) parent.getItemAtPosition(position)).setSystem(false);
            fragment.listView.setItemChecked(position, false);
        }
        String formatted = "<font color='#FF0000'>" + fragment.selectedCount + "</font>";
        String customized = String.format(fragment.selectedTemplate, formatted);
        // rootView is static, so this is the most recently inflated fragment view.
        TextView summaryText = (TextView) AppsFragment.rootView.findViewById(R.id.summary_selected);
        summaryText.setText(Html.fromHtml(customized));
        Button uninstallBtn = (Button) AppsFragment.rootView.findViewById(R.id.btn_uninstall);
        // With a 3072-byte total, formatSize gives "3.0KB", so the label ends in [3.0KB].
        uninstallBtn.setText(fragment.getString(R.string.main_activity_name) + "[" + fragment.formatSize(fragment.selectedSize) + "]");
    }
}
