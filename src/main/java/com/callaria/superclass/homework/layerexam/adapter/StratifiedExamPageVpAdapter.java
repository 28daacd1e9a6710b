/*
 * Feeds a view pager one StratifiedExamFragment per exam question, passing each page the shared
 * exam id and type. The empty destroyItem override stops the base class from removing pages when
 * they scroll away.
 */
package com.callaria.superclass.homework.layerexam.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.layerexam.fragment.StratifiedExamFragment;

import java.util.List;

public final class StratifiedExamPageVpAdapter extends FragmentPagerAdapter {

    private List<ExamQuestion> questions;
    private String examId;
    private int examType;

    public StratifiedExamPageVpAdapter(FragmentManager fm, List<ExamQuestion> questions, String examId, int examType) {
        super(fm);
        this.questions = questions;
        this.examId = examId;
        this.examType = examType;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager needs a page it has not created yet. The tag is derived from
        // the position, so page 2 gets "eventBusTag2" and every page has its own tag.
        return StratifiedExamFragment.newInstance(questions.get(position), examId, examType, "eventBusTag" + position);
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    // Pages are kept alive instead of being destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
