/*
 * Shows the after-sales screen. onCreate inflates the layout and wires a pull-to-refresh
 * expandable list and two buttons. It then loads the stored user, keeps the user's token and sends
 * the first request through an ApiService bound to callback. Every later reload comes from a
 * pull-down or a new intent and goes through loadSalesData with the same token, so initData must
 * run before any of them. The adapter interface calls back into onApply, which forwards an
 * exchange request, and onUnavailable, which opens the customer-service dialog.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.SalesExpandableAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.ReturnsDetailsResult;
import com.dordero.android.client.bean.SalesResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshExpandableListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 售后服务
 * @describe 售后服务首页
 * @category com.dordero.android.client.activity
 */
public class SalesSriviceActivity extends BaseActivity implements
        SalesExpandableAdapter.OnSaleApplyListener, PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

    PullToRefreshExpandableListView refreshList; // 可下拉刷新的可扩展列表
    ExpandableListView expandableList; // 可扩展列表
    private Button queryProgressButton; // 查询进度
    private Button salesRulesButton; // 售后规则
    /**
     * Set to this in onCreate before initViews and initData, which use it for the session,
     * dialogs, intents and the ApiService.
     */
    Context context; // 上下文

    /**
     * Empty until initData copies it from the stored user; every request sent from this screen
     * passes it.
     */
    private String token = "";
    UserModel user;
    LayoutInflater inflater;
    ApiService request;
    SalesExpandableAdapter adapter; // 售后订单适配器
    /**
     * Created during construction, so it already exists when initData hands it to the ApiService;
     * responses to every request of this screen go to it.
     */
    ResultCallback callback = new SalesServiceCallback(this);
    List<SalesResult.DataBean> salesList = new ArrayList<>(); // 售后产品列表
    ReturnsDetailsResult.DataBean returnsDetail; // 退货申请详情
    private List<SalesResult.COrderListBean> orderList; // 订单列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_service);
        context = this;
        initViews();
        initData();
    }

    private void initViews() {
        refreshList = (PullToRefreshExpandableListView) findViewById(R.id.my_service_list);
        queryProgressButton = (Button) findViewById(R.id.btn_query_progress);
        salesRulesButton = (Button) findViewById(R.id.btn_sale_rules);

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // The pull-to-refresh wrapper holds the real ExpandableListView. Its group indicator is
        // removed, and only pulling from the start is enabled, which matches the empty
        // onPullUpToRefresh.
        expandableList = refreshList.getRefreshableView();
        expandableList.setGroupIndicator(null);
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshList.setOnRefreshListener(this);

        // The activity itself listens, and onClick dispatches by view id.
        queryProgressButton.setOnClickListener(this);
        salesRulesButton.setOnClickListener(this);
    }

    private void initData() {
        ProfileHeader header = getProfileHeader();
        header.showDefaultBackButton();
        UserSession session = new UserSession(context);
        // The loaded user is dereferenced at once, so this screen expects a stored session to
        // exist.
        user = session.loadUser();
        token = user.getToken();

        // 右上角联系客服
        header.setRightIcon(R.drawable.ic_xiaoneng_kf, new SalesSriviceCameraClickListener(this));
        header.setXiaonengIcon(R.drawable.ic_sale_more, new SalesSriviceClickListener(this));

        // One ApiService is kept for all requests here, so loads and exchange applications share
        // the same callback.
        request = new ApiService(context, callback, true);
        loadSalesData();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // super.onClick runs before the id switch, so the base class also sees every click.
        super.onClick(v);
        switch (v.getId()) {
            // 查询退款进度
            case R.id.btn_query_progress:
                startActivity(new Intent(context, SalesProgressQueryActivity.class));
                break;

            // 售后规则
            case R.id.btn_sale_rules:
                Intent intent = new Intent(this, SaleRulesActivity.class);
                // SaleRulesActivity receives the rules page URL, a title string and
                // isBackClose=true as extras.
                intent.putExtra("webpage_url", ApiConstants.SALES_RULES_URL);
                intent.putExtra("title", getString(R.string.text_sales_rules));
                intent.putExtra("isBackClose", true);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 售后规则提示弹窗
     */
    private void showRulesPrompt() {
        // Builds the dialog around its own inflated view. Taps outside do not close it, and the OK
        // button dismisses it.
        View dialogView = inflater.inflate(R.layout.dialog_rules_prompt, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogView);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        TextView ruleText = (TextView) dialogView.findViewById(R.id.rules_content);
        Button ruleOkButton = (Button) dialogView.findViewById(R.id.rlues_ok);

        ruleText.setText(R.string.huabei_fenqi_describe);

        ruleOkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 小能客服弹窗
     */
    private void showServiceDialog() {
        // Shown when the adapter reports an item as unavailable for after-sales. Taps outside do
        // not close it, and initServiceDialog binds its two actions.
        View dialogView = inflater.inflate(R.layout.dialog_sales_service, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogView);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        initServiceDialog(dialogView, dialog);
    }

    /**
     * 小能客服弹窗初始化
     *
     * @param dialogView
     * @param dialog
     */
    private void initServiceDialog(View dialogView, final AlertDialog dialog) {
        // The dialog is passed in final so the "know" listener can dismiss it. The contact entry
        // is handled by SalesSriviceCaptureClickListener, which is given this activity.
        TextView dialogContent = (TextView) dialogView.findViewById(R.id.dialog_text_content);
        TextView contactXiaoneng = (TextView) dialogView.findViewById(R.id.contact_xiaoneng);
        TextView myKnow = (TextView) dialogView.findViewById(R.id.my_know);

        dialogContent.setText(R.string.text_sales_rules_instructions);

        myKnow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 联系小能
        contactXiaoneng.setOnClickListener(new SalesSriviceCaptureClickListener(this));
    }

    /**
     * The single reload path, used by initData, onNewIntent and pull-down. It sends
     * request.fetchMyCoupons with the current token.
     */
    private void loadSalesData() {
        request.fetchMyCoupons(token);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // The new intent replaces getIntent only when it is non-null, but the data is reloaded
        // either way.
        if (intent != null) {
            setIntent(intent);
        }
        loadSalesData();
    }

    @Override
    public void onApply(String sn, String skuCode, int rmtype, int amount) {
        request.exchangeProduct(token, sn, skuCode, rmtype, amount);
    }

    @Override
    public void onUnavailable() {
        showServiceDialog();
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		loadSalesData();
	}

	/**
	 * Left empty because the list is set to pull from the start only.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
	}
}
