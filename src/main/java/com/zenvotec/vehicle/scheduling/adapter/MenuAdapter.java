/*
 * Shows a fixed three-entry account menu, each row an icon and a title taken from two parallel
 * resource arrays. Binding tags each row with its title resource id and attaches a
 * MenuItemClickListener, which reads that tag back and passes it to the registered
 * OnMenuItemClickListener.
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

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    /**
     * Package-private for MenuItemClickListener; while null, clicks are ignored.
     */
    OnMenuItemClickListener      listener;
    /**
     * Must keep the same length and order as menuTitles, since the item count comes from this
     * array and both are indexed by position.
     */
    private int[]                menuIcons       = {R.drawable.change_password, R.drawable.logout, R.drawable.concerning};
    private int[]                menuTitles      = {R.string.change_password, R.string.logout, R.string.concerning};


    @Override
    public int getItemCount() {
        // Three entries with the arrays as written.
        return this.menuIcons.length;
    }


    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.account_menu_item, parent, false);
        return new MenuViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        holder.icon.setImageResource(this.menuIcons[position]);
        holder.name.setText(this.menuTitles[position]);
        // the title's string resource id identifies the clicked entry
        holder.itemView.setTag(this.menuTitles[position]);

        // A new listener per bind; it carries no position because the tag identifies the entry.
        holder.itemView.setOnClickListener(new MenuItemClickListener(this));
    }


    class MenuViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView  name;
        private View      itemView;


        public MenuViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.icon = (ImageView) itemView.findViewById(R.id.imgMenuIcon);
            this.name = (TextView) itemView.findViewById(R.id.tvMenuName);
        }
    }


    /**
     * titleRes is the row's tag, the title's string resource id.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(View view, int titleRes);
    }

}
