/*
 * Lists incoming messages, each row reading as a new-message notice for its type name, with the
 * message time below. The row's tag holds the message type as an Integer, and MsgClickListener
 * reads that tag and this adapter's context to open the screen for that type.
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
import com.zenvotec.vehicle.scheduling.communication.result.MsgInfoResult;

import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MsgViewHolder> {

    /**
     * Assigned in onCreateViewHolder and read by MsgClickListener to start screens, so it is set
     * before any row can be clicked.
     */
    Context context;
    private List<MsgInfoResult.MsgInfo> messages;
    public MsgAdapter(List<MsgInfoResult.MsgInfo> messages){
        this.messages = messages;
    }


    class MsgViewHolder extends RecyclerView.ViewHolder{
        private TextView title, time;
        private ImageView photo;
        private View rootView;
        public MsgViewHolder(View itemView){
            super(itemView);
            rootView = itemView;
            photo = (ImageView)itemView.findViewById(R.id.imgMsgPhoto);
            title = (TextView)itemView.findViewById(R.id.tvMsgTitle);
            time = (TextView)itemView.findViewById(R.id.tvMsgTime);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
        MsgInfoResult.MsgInfo msgInfo = messages.get(position);
        // The type name is placed into a fixed sentence, so the row text depends only on the
        // message type.
        holder.title.setText("您有新的" + msgInfo.getMsgTypeName() + "信息，点击查看");
        holder.time.setText("时间: " + msgInfo.getCt());
        // MsgClickListener casts this tag to int, so it must stay an Integer.
        holder.rootView.setTag(Integer.valueOf(msgInfo.getType()));
        holder.rootView.setOnClickListener(new MsgClickListener(this));
    }

    @NonNull
    @Override
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.main_msg_item, parent, false);
        context = parent.getContext();
        return new MsgViewHolder(view);
    }
}
