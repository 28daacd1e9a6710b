/*
 * Puts a fixed list of fragments into one container view and switches between them by hiding and
 * showing them rather than replacing them. The constructor adds every fragment hidden and then
 * shows index 0. After that, setFragments shows the chosen index, hides the rest and records the
 * position, which the two getters read. The fragment manager must still accept commits whenever
 * the constructor or setFragments runs.
 */
package com.valdenix.cmstemplate.ui.view.flash.tablayout.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentChangeManager {
    /**
     * Fragment管理器
     */
    private FragmentManager fragmentManager;
    /**
     * 容器的Id
     */
    private int containerId;
    /**
     * Fragment列表
     */
    private ArrayList<Fragment> fragments;

    /**
     * 当前Tab位置
     */
    private int currentTab;

    public FragmentChangeManager(FragmentManager fragmentManager, int containerId,
                                 ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        addFragmentsToContainer();
    }

    /**
     * 把所有Fragment添加到容器里面
     */
    private void addFragmentsToContainer() {
        // Each fragment gets its own add-and-hide transaction, so nothing is visible until
        // setFragments(0) below shows the first one.
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction().add(containerId, fragment)
                    .hide(fragment).commit();
        }
        setFragments(0);
    }
    /**
     * 获取当前Fragment
     */
    public Fragment getCurrentFragment() {
        // Throws IndexOutOfBoundsException if the list is empty or the last setFragments position
        // was out of range.
        return fragments.get(currentTab);
    }

    /**
     * 获取当前Tab位置
     */
    public int getCurrentTab() {
        return currentTab;
    }

    public void setFragments(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();//开启一个Fragment事务
            Fragment fragment = fragments.get(i);
            if (i == position) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.commit();
        }
        currentTab = position;
    }
}
