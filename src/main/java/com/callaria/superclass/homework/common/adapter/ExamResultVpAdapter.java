/*
 * Supplies one ViewPager page per list element and builds each page fragment through a
 * GenerateStrategyContext chosen by the type value. Every page receives a parameter map with the
 * lesson id, the current homework status and a tag that includes its position. The status passed
 * in or set later through setHomeWorkStatus is read only when getItem builds a page. destroyItem
 * does nothing, so fragments that were created stay in place.
 */
package com.callaria.superclass.homework.common.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callaria.superclass.homework.strategy.GenerateStrategyContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExamResultVpAdapter<T> extends FragmentPagerAdapter {
    private List<T> mDataList;

    private String clazzLessonId;

    private int mHomeWorkStatus;

    private int type;

    public ExamResultVpAdapter(FragmentManager fm, @NonNull List<T> list, String clazzLessonId, int homeWorkStatus) {
        super(fm);
        mDataList = list;
        this.clazzLessonId = clazzLessonId;
        this.mHomeWorkStatus = homeWorkStatus;
        // When no type is passed, it defaults to 1.
        this.type = 1;
    }

    public ExamResultVpAdapter(FragmentManager fm, @NonNull List<T> list, String clazzLessonId, int homeWorkStatus, int type) {
        super(fm);
        mDataList = list;
        this.clazzLessonId = clazzLessonId;
        this.mHomeWorkStatus = homeWorkStatus;
        this.type = type;
    }

    public void setHomeWorkStatus(int homeWorkStatus) {
        mHomeWorkStatus = homeWorkStatus;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a position.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 不销毁页面，保留已创建的 Fragment
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        GenerateStrategyContext<T> generateStrategyContext = new GenerateStrategyContext<>(type);

        // The tag is a fixed prefix plus the position, so position 2 gets "eventBusTag2" and each
        // page receives a tag of its own.
        HashMap<String, Object> streyParams = new HashMap<>(4);
        streyParams.put("exercise_exam_number", clazzLessonId);
        streyParams.put("exercise_exam_status", mHomeWorkStatus);
        streyParams.put("exercise_exam_tag", "eventBusTag" + position);

        // There is no bounds check here, so the pager may ask only for positions below getCount.
        return generateStrategyContext.generate(mDataList.get(position), streyParams);
    }
}
