/*
 * Shows car applications as rows of apply time, destination and a status text in a RecyclerView.
 * The mode given at construction picks which status field each row shows, and each bind attaches a
 * new ApplyItemClickListener carrying the row's position so clicks reach the registered
 * OnApplyItemClickListener.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.model.CarApplicationInfo;

import java.util.List;

public class ApplyListAdapter extends RecyclerView.Adapter<ApplyListAdapter.ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row is created.
     */
    private Context                         context;
    /**
     * Held by reference, so changes to the caller's list show up after a notify call.
     */
    private List<CarApplicationInfo>        items;
    /**
     * Package-private so ApplyItemClickListener can read it; null means clicks are ignored.
     */
    OnApplyItemClickListener                listener;

    private int                             mode;


    public ApplyListAdapter(List<CarApplicationInfo> items, int mode) {
        this.items = items;
        this.mode = mode;
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public void setOnApplyItemClickListener(OnApplyItemClickListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        View view;
        view = LayoutInflater.from(this.context).inflate(R.layout.use_car_apply_list_item, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private View     itemView;
        private TextView applyTime;
        private TextView destination;
        private TextView statusText;


        public ViewHolder(View view) {
            super(view);

            this.itemView = view;

            this.applyTime = (TextView) view.findViewById(R.id.tvApplyTime);
            this.destination = (TextView) view.findViewById(R.id.tvDes);
            this.statusText = (TextView) view.findViewById(R.id.tvStatus);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CarApplicationInfo info = this.items.get(position);

        holder.applyTime.setText(info.getApplyTime());
        holder.destination.setText(info.getDesSite());

        // Modes 1, 3 and 4 show statusDisplay and mode 2 shows agree_display; any other mode
        // leaves the status text as it was.
        if (this.mode == 1) {
            holder.statusText.setText(info.getStatusDisplay());
        } else if (this.mode == 2) {
            holder.statusText.setText(info.getAgree_display());
        } else if (this.mode == 3) {
            holder.statusText.setText(info.getStatusDisplay());
        } else if (this.mode == 4) {
            holder.statusText.setText(info.getStatusDisplay());
        }

        // Rebinding a recycled view replaces its listener, so the stored position matches the
        // latest bind.
        holder.itemView.setOnClickListener(new ApplyItemClickListener(this, position));
    }


    public interface OnApplyItemClickListener {
        void onItemClick(int pos, View view);
    }

}
