/*
 * Shows the before-class task block for the normal section list. It mirrors the chapter-list
 * holder but reads a CourseSectionListItem. The three containers go to a
 * ClazzBeforeViewHolderBinder once. The counselor and class numbers are fixed at construction.
 * Each bind computes whether the live session is not yet started and passes it with the task and
 * both numbers.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.normal;

import android.view.View;
import android.widget.FrameLayout;

import com.callaria.superclass.coursesectionlist.bean.CourseSectionListItem;
import com.callaria.superclass.coursesectionlist.bean.ams.TaskBeforeClazzVO;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ClazzBeforeViewHolderBinder;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

public class ClazzBeforeViewHolder4Normal extends BaseViewHolder<CourseSectionListItem> {
    private final ClazzBeforeViewHolderBinder binder;
    private final String counselorNumber;
    /**
     * Supplied by whoever creates the holder and reused for every item it binds.
     */
    private final String clazzNumber;

    public ClazzBeforeViewHolder4Normal(View itemView, String counselorNumber, String clazzNumber) {
        super(itemView);
        FrameLayout clazzBeforeContainer = findViewById(R.id.chapter_lesson_clazz_before_container);
        FrameLayout examContainer = findViewById(R.id.chapter_lesson_clazz_before_containerExam);
        FrameLayout answerContainer = findViewById(R.id.chapter_lesson_clazz_before_containerAnswer);
        binder = new ClazzBeforeViewHolderBinder(clazzBeforeContainer, examContainer, answerContainer);
        this.counselorNumber = counselorNumber;
        this.clazzNumber = clazzNumber;
    }

    @Override
    public void bind(CourseSectionListItem item, int index) {
        super.bind(item, index);
        // The item must be non-null; it is dereferenced with no check.
        TaskBeforeClazzVO taskBeforeClazzVO = item.getTaskBeforeClazzVO();
        if (taskBeforeClazzVO == null) {
            // Items without a before-class task skip the binder call entirely.
            return;
        }
        // The check stops at the first missing level, so an absent lesson or base data gives
        // false. Only live status 0 gives true.
        boolean liveNotStart = item.getUserLesson() != null && item.getUserLesson().getLessonBaseVO() != null &&
                item.getUserLesson().getLessonBaseVO().getLiveStatus() == 0;
        binder.bind(taskBeforeClazzVO, liveNotStart, counselorNumber, clazzNumber);
    }
}
