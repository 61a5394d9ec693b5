/*
 * Merges a fetched page of product evaluations into EvaluateModdileFragment's list. The fragment's
 * page field selects the behaviour: page 1 clears the list before adding, and higher pages append.
 * A failed request or an unsuccessful server result shows a toast and decrements page when it is
 * above 1, so the next load-more requests the same page again rather than skipping it.
 */
package com.dordero.android.client.fragment;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ProductEvaluateResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;

class EvaluateModdileCallback implements ResultCallback {
    final EvaluateModdileFragment evaluateModdileFragment;
    
     EvaluateModdileCallback( EvaluateModdileFragment evaluateModdileFragment ) {
        this.evaluateModdileFragment = evaluateModdileFragment;
    }

    @Override
    public void onResult( boolean success, String what, Object result ) {
        // Placed before the success check so the pull-to-refresh view always leaves its refreshing
        // state, whatever happens below.
        evaluateModdileFragment.refreshList.onRefreshComplete();
        if ( success ) {
            ProductEvaluateResult evaluateResult = JsonUtils.fromJson( (String) result,
                    ProductEvaluateResult.class );
            // evaluateResult can be null if parsing fails, in which case isSuccess throws here;
            // the exception is only printed, and neither the list nor page changes.
            try {
                if ( evaluateResult.isSuccess() ) {
                    if ( evaluateModdileFragment.page == 1 )
                        evaluateModdileFragment.evaluations.clear();
                    evaluateModdileFragment.evaluations.addAll( evaluateResult.getData() );
                    evaluateModdileFragment.evaluateAdapter.notifyDataSetChanged();
                    // A reply shorter than pageSize marks the last page, for example 3 items
                    // against a pageSize of 10, so only pull-from-start remains; a full page keeps
                    // both directions.
                    if ( evaluateResult.getData().size() < evaluateModdileFragment.pageSize ) {
                        evaluateModdileFragment.hasMoreData = true;
                        evaluateModdileFragment.refreshList
                                .setMode( PullToRefreshBase.Mode.PULL_FROM_START );
                    } else {
                        evaluateModdileFragment.refreshList.setMode( PullToRefreshBase.Mode.BOTH );
                        evaluateModdileFragment.hasMoreData = false;

                    }
                } else {
                    ToastUtil.showToast( evaluateModdileFragment.context,
                            evaluateResult.getMessage() );
                    if ( evaluateModdileFragment.page > 1 )
                        evaluateModdileFragment.page--;
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        } else {
            if ( evaluateModdileFragment.page > 1 )
                evaluateModdileFragment.page--;
            ToastUtil.showToast( evaluateModdileFragment.context, evaluateModdileFragment.getResources()
                    .getString( R.string.text_net_connect_error ) );
        }
    }
}
