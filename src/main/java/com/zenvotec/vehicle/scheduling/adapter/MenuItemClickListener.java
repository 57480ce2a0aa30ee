/*
 * Turns a menu row click into an onItemClick call carrying the row's tag, the title resource id
 * set in onBindViewHolder; with no registered listener nothing happens.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapter adapter;


    MenuItemClickListener(MenuAdapter menuAdapter) {
        this.adapter = menuAdapter;
    }


    @Override
    public void onClick(View v) {
        int titleRes = (int) v.getTag();

        if (adapter.listener != null) {
            this.adapter.listener.onItemClick(v, titleRes);
        }
    }
}
