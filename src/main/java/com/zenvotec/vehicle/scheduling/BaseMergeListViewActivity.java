/*
 * Shared list screen for carpool trips, set up like the application list base. Subclasses set the
 * views, call initRecyclerView, add items to mergeCarList, call updateAdapter, and override
 * loadData. Paging and refresh go through BaseMergeListPageListener and BaseMergeRefreshListener.
 * Tapping a row opens MergeCarDetailActivity with the whole trip under MERGER_CAR_INFO using
 * startActivity, so no result comes back and the list is not reloaded on return.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvotec.vehicle.scheduling.adapter.MergeCarAdapter;
import com.zenvotec.vehicle.scheduling.adapter.PagingScrollListener;
import com.zenvotec.vehicle.scheduling.communication.result.MergeCarListResult;

import java.util.ArrayList;
import java.util.List;

public class BaseMergeListViewActivity extends BaseActivity implements MergeCarAdapter.OnItemClickListener {
    protected MergeCarAdapter adapter;
    protected PagingScrollListener scrollListener;
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    private int sign;
    /**
     * Shared with the adapter and filled by the list callback, so it is cleared and refilled in
     * place rather than replaced.
     */
    protected List<MergeCarListResult.MergeCarData> mergeCarList =  new ArrayList<>();
    protected int page = 1;
    protected final int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void loadData() {
    }

    @Override
    public void onItemClick(int position, View view) {
        getSign();
        // The trip is passed under MERGER_CAR_INFO, the same key ApplyMergeCarActivity reads from
        // its intent.
        MergeCarListResult.MergeCarData info = mergeCarList.get(position);
        if (info != null) {
            //进入拼车详情页
            Intent intent = new Intent();
            intent.putExtra("MERGER_CAR_INFO", info);
            intent.setClass(this, MergeCarDetailActivity.class);
            startActivity(intent);
        }
    }

    public int getSign() {
        return sign;
    }

    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Created once and re-added after clearing the RecyclerView's listeners, so repeated setup
        // leaves a single paging listener.
        if (scrollListener == null) {
            scrollListener = new BaseMergeListPageListener(this, layoutManager);
        }
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout.setOnRefreshListener(new BaseMergeRefreshListener(this));
    }

    protected void updateAdapter() {
        if (adapter == null) {
            // Built on first use with the current sign; later calls only notify the adapter of
            // changes.
            adapter = new MergeCarAdapter(mergeCarList, sign);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
