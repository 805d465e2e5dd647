// Stands in for the support library's FragmentTransaction (never named in the app): hands on to
// the framework android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace(int, Fragment) */
    public FragmentTransaction a(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** commit() */
    public int b() {
        return transaction.commit();
    }
}
