/*
 * Click handler for a car-type row's toggle button; it flips that row's stepper layout between
 * VISIBLE and GONE.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
    final CarTypeAdapter.CarTypeViewHolder holder;
    final CarTypeAdapter adapter;
    ToggleVisibilityListener(CarTypeAdapter.CarTypeViewHolder holder, CarTypeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        // Any state other than VISIBLE, INVISIBLE included, counts as hidden, so a click shows the
        // layout.
        if (holder.addAmountLayout.getVisibility() == View.VISIBLE) {
            holder.addAmountLayout.setVisibility(View.GONE);
        } else {
            holder.addAmountLayout.setVisibility(View.VISIBLE);
        }
    }
}
