// Stands in for the support library's DialogFragment: the framework android.app.DialogFragment.
package android.support.v4.app;

/**
 * Unlike the support class, this extends the framework fragment.
 */
public class DialogFragment extends android.app.DialogFragment {
}
