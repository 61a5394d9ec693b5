/*
 * Shows a product's attribute list. It reads the product id from the mProductId argument, inflates
 * the attribute layout, and starts an ApiService request whose result goes to the
 * ProductAttrsResponseListener built around this fragment in the constructor. The view is inflated
 * and the request sent only when the base class's onCreateView returns null.
 */
package com.dordero.android.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.ProductAttrsAdapter;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.bean.ProductAttrsResult;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.widgets.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ProductAttrsFragment extends BaseFragment{

    Context context;
    MyListView listView;


    private View rootView;

    /**
     * Stays empty until initViews reads the arguments. It stays empty when there are no arguments
     * and becomes null when the bundle lacks mProductId.
     */
    private String productId = "";

    List<ProductAttrsResult.ProductAttrsData> attrsList = new ArrayList<>();

    ProductAttrsAdapter attrsAdapter;

    ResultCallback responseListener;

    public ProductAttrsFragment() {
        // Created in the constructor so the callback exists before any request is made.
        responseListener = new ProductAttrsResponseListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_productattrs, container, false);

            // initViews must come first because it sets context and productId, which the request
            // below reads.
            initViews();

            ApiService apiRequest = new ApiService(context, responseListener, true);
            apiRequest.fetchTopicInfo(productId);
        }
        return rootView;
    }

    private void initViews() {
        listView = (MyListView) rootView.findViewById(R.id.listview_productattrs_list);
        context = getActivity();

        Bundle bundle = getArguments();
        if(bundle != null){
            productId = bundle.getString("mProductId");
        }
    }

}
