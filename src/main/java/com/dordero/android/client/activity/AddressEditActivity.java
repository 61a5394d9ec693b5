/*
 * Lets the user create or edit a delivery address. The intent's addrId picks the mode and, when it
 * is nonzero, fills the form from the intent extras. Tapping the region field loads the region
 * tree, either from the application's cached cityList or by fetching it with regionCallback. The
 * tree is flattened into name arrays and name-to-id maps that back a three-wheel
 * province/city/district picker dialog. Submit checks the fields in a fixed order and sends the
 * address through addressApi, whose responses go to addressCallback. The operating flag blocks a
 * second region or submit tap until it is reset.
 */
package com.dordero.android.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.app.HaierStoreApplication;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.CityModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.UserSession;
import com.dordero.android.client.widgets.wheelcity.WheelView;
import com.dordero.android.client.widgets.wheelcity.adapter.AbstractWheelAdapter;
import com.dordero.android.client.widgets.wheelcity.adapter.ArrayWheelAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增/编辑收货地址.
 */
public class AddressEditActivity extends BaseActivity {

	Context context;
	
	private EditText nameEdit, mobileEdit, addressEdit;
	TextView regionView;
	private Button submitButton;

	private String token;
	/**
	 * 0 means a new address; any other value comes from the intent and switches editMode to 1.
	 */
	private int addrId = 0;
	private String consignee, regionName, mobileNum, addrId2;
	int provinceId, cityId, regionId;
	
	private ApiService addressApi;
	/**
	 * 0 for a new address, 1 when editing an existing one; saveAddress picks its request by this
	 * value.
	 */
	private int editMode = 0;

	/**
	 * Ids stored as strings and keyed by concatenated names: the province name for provinceIds,
	 * province plus city for cityIds, and province plus city plus district for districtIds. For
	 * example, province A, city B and district C give the district key "ABC".
	 */
	protected Map<String, String> provinceIds = new HashMap<String, String>();
	protected Map<String, String> cityIds = new HashMap<String, String>();
	protected Map<String, String> districtIds = new HashMap<String, String>();
 
	/**
	 * Filled in the same order as the tree's child lists: provinceNames[i], cityNames[i][j] and
	 * districtNames[i][j][k]. A wheel index therefore maps straight to a name.
	 */
	String[] provinceNames = null;
	String[][] cityNames = null;
	String[][][] districtNames = null;
	
	String selectedProvince, selectedCity, selectedDistrict;
	WheelView provinceWheel, cityWheel, districtWheel;
	
	/**
	 * Busy flag: 1 while a region load or a submit is in progress, 0 when a new tap may start one.
	 * showRegionDialog and every validation failure set it back to 0.
	 */
	int operating = 0;
	
	ResultCallback addressCallback = new AddressEditCallback(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_add);
		context = this;
		
