/*
 * Forwards a row click, with the position captured at bind time, to the MergeCarAdapter's
 * listener; with no listener set, the click does nothing.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.view.View;

class IndexClickListener implements View.OnClickListener {
    private final MergeCarAdapter adapter;
    private final int position;
    IndexClickListener(MergeCarAdapter adapter, int pos) { this.adapter = adapter; position = pos;}
    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onItemClick(position, v);
        }
    }
}
