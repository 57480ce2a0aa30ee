/*
 * Shows a paged list of messages for the mobile number stored in the application. loadPage
 * requests one page through SchedulingApi, and MsgCallback appends that page to msgList. Loading
 * page 1 first clears the list and resets the paging scroll listener. The scroll listener, the
 * pull-to-refresh listener and reload() all go through loadPage and share pageIndex and msgList.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.YXApplication;
import com.zenvotec.vehicle.scheduling.adapter.MsgAdapter;
import com.zenvotec.vehicle.scheduling.adapter.PagingScrollListener;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.communication.result.MsgInfoResult;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends Fragment {
    private RecyclerView msgRecycler;
    private MsgAdapter msgAdapter;
    private PagingScrollListener scrollListener;
    SwipeRefreshLayout refreshLayout;
    /**
     * Backing list for MsgAdapter, appended to only by MsgCallback and cleared in place here.
     */
    List<MsgInfoResult.MsgInfo> msgList = new ArrayList<MsgInfoResult.MsgInfo>();
    /**
     * The page last requested, starting at 1; the scroll and refresh listeners set it before they
     * call loadPage.
     */
    int pageIndex = 1;
    private final int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Creates and attaches the adapter on the first call, and only notifies it after that;
     * initViews must already have set msgRecycler.
     */
    final void refreshAdapter() {
        if (msgAdapter == null) {
            msgAdapter = new MsgAdapter(msgList);
            msgRecycler.setAdapter(msgAdapter);
        } else {
            msgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the screen at once and then requests page 1; when no mobile number is stored, no
     * request is made and the list stays empty.
     */
    public void reload() {
        msgList.clear();
        refreshAdapter();

        pageIndex = 1;

        loadPage(pageIndex, pageSize);
    }

    private void initViews(View view) {
        msgRecycler = (RecyclerView) view.findViewById(R.id.rvMsg);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        msgRecycler.setLayoutManager(layoutManager);
        // A rebuilt view takes the adapter the earlier one had; there is none before the first load.
        msgRecycler.setAdapter(msgAdapter);

        // Built once per fragment and kept across rebuilt views, so its paging state holds until
        // page 1 is loaded again and resets it.
        if (scrollListener == null) {
            scrollListener = new MsgScrollListener(this, layoutManager);
        }
        msgRecycler.addOnScrollListener(scrollListener);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(new MsgRefreshListener(this));

    }

    final void loadPage(int pageIndex, int pageSize) {
        String mobile = YXApplication.getInstance().getMobile();
        // Without a mobile number nothing is requested, and for page 1 the list is not cleared
        // either.
        if (StringUtils.isEmpty(mobile)) {
            return;
        }
        if (pageIndex == 1) {
            msgList.clear();
            if (scrollListener != null) {
                scrollListener.reset();
            }
            refreshAdapter();
        }
        SchedulingApi.getMsgInfo(mobile, pageIndex, pageSize, new MsgCallback(this));
    }

    void showToast(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

}
