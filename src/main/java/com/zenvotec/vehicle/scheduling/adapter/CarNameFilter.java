/*
 * Filters the adapter's cars by a case-sensitive substring of getChname, building a new list on
 * the Filter's worker thread and swapping it into filteredCars before the adapter is redrawn.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.widget.Filter;

import com.zenvotec.vehicle.scheduling.model.Car;

import java.util.ArrayList;
import java.util.List;

class CarNameFilter extends Filter {
    final DispatchSelectAdapter adapter;


    CarNameFilter(DispatchSelectAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String pattern = constraint.toString();
        // Only publishResults, on the UI thread, hands the list to the adapter.
        List<Car> filtered;
        // An empty pattern returns a copy of all cars, so filteredCars never shares the cars list.
        if (pattern.isEmpty()) {
            filtered = new ArrayList<>(this.adapter.cars);
        } else {
            filtered = new ArrayList<>();
            for (Car car : this.adapter.cars) {
                // For pattern "12", a name "A123" matches but "A1-2" does not.
                if (car.getChname().contains(pattern)) {
                    filtered.add(car);
                }
            }
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = filtered;

        return filterResults;
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        this.adapter.filteredCars = (List<Car>) results.values;
        this.adapter.notifyDataSetChanged();
    }

}
