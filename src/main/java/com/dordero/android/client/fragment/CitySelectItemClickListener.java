/*
 * Handles a tap in the city list by highlighting the row, removing CitySelectFragment with a
 * right-slide animation, and broadcasting the chosen province and city through
 * LocalBroadcastManager under the shared broad_cast_all action.
 */
package com.dordero.android.client.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.dordero.android.client.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CitySelectItemClickListener implements AdapterView.OnItemClickListener {

    final CitySelectFragment citySelectFragment;
    
    
    
    CitySelectItemClickListener( CitySelectFragment citySelectFragment ) {
        super();
        this.citySelectFragment = citySelectFragment;
    }

    @Override
    @Instrumented
    public void onItemClick( AdapterView<?> view, View v, int position, long id ) {
        VdsAgent.onItemClick( this, view, v, position, id );
        citySelectFragment.cityAdapter.setSelectedPosition( position );
        citySelectFragment.cityAdapter.notifyDataSetChanged();
        FragmentTransaction fragmentTransaction = citySelectFragment.getFragmentManager()
                .beginTransaction();
        fragmentTransaction.setCustomAnimations( R.anim.fragment_right_in, R.anim.fragment_right_out );
        fragmentTransaction.remove( citySelectFragment );
        fragmentTransaction.commit();
        // commit() only schedules the removal, so the fragment is still attached and getContext()
        // still returns its context here.
        citySelectFragment.loader = android.support.v4.content.LocalBroadcastManager.getInstance( citySelectFragment.getContext() ); //广播
        Intent intent = new Intent();
        intent.setAction( "broad_cast_all" );
        // LocalBroadcastManager picks receivers by matching the action against their filters, so
        // the explicit class set here does not choose who receives the intent.
        intent.setClass( citySelectFragment.getContext(), SelectMainFragment.class );
        intent.putExtra( "province_id", citySelectFragment.provinceId );
        intent.putExtra( "province_name", citySelectFragment.provinceName );
        // position indexes cities directly, so the adapter's rows must be in the same order as
        // cities.
        intent.putExtra( "city_id", citySelectFragment.cities.get( position ).getId() );
        intent.putExtra( "city_name", citySelectFragment.cities.get( position ).getRegionName() );
        citySelectFragment.loader.sendBroadcast( intent );

    }

}
