/*
 * Pages through a fixed list of prebuilt views, giving every page the same indicator icon and an
 * empty title. Views are not created or recycled here: getView returns the list's view at that
 * position and ignores convertView.
 */
package com.callaria.superclass.homework.oldexercisev1.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.base.adapter.RecyclingPagerAdapter;
import com.callaria.superclass.ui.widget.viewpagerindicator.IconPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends RecyclingPagerAdapter implements
        IconPagerAdapter {

    private List<View> viewList;

    public ViewPagerAdapter(List<View> viewList) {
        super();
        this.viewList = viewList;
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.icon_indicator_selector;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return viewList.get(position);
    }

    @Override
    public int getIconCount() {
        // Matches getCount, so the indicator shows one icon per page.
        return viewList == null ? 0 : viewList.size();
    }

}
