// Stands in for the support library's FragmentActivity (shrunk name ab): a framework Activity.
package android.support.v4.app;

import android.app.Activity;

public class ab extends Activity {

    /** getSupportFragmentManager() */
    public FragmentManager g() {
        return new FragmentManager(getFragmentManager());
    }

    /** supportInvalidateOptionsMenu() */
    public void e() {
        invalidateOptionsMenu();
    }
}
