/*
 * Turns the filter-attribute response into SearchFilterAttr objects, each holding its list of
 * SearchFilterOption values, and shows them in the select fragment's list. The callback writes
 * straight into SelectMainFragment: it replaces attrList, builds a new FilterAttrAdapter over it
 * and toggles listLayout. The list area is hidden when the response reports failure, contains no
 * attributes or cannot be parsed.
 */
package com.dordero.android.client.fragment;

import android.view.View;

import com.dordero.android.client.adapter.FilterAttrAdapter;
import com.dordero.android.client.bean.SearchFilterAttr;
import com.dordero.android.client.bean.SearchFilterOption;
import com.dordero.android.client.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 筛选条件的过滤结果回调
 */
class SearchFilterCallback implements ResultCallback {
    final SelectMainFragment fragment;

    SearchFilterCallback(SelectMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, String api, Object result) {
        // The success argument is not consulted; the body is cast and parsed directly, and any
        // cast or JSON failure falls into the catch at the end, which hides the list.
        String characteristicResult = (String) result;
        JSONObject searchFilterObject;
        try {
            searchFilterObject = new JSONObject(characteristicResult);
            boolean characteristic = searchFilterObject.getBoolean("success");
            if (characteristic) {
                // attrList is replaced before parsing, so if a later getString fails on a missing
                // key it keeps the attributes parsed so far while the list view keeps its previous
                // adapter.
                fragment.attrList = new ArrayList<>();
                JSONObject dataResult = searchFilterObject.getJSONObject("data");
                JSONArray jsonArray = dataResult.getJSONArray("lstAttributes");
                for (int i = 0; i < jsonArray.length(); i++) {
                    SearchFilterAttr searchFilterAttr = new SearchFilterAttr();
                    // The outer variable is reused for each attribute object, so the top-level
                    // response is no longer referenced after the first pass.
                    searchFilterObject = jsonArray.getJSONObject(i);
                    String id = searchFilterObject.getString("id");
                    String attrCateId = searchFilterObject.getString("attrCateId");
                    String attrName = searchFilterObject.getString("attrName");
                    String sortNum = searchFilterObject.getString("sortNum");
                    String inputMode = searchFilterObject.getString("inputMode");
                    searchFilterAttr.setId(id);
                    searchFilterAttr.setAttrCateId(attrCateId);
                    searchFilterAttr.setAttrName(attrName);
                    searchFilterAttr.setSortNum(sortNum);
                    searchFilterAttr.setInputMode(inputMode);
                    JSONArray optionsArray = searchFilterObject.getJSONArray("lstAttributeOptions");
                    ArrayList<SearchFilterOption> optionsList = new ArrayList<>();
                    // Options are kept in response order; their sortNum is stored as a string and
                    // not used to reorder them here.
                    for (int j = 0; j < optionsArray.length(); j++) {
                        JSONObject optionObject = optionsArray.getJSONObject(j);
                        SearchFilterOption option = new SearchFilterOption();
                        String optionId = optionObject.getString("id");
                        String attrId = optionObject.getString("attrId");
                        String optionValue = optionObject.getString("optionValue");
                        String optionSort = optionObject.getString("sortNum");
                        option.setId(optionId);
                        option.setAttrId(attrId);
                        option.setOptionValue(optionValue);
                        option.setSortNum(optionSort);
                        optionsList.add(option);
                    }
                    searchFilterAttr.setIstAttributeOptions(optionsList);
                    fragment.attrList.add(searchFilterAttr);
                }
                // An empty lstAttributes array ends here: the list is hidden and the adapter is
                // left unchanged.
                if (fragment.attrList == null || fragment.attrList.size() <= 0) {
                    fragment.listLayout.setVisibility(View.GONE);
                    return;
                }
                fragment.attrAdapter = new FilterAttrAdapter(fragment.getContext(), fragment.attrList);
                fragment.listView.setAdapter(fragment.attrAdapter);
                fragment.listLayout.setVisibility(View.VISIBLE);
            } else {
                searchFilterObject.getString("message");
                fragment.listLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.listLayout.setVisibility(View.GONE);
        }
    }
}
