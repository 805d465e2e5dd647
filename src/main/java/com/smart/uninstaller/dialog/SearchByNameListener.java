/*
 * Starts a search with the "name" argument as query when an activity can handle ACTION_SEARCH,
 * otherwise shows a short toast; dismisses either way.
 */
package com.smart.uninstaller.dialog;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SearchByNameListener implements View.OnClickListener{
	final SearchChoiceDialog dialog;
	SearchByNameListener(SearchChoiceDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEARCH);
		intent.putExtra(SearchManager.QUERY,dialog.getArguments()
				.getString("name"));

		// resolveActivity returns null when no activity matches, a case in which startActivity
		// would throw.
		if (intent.resolveActivity(dialog.getActivity().getPackageManager()) != null)
			dialog.startActivity(intent);
		else
			Toast.makeText(dialog.getActivity(), "Function not Avalible on Your Phone",
					Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}

}
