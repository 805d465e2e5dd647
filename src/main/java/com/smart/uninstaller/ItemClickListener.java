/*
 * Keeps the fragment's static selection counters in step with taps on the list. A tap that leaves
 * the row checked raises one category counter and selectedCount and expands the item; a tap that
 * unchecks it does the reverse. The selected summary is then rewritten with the count in red HTML.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.smart.uninstaller.files.FileItem;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final ManagerApkFragment owner;

	ItemClickListener(ManagerApkFragment managerapkfragment) {
		owner = managerapkfragment;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if (((CheckeableRelativeLayout) view).isChecked()) {
			// Only the first matching flag picks the counter: an item with both getRunning and
			// getSystem true counts in newerChecked alone.
			if (((FileItem) owner.adapter.getItem(i)).getChecked()) {
				ManagerApkFragment.installedChecked++;
			} else if (((FileItem) owner.adapter.getItem(i)).getRunning()) {
				ManagerApkFragment.newerChecked++;
			} else if (((FileItem) owner.adapter.getItem(i)).getSystem()) {
				ManagerApkFragment.olderChecked++;
			} else if (((FileItem) owner.adapter.getItem(i)).getHidden()) {
				ManagerApkFragment.duplicateChecked++;
			} else {
				ManagerApkFragment.otherChecked++;
			}
			ManagerApkFragment.selectedCount++;
			((FileItem) adapterview.getItemAtPosition(i)).setExpanded(true);
		} else {
			// The same order of checks is kept here so a deselection lowers the counter its
			// selection raised.
			if (((FileItem) owner.adapter.getItem(i)).getChecked()) {
				ManagerApkFragment.installedChecked--;
			} else if (((FileItem) owner.adapter.getItem(i)).getRunning()) {
				ManagerApkFragment.newerChecked--;
			} else if (((FileItem) owner.adapter.getItem(i)).getSystem()) {
				ManagerApkFragment.olderChecked--;
			} else if (((FileItem) owner.adapter.getItem(i)).getHidden()) {
				ManagerApkFragment.duplicateChecked--;
			} else {
				ManagerApkFragment.otherChecked--;
			}
			ManagerApkFragment.selectedCount--;
			((FileItem) adapterview.getItemAtPosition(i)).setExpanded(false);
		}
		String s = (new StringBuilder())
				.append("<font color='#FF0000'>")
				.append(ManagerApkFragment.selectedCount)
				.append("</font>").toString();
		String s1 = String.format(owner.selectedSummaryFormat, new Object[] { s });
		((TextView) ManagerApkFragment.rootView.findViewById(R.id.summary_selected))
				.setText(Html.fromHtml(s1));
	}
}
