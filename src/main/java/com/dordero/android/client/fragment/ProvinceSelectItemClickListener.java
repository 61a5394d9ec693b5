/*
 * Item click handler for the province list. It marks the clicked row, then adds a
 * CitySelectFragment to the frag_shaixuan container, passing the province's child list, id and
 * name as arguments. Unlike the removal handlers, it adds the step to the back stack, so Back
 * returns to the province list.
 */
package com.dordero.android.client.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.dordero.android.client.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;

class ProvinceSelectItemClickListener implements AdapterView.OnItemClickListener {

    final ProvinceSelectFragment fragment;

    ProvinceSelectItemClickListener(ProvinceSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        VdsAgent.onItemClick(this, adapterView, view, position, l);             /*VdsAgent*/
        fragment.cityAdapter.setSelectedPosition(position);
        fragment.cityAdapter.notifyDataSetChanged();
        FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
        CitySelectFragment cityFragment = new CitySelectFragment();
        Bundle bundle = new Bundle();
        // The child list is cast to Serializable, so the type getChilds returns must implement it
        // or this line throws ClassCastException.
        bundle.putSerializable("city_content", (Serializable) fragment.cities.get(position).getChilds());
        // Concatenating with an empty string turns the id into text, e.g. 12 becomes "12".
        bundle.putString("province_id", fragment.cities.get(position).getId() + "");
        bundle.putString("province_name", fragment.cities.get(position).getRegionName());
        cityFragment.setArguments(bundle);
        // add, not replace, keeps the province fragment underneath the city fragment.
        fragmentTransaction.add(R.id.frag_shaixuan, cityFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
