/*
 * Lists the cities of one province for selection, reusing the province-selection layout.
 * onCreateView reads the province id, name and city list from the fragment arguments and builds a
 * CityAdapter over that list. Row taps go to a CitySelectItemClickListener that holds this
 * fragment. The cancel button removes the fragment with a right-slide animation.
 */
package com.dordero.android.client.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.CityAdapter;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.bean.CityModel;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class CitySelectFragment extends BaseFragment implements View.OnClickListener {

    /*****
     * UI Component
     *****/
    private ListView listView;
    private ImageView cancelButton;

    CityAdapter cityAdapter;
    List<CityModel> cities;
    String provinceId;
    String provinceName;
    LocalBroadcastManager loader;
    private FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_province_select,
                container, false);
        fragmentManager = getFragmentManager();
        // Arguments are required: a null bundle throws at the next line, and a missing key leaves
        // that field null.
        Bundle bundle = getArguments();
        provinceId = bundle.getString("province_id");
        provinceName = bundle.getString("province_name");
        // Unchecked cast: the stored value must be a List of CityModel, or a wrong element type
        // only fails later, when the adapter reads it.
        cities = (List<CityModel>) bundle.getSerializable("city_content");
        cancelButton = (ImageView) view
                .findViewById(R.id.im_frag_title_cancel);
        listView = (ListView) view
                .findViewById(R.id.listview_content_list);
        // Same half-dp divider as the brand list, truncated to whole pixels, so it becomes 0 px
        // below density 2.0.
        int colorDivider = (int) (0.5 * getResources().getDisplayMetrics().density);
        listView.setDividerHeight(colorDivider);
        // Needs listView and cities already set, so it stays after the lookups above.
        setupAdapter();
        listView.setOnItemClickListener(new CitySelectItemClickListener(this));
        cancelButton.setOnClickListener(this);
        return view;
    }

    public void setupAdapter() {
        cityAdapter = new CityAdapter(getActivity(), cities);
        listView.setAdapter(cityAdapter);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Begun for every click but committed only in the cancel case, so other ids leave it
        // uncommitted.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.im_frag_title_cancel:
                transaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
                transaction.remove(this);
                transaction.commit();
                break;
            default:
                break;
        }
    }
}
