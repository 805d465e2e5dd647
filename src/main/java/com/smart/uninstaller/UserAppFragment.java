/*
 * Lists installed user apps and runs actions on the selected ones. onCreateView inflates the
 * layout into the static rootView and keeps the two summary texts as format patterns.
 * onViewCreated then wires the list, buttons and select-all checkbox to listener classes that work
 * on this fragment's package-level fields. onResume starts a load task when the adapter is empty.
 * runSelectedTask either runs root tasks over the checked rows or chains system uninstall screens
 * through UninstallNextRunnable and onActivityResult. Running tasks are kept in fields so that
 * onDestroyView can cancel them.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.smart.uninstaller.model.PackageItem;
import com.smart.uninstaller.dialog.CompressDialog;
import com.smart.uninstaller.dialog.ProgressDialog;
import com.smart.uninstaller.dialog.RootWarningDialog;
import com.smart.uninstaller.dialog.UserAppMoreDialog;
import com.smart.uninstaller.dialog.UserAppConfirmDialog;
import com.stericson.RootTools.RootTools;

import java.util.Collections;
import java.util.Comparator;

/**
 * Shows the installed user apps and lets the user uninstall, disable or share the selected ones.
 */
public  class UserAppFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, Filter.FilterListener {
    /**
     * Static so that listener classes and TotalUpdater can find the summary views. Each
     * onCreateView replaces it with the newly inflated layout.
     */
    public static View rootView;
    /**
     * Shared comparators that the sort methods use to reorder the adapter's item list in place.
     */
    public static final Comparator nameComparator = new UserAppNameComparator();
    public static final Comparator timeComparator = new UserAppTimeComparator();
    public static final Comparator sizeComparator = new UserAppSizeComparator();
    ListenerMarker listener;
    public Context context;
    /**
     * Text of the summary_total and summary_selected views as inflated. It serves as a
     * String.format pattern into which a red HTML count is inserted.
     */
    String totalFormat;
    String selectedFormat;
    AdView adView;

    UserAppAdapter adapter;
    ListView listView;
    /**
     * State of the no-root uninstall chain. nextIndex is the adapter position where the next scan
     * starts, processedCount counts the uninstall screens launched and currentItem is the app
     * launched last. uninstallDone is set once a launch moves nextIndex to the end of the list.
     */
    public boolean uninstallDone = false;
    public int nextIndex = 0;
    public int processedCount = 0;
    public  UserAppConfirmDialog uninstallDialog;
    public PackageItem currentItem;
    /**
     * Created in onCreateView, so it is bound to the looper of the thread that inflates the view.
     */
    Handler handler;
    long selectedSize = 0;
    /**
     * Number of selected apps. The no-root chain stops after this many launches, and the disable
     * menu item requires it to be above zero.
     */
    int selectedCount = 0;
    int lastCount = 0;
    public ProgressDialog progressDialog;
    // the fragment initialization parameters
    private String param1;
    private String param2;
    /**
     * Background tasks started from this fragment or its listeners, kept so that onDestroyView()
     * can cancel them.
     */
    public UserAppLoadTask loadTask;
    public UninstallAppsTask uninstallTask;
    public ApkZipShareTask shareTask;
    public UserAppBackupTask backupTask;
    public DisableAppsTask disableTask;

    public CompressDialog compressDialog;

    public RelativeLayout progressLayout;
    public LinearLayout contentLayout;

    public void refreshList() {
        // Reattaching the adapter makes the ListView rebuild its rows from the adapter's current
        // items. reloadList and resetAdapter do exactly the same.
        listView.setAdapter(adapter);
    }

    public void reloadList() {
        listView.setAdapter(adapter);
    }

    public  void sortByTime(){
        // Sorts the list returned by getItems(), then reattaches the adapter so the rows redraw in
        // the new order.
        Collections.sort(adapter.getItems(),timeComparator);
        listView.setAdapter(adapter);
    }


    public  void sortByName(){
        Collections.sort(adapter.getItems(),nameComparator);
        listView.setAdapter(adapter);
    }

    public  void sortBySize(){
        Collections.sort(adapter.getItems(),sizeComparator);
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = getActivity().getApplicationContext();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_user_app, container, false);

        TextView tv = (TextView) rootView.findViewById(R.id.summary_total);
        // Concatenating with "" turns the view text into a String for String.format. Any styling
        // spans in the layout text are dropped.
        totalFormat = ""+ tv.getText();
        tv = (TextView) rootView.findViewById(R.id.summary_selected);
        selectedFormat = "" + tv.getText();
        handler = new Handler();

