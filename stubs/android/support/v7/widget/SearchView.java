// Stands in for the support library's SearchView: the framework SearchView, with its query and
// close listeners.
package android.support.v7.widget;

import android.content.Context;

/**
 * Extends the framework widget, unlike the support class.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }
}
