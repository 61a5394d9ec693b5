/*
 * Lets the user pick one bound gift card and apply it with a pay password. How the list is filled
 * depends on the giftCartType extra. With 0 the list and the preselected position come from the
 * intent; any other value asks ApiService for the card list using the saved user's token, and the
 * reply goes to GiftCartResultCallback. The adapter reports picks through onGiftSelected, which
 * records card number, balance and position, and the use button sends these with the pay password
 * to bindPaymentMethod.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.GiftSelectorAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.OrderGiftResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/*
 *  选择礼品卡页面, 该页面从支付页面和个人中心礼品卡页面进入, 
 *  如果从支付页面进入，原有的已绑定礼品卡将带入到此页面继续选择，
 *  如果从个人中心页面进入，已有的礼品卡列表直接从后台获取	*/
public class GiftCartActivity extends BaseActivity implements GiftSelectorAdapter.GiftSelectListener {
    
	Context context;
	ListView giftList; //已绑定礼品卡列表
	LinearLayout emptyView; //无绑定列表空布局
	List<OrderGiftResult.DataBean> giftCards = new ArrayList<>(); //已绑定礼品卡列表
	GiftSelectorAdapter giftAdapter; //已绑定礼品适配器
	private UserModel userModel;
	private int giftCartType; //值为0说明从支付页进入，其他值说明从个人中心页面进入	
	private String cardNumber =""; //选用的礼品卡号
	private String token = "";
	private double balance = 0d; //选用的余额
	int position; // 绑定礼品卡列表已被选中的条目索引	
	EditText payPasswordEdit;
	private TextView forgetPwdView;
	private Button useGiftButton;
	/**
	 * A single request object built in initData and reused for both the card-list fetch and the
	 * payment binding; all replies go to requestListener.
	 */
	private ApiService request;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;	
		setContentView(R.layout.activity_giftcart);
		initViews();
		initData();
	}
    
	private void initViews(){
		payPasswordEdit = (EditText) findViewById(R.id.edit_pay_password);
		forgetPwdView = (TextView) findViewById(R.id.forget_pwd_tv);
		useGiftButton = (Button) findViewById(R.id.btn_use_gift);
		emptyView = (LinearLayout) findViewById(R.id.giftcart_empty);
		giftList = (ListView) findViewById(R.id.my_giftcart_list);
		useGiftButton.setOnClickListener(this);
		forgetPwdView.setOnClickListener(this);		
	}
	
	private void initData(){
		ProfileHeader header = getProfileHeader();
		header.showDefaultBackButton();
		header.setRightTextRes(R.string.text_use_card, new GiftCartBindClickListener(this));
		UserSession session = new UserSession(context);
		userModel = session.loadUser();
		// The token is read once here and sent with every request from this page.
		token = userModel.getToken();
		
		request = new ApiService(context, requestListener, true);
		giftCartType = getIntent().getIntExtra("giftCartType", 0);
		// An absent extra gives 0, so the first card is checked. -1 means no card is preselected,
		// which is the value onGiftSelected puts in its result.
		position = getIntent().getIntExtra("position", 0);
		if(giftCartType == 0){
			//从支付页面来
			giftCards = (List<OrderGiftResult.DataBean>) getIntent().getExtras().getSerializable("giftCartList");
			if(position != -1){
				// Checked state is set on the list element before the adapter is built, so the
				// first draw shows it.
				giftCards.get(position).setChecked(true);
			}
			giftAdapter = new GiftSelectorAdapter(context, giftCards);
			giftAdapter.setListener(this);
			giftList.setAdapter(giftAdapter);
		}else{
			//从个人中心推荐页面来
			request.fetchCardList(token);
		}		
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// super.onClick runs first so the base activity can handle its own views before the id
		// switch.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.forget_pwd_tv:
			startActivity(new Intent().setClass(context, GiftCartForgetPwdActivity.class));
			break;
		case R.id.btn_use_gift:
			String payPassword = payPasswordEdit.getText().toString().trim();
			
			// cardNumber stays empty until onGiftSelected supplies a non-empty number, so pressing
			// use before picking a card stops here.
			if(TextUtils.isEmpty(cardNumber)){
				Toast toast = Toast.makeText(context, "请选择礼品卡", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
				return;
			}else if(TextUtils.isEmpty(payPassword)){
				Toast toast = Toast.makeText(context, "支付密码不能为空", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
				return;
			}
			
			// The second argument is 0 on this page; the reply goes to requestListener.
			request.bindPaymentMethod(token, 0, cardNumber, payPassword);
			
			break;
		}
	}

	/**
	 * Built at construction, before onCreate, so initData can hand it to ApiService.
	 */
	ResultCallback requestListener = new GiftCartResultCallback(this);
	
	@Override
	public void onGiftSelected(String cardNumber, double balance, int pos) {
		this.cardNumber = cardNumber;
		this.balance = balance;
		this.position = pos;
		if(!cardNumber.equals("")){
			for (OrderGiftResult.DataBean card: giftCards){
				card.setChecked(false);
			}
		}
		Intent intent = new Intent();
		intent.putExtra("balance", 0d);
		intent.putExtra("cardPassword", "");
		intent.putExtra("payPwd", "");
		intent.putExtra("position", -1);
		intent.putExtra("bindFlag", 0);
		setResult(RESULT_OK, intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to request code 1 is forwarded. Balance, cardPassword, bindFlag
		// and payPwd are copied into this page's own result and the page finishes, so the caller
		// receives the child's values. Any other reply is ignored and the page stays open.
		final int REQUEST_CODE =1;
		if(resultCode == RESULT_OK && requestCode == REQUEST_CODE){
			Intent intent = new Intent();
			intent.putExtra("balance", data.getDoubleExtra("balance", 0d));
			intent.putExtra("cardPassword", data.getStringExtra("cardPassword"));
			intent.putExtra("bindFlag", data.getIntExtra("bindFlag", 0));
			intent.putExtra("payPwd", data.getStringExtra("payPwd"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
}
