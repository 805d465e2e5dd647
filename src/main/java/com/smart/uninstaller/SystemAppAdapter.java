/*
 * Supplies ListView rows for PackageItem objects that show only the icon, label and size, with
 * each row's checked state taken from the item's system flag. The list passed in is kept by
 * reference, so removeItem also shrinks the caller's list, and positions and ids shift after each
 * removal.
 */
package com.smart.uninstaller;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.uninstaller.model.PackageItem;

import java.util.List;

public class SystemAppAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    SystemAppHolder holder;
    SparseBooleanArray checkedItems;

    List items;

    public SystemAppAdapter(Context context, List items){
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.checkedItems = new SparseBooleanArray();
    }

    /**
     * Observers are notified at once, so the list on screen keeps to the items.
     */
    public void removeItem(int position){
        this.items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return this.items.size();
    }

    @Override
    public Object getItem(int position){
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        PackageItem item = (PackageItem) getItem(position);
        View v = convertView;

        // A null convertView is inflated from the system-app row layout, given a new holder in its
        // tag, and has its remove button hidden. A recycled row is rebound through the holder in
        // its tag.
        if (null == v) {
            v = this.inflater.inflate(R.layout.list_item_system_app, null);

            this.holder = new SystemAppHolder();
            this.holder.icon = (ImageView) v.findViewById(R.id.app_icon);
            this.holder.name = (TextView) v.findViewById(R.id.app_name);
            this.holder.size = (TextView) v.findViewById(R.id.app_size);
            this.holder.time = (TextView) v.findViewById(R.id.app_time);
            this.holder.packageName = (TextView) v.findViewById(R.id.app_package);
            this.holder.path = (TextView) v.findViewById(R.id.app_path);

            this.holder.checkBox = (CheckBox) v.findViewById(R.id.checkbox_app_selected);
            this.holder.removeButton = (ImageView) v.findViewById(R.id.remove);
            // Hidden once here rather than on each bind, because a recycled row from this adapter
            // already has it hidden and nothing below shows it again.
            this.holder.removeButton.setVisibility(View.GONE);

            v.setTag(this.holder);
        } else {
            this.holder = (SystemAppHolder) v.getTag();
        }

        this.holder.icon.setImageDrawable(item.getIcon());
        this.holder.name.setText(item.getLabel());
        this.holder.size.setText(item.getSizeText());

        // Time, package name and path are hidden on every bind, so their text is never set.
        this.holder.time.setVisibility(View.GONE);

        this.holder.packageName.setVisibility(View.GONE);

        this.holder.path.setVisibility(View.GONE);

        // Casts parent to ListView, and a row ends up checked only when the item's system flag is
        // true.
        if (item.getSystem()) {
            ((ListView) parent).setItemChecked(position, true);
        } else if (item.getSystem()){
            ((ListView) parent).setItemChecked(position, true);
        } else {
            ((ListView) parent).setItemChecked(position, false);
        }

        return v;
    }

    @Override
    public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
    }
}
