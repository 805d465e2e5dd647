// Stands in for the support library's ActionBar (shrunk name a): hands on to the framework
// android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setNavigationMode(int) */
    public void a(int mode) {
        actionBar.setNavigationMode(mode);
    }

    /** setDisplayShowTitleEnabled(boolean) */
    public void b(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    /** setTitle(CharSequence) */
    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    /** setDisplayHomeAsUpEnabled(boolean) */
    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setHomeButtonEnabled(boolean) */
    public void c(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
