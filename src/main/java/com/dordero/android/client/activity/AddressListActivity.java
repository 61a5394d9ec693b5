/*
 * Lists the user's saved addresses and passes row actions on to the server. The list is fetched
 * with the session token on creation and again after the edit screen returns RESULT_OK. The
 * response reaches listCallback, and handleListResult updates the shared addressList in place so
 * the adapter, which holds the same list, redraws. Row callbacks record selectedPosition and send
 * a request, or open AddressEditActivity with the row's fields as extras. On back, dataChanged
 * decides whether the caller gets RESULT_OK.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.AddressListAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.AddrListResult;
import com.dordero.android.client.bean.AddrListResult.AddrListData;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements AddressListAdapter.AddressActionListener{

	AddressListAdapter addressAdapter;
	LinearLayout emptyView;
	Button addAddressButton;
	private ListView addressListView;
	Context context;
	private String token;
	
	/**
	 * The adapter was built on this same list, so handleListResult changes it in place instead of
	 * replacing it; that way the adapter keeps seeing current data.
	 */
	List<AddrListData> addressList = new ArrayList<AddrListData>();
	/**
	 * Row of the most recent adapter callback; -1 before any callback.
	 */
	int selectedPosition = -1;
	/**
	 * Set to 1 when an edit returns OK while the list is empty, or a row is made the default or
	 * deleted. Back then reports RESULT_OK to the caller.
	 */
	int dataChanged = 0;
	
	ResultCallback listCallback = new AddressListResponseCallback(this);
	
	View.OnClickListener addClickListener = new AddressListAddClickListener(this);
	
	private ApiService addressApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_listview);
		context = this;
		
		bindViews();
		initData();
	}
	
	public void initTitleBar()  {
		int leftImg = R.drawable.ic_return;
		getProfileHeader().setLeftIcon(leftImg, new AddressListBackListener(this));
	}
	
	private void bindViews(){
		addressListView = (ListView) findViewById(R.id.address_list);
		addAddressButton = (Button) findViewById(R.id.btn_add_address);	
		emptyView = (LinearLayout) findViewById(R.id.address_null_lay);
		
		addressAdapter = new AddressListAdapter(context, addressList, addressListView);
		addressAdapter.setListener(this);
		addressListView.setAdapter(addressAdapter);
		
		addAddressButton.setOnClickListener(addClickListener);
	}

	private void initData(){
		initTitleBar();
		
		token = new UserSession(context).loadUser().getToken();
		addressApi = new ApiService(context, listCallback, true);
		requestAddressList();
	}
	
	void requestAddressList(){
		addressApi.fetchAddressList(token);
	}
	
	/**
	 * Checking a row's box sends deleteAddress with that row's id. The result arrives at
	 * listCallback, the callback ApiService was built with.
	 */
	@Override
	public void onCheckChanged(int position, CheckBox isDefaultView) {
		
		AddrListData addrInfo = addressList.get(position);
		selectedPosition = position;
		
		addressApi.deleteAddress(token, addrInfo.getId() + "");
	}

	/**
	 * Sends fetchAddressDetail for the row's id; the result also arrives at listCallback.
	 */
	@Override
	public void onDelete(int position) {
		AddrListData addrInfo = addressList.get(position);
		selectedPosition = position;
		
		addressApi.fetchAddressDetail(addrInfo.getId() + "");
	}

	@Override
	public void onEdit(int position) {
		AddrListData addrInfo = addressList.get(position);
		selectedPosition = position;
		
		Intent intent = new Intent();
		intent.setClass(context, AddressEditActivity.class);

		intent.putExtra("addrId", addrInfo.getId());
		intent.putExtra("consignee", addrInfo.getConsignee());
		intent.putExtra("provinceId", addrInfo.getProvinceId());
		intent.putExtra("cityId", addrInfo.getCityId());
		intent.putExtra("regionId", addrInfo.getRegionId());
		intent.putExtra("regionName", addrInfo.getRegionName());
		intent.putExtra("mobileNum", addrInfo.getMobile());
		intent.putExtra("address", addrInfo.getAddress());
		
		// Request code 0. onActivityResult does not look at it, only at the result code.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Marks a change only when the list was empty before the reload.
		if(resultCode == RESULT_OK){	
			if(addressList.size() == 0)
				dataChanged = 1;
			requestAddressList();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press is handled. finish runs, and then the superclass
		// also receives the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(dataChanged == 1)
				setResult(RESULT_OK, new Intent());
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}	
	
	/**
	 * On success, replaces the list contents and shows the empty view when no rows remain. On
	 * failure, shows the server message and passes it to handleErrorMessage.
	 */
	void handleListResult(String body) {
		AddrListResult result = JsonUtils.fromJson(body, AddrListResult.class);
		
		if(result.isSuccess()){
			addressList.clear();
			addressList.addAll(result.getData());
			addressAdapter.notifyDataSetChanged();
			
			if(addressList.size() == 0)
				emptyView.setVisibility(View.VISIBLE);
			else
				emptyView.setVisibility(View.GONE);
		}
		else{
			Toast toast = Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			handleErrorMessage(result.getMessage());
		}
	}

}
