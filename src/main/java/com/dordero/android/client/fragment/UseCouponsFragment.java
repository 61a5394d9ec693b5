/*
 * Lists the available coupons for an order and reports the user's choice to the host activity.
 * newInstance stores the coupon list and the preselected index in the arguments, onCreate reads
 * them back, and onCreateView marks that index as checked before binding CouponAdapter. Selections
 * come back from the adapter through onCouponSelected and are forwarded to the activity, which
 * must implement CouponSelectListener.
 */
package com.dordero.android.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.CouponAdapter;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.bean.PageInfoResult;

import java.io.Serializable;
import java.util.List;

public class UseCouponsFragment extends BaseFragment implements CouponAdapter.CouponSelectListener {

    private List<PageInfoResult.CouponsMapBean.AvailableBean> coupons;
    private ListView couponsList;
    private CouponAdapter couponsAdapter;
    private Context context;
    private CouponSelectListener listener;
    public static final String KEY_DATA = "data";

    private int checkedPosition;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // CouponSelectListener.
        listener = (CouponSelectListener) getActivity();
    }

    public static UseCouponsFragment newInstance(List<PageInfoResult.CouponsMapBean.AvailableBean> data, int pos) {
        final Bundle args = new Bundle();
        // The list is cast to Serializable, so the caller must pass a Serializable implementation
        // such as ArrayList; the index is stored under the key "id".
        args.putSerializable(KEY_DATA, (Serializable) data);
        args.putInt("id", pos);
        final UseCouponsFragment fragment = new UseCouponsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            coupons = (List<PageInfoResult.CouponsMapBean.AvailableBean>) args.getSerializable(KEY_DATA);
            checkedPosition = args.getInt("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_usecoupons_list, container, false);
        initViews(v);
        setupAdapter();
        return v;
    }

    private void initViews(View view) {
        context = getActivity();
        couponsList = (ListView) view.findViewById(R.id.use_coupons_list);
    }

    private void setupAdapter() {
        // A null or empty list leaves the ListView without an adapter, so nothing is shown.
        if (coupons == null || coupons.size() == 0) return;
        // checkedPosition must be a valid index into coupons, otherwise get throws; with three
        // coupons and position 1 the second coupon starts checked.
        coupons.get(checkedPosition).setChecked(true);
        couponsAdapter = new CouponAdapter(context, coupons);
        couponsAdapter.setListener(this);
        couponsList.setAdapter(couponsAdapter);
    }

    @Override
    public void onCouponSelected(double money, String id, int position) {
        // A non-empty id clears every coupon's checked flag before the choice is forwarded; an
        // empty id leaves the flags unchanged, and the listener is called in both cases.
        if (!id.equals("")) {
            for (PageInfoResult.CouponsMapBean.AvailableBean coupon : coupons) {
                coupon.setChecked(false);
            }
        }
        listener.onCouponChecked(money, id, position);
    }

    public interface CouponSelectListener {
        void onCouponChecked(double money, String id,int position);
    }
}
