/*
 * Filters the adapter's drivers by a case-sensitive substring of their name on the Filter's worker
 * thread, then on the UI thread stores the result in filteredDrivers, logs its size and first
 * entry, and redraws the adapter.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.widget.Filter;

import com.zenvotec.vehicle.scheduling.model.DriverInfo;
import com.zenvotec.vehicle.scheduling.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class DriverNameFilter extends Filter {
    final DispatchSelectAdapter adapter;


    DriverNameFilter(DispatchSelectAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String pattern = constraint.toString();
        // Only publishResults, on the UI thread, hands the list to the adapter.
        List<DriverInfo> filtered;
        // An empty pattern copies all drivers, so filteredDrivers and drivers stay separate lists.
        if (pattern.isEmpty()) {
            filtered = new ArrayList<>(this.adapter.drivers);
        } else {
            filtered = new ArrayList<>();
            for (DriverInfo info : this.adapter.drivers) {
                // Pattern "ab" keeps "xabc" but drops "Abc".
                if (info.getName().contains(pattern)) {
                    filtered.add(info);
                }
            }
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = filtered;

        return filterResults;
    }


    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The filtered list replaces filteredDrivers here, on the UI thread, just before redrawing.
        this.adapter.filteredDrivers = (List<DriverInfo>) results.values;
        // The first entry is logged as null when the list is empty, so get(0) is never called on
        // an empty list.
        LogUtils.debugApp("wlytest, mDriverInfoFilterList=" + this.adapter.filteredDrivers.size() + ", [0]="
                + (this.adapter.filteredDrivers.isEmpty() ? null : this.adapter.filteredDrivers.get(0)));
        this.adapter.notifyDataSetChanged();
    }

}
