/*
 * Shows a list of car types in a RecyclerView, each row with its name, its idle amount and a
 * needed-count stepper that stays hidden until the row's toggle button is pressed. The adapter
 * itself is the click listener for every row's plus and minus buttons. Each button carries its
 * view holder as a tag, so onClick can find the row's position and read the current count text.
 * The new count is written both to the label and back into the CarType in the shared list. Counts
 * therefore survive rebinds through the model, while the stepper's visibility does not.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.model.CarType;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.util.List;

public class CarTypeAdapter extends RecyclerView.Adapter<CarTypeAdapter.CarTypeViewHolder>
        implements View.OnClickListener {

    /**
     * The list is held by reference, and counts changed by the stepper are written into its
     * CarType objects, so the caller sees them.
     */
    private List<CarType> carTypes;

    public CarTypeAdapter(List<CarType> carTypes) {
        this.carTypes = carTypes;
    }

    @Override
    public void onBindViewHolder(@android.support.annotation.NonNull CarTypeViewHolder holder, int position) {
        CarType carType = carTypes.get(position);
        holder.carTypeName.setText(carType.getCarTypeName());
        holder.idleAmount.setText(carType.getCarIdleAmount() + "");

        // The holder is stored as the tag rather than a fixed position, so getAdapterPosition
        // gives the row's current position even after the list has shifted.
        holder.subButton.setTag(holder);
        holder.subButton.setOnClickListener(this);
        holder.addButton.setTag(holder);
        holder.addButton.setOnClickListener(this);
        // Every bind collapses the stepper, so a recycled row never shows another row's open
        // stepper; the count itself is restored from the model on the next line.
        holder.addAmountLayout.setVisibility(View.GONE);
        holder.countText.setText(carType.getCarNeedCount() + "");
    }

    @Override
    public int getItemCount() {
        return carTypes.size();
    }

    /**
     * The switch is keyed on view id, so only btnAdd and btnSub change anything; any other view
     * that reaches here does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        int amount;
        switch (id) {
            case R.id.btnAdd:
                CarTypeViewHolder holder = (CarTypeViewHolder) v.getTag();
                int adapterPosition = holder.getAdapterPosition();
                CarType carType = carTypes.get(adapterPosition);
                String count = holder.countText.getText().toString();
                // Empty or negative count text is treated as 0 before incrementing, so plus on
                // "-3" gives 1 and plus on "4" gives 5; Integer.parseInt throws on non-numeric
                // text.
                if (StringUtils.isEmpty(count)) {
                    amount = 0;
                } else {
                    int amountTemp = Integer.parseInt(count);
                    if (amountTemp < 0) {
                        amount = 0;
                    } else {
                        amount = amountTemp;
                    }
                }
                amount++;
                holder.countText.setText("" + amount);
                carType.setCarNeedCount(amount);
                break;
            case R.id.btnSub:
                holder = (CarTypeViewHolder) v.getTag();
                adapterPosition = holder.getAdapterPosition();
                carType = carTypes.get(adapterPosition);
                count = holder.countText.getText().toString();
                // Minus never takes a positive count below zero: "3" becomes 2, "0" stays 0 and
                // empty text becomes 0, while a negative text such as "-2" is kept as it is.
                if (StringUtils.isEmpty(count)) {
                    amount = 0;
                } else {
                    amount = Integer.parseInt(count);
                    if (amount > 0) {
                        amount--;
                    }
                }
                holder.countText.setText("" + amount);
                carType.setCarNeedCount(amount);
                break;
        }
    }

    @android.support.annotation.NonNull
    @Override
    public CarTypeViewHolder onCreateViewHolder(@android.support.annotation.NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the row
        // still gets the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.use_car_type_item, parent, false);
        return new CarTypeViewHolder(view);
    }


    /**
     * The holder is an inner class so it can hand the enclosing adapter, CarTypeAdapter.this, to
     * its toggle listener.
     */
    class CarTypeViewHolder extends RecyclerView.ViewHolder {

        private ImageView carTypeImage;
        private ImageView needAddButton;
        private TextView carTypeName;
        private TextView idleAmount;
        private TextView subButton;
        private TextView countText;
        private TextView addButton;
        LinearLayout addAmountLayout;

        public CarTypeViewHolder(View itemView) {
            super(itemView);

            carTypeImage = itemView.findViewById(R.id.imgCarType);
            needAddButton = itemView.findViewById(R.id.btnNeedAdd);
            carTypeName = itemView.findViewById(R.id.tvCarType);
            idleAmount = itemView.findViewById(R.id.tvIdleCarAmount);
            subButton = itemView.findViewById(R.id.btnSub);
            countText = itemView.findViewById(R.id.tvCount);
            addButton = itemView.findViewById(R.id.btnAdd);
            addAmountLayout = itemView.findViewById(R.id.llAddAmount);

            // The toggle listener is attached once, when the holder is created, not on each bind,
            // because it only touches this holder's own layout.
            needAddButton.setOnClickListener(new ToggleVisibilityListener(this, CarTypeAdapter.this));
        }
    }
}
