/*
 * Narrows the items an ApkFileAdapter shows to those whose file name has a word beginning with the
 * typed text, ignoring case. The first run copies adapter.items into adapter.filteredItems, and
 * every later query searches that copy, so a shorter or empty query brings back items that a
 * longer one dropped. performFiltering builds the result list, and publishResults swaps it into
 * adapter.items and notifies the adapter's observers.
 */
package com.smart.uninstaller;

import android.widget.Filter;

import com.smart.uninstaller.files.FileItem;

import java.util.LinkedList;
import java.util.List;

class AppNameFilter extends Filter{
    final ApkFileAdapter adapter;

    AppNameFilter(ApkFileAdapter adapter){
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint){
        FilterResults results = new FilterResults();

        // The snapshot is taken only once, so items added to or removed from adapter.items
        // afterwards are not seen by later queries.
        if (this.adapter.filteredItems == null) {
            this.adapter.filteredItems = new LinkedList(this.adapter.items);
        }

        // An empty query returns the snapshot list itself, not a copy, so adapter.items and
        // adapter.filteredItems then refer to one list.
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
                FileItem currentItem = (FileItem) filterList.get(i);

                if (currentItem != null) {
                    // An item matches when any word of its name starts with the query
                    String[] nameSplit = (currentItem.getName()).split(" ");

                    for (String currentStr : nameSplit) {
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
    protected void publishResults(CharSequence constraint, FilterResults results){
        this.adapter.items = (List) results.values;

        if (results.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
