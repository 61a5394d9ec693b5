/*
 * Shows a grid or list of images from an array of URIs. Recycled rows reuse the ImageView cached
 * in the row's tag, and each bind asks the shared ImageLoader to load the URI at that position
 * into it. A null array is treated as empty.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordero.android.client.R;

public class ImageListAdapter extends BaseAdapter {
	private Context context;
	private String[] images;
	private int selectedPosition = -1;
	public ImageListAdapter(Context context,String[] images){
		this.context = context;
		this.images = images;
	}
	
	public void setSelectedPosition(int position){
		selectedPosition = position;
	}
	
	@Override
	public int getCount() {
		return this.images == null ? 0 : this.images.length;
	}

	@Override
	public Object getItem(int position) {
		return this.images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh;
		if (convertView == null) {
			// if it's not recycled, initialize some attributes
			vh = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_img_list, parent, false);
			vh.selectedImage = (ImageView) convertView.findViewById(R.id.item_img_selected);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Rebuilt on every bind. Neither memory nor disk caching is enabled, so a row scrolled
		// back into view loads its image again. Empty URIs and failed loads both show the default
		// icon.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(false)
		.cacheOnDisk(false)
		.showImageForEmptyUri(R.drawable.home_icon_default)
		.showImageOnFail(R.drawable.home_icon_default)
		.build();
		// The shared ImageLoader must be initialised before this call.
		ImageLoader.getInstance().displayImage(this.images[position], vh.selectedImage, options);
		return convertView;
	}

	public class ViewHolder {
		ImageView selectedImage;
	}
}
