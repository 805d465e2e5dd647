// Stands in for the support library's SearchView.OnQueryTextListener (shrunk name aq).
package android.support.v7.widget;

public interface aq {
    /** onQueryTextChange(String) */
    boolean a(String newText);

    /** onQueryTextSubmit(String) */
    boolean b(String query);
}
