/*
 * Presents a selection list in a slide-in panel. onCreate registers a local receiver for
 * broad_cast_all, and onCreateView binds the list and back button and starts an ApiService request
 * whose response goes to the ProvinceDataResponseListener built in the constructor. Item clicks go
 * to ProvinceSelectItemClickListener, while the back button and the broadcast each remove this
 * fragment with the right-in/right-out animations. onDestroy clears the request callback and
 * unregisters the receiver.
 */
package com.dordero.android.client.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.dordero.android.client.bean.AddressResult;
import com.dordero.android.client.bean.CityModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ProvinceSelectFragment extends BaseFragment implements View.OnClickListener {
    private ImageView backButton;
    ListView listView;

    List<CityModel> cities;
    AddressResult addressResult;
    CityAdapter cityAdapter;

    ResultCallback responseListener;

    /**
     * Holds the latest request so onDestroy can pass null to its setCallback.
     */
    private ApiService apiRequest;

    private CloseReceiver closeReceiver;

    private LocalBroadcastManager broadcastManager;
    private FragmentManager fragmentManager;

    public ProvinceSelectFragment() {
        responseListener = new ProvinceDataResponseListener(this);
    }

    /**
     * The receiver registered here is unregistered in onDestroy(). The two must stay paired, or
     * LocalBroadcastManager keeps delivering to a finished fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        closeReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broad_cast_all");
        broadcastManager.registerReceiver(closeReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_province_select, container, false);

        // Stored for onClick, which begins a transaction on it.
        fragmentManager = getFragmentManager();

        backButton = (ImageView) rootView.findViewById(R.id.im_frag_title_cancel);
        listView = (ListView) rootView.findViewById(R.id.listview_content_list);

        // Runs on every onCreateView, so a recreated view starts a new request and replaces
        // apiRequest. Only the newest request is later given a null callback.
        requestCities();

        // A half-dp divider, truncated: density 2.0 gives 1 px and 1.5 gives 0.
        int dividerHeight = (int) (0.5 * getResources().getDisplayMetrics().density);

        listView.setDividerHeight(dividerHeight);

        listView.setOnItemClickListener(new ProvinceSelectItemClickListener(this));

        backButton.setOnClickListener(this);

        return rootView;
    }

    public void requestCities() {
        apiRequest = new ApiService(getContext(), responseListener, true);
        apiRequest.setDialogCancelable(true);
        apiRequest.setSoftInputAdjust(true);
        apiRequest.fetchCategoryTree();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A transaction is begun on every click but committed only in the back-button case.
        // backButton is the only view using this listener, so that case is the one reached.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.im_frag_title_cancel:
                // setCustomAnimations applies only to operations added after it, so it must stay
                // ahead of remove(this).
                fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
                fragmentTransaction.remove(this);
                fragmentTransaction.commit();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (apiRequest != null) {
            apiRequest.setCallback(null);
        }
        // broadcastManager is set in onCreate(), so this relies on onCreate() having run before onDestroy().
        broadcastManager.unregisterReceiver(closeReceiver);
    }

    /**
     * Removes this fragment when a broad_cast_all local broadcast arrives, using the same
     * animations as the back button.
     */
    public class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Reads getFragmentManager() when the broadcast arrives instead of using the
                // cached field. Any exception is caught and printed, such as a null manager after
                // the fragment is detached or a commit after state has been saved, so the
                // broadcast doesn't crash the app.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
                fragmentTransaction.remove(ProvinceSelectFragment.this);
                fragmentTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
