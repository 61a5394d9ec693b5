/*
 * Fragment hosting a banner ViewPager with indicator dots, optional looping and timed
 * auto-scrolling. onCreateView must run before setData, which copies the image views, builds the
 * dots and attaches BannerPagerAdapter. Loop mode must be set before setData so the dot count and
 * start index skip the padding pages. In loop mode the image list carries one extra page at each
 * end, and onPageSelected maps those ends onto real pages. AutoScrollTask and AutoScrollHandler
 * share currentPosition, userDragging, lastTouchTime and intervalMillis with this class to drive
 * the timer.
 */
package com.dordero.android.client.widgets.cycleviewpager;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.BannerInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/*
 * The cycle viewpager with auto cycling and indicator dots
 */
@SuppressLint("NewApi")
@Instrumented
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	BaseViewPager viewPager;
	ContextHandler handler;
	OnBannerClickListener bannerClickListener;
	List<BannerInfo> banners;
	List<ImageView> imageViews = new ArrayList<ImageView>();

	int intervalMillis = 5 * 1000;	//auto cycling view in 5 seconds
	/**
	 * Adapter position of the last selected page; in loop mode onPageSelected keeps it off the two
	 * padding pages.
	 */
	int currentPosition = 0;
	boolean userDragging = false;	//user is dragging the viewpager
	private boolean loopEnabled = false;	//loop viewpager enabled
	boolean autoScrolling = false;	//cycle viewpager in 5 seconds - enabled
	/**
	 * AutoScrollTask advances only when more than intervalMillis-500 ms have passed since this
	 * time.
	 */
	long lastTouchTime = 0;	//last scroll moment

	/**
	 * Message codes that AutoScrollTask sends and AutoScrollHandler compares against.
	 */
	int MSG_SCROLL_NEXT = 100;
	int MSG_KEEP_ALIVE = 101;
	/**
	 * A single instance lets removeCallbacks cancel the pending run before a new one is posted.
	 */
	final Runnable scrollTask = new AutoScrollTask(this);
	private BannerPagerAdapter adapter;
	private FrameLayout contentLayout;
	private ImageView[] indicatorViews;
	private LinearLayout indicatorLayout;
	/**
	 * Outer pager frozen by disableScroll and re-enabled when this pager next goes idle.
	 */
	private BaseViewPager previewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_cycle_viewpager_content, null);
		viewPager = (BaseViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		contentLayout = (FrameLayout) view.findViewById(R.id.layout_viewager_content);
		handler = new AutoScrollHandler(this, getActivity());
		return view;
	}

	public void setData(final int count, final List<ImageView> imageViews,
			final List<BannerInfo> infos, OnBannerClickListener clickListener) {
		setData(count, imageViews, infos, clickListener, 0);
	}

	/*
	 * configures and renders the cycle view pager with banner infos
	 */
	public void setData(final int count, final List<ImageView> imageViews,
			final List<BannerInfo> infos, OnBannerClickListener clickListener, int index) {
		bannerClickListener = clickListener;
		banners = infos;
		this.imageViews.clear();
		// Content is hidden only when the list is empty and count is 0.
		if (imageViews.size() == 0 && count == 0) {	//empty array
			contentLayout.setVisibility(View.GONE);
		} else {
			// Copies into this fragment's own list, which the adapter, the click listener and the
			// handler all read.
			for (ImageView imageView : imageViews) {
				CycleViewPager.this.imageViews.add(imageView);
			}
			int sizeOfImageViews = imageViews.size();
			indicatorViews = new ImageView[sizeOfImageViews];
			if (loopEnabled) {		//loop mode
				// In loop mode the two padding pages get no dot, so 5 views holding 3 banners give
				// 3 dots.
				indicatorViews = new ImageView[sizeOfImageViews - 2];
			}

			indicatorLayout.removeAllViews();
			//create point view
			for (int i = 0; i < indicatorViews.length; i++) {
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.layout_cycle_viewpager_indicator, null);
				indicatorViews[i] = (ImageView) view
						.findViewById(R.id.iv_indicator);
				indicatorLayout.addView(view);
			}
			adapter = new BannerPagerAdapter();
			// Must come after indicatorViews is filled, since updateIndicator indexes into it.
			updateIndicator(0);
			viewPager.setOffscreenPageLimit(3);
			viewPager.setOnPageChangeListener(this);
			viewPager.setAdapter(adapter);
			// The index is checked against the full view count, then shifted past the leading
			// padding page in loop mode. Example: index 2 with looping becomes adapter position 3.
			if (index < 0 || index >= imageViews.size())
				index = 0;
			if (loopEnabled)
				index += 1; // 真数据的位置需要加1
			viewPager.setCurrentItem(index);
		}
	}

	public void layoutIndicator() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(lp);
	}

	public void setLoopEnabled(boolean enabled) {
		loopEnabled = enabled;
	}

	public boolean isLoopEnabled() {
		return loopEnabled;
	}

	/**
	 * This also forces loop mode, so call it before setData. It uses the handler created in
	 * onCreateView, so the view must exist first. Each call with true posts one more task.
	 */
	public void setAutoScroll(boolean auto) {
		autoScrolling = auto;
		loopEnabled = true;
		if (auto)
			handler.postDelayed(scrollTask, intervalMillis);
	}

	public boolean isAutoScroll() {
		return autoScrolling;
	}

	public void matchParentHeight() {
		// getView is non-null only after onCreateView.
		CycleViewPager.this.getView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		refresh();
	}

	public void setIntervalMillis(int millis) {
		intervalMillis = millis;
	}

	public void refresh() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public void hideContent() {
		contentLayout.setVisibility(View.GONE);
	}

	public BaseViewPager getViewPager() {
		return viewPager;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// userDragging makes AutoScrollHandler skip advancing while a finger moves the pager.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			userDragging = true;
		} else {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				if(previewPager != null) {
					previewPager.setScrollable(true);
				}
				// Resetting the time delays the next auto-advance by a full interval after a
				// manual swipe.
				lastTouchTime = System.currentTimeMillis();
				// Snapping without animation to currentPosition makes a loop-mode landing on a
				// padding page jump to the matching real page.
				viewPager.setCurrentItem(currentPosition, false);
			}
			userDragging = false;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Example: loop mode with 5 views gives count 4. Position 0 maps to page 3 (dot 2),
		// position 4 maps to page 1 (dot 0), and position 2 shows dot 1.
		final int count = imageViews.size() - 1;
		currentPosition = position;
		if (loopEnabled) {
			if (position == 0) {
				currentPosition = count - 1;
			} else if (position == count) {
				currentPosition = 1;
			}
			position = currentPosition - 1; // 指示点的位置为真数据的位置减1
		}
		updateIndicator(position);
	}

	public void setViewPagerScrollable(boolean scrollable) {
		viewPager.setScrollable(scrollable);
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	private void updateIndicator(int position) {
		for (int i = 0; i < indicatorViews.length; i++) {
			indicatorViews[i].setBackgroundResource(R.drawable.ic_point);
		}
		// Every dot is reset first; one is highlighted only when position is below the dot count.
		if (indicatorViews.length > position) {
			indicatorViews[position].setBackgroundResource(R.drawable.ic_point_pre);
		}
	}
	
	/**
	 * Freezes an outer pager so swipes move this one; onPageScrollStateChanged unfreezes it at the
	 * next idle state.
	 */
	public void disableScroll(BaseViewPager scrollableViewPager) {
		previewPager = scrollableViewPager;
		if(scrollableViewPager != null) {
			scrollableViewPager.setScrollable(false);
		}
	}

	/*
	 * bind onclick listener to each pager view
	 */
	class BannerPagerAdapter extends PagerAdapter {
		/**
		 * Gives BannerClickListener access to this fragment's banners, click listener and
		 * currentPosition.
		 */
		final CycleViewPager cycleViewPager = CycleViewPager.this;

		private BannerPagerAdapter() {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the ImageViews themselves, as returned by createItemView.
			return view == object;
		}

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createItemView(container, position);
		}

		public View createItemView(ViewGroup container, int position) {
			// The same ImageView instances are reused across instantiations; a click listener is
			// attached only when bannerClickListener is set.
			ImageView itemView = imageViews.get(position);
			if (null != bannerClickListener) {
				View.OnClickListener listener = new BannerClickListener(this);
				itemView.setOnClickListener(listener);
			}
			container.addView(itemView);
			return itemView;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged, as in refresh, recreate all pages.
			return POSITION_NONE;
		}
	}

	public interface OnBannerClickListener {
		public void onBannerClick(BannerInfo info, int currentPosition,
				View view);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reports the visibility change to VdsAgent after the framework call; the other lifecycle
		// overrides follow the same pattern.
		VdsAgent.onFragmentHiddenChanged(this, hidden); 
	}

	@Override
	public void onPause() {
		super.onPause();
		VdsAgent.onFragmentPause(this); 
	}

	@Override
	public void onResume() {
		super.onResume();
		VdsAgent.onFragmentResume(this); 
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser); 
	}
}
