/*
 * Feeds an AdapterView with rows built from AppInfo entries. Each row shows the title, the
 * HTML-rendered description and an icon loaded asynchronously, and a tap opens the entry's link.
 * Rows are recycled through ViewHolder tags, and the color, size and typeface fields are applied
 * to every bound row. Icons load through the shared ImageLoader singleton, with options built once
 * per adapter.
 */
package com.smart.uninstaller.lib.moreapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.uninstaller.R;
import com.smart.uninstaller.lib.model.AppInfo;

import java.util.ArrayList;

public class MoreAppsAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * The list is raw and is expected to hold AppInfo objects, since getApp and getView cast each
	 * element.
	 */
	private ArrayList apps;
	private int imageSize;
	private DisplayImageOptions imageOptions;
	private int titleColor = Color.BLACK;
	private int descriptionColor = Color.BLACK;
	/**
	 * Zero keeps the layout's own text size, because getView applies only positive sizes.
	 */
	private float titleSize = 0;
	private float descriptionSize = 0;
	private Typeface typeface = null;
	
	public MoreAppsAdapter(Context context, ArrayList apps, int imageSize){
		this(context, apps, imageSize, null);
	}
	
	/**
	 * @param typeface The typeface to use for the text
	 */
	public MoreAppsAdapter(Context context, ArrayList apps, int imageSize, Typeface typeface){
		this.context = context;
		this.apps = apps;
		this.imageSize = imageSize;
		this.typeface = typeface;
		// The options are built once and reused for every row. Memory caching stops icons from
		// reloading as rows scroll back in, and RGB_565 uses two bytes per pixel.
		this.imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(imageSize)
				.showImageForEmptyUri(imageSize)
				.showImageOnFail(imageSize)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	
	/**
	 * Returns null instead of throwing when the list is null, the index is out of range or the
	 * element is not an AppInfo.
	 */
	public AppInfo getApp(int position){
		try{
			return (AppInfo) apps.get(position);
		} catch (Exception e){
			
		}
		
		return null;
		
	}

	@Override
	public int getCount() {
		// A null list reads as zero rows.
		int size = 0;
		
		try{
			size = apps.size();
		} catch (Exception e) {
			
		}
		
		return size;
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The framework asks only for positions below getCount, so the element is read directly.
		AppInfo app = (AppInfo) apps.get(position);
		ViewHolder holder;
		// With no recycled row, the layout is inflated and its child views are cached in a
		// ViewHolder tag. Otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_more_apps, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.description = (TextView) convertView.findViewById(R.id.tvDescription);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon); 

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Text is set on every bind, because a recycled row still carries the previous entry's
		// values.
		holder.title.setTextColor(titleColor);
		holder.title.setText(app.getTitle());
		holder.description.setTextColor(descriptionColor);
		holder.description.setText(Html.fromHtml(app.getDescription()));
		if (typeface != null){
			holder.title.setTypeface(typeface);
			holder.description.setTypeface(typeface);
		}
		if (titleSize > 0){
			holder.title.setTextSize(titleSize);
		}
		if (descriptionSize > 0){
			holder.description.setTextSize(descriptionSize);
		}
		
		
		
		String imageUrl = app.getIconUrl();
		// The launcher icon is set first so a recycled row does not keep showing the previous
		// entry's icon while the new one loads.
		holder.icon.setImageResource(R.drawable.ic_launcher);
		ImageLoader.getInstance().displayImage(imageUrl, holder.icon, imageOptions, new ImageLoadListener(this));
		
		// A new listener on each bind ties the click to this row's current entry and replaces the
		// listener left from the row's previous use.
		convertView.setOnClickListener(new OpenAppClickListener(this, app));

		return convertView;
	}
	
}
