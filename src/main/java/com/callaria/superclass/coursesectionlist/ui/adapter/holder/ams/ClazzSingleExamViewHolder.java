/*
 * Renders one final-exam row of the course section list. bind takes the lesson base and end-exam
 * data from the item, sets the title and the freeze marker, then setViewsByStatus sets the button
 * and the status line by exam status. Tapping the row does something only when the row is frozen:
 * it hands the freeze value to the hosting CourseSectionListActivity. Only unfrozen rows get a
 * button listener, which opens the exam through the homework service that ARouter finds. Whenever
 * bind stops before setting the status views, it returns true.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams;

import android.graphics.Color;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.data.ICourseData;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.coursesectionlist.bean.ams.UserEndExamVO;
import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.ui.activity.CourseSectionListActivity;
import com.callaria.superclass.coursesectionlist.ui.view.SectionSingleLineView;
import com.callaria.superclass.coursesectionlist.ui.view.SectionViewHolderView;
import com.callaria.superclass.homeworkapi.IHomeworkService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.statistical.hubble.TrackerUtils;

/**
 * 课程终考
 */
public class ClazzSingleExamViewHolder extends BaseSectionViewHolder implements View.OnClickListener {

    /**
     * Item from the last bind. onClick reads its right-lesson freeze value, so a frozen row must
     * be bound before it is clicked.
     */
    private UserLessonsAmsItemVo userLessonsAmsItemVo;
    private SectionSingleLineView mSingleView;
    private UserEndExamVO userEndExam;
    private LessonBaseVo lessonBase;
    /**
     * True when the item has a right-lesson record whose freeze value is nonzero. It clears the
     * button listener and lets row taps reach the activity.
     */
    private boolean isFreeze;
    /**
     * Set only by the three-argument bind, so after a two-argument bind it keeps whatever value
     * was stored before.
     */
    private String mClazzNumber;

    public ClazzSingleExamViewHolder(SectionViewHolderView itemView) {
        super(itemView);
        mSingleView = new SectionSingleLineView(itemView.getContext());
        itemView.setContentView(mSingleView);

        mSingleView.setOnClickListener(this);
    }

    private View.OnClickListener getOnClickListener() {
        return v -> {
            // Drops the tap unless SingleClickUtils allows a click for the interval argument 1000,
            // so a quick double tap opens the exam only once.
            if (!SingleClickUtils.isAllowClick(1000)) return;
            IHomeworkService serviceProvider = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(v.getContext());
            // Show type 6 reads the clazz number from the hosting context, which must implement
            // ICourseData. Every other type uses the stored mClazzNumber.
            if (userLessonsAmsItemVo.getShowType() == 6) {
                HubbleEventUtils.onStageExamClick(((ICourseData) v.getContext()).getClazzNumber(), userEndExam.getExamNumber());
                serviceProvider.enterCourseExamEntrance(
                        v.getContext(),
                        userEndExam.getExamNumber(),
                        ((ICourseData) v.getContext()).getClazzNumber()
                );
            } else {
                TrackerUtils.finalExamEnterClick(userEndExam.getExamNumber(), mClazzNumber);
                // The type argument is the fixed string "4" and the trailing flag is always false
                // on this path.
                serviceProvider.enterExamEntrance(
                        v.getContext(),
                        userEndExam.getExamNumber(),
                        String.valueOf(4),
                        mClazzNumber,
                        false
                );
                HubbleEventUtils.onSingleSectionEvent(v.getContext(), userEndExam.getStatus(), lessonBase);
            }
        };
    }

    /**
     * Passing null when frozen leaves the button with no action, because row taps are handled by
     * onClick instead.
     */
    private void setButtonClickListener(boolean freeze) {
        if (freeze) {
            mSingleView.setButtonClickListener(null);
        } else {
            mSingleView.setButtonClickListener(getOnClickListener());
        }
    }

    /**
     * The defaults are reset first so text, enablement and layout from a previous bind do not
     * carry over. The status switch then overrides them.
     */
    private void setViewsByStatus() {
        mSingleView.setButtonText(userEndExam.getExamButtonDesc());
        setButtonClickListener(isFreeze);
        mSingleView.setButtonEnableState(!isFreeze);
        mSingleView.setFirstText("");
        mSingleView.setTitleCenterVertical(false);

        // Status 1 and statuses 3 to 5 disable the button whatever the freeze state. Status 2
        // enables it only when unfrozen and shows statusDesc in an accent colour. For example,
        // status 2 with isFreeze false gives an enabled button plus the status text. Any other
        // status only clears the right-arrow text.
        switch (userEndExam.getStatus()) {
            case 1:
                mSingleView.setButtonEnableState(false);
                mSingleView.setTitleCenterVertical(true);
                break;
            case 2:
                mSingleView.setButtonEnableState(!isFreeze);
                mSingleView.setFirstTextColor(Color.parseColor("#FF9318"));
                mSingleView.setFirstText(isFreeze ? "" : userEndExam.getStatusDesc());
                break;
            case 3:
            case 4:
            case 5:
                mSingleView.setTitleCenterVertical(true);
                mSingleView.setButtonEnableState(false);
                mSingleView.setButtonTextColor(Color.parseColor("#333F4F"));
                break;
            default:
                mSingleView.setRightArrowText("");
                break;
        }
    }

    public boolean bind(UserLessonsAmsItemVo userLessonsAmsItemVo, UserLessonsAmsItemVo preUserLessonsAmsItemVo, String mClazzNumber) {
        // Stored before delegating, because the button listener reads this field when the user
        // taps.
        this.mClazzNumber = mClazzNumber;
        return bind(userLessonsAmsItemVo, preUserLessonsAmsItemVo);
    }

    @Override
    public void onClick(View v) {
        if (isFreeze) {
            ((CourseSectionListActivity) v.getContext()).operateFreeze(userLessonsAmsItemVo.getRightLessonVO().getFreeze());
        }
    }

    @Override
    public boolean bind(UserLessonsAmsItemVo userLessonsAmsItemVo, UserLessonsAmsItemVo preUserLessonsAmsItemVo) {
        // If the base class handles the item, this holder does none of its own setup.
        if (super.bind(userLessonsAmsItemVo, preUserLessonsAmsItemVo)) {
            return true;
        }

        this.lessonBase = userLessonsAmsItemVo.getLessonBaseVO();
        if (this.lessonBase == null) {
            return true;
        }
        this.userLessonsAmsItemVo = userLessonsAmsItemVo;
        // A missing right-lesson record counts as not frozen.
        this.isFreeze = userLessonsAmsItemVo.getRightLessonVO() != null &&
                userLessonsAmsItemVo.getRightLessonVO().getFreeze() != 0;
        mSingleView.setTitleTextColor(Color.parseColor(isFreeze ? "#858C95" : "#333F4F"));

        mSingleView.setTitle(lessonBase.getClazzLessonName());
        mSingleView.showFreeze(isFreeze);


        // The title and freeze marker are already set at this point, so a row without exam data
        // still shows its lesson name.
        this.userEndExam = userLessonsAmsItemVo.getUserEndExamVO();
        if (this.userEndExam == null) {
            return true;
        }
        setViewsByStatus();

        return false;
    }
}
