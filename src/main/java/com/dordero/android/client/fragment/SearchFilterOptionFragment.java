/*
 * Lists the options of one search-filter attribute under its name, with a cancel icon. The
 * attribute and its position come in as fragment arguments. Item clicks and the cancel tap go to
 * listener objects built with this fragment.
 */
package com.dordero.android.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.FilterOptionAdapter;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.bean.SearchFilterAttr;

public class SearchFilterOptionFragment extends BaseFragment {

	private TextView titleView;
	private ImageView cancelButton;

	SearchFilterAttr attr;
	LocalBroadcastManager broadcastManager;

	FilterOptionAdapter adapter;
	private ListView listView;
	int position = -1;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getContext();
		View view = LayoutInflater.from(context).inflate(
				R.layout.fragment_province_select, container, false);

		// The arguments must hold a SearchFilterAttr under "search_list", because initData reads
		// it straight away.
		Bundle bundle = getArguments();
		attr = (SearchFilterAttr) bundle.getSerializable("search_list");
		position = bundle.getInt("position");

		cancelButton = (ImageView) view
				.findViewById(R.id.im_frag_title_cancel);
		titleView = (TextView) view.findViewById(R.id.tv_frag_title_title);

		listView = (ListView) view.findViewById(R.id.listview_content_list);

		
		// Half a density-independent pixel, truncated to whole pixels: density 3.0 gives 1, while
		// density 1.0 gives 0 and so no visible divider.
		int dividerHeight = (int) (0.5* getResources()
				.getDisplayMetrics().density);
		listView.setDividerHeight(dividerHeight);
		
		initData();
		listView.setOnItemClickListener(new SearchFilterOptionItemClickListener(this));
		
		cancelButton.setOnClickListener(new SearchFilterOptionBackClickListener(this));
		return view;
	}

	/**
	 * Must run after the views are found and attr is set, because it fills the title and builds
	 * the adapter from them.
	 */
	public void initData() {
		titleView.setText(attr.getAttrName());
		
	
		adapter  = new FilterOptionAdapter(context, attr.getIstAttributeOptions());
		listView.setAdapter(adapter);
		
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
