/*
 * Shows the list of disabled apps and lets the user select them and enable them again.
 * onCreateView inflates the layout into the static rootView and creates the main-thread handler.
 * onViewCreated then finds the views, wires the item, select-all and enable-button listeners, and
 * starts AppListLoadTask. onActivityCreated requests a banner ad, which AdVisibilityListener
 * reveals once it loads. The static selectedCount and rootView are shared with the tasks and
 * listeners, and hold the values of the most recently created view.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.smart.uninstaller.dialog.ProgressDialog;
import com.smart.uninstaller.model.PackageItem;

public class DisabledAppsFragment extends Fragment {
    /**
     * Number of selected rows, shared by all instances; the load task resets it and EnableAppsTask
     * lowers it by the number of apps enabled.
     */
    public static int selectedCount = 0;
    public static View rootView;
    Handler handler;
    ListView listView;
    SystemAppAdapter adapter;
    public ProgressDialog progressDialog;
    public PackageItem currentApp;
    public LinearLayout buttonContainer;
    public RelativeLayout progressLayout;
    public LinearLayout contentLayout;
    public TextView emptyView;
    AdView adView;
    private String firstParam;
    private String secondParam;
    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in a static field so the tasks and TotalCountUpdater can find views without a
        // fragment reference; a newer view replaces it.
        rootView = inflater.inflate(R.layout.fragment_disable, null);
        // Created here on the main thread so AppListLoadTask can post label updates from its
        // background thread.
        handler = new Handler();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If either cast fails, it is rethrown with the listener message, so the host must be
            // a MainActivity that implements the interface.
            mListener = (OnFragmentInteractionListener) activity;
            ((MainActivity) activity).setTitleText(getString(R.string.menu_item_disabled_app));

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // firstParam and secondParam stay null when getArguments() returns null.
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout = (RelativeLayout) view.findViewById(R.id.progressLayout);
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
        listView = (ListView) rootView.findViewById(R.id.list);
        buttonContainer = (LinearLayout) rootView.findViewById(R.id.btn_container);
        emptyView = (TextView) rootView.findViewById(R.id.list_empty_view);
        // With item focus off, taps on rows reach the item click listener.
        listView.setItemsCanFocus(false);
        listView.setOnItemClickListener(new DisabledAppItemClickListener(this));
        rootView.findViewById(R.id.btn_right).setOnClickListener(new MoveAppClickListener(this));
        ((CheckBox) rootView.findViewById(R.id.checkbox_select_all)).setOnClickListener(new DisabledAppSelectAllClickListener(this));
        // Started last, after every view field it touches has been assigned.
        new AppListLoadTask(this).execute(new Void[0]);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the layout.
        adView = (AdView) getView().findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.setAdListener(new AdVisibilityListener(this));
        adView.loadAd(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adView is assigned only in onActivityCreated(Bundle), so it may still be null here.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The ad is paused before super.onPause and destroyed before super.onDestroy,
            // mirroring its resume after super.onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
