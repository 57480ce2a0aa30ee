package com.zenvotec.vehicle.scheduling.adapter;

import android.widget.Filter;

import com.zenvotec.vehicle.scheduling.model.CarType;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters car types by case-sensitive substring match on getCarTypeName.
 */
class CarTypeFilter extends Filter {
    final DispatchSelectAdapter adapter;


    CarTypeFilter(DispatchSelectAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The constraint must not be null. An empty one restores every type.
        String pattern = constraint.toString();
        // Only publishResults, on the UI thread, hands the list to the adapter.
        List<CarType> filtered;
        if (pattern.isEmpty()) {
            // Uses a copy, so the filtered list never shares storage with carTypes.
            filtered = new ArrayList<>(this.adapter.carTypes);
        } else {
            filtered = new ArrayList<>();
            for (CarType carType : this.adapter.carTypes) {
                if (carType.getCarTypeName().contains(pattern)) {
                    filtered.add(carType);
                }
            }
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = filtered;

        return filterResults;
    }


    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The list is assigned here, on the UI thread, and the rows are redrawn.
        this.adapter.filteredCarTypes = (List<CarType>) results.values;
        this.adapter.notifyDataSetChanged();
    }

}
