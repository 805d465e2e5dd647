/*
 * Shows the app list with selection, search and sorting, and launches the background tasks that
 * act on the checked rows. Lifecycle order matters: onAttach binds the listener, onCreateView
 * inflates the layout and captures the summary templates, and onViewCreated wires the list and
 * writes zero counts into those templates. onActivityCreated then enables the options menu and
 * loads the ad, and onResume starts AppLoadTask when the adapter is empty. AppItemClickListener
 * and AppLongClickListener read and update this fragment's fields through the static rootView and
 * package fields. onDestroyView cancels each stored task.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.smart.uninstaller.dialog.CompressDialog;
import com.smart.uninstaller.dialog.ConfirmDialog;
import com.smart.uninstaller.dialog.ProgressDialog;
import com.smart.uninstaller.dialog.RootWarningDialog;
import com.smart.uninstaller.dialog.SystemAppMoreDialog;
import com.smart.uninstaller.model.PackageItem;
import com.stericson.RootTools.RootTools;

import java.util.Collections;
import java.util.Comparator;

/**
 * Lists apps with selection, search and sorting, and starts the share, disable and uninstall tasks
 * once RootTools.isAccessGiven() is true.
 */
public class AppsFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, Filter.FilterListener {
    /**
     * Raw Comparator instances, shared by all instances and used by the sort methods below.
     */
    public static final Comparator nameComparator = new SystemAppNameComparator();
    public static final Comparator timeComparator = new TimeComparator();
    public static final Comparator sizeComparator = new SystemAppSizeComparator();
    /**
     * Static, so it holds the view of whichever instance inflated last; AppItemClickListener reads
     * it through the class.
     */
    public static View rootView;
    AdView adView;
    Handler handler;
    MainAppAdapter listAdapter;
    public Context appContext;
    int pendingCount = 0;
    /**
     * Format strings taken from the summary TextViews' layout text in onCreateView; each is
     * formatted with one String argument, the red count markup.
     */
    String selectedTemplate;
    String totalTemplate;
    public PackageItem currentItem;
    /**
     * Sum in bytes of the selected items' sizes, kept by AppItemClickListener and shown on the
     * uninstall button through formatSize.
     */
    long selectedSize = 0;
    public AppLoadTask loadTask;
    public SystemAppZipShareTask shareTask;
    public DisableTask disableTask;
    public SystemAppUninstallTask rowUninstallTask;
    public UninstallAllTask uninstallTask;
    public CompressDialog compressDialog;
    public ProgressDialog progressDialog;
    private String argument1;
    private String argument2;
    private AppActionCallback listener;
    public ConfirmDialog confirmDialog;
    /**
     * Number of selected rows, kept by AppItemClickListener; the share and disable menu actions
     * require it to be above zero.
     */
    int selectedCount;
    public RelativeLayout progressLayout;
    public LinearLayout contentLayout;


    /**
     * Scales by 10^digits, rounds to a whole number and scales back, e.g. roundTo(1.4648, 2) is
     * 146 / 100 = 1.46.
     */
    private double roundTo(double value, int digits) {
        return Math.round(Math.pow(10, digits) * value) / Math.pow(10, digits);
    }
    /**
     * Bytes are first cut to whole KB by integer division, e.g. 1536000 bytes gives 1500 KB, then
     * 1.4648 MB, printed as "1.46MB".
     */
    String formatSize(long dataSize) {
        long kb = dataSize / 1024;
        if (kb < 1024) {
            // kb is already whole, so this always ends in ".0KB", e.g. "512.0KB".
            return String.valueOf(roundTo(kb, 2)) + "KB";
        }
        float mb = (float) kb / 1024;
        if (mb < 1024) {
            return String.valueOf(roundTo(mb, 2)) + "MB";
        }
        float gb = mb / 1024;
        if (gb < 1024) {
            // Gigabytes are printed without rounding.
            return String.valueOf(gb) + "GB";
        }
        // Reached only from 1024 GB up, and printed as whole KB.
        return String.valueOf(kb) + "KB";
    }

    ListView listView;

    /**
     * Re-setting the same adapter makes the ListView rebuild its rows; redisplayAdapter and
     * refreshListAdapter do the same.
     */
    public void resetAdapter() {
        listView.setAdapter(listAdapter);
    }

