/*
 * Launches an ACTION_SEARCH query built from the "package" argument if some activity resolves it,
 * else shows a toast; the dialog is always dismissed.
 */
package com.smart.uninstaller.dialog;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SearchByPackageListener implements View.OnClickListener {
	final SearchChoiceDialog dialog;
	SearchByPackageListener(SearchChoiceDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEARCH);
		intent.putExtra(SearchManager.QUERY,dialog.getArguments()
				.getString("package"));

		// Checking resolution first keeps startActivity from throwing when no search handler is
		// installed.
		if (intent.resolveActivity(dialog.getActivity().getPackageManager()) != null)
			dialog.startActivity(intent);
		else
			Toast.makeText(dialog.getActivity(),
					"Function not Avalible on Your Phone",
					Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
