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

import java.util.ArrayList;

/**
 * The title, plates and listener are kept in fields rather than arguments, so they exist only in
 * this instance.
 */
public class LpnSelectDialogFragment extends DialogFragment {
    OnLpnSelectedListener listener;
    private String title;
    ArrayList<String> lpnList = new ArrayList<>();
    private Activity activity;

    public interface OnLpnSelectedListener {
        void onLpnSelected(String lpn, int position);
    }

    /** Used by the system to recreate a shown dialog after a rotation or restore; it then lists nothing. */
    public LpnSelectDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public LpnSelectDialogFragment(Activity ctx, String title, ArrayList<String> lpns, OnLpnSelectedListener listener) {
        this.listener = listener;
        // This stores the caller's list itself, so later changes to it show up here.
        this.lpnList = lpns;
        this.activity = ctx;
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before the dialog's content is set. The layout supplies its own title view
        // instead.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_select_vehicle, null);
        ListView lpnListView = (ListView) view.findViewById(R.id.listview);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        LpnAdapter adapter = new LpnAdapter();
        lpnListView.setAdapter(adapter);
        lpnListView.setOnItemClickListener(new DialogItemClickListener(this));
        return view;
    }

    /**
     * Each row shows the plate string at its position, in the same order used by the item click
     * handler.
     */
    class LpnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lpnList.size();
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
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.list_item_select_lpn, null);
            TextView tvLpn = (TextView) convertView.findViewById(R.id.tv_lpn);
            tvLpn.setText(lpnList.get(position));
            return convertView;
        }
    }
}
