/*
 * Shows a title-less dialog that lists car types by name and reports the tapped one. The
 * three-argument constructor supplies the list, the selection listener and the activity used for
 * inflating rows. CarTypeAdapter draws one row per carTypes entry. CarTypeItemClickListener reads
 * carTypes and listener by position, calls the listener, and then dismisses the dialog. Because
 * these values are held only in fields, a dialog recreated through the no-argument constructor has
 * an empty list.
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

import com.zenvotec.vehicle.scheduling.model.CarType;

import java.util.ArrayList;

public class CarTypeSelectDialogFragment extends DialogFragment {
    /**
     * Called by CarTypeItemClickListener with the tapped car type; it is set only by the
     * three-argument constructor.
     */
    OnCarTypeSelectedListener listener;
    /**
     * Starts as an empty list, so an instance built with the no-argument constructor reports a
     * count of 0.
     */
    ArrayList<CarType> carTypes = new ArrayList<>();
    private Activity activity;

    public interface OnCarTypeSelectedListener {
        void onCarTypeSelected(CarType carType);
    }

    /** Used by the system to recreate a shown dialog after a rotation or restore; it then lists nothing. */
    public CarTypeSelectDialogFragment() {
    }

    /**
     * The list, listener and activity are kept in fields, not in fragment arguments, so they exist
     * only in this instance.
     */
    @SuppressLint("ValidFragment")
    public CarTypeSelectDialogFragment(Activity ctx, ArrayList<CarType> carTypes, OnCarTypeSelectedListener listener) {
        this.listener = listener;
        this.carTypes = carTypes;
        this.activity = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // it comes first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_select_vehicle, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        CarTypeAdapter adapter = new CarTypeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CarTypeItemClickListener(this));
        return view;
    }

    class CarTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count comes straight from carTypes, so row positions and list indexes line
            // up for the click listener.
            return carTypes.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholder values; the click listener reads carTypes
            // by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // With the no-argument constructor, activity is null, but carTypes is then empty, so
            // getView is not called.
            LayoutInflater inflater = activity.getLayoutInflater();
            // A new row is inflated on every call, and the passed convertView is not reused.
            convertView = inflater.inflate(R.layout.list_item_select_lpn, null);
            TextView tvLpn = (TextView) convertView.findViewById(R.id.tv_lpn);
            tvLpn.setText(carTypes.get(position).getCarTypeName());
            return convertView;
        }
    }
}
