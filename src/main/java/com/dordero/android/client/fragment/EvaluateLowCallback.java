/*
 * Handles a page of evaluations for EvaluateLowFragment. A successful reply on page 1 replaces the
 * evaluations list, while later pages add to it; the adapter is then told to redraw. Failures,
 * either on the network or reported by the server, show a toast and undo the page increment when
 * page is above 1, so pulling up again retries the lost page.
 */
package com.dordero.android.client.fragment;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ProductEvaluateResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;

class EvaluateLowCallback implements ResultCallback {
    final EvaluateLowFragment evaluateLowFragment;
    
     EvaluateLowCallback( EvaluateLowFragment evaluateLowFragment ) {
        this.evaluateLowFragment = evaluateLowFragment;
    }

    @Override
    public void onResult( boolean success, String what, Object result ) {
        // Stopping the refresh here, ahead of every branch, ends the spinner even when parsing or
        // the server result fails.
        evaluateLowFragment.refreshList.onRefreshComplete();
        if ( success ) {
            ProductEvaluateResult evaluateResult = JsonUtils.fromJson( (String) result,
                    ProductEvaluateResult.class );
            // A null result from fromJson makes isSuccess throw inside this try, and the catch
            // only prints the trace, leaving the list and page untouched.
            try {
                if ( evaluateResult.isSuccess() ) {
                    if ( evaluateLowFragment.page == 1 )
                        evaluateLowFragment.evaluations.clear();
                    evaluateLowFragment.evaluations.addAll( evaluateResult.getData() );
                    evaluateLowFragment.evaluateAdapter.notifyDataSetChanged();
                    // Page fullness decides the pull mode; with pageSize 20, a reply of 20 items
                    // enables BOTH, while 19 or fewer limits pulling to the start.
                    if ( evaluateResult.getData().size() < evaluateLowFragment.pageSize ) {
                        evaluateLowFragment.hasMoreData = true;
                        evaluateLowFragment.refreshList.setMode( PullToRefreshBase.Mode.PULL_FROM_START );
                    } else {
                        evaluateLowFragment.refreshList.setMode( PullToRefreshBase.Mode.BOTH );
                        evaluateLowFragment.hasMoreData = false;

                    }
                } else {
                    ToastUtil.showToast( evaluateLowFragment.context, evaluateResult.getMessage() );
                    if ( evaluateLowFragment.page > 1 )
                        evaluateLowFragment.page--;
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        } else {
            if ( evaluateLowFragment.page > 1 )
                evaluateLowFragment.page--;
            ToastUtil.showToast( evaluateLowFragment.context, evaluateLowFragment.getResources()
                    .getString( R.string.text_net_connect_error ) );
        }
    }
}
