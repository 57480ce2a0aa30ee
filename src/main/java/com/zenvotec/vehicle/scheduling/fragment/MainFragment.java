/*
 * Builds the home tab: a two-column grid of main menu entries copied from the application, a
 * vertical message list and a pull-to-refresh layout. While the view is built it also checks which
 * of three map apps are installed and gives that list to the menu adapter. The application is
 * asked to refresh the menu on every resume and on each pull, and refresh() copies the
 * application's current list into the grid.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.YXApplication;
import com.zenvotec.vehicle.scheduling.adapter.MainMenuAdapter;
import com.zenvotec.vehicle.scheduling.communication.result.MsgInfoResult;
import com.zenvotec.vehicle.scheduling.model.MainMenuInfo;
import com.zenvotec.vehicle.scheduling.util.AppChecker;
import com.zenvotec.vehicle.scheduling.view.Evaluation;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements View.OnClickListener {
    private RecyclerView menuRecycler;
    private RecyclerView msgRecycler;
    private MainMenuAdapter menuAdapter;
    /**
     * Cleared and refilled in place and not reassigned, so the list object handed to
     * MainMenuAdapter stays the same one.
     */
    private List<MainMenuInfo> menuItems = new ArrayList<>();
    private List<MsgInfoResult.MsgInfo> msgItems = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    private View mView;
    /**
     * Filled in onCreateView before initViews passes it to the menu adapter.
     */
    private ArrayList<Evaluation> mapApps = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main,null);

        boolean gaodeMapInstalled =AppChecker.isInstalled(getActivity(),"com.autonavi.minimap");//判断高德地图是否已经安装
        boolean tencentMapInstalled = AppChecker.isInstalled(getActivity(),"com.tencent.map");//判断腾讯地图是否已经安装
        boolean baiduMapInstalled = AppChecker.isInstalled(getActivity(),"com.baidu.BaiduMap");//判断百度地图是否已经安装
        // Each installed app is added with a fixed id, 1, 2 or 3, in this order. The list is empty
        // when none is installed; a rebuilt view starts it again.
        mapApps.clear();
        if (gaodeMapInstalled){
            mapApps.add(new Evaluation(1,"高德地图"));
        }
        if (tencentMapInstalled){
           mapApps.add(new Evaluation(2,"腾讯地图"));
        }
        if (baiduMapInstalled){
            mapApps.add(new Evaluation(3, "百度地图"));
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu and its counts are refreshed every time this tab resumes.
        YXApplication.getInstance().refreshMainMenu();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * The menu list is copied from the application here, so the grid shows whatever menu the
     * application holds when the view is built.
     */
    private void initViews(View view) {
        menuItems.clear();
        menuItems.addAll(YXApplication.getInstance().getMainMenuList());
        menuAdapter = new MainMenuAdapter(getActivity(), menuItems,mapApps);
        menuRecycler = (RecyclerView) view.findViewById(R.id.mainMenu);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        menuRecycler.setLayoutManager(gridLayoutManager);
        menuRecycler.setAdapter(menuAdapter);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // A pull is handled by MainRefreshListener, which reads refreshLayout to stop the spinner.
        refreshLayout.setOnRefreshListener(new MainRefreshListener(this));


        msgRecycler = (RecyclerView) view.findViewById(R.id.mainMsg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        msgRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Before initViews has built the adapter this returns at once, so a call made while no view
     * exists changes nothing. Otherwise the application's menu list is copied into menuItems and
     * the adapter is notified.
     */
    public void refresh() {
        if (menuAdapter == null) {
            return;
        }

        // 刷新菜单
        menuItems.clear();
        menuItems.addAll(YXApplication.getInstance().getMainMenuList());
        menuAdapter.notifyDataSetChanged();

        // After the grid's data changes, the whole fragment view is redrawn and laid out again.
        mView.invalidate();
        mView.requestLayout();
    }
}
