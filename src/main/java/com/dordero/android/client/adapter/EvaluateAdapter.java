/*
 * Renders product reviews in a list. Each row shows the avatar, rating, name, trimmed text and
 * time, a strip of share images, and the first reply if there is one. getView reuses rows through
 * a ViewHolder kept as the view's tag, so each section it shows or hides has to be set again for
 * every item. The action listener and selected position are only stored here. The arrow and
 * content click handlers are built with the adapter and the row's holder.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordero.android.client.R;
import com.dordero.android.client.bean.ProductEvaluateResult.ProductEvaluateData;
import com.dordero.android.client.ui.RoundedImageView;
import com.dordero.android.client.ui.ScreenUtil;
import com.dordero.android.client.util.DateUtils;

import java.util.List;

public class EvaluateAdapter extends BaseAdapter{

	private Context context;
	private List<ProductEvaluateData> items;
	private EvaluateActionListener actionListener;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedPosition = -1;
	
	public EvaluateAdapter(Context context, List<ProductEvaluateData> items){
		this.context = context;
		this.items = items;
	}
	
	public void setActionListener(EvaluateActionListener actionListener){
		this.actionListener = actionListener;
	}
	
	public void setSelectedPosition(int index){
		selectedPosition = index;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
        // Views are inflated and looked up only for a new row; a recycled row gets its holder back
        // through getTag.
        if (convertView == null) {
        	holder = new ViewHolder();
        	
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate_list, parent, false);
            
            //评论  头像 星级 名字 评论 时间
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.comment_user_img);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_stars_rb);
            holder.nameView = (TextView) convertView.findViewById(R.id.comment_name_tv);
            holder.contentView = (TextView) convertView.findViewById(R.id.comment_text_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.comment_time_tv);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.comment_arrow_img);
            
            //回复
            holder.replyCountView = (TextView) convertView.findViewById(R.id.comment_hf_tv);
            
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.item_comment_layout);          
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.item_comment_hf_layout);
            holder.replyTitleView = (TextView) convertView.findViewById(R.id.item_comment_hf_title_tv);
            holder.replyNameView = (TextView) convertView.findViewById(R.id.comment_hf_name_tv);
            holder.replyAvatarView = (RoundedImageView) convertView.findViewById(R.id.comment_hf_user_img);
            holder.replyContentView = (TextView) convertView.findViewById(R.id.comment_hf_text_tv);
            holder.replyTimeView = (TextView) convertView.findViewById(R.id.comment_hf_time_tv);
            
            // Options for each holder: avatars are cached on disk but not in memory, and the
            // default avatar drawable is shown for an empty URI or a failed load.
            holder.displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
    			.cacheInMemory(false)
    			.cacheOnDisk(true)
    			.showImageForEmptyUri(R.drawable.ic_login_avatar)
    			.showImageOnFail(R.drawable.ic_login_avatar)
    			.build();
            
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        
        ProductEvaluateData item = items.get(position);
        
        if (item != null) {
			
        	// A null image URL sets the default avatar directly, so a recycled row does not keep
        	// another member's picture.
        	if(item.getMemberImage() != null){
        		ImageLoader.getInstance().displayImage(item.getMemberImage(), holder.avatarView, holder.displayOptions);
			}
        	else{
        		holder.avatarView.setImageResource(R.drawable.ic_login_avatar);
        	}
        	
        	holder.nameView.setText(item.getMemberName());
        	holder.ratingBar.setRating(item.getStar());
        	// The content must not be null, since it is trimmed here.
        	holder.contentView.setText(item.getContent().trim());
        	holder.timeView.setText(DateUtils.formatDateTimeSeconds(item.getCreateTime()));
        	
        	// New listeners are set on every bind so they refer to this row's holder.
        	holder.arrowView.setOnClickListener(new ExpandTextListener(this, holder));
        	holder.contentView.setOnClickListener(new EllipsizeToggleListener(this, holder));
        	
        	if (item.getShareImages() != null) {
    			holder.commentLayout.setVisibility(View.VISIBLE);
    			// The container is reused, so images added for a previous item are cleared before
    			// this item's are added.
    			holder.commentLayout.removeAllViews();
    			
        		for(final String imageUrl:item.getShareImages()){
        			
        			ImageView mImageView = new ImageView(context);
        			// Each image is a fixed 80dp square with a 10dp right margin, converted to
        			// pixels for this screen. It is loaded with the image loader's default
        			// options, not with displayOptions.
        			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(80f), ScreenUtil.dpToPx(80f));
        			layoutParams.setMargins(0, 0, ScreenUtil.dpToPx(10f), 0);
        			mImageView.setLayoutParams(layoutParams);
					mImageView.setBackgroundResource(R.drawable.bg_layout_stroke_gray);
					mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        			ImageLoader.getInstance().displayImage(imageUrl, mImageView);
        			
        			holder.commentLayout.addView(mImageView);
        		}
        		
			}
        	else{
        		// Hidden only when the image list is null. An empty list keeps the layout visible
        		// with no children.
        		holder.commentLayout.setVisibility(View.GONE);
        	}
        	
        	// Only the first reply is shown. Any exception here hides the reply section, so it does
        	// not keep the previous item's reply.
        	try {
				if(item.getReplies().size() != 0){
					holder.replyLayout.setVisibility(View.VISIBLE);
					holder.replyNameView.setText(item.getReplies().get(0).getReplyName());
					holder.replyContentView.setText(item.getReplies().get(0).getReplyContent().trim());
					holder.replyTimeView.setText(DateUtils.formatDateTimeSeconds(item.getReplies().get(0).getReplyTime()));
				}
				else{
					holder.replyLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				holder.replyLayout.setVisibility(View.GONE);
				
			}      	
        }
        
        return convertView;
	}

	/**
	 * Per-row cache of looked-up views plus the avatar image options, kept as the row's tag.
	 */
	public class ViewHolder {
		RoundedImageView avatarView;
		RatingBar ratingBar;
		TextView nameView, contentView, timeView;
		ImageView arrowView;
		TextView replyCountView;
		
		LinearLayout commentLayout, replyLayout;
  	    TextView replyTitleView, replyNameView, replyContentView, replyTimeView;
  	    RoundedImageView replyAvatarView;
  	    com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	}
	
	/**
	 * Callbacks a host can register through setActionListener; this class only stores the
	 * listener.
	 */
	public interface EvaluateActionListener{
		void onReplyClick(int position, String content);
		void onShareClick(int position, String content);
		void onReplySubmit(int position, String storeReplyContent, String officialReplyContent);
		void onImageClick(int position, String imageUrl);
	}
	
}
