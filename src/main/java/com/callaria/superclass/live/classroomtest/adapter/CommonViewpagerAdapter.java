/*
 * Pages a ViewPager over a caller-supplied list of BaseFragment instances and takes each tab title
 * from the fragment itself. The list reference is kept as given, not copied, so later changes to
 * it show up in getCount and getItem.
 */
package com.callaria.superclass.live.classroomtest.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.callaria.superclass.ui.base.fragment.BaseFragment;

import java.util.List;

public class CommonViewpagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragments;

    public CommonViewpagerAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as stale, so each
        // notifyDataSetChanged call rebuilds all pages from the current list.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // do nothing
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        if (mFragments == null) {
            return 0;
        }
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = mFragments.get(position).getTitle();
        // A null or empty title becomes "", so the tab strip never gets null.
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return "";
    }
}
