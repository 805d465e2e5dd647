/*
 * Lists directory paths, given as Strings, in the directory chooser, showing only the last name
 * segment of each path. Rows are reused through a DirectoryItemHolder tag. setItems swaps the list
 * without notifying, so callers must call notifyDataSetChanged.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public class DirectoryAdapter extends BaseAdapter {
	
	public List  items;
	LayoutInflater inflater;
	private Activity activity;
	DirectoryItemHolder holder;
	public DirectoryAdapter(Activity context,List items){
		this.items=items;
		inflater=(LayoutInflater)
				context.getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
				this.activity=context;
	}

	public void setItems(List items){
		this.items=items;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {

		return items.get(position);
	}
	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Items must be Strings; any other type throws ClassCastException here.
		String file=(String) getItem(position);
		
		if (convertView == null) {  
			convertView = inflater.inflate(R.layout.list_item_directory_chooser, null);  
			holder = new DirectoryItemHolder(); 
			holder.nameView=(TextView) convertView.findViewById(R.id.folder_name);
			// The select button is cached as sizeView but is not bound per row.
			holder.sizeView=(TextView) convertView.findViewById(R.id.btn_select);
			convertView.setTag(holder);  
        }  
		else {  
			holder = (DirectoryItemHolder)convertView.getTag();  
        }   
		// Shows only the last path segment, for example "/sdcard/Download" shows as "Download".
		holder.nameView.setText(new File(file).getName());	
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}


	
}
