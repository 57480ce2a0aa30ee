/*
 * Lists merge-car apply records, showing each one's apply time, destination and start time. Each
 * bound row gets an IndexClickListener carrying the row's position; it reads this adapter's
 * listener field when clicked, so setListener may be called before or after rows are bound, and
 * clicks before that do nothing.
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
import com.zenvotec.vehicle.scheduling.communication.result.MergeCarListResult;

import java.util.List;

public class MergeCarAdapter extends RecyclerView.Adapter<MergeCarAdapter.MergeCarViewHolder> {

    /**
     * The caller's list itself is shown, not a copy, so changes to it appear once the adapter is
     * notified.
     */
    private List<MergeCarListResult.MergeCarData> mergeCars;
    private Context context;

    public interface OnItemClickListener{
        void onItemClick(int pos, View view);
    }

    /**
     * Package-visible so IndexClickListener can read it at click time.
     */
    OnItemClickListener listener;

    private int type;

    public MergeCarAdapter(List<MergeCarListResult.MergeCarData> mergeCars, int type){
        this.mergeCars = mergeCars;
        this.type = type;
    }


    class MergeCarViewHolder extends RecyclerView.ViewHolder {
        private TextView applyTime, destination, startTime;
        private View rootView;

        public MergeCarViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.applyTime = (TextView) itemView.findViewById(R.id.tvApplyTime);
            this.destination = (TextView) itemView.findViewById(R.id.tvDes);
            this.startTime = (TextView) itemView.findViewById(R.id.tvStartTime);
        }
    }

    @Override
    public int getItemCount() {
        return mergeCars.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MergeCarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.merge_car_apply_list_item, parent, false);
        return new MergeCarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MergeCarViewHolder holder, int position) {
        MergeCarListResult.MergeCarData mergeCarData = mergeCars.get(position);
        holder.applyTime.setText(mergeCarData.getApply_time());
        holder.destination.setText(mergeCarData.getDestination());
        holder.startTime.setText(mergeCarData.getStart_time());
        // The position passed is the one at bind time, so a row that moves without being bound
        // again still reports its old position.
        holder.rootView.setOnClickListener(new IndexClickListener(this, position));
    }
}
