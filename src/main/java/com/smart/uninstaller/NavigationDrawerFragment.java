package com.smart.uninstaller;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Drawer list that reports selections to the host activity, which must implement PositionListener.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private PositionListener callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle drawerToggle;


    private ListView drawerList;
    private View fragmentContainerView;

 
    /**
     * Starts at 1 but is replaced by the stored keyHome value, default 2, before any selection is
     * shown.
     */
    private int currentPosition = 1;
    private boolean userLearnedDrawer;
    private DrawerLayout drawerLayout;
    /**
     * Holds the "navigation_drawer_learned" preference, not whether state was restored.
     */
    boolean fromSavedInstanceState;


    public NavigationDrawerFragment() {
    }

    /**
     * Get the actionbar
     */
    private ActionBar getActionBarCompat() {
        return ((ActionBarActivity)getActivity()).getSupportActionBar();
    }

    /**
     * Show the app title in the action bar
     */
    final void setupActionBar() {
        ActionBar actionBar = getActionBarCompat();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle("Smart Uninstaller");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // The list is the whole fragment view; it checks currentPosition, which by now holds the
        // value loaded from keyHome.
        drawerList=(ListView) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);
        drawerList.setOnItemClickListener(new NavigationItemClickListener(this));
        drawerList.setAdapter(new MenuAdapter(getActivity()));
        drawerList.setItemChecked(currentPosition, true);
        return drawerList;
    }

    /**
     * Users of this fragment must call this method to set up the navigation
     * drawer interactions.
     * 
     * @param fragmentId
     *            The android:id of this fragment in its activity's layout.
     * @param drawerLayout
     *            The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // ImageLoader must be initialised before any image is requested through it; this runs on
        // every setUp call.
        ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(
            getActivity().getApplicationContext()).build();
        ImageLoader.getInstance().init(config);
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        ActionBar actionBar = getActionBarCompat();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new DrawerToggle( this, getActivity(),
                this.drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, 
                R.string.navigation_drawer_close);  

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new DrawerRunnable(this));
        // The toggle becomes the drawer listener so open and close events reach it.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrown with a clearer message; the fragment cannot work without an activity that
            // receives position changes.
            callbacks = (PositionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(
                getActivity());
    	// A missing key reads as false.
    	fromSavedInstanceState = preferences.getBoolean("navigation_drawer_learned", false);  
        // Default 2 matches the first-run value MainActivity writes.
        currentPosition= preferences.getInt(MainActivity.keyHome, 2);
        // userLearnedDrawer becomes true whenever state is restored, regardless of the stored
        // preference.
        if (savedInstanceState != null) {
            userLearnedDrawer = true;
        }
        // Reports the home position to the activity so its content is filled at startup;
        // drawerList may still be null here, which selectItem allows.
        selectItem(currentPosition);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Show the app title while the drawer is open.
        if (drawerLayout != null && isDrawerOpen() ) {  
            setupActionBar();
        }  
        super.onCreateOptionsMenu(menu, inflater);
    }

    public boolean isDrawerOpen() {
        // False while no drawer layout has been set.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);  
    } 


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {  
        if (drawerToggle.onOptionsItemSelected(item)) {  
            return true;  
        }  
        return super.onOptionsItemSelected(item);  
    }  

    /**
     * Select and display the current position content
     * @param position the drawer item to select
     */
    public void selectItem(int position) {
        // Any member may be unset here: the list before the view exists, the layout before setUp,
        // callbacks after onDetach(); the position is still recorded.
        currentPosition = position;
        if (drawerList != null) {
            drawerList.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onPositionChanged(position);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // After this, selectItem no longer notifies the activity.
        callbacks = null;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig); 
        drawerToggle.onConfigurationChanged(newConfig);  
    }



}
