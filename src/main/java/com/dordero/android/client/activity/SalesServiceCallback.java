/*
 * Handles two server replies for SalesSriviceActivity, the after-sales list and the details of one
 * returned-goods record, told apart by comparing url with ApiConstants values. The list reply
 * fills salesList, builds the expandable adapter, expands every group and installs a listener that
 * consumes group clicks. The details reply opens ReturnGoodsDetailsActivity with the parsed
 * record. A server failure flag goes to a toast and to handleErrorMessage; a failed request shows
 * the network error text.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.SalesExpandableAdapter;
import com.dordero.android.client.bean.ReturnsDetailsResult;
import com.dordero.android.client.bean.SalesResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;

class SalesServiceCallback 
implements ResultCallback {
    
    /** The activity */
    private final SalesSriviceActivity activity;
    
    /**
     * Creates a new callback
     *
     * @param salesSriviceActivity The activity
     */
    SalesServiceCallback( final SalesSriviceActivity salesSriviceActivity ) {
        
        this.activity = salesSriviceActivity;
    }


    @Override
    public void onResult( final boolean succeed,
            final String url, final Object data ) {
        
        /* Stop the loading indicator */
        activity.refreshList.onRefreshComplete();
        
        // The refresh indicator is stopped before this check, so it stops on failure as well as on
        // success.
        if (succeed) {
            
            /* Parse the result */
            final String json = (String) data;
            
            // A url that matches neither constant is ignored once the indicator has stopped.
            if (url.equals(ApiConstants.SALES_SERVICE_LIST)){
                
                SalesResult salesResult = JsonUtils.fromJson(json, SalesResult.class);

                // isSuccess is the server's own flag, separate from the request-level succeed
                // checked above.
                if(salesResult.isSuccess()){

                    // The list is stored on the activity before the empty check, so salesList can
                    // be left null or empty there.
                    activity.salesList = salesResult.getData();
                    
                    // A missing or empty list shows a toast and removes any adapter set by an
                    // earlier response.
                    if(activity.salesList==null||activity.salesList.size()==0){
                        
                        ToastUtil.showToast(activity.context, "暂无售后数据");
                        activity.adapter = null;
                        activity.expandableList.setAdapter(activity.adapter);
                        
                    }else{
                        
                        /* Setup adapter for the expandable list */
                        activity.adapter = new SalesExpandableAdapter(activity.context, activity.salesList);
                        // The activity itself receives the apply actions from the adapter's rows.
                        activity.adapter.setOnSaleApplyListener(activity);
                        activity.expandableList.setAdapter(activity.adapter);
                    }
                    
                    /* Expand all groups */
                    final int groupCount = activity.expandableList.getCount();
                    // groupCount is read once, before any group is expanded, when the flat count
                    // equals the number of groups; with a null adapter it is 0 and nothing
                    // expands.
                    for (int i = 0; i < groupCount; i++) {
                        
                        activity.expandableList.expandGroup(i);
                    }
                    
                    /* Consume group clicks so the groups stay expanded */
                    activity.expandableList.setOnGroupClickListener(new SalesGroupClickListener(this));
                    
                }else{
                    
                    // The message is shown as a toast and is also passed to the activity's
                    // handleErrorMessage.
                    String message = salesResult.getMessage();
                    ToastUtil.showToast(activity.context, salesResult.getMessage());
                    activity.handleErrorMessage(message);
                }  
            
            }else if(url.equals(ApiConstants.RETURN_GOODS_DETAILS)){
                
                ReturnsDetailsResult result = JsonUtils.fromJson(json, ReturnsDetailsResult.class);
                
                if(result.isSuccess()){

                    // A successful reply with no data does nothing visible.
                    activity.returnsDetail = result.getData();
                    
                    if(activity.returnsDetail!=null){
                        
                        Intent intent_return_detail = new Intent(activity.context,ReturnGoodsDetailsActivity.class);
                        Bundle mBundle = new Bundle(); 
                        // The record is passed as a Serializable under the "data" key, so
                        // ReturnGoodsDetailsActivity must read it with that key.
                        mBundle.putSerializable("data", activity.returnsDetail);
                        intent_return_detail.putExtras(mBundle);
                        
                        activity.startActivity(intent_return_detail);
                    }
                    
                }else{
                    
                    String message = result.getMessage();
                    ToastUtil.showToast(activity.context, result.getMessage());
                    activity.handleErrorMessage(message);
                } 
            }
            

        } else {
            
            // Shown for any failed request, whatever the url was.
            ToastUtil.showToast(activity.context, activity.getResources().getString(R.string.text_net_connect_error));
        }     
        
    }
}
