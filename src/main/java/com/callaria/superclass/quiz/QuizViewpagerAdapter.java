/*
 * Feeds a given list of BaseFragment pages to a ViewPager and uses each fragment's own title as
 * its tab label.
 */
package com.callaria.superclass.quiz;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.callaria.superclass.ui.base.fragment.BaseFragment;

import java.util.List;

public class QuizViewpagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    private List<BaseFragment> mFragments;

    public QuizViewpagerAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager asks for no items.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every object makes notifyDataSetChanged drop and rebuild all
        // pages rather than keep existing fragments at their positions.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {//标题为空时返回空串，不返回null
        String title = mFragments.get(position).getTitle();
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return "";
    }
}
