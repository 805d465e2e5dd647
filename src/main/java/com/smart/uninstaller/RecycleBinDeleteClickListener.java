/*
 * Delete button handler for the recycle bin. The fragment's checkedCount picks the branch, while
 * the positions handed to the task come from the ListView itself.
 */
package com.smart.uninstaller;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

class RecycleBinDeleteClickListener implements View.OnClickListener{
	final RecycleBinFragment fragment;
	RecycleBinDeleteClickListener(RecycleBinFragment recyclebinfragment) {
		fragment = recyclebinfragment;
	}

	@Override
	public void onClick(View view) {
		// Starts AppDeleteTask on the checked positions when any row is checked; otherwise shows a
		// toast.
		if (fragment.checkedCount > 0) 
				new AppDeleteTask(fragment).execute(new SparseBooleanArray[] { fragment.listView.getCheckedItemPositions() });
			
		else {
			// Uses the same no-target message as the system-app uninstall button.
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.move_app_no_target_to_uninstall), Toast.LENGTH_LONG)
					.show();
		}

	}
}
