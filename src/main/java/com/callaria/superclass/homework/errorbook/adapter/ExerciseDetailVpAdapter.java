/*
 * Gives a view pager one ExerciseDetailFragment per exercise id, built from that id.
 */
package com.callaria.superclass.homework.errorbook.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callaria.superclass.homework.errorbook.ui.ExerciseDetailFragment;

import java.util.List;

public class ExerciseDetailVpAdapter extends FragmentPagerAdapter {
    private List<String> exerciseIds;
    public ExerciseDetailVpAdapter(FragmentManager fm, List<String> exerciseIds) {
        super(fm);
        this.exerciseIds = exerciseIds;
    }

    // Pages are intentionally not destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return exerciseIds==null?0:exerciseIds.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ExerciseDetailFragment.newInstance(exerciseIds.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The fragment manager tags cached fragments with this id, so an id keeps its fragment
        // when its position moves; a null id maps to 0.
        return exerciseIds.get(position) == null?0:exerciseIds.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so notifyDataSetChanged re-checks each page against a new
        // id list.
        return POSITION_NONE;
    }
}
