/*
 * Backs the download center's ViewPager with a fixed list of fragments; the list order gives each
 * page its position, and the list size gives the page count.
 */
package com.callaria.superclass.offline.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CourseDownloadCenterPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public CourseDownloadCenterPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
