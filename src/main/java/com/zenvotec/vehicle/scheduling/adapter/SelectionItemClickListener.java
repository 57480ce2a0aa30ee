/*
 * Reports a row click in the dispatch selection list to the adapter's listener together with the
 * filtered list for the current mode, so the position indexes the items on screen.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.view.View;

class SelectionItemClickListener implements View.OnClickListener {
    final DispatchSelectAdapter         adapter;
    final DispatchSelectAdapter.SelectViewHolder holder;


    SelectionItemClickListener(DispatchSelectAdapter adapter, DispatchSelectAdapter.SelectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        if (adapter.listener == null) {
            return;
        }

        if (adapter.mode == 1) {
            // getLayoutPosition gives the row's place at click time; mode 1 sends drivers, 2 car
            // types, 3 cars, and any other mode sends nothing.
            adapter.listener.onItemSelected(adapter.mode, this.holder.getLayoutPosition(), adapter.filteredDrivers);
        } else if (adapter.mode == 2) {
            adapter.listener.onItemSelected(adapter.mode, this.holder.getLayoutPosition(), adapter.filteredCarTypes);
        } else if (adapter.mode == 3) {
            adapter.listener.onItemSelected(adapter.mode, this.holder.getLayoutPosition(), adapter.filteredCars);
        }
    }
}
