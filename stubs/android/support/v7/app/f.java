// Stands in for the support library's ActionBarActivity (shrunk name f): its action bar is the
// framework one.
package android.support.v7.app;

import android.support.v4.app.ab;

public class f extends ab {

    /** getSupportActionBar() */
    public a h() {
        return new a(getActionBar());
    }
}
