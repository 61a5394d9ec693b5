/*
 * Parses a brand-list reply into BrandData for BrandSelectFragment and binds a new BrandAdapter
 * over its list to the fragment's list view. The callback writes straight into the fragment's
 * brandData, brandModels and brandAdapter fields. A parse that throws is logged and, if the
 * fragment still has a context, reported with the same short toast as an empty reply.
 */
package com.dordero.android.client.fragment;

import android.widget.Toast;

import com.dordero.android.client.adapter.BrandAdapter;
import com.dordero.android.client.bean.BrandData;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

class BrandSelectCallback implements ResultCallback {

    final BrandSelectFragment brandSelectFragment;
    
    BrandSelectCallback( BrandSelectFragment brandSelectFragment ) {
        this.brandSelectFragment = brandSelectFragment;
    }

    @Override
    public void onResult( boolean sucess, String what, Object obj ) {
        // The success flag is never consulted, and this cast sits outside the try block, so a
        // non-String result propagates ClassCastException to the caller.
        String result = (String) obj;
        try {
            // brandData is overwritten before the checks below, so even a null or empty reply
            // replaces the previous value.
            brandSelectFragment.brandData = JsonUtils.fromJson( result, BrandData.class );
            // A null parse result or a missing or empty list shows a short toast and leaves the current
            // adapter untouched.
            if ( brandSelectFragment.brandData == null
                    || brandSelectFragment.brandData.getData() == null
                    || brandSelectFragment.brandData.getData().size() <= 0 ) {
                Toast toast = Toast.makeText( brandSelectFragment.getContext(), "没有品牌数据", Toast.LENGTH_SHORT );
                if ( !( toast instanceof Toast ) ) {
                    toast.show();
                } else {
                    VdsAgent.showToast( toast );
                }
                return;
            }
            brandSelectFragment.brandModels = brandSelectFragment.brandData.getData();
            brandSelectFragment.brandAdapter = new BrandAdapter( brandSelectFragment.getContext(),
                    brandSelectFragment.brandModels );
            brandSelectFragment.listView.setAdapter( brandSelectFragment.brandAdapter );
        } catch ( Exception e ) {
            e.printStackTrace();
            // getContext() returns null once the fragment is detached, so the catch checks it
            // before building the toast.
            if ( brandSelectFragment.getContext() != null ) {
                VdsAgent.showToast( Toast.makeText( brandSelectFragment.getContext(), "没有品牌数据", Toast.LENGTH_SHORT ) );
            }
        }

    }
}
