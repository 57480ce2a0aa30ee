/*
 * Lets the user pick one idle car type for a time window and flow ids taken from the intent, then
 * returns it to the caller. onCreate reads those extras and calls showPopup, which puts the list
 * popup into the bottom container and loads page 1. loadPage requests a page from SchedulingApi
 * with a callback that holds this activity. refreshList binds or refreshes the adapter over the
 * same carTypes list. Confirm checks the need counts of every loaded type before finishing.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zenvotec.vehicle.scheduling.adapter.CarTypeAdapter;
import com.zenvotec.vehicle.scheduling.adapter.PagingScrollListener;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.model.CarType;
import com.zenvotec.vehicle.scheduling.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CarTypeSelectActivity extends BaseActivity
{
    static final String TAG = CarTypeSelectActivity.class.getSimpleName();

    List<CarType> carTypes = new ArrayList<>();

    private LayoutInflater inflater;

    private Button confirmButton;

    private RecyclerView recyclerView;

    private CarTypeAdapter carTypeAdapter;

    private PagingScrollListener scrollListener;

    private FrameLayout popupContainer;

    private View popupView;

    private CarType selectedCarType;

    private String flowIds;

    private String fromTime;

    private String toTime;

    private final int pageSize = 10;

    int page = 1;

    private void showPopup()
    {
        // The popup, its list and the paging listener are built only on the first call and are
        // reused afterwards.
        if (popupView == null)
        {
            popupView = inflater.inflate(R.layout.use_car_type, null, false);

            confirmButton = (Button) popupView.findViewById(R.id.btnConfirm);
            confirmButton.setOnClickListener(this);

            recyclerView = (RecyclerView) popupView.findViewById(R.id.rvUseCarType);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            scrollListener = new CarTypePageListener(this, linearLayoutManager);

            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(scrollListener);
        }

        // removeAllViews also detaches the popup kept from an earlier call, so addView does not
        // fail on a view that still has a parent.
        popupContainer = (FrameLayout) findViewById(R.id.bottomPopupWin);
        popupContainer.removeAllViews();
        popupContainer.addView(popupView);

        setBackStyle(true);
        selectedCarType = null;

        page = 1;
        loadPage(page, pageSize);
    }

    final void refreshList()
    {
        // The adapter is created once over carTypes itself, so later changes only need
        // notifyDataSetChanged. The list must therefore be cleared in place, not replaced.
        if (carTypeAdapter == null)
        {
            carTypeAdapter = new CarTypeAdapter(carTypes);
            recyclerView.setAdapter(carTypeAdapter);
        }
        else
        {
            carTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        if (v.getId() == R.id.btnConfirm)
        {
            // Sums the need counts of all types, and the last type with a non-zero count becomes
            // the pick. Counts 0,1,0 sum to 1 and pick the second type; 1,1 or a single 2 sum to 2
            // and are refused.
            int selectedCount = 0;
            for (CarType carType : carTypes)
            {
                LogUtils.error(TAG, carType.toString());
                selectedCount += carType.getCarNeedCount();
                if (carType.getCarNeedCount() != 0)
                {
                    selectedCarType = carType;
                }
            }

            if (selectedCount > 1)
            {
                showToast("单次只能选一辆车，请重新选择");
                selectedCarType = null;
                return;
            }

            if (selectedCarType == null)
            {
                showToast("请先选择车辆");
                return;
            }

            Intent data = new Intent();

            data.putExtra("EXTRA_CAR_TYPE", selectedCarType);
            // The caller gets result code 2002 with the chosen type under EXTRA_CAR_TYPE.
            setResult(2002, data);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activit_select_time);

        initTitleBar("用车申请");

        // The inflater and the three extras must be set before showPopup, which inflates with the
        // one and queries with the others.
        inflater = LayoutInflater.from(this);

        flowIds = getIntent().getStringExtra("EXTRA_FLOW_IDS");
        fromTime = getIntent().getStringExtra("EXTRA_FROM_TIME");
        toTime = getIntent().getStringExtra("EXTRA_TO_TIME");

        showPopup();
    }


    /**
     * 加载车辆类型
     */
    final void loadPage(int page, int size)
    {
        // On page 1 the list is emptied, the paging listener is reset and the adapter is updated
        // before the request goes out.
        if (page == 1)
        {
            carTypes.clear();

            if (scrollListener != null)
            {
                scrollListener.reset();
            }

            refreshList();
        }
        CarTypeSelectCallback callback = new CarTypeSelectCallback(this);

        SchedulingApi.getIdleCarTypeList(fromTime, toTime, flowIds, page, size, callback);
    }
}
