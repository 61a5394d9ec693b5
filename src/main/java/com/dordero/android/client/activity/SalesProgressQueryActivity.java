/*
 * Lists after-sales progress records with pull-down refresh and opens a detail page for a tapped
 * record. initData loads the user's token, sets the title bar icons, and builds the ApiService
 * whose replies go to a SalesProgressQueryLoadCallback given this activity. It then sends the
 * first request, and each pull from the top sends the same request again. Item taps read dataList,
 * which no method in this class fills, and pass the record's status and repairs info to
 * SalesProressDetailsActivity.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.ProgressQueryAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.ProgressQueryResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**售后进度查询  */
public class SalesProgressQueryActivity extends BaseActivity implements AdapterView.OnItemClickListener ,
        PullToRefreshBase.OnRefreshListener2<ListView>{

    ProgressQueryAdapter adapter;

    ListView listView;

    Context context;
    UserModel user;
    private ApiService apiClient;
    PullToRefreshListView refreshListView;
    private String token = "";

    /**
     * Backing list for item taps; each index is one less than the list row position.
     */
    List<ProgressQueryResult.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_query_progress);
        context  = this;
        initViews();
        initData();
    }

    private void initViews() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.sale_query_list);
        listView = refreshListView.getRefreshableView();
        // Only pull-from-start mode is set, which matches the empty onPullUpToRefresh.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);

        refreshListView.setOnItemClickListener(this);
    }

    private void initData() {
        ProfileHeader profileHeader = getProfileHeader();
        profileHeader.showDefaultBackButton();
        UserSession userSession = new UserSession(context);
        user = userSession.loadUser();
        token = user.getToken();

        profileHeader.setRightIcon(R.drawable.ic_xiaoneng_kf, new SalesProgressQueryCameraClickListener(this));

        profileHeader.setXiaonengIcon(R.drawable.ic_sale_more, new SalesProgressQueryClickListener(this));

        // The listener field is set at construction, before onCreate, so it is ready when passed
        // here.
        apiClient = new ApiService(context,responseListener, true);


         requestProgressList();
    }
    private void requestProgressList()
    {

        // The request goes through apiClient with the token from initData; its reply is handled by
        // responseListener, not here.
        apiClient.fetchCartCount(token);
    }
    ResultCallback responseListener = new SalesProgressQueryLoadCallback(this);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        requestProgressList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

        // Row positions are one ahead of dataList indexes: position 1 reads dataList.get(0).
        ProgressQueryResult.DataBean dataBean = dataList.get( position - 1 );
        ProgressQueryResult.RepairsInfoBean infoBean = dataBean.getRepairsInfo();

        Intent intent = new Intent(context, SalesProressDetailsActivity.class);
        Bundle bundle = new Bundle();

        // The detail page reads these two keys, "status" and "infoData", from its extras.
        bundle.putString("status", dataBean.getRepairsStatus());

        bundle.putSerializable("infoData", infoBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
