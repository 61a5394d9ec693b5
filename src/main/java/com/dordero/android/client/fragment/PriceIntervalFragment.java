/*
 * Shows a fixed list of price ranges in a panel with a title and a close button, reusing the
 * province-select layout. onCreateView binds the views and sets a thin divider; then initData
 * fills the adapter and bindListeners attaches the close and item-click handlers, each of which is
 * given this fragment. The ranges are built in code rather than fetched.
 */
package com.dordero.android.client.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.PriceIntervalAdapter;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.bean.PriceIntervalModel;

import java.util.ArrayList;

public class PriceIntervalFragment extends BaseFragment {
    private ImageView closeButton;
    private TextView titleText;
    private ListView listView;

    ArrayList<PriceIntervalModel> priceIntervals;
    PriceIntervalAdapter priceAdapter;

    LocalBroadcastManager broadcastManager;
    FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_province_select, container, false);
        fragmentManager = getFragmentManager();

        closeButton = (ImageView) rootView.findViewById(R.id.im_frag_title_cancel);
        titleText = (TextView) rootView.findViewById(R.id.tv_frag_title_title);
        listView = (ListView) rootView.findViewById(R.id.listview_content_list);
        // Half a density-independent pixel, truncated to an int: density 2.0 and 3.0 both give 1
        // px, while 1.0 and 1.5 give 0, which means no visible divider.
        int dividerHeight = (int) (0.5 * getResources().getDisplayMetrics().density);
        listView.setDividerHeight(dividerHeight);

        // initData and bindListeners must run after the findViewById calls because both use the
        // bound views.
        initData();
        bindListeners();

        return rootView;
    }

    public void initData() {
        titleText.setText("价格区间");
        priceIntervals = new ArrayList<>();
        // Each model pairs a label with a second string. The catch-all first row uses -1, the
        // middle rows repeat their range text, and the open-ended last row gets 1000000 as its
        // upper bound.
        priceIntervals.add(new PriceIntervalModel("全部", "-1"));
        priceIntervals.add(new PriceIntervalModel("0 ~ 1000", "0 ~ 1000"));
        priceIntervals.add(new PriceIntervalModel("1001 ~ 2000", "1001 ~ 2000"));
        priceIntervals.add(new PriceIntervalModel("2001 ~ 3000", "2001 ~ 3000"));
        priceIntervals.add(new PriceIntervalModel("3001 ~ 4000", "3001 ~ 4000"));
        priceIntervals.add(new PriceIntervalModel("4001 ~ 5000", "4001 ~ 5000"));
        priceIntervals.add(new PriceIntervalModel("5001以上", "5001 ~ 1000000"));

        // The adapter is built from getContext(), which must be non-null here; it is during
        // onCreateView.
        priceAdapter = new PriceIntervalAdapter(getContext(), priceIntervals);
        listView.setAdapter(priceAdapter);
    }

    public void bindListeners() {
        closeButton.setOnClickListener(new PriceIntervalBackClickListener(this));
        listView.setOnItemClickListener(new PriceIntervalItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
