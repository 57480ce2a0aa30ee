/*
 * Selector that returns one driver, car type or car number for an application, chosen by
 * EXTRA_SELECT_TYPE 1, 2 or 3. onCreate reads the select type, the preselected id and the
 * application, then titles the screen and calls loadPage. Each query sends the application's time
 * window, flow and vm_id, with a callback that holds this activity. onItemSelected finishes with
 * the picked item and a result code equal to the select type. For a driver or a car it also adds
 * the matching counterpart found in the other loaded list.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.SearchView;

import com.zenvotec.vehicle.scheduling.adapter.DispatchSelectAdapter;
import com.zenvotec.vehicle.scheduling.adapter.PagingScrollListener;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.communication.result.CarApplyDetailResult;
import com.zenvotec.vehicle.scheduling.model.Car;
import com.zenvotec.vehicle.scheduling.model.CarType;
import com.zenvotec.vehicle.scheduling.model.DriverInfo;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DispatchCarSelectActivity extends BaseActivity implements DispatchSelectAdapter.OnItemSelectListener
{
    List<DriverInfo> drivers = new ArrayList<>();

    List<CarType> carTypes = new ArrayList<>();

    List<Car> cars = new ArrayList<>();

    /**
     * Starts at 0, and initTitleAndLoad loads that page. loadPage's reset branch, with
     * setupAdapter, runs only for page 1.
     */
    int page = 0;

    private RecyclerView recyclerView;

    private final int pageSize = 10;

    private CarApplyDetailResult.CarApplyInfo applyInfo;

    private int fromSource;

    private int selectType;

    DispatchSelectAdapter adapter;

    private static final String TAG = DispatchCarSelectActivity.class.getSimpleName();

    private PagingScrollListener loader;

    private SearchView searchView;

    private int selectedDriverId;

    private int selectedVehicleId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dispatch_car_select);

        recyclerView = (RecyclerView) findViewById(R.id.rvSelect);

        // 1: 司机, 2: 车型, 3: 车号
        selectType = getIntent().getIntExtra("EXTRA_SELECT_TYPE", 0);
        // The incoming id is the driver id for a car-number pick and the car id otherwise, so the
        // other of the two stays 0. For a driver pick with car 7, selectedVehicleId is 7 and
        // selectedDriverId is 0.
        if (selectType == 3)
        {
            selectedDriverId = getIntent().getIntExtra("EXTRA_SELECT_ID", 0);
        }
        else
        {
            selectedVehicleId = getIntent().getIntExtra("EXTRA_SELECT_ID", 0);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // loader is null on a new instance, so the paging listener is created here with this
        // activity and the layout manager.
        if (loader == null)
        {
            loader = new DispatchCarSelectScrollListener(this, linearLayoutManager);
        }

        recyclerView.addOnScrollListener(loader);

        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new DispatchCarSearchListener(this));

        fromSource = getIntent().getIntExtra("EXTRA_FROM", 0);

        applyInfo = (CarApplyDetailResult.CarApplyInfo) getIntent().getSerializableExtra("EXTRA_DISPATCH_INFO");
        // Without an application nothing is titled or loaded, since every query reads its times,
        // flow and vm_id.
        if (applyInfo != null)
        {
            initTitleAndLoad();
        }
    }

    /**
     * Drivers and cars are loaded together with the same page. onItemSelected can then find the
     * picked item's counterpart, but only among pages already loaded.
     */
    final void loadPage(int page, int pageSize)
    {
        // Drivers are queried with selectedVehicleId, and the counterpart cars with
        // selectedDriverId, which is 0 for this select type.
        if (selectType == 1)
        {
            if (page == 1)
            {
                drivers.clear();

                if (loader != null)
                {
                    loader.reset();
                }

                setupAdapter();
            }

            loadDrivers(selectedVehicleId, page, pageSize);

            // The auth type passed is 0, whatever this screen's selectType.
            loadCars(selectedDriverId, page, pageSize, 0);
        }
        else if (selectType == 2)
        {
            if (page == 1)
            {
                carTypes.clear();

                if (loader != null)
                {
                    loader.reset();
                }

                setupAdapter();
            }

            loadCarTypes(page, pageSize);
        }
        else if (selectType == 3)
        {
            if (page == 1)
            {
                cars.clear();

                if (loader != null)
                {
                    loader.reset();
                }

                setupAdapter();
            }

            // For car numbers the roles swap: cars are queried with selectedDriverId, and the
            // counterpart drivers with selectedVehicleId, which is 0 here.
            loadCars(selectedDriverId, page, pageSize, 0);

            loadDrivers(selectedVehicleId, page, pageSize);
        }
    }

    private void initTitleAndLoad()
    {
        if (selectType == 1)
        {
            initTitleBar("选择司机");
        }
        else if (selectType == 2)
        {
            initTitleBar("选择车型");
        }
        else if (selectType == 3)
        {
            initTitleBar("选择车号");
        }

        loadPage(page, pageSize);
    }

    final void setupAdapter()
    {
        boolean showSelect = false;

        // Reads EXTRA_SELECT_ID again, and any non-zero preselected id turns on the adapter's
        // selected display. Each call installs a new adapter over the same three lists.
        if (getIntent().getIntExtra("EXTRA_SELECT_ID", 0) != 0)
        {
            showSelect = true;
        }

        adapter = new DispatchSelectAdapter(showSelect, selectType, drivers, carTypes, cars);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadDrivers(int selectedVid, int page, int pageSize)
    {
        DispatchDriverCallback callback = new DispatchDriverCallback(this);

        // Int fields become strings by concatenation, so vm_id 3 is sent as "3".
        SchedulingApi.getIdleDriverList(selectedVid, applyInfo.getStart_time(), applyInfo.getEnd_time(), applyInfo.getVm_id() + "", applyInfo.getFlow_id() + "", page, pageSize, callback);
    }

    private void loadCarTypes(int page, int pageSize)
    {
        DispatchCarTypeSelectCallback callback = new DispatchCarTypeSelectCallback(this);

        SchedulingApi.getIdleCarTypeList(applyInfo.getStart_time(), applyInfo.getEnd_time(), applyInfo.getFlow_id() + "", page, pageSize, callback);
    }

    private void loadCars(int selectedDid, int page, int pageSize, int authType)
    {
        DispatchIdleCarCallback callback = new DispatchIdleCarCallback(this);
        SchedulingApi.getIdleCarList(selectedDid, applyInfo.getVm_id() + "", applyInfo.getStart_time(), applyInfo.getEnd_time(), applyInfo.getFlow_id() + "", applyInfo.getPassenger_nums(), authType, page, pageSize, callback);
    }

    @Override
    public void onItemSelected(int selectType, int position, List<?> list)
    {
        Log.e(TAG, "onItemSelectListener, type=" + selectType + ", position=" + position);

        Intent data = new Intent();
        // The branch follows this screen's selectType, not the parameter passed in by the adapter.
        if (this.selectType == 1)
        {
            // The driver's vid is parsed with StringUtils.toInt and compared with the ids of the
            // cars loaded so far. The first match goes into SELECTED_RESULT_OTHER_INFO, and no
            // match adds nothing; a vid "12" matches the car with id 12.
            String vid = ((DriverInfo) list.get(position)).getVid();

            for (Car car : cars)
            {
                int id = car.getId();
                if (StringUtils.toInt(vid) == id)
                {
                    data.putExtra("SELECTED_RESULT_OTHER_INFO", car);
                    break;
                }
            }
            data.putExtra("SELECTED_RESULT", (Serializable) list.get(position));
            // The result code equals the select type, while DispatchCarActivity branches on its
            // request code instead.
            setResult(1, data);

            finish();
        }
        else if (this.selectType == 2)
        {
            data.putExtra("SELECTED_RESULT", (Serializable) list.get(position));
            setResult(2, data);
            finish();
        }
        else if (this.selectType == 3)
        {
            // The same lookup in reverse: the car's did is matched against the ids of the drivers
            // loaded so far.
            String did = ((Car) list.get(position)).getDid();

            for (DriverInfo driverInfo : drivers)
            {
                int id = driverInfo.getId();
                if (StringUtils.toInt(did) == id)
                {
                    data.putExtra("SELECTED_RESULT_OTHER_INFO", driverInfo);
                    break;
                }
            }
            data.putExtra("SELECTED_RESULT", (Serializable) list.get(position));
            setResult(3, data);
            finish();
        }
    }
}
