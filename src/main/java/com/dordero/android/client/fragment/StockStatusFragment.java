/*
 * Shows a two-entry stock-status picker in a slide-in panel, reusing the province-select layout
 * and AddressAdapter with StatusModel rows. onCreateView finds the views, fills the list through
 * initStatusList and hands row taps to StockStatusItemClickListener; the cancel icon removes the
 * fragment with a right-slide animation.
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
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.AddressAdapter;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.bean.StatusModel;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 库存状态列表
 */
public class StockStatusFragment extends BaseFragment implements View.OnClickListener {
    private ImageView cancleImage;
    private TextView titleText;
    private ListView statusListView;
    AddressAdapter statusAdapter;
    ArrayList<StatusModel> statusModels;
    private FragmentManager fragmentManager;
    LocalBroadcastManager broadcastManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_province_select, container, false);
        fragmentManager = getFragmentManager();
        cancleImage = (ImageView) view.findViewById(R.id.im_frag_title_cancel);
        titleText = (TextView) view.findViewById(R.id.tv_frag_title_title);
        statusListView = (ListView) view.findViewById(R.id.listview_content_list);
        // initStatusList needs titleText and statusListView, so it must run after the findViewById
        // calls above.
        initStatusList();
        statusListView.setOnItemClickListener(new StockStatusItemClickListener(this));
        cancleImage.setOnClickListener(this);
        return view;
    }

    public void initStatusList() {

        titleText.setText("库存状态");
        // The list is rebuilt on each call, so a new view starts with exactly these two entries in
        // this order.
        statusModels = new ArrayList<StatusModel>();
        statusModels.add(new StatusModel("-1", "显示全部"));
        statusModels.add(new StatusModel("true", "显示有货"));

        statusAdapter = new AddressAdapter(getContext(), statusModels);
        // The divider is half a density-independent pixel, truncated to whole pixels: density 3.0
        // gives 1.5, so 1 px, while density 1.0 gives 0.5, so 0 px and no visible divider.
        int dividerHeight = (int) (0.5 * getResources().getDisplayMetrics().density);
        statusListView.setDividerHeight(dividerHeight);
        statusListView.setAdapter(statusAdapter);
    }


    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.im_frag_title_cancel:
                // Cancel removes only this fragment; the remove is animated with the
                // right-in/right-out pair and committed asynchronously.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
                fragmentTransaction.remove(this);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
    }

}
