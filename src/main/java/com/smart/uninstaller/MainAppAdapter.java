/*
 * Supplies the rows of a ListView of packages, one PackageItem per row, and filters them by label
 * through MainAppFilter. Each row shows the icon, label, size and version. It also shows the
 * install time, package name and path when their default-preference switches are on, and a remove
 * button that hands off to RemoveClickListener. The list's checked state for a row follows the
 * item's system flag, which RemoveClickListener sets before its dialog opens. The adapter reaches
 * MainActivity through a weak reference and reads strings and preferences through it on each bind.
 */
package com.smart.uninstaller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.uninstaller.model.PackageItem;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class MainAppAdapter extends BaseAdapter implements Filterable {

    /**
     * Weak, so the adapter alone does not keep the activity alive, and getView dereferences it on
     * every bind.
     */
    WeakReference<MainActivity> activityRef;

    LayoutInflater inflater;
    /**
     * Holds the row bound most recently, since getView reassigns it on every call.
     */
    MainAppHolder holder;

    /**
     * These are the rows now shown, and after a filter this is the filter's result list rather
     * than the full list.
     */
    List items;
    /**
     * Unfiltered snapshot that MainAppFilter sets on its first run and searches on every later
     * query; it is null until then.
     */
    List filteredItems;

    SharedPreferences preferences;

    MainAppFilter filter;

    public MainAppAdapter(MainActivity context) {
        this.activityRef = new WeakReference<MainActivity>(context);
        this.items = new LinkedList<PackageItem>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.activityRef.get());
    }

    public MainAppAdapter(MainActivity context, List items) {
        this.activityRef = new WeakReference<MainActivity>(context);
        if (context == null) {
            Log.d("context null", "");
        }
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List getItems() {
        return this.items;
    }

    /**
     * The position indexes the list currently shown, so after filtering it is a position in the
     * filtered list.
     */
    public void removeItem(int position) {
        this.items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * No code in this class assigns filter, so each call builds a new MainAppFilter, and these
     * share state only through filteredItems.
     */
    @Override
    public Filter getFilter(){
        if (filter == null) {
            return new MainAppFilter(this);
        } else {
            return filter;
        }
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position){
        return (long) position;
    }

    /**
     * Reuses convertView with the holder in its tag when one is given; otherwise it inflates a row
     * and tags it with a new holder. A recycled row keeps whatever the last bound item set, so
     * each optional view below gets both its text and its visibility on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageItem item = (PackageItem) getItem(position);
        View v = convertView;

        if (v == null) {
            v = this.inflater.inflate(R.layout.list_item_system_app, null);

            this.holder = new MainAppHolder();
            this.holder.icon = (ImageView) v.findViewById(R.id.app_icon);
            this.holder.name = (TextView) v.findViewById(R.id.app_name);
            this.holder.size = (TextView) v.findViewById(R.id.app_size);
            this.holder.time = (TextView) v.findViewById(R.id.app_time);
            this.holder.packageName = (TextView) v.findViewById(R.id.app_package);
            this.holder.path = (TextView) v.findViewById(R.id.app_path);
            this.holder.installState = (TextView) v.findViewById(R.id.install_state);
            this.holder.versionText = (TextView) v.findViewById(R.id.app_version);

            this.holder.checkBox = (CheckBox) v.findViewById(R.id.checkbox_app_selected);
            this.holder.playButton = (ImageView) v.findViewById(R.id.play);
            this.holder.removeButton = (ImageView) v.findViewById(R.id.remove);

            v.setTag(this.holder);
        } else {
            this.holder = (MainAppHolder) v.getTag();
        }

        this.holder.icon.setImageDrawable(item.getIcon());
        this.holder.name.setText(item.getLabel());
        this.holder.size.setText(item.getSizeText());
        // The loader stores the version name in the item's source-dir slot.
        this.holder.versionText.setText(String.format(this.activityRef.get().getString(R.string.user_app_version_format), item.getSourceDir()));

        // The loader stores the install time in the item's data-size slot, in epoch milliseconds.
        // "HH" is the 24-hour clock, so 13:05 shows as 13:05.
        Date dataSize = new Date(item.getDataSize());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.holder.time.setText(sdf.format(dataSize));

        // Each switch defaults to false, so a field stays hidden when no preference has been
        // saved.
        if (PreferenceManager.getDefaultSharedPreferences(this.activityRef.get()).getBoolean(MainActivity.keySysInstallTime, false)) {
            this.holder.time.setVisibility(View.VISIBLE);
        } else {
            this.holder.time.setVisibility(View.GONE);
        }

        this.holder.packageName.setText(item.getPackageName());

        if (PreferenceManager.getDefaultSharedPreferences(this.activityRef.get()).getBoolean(MainActivity.keySysPackName, false)) {
            this.holder.packageName.setVisibility(View.VISIBLE);
        } else {
            this.holder.packageName.setVisibility(View.GONE);
        }

        this.holder.path.setText(item.getPath());

        if (PreferenceManager.getDefaultSharedPreferences(this.activityRef.get()).getBoolean(MainActivity.keySysApkTime, false)) {
            this.holder.path.setVisibility(View.VISIBLE);
        } else {
            this.holder.path.setVisibility(View.GONE);
        }

        // The tag carries this row's position to RemoveClickListener, which reads it back as an
        // Integer. It is reset on every bind because a recycled row may now stand for another
        // position.
        this.holder.removeButton.setTag(Integer.valueOf(position));
        this.holder.removeButton.setOnClickListener(new RemoveClickListener(this));

        // Casts parent to ListView, so this adapter works only inside one. The row shows as
        // checked when the item's system flag is true, and RemoveClickListener sets that flag.
        if (item.getSystem()) {
            ((ListView) parent).setItemChecked(position, true);
        } else {
            ((ListView) parent).setItemChecked(position, false);
        }

        // Rows whose running flag is set show the disable-state text, and other rows hide it.
        if (item.getRunning()) {
            this.holder.installState.setText(this.activityRef.get().getString(R.string.common_disable_state));
            this.holder.installState.setVisibility(View.VISIBLE);
        } else {
            this.holder.installState.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
