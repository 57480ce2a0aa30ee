/*
 * Hosts the three main pages (home, messages, account) in a ViewPager with a bottom tab bar. Tab
 * clicks only move the pager. The pager's page-selected callback keeps the tab highlight in step
 * and refreshes home when it is shown. The PAGE intent extra picks the start page in onCreate and
 * in onNewIntent, but a user who is not logged in is always sent to the account page. Each resume
 * checks the network and offers the settings dialog.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.adapter.FragmentListPagerAdapter;
import com.zenvotec.vehicle.scheduling.fragment.AccountFragment;
import com.zenvotec.vehicle.scheduling.fragment.MainFragment;
import com.zenvotec.vehicle.scheduling.fragment.MsgFragment;
import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;
import com.zenvotec.vehicle.scheduling.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    /**
     * Set to the latest created activity in onCreate; other classes read it, checking for null, to
     * reach the home fragment.
     */
    public static MainActivity instance;
    private FragmentListPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private MainFragment homeFragment; // 主页面
    private MsgFragment messageFragment; // 消息页面
    private AccountFragment accountFragment;// 我的
    private List<Fragment> fragments; // Fragment对象集合
    private TextView mainTab; // 主页
    private TextView msgTab; // 消息
    private TextView accountTab; // 我的

    /**
     * Highlights one tab for a page index: 0 home, 1 messages, and any other value, such as 2 or
     * -1, the account tab.
     */
    protected void updateTabSelection(int index) {
        if (index == 0) { // 第1页
            mainTab.setSelected(true);
            msgTab.setSelected(false);
            accountTab.setSelected(false);
        } else if (index == 1) { // 第2页
            mainTab.setSelected(false);
            msgTab.setSelected(true);
            accountTab.setSelected(false);
        } else { // 第3页
            mainTab.setSelected(false);
            msgTab.setSelected(false);
            accountTab.setSelected(true);
        }
    }

    public MsgFragment getMessageFragment() {
        return messageFragment;
    }

    public void showNetworkDialog() {
        ConfirmDialog.create().show(this, "网络连接不可用,是否进行设置?", new WifiSettingsDialogListener(this), null);
    }

    @Override
    public void onClick(View view) { // 点击切换页面
        switch (view.getId()) {
            case R.id.bottomMainPage:
                // Only the pager is moved here; onPageSelected updates the highlight when the page
                // actually changes.
                viewPager.setCurrentItem(0);
                break;
            case R.id.bottomMsgPage:
                viewPager.setCurrentItem(1);
                break;
            case R.id.bottomAccountNumberPage:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Page asked for by the caller; 0, the home page, when the extra is missing.
        int page = getIntent().getIntExtra("PAGE", 0);

        setContentView(R.layout.activity_main);
        mainTab = (TextView) findViewById(R.id.bottomMainPage);
        mainTab.setOnClickListener(this);
        msgTab = (TextView) findViewById(R.id.bottomMsgPage);
        msgTab.setOnClickListener(this);
        accountTab = (TextView) findViewById(R.id.bottomAccountNumberPage);
        accountTab.setOnClickListener(this);

        homeFragment = new MainFragment();
        messageFragment = new MsgFragment();
        accountFragment = new AccountFragment();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(this);
        fragments = new ArrayList<Fragment>();
        fragments.add(homeFragment);
        fragments.add(messageFragment);
        fragments.add(accountFragment);
        // The order of this list fixes the page indexes used throughout: 0 home, 1 messages, 2
        // account.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The highlight is set directly because onPageSelected does not fire when the page is
        // already current, for example page 0 right after setAdapter.
        if(YXApplication.getInstance().isLoggedIn()) {
            viewPager.setCurrentItem(page);
            updateTabSelection(page);
        }else{
            viewPager.setCurrentItem(2);
            updateTabSelection(2);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newer intent.
        setIntent(intent);
        int page = intent.getIntExtra("PAGE",0);
        if(YXApplication.getInstance().isLoggedIn()) {
            viewPager.setCurrentItem(page);
            updateTabSelection(page);
        }else{
            viewPager.setCurrentItem(2);
            updateTabSelection(2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // 当前选择的页面
        switch (pageIndex) {
            case 0:// 第1页
                updateTabSelection(0);
                // The home content is refreshed each time the user comes back to page 0.
                if (homeFragment != null)
                    homeFragment.refresh();
                break;
            case 1:// 第2页
                updateTabSelection(1);
                break;
            case 2:// 第3页
                updateTabSelection(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the prompt comes back each time the activity resumes while
        // offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {// 无网络连接时弹框提示
            showNetworkDialog();
        }
    }

    public MainFragment getHomeFragment() {
        return homeFragment;
    }
}
