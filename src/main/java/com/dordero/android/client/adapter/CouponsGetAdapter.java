/*
 * Fills the list of coupons a user can claim. Each row shows the value, the minimum order, the
 * validity window and a status label. The label and the visibility of the action, separator and
 * "see" views are chosen from the coupon's remaining time, its claim percentage, its total limit
 * and the user's own claim count. Each bind attaches a fresh ReceiveClickListener and
 * ProductsClickListener. These call back into this adapter: through the listener set by
 * setListener to claim the coupon, and through openTarget to browse the coupon's products.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.activity.ProductListBycategoryActivity;
import com.dordero.android.client.activity.PromotionGoodsActivity;
import com.dordero.android.client.bean.CouponsGetResult;

import java.io.Serializable;
import java.util.List;

public class CouponsGetAdapter extends BaseAdapter{
	Context context;
	private List<CouponsGetResult.ListBean> coupons;
	/**
	 * Called by ReceiveClickListener when a claimable row is tapped. It must be set before such a
	 * tap, because the call is not null-checked.
	 */
	OnCouponReceiveListener listener;
	public interface OnCouponReceiveListener{
		public void onReceive(String id,int position);
	}
	
	class ViewHolder{
		LinearLayout background;
		TextView typeText,allPriceText,startEndText,priceText,actionText,heightLineText,seeText;

	}
	public CouponsGetAdapter(Context context,List<CouponsGetResult.ListBean> coupons){
		this.context = context;
		this.coupons = coupons;
	}
	
	public void setListener(OnCouponReceiveListener listener){
		this.listener = listener;
	}
	@Override
	public int getCount() {
		return coupons == null ? 0 : this.coupons.size();
	}
	
	@Override
	public Object getItem(int position) {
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
		
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_coupons_get_list, parent, false);
			
			holder = new ViewHolder();
			holder.background = (LinearLayout) view.findViewById(R.id.bg_coupons_get_layout);
			holder.typeText = (TextView) view.findViewById(R.id.coupons_type);
			holder.allPriceText = (TextView) view.findViewById(R.id.coupons_all_price);
			holder.startEndText = (TextView) view.findViewById(R.id.coupons_startend);
			holder.priceText = (TextView) view.findViewById(R.id.coupons_price);
			holder.actionText = (TextView) view.findViewById(R.id.coupons_action);
			holder.heightLineText = (TextView) view.findViewById(R.id.coupons_height_line);
			holder.seeText = (TextView) view.findViewById(R.id.coupons_see);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		CouponsGetResult.ListBean coupons = this.coupons.get(position);
		holder.priceText.setText("￥"+coupons.getCouponValue());
		holder.allPriceText.setText("满"+coupons.getMinOrderAmount()+"元可用");
		// Keeps only the first ten characters of each timestamp. A shorter string makes substring
		// throw.
		String startTime = coupons.getStartTime().substring(0, 10);
		String endTime = coupons.getEndTime().substring(0, 10);
		holder.startEndText.setText(startTime+" — "+endTime);

		// A remaining time other than "0" takes priority over every stock and limit check. The row
		// then shows only the action text, with the separator and "see" views gone.
		if(!coupons.getRemainingTime().equals("0")){
		  try {
		   // Cuts the text just after the first "天" character, so "3天5小时" becomes "3天". If
		   // substring throws, the catch shows the untrimmed text instead.
		   int index = coupons.getRemainingTime().indexOf("天");
		   holder.actionText.setText(coupons.getRemainingTime().substring(0, index+1));
		  } catch (Exception e) {
			 holder.actionText.setText(coupons.getRemainingTime());
		  }
        setButtonVisibility(holder,View.VISIBLE,View.GONE,View.GONE);
		}else if((coupons.getPercent() != null && Double.valueOf(coupons.getPercent()) >= 1) || coupons.getTotalLimitNum() == 0){
        holder.actionText.setText(context.getResources().getString(R.string.text_over_ed));
        setButtonVisibility(holder,View.VISIBLE,View.VISIBLE,View.VISIBLE);
        }else if(coupons.getMyReceiveNum() != coupons.getPersonLimitNum()){
        holder.actionText.setText(context.getResources().getString(R.string.text_now_get));
        setButtonVisibility(holder,View.VISIBLE,View.VISIBLE,View.VISIBLE);
        }else if(coupons.getMyReceiveNum() == coupons.getPersonLimitNum()){
        holder.actionText.setText("");
        setButtonVisibility(holder,View.GONE,View.GONE,View.VISIBLE);
        }
		// The label is captured as it now reads, so ReceiveClickListener can tell a claimable row
		// from the others by comparing this text with the now-get string.
		String text = holder.actionText.getText().toString();
		holder.actionText.setOnClickListener(new ReceiveClickListener(this, text, coupons, position));
		holder.seeText.setOnClickListener(new ProductsClickListener(this, coupons));
		applyStyle(coupons.getCategory(),holder,coupons.getProductCateName(),coupons.getCouponValue()+"");
		
		return view;
	}

	@SuppressWarnings("deprecation")
	private void applyStyle(String category,ViewHolder holder,String cateName,String couponValue){
		if(category.equals("限产品")){
			holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_getyh_orgbox));
			setPriceColor(R.color.text_color_ce9408,holder,couponValue);
			holder.typeText.setText(Html.fromHtml("<font color=#CE9408>单品</font><font color=#646466>券</font>"));
		}else if(category.equals("限品类")){
			holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_getyh_redbox));
			setPriceColor(R.color.text_color_d4798a,holder,couponValue);
			holder.typeText.setText(Html.fromHtml("<font color=#D4798A>品类-</font><font color=#646466>"+cateName+"券</font>"));
		}else{
			holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_getyh_bluebox));
			setPriceColor(R.color.text_color_5c9ab1,holder,couponValue);
			holder.typeText.setText(Html.fromHtml("<font color=#5C9AB1>全场通用</font><font color=#646466>优惠券</font>"));
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setPriceColor(int color,ViewHolder holder,String couponValue){
        holder.priceText.setTextColor(context.getResources().getColor(color));
	}
	
	/**
	 * Routes on the same category strings as applyStyle. Product-limited coupons open
	 * PromotionGoodsActivity with the product list and type 2. Category-limited coupons open the
	 * category product list with the id. Anything else returns to MainActivity.
	 */
	void openTarget(String category,String idOrCateId,List<CouponsGetResult.PorductsBean> list){
		if(category.equals("限产品")){
			Intent intent = new Intent(context,PromotionGoodsActivity.class);
			// The cast means the list's runtime class must implement Serializable, or it throws
			// ClassCastException.
			intent.putExtra("list",(Serializable)list);
			intent.putExtra("type",2);
			context.startActivity(intent);
		}else if(category.equals("限品类")){
			Intent intent = new Intent(context,ProductListBycategoryActivity.class);
			intent.putExtra("ProductCateId", idOrCateId);
		    context.startActivity(intent);
		}else{
			context.startActivity(new Intent(context,MainActivity.class));
		}
	}

	/**
	 * The arguments go, in order, to the action text, the separator and the "see" view.
	 */
	private void setButtonVisibility(ViewHolder holder,int actionVisible,int lineVisible,int seeVisible){
		holder.actionText.setVisibility(actionVisible);
		holder.heightLineText.setVisibility(lineVisible);
		holder.seeText.setVisibility(seeVisible);
	}
}
