/*
 * Binds each ListBean to an item_coupons_list row and caches the row's views in a ViewHolder
 * stored as the view's tag. getView fills the price, minimum, category and date texts, then
 * branches on classify. Expired rows are styled gray inline. The other two classify values go to
 * applyCategoryStyle, which picks background, colour and click listener by category. Both paths
 * call applyArrowStyle, which sets the arrow drawable and one colour on all five texts.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.CouponsResult.ListBean;
import com.dordero.android.client.util.DateUtils;

import java.util.List;

/**
 * Shows a user's coupons. Background, colours and click target depend on classify and category.
 */
public class MyCouponsAdapter extends BaseAdapter {
	Context context;
	/**
	 * The list is kept by reference. getCount treats null as empty, while getItem and getView
	 * assume it is non-null.
	 */
	private List<ListBean> coupons;
	class ViewHolder{
		LinearLayout background;
		TextView priceText,minPriceText,applyCategoryText,useTimeText,checkGoodsText;
	}
	public MyCouponsAdapter(Context context,List<ListBean> coupons){
		this.context = context;
		this.coupons = coupons;
	}
	
	@Override
	public int getCount() {
		return coupons == null ? 0 : this.coupons.size();
	}
	
	@Override
	public Object getItem(int position) {
		// There is no bounds or null check; the list view asks only for positions below getCount.
		return this.coupons.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		
		// Only a fresh row pays for inflation and the findViewById lookups. A recycled row reuses
		// the holder from its tag.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_coupons_list, parent, false);
			
			holder = new ViewHolder();
			holder.priceText = (TextView) view.findViewById(R.id.coupons_price);
			holder.minPriceText = (TextView) view.findViewById(R.id.coupons_min_price);
			holder.applyCategoryText = (TextView) view.findViewById(R.id.coupons_apply_category);
			holder.useTimeText = (TextView) view.findViewById(R.id.coupons_use_time);
			holder.checkGoodsText = (TextView) view.findViewById(R.id.check_goods);
			holder.background = (LinearLayout) view.findViewById(R.id.bg_coupons_layout);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		// This local shadows the field, so the field is reached through this.coupons above.
		ListBean coupons = this.coupons.get(position);
		
		// A value of 50 shows as "￥50". The minimum amount 100 shows as "满100元可用".
		holder.priceText.setText("￥"+coupons.getCouponValue());
		holder.minPriceText.setText("满"+coupons.getMinOrderAmount()+"元可用");
		holder.applyCategoryText.setText(coupons.getCategory());
		String startTime = DateUtils.formatDateSeconds(coupons.getStartTimeDate());
		String endTime = DateUtils.formatDateSeconds(coupons.getEndTimeDate());
		
		holder.useTimeText.setText(startTime+" — "+endTime);
		// Maps classify to a type: "unused" is 1 and "used" is 2. The listeners act only on type
		// 1, so used coupons are styled but open nothing. Expired coupons always get gray styling,
		// whatever the category.
		if(coupons.getClassify().equals("unused"))
			applyCategoryStyle(1,coupons.getCategory(),view,holder,coupons);
		else if(coupons.getClassify().equals("expired")){
			holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gray_box));
			applyArrowStyle(R.color.xn_coupons_content,holder,R.drawable.gray_arrow);
			// Listeners are set on every bind because a recycled view still holds the previous
			// row's listener.
			view.setOnClickListener(new ExpiredClickListener(this));
		}
		else if(coupons.getClassify().equals("used"))
			applyCategoryStyle(2,coupons.getCategory(),view,holder,coupons);
			
		// A classify other than the three handled, or a category applyCategoryStyle does not
		// match, leaves the background, colours and listener a recycled row last had.
		return view;
	}
	
	@SuppressWarnings("deprecation")
	private void applyCategoryStyle(int type,String category,View view,ViewHolder holder,ListBean bean){
    	// Categories are matched by exact string, and category must be non-null. 限产品 and 限品牌 share
    	// the green style but get different listeners. Only 限产品 and 限品类 pass the bean on.
    	if(category.equals("限产品")){
    		holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_green_box));
    		applyArrowStyle(R.color.xn_green,holder,R.drawable.green_arrow);
    		view.setOnClickListener(new PromotionClickListener(this,type,bean));
    	}else if(category.equals("全场通用")){
    		holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_blue_box));
    		applyArrowStyle(R.color.xn_text_blue,holder,R.drawable.blue_arrow);
    		view.setOnClickListener(new MainClickListener(this,type));
    	}else if(category.equals("限品牌")){
    		holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_green_box));
    		applyArrowStyle(R.color.xn_green,holder,R.drawable.green_arrow);
    		view.setOnClickListener(new NoopClickListener(this,type));
    	}else if(category.equals("限品类")){
    		holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_orange_box));
    		applyArrowStyle(R.color.xn_orange,holder,R.drawable.orange_arrow);
    		view.setOnClickListener(new CategoryClickListener(this,type,bean));
    	}
	}
	
	@SuppressWarnings("deprecation")
	private void applyArrowStyle(int color,ViewHolder holder,int res){
		Drawable drawable = context.getResources().getDrawable(res);
		// Bounds must be set, because setCompoundDrawables draws nothing for a drawable with empty
		// bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.checkGoodsText.setCompoundDrawables(null, null, drawable, null);
		
		// color is a resource id, resolved here into the same colour for the arrow text and all
		// four other texts.
		holder.checkGoodsText.setTextColor(context.getResources().getColor(color));
		holder.priceText.setTextColor(context.getResources().getColor(color));
		holder.minPriceText.setTextColor(context.getResources().getColor(color));
		holder.applyCategoryText.setTextColor(context.getResources().getColor(color));
		holder.useTimeText.setTextColor(context.getResources().getColor(color));
	}
}
