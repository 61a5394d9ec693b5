/*
 * Handles two kinds of home-page reply for HomeFragment and tells them apart by the request URL
 * passed as what. One is the paged time-limit offer list. The other is the main home info, which
 * rebuilds the banner, menu, recommendation, hot-show and promotion sections and then starts the
 * promotion countdown. Replies for any other URL only stop the refresh indicator. The callback
 * replaces the fragment's lists and adapters directly, so those fields always reflect the latest
 * reply.
 */
package com.dordero.android.client.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import com.dordero.android.client.adapter.HotshowAdapter;
import com.dordero.android.client.adapter.MenuAdapter;
import com.dordero.android.client.adapter.RecommendAdapter;
import com.dordero.android.client.adapter.TimeLimitPrivilegeAdapter;
import com.dordero.android.client.bean.HomeInfo;
import com.dordero.android.client.bean.TimeLimitPrivilegeInfo;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;

class HomeDataCallback implements ResultCallback {
    final HomeFragment homeFragment;
    
     HomeDataCallback( HomeFragment homeFragment ) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResult( boolean success, String what, Object result ) {
        // Stopping the refresh first ends the indicator even on failure or when parsing throws.
        homeFragment.scrollRefreshView.onRefreshComplete();
        if ( success ) {
            String json = (String) result;
            try {
                // The return after the time-limit branch keeps paged-item replies from touching
                // the home sections or the countdown.
                if ( !what.equals( ApiConstants.HOME_INFO_URL ) ) {
                    if ( what.equals( ApiConstants.TIME_LIMIT_URL ) ) {
                        TimeLimitPrivilegeInfo timeLimitPrivilegeInfo = JsonUtils.fromJson( json, TimeLimitPrivilegeInfo.class );

                        // getTotalCount is called before the null check below, so a null parse
                        // throws here and is caught; a total of zero disables load-more at once.
                        if ( timeLimitPrivilegeInfo.getTotalCount() == 0 ) {
                            homeFragment.noMoreDataText.setVisibility( View.VISIBLE );
                            homeFragment.scrollRefreshView.setMode( PullToRefreshBase.Mode.PULL_FROM_START );
                        }
                        // Page 1 replaces the list with a new adapter. An empty first page clears
                        // the existing list instead, which requires timeLimitAdapter to have been
                        // created by an earlier reply.
                        if ( homeFragment.pageNumber == 1 ) {
                            if ( timeLimitPrivilegeInfo != null && timeLimitPrivilegeInfo.getData().size() > 0 ) {
                                homeFragment.timeLimitPrivileges = timeLimitPrivilegeInfo.getData();
                                homeFragment.timeLimitAdapter = new TimeLimitPrivilegeAdapter(homeFragment.context,homeFragment.timeLimitPrivileges);
                                homeFragment.timeLimitGrid.setAdapter( homeFragment.timeLimitAdapter );
                            } else {
                                homeFragment.timeLimitPrivileges.clear();
                                homeFragment.timeLimitAdapter.notifyDataSetChanged();
                            }

                        } else {
                            for ( TimeLimitPrivilegeInfo.HomeTimeLimitPrivilegeData data : timeLimitPrivilegeInfo.getData() ) {
                                homeFragment.timeLimitPrivileges.add( data );
                            }
                            homeFragment.timeLimitAdapter.notifyDataSetChanged();
                        }
                        // Load-more stays on only while the list holds at least pageNumber ×
                        // pageSize items. For example, with pageSize 10 on page 2, 20 items keep
                        // BOTH, while 17 show the no-more-data text and allow only pull from
                        // start.
                        if ( homeFragment.timeLimitPrivileges != null
                                && homeFragment.timeLimitPrivileges.size() >= homeFragment.pageNumber * HomeFragment.pageSize ) {
                            homeFragment.noMoreDataText.setVisibility( View.GONE );
                            homeFragment.scrollRefreshView.setMode( PullToRefreshBase.Mode.BOTH );
                        } else {
                            homeFragment.noMoreDataText.setVisibility( View.VISIBLE );
                            homeFragment.scrollRefreshView.setMode( PullToRefreshBase.Mode.PULL_FROM_START );
                        }
                    }
                    return;
                }
                HomeInfo homeInfo = JsonUtils.fromJson( json, HomeInfo.class );
                // Each section's field must be non-null before the first reply, because clear()
                // runs on the old list before the field is pointed at the reply's list.
                homeFragment.banners.clear();
                homeFragment.banners = homeInfo.getData()
                        .getBanner();
                homeFragment.updateBanner();
                homeFragment.menus.clear();
                homeFragment.menus = homeInfo.getData()
                        .getMenu();
                homeFragment.menuAdapter = new MenuAdapter(homeFragment.context, homeFragment.menus);
                homeFragment.menuRecyclerView.setAdapter( homeFragment.menuAdapter );
                // More than four menu entries make the menu fill the width; four or fewer wrap
                // their content.
                if ( homeFragment.menus.size() > 4 ) {
                    homeFragment.menuRecyclerView.setLayoutParams( new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
                } else {
                    homeFragment.menuRecyclerView.setLayoutParams( new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
                }
                // bindPromotions runs before promotions is reassigned below, so at this point the
                // field still holds the previous reply's list.
                homeFragment.bindPromotions(homeInfo);
                homeFragment.recommends.clear();
                homeFragment.recommends = homeInfo
                        .getData()
                        .getRecommend();
                homeFragment.recommendAdapter = new RecommendAdapter(homeFragment.context, homeFragment.recommends);
                homeFragment.everydayRecommendView.setAdapter( homeFragment.recommendAdapter );
                homeFragment.hotShows.clear();
                homeFragment.hotShows = homeInfo
                        .getData()
                        .getHotshow();
                homeFragment.hotShowAdapter = new HotshowAdapter(homeFragment.context, homeFragment.hotShows);
                homeFragment.hotShowView.setAdapter( homeFragment.hotShowAdapter );
                homeFragment.promotions.clear();
                homeFragment.promotions = homeInfo.getData()
                        .getPromotions();
                // The first three promotions label the flash-sale, try-free and new-product texts
                // in that order; when there are fewer, the remaining text views keep their old
                // text.
                if ( homeFragment.promotions != null && homeFragment.promotions.size() > 0 ) {
                    Typeface typeFace = Typeface.createFromAsset( homeFragment.context.getAssets(),
                            "fonts/baidufont.ttf" );
                    homeFragment.flashSaleText.setText( homeFragment.promotions.get( 0 )
                            .getTitle() );
                    homeFragment.flashSaleText.setTypeface( typeFace );
                    if ( homeFragment.promotions.size() > 1 ) {
                        homeFragment.tryFreeText.setText( homeFragment.promotions.get( 1 )
                                .getTitle() );
                        homeFragment.tryFreeText.setTypeface( typeFace );
                    }
                    if ( homeFragment.promotions.size() > 2 ) {
                        homeFragment.newProductText.setText( homeFragment.promotions.get( 2 )
                                .getTitle() );
                        homeFragment.newProductText.setTypeface( typeFace );
                    }
                }

            } catch ( Exception e ) {
                // Any exception is logged and returns, so the countdown below starts only after a
                // home info reply is bound without error.
                e.printStackTrace();
                return;
            }
            /* 手动更新时间显示 */
            try {
                // A TimerTask can be scheduled only once, so countDownTask must be a fresh task by
                // the schedule call, or it throws IllegalStateException, which is caught below.
                homeFragment.scheduleCountdown();
                homeFragment.lastRefreshMillis = System.currentTimeMillis();
                // deadline is in seconds, hence the ×1000. For example, a deadline 3600 s from now
                // gives 3,600,000 ms remaining. An empty promotions list or a non-numeric deadline
                // throws and leaves the countdown unstarted.
                long limitTime = Long.valueOf( homeFragment.promotions.get( 0 ).deadline )*1000;
                Logger.log( HomeFragment.TAG, limitTime + "");
                // If the deadline has already passed, the value is negative, so the first tick
                // posts one update and cancels the task.
                homeFragment.lastLoadMillis = limitTime
                        - homeFragment.lastRefreshMillis;
                Logger.log( HomeFragment.TAG, "TimeRemaining:" + homeFragment.lastLoadMillis );
                homeFragment.timer .schedule( homeFragment.countDownTask, 0, 1000 );
            } catch ( Exception exce ) {
                Logger.log( HomeFragment.TAG, "Countdown not started: " + exce );
            }
        }
    }
}