		bindViews();
		initData();
	}
	
	private void bindViews(){
		nameEdit = (EditText) findViewById(R.id.address_add_name);
		mobileEdit = (EditText) findViewById(R.id.address_add_moblie);
		addressEdit = (EditText) findViewById(R.id.address_add_address);
		regionView = (TextView) findViewById(R.id.address_add_region);
		submitButton = (Button) findViewById(R.id.address_add_sub);
		
		submitButton.setOnClickListener(this);
		regionView.setOnClickListener(this);
	}
	
	private void initData(){
		getProfileHeader().showDefaultBackButton();
		
		token = new UserSession(context).loadUser().getToken();
		addressApi = new ApiService(context, addressCallback, true);
		
		Intent i = getIntent();
		
		// A missing extra defaults to 0, which is treated as the new-address case.
		addrId = i.getIntExtra("addrId", 0);
		
		if(addrId == 0){
			editMode = 0;
		}
		else{
			editMode = 1;
			consignee = i.getStringExtra("consignee");
			provinceId = i.getIntExtra("provinceId", 0);
			cityId = i.getIntExtra("cityId", 0);
			regionId = i.getIntExtra("regionId", 0);
			regionName = i.getStringExtra("regionName");
			mobileNum = i.getStringExtra("mobileNum");
			addrId2 = i.getStringExtra("address");
			
			nameEdit.setText(consignee);
			mobileEdit.setText(mobileNum);
			regionView.setText(regionName);
			addressEdit.setText(addrId2);
		}
	}
	
	@Instrumented
	@Override
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.address_add_region:
			// Ignored while operating is 1, so repeated taps do not start parallel loads or
			// submissions.
			if(operating == 0){
				operating = 1;
				// An empty cached list means the tree has not been loaded yet. The fetch result
				// then goes to regionCallback instead of building the picker here.
				if(HaierStoreApplication.getInstance().cityList.size() == 0)
					new ApiService(context, regionCallback, true).fetchCategoryTree();
				else
					buildRegionData(HaierStoreApplication.getInstance().cityList);
			}
			break;
		case R.id.address_add_sub:
			if(operating == 0){
				operating = 1;
				saveAddress();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Walks the province/city/district tree once, filling the name arrays and id maps, then opens
	 * the picker. Each level's array is sized from its parent node's child count, so a node with
	 * no children gives a zero-length array.
	 */
	void buildRegionData(List<CityModel> list){
		int cityIndex = 0;
		
		provinceNames = new String[list.size()];
		cityNames = new String[list.size()][];
		districtNames = new String[list.size()][][];
		for (int i = 0; i < provinceNames.length; i++) {
			provinceNames[i] = list.get(i).getRegionName();	
			cityIndex = list.get(i).getChilds().size();
			cityNames[i] = new String[cityIndex];
			districtNames[i] = new String[cityIndex][i];
			
			provinceIds.put(list.get(i).getRegionName(), list.get(i).getId() + "");	
			for(int j = 0; j < cityIndex; j++){
				CityModel city = list.get(i).getChilds().get(j);
				cityNames[i][j] = city.getRegionName();	
				int districtIndex = city.getChilds().size();
				districtNames[i][j] = new String[districtIndex];
				
				cityIds.put(list.get(i).getRegionName() + city.getRegionName(), city.getId() + "");
				for(int k = 0; k < districtIndex; k++){
					CityModel district = city.getChilds().get(k);
					districtIds.put(list.get(i).getRegionName() + city.getRegionName() + district.getRegionName(), district.getId() + "");
					districtNames[i][j][k] = district.getRegionName();
				}
			}
		}
		
		showRegionDialog();
	}
	
	private ResultCallback regionCallback = new AddressCityCallback(this);
	
	private void showRegionDialog(){
		try {
			// Reset first so the region field can be tapped again whether or not the dialog
			// appears.
			operating = 0;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// A null view means setting up the wheels failed, and no dialog is shown then.
			View view = createRegionView();
			
			if(view != null){
				builder.setTitle(getString(R.string.string_dialog_title_adds));
				builder.setView(view);
				builder.setPositiveButton(getString(R.string.app_ok), new AddressEditPickerConfirmListener(this));
				builder.setNegativeButton(getString(R.string.app_cancel), new AddressDialogClickListener(this));
				if (!(builder instanceof AlertDialog.Builder)) {
					builder.show();
				} else {
					VdsAgent.showAlertDialogBuilder(builder);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Inflates the picker layout and connects the three wheels. The province wheel reads
	 * provinceNames, so buildRegionData must have run first. Any exception makes this return null.
	 */
	private View createRegionView() {
		View view = null;
		try {
			LayoutInflater inflater = LayoutInflater.from(context);
			
			view = inflater.inflate(R.layout.wheelcity_cities_layout, null);
			provinceWheel = (WheelView) view.findViewById(R.id.wheelcity_province);
			provinceWheel.setVisibleItems(3);
			provinceWheel.setViewAdapter(new ProvinceWheelAdapter(context));
			cityWheel = (WheelView) view.findViewById(R.id.wheelcity_city);		
			cityWheel.setVisibleItems(0);
			districtWheel = (WheelView) view.findViewById(R.id.wheelcity_district);
			districtWheel.setVisibleItems(0);
			
			provinceWheel.addChangingListener(new AddressEditProvinceWheelListener(this));	
			cityWheel.addChangingListener(new AddressEditCityWheelListener(this));			
			districtWheel.addChangingListener(new AddressEditNoopWheelListener(this));
			
			// The province wheel starts at index 1, the second entry.
			provinceWheel.setCurrentItem(1);
			cityWheel.setCurrentItem(0);
			districtWheel.setCurrentItem(0);
		} catch (Exception e) {
			view = null;
			e.printStackTrace();
		}
		return view;
	}	
	
	/**
	 * Adapter for the province wheel; its count and labels come straight from provinceNames.
	 */
	private class ProvinceWheelAdapter extends AbstractWheelAdapter {     
		protected ProvinceWheelAdapter(Context context) {
			super(context, R.layout.wheelcity_country_layout, 0);
			setItemTextResource(R.id.wheelcity_country_name); 
		}
	    
	    @Override
	    public View getItemView(int index, View convertView, ViewGroup parent) {
	        return super.getItemView(index, convertView, parent);
	    }

		@Override
	    public int getItemsCount() {
	        return provinceNames.length;
	    }

		@Override
	    protected CharSequence getItemText(int index) {
	        return provinceNames[index];
	    }
	}
	
	/**
	 * Shows the cities of province index, selects the first city and refreshes the district wheel
	 * for it. The district refresh takes the province from provinceWheel, not from index. Any
	 * exception, such as an index outside the array, is swallowed and the wheels keep their
	 * earlier adapters.
	 */
	void updateCityWheel(WheelView cityWheel, String cities[][], int index) {  
		try {
			ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(context, cities[index]);
			cityAdapter.setTextSize(18);
			cityWheel.setViewAdapter(cityAdapter);
			cityWheel.setCurrentItem(0);
			
			updateDistrictWheel(districtWheel, districtNames, provinceWheel.getCurrentItem(), 0);
		} catch (Exception e) {
			
		}
	}

	/**
	 * Shows the entries at cities[index][city] on the given wheel and selects the first. Failures
	 * are swallowed in the same way.
	 */
	void updateDistrictWheel(WheelView cityWheel, String cities[][][], int index, int city) {  
		try {
			ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(context, cities[index][city]);
			cityAdapter.setTextSize(18);
			cityWheel.setViewAdapter(cityAdapter);
			cityWheel.setCurrentItem(0);
		} catch (Exception e) {
			
		}
	}

	/**
	 * Checks the trimmed fields in this order: name present, mobile present, mobile format, region
	 * present, address present, address at least 5 characters long. Only the first failing check
	 * shows its toast, and each failure sets operating back to 0. For example, an address of "abc"
	 * (3 characters) with every other field valid shows the too-short message.
	 */
	public void saveAddress() {
	    final String name = nameEdit.getText().toString().trim();
	    final String mobile = mobileEdit.getText().toString().trim();
	    final String address = addressEdit.getText().toString().trim();
	    final String region = regionView.getText().toString().trim();
	    
	    // True only when every other field is valid and the address has 0 or 1 characters. It
	    // shows the same too-short message as the length check further down.
	    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile) && CommonUtils.isMobileNumber(mobile)
	    		&& !TextUtils.isEmpty(region) && !TextUtils.isEmpty(address) && address.length() < 2) {
	    	Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_address_input_short), Toast.LENGTH_SHORT); 
	        if (!(toast instanceof Toast)){
	          toast.show();
	        } else {
	          VdsAgent.showToast(toast);
	        }
	        operating = 0;
		}
	    else if(TextUtils.isEmpty(name)){
	    	Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_name_input_error_null), Toast.LENGTH_SHORT); 
	        if (!(toast instanceof Toast)){
	          toast.show();
	        } else {
	          VdsAgent.showToast(toast);
	        }
	        operating = 0;
	    }
	    else if(TextUtils.isEmpty(mobile)){
	    	Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_mobile_input_error_null), Toast.LENGTH_SHORT); 
	        if (!(toast instanceof Toast)){
	          toast.show();
	        } else {
	          VdsAgent.showToast(toast);
	        }
	        operating = 0;
	    }
		else if(!CommonUtils.isMobileNumber(mobile)){
			Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_mobile_input_error), Toast.LENGTH_SHORT); 
	        if (!(toast instanceof Toast)){
	          toast.show();
	        } else {
	          VdsAgent.showToast(toast);
	        }
	        operating = 0;
		}
	    else if(TextUtils.isEmpty(region)){
	    	Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_region_input_error), Toast.LENGTH_SHORT); 
	        if (!(toast instanceof Toast)){
	          toast.show();
	        } else {
	          VdsAgent.showToast(toast);
	        }
	        operating = 0;
	    }
	    else if(TextUtils.isEmpty(address)){
	    	Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_address_input_error), Toast.LENGTH_SHORT); 
	        if (!(toast instanceof Toast)){
	          toast.show();
	        } else {
	          VdsAgent.showToast(toast);
	        }
	        operating = 0;
	    }
	    else if (address.length() < 5) {
	    	Toast toast = Toast.makeText(context, context.getResources().getText(R.string.text_address_input_short), Toast.LENGTH_SHORT); 
	        if (!(toast instanceof Toast)){
	          toast.show();
	        } else {
	          VdsAgent.showToast(toast);
	        }
	        operating = 0;
		}
	    else{
	    	// With editMode 1 the request carries addrId through saveNewAddress; with editMode 0
	    	// it carries the session token through editAddress. Both send the provinceId, cityId
	    	// and regionId currently held.
	    	if(editMode == 1){
	    		addressApi.saveNewAddress(addrId, name, provinceId, cityId, regionId, region, mobile, address);
	    	}
	    	else{
	    		addressApi.editAddress(token, name, provinceId, cityId, regionId, region, mobile, address);
	    	}
	    }
	}
}
