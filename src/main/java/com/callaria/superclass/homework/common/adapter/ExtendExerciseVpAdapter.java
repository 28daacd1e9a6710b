/*
 * Pager adapter that creates one ExtendExerciseFragment per HomeworkQuestion. Each fragment gets
 * its question plus the lesson id, homework record id and exercise type that all pages share.
 * destroyItem does nothing, so fragments that were created are kept.
 */
package com.callaria.superclass.homework.common.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.ui.fragment.ExtendExerciseFragment;

import java.util.List;

/**
 * 拓展练习viewpager adapter
 */

public class ExtendExerciseVpAdapter extends FragmentPagerAdapter {
    private List<HomeworkQuestion> mDataList;

    private String clazzLessonId;
    private String homeworkRecordId;
    private int exerciseType;


    public ExtendExerciseVpAdapter(FragmentManager fm, @NonNull List<HomeworkQuestion> list, String clazzLessonId, String homeworkRecordId, int exerciseType) {
        super(fm);
        mDataList = list;
        this.clazzLessonId = clazzLessonId;
        this.homeworkRecordId = homeworkRecordId;
        this.exerciseType = exerciseType;
    }

    @Override
    public int getCount() {

        // A null list gives zero pages.
        return mDataList == null ? 0 : mDataList.size();

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 不销毁页面，保留已创建的 Fragment
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each call builds a new fragment from the question at that index.
        return ExtendExerciseFragment.newInstance(mDataList.get(position), clazzLessonId, homeworkRecordId, exerciseType);
    }
}
