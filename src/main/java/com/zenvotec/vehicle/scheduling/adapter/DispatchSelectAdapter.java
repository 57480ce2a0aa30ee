/*
 * Drives one selection list that shows drivers, car types or cars, chosen once by mode when the
 * adapter is built. Every list-facing method branches on the same mode: getItemCount,
 * onCreateViewHolder and the bind helpers read only the filtered copy for that mode, while
 * getFilter hands out a filter object built around this adapter. Each bound row gets a
 * SelectionItemClickListener, and driver rows also give their call button a
 * DriverCallClickListener, both holding this adapter. Mode is expected not to change, since a
 * holder only looks up the views of the mode current when it was made.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.model.Car;
import com.zenvotec.vehicle.scheduling.model.CarType;
import com.zenvotec.vehicle.scheduling.model.DriverInfo;

import java.util.ArrayList;
import java.util.List;

public class DispatchSelectAdapter extends RecyclerView.Adapter<DispatchSelectAdapter.SelectViewHolder> implements Filterable{

    /**
     * When false, the bound-status text is hidden on driver and car rows.
     */
    private boolean showBind;
    Context context;
    // 1 = drivers, 2 = car types, 3 = cars
    int mode;
    List<DriverInfo> drivers;
    List<CarType> carTypes;
    List<Car> cars;

    /**
     * Row counts and binding use these filtered lists, not the source lists.
     */
    List<DriverInfo> filteredDrivers;
    List<CarType> filteredCarTypes;
    List<Car> filteredCars;
    OnItemSelectListener listener;

    public interface OnItemSelectListener{
        void onItemSelected(int mode, int position, List<?> result);
    }

    /**
     * All three lists must be non-null even though only one is shown, because each is copied with
     * new ArrayList, which throws on null. The copies are separate lists, so adding to or removing
     * from a filtered list leaves the source lists unchanged.
     */
    public DispatchSelectAdapter(boolean showBind, int mode, List<DriverInfo> driverInfos, List<CarType> carTypes, List<Car> cars){
        this.drivers = driverInfos;
        this.filteredDrivers = new ArrayList<>(driverInfos);

        this.carTypes = carTypes;
        this.filteredCarTypes = new ArrayList<>(carTypes);

        this.cars = cars;
        this.filteredCars = new ArrayList<>(cars);

        this.showBind = showBind;
        this.mode = mode;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the views for the current mode are looked up and the rest stay null, so a holder
         * must be bound in the same mode it was created in.
         */
        private TextView driverName, driverStatus, idleCount, carNumber, carType, driverBindStatus, carBindStatus;
        private Button callButton;
        private View itemView;
        public SelectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            if(mode == 1) {
                driverName = (TextView) itemView.findViewById(R.id.tvDriverName);
                driverStatus = (TextView) itemView.findViewById(R.id.tvDriverStatus);
                callButton = (Button) itemView.findViewById(R.id.btnCall);
                // Driver and car layouts both use the id tvBindStatus; each mode stores it in its
                // own field.
                driverBindStatus = (TextView) itemView.findViewById(R.id.tvBindStatus);
            }else if(mode == 2) {
                carType = (TextView) itemView.findViewById(R.id.tvCarType);
                idleCount = (TextView) itemView.findViewById(R.id.tvIdleCarCount);
            }else if(mode == 3) {
                carNumber = (TextView) itemView.findViewById(R.id.tvCarNum);
                carBindStatus = (TextView) itemView.findViewById(R.id.tvBindStatus);
            }
        }
    }


    @Override
    public Filter getFilter() {
        if(mode == 1) {
            return createDriverFilter();
        }else if(mode == 2) {
            return createCarTypeFilter();
        }else if(mode == 3){
            return createCarFilter();
        }
        // A mode other than 1, 2 or 3 has no filter and gets null.
        return null;
    }

    private Filter createDriverFilter() {
        return new DriverNameFilter(this);
    }

    private Filter createCarFilter() {
        return new CarNameFilter(this);
    }

    private Filter createCarTypeFilter() {
        return new CarTypeFilter(this);
    }

    @Override
    public int getItemCount() {
        if(mode == 1) {
            return filteredDrivers.size();
        }else if(mode == 2) {
            return filteredCarTypes.size();
        }else if(mode == 3){
            return filteredCars.size();
        }else {
            // An unknown mode shows no rows, so no holder is created for it.
            return 0;
        }
    }

    private void bindCarItem(SelectViewHolder holder, int pos){
        // Returns without touching the holder when there is nothing to show.
        if(filteredCars == null || filteredCars.size() == 0) return;
        String carNum = filteredCars.get(pos).getLpn();
        int bind_flag = filteredCars.get(pos).getBind_flag();
        if (showBind) {
            // Only a flag of 1 counts as bound; any other value, such as 0, shows the unbound
            // text.
            if(bind_flag == 1) {
                holder.carBindStatus.setText("已绑定");
            }else{
                holder.carBindStatus.setText("未绑定");
            }
            holder.carBindStatus.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the space the status took, unlike INVISIBLE.
            holder.carBindStatus.setVisibility(View.GONE);
        }
        holder.carNumber.setText(carNum);
    }

    private void bindDriverItem(SelectViewHolder holder, int position) {
        if(filteredDrivers == null || filteredDrivers.size() == 0) return;
        DriverInfo driver = filteredDrivers.get(position);
        holder.driverName.setText(driver.getName());
        // The status text is the same fixed value for every driver, not read from DriverInfo.
        holder.driverStatus.setText("空闲");
        // The tag ties this row's DriverInfo to the button, replacing whatever an earlier bind
        // left on a recycled view.
        holder.callButton.setTag(driver);
        if (showBind) {
            if(driver.getBind_flag() == 1) {
                holder.driverBindStatus.setText("已绑定");
            }else{
                holder.driverBindStatus.setText("未绑定");
            }
            holder.driverBindStatus.setVisibility(View.VISIBLE);
        } else {
            holder.driverBindStatus.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one from the row's earlier use.
        holder.callButton.setOnClickListener(new DriverCallClickListener(this));
    }

    private void bindCarTypeItem(SelectViewHolder holder, int position){
        if(this.filteredCarTypes == null || this.filteredCarTypes.size() == 0) return;
        CarType carType = this.filteredCarTypes.get(position);
        holder.carType.setText(carType.getCarTypeName());
        // The idle amount is joined to a fixed suffix, so an amount of 3 shows as "3" followed by
        // that suffix.
        holder.idleCount.setText(carType.getCarIdleAmount() + "辆空闲");
    }

    @NonNull
    @Override
    public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept in the field, so it stays null until the first holder is
        // made.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        if(mode == 1) {
            view = inflater.inflate(R.layout.dispatch_driver_select_item, parent, false);
        }else if(mode == 2){
            view = inflater.inflate(R.layout.dispatch_car_type_select_item, parent, false);
        }else if(mode == 3){
            view = inflater.inflate(R.layout.dispatch_car_number_select_item, parent, false);
        }
        // view is null only for an unknown mode, which getItemCount answers with zero rows.
        return new SelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
        if(mode == 1) {
            bindDriverItem(holder, position);
        }else if(mode == 2){
            bindCarTypeItem(holder, position);
        }else if(mode == 3){
            bindCarItem(holder, position);
        }
        // The listener gets the holder itself rather than the bind-time position.
        holder.itemView.setOnClickListener(new SelectionItemClickListener(this, holder));
    }
}
