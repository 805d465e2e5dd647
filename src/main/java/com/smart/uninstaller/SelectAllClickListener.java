/*
 * Applies the select-all checkbox to every row of the recycle bin list: each PackageItem's system
 * flag and list check state follow the box, the shared checkedCount becomes the row count or zero,
 * and the selected summary is rewritten before the adapter is told to redraw.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.smart.uninstaller.model.PackageItem;

class SelectAllClickListener implements View.OnClickListener {
	final RecycleBinFragment fragment;

	SelectAllClickListener(RecycleBinFragment recyclebinfragment) {
        fragment = recyclebinfragment;
    }

	@Override
	public void onClick(View view) {
		// A CheckBox toggles itself before its click listener runs, so checked here means the user
		// chose to select all.
		if (((CheckBox) view).isChecked()) {
			for (int i = 0; i < fragment.adapter.getCount(); i++) {
				((PackageItem) fragment.adapter.getItem(i))
						.setSystem(true);
				fragment.listView.setItemChecked(i, true);
			}

			// With 12 rows this sets checkedCount to 12, the value formatted in red into the
			// summary just below.
			fragment.checkedCount = fragment.adapter.getCount();
			String s = "<font color='#FF0000'>" + RecycleBinFragment.checkedCount
					+ "</font>";
			String s1 = String
					.format(fragment
							.getString(R.string.system_app_summary_selected),
                                    new Object[] { s });
			TextView textview = (TextView) RecycleBinFragment.rootView
					.findViewById(R.id.summary_selected);
			textview.setText(Html.fromHtml(s1));
		} else {
			for (int j = 0; j < fragment.adapter.getCount(); j++) {
				((PackageItem) fragment.adapter.getItem(j))
						.setSystem(false);
				fragment.listView.setItemChecked(j, false);
			}

			String s2 = String
					.format(fragment
							.getString(R.string.system_app_summary_selected),
                                    new Object[] { "<font color='#FF0000'>0</font>" });
			TextView textview1 = (TextView) RecycleBinFragment.rootView
					.findViewById(R.id.summary_selected);
			textview1.setText(Html.fromHtml(s2));
			// Zeroed after the text is set, since that text already shows a literal 0.
			fragment.checkedCount = 0;
		}
		fragment.adapter.notifyDataSetChanged();
	}
}
