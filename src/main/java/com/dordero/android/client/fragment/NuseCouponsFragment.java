/*
 * Lists coupons that can't be used. The caller passes the list to newInstance, which stores it as
 * a Serializable argument; onCreate reads it back, and onCreateView binds it to a CouponsAdapter
 * on the coupon list layout. Keeping the data in the arguments lets the list be restored along
 * with the fragment instead of living only in a field.
 */
package com.dordero.android.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.CouponsAdapter;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.bean.PageInfoResult;

import java.io.Serializable;
import java.util.List;

/**
 * 不可用优惠券类表
 */
public class NuseCouponsFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance and onCreate(). Both must use the same key.
     */
    public static final String ARG_DATA = "data";
    private Context context;
    private CouponsAdapter couponAdapter;
    private List<PageInfoResult.CouponsMapBean.UnavailableBean> unavailableCoupons;
    private ListView couponsList;

    public static NuseCouponsFragment newInstance(List<PageInfoResult.CouponsMapBean.UnavailableBean> unavailableCoupons) {
        Bundle bundle = new Bundle();
        // The cast needs a List that implements Serializable, such as ArrayList. Any other list
        // throws ClassCastException here.
        bundle.putSerializable(ARG_DATA, (Serializable) unavailableCoupons);
        NuseCouponsFragment fragment = new NuseCouponsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Unchecked cast; the field stays null when the key is absent.
            unavailableCoupons = (List<PageInfoResult.CouponsMapBean.UnavailableBean>) args.getSerializable(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View RootView = inflater.inflate(R.layout.fragment_usecoupons_list, container, false);
        bindViews(RootView);
        setupAdapter();
        return RootView;
    }

    private void bindViews(View rootView) {
        // Takes context from the host activity here, before setupAdapter passes it to the adapter.
        context = getActivity();
        couponsList = ((ListView) rootView.findViewById(R.id.use_coupons_list));
    }

    private void setupAdapter() {
        // A null or empty list leaves the ListView with no adapter, so nothing is shown.
        if (unavailableCoupons != null && !(unavailableCoupons.size() == 0)){
        couponAdapter = new CouponsAdapter(context, unavailableCoupons);
        couponsList.setAdapter(couponAdapter);
        }
    }
}
