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
 * The title, options and listener are kept in fields rather than arguments, so they exist only in
 * this instance.
 */
public class OptionSelectDialogFragment extends DialogFragment {
    OnOptionSelectedListener listener;
    private String title;
    ArrayList<String> options = new ArrayList<>();
    private Activity activity;

    public interface OnOptionSelectedListener {
        void onOptionSelected(String option, int position);
    }

    /** Used by the system to recreate a shown dialog after a rotation or restore; it then lists nothing. */
    public OptionSelectDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public OptionSelectDialogFragment(Activity ctx, String title, ArrayList<String> options, OnOptionSelectedListener listener) {
        this.listener = listener;
        // This stores the caller's list itself, so later changes to it show up here.
        this.options = options;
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
        ListView listView = (ListView) view.findViewById(R.id.listview);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        OptionAdapter adapter = new OptionAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DialogItemClickListener(this));
        return view;
    }

    /**
     * Each row shows the option string at its position, in the same order used by the item click
     * handler.
     */
    class OptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return options.size();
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
            TextView tvOption = (TextView) convertView.findViewById(R.id.tv_lpn);
            tvOption.setText(options.get(position));
            return convertView;
        }
    }
}
