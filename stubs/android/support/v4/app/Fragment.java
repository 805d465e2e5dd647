// Stands in for the support library's Fragment: the framework android.app.Fragment.
package android.support.v4.app;

/**
 * Unlike the support class, this extends the framework fragment.
 */
public class Fragment extends android.app.Fragment {
}
