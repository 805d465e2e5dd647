// Stands in for the support library's ActionBarDrawerToggle (shrunk name a): the framework action
// bar's home button opens and closes the DrawerLayout's drawer.
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class a implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int drawerImageRes;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;

    public a(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerImageRes = drawerImageRes;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
    }

    /** syncState(): the home button shows the drawer image and tells what a press does. */
    public void a() {
        ActionBar actionBar = activity.getActionBar();
        actionBar.setHomeAsUpIndicator(drawerImageRes);
        actionBar.setHomeActionContentDescription(drawerLayout.j(drawerLayout.getDrawerView())
                ? closeDrawerContentDescRes : openDrawerContentDescRes);
    }

    /** onConfigurationChanged(Configuration) */
    public void a(Configuration newConfig) {
        a();
    }

    /** onOptionsItemSelected(MenuItem): the home button opens or closes the drawer. */
    public boolean a(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            View drawerView = drawerLayout.getDrawerView();
            if (drawerLayout.j(drawerView)) {
                drawerLayout.i(drawerView);
            } else {
                drawerLayout.openDrawer(drawerView);
            }
            return true;
        }
        return false;
    }

    /** onDrawerOpened(View) */
    @Override
    public void a(View drawerView) {
        a();
    }

    /** onDrawerClosed(View) */
    @Override
    public void b(View drawerView) {
        a();
    }
}
