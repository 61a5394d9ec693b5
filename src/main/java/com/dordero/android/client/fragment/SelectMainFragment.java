/*
 * Drives a product filter panel with rows for destination, stock status and brand, and, when
 * opened from a home category, price and a list of category attributes. Each row pushes a picker
 * fragment into the frag_shaixuan container. Pickers report back through the local broadcast
 * "broad_cast_all", and its receiver overwrites only the fields it finds and then refreshes the
 * labels. Chosen attribute options collect in filterOptionIds as ",attr:option" pairs. applyFilter
 * hands every current value to the FilterListener the host set, and onResume requests the
 * category's products with SearchFilterCallback.
 */
package com.dordero.android.client.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.FilterAttrAdapter;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.SearchFilterAttr;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.NoScrollListView;
import com.dordero.android.client.util.PrefsHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class SelectMainFragment extends BaseFragment implements View.OnClickListener{
	private RelativeLayout sendToLayout;
	private RelativeLayout statusLayout;
	private RelativeLayout brandLayout;
	private RelativeLayout priceLayout;
	private TextView clearAllView;
	private TextView cityView;
	private TextView statusView;
	private TextView brandView;
	private TextView priceView;
	private FilterReceiver receiver;
	
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	/**
	 * -1 marks no specific stock, brand or price choice; resetFilters pairs it with the catch-all
	 * labels, and FilterReceiver replaces it when a picker sends an id.
	 */
	private String stockId = "-1";
	private String stockName;
	private String brandId = "-1";
	private String brandName;
	private String priceIntervalValue = "-1";
	private String priceIntervalName;
	private LinearLayout linearLayout;
	NoScrollListView listView;
	LinearLayout listLayout;
	ArrayList<SearchFilterAttr> attrList;
	private String categoryId;
	FilterAttrAdapter attrAdapter;
	

	/**
	 * 是否来自首页分类
	 */
	private boolean isFromHomeCategory = false;
	
	private ApiService productRequest;	
	
	/**
	 * Built with the field, before onCreateView runs, and shared by every request made in
	 * onResume.
	 */
	ResultCallback callback = new SearchFilterCallback(this);

	private LocalBroadcastManager broadcastManager;
	
	private FilterListener listener;
	
	/**
	 * Holds ",attrId:optionId" pairs, each with its own leading comma and at most one per
	 * attribute; toOptionString turns it into the form sent to the listener.
	 */
	private StringBuilder filterOptionIds;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_product_select_main, container,false);
		
		sendToLayout =  (RelativeLayout) view.findViewById(R.id.frag_product_relative_send_to);
		statusLayout = (RelativeLayout) view.findViewById(R.id.frag_product_relative_status);
		brandLayout = (RelativeLayout)view.findViewById(R.id.frag_product_relative_brander);
		priceLayout = (RelativeLayout)view.findViewById(R.id.frag_product_relative_price_interval);
		clearAllView =  (TextView) view.findViewById(R.id.frag_product_tv_clear_all);
		cityView = ( TextView) view.findViewById(R.id.tv_frag_product_select_city);
		statusView =  ( TextView) view.findViewById(R.id.tv_frag_product_status);
		brandView =  ( TextView) view.findViewById(R.id.tv_frag_product_brander);
		priceView =  ( TextView) view.findViewById(R.id.tv_frag_product_price_interval);
		listView = (NoScrollListView) view.findViewById(R.id.search_list_view);
		listLayout = (LinearLayout) view.findViewById(R.id.linear_list_view);
		
		linearLayout = (LinearLayout) view.findViewById(R.id.linear_product_frag_select_title);
		
		// Must follow the findViewById calls, because it writes the labels; it also starts a new
		// option builder, so each new view begins with no options chosen.
		resetFilters();
	    showFilterDialog();
	    
	   // getArguments must not be null here. The price row, the attribute list and its item
	   // handler are used only for a home category; otherwise categoryId is not set here and the
	   // list area is hidden.
	   Bundle bundle = getArguments();
		isFromHomeCategory = bundle.getBoolean("isFromHomeCategory");
		if(isFromHomeCategory){
				categoryId = bundle.getString("category_id");
		
				priceLayout.setVisibility(View.VISIBLE);
				priceLayout.setOnClickListener(this);
			
			int dividerHeight = (int) (0.5* getResources().getDisplayMetrics().density);
			listView.setDividerHeight(dividerHeight);
			listView.setOnItemClickListener(new SelectMainItemClickListener(this));			
		}else{
            priceLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
		}
		
		sendToLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		clearAllView.setOnClickListener(this);
		
	
		//注册本地广播，接收筛选条件
		broadcastManager = LocalBroadcastManager
				.getInstance(getContext());
		// Registered on each view creation; an earlier receiver is unregistered first, and the
		// last one is unregistered in onDestroy().
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
		receiver = new FilterReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("broad_cast_all");
		broadcastManager.registerReceiver(receiver, filter);
		
		return view;
	}
	

	
	@Override
	public void onResume() {
		super.onResume();
		// A new request object is made on every resume, so the category's products are fetched
		// again each time; onDestroy reaches only the last one.
		productRequest = new ApiService(getContext(), callback, false);
		productRequest.fetchCategoryProducts(categoryId);
		
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// productRequest is still null if the fragment is destroyed before its first resume.
		if (productRequest != null) {
			productRequest.setCallback(null);
		}
		broadcastManager.unregisterReceiver(receiver);
	}
	
	private void showFilterDialog(){
		// Builds the header on the title layout found in onCreateView, so it must run after that
		// lookup.
		ProfileHeader header = new ProfileHeader(getActivity(), linearLayout);
		// The panel sits in the host's drawer: cancel only closes the drawer, confirm applies the
		// filter (which closes it too); neither finishes the host screen.
		header.setLeftText("取消", new SelectMainCancelClickListener(this));
		header.setRightText("确定", new SelectMainClickListener(this));
		header.setTitle("筛选");
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		switch(v.getId()){
		// Each row adds its picker on top of this panel rather than replacing it, and the
		// back-stack entry lets back pop the picker to show the panel again.
		case R.id.frag_product_relative_send_to:
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
			ProvinceSelectFragment provinceFrag = new ProvinceSelectFragment();
			fragmentTransaction.add(R.id.frag_shaixuan, provinceFrag);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case R.id.frag_product_relative_status:
			fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
			StockStatusFragment userLeaseFrag = new StockStatusFragment();
			fragmentTransaction.add(R.id.frag_shaixuan, userLeaseFrag);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case R.id.frag_product_relative_brander:
			fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
			BrandSelectFragment brandSelectFrag = new BrandSelectFragment();
			fragmentTransaction.add(R.id.frag_shaixuan, brandSelectFrag);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case R.id.frag_product_relative_price_interval:
			fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
			PriceIntervalFragment priceFragment= new PriceIntervalFragment();
			fragmentTransaction.add(R.id.frag_shaixuan, priceFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		// Clear all restores the defaults, then a new adapter over attrList replaces the one that
		// received setSelection calls.
		case R.id.frag_product_tv_clear_all:
			resetFilters();

			attrAdapter = new FilterAttrAdapter(getContext(), attrList);
			listView.setAdapter(attrAdapter);	
			break;			
		}	
	}
	
	
	/**
	 * Province and city come from saved preferences, with fixed fallbacks when nothing is stored;
	 * stock, brand and price go back to -1 and their catch-all labels. A new builder is created
	 * instead of clearing the old one, so later appends from the receiver go to the new builder.
	 */
	public void resetFilters(){
		filterOptionIds = new StringBuilder();
		PrefsHelper helper = new PrefsHelper(getContext());
		provinceId =  String.valueOf(helper.get("province_id", 2));
		provinceName = (String) helper.get("province_name", "北京");
		cityId = String.valueOf(helper.get("city_id", 716));;
		cityName = (String) helper.get("city_name","北京");
		stockId = "-1";
		stockName = "显示全部"; 
		brandId = "-1";
		brandName = "全部品牌";
		priceIntervalName = "全部";
		priceIntervalValue = "-1";
		
	
		filterOptionIds.delete(0, filterOptionIds.length());
		// The destination label is the province name directly followed by the city name, with no
		// separator.
		cityView.setText(provinceName + cityName);
		brandView.setText(brandName);
		statusView.setText(stockName);
		priceView.setText(priceIntervalName);
		
	}
	
	public void showLoading(){
		if(listener!=null){
			listener.setLoading(true);
		}
	}
	
	/**
	 * 去掉开头的逗号，返回选项id串，为空时返回null
	 */
	public String toOptionString(StringBuilder ids){
		// For example, ",3:7,5:9" becomes "3:7,5:9", the form passed as the last argument of
		// onFilterChanged.
		return ids.toString().length()>0 ? ids.toString().substring(1, ids.toString().length()) : null;
	}
	
	/**
	 * 应用筛选条件
	 */
	public void applyFilter(){
		// Does nothing without a listener. setLoading(true) comes before onFilterChanged, and the
		// option string is built at call time, so it holds every pair received since the last
		// reset.
		if(listener!=null){
			listener.setLoading(true);
			listener.onFilterChanged(provinceId, provinceName, cityId, cityName, stockId,brandId,priceIntervalValue,toOptionString(filterOptionIds));
		}
	}
	
	/**
	 * 设置筛选回调
	 * @param listener
	 */
	public void setListener(FilterListener listener){
		this.listener = listener;
	}
	
	/**
	 * Implemented by the host; onFilterChanged gets -1 for a stock, brand or price left unset, and
	 * null options when none were chosen.
	 */
	public interface FilterListener{
		public void setLoading(boolean isLoading);
		public void onFilterChanged(String provinceId, String provinceName, String cityId, String cityName, String stockId,String brandId,String priceValue,String Options);
	}
	
	/**
	 * An inner class, so it writes this fragment's fields and views directly.
	 */
	public class FilterReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Each extra replaces its field only when present, so one broadcast can carry just
			// what a single picker changed; the labels are rewritten every time from the current
			// fields.
			if(intent.getStringExtra("province_id")!=null)
			     provinceId = intent.getStringExtra("province_id");
			if(intent.getStringExtra("province_name")!=null)
			    provinceName = intent.getStringExtra("province_name");
			// city_id travels as an int, and -1 is the absent marker, so only values of 0 or more
			// are taken and turned into a string.
			if(intent.getIntExtra("city_id", -1)>=0)
				  cityId = String.valueOf(intent.getIntExtra("city_id", -1));
			if(intent.getStringExtra("city_name")!=null)
				  cityName = intent.getStringExtra("city_name");
			cityView.setText(provinceName + cityName);
			if(intent.getStringExtra("brand_id")!=null)
				 brandId = intent.getStringExtra("brand_id");
			if(intent.getStringExtra("brand_name")!=null)
				 brandName = intent.getStringExtra("brand_name");
			brandView.setText(brandName);
			if(intent.getStringExtra("stock_id")!=null)
			     stockId = intent.getStringExtra("stock_id");
			if(intent.getStringExtra("stock_name")!=null)
			     stockName = intent.getStringExtra("stock_name");
			statusView.setText(stockName);	
			if(intent.getStringExtra("price_interval_name")!=null)
				 priceIntervalName = intent.getStringExtra("price_interval_name");
			if(intent.getStringExtra("price_interval_value")!=null)
				 priceIntervalValue = intent.getStringExtra("price_interval_value");
			priceView.setText(priceIntervalName);
			
			String typeId = intent.getStringExtra("attr_id");
			String optionId = intent.getStringExtra("option_id");			
			int position = intent.getIntExtra("position", -1);
			String optionName = intent.getStringExtra("option_name");
		
			// The attribute row at position shows the chosen option name; this is skipped when no
			// name was sent or no attribute adapter exists yet.
			if(optionName!=null && optionName.length()>0 && attrAdapter!=null){
				
				attrAdapter.setSelection(position, optionName);
				attrAdapter.notifyDataSetChanged();
			}
			
			// Picking a second option for the same attribute replaces the earlier pair, until
			// resetFilters starts a new builder.
			if(typeId!=null && optionId!=null){			
				      // The leading comma and trailing colon make the match exact, so attribute 3
				      // does not hit ",13:". With ",3:7,5:9", attribute 3 and option 8: start is 0
				      // and end is 4, the delete leaves ",5:9", and the append gives ",5:9,3:8".
				      // When the old pair is last, end is -1 and the delete runs to the end.
				      int start = filterOptionIds.indexOf(","+typeId+":");
				      if(start>=0){
				          int end = filterOptionIds.indexOf(",", start+1);
				          filterOptionIds.delete(start, end<0 ? filterOptionIds.length() : end);
				      }
				      filterOptionIds.append(","+typeId+":"+optionId);
			}		
			
		}

	}
	
	
}
