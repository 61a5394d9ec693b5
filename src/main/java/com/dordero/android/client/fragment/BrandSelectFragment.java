/*
 * Shows a list of brands for the user to pick, in a panel that reuses the province-selection
 * layout and slides out on cancel. onCreateView finds the title, cancel button and list, then
 * calls loadBrands, which sets the title and starts a startup-info request. The reply goes to
 * responseListener, a BrandSelectCallback built with this fragment. Taps on list rows go to a
 * BrandItemClickListener that also holds this fragment, while the cancel button is handled by
 * onClick here. onDestroy detaches the callback from the last request started.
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
import com.dordero.android.client.adapter.BrandAdapter;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.bean.BrandData;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class BrandSelectFragment extends BaseFragment implements View.OnClickListener {

    /*****
     * UI Component
     *****/
    private ImageView cancelButton;
    private TextView titleView;
    /**
     * Package-private, like the data and adapter fields below, so same-package classes such as the
     * callback and item listener can reach them through the fragment.
     */
    ListView listView;

    /*****
     * Network fetch
     *****/
    ResultCallback responseListener = new BrandSelectCallback(this);
    private ApiService dataRequest;
    BrandData brandData;
    ArrayList<BrandData.BrandModel> brandModels;

    BrandAdapter brandAdapter;
    LocalBroadcastManager loader;

    private FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_province_select,
                container, false);
        fragmentManager = getFragmentManager();
        titleView = (TextView) view
                .findViewById(R.id.tv_frag_title_title);
        cancelButton = (ImageView) view
                .findViewById(R.id.im_frag_title_cancel);
        listView = (ListView) view
                .findViewById(R.id.listview_content_list);
        // The divider is half a density-independent pixel, truncated to whole pixels: density 3.0
        // gives 1.5, which truncates to 1 px, while density 1.5 gives 0.75, which truncates to 0
        // and hides the divider.
        int colorDivider = (int) (0.5 * getResources().getDisplayMetrics().density);
        listView.setDividerHeight(colorDivider);
        // Must run after titleView is found, since loadBrands writes the title.
        loadBrands();
        listView.setOnItemClickListener(new BrandItemClickListener(this));
        cancelButton.setOnClickListener(this);
        return view;
    }

    /**
     * Each call builds a new ApiService and replaces dataRequest, so only the latest request is
     * detached in onDestroy().
     */
    public void loadBrands() {
        titleView.setText("品牌");
        dataRequest = new ApiService(getContext(), responseListener, true);
        dataRequest.fetchStartupInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dataRequest stays null if loadBrands never ran. Otherwise responseListener is detached
        // from the pending request when onDestroy() runs.
        if (dataRequest != null) {
            dataRequest.setCallback(null);
        }
    };

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO SDK before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.im_frag_title_cancel:
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.fragment_right_in,
                        R.anim.fragment_right_out);
                transaction.remove(this);
                transaction.commit();
                break;
            default:
                break;
        }
    }

}
