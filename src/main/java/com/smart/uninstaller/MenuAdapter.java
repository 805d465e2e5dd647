/*
 * Supplies the rows of the navigation menu: 14 fixed strings, three of them section headers marked
 * by a leading "*". Each row inflates one layout that holds both a header part and an item part.
 * getView shows one part and hides the other, and reuses views through a MenuViewHolder stored as
 * the view tag.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MenuAdapter extends BaseAdapter {
    String[] menuItems;
    MenuViewHolder holder;
    LayoutInflater inflater;

    public MenuAdapter() {
        // Leaves all 14 entries null and sets no inflater; only the Activity constructor fills
        // them.
        menuItems = new String[14];
    }

    public MenuAdapter(Activity activity) {
        menuItems = new String[14];
        inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        // entries starting with "*" are section headers
        menuItems[0] = "*Manager";
        menuItems[1] = activity.getString(R.string.system_app_title);
        menuItems[2] = activity.getString(R.string.user_app_title);
        menuItems[3] = activity.getString(R.string.menu_item_disabled_app);
        menuItems[4] = activity.getString(R.string.apk_file_title);
        menuItems[5] = activity.getString(R.string.recycle_bin_title);

        // Headers sit at positions 0, 6 and 9. Callers must go by position, since getItem returns
        // null and getItemId returns 0 for each position.
        menuItems[6] = "*" + activity.getString(R.string.menu_category_options);
        menuItems[7] = activity.getString(R.string.root_help_title);
        menuItems[8] = activity.getString(R.string.settings_title);

        menuItems[9] = "*" + activity.getString(R.string.menu_category_support);
        menuItems[10] = activity.getString(R.string.menu_more_app);
        menuItems[11] = activity.getString(R.string.menu_item_review);
        menuItems[12] = activity.getString(R.string.menu_item_share);
        menuItems[13] = activity.getString(R.string.menu_item_quit);
    }


    @Override
    public int getCount() {
        return menuItems.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menu_row, null);
            holder = new MenuViewHolder();
            holder.headerText = (TextView) convertView.findViewById(R.id.menuHeader);
            holder.itemText = (TextView) convertView.findViewById(R.id.menuText);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header);

            convertView.setTag(holder);
        } else {
            // A recycled row carries its holder in the tag, so the view lookups run only for newly
            // inflated rows.
            holder = (MenuViewHolder) convertView.getTag();
        }
        String gt = menuItems[position];
        // An entry containing "*" anywhere is drawn as a header with its first character dropped,
        // e.g. "*Manager" shows "Manager".
        if (gt.contains("*")) {
            holder.headerText
                    .setText(menuItems[position].substring(1, menuItems[position].length()));
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);

        } else {
            // Both branches set the visibility of both parts, because a recycled row may last have
            // been the other kind.
            holder.headerLayout.setVisibility(View.GONE);
            holder.itemText.setText(menuItems[position]);
            holder.contentLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