    public void redisplayAdapter() {
        listView.setAdapter(listAdapter);
    }

    public void sortByTime() {
        // Sorts the list that getItems() returns, then re-sets the adapter so the new order is
        // drawn.
        Collections.sort(listAdapter.getItems(), AppsFragment.timeComparator);
        listView.setAdapter(listAdapter);
    }

    public void sortByName() {
        Collections.sort(listAdapter.getItems(), AppsFragment.nameComparator);
        listView.setAdapter(listAdapter);
    }

    public void sortBySize() {
        Collections.sort(listAdapter.getItems(), AppsFragment.sizeComparator);
        listView.setAdapter(listAdapter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // appContext is set only on the first view creation and then kept.
        if (appContext == null) {
            appContext = getActivity().getApplicationContext();
            Log.d("paso", "null");
        }
        Log.d("paso", "onCreateView");

        rootView = inflater.inflate(R.layout.apps_fragment, container, false);
        handler = new Handler();
        // The templates must be read here, before onViewCreated overwrites these TextViews with
        // formatted counts; prefixing "" turns the CharSequence into a String.
        totalTemplate = "" + ((TextView) rootView.findViewById(R.id.summary_total)).getText();
        selectedTemplate = "" + ((TextView) rootView.findViewById(R.id.summary_selected)).getText();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("paso", "onAttach");
        try {
            // The activity must be both an AppActionCallback and a MainActivity; if either cast
            // fails, a ClassCastException is rethrown.
            listener = (AppActionCallback) activity;
            MainActivity activity2 = (MainActivity) activity;
            activity2.setTitleText(getString(R.string.system_app_title));
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() may be null when no arguments were passed; both fields then stay null.
        if (getArguments() != null) {
            argument1 = getArguments().getString("param1");
            argument2 = getArguments().getString("param2");
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // While the saved drawerOpen flag is true an empty menu is inflated, so search and the
        // actions are hidden.
        if (prefs.getBoolean("drawerOpen", false) == true) {
            inflater.inflate(R.menu.empty, menu);
        } else {
            inflater.inflate(R.menu.systemactionarmenu, menu);
            MenuItem searchItem = menu.findItem(R.id.grid_default_search);
            // The SearchView is built in code and set as the search item's action view, with this
            // fragment receiving query and close events.
            SearchView searchView = new SearchView(getActivity());

            searchView.setQueryHint("Type to Search");
            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(this);
            searchItem.setActionView(searchView);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        Log.d("paso", "onViewCreated");

        ArcProgress progress = (ArcProgress) view.findViewById(R.id.view);
        progress.setIndeterminate(true);

        progressLayout = (RelativeLayout) view.findViewById(R.id.progressLayout);
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
        // Both summaries start at 0 in red until a selection changes them.
        String formatted = String.format(selectedTemplate, "<font color='#FF0000'>" + 0 + "</font>");
        TextView summaryText = (TextView) view.findViewById(R.id.summary_selected);
        summaryText.setText(Html.fromHtml(formatted));
        formatted = String.format(totalTemplate, "<font color='#FF0000'>" + 0 + "</font>");
        summaryText = (TextView) rootView.findViewById(R.id.summary_total);
        summaryText.setText(Html.fromHtml(formatted));
        listView = (ListView) rootView.findViewById(R.id.list);
        // The adapter survives view recreation, so loaded items are kept and onResume skips
        // reloading.
        if (listAdapter == null) {
            listAdapter = new MainAppAdapter((MainActivity) getActivity());
        }
        listView.setAdapter(listAdapter);
        listView.setItemsCanFocus(false);
       listView.setOnItemLongClickListener(new AppLongClickListener(this));
        listView.setOnItemClickListener(new AppItemClickListener(this));
        confirmDialog = new ConfirmDialog();
        View uninstallBtn = rootView.findViewById(R.id.btn_uninstall);
        uninstallBtn.setOnClickListener(new SystemAppUninstallClickListener(this));

    }

    /**
     * true runs DisableTask and false runs UninstallAllTask, both over the checked positions. If
     * RootTools.isAccessGiven() is false, only a warning dialog is shown.
     */
    public void startRemoval(boolean disable) {
        if (RootTools.isAccessGiven() == true) {
            if (disable) {
                disableTask = new DisableTask(this);
                disableTask.execute(new SparseBooleanArray[]{listView.getCheckedItemPositions()});
            } else {
                uninstallTask = new UninstallAllTask(this);
                uninstallTask.execute(new SparseBooleanArray[]{listView.getCheckedItemPositions()});
            }
        } else {
            RootWarningDialog rootWarning = new RootWarningDialog();
            rootWarning.show(getActivity().getFragmentManager(), "2");
        }

    }

    @Override
    public boolean onClose() {
        // Returning false lets SearchView apply its default close behavior.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The count comes from selectedCount, while the rows the tasks act on come from the
        // ListView's checked positions.
        int selected = selectedCount;
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        switch (item.getItemId()) {
            case R.id.share:
                // Share runs SystemAppZipShareTask on the checked positions; with nothing selected
                // only a toast appears.
                if (selected > 0) {
                    shareTask = new SystemAppZipShareTask(this);
                    shareTask.execute(new SparseBooleanArray[]{checked});
                } else
                    Toast.makeText(getActivity(), getString(R.string.move_app_no_target_to_uninstall), Toast.LENGTH_LONG).show();
                break;
            case R.id.disable:
                if (selected > 0) {
                    Bundle args = new Bundle();
                    args.putBoolean("disable", true);
                    args.putInt("count", selected);
                    // Without root access a RootWarningDialog replaces the confirm dialog; the
                    // confirm dialog receives disable=true and the selected count.
                    if (RootTools.isAccessGiven() == true) {
                        confirmDialog.setArguments(args);
                        confirmDialog.show(getActivity().getFragmentManager(), "2");
                    } else {
                        RootWarningDialog rootWarning = new RootWarningDialog();
                        rootWarning.show(getActivity().getFragmentManager(), "2");
                    }
                } else
                    Toast.makeText(getActivity(), getString(R.string.move_app_no_target_to_uninstall), Toast.LENGTH_LONG).show();
                break;
            case R.id.more:
                SystemAppMoreDialog menuDialog = new SystemAppMoreDialog();
                menuDialog.show(getActivity().getFragmentManager(), "1");
                break;
            default:
                break;
        }
        // Returns true for every item id, including unknown ones, so the menu event counts as
        // handled.
        return true;
    }

    /**
     * Every query change refilters the adapter, with this fragment as the listener. Returns false,
     * as onQueryTextSubmit(String) also does.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        listAdapter.getFilter().filter(newText, this);
        return false;
    }

    public void refreshListAdapter() {
        listView.setAdapter(listAdapter);
    }

    /**
     * Keeps the task in rowUninstallTask so onDestroyView can cancel it; the int is passed as its
     * single parameter.
     */
    public void startRowUninstall(int selected) {
        rowUninstallTask = new SystemAppUninstallTask(this);
        rowUninstallTask.execute(new Integer[]{selected});
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        listAdapter.getFilter().filter(query, this);
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onResume casts listener to MainActivity, so it relies on the fragment being attached.
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enabling the options menu here leads to onCreateOptionsMenu being called.
        setHasOptionsMenu(true);
        Log.d("paso", "onActivityCreated");

        // getView() is the view returned by onCreateView, which holds the AdView.
        adView = (AdView) getView().findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new SystemAppAdListener(this));
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) also interrupts each running worker thread.
        if (loadTask != null)
            loadTask.cancel(true);
        if (shareTask != null)
            shareTask.cancel(true);
        if (disableTask != null)
            disableTask.cancel(true);
        if (rowUninstallTask != null)
            rowUninstallTask.cancel(true);
        if (uninstallTask != null)
            uninstallTask.cancel(true);
    }

    /**
     * Filtering results need no follow-up here.
     */
    @Override
    public void onFilterComplete(int count) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
        // The list is loaded only while the adapter is empty, so returning to this fragment does
        // not reload it.
        if (listAdapter.getCount() == 0) {
            loadTask = new AppLoadTask(this, ((MainActivity) listener).getPackageManager());
            loadTask.execute(new Void[0]);
        }

    }

    @Override
    public void onPause() {
        // The AdView is paused, resumed and destroyed alongside the fragment.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

}
