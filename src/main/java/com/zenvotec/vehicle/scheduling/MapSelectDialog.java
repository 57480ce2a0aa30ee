/*
 * Dialog fragment that lists map apps for the user to choose from. The three-argument constructor
 * stores the host activity, the entries and a MapSelectListener. onCreateView removes the title
 * and binds the list to an inner adapter that builds one row per entry, showing its content text.
 * Clicks go to a MapItemClickListener built with this dialog.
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

import com.zenvotec.vehicle.scheduling.view.Evaluation;

import java.util.ArrayList;

public class MapSelectDialog extends DialogFragment {
    /**
     * Starts empty, so no rows show after the no-argument constructor; the three-argument
     * constructor replaces it with the caller's own list, not a copy.
     */
    ArrayList<Evaluation> mapApps = new ArrayList<Evaluation>();
    /**
     * Left null by the no-argument constructor.
     */
    MapSelectListener listener;
    private Activity activity;
    /** Used by the system to recreate a shown dialog after a rotation or restore; it then lists nothing. */
    public MapSelectDialog() {
    }

    @SuppressLint("ValidFragment")
    public MapSelectDialog(Activity activity, ArrayList<Evaluation> items, MapSelectListener callback) {
        listener = callback;
        mapApps = items;
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature only works before the dialog's content is set, which happens after
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so layout params on the layout's root are not applied.
        View v = inflater.inflate(R.layout.dialog_select_map, null);
        ListView mapListView = (ListView) v.findViewById(R.id.listview);
        mapListView.setAdapter(new MapListAdapter());
        mapListView.setOnItemClickListener(new MapItemClickListener(this));
        return v;
    }

    public interface MapSelectListener {
        void onSelected(Evaluation mapApp);
    }
    /**
     * getItem and getItemId return placeholder values. The click listener reads mapApps by
     * position instead.
     */
    class MapListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mapApps.size();
        }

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
            // Rows use the host activity's inflater; with the no-argument constructor activity
            // stays null, but the list is then empty, so no row is built.
            View view = activity.getLayoutInflater().inflate(R.layout.list_item_select_lpn, null);
            TextView nameText = (TextView) view.findViewById(R.id.tv_lpn);
            nameText.setText(mapApps.get(position).getContent());
            return view;
        }
    }
}
