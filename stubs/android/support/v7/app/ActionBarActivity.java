// Stands in for the support library's ActionBarActivity: its action bar is the framework one.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        // A new wrapper on every call, unlike the support activity's single action bar.
        return new ActionBar(getActionBar());
    }
}
