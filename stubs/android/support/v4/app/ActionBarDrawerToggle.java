// Stands in for the support library's ActionBarDrawerToggle: the framework action bar's home
// button opens and closes the DrawerLayout's drawer.
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int drawerImageRes;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerImageRes = drawerImageRes;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
    }

    /** The home button shows the drawer image and tells what a press does. */
    public void syncState() {
        ActionBar actionBar = activity.getActionBar();
        actionBar.setHomeAsUpIndicator(drawerImageRes);
        actionBar.setHomeActionContentDescription(drawerLayout.isDrawerOpen(drawerLayout.getDrawerView())
                ? closeDrawerContentDescRes : openDrawerContentDescRes);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    /** The home button opens or closes the drawer. */
    public boolean onOptionsItemSelected(MenuItem item) {
        // The support class also requires its drawer indicator to be enabled; this stub has no
        // such switch, so every home press toggles the drawer.
        if (item != null && item.getItemId() == android.R.id.home) {
            View drawerView = drawerLayout.getDrawerView();
            if (drawerLayout.isDrawerOpen(drawerView)) {
                drawerLayout.closeDrawer(drawerView);
            } else {
                drawerLayout.openDrawer(drawerView);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }
}
