/*
 * Lists expiry notices from the task statistics, reusing the message row layout plus one extra
 * line. The item's type string decides both the title and what the extra line shows: the driver
 * notice type always shows the driver's name, and other types show the plate number only when one
 * is present.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.communication.result.UserTaskStatisticsResult;

import java.util.List;

public class OverDateAdapter extends RecyclerView.Adapter<OverDateAdapter.OverDateViewHolder> {

    Context context;
    private List<UserTaskStatisticsResult.TaskInfo.OverDataItem> items;
    public OverDateAdapter(List<UserTaskStatisticsResult.TaskInfo.OverDataItem> items){
        this.items = items;
    }


    class OverDateViewHolder extends RecyclerView.ViewHolder{
        private TextView title, time, lpnText;
        private ImageView photo;
        private View rootView;
        public OverDateViewHolder(View itemView){
            super(itemView);
            rootView = itemView;
            photo = (ImageView)itemView.findViewById(R.id.imgMsgPhoto);
            title = (TextView)itemView.findViewById(R.id.tvMsgTitle);
            time = (TextView)itemView.findViewById(R.id.tvMsgTime);
            lpnText = (TextView)itemView.findViewById(R.id.tv_lpn);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OverDateViewHolder holder, int position) {
        UserTaskStatisticsResult.TaskInfo.OverDataItem item = items.get(position);
        holder.time.setText("到期时间: " + item.getTime());
        holder.rootView.setTag(item.getType());
        // The constant is on the left so a null type falls to the plate branch instead of
        // throwing.
        if("invalid_date_drivers".equals(item.getType())){
            holder.lpnText.setText("驾驶员:" + item.getDriver_name());
            holder.lpnText.setVisibility(View.VISIBLE);
        }else{
            // A plate counts as present only when it is non-null, not the text "null", and not
            // empty; otherwise the line is hidden with GONE.
            if(item.getLpn() != null && !item.getLpn().equals("null") && item.getLpn().length() != 0) {
                holder.lpnText.setText("车牌号:" + item.getLpn());
                holder.lpnText.setVisibility(View.VISIBLE);
            }else{
                holder.lpnText.setVisibility(View.GONE);
            }
        }
        // A null type, or one outside these four values, leaves the title text as it was.
        if(item.getType() != null){
            String type = item.getType();
            if(type.equals("maintenance_date_vehicles")){
                holder.title.setText("保养到期");
            }else if(type.equals("year_check_time_vehicles")){
                holder.title.setText("年检到期");
            }else if(type.equals("insur_expire_time_vehicles")){
                holder.title.setText("保险到期");
            }else if(type.equals("invalid_date_drivers")){
                holder.title.setText("驾驶证到期");
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public OverDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.main_msg_item, parent, false);
        context = parent.getContext();
        return new OverDateViewHolder(view);
    }
}
