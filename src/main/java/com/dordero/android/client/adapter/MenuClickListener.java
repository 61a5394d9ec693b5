/*
 * Routes a tap on a home-menu cell. It first matches the bound title against four string resources
 * and sends the matching Umeng event id. It then chooses a destination. Coupon cells, recognised
 * by their URL or by the show title, go to CouponsGetActivity when a saved user exists and to
 * LoginActivity otherwise. Every other cell opens its URL in HWebViewActivity.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.activity.CouponsGetActivity;
import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.activity.LoginActivity;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

class MenuClickListener implements View.OnClickListener {
    final MenuAdapter outer;
    final MenuAdapter.MenuViewHolder holder;
    final String title;

    MenuClickListener(MenuAdapter outer, MenuAdapter.MenuViewHolder holder, String title) {
        this.outer = outer;
        this.holder = holder;
        this.title = title;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Logger.log(MenuAdapter.TAG, holder.url);

        Context context = view.getContext();
        // 代金券不跳转到网页
        if(context.getResources().getString(R.string.text_home_time_limit_hot).equals(title)){
            MobclickAgent.onEvent(context,"yzzr");
        }else if(context.getResources().getString(R.string.text_home_time_limit_scene).equals(title)){
            MobclickAgent.onEvent(context,"jscj");
        }else if(context.getResources().getString(R.string.text_home_time_limit_show).equals(title)){
            MobclickAgent.onEvent(context,"zpshow");
        }else if(context.getResources().getString(R.string.text_home_time_limit_bai).equals(title)){
            MobclickAgent.onEvent(context,"spbk");
        }
        // The show title passes both the event check above and this test, so it logs "zpshow" and
        // then takes the coupon route. holder.url must be non-null here.
        if (holder.url.contains("getCanUseCoupons.json") || context.getResources().getString(R.string.text_home_time_limit_show).equals(title)) {
            // The loaded user is kept on the adapter; a null result means no saved session.
            outer.userModel = new UserSession(context).loadUser();
            if(outer.userModel == null){
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, CouponsGetActivity.class);
                context.startActivity(intent);
            }
        } else {
            // Only the URL and title come from the cell; the remaining extras are fixed flags read
            // by HWebViewActivity.
            Intent intent = new Intent(context, HWebViewActivity.class);
            intent.putExtra("webpage_url", holder.url);
            intent.putExtra("title", title);
            intent.putExtra("autotitle", false);
            intent.putExtra("isBackClose",true);
            intent.putExtra("isOpenNewWindow", true);
            intent.putExtra("isAutoRefresh", false);
            intent.putExtra("isShareThisPage", true);
            context.startActivity(intent);
        }
    }
}
