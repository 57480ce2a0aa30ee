package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.AdapterView;

import com.zenvotec.vehicle.scheduling.view.Evaluation;

class MapItemClickListener implements AdapterView.OnItemClickListener {
    final MapSelectDialog owner;

    MapItemClickListener(MapSelectDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes mapApps directly. The listener gets the item before the dialog is
        // dismissed.
        Evaluation mapApp = owner.mapApps.get(position);
        owner.listener.onSelected(mapApp);
        if (owner.getDialog() != null)
            owner.getDialog().dismiss();
    }
}
