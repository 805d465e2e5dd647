/*
 * Keeps the shared selection count and each PackageItem's system flag in step with taps on rows,
 * then rewrites the selected summary.
 */
package com.smart.uninstaller;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.smart.uninstaller.model.PackageItem;

class SystemAppItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final RecycleBinFragment fragment;

	SystemAppItemClickListener(RecycleBinFragment recyclebinfragment) {
        fragment = recyclebinfragment;
    }

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The list toggles the row's checked state before calling this, so checked means the tap
		// selected it: with 3 selected, checking a fourth row gives 4 and unchecking one gives 2.
		if (((CheckeableRelativeLayout) view).isChecked()) {
			fragment.checkedCount = ((RecycleBinFragment.checkedCount) + 1);
			((PackageItem) adapterview.getItemAtPosition(i)).setSystem(true);
		} else {
			fragment.checkedCount = ((RecycleBinFragment.checkedCount) - 1);
			((PackageItem) adapterview.getItemAtPosition(i)).setSystem(false);
		}
		String s = "<font color='#FF0000'>" + RecycleBinFragment.checkedCount
				+ "</font>";
		String s1 = String.format(
                fragment.getString(R.string.system_app_summary_selected), new Object[] { s });
		// rootView is static, so fragment.rootView is the same view that
		// RecycleBinFragment.rootView names elsewhere.
		TextView textview = (TextView) fragment.rootView
				.findViewById(R.id.summary_selected);
		textview.setText(Html.fromHtml(s1));
	}
}
