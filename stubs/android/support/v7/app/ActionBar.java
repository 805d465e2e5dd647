// Stands in for the support library's ActionBar: hands on to the framework android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {
    public static final int NAVIGATION_MODE_STANDARD =
            android.app.ActionBar.NAVIGATION_MODE_STANDARD;

    private final android.app.ActionBar actionBar;

    /**
     * Needs the framework ActionBar (API 11+), unlike the support library's ActionBar, which also
     * runs on older versions.
     */
    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setNavigationMode(int mode) {
        actionBar.setNavigationMode(mode);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
