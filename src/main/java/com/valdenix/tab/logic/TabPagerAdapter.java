/*
 * Supplies ViewPager2 pages from TabEntity items whose page name can be turned into a fragment.
 * Entities are filtered at construction and in addTab. A page is valid if it is StudyCenter or if
 * Fragment.instantiate succeeds for its name. createFragment builds StudyCenter through an ARouter
 * service and other pages by class name with the entity's args. Each created fragment is recorded
 * by position so getItem can return it later.
 */
package com.valdenix.tab.logic;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.tab.data.TabEntity;
import com.callaria.superclass.router.service.ITouchRNMainFragmentService;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStateAdapter {

    private final FragmentActivity activity;
    /**
     * Holds only entities that passed isValidTab, so its size is the page count.
     */
    private final List<TabEntity> tabEntities = new ArrayList<>();
    /**
     * Indexed by page position, with null for positions whose fragment has not been created yet.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentActivity activity, List<TabEntity> originEntities) {
        super(activity);
        this.activity = activity;
        this.tabEntities.clear();
        for (TabEntity item : originEntities) {
            if (isValidTab(item)) tabEntities.add(item);
        }
    }

    private boolean isValidTab(TabEntity item) {
        if (item == null || TextUtils.isEmpty(item.getTabPage())) {
            return false;
        } else if (item.getTabPage().equals("StudyCenter")) {
            return true;
        } else {
            try {
                // Builds a throwaway instance only to check that the page name resolves to a
                // fragment; any exception rejects the tab.
                Fragment.instantiate(activity, item.getTabPage());
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }

    public void addTab(TabEntity entity) {
        if (isValidTab(entity)) {
            tabEntities.add(entity);
            // The new page is appended after the existing ones.
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {

        TabEntity entity = tabEntities.get(position);
        // This page comes from the ARouter service and is recorded at its position like the others.
        if (entity.getTabPage().equals("StudyCenter")) {
            Fragment fragment = ARouter.getInstance().navigation(ITouchRNMainFragmentService.class).touchRNMainFragment(entity.getTabPage(), new Bundle(), true, false);
            recordFragment(position, fragment);
            return fragment;
        }
        // Created by class name from the entity's page value; args are applied only when present.
        Fragment fragment = Fragment.instantiate(activity, entity.getTabPage());

        if (entity.getArgs() != null) {
            fragment.setArguments(entity.getArgs());
        }
        // Stored at its position, replacing any earlier instance, so fragments follows tab order.
        recordFragment(position, fragment);
        return fragment;
    }

    private void recordFragment(int position, Fragment fragment) {
        // Pads with nulls up to the position; for example, creating position 2 first yields [null,
        // null, fragment].
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
    }

    public Fragment getItem(int index) {
        if (index < 0) {
            return null;
        }
        // Any index with no recorded fragment, including negative or past the end, yields null.
        if (this.fragments == null || this.fragments.isEmpty()) {
            return null;
        }
        if (index >= this.fragments.size()) {
            return null;
        }
        return this.fragments.get(index);
    }

    @Override
    public int getItemCount() {
        return tabEntities.size();
    }

}
