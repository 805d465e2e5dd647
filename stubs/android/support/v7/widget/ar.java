// Stands in for the support library's SearchView.OnCloseListener (shrunk name ar).
package android.support.v7.widget;

public interface ar {
    /** onClose() */
    boolean a();
}