        return rootView;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // The result code is not inspected, so the chain advances whether the user confirmed or
        // cancelled the uninstall screen.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("PINGA ENTRE","");
        // Start the uninstall of the next selected app, or reload the list once all are done.
        if (processedCount < selectedCount) {
            // Example: selectedCount is 3, and the flagged items sit at positions 1, 4 and 6 of a
            // 7-item list. UninstallNextRunnable launches 1, leaving processedCount 1 and
            // nextIndex 2. Each result then scans from nextIndex: first 4 is launched
            // (processedCount 2, nextIndex 5), then 6 (processedCount 3, nextIndex 7, so
            // uninstallDone). At the next result 3 is not below 3, so the list is reloaded.
            uninstall: for (int index = nextIndex; index < adapter
                    .getCount(); ++index) {
                currentItem = (PackageItem) adapter.getItem(index);
                if (currentItem.getSystem()) {
                    nextIndex = index + 1;
                    Uri packageURI = Uri
                            .parse("package:" +
                                    currentItem.getPackageName());
                    Intent i = new Intent(Intent.ACTION_DELETE,
                            packageURI);
                    i.putExtra("pack", currentItem.getPackageName());
                    startActivityForResult(i, index);
                    processedCount += 1;
                    break uninstall;
                }
            }
            // uninstallDone is only ever set to true here, never reset.
            if (nextIndex >= adapter.getCount()) {
                uninstallDone = true;
            }
        }else{

            // Once the count is reached, a new load task is given the package manager to rebuild
            // the list.
            loadTask = new UserAppLoadTask(this,context.getPackageManager());
            loadTask.execute();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement ListenerMarker and also be a MainActivity. A failed cast is
            // rethrown with a message naming the activity.
            listener = (ListenerMarker) activity;
            ((MainActivity) activity).setTitleText(getString(R.string.user_app_title));
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The arguments are optional. Without them both parameters stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The drawerOpen preference counts as false when absent. While it is true, only the empty
        // menu is inflated, so none of this fragment's actions or search appear.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(
                "drawerOpen", false)) {
            inflater.inflate(R.menu.empty, menu);
        } else {

            inflater.inflate(R.menu.systemactionarmenu, menu);
            // Attach a SearchView to the search item
            MenuItem searchItem = menu.findItem(R.id.grid_default_search);
            // A new SearchView is built every time the menu is created and becomes the search
            // item's action view. This fragment receives its query and close events.
            SearchView searchView = new SearchView(getActivity());

            searchView.setQueryHint("Type to Search");
            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(this);

            searchItem.setActionView(searchView);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        progressLayout = (RelativeLayout) view.findViewById(R.id.progressLayout);
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);

        // Both summaries start at a red 0. This runs after onCreateView, so selectedFormat and
        // totalFormat are already set.
        String htmlTotal = "<font color='#FF0000'>0</font>";
        String htmlFormattedString = String.format(selectedFormat, htmlTotal);
        TextView tvTotals = (TextView) view.findViewById(R.id.summary_selected);
        tvTotals.setText(Html.fromHtml(htmlFormattedString));

        htmlTotal = "<font color='#FF0000'>0</font>";
        htmlFormattedString = String.format(totalFormat, htmlTotal);
        TextView tv = (TextView) rootView.findViewById(R.id.summary_total);
        tv.setText(Html.fromHtml(htmlFormattedString));

        // Found through the static rootView, which onCreateView set to this same layout.
        listView = (ListView) rootView
                .findViewById(R.id.list);
        // An existing adapter is kept when the view is recreated, so a loaded list survives.
        // onResume() loads only when the adapter is empty.
        if (adapter == null) {
            adapter = new UserAppAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        //Long click listener show App information dialog
        listView.setOnItemLongClickListener(new UserAppItemLongClickListener(this));

        listView.setOnItemClickListener(new UserAppItemClickListener(this));


        // A single confirm dialog instance is reused. The disable menu item sets its arguments
        // before showing it.
        uninstallDialog = new UserAppConfirmDialog();

        ((Button) rootView.findViewById(R.id.btn_left)).setOnClickListener(new UserAppUninstallClickListener(this));

        ((Button) rootView.findViewById(R.id.btn_right)).setOnClickListener(new RightButtonClickListener(this));

        // The select-all listener changes both the list checks and the item flags, so the root and
        // no-root paths see the same selection.
        CheckBox chkBox = (CheckBox) rootView.findViewById(R.id.checkbox_select_all);
        chkBox.setOnClickListener(new SelectAllListener(this));

    }

    public void runSelectedTask(boolean disable){
        // Root tasks run only when the device has root and access is granted. Otherwise each
        // selected app goes through the system uninstall screen.
        if (RootTools.isRootAvailable() && RootTools.isAccessGiven()) {
            if(!disable){
                UserAppFragment.this.uninstallDialog.dismiss();
                uninstallTask = new UninstallAppsTask(this);
                // The root tasks select apps by the list's checked positions, while the no-root
                // branch selects them by each item's getSystem() flag.
                uninstallTask.execute(new SparseBooleanArray[]{listView.getCheckedItemPositions()});
            }else{
                UserAppFragment.this.uninstallDialog.dismiss();
                disableTask = new DisableAppsTask(this);
                disableTask.execute(new SparseBooleanArray[]{listView.getCheckedItemPositions()});
            }

        }else{
            UserAppFragment.this.uninstallDialog.dismiss();
            UninstallNextRunnable next = new UninstallNextRunnable(this);
            // run() is called directly rather than posted, so the first uninstall screen starts at
            // once on the calling thread.
            next.run();
        }
    }

    @Override
    public boolean onClose() {
        // Returning false leaves the SearchView's default close handling in place.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Read once before the switch; only the share action uses it.
        SparseBooleanArray positions = listView
                .getCheckedItemPositions();
        switch (item.getItemId()) {
            case R.id.more:
                UserAppMoreDialog menuDialog = new UserAppMoreDialog();
                menuDialog.show(getActivity()
                        .getFragmentManager(), "1");
                break;
            case R.id.disable:
                // The disable action checks selectedCount, while the share action checks the
                // list's checked item count.
                if (selectedCount > 0) {
                    Bundle bundle = new Bundle();
                    // The arguments tell the confirm dialog that this is a disable request and how
                    // many apps it covers.
                    bundle.putBoolean("disable",true);
                    bundle.putInt("count",selectedCount);
                    // Without granted root access, a warning dialog is shown instead of the
                    // confirm dialog.
                    if (RootTools.isAccessGiven()) {
                        UserAppFragment.this.uninstallDialog.setArguments(bundle);
                        UserAppFragment.this.uninstallDialog.show(UserAppFragment.this.getActivity().getFragmentManager(), "2");


                    } else {
                        RootWarningDialog warning = new RootWarningDialog();
                        warning.show(UserAppFragment.this.getActivity().getFragmentManager(), "2");

                    }
                } else {
                    Toast.makeText(getActivity(),
                            getString(R.string.move_app_no_target_to_uninstall),
                            Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.share:
                if (listView.getCheckedItemCount() > 0) {
                    shareTask = new ApkZipShareTask(this);
                    shareTask.execute(new SparseBooleanArray[]{positions});
                } else {
                    Toast.makeText(getActivity(),
                            getString(R.string.move_app_no_target_to_uninstall),
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
        // True is returned for every item, including ids the switch does not match.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filtering runs asynchronously and reports to onFilterComplete, which does nothing.
        // Returning false keeps the SearchView's default handling.
        adapter.getFilter().filter(query, this);

        return false;
    }

    public void resetAdapter() {
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        adapter.getFilter().filter(newText, this);

        return false;
    }

    @Override
    public void onFilterComplete(int count) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached activity is not kept through this field.
        listener = null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Declares that this fragment contributes to the options menu, so onCreateOptionsMenu is
        // called.
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
        // The ad view comes from the fragment's own layout. Its listener holds a reference back to
        // this fragment.
        adView = (AdView) getView().findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        AdRequest ad = adBuilder.build();
        adView.setAdListener(new UserAppAdListener(this));
        adView.loadAd(ad);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            // cancel(true) also interrupts a running task's thread. The null checks skip tasks
            // that were never started.
            loadTask.cancel(true);
        }

        if(UserAppFragment.this.shareTask != null){
            UserAppFragment.this.shareTask.cancel(true);
        }

        if(UserAppFragment.this.disableTask != null){
            UserAppFragment.this.disableTask.cancel(true);
        }

        if(UserAppFragment.this.uninstallTask != null){
            UserAppFragment.this.uninstallTask.cancel(true);
        }

        if(UserAppFragment.this.backupTask != null){
            UserAppFragment.this.backupTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Loads only while the adapter is empty, so a list kept across view recreation is not
        // reloaded. The package manager comes from the host activity cast to MainActivity.
        if (adapter.getCount() == 0) {
            loadTask = new UserAppLoadTask(this,
                    ((MainActivity)listener).getPackageManager());
            loadTask.execute();

        }

    }

    @Override
    public void onPause() {
        // The ad is paused before the fragment itself pauses.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before the fragment so that its resources are released.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

}
