/*
 * Forwards a row click to the adapter's item listener with the position given at bind time, doing
 * nothing while no listener is set.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.view.View;

class ApplyItemClickListener implements View.OnClickListener {
    final ApplyListAdapter adapter;
    final int              position;


    ApplyItemClickListener(ApplyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(this.position, v);
        }
    }
}
