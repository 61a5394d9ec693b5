/*
 * Applies one page of product evaluations to EvaluateAllFragment: page 1 replaces the shown list,
 * later pages are appended, and the pull-to-refresh mode depends on whether the page came back
 * full. When the network call or the server result fails, the fragment's page counter steps back
 * by one, never below 1, so the next load-more asks for the same page again.
 */
package com.dordero.android.client.fragment;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ProductEvaluateResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;

class EvaluateAllCallback implements ResultCallback {
    final EvaluateAllFragment evaluateAllFragment;
    
     EvaluateAllCallback( EvaluateAllFragment evaluateAllFragment ) {
        this.evaluateAllFragment = evaluateAllFragment;
    }

    @Override
    public void onResult( boolean success, String what, Object result ) {
        // Runs before any branch so the refresh indicator stops on every outcome, including
        // failures and exceptions.
        evaluateAllFragment.refreshList.onRefreshComplete();
        if ( success ) {
            ProductEvaluateResult evaluateResult = JsonUtils.fromJson( (String) result,
                    ProductEvaluateResult.class );
            // A null parse result throws on isSuccess inside this try; the catch only logs, so
            // both the list and the page counter stay as they were.
            try {
                if ( evaluateResult.isSuccess() ) {
                    if ( evaluateAllFragment.page == 1 )
                        evaluateAllFragment.evaluations.clear();
                    evaluateAllFragment.evaluations.addAll( evaluateResult.getData() );
                    evaluateAllFragment.evaluateAdapter.notifyDataSetChanged();
                    // A short page ends paging: with pageSize 10, seven items leave only
                    // pull-from-start, while exactly ten keep load-more enabled.
                    if ( evaluateResult.getData().size() < evaluateAllFragment.pageSize ) {
                        evaluateAllFragment.hasMoreData = true;
                        evaluateAllFragment.refreshList.setMode( PullToRefreshBase.Mode.PULL_FROM_START );
                    } else {
                        evaluateAllFragment.refreshList.setMode( PullToRefreshBase.Mode.BOTH );
                        evaluateAllFragment.hasMoreData = false;

                    }
                } else {
                    ToastUtil.showToast( evaluateAllFragment.context, evaluateResult.getMessage() );
                    if ( evaluateAllFragment.page > 1 )
                        evaluateAllFragment.page--;
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        } else {
            if ( evaluateAllFragment.page > 1 )
                evaluateAllFragment.page--;
            ToastUtil.showToast( evaluateAllFragment.context, evaluateAllFragment.getResources()
                    .getString( R.string.text_net_connect_error ) );
        }
    }
}
