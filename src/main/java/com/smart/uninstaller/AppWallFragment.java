/*
 * Fragment that shows a list of other apps loaded through MoreAppsLoader. onAttach stores the host
 * activity and sets the title on it. onCreateView then inflates the layout, finds the list,
 * progress and empty views, and starts the load with an AppListCallback bound to this fragment.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.smart.uninstaller.lib.MoreAppsLoader;
import com.smart.uninstaller.lib.moreapps.MoreAppsAdapter;

public class AppWallFragment extends Fragment{
	private PlaceholderInterface listener;
	public Activity activity;
	/**
	 * Start loading the app list
	 */

	private void loadApps(){
		// The spinner appears only while no adapter exists yet; on a reload with an adapter
		// already present, both helper views stay hidden.
		if(adapter==null){
			progressView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		else{
			progressView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
		// Uses the activity field, which onAttach sets before onCreateView runs.
		MoreAppsLoader.startLoad(activity, new AppListCallback(this));
	}
	MoreAppsAdapter adapter;
	ListView listView;
	View progressView,emptyView;
	Handler  handler;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root=inflater.inflate(R.layout.fragment_app_wall, container, false);
		// Created on the thread running onCreateView, the main thread, so it posts work to the UI.
		handler=new Handler();
		listView=(ListView) root.findViewById(R.id.listView);
		progressView=root.findViewById(R.id.progressBar);
		emptyView=root.findViewById(R.id.empty);
		loadApps();
		return root;
	}
	@Override
	public void onAttach(Activity activity) {
		 super.onAttach(activity);
	        try {
	            // The host must implement PlaceholderInterface and also be a MainActivity; if
	            // either cast fails, the exception is rethrown with a message.
	            listener = (PlaceholderInterface) activity;
	            this.activity=activity;
	            ((MainActivity)activity).setTitleText(getString(R.string.menu_more_app));
	        } catch (ClassCastException e) {
	            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
	        }
	}
	@Override
	public void onDetach() {
		super.onDetach();
		listener=null;
	}
}
