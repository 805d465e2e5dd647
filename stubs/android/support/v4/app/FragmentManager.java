// Stands in for the support library's FragmentManager (never named in the app): hands on to the
// framework android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction() */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** findFragmentById(int) */
    public Fragment a(int id) {
        return (Fragment) manager.findFragmentById(id);
    }
}
