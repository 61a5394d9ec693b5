/*
 * Shows the product reviews of type 3 in a pull-to-refresh list paged 20 rows at a time. When
 * BaseFragment yields no view, onCreateView inflates the layout, runs initViews and requests page
 * 1. Responses go to responseListener, an EvaluateLowCallback holding this fragment. Pull-down
 * sets page back to 1 and pull-up adds one, and both then send a new fetchComments request with
 * the current page, size and type.
 */
package com.dordero.android.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.EvaluateAdapter;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.bean.ProductEvaluateResult;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateLowFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Stays empty only without arguments; with arguments but no "mProductId" key it becomes null.
     */
    private String productId = ""; // 产品id
    Context context;
    private View rootView;
    private ListView listView;
    PullToRefreshListView refreshList;
    List<ProductEvaluateResult.ProductEvaluateData> evaluations = new ArrayList<>();

    EvaluateAdapter evaluateAdapter;

    /**
     * Type value passed to fetchComments; the other review fragments here use 0, 1 and 2.
     */
    private int evaluateType = 3;

    Boolean hasMoreData;
    int page = 1;       // 初始化加载第1页
    int pageSize = 20;  // 每页加载20个


    ResultCallback responseListener = new EvaluateLowCallback(EvaluateLowFragment.this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Only a null result from BaseFragment leads to inflation and the first page request.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_evaluate, container, false);
            this.initViews();
            requestEvaluations();
        }

        return rootView;
    }

    private void initViews() {
        // Must be set before requestEvaluations, which passes it to ApiService.
        context = getActivity();
        refreshList = (PullToRefreshListView) rootView.findViewById(R.id.evaluate_list);
        listView = refreshList.getRefreshableView();
        evaluateAdapter = new EvaluateAdapter(context, evaluations);
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(evaluateAdapter);
        refreshList.setOnRefreshListener(this);

        // 获取传递过来的id
        Bundle bundle = getArguments();
        if (bundle != null) {
            productId = bundle.getString("mProductId");
        }
    }

    private void requestEvaluations() {
        // Each call builds its own ApiService, reading page and pageSize as they are at that
        // moment.
        ApiService apiService = new ApiService(context, responseListener, true);
        apiService.fetchComments(productId, evaluateType, page, pageSize);
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        page = 1;
        requestEvaluations();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // From page 1, one pull-up requests page 2 and a second requests page 3, which holds rows
        // 41 to 60.
        page++;
        requestEvaluations();
    }
}
