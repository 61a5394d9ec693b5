/*
 * Handles a tap in the stock-status list as the city picker does: it highlights the row, removes
 * StockStatusFragment with a right-slide animation, and broadcasts the chosen address id and name
 * under the shared broad_cast_all action.
 */
package com.dordero.android.client.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.dordero.android.client.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class StockStatusItemClickListener implements AdapterView.OnItemClickListener{
    final StockStatusFragment stockStatusFragment;
    
     StockStatusItemClickListener( StockStatusFragment stockStatusFragment ) {
        this.stockStatusFragment = stockStatusFragment;
    }

    @Override
    @Instrumented
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        VdsAgent.onItemClick( this, parent, view, position, id );
        stockStatusFragment.statusAdapter.setSelectedPosition( position ); 
        stockStatusFragment.statusAdapter.notifyDataSetChanged();
        FragmentTransaction fragmentTransaction = stockStatusFragment.getFragmentManager()
                .beginTransaction();
        fragmentTransaction.setCustomAnimations( R.anim.fragment_right_in,
                R.anim.fragment_right_out);
        fragmentTransaction.remove( stockStatusFragment );
        fragmentTransaction.commit();
        // commit() only schedules the removal, so getContext() still returns the attached context
        // here.
        stockStatusFragment.broadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance( stockStatusFragment.getContext() ); 
        Intent intent = new Intent();
        intent.setClass( stockStatusFragment.getContext(), SelectMainFragment.class );
        intent.setAction( "broad_cast_all" );
        // position must index statusModels in the same order as the adapter rows. Only stock_id
        // and stock_name go on this intent, while the city picker sends province and city keys
        // under the same action.
        intent.putExtra( "stock_id",
                stockStatusFragment.statusModels.get( position ).getAddressId() );
        intent.putExtra( "stock_name",
                stockStatusFragment.statusModels.get( position ).getAddressName() );
        stockStatusFragment.broadcastManager.sendBroadcast( intent );
    }
}
