/*
 * Shows a return-and-refund request for one order item, which the caller passes in the "data"
 * intent extra, and submits it. onCreate binds the views first; initData then loads the user,
 * reads the extra, lets fillData copy it into the views, and builds the ApiService whose replies
 * go to a ReturnGoodsSubmitCallback. onClick runs a quantity counter bounded by 1 and the item's
 * count, and opens the reason picker. On submit it checks the description and selectedReason
 * before calling applyRefund. No method in this class assigns selectedReason; the picker callback
 * is handed this activity.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.ReturnsDetailsResult;
import com.dordero.android.client.bean.SubmitSaleResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.WhySelectDialog;
import com.dordero.android.client.util.DateUtils;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

/**退款退货的详情页*/
public class ReturnGoodsDetailsActivity extends BaseActivity {


    /** 商品图片 */
    private ImageView productImage;
    /** 下订单时间 */
    private TextView orderTimeText;
    /** 下订单的商品名称 */
    private TextView productNameText;
    /** 数量 */
    private TextView quantityLabel;
    /** 服务类型 */
    private TextView serviceTypeText;
    /** 问题描述 */
    private EditText problemDescriptionInput;
    /** 联系人 */
    private TextView consigneeNameText;
    /** 联系人电话 */
    private TextView consigneeMobileText;
    /** 服务地址 */
    private TextView addressText;
    /** 加 */
    private TextView addButton;
    /** 减 */
    private TextView reduceButton;
    /** 数量 */
    private TextView numberText;
    /** 申请原因 */
    TextView reasonText;
    /** 提交服务 */
    private Button submitButton;
    private LinearLayout reasonLayout;
    Context context;
    /**
     * Upper bound for the quantity counter, taken from the data's count. It stays 0 when no data
     * was passed, so the add button then never raises quantity above 1.
     */
    private int maxCount;

    private UserModel user;

    ScrollView scrollParent;
    /**
     * 申请售后的商品的数量默认,可以修改的
     */
    private int quantity = 1;

    private String token = "";

    /**
     * Stays null until fillData sets it. showReasonDialog reads its length inside the try, so with no
     * data, no reason dialog opens.
     */
    private String[] reasons = null;
    SubmitSaleResult.DataBean submitResult;

