/*
 * Hosts the recycle bin screen: a checkable list of .apk backups with total and selected counters,
 * delete and restore buttons, a select-all box and a banner ad. Views are bound in onViewCreated,
 * the ad is loaded in onActivityCreated, and onResume starts a LoadPackagesTask only while no
 * adapter exists, so returning to a live fragment keeps its list. The tasks it holds are cancelled
 * when its view is destroyed. The root view and the selection count are static and are written by
 * the task and by the click listeners.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.smart.uninstaller.model.PackageItem;

public class RecycleBinFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String argParam1;
    private String argParam2;
    public PackageItem appItem;
    public RelativeLayout progressLayout;
    /**
     * Static, so the task and the listeners reach it without a fragment reference; it holds the
     * most recently inflated layout.
     */
    public static View rootView;
    public LinearLayout buttonContainer;
    public TextView emptyView;
    public LinearLayout contentLayout;
    RecycleBinListener listener;
    /**
     * Created on the main thread in onCreateView; the load task posts counter updates to it from
     * its background thread.
     */
    Handler handler;
    /**
     * Shared across instances: row taps add or subtract one, select-all sets it to the row count
     * or zero, the load task resets it, and the restore button requires it to be above zero.
     */
    public static int checkedCount = 0;
    /**
     * Stays null until the load task's onPostExecute assigns it; onResume treats null as not yet
     * loaded.
     */
    SimpleSystemAppAdapter adapter;
    ListView listView;
    public LoadPackagesTask loadTask;
    public AppDeleteTask deleteTask;
    public com.smart.uninstaller.dialog.ProgressDialog dialog;
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params declared on the XML root are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.activity_recycle_bin, null);
        handler = new Handler();
        return rootView;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (RecycleBinListener) activity;
            ((MainActivity) activity)
                    .setTitleText(getString(R.string.recycle_bin_title));
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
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
        // A recreated view shows the list already loaded; onResume() loads only while there is
        // none.
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        listView.setOnItemClickListener(new SystemAppItemClickListener(this));
        rootView.findViewById(R.id.btn_left).setOnClickListener(new RecycleBinDeleteClickListener(this));
        rootView.findViewById(R.id.btn_right).setOnClickListener(new RecycleClickListener(this));
        ((CheckBox) rootView.findViewById(R.id.checkbox_select_all))
                .setOnClickListener(new SelectAllClickListener(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is available here because onActivityCreated runs after onCreateView in the
        // fragment lifecycle.
        adView = (AdView) getView().findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdLoadListener(this));
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // For the load task, cancel(true) makes AsyncTask call onCancelled instead of
        // onPostExecute, so its results never reach the destroyed views.
        if (loadTask != null)
            loadTask.cancel(true);
        if (deleteTask != null)
            deleteTask.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
        if (adapter == null) {
            loadTask = new LoadPackagesTask(this);
            loadTask.execute();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad view's resources before the fragment is destroyed.
        if (adView != null)
            adView.destroy();
        Log.d("Destroy", "");
        // Casts listener to a context, so this must run before onDetach() sets listener to null.
        PreferenceManager.getDefaultSharedPreferences((MainActivity) listener).edit().putBoolean(MainActivity.keySplash, true).commit();
        super.onDestroy();
    }
}
