/*
 * Expandable list adapter for tracking steps: each group shows a title, and each child shows a
 * step with text, an icon, and top and bottom line views. Group titles and child lists are
 * parallel lists matched by index. A child string's first character selects the blue style when it
 * is "1" and gray otherwise. The first and last child in a group get white lines at their outer
 * ends, and every other line is light gray.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordero.android.client.R;

import java.util.List;

public class TrackExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<String> groupTitles;
	private List<List<String>> childItems;
	
	/**
	 * Neither list may be null, and children needs an entry for every index of parents, because
	 * counts and lookups index straight into it.
	 */
	public TrackExpandableAdapter(Context context, List<String> parents, List<List<String>> children) {
		this.context = context;
		this.groupTitles = parents;
		this.childItems = children;
	}
	
	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childItems.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childItems.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only the child position, so they repeat across groups, and hasStableIds
		// reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating with a null parent means the layout root's layout_ attributes are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_track_title, null);
			viewHolder = new GroupViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_track_title_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}
		viewHolder.titleView.setText(groupTitles.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_track_val, null);
			viewHolder = new ChildViewHolder();
			viewHolder.textView = (TextView) convertView.findViewById(R.id.item_track_val_tv);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_track_val_img);
			viewHolder.topLine = (TextView) convertView.findViewById(R.id.item_track_top_line);
			viewHolder.bottomLine = (TextView) convertView.findViewById(R.id.item_track_bottom_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}
		
		// First character flags the step state, the rest is the display text
		String entry = childItems.get(groupPosition).get(childPosition);
		// An empty child string throws StringIndexOutOfBoundsException here. Example: "1Delivered"
		// gives flag "1" and text "Delivered".
		String flag = entry.substring(0, 1);
		String text = entry.substring(1, entry.length());
		// The first child's top line and the last child's bottom line are white, the rest light
		// gray; a one-child group gets white on both.
		if (childPosition == 0) {
			viewHolder.topLine.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			viewHolder.topLine.setBackgroundColor(context.getResources().getColor(R.color.bg_color_light_gray));
		}
		if (childPosition == childItems.get(groupPosition).size() - 1) {
			viewHolder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			viewHolder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.bg_color_light_gray));
		}
		
		// Any flag other than "1", such as "0", uses the gray text and icon.
		if (flag.equals("1")) {
			viewHolder.textView.setTextColor(context.getResources().getColor(R.color.haier_light_blue));
			viewHolder.icon.setImageResource(R.drawable.track_imge_blue);
		} else {
			viewHolder.textView.setTextColor(context.getResources().getColor(R.color.text_product_list_search));
			viewHolder.icon.setImageResource(R.drawable.track_imge_gray);
		}
		viewHolder.textView.setText(text);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	class GroupViewHolder {
		TextView titleView;
	}
	
	class ChildViewHolder {
		TextView textView;
		ImageView icon;
		TextView topLine;
		TextView bottomLine;
	}

}
