/*
 * City picker that returns the chosen province, city and district. onCreate builds the hot-city
 * list and a default selection, and asks the server for the region tree in initData. It then sets
 * up the header, the list and the letter side bar in initViews. The list's first row is a header
 * view holding the hot-city grid and the current-location text, so list positions are one ahead of
 * adapter positions. A city tap or the locate text looks the name up in cityList, the province
 * tree whose children are cities and their districts. returnSelectedCity saves the match to
 * preferences and finishes with CITY_RESULT_CODE.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.CityListAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.CityModel;
import com.dordero.android.client.bean.LocationInfo;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.NoScrollGridView;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.widgets.cityselector.City;
import com.dordero.android.client.widgets.cityselector.PinyinConverter;
import com.dordero.android.client.widgets.cityselector.SideBar;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择
 * 
 */
public class CitySelectorActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SideBar.OnLetterSelectedListener {
	Context context;

	private SideBar sideBar;
	private TextView floatLetterText;
	private ListView listView;

	private ListAdapter hotCityAdapter;
	CityListAdapter cityAdapter;
	List<City> cityItems = new ArrayList<City>();
	List<String> cityNames;
	private PinyinConverter cityManager;
	List<SelectedCity> hotCities;
	SelectedCity selectedCity;
	List<CityModel> cityList;
	private TextView currentCityText;
	static final String TAG = CitySelectorActivity.class.getSimpleName();
	/**
	 * Callers see this value as the result code, not RESULT_OK.
	 */
	public static final int CITY_RESULT_CODE = 12001;
	private String pageName;

