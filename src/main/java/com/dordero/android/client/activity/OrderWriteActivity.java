/*
 * Builds the order confirmation screen. The product ids and quantities from the launching intent
 * go out in a page-info request, and bindPageInfo fills the address, shipping time, payment
 * method, discount rows, invoice and product list from a response. Tapping a row opens a
 * sub-screen with startActivityForResult, and onActivityResult writes the chosen address, payment
 * method, coupon, gift card, H-code or invoice back into fields, then calls recalcPayable for the
 * amount due. Each bindPageInfo call resets the stock, address and total state, while the user's
 * later selections stay in fields until the next response overwrites them. Submitting is gated on
 * canSubmit and sends every accumulated selection with the session token.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.OrderWriteProductAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.OrderGiftResult;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.DateSelectDialog;
import com.dordero.android.client.ui.NoScrollListView;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.DeviceUtils;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.util.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderWriteActivity extends BaseActivity{

    ScrollView scrollView;
    Button submitButton;
    TextView timeText;
    LinearLayout bottomLayout;
    private TextView payNumText;
    private TextView peopleText;
    private TextView phoneText;
    private TextView addressText;
    private TextView couponsNumText;
    private TextView couponsPriceText;
    private TextView giftCardPriceText;
    private TextView giftCardStateText;
    private TextView hCodeStateText;
    private TextView combinationPriceText;
    private TextView fullReductionPriceText;
    private View giftCardLine;
    private View couponsLine;
    private View useHmLine;
    private View fullReductionLine;
    private View combinationLine;
    private View bzLine;
    private RelativeLayout payLayout;
    private RelativeLayout invoiceLayout;
    private RelativeLayout couponsLayout;
    private RelativeLayout giftCardLayout;
    private RelativeLayout hCodeLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout combinationLayout;
    private RelativeLayout fullReductionLayout;
    private TextView addressNullText, invoiceText;
    private TextView payNameText;
    private EditText remarkEdit;
    private NoScrollListView productListView;
    private OrderWriteProductAdapter productAdapter;

    /**
     * Replaced by the intent extras in initData and kept so the same request can be repeated after
     * the address list returns.
     */
    private ArrayList<String> productIds = new ArrayList<String>();
    private ArrayList<Integer> numbers = new ArrayList<Integer>();
    /**
     * Sum of number times price over all products in the last bound response; bindPageInfo zeroes
     * it before summing, so refreshes do not accumulate.
     */
    private Double totalPrice = 0.00;
    private List<PageInfoResult.ProductList> productItems = new ArrayList<PageInfoResult.ProductList>();
    private List<OrderGiftResult.DataBean> giftCartList = new ArrayList<OrderGiftResult.DataBean>();
    private ApiService pageInfoRequest;
    List<PageInfoResult.PaymentList> paymentList = new ArrayList<>();
    private PageInfoResult pageInfo = new PageInfoResult();
    /**
     * pageInfo exists so these inner-class beans can be created before any response arrives;
     * bindPageInfo then replaces both with the response's own objects.
     */
    private PageInfoResult.CouponsMapBean couponsMap = pageInfo.new CouponsMapBean();
    private PageInfoResult.GiftcardMap giftCardMap = pageInfo.new GiftcardMap();

    //listView_write 数量有货还是没货
    private int inStockCount = 0;
    //是否可以提交订单
    private int canSubmit = 0;
    //是否有地址
    private int hasDefaultAddress = 0;

    Context context;
    String shippingDate;

    /**
     * 支付方式
     */
    String paymentCode = "";
    /**
     * 优惠券
     */
    private double couponValue = 0.00;
    /**
     * Amount taken off by the chosen gift card, set only from a gift-card screen result and
     * subtracted in recalcPayable.
     */
    private double giftCardBalance = 0.00;
    private double hCodeValue = 0.00;
    /**
     * underOrderAmount and orderReductionAmount come from the response as whole amounts and are
     * subtracted from totalPrice in recalcPayable.
     */
    private int underOrderAmount = 0;
    private int orderReductionAmount = 0;
    /**
     * Deposit amount as a string; any value other than "0" or "0.0" puts the page in deposit mode,
     * where payableAmount is the deposit and discounts are not recalculated.
     */
    private String advance = "0";
    /**
     * Also gates the gift-card and H-code rows: they open only while something is still payable or
     * a deduction of that kind is already applied.
     */
    private double payableAmount = 0.00;
    private String cardPassword = "";
    private String payPassword = "";
    /**
     * Starts as the response's gift-card total and grows when a newly bound card is returned; zero
     * here, with giftCartType zero, sends the user to the bind screen instead of the card list.
     */
    private int giftCardTotalNum = 0;
    private int regionId = 0;
    private String couponCode = "";
    private String invoiceTitle = "";
    private String invoiceContent = "";
    private String couponSn = "";
    private int invoiceType = 0;
    /**
     * Last selected card index, passed back to the card list so the previous choice can be shown;
     * -1 until a selection returns.
     */
    private int giftCartPosition = -1;
    /**
     * bindFlag from the last gift-card result; 1 means the card was newly bound, which adds its
     * balance to giftCardTotalNum.
     */
    private int giftCartType = 0;

    /**
     * Intent extra keys under which the caller passes the product ids and their quantities.
     */
    private String productIdExtra = "productId";
    private String numbersExtra = "numbers";


    /**
     * Filled only when a default address is found; the date dialog reads both arrays.
     */
    private String[] shippingDates;
    private String[] shippingTimes;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    /**
     * Request codes used with startActivityForResult: 0 address list, 1 payment, 2 coupons, 3
     * gift-card list, 4 gift-card binding, 5 H-code, 6 invoice.
     */
    private static final int REQUEST_PAYMENT = 1;
    /**
     * Index of the coupon last chosen on the coupon screen, sent back to it as "id"; it is not
     * reset when a new response is bound.
     */
    private int couponPosition;

    /**
     * Given to the ApiService created in initData, so both the page-info and submit requests
     * report to it.
     */
    ResultCallback pageInfoCallback = new OrderWriteCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_write);
        context = this;
        initViews();
        initData();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.order_write_layout);
        payNumText = (TextView) findViewById(R.id.order_write_paynum_tv);
        submitButton = (Button) findViewById(R.id.order_write_sub);
        peopleText = (TextView) findViewById(R.id.order_write_people_tv);
        phoneText = (TextView) findViewById(R.id.order_write_phone_tv);
        addressText = (TextView) findViewById(R.id.order_write_address_tv);
        addressLayout = (RelativeLayout) findViewById(R.id.order_write_address_layout);
        payLayout = (RelativeLayout) findViewById(R.id.order_write_pay_lay);
        invoiceLayout = (RelativeLayout) findViewById(R.id.order_write_invoice_lay);
        couponsLayout = (RelativeLayout) findViewById(R.id.use_coupons_lay);
        giftCardLayout = (RelativeLayout) findViewById(R.id.gift_card_lay);
        fullReductionLayout = (RelativeLayout) findViewById(R.id.full_reduction_lay);
        combinationLayout = (RelativeLayout) findViewById(R.id.combination_lay);
        couponsLine = findViewById(R.id.use_coupons_line);
        giftCardLine = findViewById(R.id.gift_card_line);
        useHmLine = findViewById(R.id.use_hm_line);
        bzLine = findViewById(R.id.bz_line);
        fullReductionLine = findViewById(R.id.full_reduction_line);
        combinationLine = findViewById(R.id.combination_line);
        hCodeLayout = (RelativeLayout) findViewById(R.id.h_code_lay);
        addressNullText = (TextView) findViewById(R.id.order_write_address_null_layout);
        payNameText = (TextView) findViewById(R.id.order_write_payname_tv);
        bottomLayout = (LinearLayout) findViewById(R.id.order_write_bottom_layout);
        couponsNumText = (TextView) findViewById(R.id.use_coupons_num);
        couponsPriceText = (TextView) findViewById(R.id.coupons_price_tv);
        giftCardPriceText = (TextView) findViewById(R.id.gift_card_price);
        giftCardStateText = (TextView) findViewById(R.id.gift_card_state_tv);
        hCodeStateText = (TextView) findViewById(R.id.h_code_state_tv);
        combinationPriceText = (TextView) findViewById(R.id.combination_price_tv);
        fullReductionPriceText = (TextView) findViewById(R.id.full_reduction_price_tv);
        timeText = (TextView) findViewById(R.id.order_write_time);
        invoiceText = (TextView) findViewById(R.id.order_write_invoice_tv);
        remarkEdit = (EditText) findViewById(R.id.order_write_bz_edt);
        productListView = (NoScrollListView) findViewById(R.id.order_write_product_list);

        invoiceLayout.setOnClickListener(this);
        couponsLayout.setOnClickListener(this);
        giftCardLayout.setOnClickListener(this);
        hCodeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addressNullText.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        timeText.setOnClickListener(this);
    }

    public void initData() {
        getProfileHeader().showDefaultBackButton();
        productIds = getIntent().getStringArrayListExtra(productIdExtra);
        numbers = getIntent().getIntegerArrayListExtra(numbersExtra);
        // Created once in initData and reused for the refresh after an address change and for
        // submitting, so onCreate must have run before any of those.
        pageInfoRequest = new ApiService(context, pageInfoCallback, true);
        pageInfoRequest.requestPageInfo(productIds, numbers, DeviceUtils.getAreaCode(context), 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.order_write_address_layout:
                openAddressList();
                break;
            case R.id.order_write_address_null_layout:
                openAddressList();
                break;
            case R.id.order_write_pay_lay:
                // The payment list is empty until a response has been bound, so before that the
                // tap does nothing.
                if (paymentList.size() != 0) {
                    Intent payIntent = new Intent();
                    payIntent.setClass(context, PaySeletorActivity.class);
                    payIntent.putExtra("pay", (Serializable) paymentList);
                    startActivityForResult(payIntent, REQUEST_PAYMENT);
                }
                break;
            case R.id.order_write_time:
                // canSubmit can only be 1 when a default address was found, which is also the only
                // case where shippingDates and shippingTimes were filled for the dialog.
                if (canSubmit == 1) {
                    DateSelectDialog dialog = new DateSelectDialog(context, shippingDates, shippingTimes);
                    dialog.show();
                    dialog.setOnDateSelectListener(new OrderWriteRegionListener(OrderWriteActivity.this));
                }
                break;
            case R.id.order_write_invoice_lay:  //发票信息
                i.setClass(context, InvoiceInfoActivity.class);
                i.putExtra("invoice", invoiceTitle);
                i.putExtra("categoryName", invoiceContent);
                i.putExtra("type", invoiceType);
                startActivityForResult(i, 6);
                break;
            case R.id.use_coupons_lay:   //优惠券
                // The coupon screen gets the whole coupon map and the last chosen position; with
                // no available coupon the tap does nothing.
                if (couponsMap.getAvailable().size() != 0) {
                    i.setClass(context, UseCouponsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("available", couponsMap);
                    bundle.putInt("id", couponPosition);
                    i.putExtras(bundle);
                    startActivityForResult(i, 2);
                }
                break;
            case R.id.gift_card_lay: //使用礼品卡
                if (payableAmount != 0 || giftCardBalance != 0) { //结算金额不为0 或 结算金额为0并且使用了礼品卡 时，才可操作礼品卡
                    startGiftCardFlow(i);
                }
                break;
            case R.id.h_code_lay:  //使用H码
                // Same gating as the gift-card row, using the H-code deduction; the screen
                // receives the current products and the default address's region.
                if (payableAmount != 0 || hCodeValue != 0) {
                    i.setClass(context, HCodeActivity.class);
                    i.putExtra("productList", (Serializable) productItems);
                    i.putExtra("regionId", regionId);
                    startActivityForResult(i, 5);
                }
                break;
            case R.id.order_write_sub:
                // Submitting needs canSubmit == 1 and a non-empty invoice title.
                if (canSubmit == 1) {
                    String remark = remarkEdit.getText().toString().trim();

                    if (invoiceTitle == null || TextUtils.isEmpty(invoiceTitle.trim())) {
                        Toast.makeText(context, context.getResources().getText(R.string.text_order_invoice_null), Toast.LENGTH_SHORT).show();
                    } else {
                        // The token comes from the stored user session at tap time; the request
                        // carries the payment code, shipping slot, invoice, coupon, H-code and
                        // gift-card passwords gathered so far.
                        UserModel cm = new UserSession(context).getUser();
                        String token = cm.getToken();
                        pageInfoRequest.submitOrder(token, paymentCode, shippingDate, shippingTime,
                                invoiceTitle, remark, productItems, couponSn, couponCode, cardPassword, payPassword, invoiceType);
                    }
                }
                break;
        }
    }

    /**
     * Chooses between binding and picking a card: with no card total and no card bound on this
     * screen it opens the bind screen (result 4), otherwise the card list with the known cards,
     * last bind flag and last position (result 3).
     */
    private void startGiftCardFlow(Intent intent) {
        if (giftCardTotalNum == 0 && giftCartType == 0) {
            intent.setClass(context, BindGiftCartActivity.class);
            startActivityForResult(intent, 4);
        } else {
            intent.setClass(context, GiftCartActivity.class);
            intent.putExtra("giftCartList", (Serializable) giftCartList);
            intent.putExtra("giftCartType", giftCartType);
            intent.putExtra("position", giftCartPosition);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * Paired with shippingDate: both start as the first date and time in the response and are sent
     * with the order.
     */
    String shippingTime;

    /**
     * Any RESULT_OK from this list (request 0) triggers a full page-info refresh.
     */
    private void openAddressList() {
        Intent i = new Intent();
        i.setClass(context, AddressListActivity.class);
        startActivityForResult(i, 0);
    }

    /**
     * Applies one page-info response. The three flags and totalPrice are reset first, then each
     * section recomputes them, and canSubmit becomes 1 only at the end if every product is in
     * stock and a default address exists.
     */
    void bindPageInfo(PageInfoResult pageInfo) {
        hasDefaultAddress = 0;
        canSubmit = 0;
        inStockCount = 0;
        totalPrice = 0.00;
        PageInfoResult.PageInfoData pageInfoData = pageInfo.getData();

        //处理地址
        if (pageInfoData.getAddressList().size() != 0) {
            // The first address with isDefault == 1 wins; the loop stops there, so later default
            // entries are ignored.
            for (PageInfoResult.AddressList addressListBean : pageInfoData.getAddressList()) {
                if (addressListBean.getIsDefault() == 1) {
                    hasDefaultAddress = 1;
                    PageInfoResult.AddressList addressList = addressListBean;
                    peopleText.setText(addressList.getConsignee());
                    phoneText.setText(addressList.getMobile());
                    addressText.setText(addressList.getRegionName() + addressList.getAddress());
                    addressLayout.setVisibility(View.VISIBLE);
                    addressNullText.setVisibility(View.GONE);
                    regionId = addressList.getRegionId();

                    shippingTimes = pageInfoData.getShippingTime();
                    // When the first date entry contains "尾款", null and empty entries are dropped
                    // before the dialog sees them; otherwise the array is used as is. The label
                    // and the submitted date still take the unfiltered first entries.
                    if (pageInfoData.getShippingDate()[0].contains("尾款")) {
                        List<String> list = new ArrayList<String>();
                        for (String str : pageInfoData.getShippingDate()) {
                            if (str != null && str.length() != 0) {
                                list.add(str);
                            }
                        }

                        shippingDates = list.toArray(new String[0]);
                    } else {
                        shippingDates = pageInfoData.getShippingDate();
                    }
                    timeText.setText(pageInfoData.getShippingDate()[0] + "   " + pageInfoData.getShippingTime()[0]);
                    shippingDate = pageInfoData.getShippingDate()[0];
                    shippingTime = pageInfoData.getShippingTime()[0];
                    break;
                }
            }


            // Addresses exist but none is default: the page shows the no-address prompt and
            // hasDefaultAddress stays 0, which keeps canSubmit at 0.
            if (hasDefaultAddress == 0) {
                showNoAddress();
            }
        } else {
            showNoAddress();
        }

        //处理支付方法
        //判断是否支持货到付款，进行list删除操作
        if (!pageInfoData.getSupportCOD()) {
            // Without cash-on-delivery support the final entry of the response's payment list is
            // removed before the list is shown or copied.
            pageInfoData.getPaymentList().remove(pageInfoData.getPaymentList().size() - 1);
        }
        // The first entry flagged default sets the shown name and paymentCode; if none is flagged,
        // paymentCode keeps its previous value.
        for (PageInfoResult.PaymentList paymentListBean : pageInfoData.getPaymentList()) {
            if (paymentListBean.isDefault()) {
                payNameText.setText(paymentListBean.getPaymentName());
                paymentCode = paymentListBean.getPaymentCode();
                break;
            }
        }
        paymentList.clear();
        paymentList.addAll(pageInfoData.getPaymentList());

        // A zero amount hides the row together with its divider; otherwise the amount is shown as
        // a negative price.
        orderReductionAmount = pageInfoData.getOrderReductionAmount();
        if (orderReductionAmount == 0) {
            setRowVisibility(fullReductionLayout, fullReductionLine, View.GONE);
        } else {
            setRowVisibility(fullReductionLayout, fullReductionLine, View.VISIBLE);
            fullReductionPriceText.setText("-￥" + CommonUtils.formatPrice("" + orderReductionAmount));
        }

        underOrderAmount = pageInfoData.getUnderOrderAmount();
        if (underOrderAmount == 0) {
            setRowVisibility(combinationLayout, combinationLine, View.GONE);
        } else {
            setRowVisibility(combinationLayout, combinationLine, View.VISIBLE);
            combinationPriceText.setText("-￥" + CommonUtils.formatPrice("" + underOrderAmount));
        }

        //处理优惠券
        couponsMap = pageInfoData.getCouponsMap();
        // The first available coupon is applied by default; with none, couponValue and couponSn
        // are cleared.
        couponsNumText.setText("(" + couponsMap.getAvailable().size() + "张)");
        if (couponsMap.getAvailable().size() == 0) {
            couponsPriceText.setText("无可用优惠券");
            couponValue = 0.00;
            couponSn = "";
        } else {
            couponValue = couponsMap.getAvailable().get(0).getCouponValue();
            couponsPriceText.setText("-￥" + couponValue);
            couponSn = couponsMap.getAvailable().get(0).getCouponSn();
        }

        // The shown gift-card total is the whole-number total from the response, formatted as a
        // price.
        giftCardMap = pageInfoData.getGiftcardMap();
        giftCardTotalNum = giftCardMap.getTotalNum();
        giftCardPriceText.setText("(￥" + CommonUtils.formatPrice("" + giftCardTotalNum) + ")");

        // The card list is replaced only when the response has cards, so an empty list leaves the
        // previously known cards in place.
        if (giftCardMap.getGiftcardList().size() != 0) {
            giftCartList.clear();
            giftCartList.addAll(giftCardMap.getGiftcardList());
        }

        //显示发票信息
        invoiceTitle = pageInfoData.getInvoiceTitle();
        invoiceText.setText("电子发票—" + invoiceTitle);
        //显示发票内容 为空 则显示：家电
        invoiceContent = pageInfoData.getInvoiceContent() == null || pageInfoData.getInvoiceContent().equals("") ? "家电" : pageInfoData.getInvoiceContent();

        //处理商品列表
        for (PageInfoResult.ProductList productListBean : pageInfoData.getProductList()) {
            // Each product's subtotal is number times price, e.g. 2 × 149.5 = 299.0, stored on the
            // bean for the adapter and added to totalPrice.
            productListBean.setSubPrice(CommonUtils.formatPrice("" + productListBean.getNumber() * productListBean.getPrice()));
            totalPrice += productListBean.getNumber() * productListBean.getPrice();

            // An out-of-stock product sets the count to -1 and later products keep adding 1, so
            // with the last such product at index k of n the count ends at n - 2 - k, always below
            // n, and the size check below fails.
            if (productListBean.getStockStatus() == -1) {
                inStockCount = -1;
            } else {
                inStockCount++;
            }
        }

        advance = pageInfoData.getAdvance();
        // In deposit mode the payable amount is the deposit itself and the coupon, gift-card and
        // discount rows are hidden; otherwise the amount is computed from the totals.
        if (!advance.equals("0.0") && !advance.equals("0")) {
            payableAmount = Double.valueOf(advance);
            payNumText.setText("预付款：￥" + CommonUtils.formatPrice(pageInfoData.getAdvance()));
            combinationLayout.setVisibility(View.GONE);
            fullReductionLayout.setVisibility(View.GONE);
            couponsLayout.setVisibility(View.GONE);
            giftCardLayout.setVisibility(View.GONE);
            couponsLine.setVisibility(View.GONE);
            giftCardLine.setVisibility(View.GONE);
        } else {
            recalcPayable();
        }

        // The shared product list is refilled in place and a new adapter is set for it; the same
        // list is sent to the H-code screen and on submit.
        productItems.clear();
        productItems.addAll(pageInfoData.getProductList());

        productAdapter = new OrderWriteProductAdapter(context, productItems);
        productListView.setAdapter(productAdapter);

        //如果商品都有货，并且已设置好默认地址
        if ((inStockCount == pageInfoData.getProductList().size()) && (hasDefaultAddress == 1)) {
            canSubmit = 1;
            submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_login_selector));
        } else {
            submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_order_commit_gary));
        }
    }

    /**
     * 显示无地址
     */
    private void showNoAddress() {
        // Used both when no address exists and when none is default; the grey button only reflects
        // canSubmit, which stays 0 in both cases.
        addressLayout.setVisibility(View.GONE);
        addressNullText.setVisibility(View.VISIBLE);
        timeText.setText("请编辑收货地址");
        submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_order_commit_gary));
    }


    /**
     * Each discount row has a separate divider view, so both are shown or hidden together.
     */
    private void setRowVisibility(RelativeLayout layout, View line, int visible) {
        layout.setVisibility(visible);
        line.setVisibility(visible);
    }

    /**
     * In deposit mode only a notice is shown and payableAmount stays the deposit. Otherwise every
     * deduction is subtracted from totalPrice, e.g. 300 - 20 - 10 - 50 - 0 - 0 = 220; with a
     * gift-card balance of 250 instead of 0 the result is -30, which is clamped to 0 and the
     * notice about the kept balance appears.
     */
    private void recalcPayable() {
        if (!advance.equals("0.0") && !advance.equals("0")) {
            ToastUtil.show(context, "订金尾款商品H码金额仅用于扣减尾款金额。");
        } else {
            payableAmount = totalPrice - underOrderAmount - orderReductionAmount -
                    couponValue - giftCardBalance - hCodeValue;

            if (payableAmount < 0) {
                payableAmount = 0;
                if (giftCardBalance > 0) {
                    ToastUtil.show(context, "已将您的订单金额自动调整为0.00,余额将会保留在您对应的礼品卡或H码中");
                }
            }
            // payableAmount is shown formatted as a price.
            payNumText.setText(Html.fromHtml("<font color=#000000>实付款：</font><font color=#FF5722>￥" +
                    CommonUtils.formatPrice("" + payableAmount) + "</font><font color=#969699> (免运费)</font>"));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled sub-screens change nothing; each request code updates its own fields, and the
        // deduction cases end with recalcPayable.
        if (resultCode == RESULT_OK) {
            // Repeats the page-info request from initData so the page is rebuilt with the address
            // list's changes.
            if (requestCode == 0) {
                //地址编辑
                pageInfoRequest.requestPageInfo(productIds, numbers, DeviceUtils.getAreaCode(context), 1);
            } else if (requestCode == REQUEST_PAYMENT) {
                String payname = data.getStringExtra("payname");
                String paycode = data.getStringExtra("paycode");
                payNameText.setText(payname);
                paymentCode = paycode;
                // Clears every default flag and sets it on the entry with the chosen code, so the
                // list handed to the selector next time marks the current choice.
                for (PageInfoResult.PaymentList paymentListBean : paymentList) {
                    paymentListBean.setDefault(false);
                    if (paymentListBean.getPaymentCode().equals(paycode)) {
                        paymentListBean.setDefault(true);
                    }
                }
            } else if (requestCode == 2) {
                //使用优惠券
                couponValue = data.getDoubleExtra("price", 0.00);
                // The count shown comes from the coupon screen's "num" extra, replacing the
                // available count set by bindPageInfo.
                int num = data.getIntExtra("num", 0);
                couponSn = data.getStringExtra("couponSn");
                couponPosition = data.getIntExtra("position", 0);
                couponsNumText.setText("(" + num + "张)");
                couponsPriceText.setText("-￥" + couponValue);
                recalcPayable();
            } else if (requestCode == 3) {
                //选择礼品卡
                giftCartPosition = data.getIntExtra("position", 0);
                applyGiftCardResult(data);
                recalcPayable();

            } else if (requestCode == 4) {
                //绑定礼品卡
                applyGiftCardResult(data);
                recalcPayable();
            } else if (requestCode == 5) {
                //使用H码
                couponCode = data.getStringExtra("couponCode");
                hCodeValue = data.getDoubleExtra("couponValue", 0.00);
                hCodeStateText.setText("-￥" + hCodeValue);
                recalcPayable();
            } else if (requestCode == 6) {
                // Type 0 is shown as an electronic invoice and 1 as a VAT invoice; any other type
                // updates the title and type but leaves the label text unchanged.
                invoiceType = data.getIntExtra("invoiceType", 0);
                invoiceTitle = data.getStringExtra("invoicetext");

                if (invoiceType == 0) {
                    invoiceText.setText("电子发票—" + invoiceTitle);
                } else if (invoiceType == 1) {
                    invoiceText.setText("增值税发票—" + invoiceTitle);
                }
            }
        }
    }

    /**
     * Shared by the bind (4) and list (3) results: stores the passwords sent with the order and
     * the balance to deduct. A freshly bound card (bindFlag 1) adds its balance, truncated to an
     * int, to the shown total, e.g. 100 + 50.75 gives 150.
     */
    private void applyGiftCardResult(Intent data) {
        cardPassword = data.getStringExtra("cardPassword");
        giftCardBalance = data.getDoubleExtra("balance", 0.00);
        payPassword = data.getStringExtra("payPwd");
        giftCardStateText.setText("-￥" + giftCardBalance);
        giftCartType = data.getIntExtra("bindFlag", 0);
        if (giftCartType == 1) {
            giftCardTotalNum += (int) giftCardBalance;
            giftCardPriceText.setText("(￥" + CommonUtils.formatPrice("" + giftCardTotalNum) + ")");
        }
    }
}
