/*
 * Shows the main menu entries as rows of icon, title and message count, and hands row clicks to
 * MenuClickListener. The activity and dialogItems passed in are kept only for that listener, which
 * uses them to open the navigation-app dialog, and the context captured in onCreateViewHolder is
 * what it starts screens from.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.model.MainMenuInfo;
import com.zenvotec.vehicle.scheduling.view.Evaluation;

import java.util.ArrayList;
import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MenuViewHolder> {

    /**
     * Set from the parent when a holder is created, so it is null before the first row exists and
     * must not be read earlier.
     */
    Context context;
    FragmentActivity activity;
    ArrayList<Evaluation> dialogItems;
    List<MainMenuInfo> menus;

    public MainMenuAdapter(FragmentActivity activity, List<MainMenuInfo> menus,
                           ArrayList<Evaluation> dialogItems){
        this.menus = menus;
        this.activity = activity;
        this.dialogItems = dialogItems;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout msgLayout;
        TextView title, msgCount;
        ImageView icon;
        View rootView;
        public MenuViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.icon = (ImageView)itemView.findViewById(R.id.imageView);
            this.title = (TextView)itemView.findViewById(R.id.tvTitle);
            this.msgCount = (TextView)itemView.findViewById(R.id.tvMsgCount);
            this.msgLayout = (RelativeLayout) itemView.findViewById(R.id.rlMsg);
        }
    }



    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        MainMenuInfo menuInfo = menus.get(position);
        holder.icon.setImageResource(menuInfo.getImageRes());
        holder.title.setText(menuInfo.getMenuName());
        // Appending an empty string turns the count into text, so setText does not read the int as
        // a resource id.
        holder.msgCount.setText(menuInfo.getMsgCount() + "");
        // Monitor and navigation entries hide their count area; INVISIBLE keeps its space in the
        // layout. The type must not be null, since equals is called on it.
        if(!menuInfo.getType().equals("monitor") && !menuInfo.getType().equals("navigation")) {
            holder.msgLayout.setVisibility(View.VISIBLE);
        }else{
            holder.msgLayout.setVisibility(View.INVISIBLE);
        }
        // The holder is stored as the tag so the click listener can read the row's current
        // position when it is clicked.
        holder.rootView.setTag(holder);
        holder.rootView.setOnClickListener(new MenuClickListener(this));
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.main_menu_item, parent, false);
        return new MenuViewHolder(view);
    }
}
