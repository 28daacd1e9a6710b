/*
 * Pager adapter base that keeps the fragment state handling of FragmentStatePagerAdapter and adds
 * hooks for a custom tab strip. Subclasses build each tab view, bind its data, report which
 * position is selected and restyle views when the selection changes.
 */
package com.callaria.superclass.live.adpater;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class BaseTabViewpagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragments are added and removed through the given manager.
     */
    public BaseTabViewpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 创建自定义的view
     */
    public abstract View createTabView(View v, int position, ViewGroup viewGroup);

    /**
     * 更新数据
     */
    public abstract void bindView(View v, int position);

    /**
     * 是否被选择
     */
    public abstract boolean isSelected(int position);

    /**
     * 更新选中的view
     */
    public abstract void updateSelectedView(View v);

    /**
     * 更新未选中的view
     */
    public abstract void updateUnSelectedView(View v);
}
