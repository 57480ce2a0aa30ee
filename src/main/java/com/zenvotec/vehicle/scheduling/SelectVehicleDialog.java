/*
 * Shows a title-less dialog listing the names of FormCarOrgs entries and hands item taps to an
 * OrgSelectItemClickListener built with this fragment. The three-argument constructor sets the
 * list, the activity and the listener field, and the adapter reads vehicles and activity from the
 * fragment.
 */
package com.zenvotec.vehicle.scheduling;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.litepal.FormCarOrgs;

import java.util.ArrayList;

public class SelectVehicleDialog extends DialogFragment {
    private Activity activity;
    VehicleSelectListener listener;
    ArrayList<FormCarOrgs> vehicles = new ArrayList<>();

    /** Used by the system to recreate a shown dialog after a rotation or restore; it then lists nothing. */
    public SelectVehicleDialog() {
    }

    @SuppressLint("ValidFragment")
    public SelectVehicleDialog(Activity activity, ArrayList<FormCarOrgs> vehicles, VehicleSelectListener listener) {
        // The three values are only stored here; the activity is used later to inflate the list
        // rows.
        this.listener = listener;
        this.vehicles = vehicles;
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested here, while the dialog's view is being created and before
        // its content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_select_vehicle, null);
        ListView listView = view.findViewById(R.id.listview);
        VehicleAdapter adapter = new VehicleAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OrgSelectItemClickListener(this));
        return view;
    }

    /**
     * 车辆列表
     */
    class VehicleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return vehicles.size();
        }

        /**
         * The adapter exposes no item and no id; each row's text comes from vehicles by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_select_lpn, null);
            TextView tvVehicle = convertView.findViewById(R.id.tv_lpn);
            tvVehicle.setText(vehicles.get(position).getName());
            return convertView;
        }
    }

    /**
     * Receives the chosen entry together with its position in the list.
     */
    public interface VehicleSelectListener {
        void onVehicleSelected(FormCarOrgs org, int position);
    }
}