	private ResultCallback listener = new CitySelectorResponseCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cityselector);
		this.context = this;

		// initData must run first: createHeaderView, called from initViews, reads hotCities and
		// selectedCity.
		initData();
		initViews();
	}

	/**
	 * Holds one province-city-district choice; the district fields stay null and 0 until a match
	 * fills them.
	 */
	class SelectedCity {
		SelectedCity() {

		}

		public SelectedCity(int cityId, String cityName, int provinceId,
				String provinceName) {
			this.cityId = cityId;
			this.cityName = cityName;
			this.provinceId = provinceId;
			this.provinceName = provinceName;
		}

		public String cityName;
		public int cityId;
		public String provinceName;
		public int provinceId;
		public String districtName;
		public int districtId;
	}

	private void initData() {
		cityNames = new ArrayList<String>();
		initHotCities();
		loadCities();
	}

	private void loadCities() {
		ApiService requestService = new ApiService(this, listener, true);
		requestService.fetchCategoryTree();
	}

	/**
	 * city_id, hot_city, province_id and hot_province are parallel arrays indexed together. The
	 * other three must be at least as long as hot_city, and index 1 must exist for the default
	 * selection. Always returns true.
	 */
	private boolean initHotCities() {

		selectedCity = new SelectedCity(
				getResources().getIntArray(R.array.city_id)[1],
				getResources().getStringArray(R.array.hot_city)[1],
				getResources().getIntArray(R.array.province_id)[1],
				getResources().getStringArray(R.array.hot_province)[1]);
		// The default keeps the ids at index 1 but shows the locating text as its name until
		// updateCurrentCity finds a match.
		selectedCity.cityName = getResources().getString(
				R.string.text_city_locating);
		hotCities = new ArrayList<SelectedCity>();
		String[] hots = getResources().getStringArray(R.array.hot_city);
		int[] hot_cidies = getResources().getIntArray(R.array.city_id);
		String[] provinces = getResources().getStringArray(R.array.hot_province);
		int[] province_ids = getResources().getIntArray(R.array.province_id);
		for (int i = 0; i < hots.length; i++) {
			hotCities.add(new SelectedCity(hot_cidies[i], hots[i],
					province_ids[i], provinces[i]));
		}
		return true;
	}

	private void initViews() {
		ProfileHeader actionBar = getProfileHeader();
		actionBar.setTitle(getResources().getString(R.string.text_city_select));
		actionBar.setLeftText(getResources().getString(R.string.text_city_close), this);
		cityManager = PinyinConverter.getInstance();
		sideBar = (SideBar) findViewById(R.id.sidebar_cityselector);
		floatLetterText = (TextView) findViewById(R.id.tv_cityselector_floatletter);
		listView = (ListView) findViewById(R.id.lv_cityselector);
		sideBar.setTextView(floatLetterText);
		sideBar.setOnTouchingLetterChangedListener(this);
		listView.setOnItemClickListener(this);
		cityAdapter = new CityListAdapter(context, cityItems);
		// 增加头部
		listView.addHeaderView(createHeaderView());
		// 载入数据
		listView.setAdapter(cityAdapter);
	}

	private View createHeaderView() {
		ArrayList<String> cityList = new ArrayList<String>();
		for (SelectedCity city : hotCities) {
			cityList.add(city.cityName);
		}
		hotCityAdapter = new ArrayAdapter<String>(context,
				R.layout.item_hotcity, R.id.item_hotcity, cityList);
		View headerView = getLayoutInflater().inflate(R.layout.listitem_cityselector_head, null);
		NoScrollGridView hotCityGrid = (NoScrollGridView) headerView
				.findViewById(R.id.gv_cityselector_hotcities);
		hotCityGrid.setAdapter(hotCityAdapter);
		currentCityText = (TextView) headerView
				.findViewById(R.id.tv_select_city_current);
		updateCurrentCity();
		hotCityGrid.setOnItemClickListener(new CitySelectorItemClickListener(
				this));
		return headerView;
	}

	/**
	 * Does a match only when location succeeded, a city name is known and cityList has been set.
	 * Otherwise the text keeps the current selectedCity name.
	 */
	final void updateCurrentCity() {
		boolean isHandled = false;
		if (LocationInfo.isLocationSucc) {
			String city = LocationInfo.getCity();
			String district = LocationInfo.getDistrict();
			if (null != city) {
				// Drops the last character before the exact match against region names. For
				// example, a four-character city name is compared by its first three.
				city = city.substring(0, city.length() - 1);
			}

			if (cityList != null && null != city) {
				for (CityModel province : cityList) {
					// Stops scanning provinces once a district has matched. A city matched without
					// a district match keeps scanning.
					if (isHandled) {
						break;
					}
					for (CityModel cityModel : province.getChilds()) {
						if (cityModel.getRegionName().equals(city)) {
							// 赋值id,市名，省名
							selectedCity.cityName = cityModel.getRegionName();
							selectedCity.cityId = cityModel.getId();
							selectedCity.provinceName = province
									.getRegionName();
							selectedCity.provinceId = cityModel.getParentId();
							for (CityModel distcity : cityModel.getChilds()) {
								// Matches when the located district text contains the region name,
								// so a shorter stored name still matches.
								if (district.contains(distcity.getRegionName())) {
									selectedCity.districtName = distcity
											.getRegionName();
									selectedCity.districtId = distcity.getId();
									isHandled = true;
									break;
								}
							}
						}
					}
				}
			}
		}
		currentCityText.setText(selectedCity.cityName);
		currentCityText
				.setOnClickListener(new CitySelectorLocateClickListener(this));
	}

	final void returnSelectedCity() {

		// Six preference keys are written and then only the city name goes back in the result
		// intent, so callers read the ids from preferences.
		PrefsHelper preferencesUtil = new PrefsHelper(context);
		preferencesUtil.put("province_name", selectedCity.provinceName);
		preferencesUtil.put("province_id", Integer.valueOf(selectedCity.provinceId));
		preferencesUtil.put("city_name", selectedCity.cityName);
		preferencesUtil.put("city_id", Integer.valueOf(selectedCity.cityId));
		preferencesUtil.put("district_name", selectedCity.districtName);
		preferencesUtil.put("district_id", Integer.valueOf(selectedCity.districtId));
		Intent i = new Intent();
		i.putExtra("city_name", selectedCity.cityName);
		setResult(CITY_RESULT_CODE, i);
		finish();

	}

	/**
	 * Sets each city's index letter from the first letter of its pinyin, upper-cased. A name whose
	 * pinyin does not start with A–Z gets no pinyin set and adds no letter. Each letter is added
	 * once; Collections.sort then puts "#" before "A" (0x23 < 0x41), and the sorted list goes to
	 * the side bar.
	 */
	List<City> buildCityList(String[] cityStrings) {
		List<City> list = new ArrayList<City>();
		ArrayList<String> letters = new ArrayList<String>();
		letters.add("#");
		for (int i = 0; i < cityStrings.length; i++) {
			City city = new City();
			city.setName(cityStrings[i]);
			String pinyin = cityManager.toPinyin(cityStrings[i]);
			String letter = pinyin.substring(0, 1).toUpperCase();
			if (letter.matches("[A-Z]")) {
				// 重庆按 C 归类
				if (pinyin.startsWith("zhongqing")) {
					letter = "C";
					city.setPinyin("C");
				} else {
					city.setPinyin(letter.toUpperCase());
				}
				if (!letters.contains(letter)) {
					letters.add(letter);
				}
			}
			list.add(city);
		}
		Collections.sort(letters);
		sideBar.setIndexText(letters);
		return list;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.tv_profile_header_left:
			CitySelectorActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLetterSelected(String letter) {
		// 该字母首次出现的位置
		if (letter.equals("#")) {
			// "#" scrolls to the top, where the hot-city header is.
			listView.setSelection(0);
		} else {
			int position = cityAdapter
					.getPositionForSection(letter.charAt(0));
			if (position != -1) {
				// Adds 1 for the header row. For example, adapter position 5 is list row 6. A
				// letter with no section (-1) does not scroll.
				listView.setSelection(position + 1);
			}
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		VdsAgent.onItemClick(this, parent, v, position, id);
		// Position 0 is the header view, so adapter items start at position 1.
		if (position != 0) {
			String cityName = ((City) cityAdapter.getItem(position - 1))
					.getName();
			boolean isHandled = false;
			for (CityModel province : cityList) {
				if (isHandled) {
					break;
				}
				for (CityModel cityModel : province.getChilds()) {
					if (cityModel.getRegionName().equals(cityName)) {
						// 赋值id,市名，省名
						selectedCity.cityName = cityModel.getRegionName();
						selectedCity.cityId = cityModel.getId();
						selectedCity.provinceId = province.getId();
						selectedCity.provinceName = province.getRegionName();
						// Only a city with at least one district is chosen; its first district
						// becomes the selection. A city without districts updates selectedCity but
						// does not return.
						if (cityModel.getChilds().size() > 0) {
							selectedCity.districtName = cityModel.getChilds()
									.get(0).getRegionName();
							selectedCity.districtId = cityModel.getChilds()
									.get(0).getId();
							isHandled = true;
						}
					}
				}
			}
			if (isHandled) {
				returnSelectedCity();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageName = getResources().getString(R.string.text_cityselector_page);
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
}