    /**
     * The item passed in by the caller; submit reads its order number and actual type from here.
     */
    private ReturnsDetailsResult.DataBean returnsData;
    String selectedReason;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_details);
        context  = this;
        // Views must be bound before initData, because fillData writes into them.
        bindViews();
        initData();
    }

    private void bindViews() {
        productImage = (ImageView) findViewById(R.id.sale_details_image);
        orderTimeText = (TextView) findViewById(R.id.sale_time);
        productNameText = (TextView) findViewById(R.id.good_describe);
        quantityLabel = (TextView) findViewById(R.id.sale_number);
        serviceTypeText = (TextView) findViewById(R.id.service_type);
        problemDescriptionInput = (EditText) findViewById(R.id.sale_problem_description);
        consigneeNameText = (TextView) findViewById(R.id.service_name);
        consigneeMobileText = (TextView) findViewById(R.id.service_moblie);
        addressText = (TextView) findViewById(R.id.shouhuo_address);
        addButton = (TextView) findViewById(R.id.tv_add);
        reduceButton = (TextView) findViewById(R.id.tv_reduce);
        numberText = (TextView) findViewById(R.id.tv_num);

        reasonText = (TextView) findViewById(R.id.selector_why);
        submitButton = (Button) findViewById(R.id.service_add_submit);
        reasonLayout = (LinearLayout) findViewById(R.id.selector_why_layout);
        scrollParent = (ScrollView) findViewById(R.id.scroll_parent);
        submitButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        reasonLayout.setOnClickListener(this);

    }

    /** 读取传入本页面的数据并初始化页面 */
    private void initData() {

        ProfileHeader profileHeader = getProfileHeader();
        profileHeader.showDefaultBackButton();

        UserSession userSession = new UserSession(context);
        user = userSession.loadUser();
        token = user.getToken();
        // The caller puts the item under the "data" key as a Serializable; fillData leaves every
        // field unfilled when this is null.
        returnsData = (ReturnsDetailsResult.DataBean) getIntent().getExtras()
                .getSerializable("data");

        fillData(returnsData);

        profileHeader.setXiaonengIcon(R.drawable.ic_sale_more, new ReturnGoodsDetailsClickListener(this));

        // responseListener already exists here, because field initializers run when the activity
        // object is constructed, before onCreate.
        apiClient = new ApiService(context,responseListener,true);
    }

    /** 把传入的数据绑定在页面显示 */
    private void fillData(ReturnsDetailsResult.DataBean r) {

        if (r != null) {

            // Loading the image from the data's URL is handed to the shared ImageLoader instance.
            ImageLoader.getInstance().displayImage(r.getImgUrl(),productImage);
            productNameText.setText(r.getProductFullName());

            orderTimeText.setText(DateUtils.formatDateTimeSeconds(r.getOrderTime()));


            // The quantity text shows the full count from the data; the counter shows quantity,
            // which starts at 1.
            maxCount = r.getCount();
            quantityLabel.setText("数量:" + maxCount);
            numberText.setText("" + quantity);

            reasons = r.getReason();
            consigneeNameText.setText(r.getConsignee());
            consigneeMobileText.setText(r.getMobile());
            // Region and street address are shown on two lines, joined by a CR LF pair.
            addressText.setText(r.getRegionName() + "\r\n" + r.getAddress());

            // The service type label is fixed text for this screen and is not taken from the data.
            serviceTypeText.setText("退款退货");

        }
    }

    /** 处理点击事件,加减，提交 */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // super.onClick runs first, so BaseActivity's own click handling still sees every click
        // before the switch.
        super.onClick(v);
        switch (v.getId()) {

            // Reduce stops at 1 and add stops at maxCount, and the counter text is rewritten even
            // when the value did not change. Example: with maxCount 3 and quantity 3, add leaves 3
            // and a reduce then gives 2.
            case R.id.tv_reduce:
                if (quantity > 1) {
                    quantity--;
                }
                numberText.setText("" + quantity);
                break;
            case R.id.tv_add:
                if (quantity < maxCount) {
                    quantity++;
                }
                numberText.setText("" + quantity);
                break;
            case R.id.selector_why_layout:
                showReasonDialog();
                break;
            case R.id.service_add_submit: {

                // Checks run in order, description first and then reason; the first empty one
                // shows its toast and returns without a request. The description is trimmed, so
                // input made only of spaces counts as empty.
                String description = problemDescriptionInput.getText()
                        .toString().trim();
                if (TextUtils.isEmpty(description)) {
                    Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_sales_description_null), Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                    return;
                }
                if (TextUtils.isEmpty(selectedReason)) {
                    Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_selector_why_th), Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                    return;
                }

                // The user is loaded again from UserSession here and its token is used, not the
                // token field read in initData.
                UserSession userSession = new UserSession(context);
                UserModel user = userSession.loadUser();
                // The request carries quantity, the count chosen with the counter, together with
                // the order number and the actual type from returnsData.
                apiClient.applyRefund(user.getToken(), returnsData.getCOrderSn(), quantity, description, selectedReason, returnsData.getTypeActual());

            }
            break;
        }

    }

    /**
     * Replies to applyRefund go to this callback, which is given the activity.
     */
    ResultCallback responseListener = new ReturnGoodsSubmitCallback(this);

    ApiService apiClient;

    /** 开始选择原因 */
    public void showReasonDialog() {
        // Returns early when the reason list is empty. The dialog is shown first and its listener
        // attached after, with the callback given this activity.
        try {
            if (reasons.length == 0)
                return;
            WhySelectDialog mWhySelectDialog = new WhySelectDialog(context, reasons);
            mWhySelectDialog.show();
            mWhySelectDialog
                    .setListener(new ReturnGoodsDetailsPickerCallback(this));
        } catch (Exception e) {
        }
    }


}
