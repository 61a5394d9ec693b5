/*
 * Feeds each page of evaluations fetched for EvaluateGoodFragment into its list and adapter,
 * clearing the list first only when page is 1. The fragment owns page, pageSize, evaluations and
 * the adapter. On a network failure or an unsuccessful server result, this callback moves page
 * back by one, never below 1, so a retry requests the same page.
 */
package com.dordero.android.client.fragment;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ProductEvaluateResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;

class EvaluateGoodCallback implements ResultCallback {
    final EvaluateGoodFragment evaluateGoodFragment;
    
     EvaluateGoodCallback( EvaluateGoodFragment evaluateGoodFragment ) {
        this.evaluateGoodFragment = evaluateGoodFragment;
    }

    @Override
    public void onResult( boolean success, String what, Object result ) {
        // Called first so the pull indicator is released on every path through this method.
        evaluateGoodFragment.refreshList.onRefreshComplete();
        if ( success ) {
            ProductEvaluateResult evaluateResult = JsonUtils.fromJson( (String) result,
                    ProductEvaluateResult.class );
            // If parsing yields null, isSuccess throws NullPointerException here; it is caught and
            // only logged, and page is left unchanged.
            try {
                if ( evaluateResult.isSuccess() ) {
                    if ( evaluateGoodFragment.page == 1 )
                        evaluateGoodFragment.evaluations.clear();
                    evaluateGoodFragment.evaluations.addAll( evaluateResult.getData() );
                    evaluateGoodFragment.evaluateAdapter.notifyDataSetChanged();
                    // Fewer than pageSize items, for example 4 of 10, means there is no further
                    // page, so only pull-from-start remains; a full page switches to BOTH so
                    // load-more works.
                    if ( evaluateResult.getData().size() < evaluateGoodFragment.pageSize ) {
                        evaluateGoodFragment.hasMoreData = true;
                        evaluateGoodFragment.refreshList.setMode( PullToRefreshBase.Mode.PULL_FROM_START );
                    } else {
                        evaluateGoodFragment.refreshList.setMode( PullToRefreshBase.Mode.BOTH );
                        evaluateGoodFragment.hasMoreData = false;

                    }
                } else {
                    ToastUtil.showToast( evaluateGoodFragment.context, evaluateResult.getMessage() );
                    if ( evaluateGoodFragment.page > 1 )
                        evaluateGoodFragment.page--;
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        } else {
            if ( evaluateGoodFragment.page > 1 )
                evaluateGoodFragment.page--;
            ToastUtil.showToast( evaluateGoodFragment.context, evaluateGoodFragment.getResources()
                    .getString( R.string.text_net_connect_error ) );
        }
    }
}
