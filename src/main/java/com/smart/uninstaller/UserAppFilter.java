/*
 * Narrows a UserAppAdapter to the packages whose label holds a word that begins with the query,
 * ignoring case. performFiltering runs on the Filter's worker thread and only builds a list.
 * publishResults then runs on the main thread, installs that list as adapter.items and notifies
 * observers.
 */
package com.smart.uninstaller;

import android.widget.Filter;

import com.smart.uninstaller.model.PackageItem;

import java.util.LinkedList;
import java.util.List;

class UserAppFilter extends Filter{
    final UserAppAdapter adapter;

    UserAppFilter(UserAppAdapter adapter){
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        // Copied only on the first run, so later queries search that first full list. An empty
        // query hands back the snapshot itself, which makes items and filteredItems the same list.
        if (this.adapter.filteredItems == null) {
            this.adapter.filteredItems = new LinkedList(this.adapter.items);
        }

        if (constraint == null || constraint.length() == 0) {
            List filterList = this.adapter.filteredItems;
            results.values = filterList;
            results.count = filterList.size();
        } else {
            String filterConstraint = constraint.toString().toLowerCase();
            List filterList = this.adapter.filteredItems;
            int count = filterList.size();
            List newFilterList = new LinkedList();

            for (int i=0; i < count; i++) {
                PackageItem currentItem = (PackageItem) filterList.get(i);

                if (currentItem != null) {
                    // An item matches when any word of its label starts with the query
                    String[] nameSplit = (currentItem.getLabel()).split(" ");

                    for (String currentStr : nameSplit) {
                        // For the label "Photo Editor Lite", the query "ed" matches Editor and
                        // "lite" matches Lite. The query "tor" matches nothing, since a match must
                        // begin a word.
                        if (currentStr.toLowerCase().startsWith(filterConstraint)) {
                            newFilterList.add(currentItem);
                            break;
                        }
                    }
                }
            }

            results.values = newFilterList;
            results.count = newFilterList.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        this.adapter.items = (List) results.values;

        if (results.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
