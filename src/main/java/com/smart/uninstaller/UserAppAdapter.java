/*
 * Supplies the rows of a ListView of packages as PackageItem objects and filters them by label
 * through UserAppFilter. Each bind shows the icon, label, size and version, and a backup marker
 * for selected items. It shows the install time, package name and path when their
 * default-preference switches are on. It also shows a play button for hidden items that are not
 * running, and a disable label for running ones. The ListView's checked state for each row follows
 * the item's system flag.
 */
package com.smart.uninstaller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class UserAppAdapter extends BaseAdapter implements Filterable {
    /**
     * Held as a strong reference, unlike MainAppAdapter's weak one, and used for strings and
     * default preferences on every bind.
     */
    Context context;

    LayoutInflater inflater;
    UserAppHolder holder;

    UserAppFilter filter;

    SharedPreferences preferences;

    /**
     * These are the rows now shown, and the filter's result list replaces them after each
     * filtering.
     */
    List items;
    /**
     * Unfiltered snapshot that UserAppFilter takes on its first run; it is null before that.
     */
    List filteredItems;

    public UserAppAdapter(Context context){
        this.context = context;
        this.items = new LinkedList<PackageItem>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public UserAppAdapter(Context context, List items){
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List getItems() {
        return this.items;
    }

    public void removeItem(int position){
        this.items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return this.items.size();
    }

    /**
     * No code in this class assigns filter, so each call returns a new UserAppFilter, and all of
     * them read and write the shared filteredItems.
     */
    @Override
    public Filter getFilter(){
        if (filter == null) {
            return new UserAppFilter(this);
        } else {
            return filter;
        }
    }

    @Override
    public Object getItem(int position){
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    /**
     * Reuses a convertView with the holder in its tag, or inflates the user-app row and tags it
     * with a new holder. Each optional view has its visibility set in both branches below, since a
     * recycled row keeps the state of the item it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        PackageItem item = (PackageItem) getItem(position);
        View v = convertView;

        if (v == null) {
            v = this.inflater.inflate(R.layout.list_item_user_app, null);

            this.holder = new UserAppHolder();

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

            this.holder.disableText = (TextView) v.findViewById(R.id.disable);

            v.setTag(this.holder);
        } else {
            this.holder = (UserAppHolder) v.getTag();
        }

        this.holder.icon.setImageDrawable(item.getIcon());
        this.holder.name.setText(item.getLabel());
        this.holder.size.setText(item.getSizeText());

        // The loader stores the version name in the item's source-dir slot.
        this.holder.versionText.setText(String.format(this.context.getString(R.string.user_app_version_format), item.getSourceDir()));

        // The selected flag marks the item as backed up, and the marker text is fixed rather than
        // taken from a string resource.
        if (item.getSelected()) {
            this.holder.installState.setText("[Backuped]");
            this.holder.installState.setVisibility(View.VISIBLE);
        } else {
            this.holder.installState.setVisibility(View.GONE);
        }

        // The loader stores the install time in the data-size slot, in epoch milliseconds. "HH" is
        // the 24-hour clock, so 13:05 shows as 13:05.
        Date dataSize = new Date(item.getDataSize());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.holder.time.setText(sdf.format(dataSize));

        // Each of these switches defaults to false, so an unset preference hides the field.
        if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(MainActivity.keyUserInstallTime, false)) {
            this.holder.time.setVisibility(View.VISIBLE);
        } else {
            this.holder.time.setVisibility(View.GONE);
        }

        this.holder.packageName.setText(item.getPackageName());

        if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(MainActivity.keyUserPackName, false)) {
            this.holder.packageName.setVisibility(View.VISIBLE);
        } else {
            this.holder.packageName.setVisibility(View.GONE);
        }

        this.holder.path.setText(item.getPath());

        if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(MainActivity.keyUserApkTime, false)) {
            this.holder.path.setVisibility(View.VISIBLE);
        } else {
            this.holder.path.setVisibility(View.GONE);
        }

        // The play button shows only for an item that is hidden and not running. hidden=true with
        // running=false gives VISIBLE, and any other pair gives GONE.
        if (!item.getHidden() || item.getRunning()) {
            this.holder.playButton.setVisibility(View.GONE);
        } else {
            this.holder.playButton.setVisibility(View.VISIBLE);
        }

        // A new listener bound to this item is set on each bind, so a recycled row launches the
        // item it now shows.
        this.holder.playButton.setOnClickListener(new UserAppLaunchListener(this, item));

        // Casts parent to ListView, so the adapter works only inside one.
        if (item.getSystem()) {
            ((ListView) parent).setItemChecked(position, true);
        } else {
            ((ListView) parent).setItemChecked(position, false);
        }

        if (item.getRunning()) {
            this.holder.disableText.setVisibility(View.VISIBLE);
        } else {
            this.holder.disableText.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
    }
}
