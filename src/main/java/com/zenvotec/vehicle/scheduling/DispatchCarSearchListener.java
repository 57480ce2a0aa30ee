/*
 * Filters the adapter of DispatchCarSelectActivity each time the search text changes. Submit adds
 * nothing, and returning false from both methods leaves SearchView's default handling in place.
 */
package com.zenvotec.vehicle.scheduling;

import android.widget.SearchView;

class DispatchCarSearchListener implements SearchView.OnQueryTextListener {

    final DispatchCarSelectActivity activity;

    DispatchCarSearchListener(DispatchCarSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        activity.adapter.getFilter().filter(s);
        return false;
    }
}
