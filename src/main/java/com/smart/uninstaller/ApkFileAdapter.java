/*
 * Feeds a ListView with FileItem rows for APK files. Each row shows an icon, name, size and
 * several text fields, plus a state label picked from the item's flags. Rows are inflated once
 * from list_item_apk_file, then reused through an ApkFileHolder stored as the view's tag. Whether
 * the time, package and path views show is read from the default shared preferences on every bind.
 * The adapter holds the caller's list by reference, and removeItem changes it without notifying
 * the view.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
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

import com.smart.uninstaller.files.FileItem;

import java.util.LinkedList;
import java.util.List;

public class ApkFileAdapter extends BaseAdapter implements Filterable {
	public List items;
	LayoutInflater inflater;
	ApkFileHolder holder;
	Context context;
	/**
	 * Created by both constructors but not read or written anywhere else in this adapter.
	 */
	SparseBooleanArray checkedStates;
	Filter filter;
	List filteredItems;
	SharedPreferences preferences;
	public ApkFileAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// The first constructor leaves preferences null; getView reads the default preferences
		// itself, so binding works with either constructor.
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		checkedStates = new SparseBooleanArray();
	}
	
	public ApkFileAdapter(Context context1) {
		this.context = context1;
		items = new LinkedList();
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		preferences=PreferenceManager.getDefaultSharedPreferences(this.context);
		checkedStates = new SparseBooleanArray();
	}
	
	
	public List getItems(){
		return items;
	}
	
	
	/**
	 * This does not refresh the list, so callers must call notifyDataSetChanged afterwards.
	 */
	public void removeItem(int position){
		items.remove(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Filter getFilter() {
		// While no filter has been stored, each call returns a new AppNameFilter bound to this
		// adapter.
		if (filter == null) {
			return new AppNameFilter(this);
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after removeItem the rows that follow take new ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileItem file = (FileItem) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_apk_file, null);
			holder = new ApkFileHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.app_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.app_size);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.app_time);
			holder.packageView = (TextView) convertView
					.findViewById(R.id.app_package);
			holder.pathView = (TextView) convertView
					.findViewById(R.id.app_path);
			holder.versionView = (TextView) convertView
					.findViewById(R.id.app_version);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.install_state);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox_app_selected);
			convertView.setTag(holder);
		} else {
			// The shared holder field is pointed at the recycled row's holder before binding, so
			// the binding below always writes into the row being returned.
			holder = (ApkFileHolder) convertView.getTag();
		}
		 // Bind data
		holder.iconView.setImageDrawable(file.getIcon());
		holder.nameView.setText(file.getName());
		holder.sizeView.setText(file.getSizeText());
		// versionView gets the parent path, packageView the full path and pathView the extension,
		// whatever the view names suggest.
		holder.versionView.setText(file.getParentPath());
		holder.timeView.setText(file.getModifiedText());
		holder.packageView.setText(file.getPath());
		holder.pathView.setText(file.getExtension());
		// The first matching flag wins: checked shows the installed text, then running shows the
		// new-version text, then system shows the old-version text. An item that is both checked
		// and system gets the installed text.
		if(file.getChecked()){
			holder.stateView.setText(context.getResources().getString(R.string.apk_file_intall_state_installed));
			holder.stateView.setVisibility(View.VISIBLE);
		}
		else if(file.getRunning()){
			holder.stateView.setText(context.getResources().getString(R.string.apk_file_intall_state_new_version));
			holder.stateView.setVisibility(View.VISIBLE);
		}
		else if(file.getSystem()){
			holder.stateView.setText(context.getResources().getString(R.string.apk_file_intall_state_old_version));
			holder.stateView.setVisibility(View.VISIBLE);
		}
		else{
			holder.stateView.setVisibility(View.GONE);
		}
		
		// Each of these preference flags defaults to false, so a preference that was never written
		// hides its view.
		if (PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(MainActivity.keyApkInstallTime, false)) {
			holder.timeView.setVisibility(View.VISIBLE);
		}
		else{
			holder.timeView.setVisibility(View.GONE);
		} 

		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				MainActivity.keyApkPackName, false)) {
			holder.packageView.setVisibility(View.VISIBLE);
		} else {
			holder.packageView.setVisibility(View.GONE);
		}

		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				MainActivity.keyApkApkTime, false)) {
			holder.pathView.setVisibility(View.VISIBLE);
		} else {
			holder.pathView.setVisibility(View.GONE);
		}

		// The checked state in the parent, which must be a ListView, follows the item's expanded
		// flag.
		if (file.getExpanded())
			((ListView) parent).setItemChecked(position, true);
		else
			((ListView) parent).setItemChecked(position, false);
		
		// The returned row is either the recycled convertView or a newly inflated one, carrying
		// its holder as the tag.
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
