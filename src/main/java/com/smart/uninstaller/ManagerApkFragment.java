/*
 * Lists APK files in a filterable ListView and runs bulk actions on the checked rows. Selection
 * state sits in static counters shared with the listener classes: per-category totals,
 * per-category checked counts and selectedCount, which ItemClickListener and the checkX methods
 * keep in step. Lifecycle order matters: onCreateView captures the summary format strings,
 * onViewCreated wires the list, buttons and adapter, onActivityCreated loads the banner ad,
 * onResume scans when the list is empty, and onDestroyView cancels the tasks. The callback methods
 * it implements re-sort or reset the adapter so the list redraws.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.smart.uninstaller.dialog.ApkFileMoreDialog;
import com.smart.uninstaller.dialog.ApkInstallCallback;
import com.smart.uninstaller.dialog.CompressDialog;
import com.smart.uninstaller.dialog.DuplicateDeleteCallback;
import com.smart.uninstaller.dialog.FileNameHost;
import com.smart.uninstaller.dialog.MoreButtonsHost;
import com.smart.uninstaller.dialog.MoveCallback;
import com.smart.uninstaller.dialog.MoveProgressDialog;
import com.smart.uninstaller.dialog.ProgressDialog;
import com.smart.uninstaller.dialog.RecycleBinCallback;
import com.smart.uninstaller.dialog.RecycleBinDeleteDialog;
import com.smart.uninstaller.files.FileItem;

import java.util.Collections;
import java.util.Comparator;

public class ManagerApkFragment extends Fragment implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, Filter.FilterListener, MoveCallback, FileNameHost,
        DuplicateDeleteCallback, RecycleBinCallback, ApkInstallCallback,
        MoreButtonsHost {

    /**
     * Fills the list; started from onResume when the adapter is empty and from onActivityResult
     * after installs, and cancelled in onDestroyView.
     */
    public ScanTask loadTask;

    /**
     * Per-category item counts, static so the listener classes read them through the class; the
     * checkX methods take them as a category's count when all its rows are selected.
     */
    static int otherTotal;
    static int installedTotal;
    static int runningTotal;
    static int duplicateTotal;
    static int olderTotal;
    static int newerTotal;

    /**
     * Each task is kept in a field so onDestroyView can cancel it; every start replaces the
     * previous instance.
     */
    public DuplicateDeleteTask duplicateDeleteTask;
    public ApkDeleteTask deleteTask;
    public RenameTask renameTask;
    public MoveTask moveTask;
    public ZipShareTask shareTask;

    /**
     * Assigned in onActivityCreated; AdShowListener reveals it once an ad loads.
     */
    AdView adView;

    /**
     * Static so ItemClickListener can reach the selected summary; holds the view inflated by the
     * latest onCreateView.
     */
    static View rootView;
    /**
     * Number of checked rows; ItemClickListener moves it by one per tap, the checkX methods
     * recompute it, and share, install and uninstall only show a toast while it is not above zero.
     */
    static int selectedCount,pendingCount=0;
    /**
     * ItemClickListener maps getChecked, getRunning, getSystem and getHidden items to
     * installedChecked, newerChecked, olderChecked and duplicateChecked, and all others to
     * otherChecked.
     */
    static int otherChecked;
    static int installedChecked;
    static int newerChecked;
    static int duplicateChecked;
    static int olderChecked;

    /**
     * Each orders by what its code compares: nameComparator by getName through a locale Collator,
     * sizeComparator by getModified, dateComparator by getSize, selectedFirstComparator puts
     * getChecked items first.
     */
    static final Comparator nameComparator = new NameComparator();
    private static final Comparator selectedFirstComparator = new SelectedFirstComparator();
    private static final Comparator sizeComparator = new SizeComparator();
    private static final Comparator dateComparator = new DateComparator();

    CompressDialog compressDialog;
    long lastUpdate = 0;
    ProgressDialog renameDialog;

    /**
     * Host activity as a TaskCallback, set in onAttach and cleared in onDetach.
     */
    private TaskCallback listener;

    /**
     * Created once in onViewCreated and reused by UninstallClickListener for every delete
     * confirmation.
     */
    RecycleBinDeleteDialog confirmDialog;

    private String firstParam;
    private String secondParam;

    Context appContext;
    ApkFileAdapter adapter;
    /**
     * Layout text of the two summary views, captured in onCreateView before onViewCreated
     * overwrites it; each must hold exactly one format specifier that accepts a String, since
     * String.format gets only the red count and a second specifier would throw
     * MissingFormatArgumentException.
     */
    String totalSummaryFormat, selectedSummaryFormat;
    LinearLayout contentLayout;
    RelativeLayout progressLayout;
    TextView emptyView;
    Handler handler;
    /**
     * False until InstallRunnable has launched its intents; while true, each install result
     * triggers a rescan.
     */
    boolean installPending = false;
    ListView listView;
    private SearchView searchView;
    /**
     * Row last long-pressed, set by ItemLongClickListener and read by onInstallResult.
     */
    int clickedPosition = 0;
    int unusedCount;
    FileItem selectedApp;
    
    MoveProgressDialog pendingDialog;

    /**
     * Collections.sort is stable, so rows the comparator ties keep their order; setAdapter is
     * called again so the ListView redraws from the reordered list.
     */
    @Override
    public void onMoveStart() {
        Collections.sort(adapter.getItems(), sizeComparator);
        listView.setAdapter(adapter);
    }

    @Override
    public void onMoveProgress() {
        Collections.sort(adapter.getItems(), nameComparator);
        listView.setAdapter(adapter);
    }

    @Override
    public void onMoveCancel() {
        Collections.sort(adapter.getItems(), dateComparator);
        listView.setAdapter(adapter);
    }

    @Override
    public void onMoveDone() {
        // With selectedFirstComparator, items whose getChecked is true move to the front and the
        // rest keep their order.
        Collections.sort(adapter.getItems(), selectedFirstComparator);
        listView.setAdapter(adapter);
    }

    /**
     * Reached through RecycleBinCallback; ApkDeleteTask works on the rows checked in the list.
     */
    @Override
    public void onRecycleBinDeleteConfirmed() {
        deleteTask = new ApkDeleteTask(this);
        deleteTask.execute(listView.getCheckedItemPositions());
    }

    @Override
    public void onDuplicateDeleteConfirmed() {
        duplicateDeleteTask = new DuplicateDeleteTask(this);
        duplicateDeleteTask.execute(listView.getCheckedItemPositions());
    }

    /**
     * Shows a ProgressDialog whose arguments carry "rename" true, then starts RenameTask on the
     * checked rows.
     */
    public void startRename() {
        Bundle b = new Bundle();
        b.putBoolean("rename", true);
        renameDialog = new ProgressDialog();
        renameDialog.setArguments(b);
        renameDialog.show(getActivity().getFragmentManager(), "");
        renameTask = new RenameTask(this);
        renameTask.execute(listView.getCheckedItemPositions());
    }

    /**
     * Filters on every keystroke; the result count goes to onFilterComplete, which ignores it, and
     * returning false keeps the SearchView's default handling.
     */
    @Override
    public boolean onQueryTextChange(String text) {
        adapter.getFilter().filter(text, this);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.getFilter().filter(query, this);
        return false;
    }

    /**
     * Returning false lets the SearchView clear and collapse as usual.
     */
    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public void onFilterComplete(int count) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        appContext = getActivity().getApplicationContext();
        // Created here on the main thread, so runnables posted to it run on the UI thread.
        handler = new Handler();
        rootView = inflater.inflate(R.layout.fragment_apk_file, container,
                false);
        // Appending "" turns the view's CharSequence into a plain String usable as a format
        // pattern.
        totalSummaryFormat = (((TextView) rootView
                .findViewById(R.id.summary_total)).getText()) + "";
        selectedSummaryFormat = (((TextView) rootView
                .findViewById(R.id.summary_selected)).getText()) + "";
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 comes from openDirChooser; the chosen folder arrives in the "dir" extra and
        // MoveTask moves the checked rows there, while a null intent skips the move.
        if (requestCode == 2 && data != null) {
            moveTask = new MoveTask(this, data.getStringExtra("dir"));
            moveTask.execute(listView.getCheckedItemPositions());
        }
        // Request 255 comes from InstallRunnable; the result code is ignored and the list is
        // rescanned whenever installPending is set.
        if (requestCode == 255) {
            if (installPending) {
                loadTask = new ScanTask(this);
                loadTask.execute();
            }
        }
    }


    /**
     * Checks or unchecks every row whose getChecked is true and recomputes the counters. Example:
     * with installedTotal 4 and otherChecked 2, checking gives selectedCount 2 + 4 = 6; unchecking
     * then subtracts installedChecked 4, leaving 2.
     */
    public void checkInstalled(boolean checked) {
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            if (((FileItem) listView.getItemAtPosition(i)).getChecked()) {
                listView.setItemChecked(i, checked);
                ((FileItem) listView.getItemAtPosition(i)).setExpanded(checked);
            }
        }
        if (checked)
            selectedCount = otherChecked + newerChecked + duplicateChecked + olderChecked
                    + installedTotal;
        else
            selectedCount -= installedChecked;
        // Must follow the selectedCount update, because unchecking subtracts the old
        // installedChecked before it is reset to 0.
        installedChecked = checked ? installedTotal : 0;
        adapter.notifyDataSetChanged();
        String min = "<font color='#FF0000'>"
                + selectedCount + "</font>";
        String package_name = String
                .format(selectedSummaryFormat, min);
        ((TextView) rootView.findViewById(R.id.summary_selected))
                .setText(Html.fromHtml(package_name));
    }

    /**
     * The host must be both a TaskCallback and a MainActivity; if either cast fails a new
     * ClassCastException replaces the original.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (TaskCallback) activity;
            MainActivity main = (MainActivity) activity;
            main.setTitleText("Manager Apk");
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    /**
     * When the "drawerOpen" preference is true only the empty menu is inflated, so no search view
     * is created.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        boolean openedDrawer = prefs.getBoolean("drawerOpen", false);
        if (openedDrawer) {
            inflater.inflate(R.menu.empty, menu);
        } else {
            inflater.inflate(R.menu.manager_apk, menu);
            MenuItem searchItem = menu.findItem(R.id.grid_default_search);
            searchView = new SearchView(getActivity());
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
        confirmDialog = new RecycleBinDeleteDialog();
        progressLayout = (RelativeLayout) view.findViewById(R.id.progressLayout);
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
        emptyView = (TextView) view.findViewById(R.id.list_empty_view);
        String min0 = "<font color='#FF0000'>" + 0 + "</font>";
        String package_name0 = String.format(selectedSummaryFormat, min0);
        ((TextView) view.findViewById(R.id.summary_selected)).setText(Html
                .fromHtml(package_name0));
        min0 = "<font color='#FF0000'>" + 0 + "</font>";
        package_name0 = String.format(totalSummaryFormat, min0);
        ((TextView) rootView.findViewById(R.id.summary_total)).setText(Html
                .fromHtml(package_name0));
        listView = (ListView) view.findViewById(R.id.list);
        // The adapter survives view recreation, so a rebuilt view shows the same items and
        // onResume rescans only if it is empty.
        if (adapter == null)
            adapter = new ApkFileAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        rootView.findViewById(R.id.btn_left).setOnClickListener(
                new UninstallClickListener(this));
        rootView.findViewById(R.id.btn_right).setOnClickListener(
                new InstallClickListener(this));
        rootView.findViewById(R.id.btn_more).setOnClickListener(
                new SummaryClickListener(this));
    }

    /**
     * Returns true for every item, including ids not handled below.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        listView.getCheckedItemPositions();
        switch (item.getItemId()) {
        case R.id.share:
            if (selectedCount > 0) {
                shareTask = new ZipShareTask(this);
                shareTask.execute(listView.getCheckedItemPositions());
            } else {
                Toast.makeText(getActivity(), "No app selected",
                        Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.more:
            ApkFileMoreDialog moreDialog = new ApkFileMoreDialog();
            moreDialog.show(getActivity().getFragmentManager(), "1");
            break;
        }
        return true;
    }

    /**
     * Starts a folder chooser by action name at "/storage" with system false; the pick returns
     * through onActivityResult as request 2, and the Log line only records the external storage
     * path.
     */
    public void openDirChooser() {
        Intent intent = new Intent(
                "com.smart.uninstaller.ManagerApkDirCooser");
        Log.d("Dir",
                Environment.getExternalStorageDirectory().getAbsolutePath());
        intent.putExtra("dir", "/storage");
        intent.putExtra("system", false);
        startActivityForResult(intent, 2);
    }

    /**
     * Same scheme as checkInstalled for rows whose getSelected is true, using otherTotal and
     * otherChecked.
     */
    public void checkOther(boolean checked) {
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            FileItem fileItem = (FileItem) listView.getItemAtPosition(i);
            if (fileItem.getSelected()) {
                ((FileItem) listView.getItemAtPosition(i))
                        .setExpanded(checked);
                listView.setItemChecked(i, checked);
            }
        }
        if (checked)
            selectedCount = installedChecked + newerChecked +duplicateChecked
                    + olderChecked + otherTotal;
        else
            selectedCount -= otherChecked;
        otherChecked = checked ? otherTotal : 0;
        adapter.notifyDataSetChanged();
        String min = "<font color='#FF0000'>" + selectedCount
                + "</font>";
        String package_name = String.format(selectedSummaryFormat, min);
        ((TextView) rootView.findViewById(R.id.summary_selected))
                .setText(Html.fromHtml(package_name));
    }

    /**
     * Same scheme for rows whose getRunning is true, with newerTotal and newerChecked.
     */
    public void checkNewer(boolean checked) {
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            FileItem fileItem = (FileItem) listView.getItemAtPosition(i);
            if (fileItem.getRunning()) {
                ((FileItem) listView.getItemAtPosition(i))
                        .setExpanded(checked);
                listView.setItemChecked(i, checked);
            }
        }
        if (checked)
            selectedCount = installedChecked + otherChecked
                    + duplicateChecked + olderChecked + newerTotal;
        else
            selectedCount -= newerChecked;
        newerChecked = checked ? newerTotal : 0;
        adapter.notifyDataSetChanged();
        String min = "<font color='#FF0000'>" + selectedCount
                + "</font>";
        String package_name = String.format(selectedSummaryFormat, min);
        ((TextView) rootView.findViewById(R.id.summary_selected))
                .setText(Html.fromHtml(package_name));
    }
    /**
     * Same scheme for rows whose getSystem is true, with olderTotal and olderChecked.
     */
    public void checkOlder(boolean checked) {
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            FileItem fileItem = (FileItem) listView.getItemAtPosition(i);
            if (fileItem.getSystem()) {
                ((FileItem) listView.getItemAtPosition(i))
                        .setExpanded(checked);
                listView.setItemChecked(i, checked);
            }
        }
        if (checked)
            selectedCount = installedChecked + newerChecked
                    + otherChecked + duplicateChecked + olderTotal;
        else
            selectedCount -= olderChecked;
        olderChecked = checked ? olderTotal : 0;
        adapter.notifyDataSetChanged();
        String min = "<font color='#FF0000'>" + selectedCount
                + "</font>";
        String package_name = String.format(selectedSummaryFormat, min);
        ((TextView) rootView.findViewById(R.id.summary_selected))
                .setText(Html.fromHtml(package_name));
    }

    @Override
    public void onResume() {
        super.onResume();
        // adView is only assigned in onActivityCreated(Bundle), hence the null checks here and in
        // the two methods below.
        if (adView != null)
            adView.resume();
        // Scans only when the list is empty, so returning to a filled list keeps its items;
        // adapter is set because onViewCreated runs first.
        if(adapter.getCount() == 0){
        	loadTask = new ScanTask(this);
            loadTask.execute();
        }
    }

    @Override
    public void onPause() {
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

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * onPrepare, onSuccess and onError each reset the same adapter so the ListView redraws from
     * its current items.
     */
    @Override
    public void onPrepare() {
        listView.setAdapter(adapter);
    }

    @Override
    public void onSuccess() {
    	listView.setAdapter(adapter);
    }

    @Override
    public void onError() {
    	listView.setAdapter(adapter);
    }

    @Override
    public void onInstallResult(int resultCode) {
        // Result 0 marks the long-pressed item through setRunning(true) before the list is
        // refreshed.
        if (resultCode == 0) {
            ((FileItem) adapter.getItem(clickedPosition)).setRunning(true);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Enables the options menu so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
        adView = (AdView) getView().findViewById(
                R.id.adView);

        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is set before loadAd so the first loaded ad already makes the banner
        // visible.
        adView.setAdListener(new AdShowListener(this));
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each cancel(true) may interrupt the task's worker thread; the fields still hold the
        // cancelled tasks.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (shareTask != null) {
            shareTask.cancel(true);
        }
        if (duplicateDeleteTask != null) {
            duplicateDeleteTask.cancel(true);
        }
        if (renameTask != null) {
            renameTask.cancel(true);
        }
        if (deleteTask != null) {
            deleteTask.cancel(true);
        }
        if(moveTask != null){
        	moveTask.cancel(true);
        }
    }

}
