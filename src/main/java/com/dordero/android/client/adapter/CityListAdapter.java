/*
 * Backs an alphabetical city list whose sections are keyed by the first character of each city's
 * pinyin. getView asks getSectionForPosition for a row's key and getPositionForSection for the
 * first row with that key, and uses the answer to decide whether the row starts a group. A group's
 * first row shows a header with that city's pinyin and the top and middle dividers. A group's last
 * row hides its bottom divider. The list is expected to be sorted by pinyin so that each group's
 * rows are contiguous.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.widgets.cityselector.City;

import java.util.List;

public class CityListAdapter extends BaseAdapter implements SectionIndexer {
	private List<City> cities = null;
	private Context context;

	public CityListAdapter(Context context, List<City> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView index the list directly, so they
		// must not be reached while it is null.
		return cities == null ? 0 : this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return this.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the whole list rather than merging, then asks attached views to redraw.
	 */
	public void setCities(List<City> cities){
		this.cities = cities;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		City city = this.cities.get(position);
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.listitem_cityselector, null);
			
			vh.nameText = (TextView) convertView.findViewById(R.id.tv_city_name);
			vh.categoryText = (TextView) convertView.findViewById(R.id.tv_catagory);
			vh.topDivider = convertView.findViewById(R.id.top_divider_city_selector);
			vh.midDivider = convertView.findViewById(R.id.mid_divider_city_selector);
			vh.bottomDivider = convertView.findViewById(R.id.bottom_divider_city_selector);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Example: with pinyins "A…", "A…" and "B…", row 1 gets section 'A'.
		// getPositionForSection('A') returns 0, which differs from 1, so row 1 hides the header
		// and the top and middle dividers.
		final int section = getSectionForPosition(position);
		
		if (position == getPositionForSection(section)) {
			vh.topDivider.setVisibility(View.VISIBLE);
			vh.midDivider.setVisibility(View.VISIBLE);
			vh.bottomDivider.setVisibility(View.VISIBLE);
			vh.categoryText.setVisibility(View.VISIBLE);
			vh.categoryText.setText(city.getPinyin());
		} else {
			vh.topDivider.setVisibility(View.GONE);
			vh.midDivider.setVisibility(View.GONE);
			vh.bottomDivider.setVisibility(View.VISIBLE);
			vh.categoryText.setVisibility(View.GONE);
		}
		
		// The last row has no next row to compare, so it keeps its bottom divider. Any other row
		// hides its bottom divider when the next row starts a new section, as row 1 does before a
		// "B…" row.
		if(position + 1 <getCount()){
			if (getSectionForPosition(position + 1) != section) {
				vh.bottomDivider.setVisibility(View.GONE);
			}
		}

		vh.nameText.setText(this.cities.get(position).getName());

		return convertView;
	}
	
	@Override
	public Object[] getSections() {
		return null;
	}
	@Override
	public int getSectionForPosition(int position) {
		// the section is the char value of the pinyin's first letter
		return this.cities.get(position).getPinyin().charAt(0);
	}
	@Override
	public int getPositionForSection(int section) {
		// A linear scan from the top, run once per getView call, so each row costs O(n). It
		// returns -1 when no pinyin starts with that character.
		for (int i = 0; i < getCount(); i++) {
			if(this.cities.get(i).getPinyin().toUpperCase().charAt(0) == section)
				return i;
		}
		return -1;
	}
	
	static final class ViewHolder {
		TextView categoryText;
		TextView nameText;
		View topDivider;
		View midDivider;
		View bottomDivider;
	}
}
