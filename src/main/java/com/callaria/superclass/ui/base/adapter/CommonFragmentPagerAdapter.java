/*
 * Shows a fixed list of already-created fragments in a ViewPager. Each fragment's own root view is
 * the page object. instantiateItem adds the fragment to the FragmentManager once, under its simple
 * class name as tag, and then attaches its view to the pager. destroyItem only detaches that view
 * and leaves the fragment added, so a later instantiateItem reattaches the same view without a new
 * transaction.
 */
package com.callaria.superclass.ui.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CommonFragmentPagerAdapter extends PagerAdapter {

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public CommonFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions past the end of the list are ignored. The fragment stays added, so its view
        // survives for reuse.
        if (fragments.size() > position) {
            container.removeView(fragments.get(position).getView());
        }
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * Returns null rather than throwing for positions past the end or when no list was given.
     */
    public Fragment getItem(int position) {
        if (fragments == null || position >= fragments.size())
            return null;
        return fragments.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the fragment's view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (fragments != null && fragments.size() > position) {
            Fragment f = fragments.get(position);
            // executePendingTransactions runs the add at once, so getView() below is already
            // populated on first display. Without it the view would still be null and the page
            // would stay empty.
            if (!f.isAdded()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(f, f.getClass().getSimpleName());
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }

            // Skips adding when the view already has a parent, for example when the page is
            // reinstantiated before being removed.
            if (f.getView() != null && f.getView().getParent() == null) {
                container.addView(f.getView()); // 为viewpager增加布局
            }
            return f.getView();
        }
        return null;
    }
}
