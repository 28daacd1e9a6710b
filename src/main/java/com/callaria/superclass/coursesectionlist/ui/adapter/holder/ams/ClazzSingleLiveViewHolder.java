/*
 * Renders one live-lesson row. bind builds the title from an optional tag plus the lesson name and
 * works out the freeze state. It then picks a pair of methods by video type: type 2 uses the
 * class-live pair and every other type uses the standard pair. In each pair, one method sets the
 * button listener and the other sets button text and enablement, both keyed on live status.
 * setDescViews then fills or hides the two description lines. When the row is frozen, neither
 * click method installs a button listener; only the row listener is set, and it sends the freeze
 * value to the activity.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.callaria.superclass.base.utils.LiveUtil;
import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.ui.activity.CourseSectionListActivity;
import com.callaria.superclass.coursesectionlist.ui.view.SectionSingleLineView;
import com.callaria.superclass.coursesectionlist.ui.view.SectionViewHolderView;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.toast.ToastManager;

/**
 * 课堂直播
 */
public class ClazzSingleLiveViewHolder extends BaseSectionViewHolder
        implements View.OnClickListener {

    private UserLessonsAmsItemVo lessonsAmsItemVO;
    private SectionSingleLineView mSingleView;
    private boolean isFreeze;

    /**
     * Captured from the item view at construction. The listeners use it to read string resources
     * and show toasts long after bind returns.
     */
    private final Context context;

    public ClazzSingleLiveViewHolder(SectionViewHolderView itemView) {
        super(itemView);
        mSingleView = new SectionSingleLineView(itemView.getContext());
        context = itemView.getContext();
        itemView.setContentView(mSingleView);

        mSingleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isFreeze) {
            operateFreeze(v);
        }
    }

    /**
     * The hosting context must be a CourseSectionListActivity. This is reached only when isFreeze
     * is true, which guarantees the right-lesson record is non-null.
     */
    private void operateFreeze(View v) {
        ((CourseSectionListActivity) v.getContext()).operateFreeze(lessonsAmsItemVO.getRightLessonVO().getFreeze());
    }

    private void setButtonEnableState(boolean enable) {
        mSingleView.setButtonEnableState(enable);
    }

    /**
     * Click setup for the class-live variant. A frozen row takes the early return, which installs
     * only the row listener.
     */
    private void setClassClickByStatus(LessonBaseVo lesson, boolean isFreeze) {
        if (isFreeze) {
            mSingleView.setOnClickListener(this);
            return;
        }

        // This shared listener first tries LiveUtil.enteredPlaybackRoomForVideo with the bind
        // type, lesson number, "0", true and 0. If that returns true, it stops; otherwise it opens
        // the class live and logs a section event.
        View.OnClickListener listener = v -> {
            if (LiveUtil.enteredPlaybackRoomForVideo(v.getContext(), lesson.bindType, lesson.getClazzLessonNumber(), "0", true, 0)) {
                return;
            }
            LiveUtil.openClassLive(v.getContext(), lesson.getClazzLessonNumber());
            HubbleEventUtils.onSingleSectionEvent(v.getContext(), 0, lesson);
        };

        // Status 0 shows the not-started toast and logs. Statuses 2 and 3 use the shared listener
        // when playback is ready; otherwise status 2 opens the live directly and status 3 shows a
        // toast. Other statuses install no listener.
        switch (lesson.getLiveStatus()) {
            case 0:
                mSingleView.setButtonClickListener(v -> {
                    ToastManager.getInstance().showToastCenter(context, context.getResources().getString(R.string.str_class_live_not_start));
                    HubbleEventUtils.onSingleSectionEvent(v.getContext(), 0, lesson);
                });
                break;
            case 2:
                if (lesson.isPlayBackReady()) {
                    mSingleView.setButtonClickListener(listener);
                } else {
                    mSingleView.setButtonClickListener(v ->
                            LiveUtil.openLive(v.getContext(), lesson.getClazzLessonNumber()));
                }
                break;
            case 3:
                if (lesson.isPlayBackReady()) {
                    mSingleView.setButtonClickListener(listener);
                } else {
                    mSingleView.setButtonClickListener(v -> {
                        ToastManager instance = ToastManager.getInstance();
                        instance.showToastCenter(context, context.getResources().getString(R.string.str_class_live_not_live));
                    });
                }
                break;
        }
    }

    /**
     * For status 3 the button is enabled only when the row is unfrozen and playback is ready, so
     * status 3 with no playback stays disabled even when unfrozen. Other statuses change nothing
     * here.
     */
    private void setClassViewsByStatus(LessonBaseVo lesson, boolean isFreeze) {
        switch (lesson.getLiveStatus()) {
            case 0:
                mSingleView.setButtonText(context.getResources().getString(R.string.str_no_start));
                mSingleView.setNoLive();
                setButtonEnableState(false);
                break;
            case 2:
                mSingleView.setButtonText(context.getResources().getString(R.string.str_enter_class));
                mSingleView.setLiving(lesson);
                setButtonEnableState(!isFreeze);
                break;
            case 3:
                mSingleView.setButtonText(context.getResources().getString(R.string.str_view_liveback));
                mSingleView.setNoLive();
                setButtonEnableState(!isFreeze && lesson.isPlayBackReady());
                break;
        }
    }

    /**
     * Click setup for the standard variant, following the same freeze rule as the class-live
     * version.
     */
    private void setClickByStatus(LessonBaseVo lesson, boolean isFreeze) {
        if (isFreeze) {
            mSingleView.setOnClickListener(this);
            return;
        }

        // Opens the live room for the lesson number and logs a section event. Statuses 1 and 2 use
        // it, and status 3 uses it when playback is not ready.
        View.OnClickListener listener = v -> {
            LiveUtil.openLive(v.getContext(), lesson.getClazzLessonNumber());
            HubbleEventUtils.onSingleSectionEvent(v.getContext(), 0, lesson);
        };

        switch (lesson.getLiveStatus()) {
            case 0:
                mSingleView.setButtonClickListener((v) -> {
                    // The toast text comes from the lesson itself rather than from a string
                    // resource.
                    ToastManager.getInstance().showToastCenter(context, lesson.getLiveToast());
                    HubbleEventUtils.onSingleSectionEvent(v.getContext(), 0, lesson);
                });
                break;
            case 1:
            case 2:
                mSingleView.setButtonClickListener(listener);
                break;
            case 3:
                // The later setButtonClickListener call replaces this one. Playback readiness
                // alone decides the final listener for status 3.
                mSingleView.setButtonClickListener(listener);
                if (lesson.isPlayBackReady()) {
                    mSingleView.setButtonClickListener((v) -> {
                        LiveUtil.watchPlayBack(context, lesson.getClazzLessonNumber(), lesson.getSessionId(), true, -1);
                        HubbleEventUtils.onSingleSectionEvent(context, 0, lesson);
                    });
                } else {
                    mSingleView.setButtonClickListener(listener);
                }
                break;
            case 4:
                // Status 4 always opens playback with the session id. Unlike the other listeners,
                // it uses the captured context rather than the tapped view's.
                mSingleView.setButtonClickListener((v) -> {
                    LiveUtil.watchPlayBack(context, lesson.getClazzLessonNumber(), lesson.getSessionId(), true, -1);
                    HubbleEventUtils.onSingleSectionEvent(context, 0, lesson);
                });
                break;
        }
    }

    /**
     * A frozen row hides both description lines. An unfrozen row fills them with the time range
     * and the lesson-hours text.
     */
    private void setDescViews(boolean isFreeze, LessonBaseVo lesson) {
        if (isFreeze) {
            mSingleView.setTvFirstVisible(View.GONE);
            mSingleView.setTvSecondVisible(View.GONE);
        } else {
            mSingleView.setFirstText(lesson.getTimeInternalDesc());
            mSingleView.setSecondText(lesson.getClazzLessonHoursDesc());
        }

    }

    /**
     * Statuses 1 and 2 share the enter text but differ in the live marker: 1 calls setWillLive and
     * 2 calls setLiving. Status 3 shows the playback text only when playback is ready. Statuses 0
     * and 5 always disable the button. For example, status 4 while unfrozen gives an enabled
     * playback button.
     */
    private void setViewsByStatus(LessonBaseVo lesson, boolean isFreeze) {
        switch (lesson.getLiveStatus()) {
            case 0:
                mSingleView.setButtonText(context.getResources().getString(R.string.str_no_start));
                setButtonEnableState(false);
                break;
            case 1:
            case 2:
                mSingleView.setButtonText(context.getResources().getString(R.string.str_enter_class));
                setButtonEnableState(!isFreeze);
                if (lesson.getLiveStatus() == 1) {
                    mSingleView.setWillLive(lesson);
                } else {
                    mSingleView.setLiving(lesson);
                }
                break;
            case 3:
                mSingleView.setButtonText(context.getResources().getString(R.string.str_enter_class));
                setButtonEnableState(!isFreeze);
                if (lesson.isPlayBackReady()) {
                    mSingleView.setButtonText(context.getResources().getString(R.string.str_view_liveback));
                } else {
                    mSingleView.setButtonText(context.getResources().getString(R.string.str_enter_class));
                }
                break;
            case 4:
                mSingleView.setButtonText(context.getResources().getString(R.string.str_view_liveback));
                setButtonEnableState(!isFreeze);
                break;
            case 5:
                mSingleView.setButtonText(context.getResources().getString(R.string.str_live_end));
                setButtonEnableState(false);
                break;
        }
    }

    @Override
    public boolean bind(UserLessonsAmsItemVo lessonsAmsItemVO, UserLessonsAmsItemVo preLessonsAmsItemVO) {
        if (super.bind(lessonsAmsItemVO, preLessonsAmsItemVO)) return true;

        this.lessonsAmsItemVO = lessonsAmsItemVO;

        // The lesson base feeds the title, both status methods and the description lines.
        LessonBaseVo lesson = lessonsAmsItemVO.getLessonBaseVO();
        this.isFreeze = lessonsAmsItemVO.getRightLessonVO() != null &&
                lessonsAmsItemVO.getRightLessonVO().getFreeze() != 0;
        // A null tag becomes empty, and a non-empty tag gets a trailing space. For example, tag
        // "A" and name "B" give the title "A B", while no tag gives "B".
        String namePre = lesson.getClazzLessonTagDesc();
        if (namePre == null) {
            namePre = "";
        }
        if (!namePre.isEmpty()) {
            namePre += " ";
        }
        mSingleView.setTitle(namePre + lesson.getClazzLessonName());
        mSingleView.showFreeze(isFreeze);
        mSingleView.setTitleTextColor(Color.parseColor(isFreeze ? "#858C95" : "#333F4F"));

        // Video type 2 selects the class-live pair of methods; any other value uses the standard
        // pair.
        if (lesson.getVideoType() == 2) { //课堂直播化配置
            setClassClickByStatus(lesson, isFreeze);
            setClassViewsByStatus(lesson, isFreeze);
        } else {
            setClickByStatus(lesson, isFreeze);
            setViewsByStatus(lesson, isFreeze);
        }
        // This runs for both variants after the status setup.
        setDescViews(isFreeze, lesson);
        return false;
    }
}
