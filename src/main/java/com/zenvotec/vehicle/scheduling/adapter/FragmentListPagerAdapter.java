/*
 * Feeds a ViewPager from a caller-supplied list of fragments, one page per entry in list order.
 * The list is kept by reference, so getCount and getItem follow later changes to it once the pager
 * is notified.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager mFragmentManager;
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mFragmentManager = fm;
        this.fragments = list;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Because the superclass is not called, the fragment for this position is neither removed from
     * the container nor has its state saved when it leaves the pager's cached range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not destroyed here
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged
        return POSITION_NONE;
    }

}
