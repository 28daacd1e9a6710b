/*
 * Shows one lesson as a list row: its tag, name and time, then a status area chosen from the
 * lesson's freeze flag, live status, task tags and playback progress. bind stores the lesson and
 * calls setTaskStatus, which clears everything restStatus controls and then fills exactly one
 * branch. dealViewContainerState runs last, so the time-and-state row hides when none of its
 * children is visible. Click listeners set during binding read the stored userLesson and
 * isCodingPractice when tapped. Each reports a tag-click event with its own index, then routes to
 * a live, playback, exercise or web screen through ARouter services.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.ui.utils.StudyCenterUtils;
import com.callaria.superclass.base.utils.LiveUtil;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListData;
import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.coursesectionlist.bean.UserLesson;
import com.callaria.superclass.coursesectionlist.ui.activity.CourseSectionListActivity;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.study.databinding.ViewSectionListItemTagBinding;
import com.callaria.superclass.ui.toast.ToastManager;

public class SectionItemView extends LinearLayout {
    private ImageView mIvLiving;
    private TextView mTvDataTime;
    private TextView mTvLine;
    private TextView mTvLiving;
    private TextView mTvSection;
    private TextView mTvStatus;
    private TextView mTvTitle;
    private LinearLayout mTaskStatusTagsContainer;
    private View mTaskStatusContainer;
    private View mLLLivingContainer;
    private ViewGroup mLLTimeAndStateContainer;
    /**
     * Lesson from the latest bind call. The click handlers read this field when tapped rather than
     * capturing the lesson, so they act on the current binding.
     */
    private UserLesson userLesson;
    /**
     * Set in bindExerciseStatus from the hosting activity's course data. It keeps its earlier
     * value, false at first, when that data cannot be read, and performExerciseClick reads it on
     * tap.
     */
    private boolean isCodingPractice = false;

    public SectionItemView(Context context) {
        super(context);
        initView();
    }

    public SectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the row layout into this LinearLayout and caches the child views. Both constructors
     * call it, so every view field is set before bind can run.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_section_list_item, this);

        mTvTitle = findViewById(R.id.course_section_list_item_title);
        mTvSection = findViewById(R.id.course_section_list_tv_section);
        mTvDataTime = findViewById(R.id.course_section_list_item_time_count_tv);
        mTaskStatusContainer = findViewById(R.id.study_center_task_unfinished_container);

        mTaskStatusTagsContainer = findViewById(R.id.study_center_task_tag_container);
        mTvLiving = findViewById(R.id.course_section_task_live_play_tv);
        mLLLivingContainer = findViewById(R.id.course_section_task_ll_live_play);
        mIvLiving = findViewById(R.id.course_section_task_iv_live_play);

        mTvStatus = findViewById(R.id.course_section_list_item_tv_play_status);
        mTvLine = findViewById(R.id.course_section_list_item_tv_view_line);

        mLLTimeAndStateContainer = findViewById(R.id.course_section_list_item_time_and_state_ll);
    }

    public void bind(UserLesson mUserLesson) {
        // A null lesson leaves the view untouched. A lesson with no base VO is stored, but nothing
        // on screen changes.
        if (mUserLesson == null) {
            return;
        }
        this.userLesson = mUserLesson;
        LessonBaseVo lessonBaseVO = mUserLesson.getLessonBaseVO();
        if (lessonBaseVO == null) {
            return;
        }
        mTvSection.setText(lessonBaseVO.getClazzLessonTagDesc());
        mTvTitle.setText(lessonBaseVO.getClazzLessonName());
        // Joins start time and duration with one space. When both parts are empty the result is a
        // single space, which trims to empty and hides the time view. The time text must be set
        // before setTaskStatus, because setLineVisibleState reads it to decide whether the divider
        // shows.
        String strTime = lessonBaseVO.getLessonStartTimeDesc() + " " + lessonBaseVO.getTimeInternalDesc();
        mTvDataTime.setText(strTime);
        if (TextUtils.isEmpty(strTime.trim())) {
            mTvDataTime.setVisibility(GONE);
        } else {
            mTvDataTime.setVisibility(VISIBLE);
        }

        // Status comes first and the container check last, because dealViewContainerState reads
        // the child visibility that setTaskStatus has just settled.
        setTaskStatus(mUserLesson);
        dealViewContainerState();
    }

    /**
     * Returns true when no direct child is VISIBLE. INVISIBLE and GONE children both count as
     * hidden, and a group with no children counts as all hidden.
     */
    private boolean areAllChildrenHidden(ViewGroup vg) {
        if (vg.getChildCount() > 0) {
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (vg.getChildAt(i).getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
        }
        return true;
    }

    private void dealViewContainerState() {
        if (areAllChildrenHidden(mLLTimeAndStateContainer)) {
            mLLTimeAndStateContainer.setVisibility(GONE);
        } else {
            mLLTimeAndStateContainer.setVisibility(VISIBLE);
        }
    }

    private void setTaskStatus(UserLesson mUserLesson) {
        // Each bind starts from the reset state, so a reused row keeps no tags, visible labels or
        // disabled text from an earlier lesson.
        restStatus();
        if (mUserLesson == null) {
            return;
        }

        // A nonzero freeze value takes precedence over everything else. Only the frozen label
        // shows, title, time and label are disabled, and no tags or live label are built.
        if (mUserLesson.getRightLessonVO() != null && mUserLesson.getRightLessonVO().getFreeze() != 0) {

            mTvStatus.setVisibility(VISIBLE);
            setLineVisibleState(true);
            mTvStatus.setText(R.string.already_frozen);
            mTvStatus.setEnabled(false);
            mTvTitle.setEnabled(false);
            mTvDataTime.setEnabled(false);
            return;
        }

        // liveStatus 2 shows the living label with the animated icon and no task tags. A non-empty
        // getLiveStr replaces the default text.
        if (mUserLesson.getLessonBaseVO() != null && mUserLesson.getLessonBaseVO().getLiveStatus() == 2) {

            String toastText = getContext().getString(R.string.study_center_live_status);

            if (!TextUtils.isEmpty(mUserLesson.getLessonBaseVO().getLiveStr())) {
                toastText = mUserLesson.getLessonBaseVO().getLiveStr();
            }

            mTvLiving.setText(toastText);
            mLLLivingContainer.setVisibility(VISIBLE);
            mTaskStatusContainer.setVisibility(VISIBLE);

            mIvLiving.setImageResource(R.drawable.section_list_icon_live);
            // The cast assumes section_list_icon_live resolves to an AnimationDrawable, and start
            // makes it play.
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvLiving.getDrawable();
            animationDrawable.start();

            // A tap reports tag index 0, then follows the videoType routing in performLivingClick.
            mLLLivingContainer.setOnClickListener(v -> {
                HubbleEventUtils.courseSectionListItemTagClick(getContext(), 0);
                performLivingClick();
            });

            // isHiddenLiveIcon hides the living container after it has been filled, so its text
            // and listener are set but not shown. mTaskStatusContainer stays VISIBLE.
            if (mUserLesson.getLessonBaseVO() != null && mUserLesson.getLessonBaseVO().isHiddenLiveIcon()) {
                mLLLivingContainer.setVisibility(GONE);
            }

        } else {

            // liveStatus 1 fills the same container with a static icon and reports index 1 on tap.
            // It returns before any task tags or playback text are built.
            if (mUserLesson.getLessonBaseVO() != null && mUserLesson.getLessonBaseVO().getLiveStatus() == 1) {
                String toastText = getContext().getString(R.string.str_coming_live);
                if (!TextUtils.isEmpty(mUserLesson.getLessonBaseVO().getLiveStr())) {
                    toastText = mUserLesson.getLessonBaseVO().getLiveStr();
                }

                mLLLivingContainer.setOnClickListener(v -> {
                    HubbleEventUtils.courseSectionListItemTagClick(getContext(), 1);
                    performLivingClick();
                });

                mTvLiving.setText(toastText);
                mLLLivingContainer.setVisibility(VISIBLE);
                mTaskStatusContainer.setVisibility(VISIBLE);
                mIvLiving.setImageResource(R.drawable.ic_prepare_live);
                if (mUserLesson.getLessonBaseVO() != null && mUserLesson.getLessonBaseVO().isHiddenLiveIcon()) {
                    mLLLivingContainer.setVisibility(GONE);
                }
                return;
            }

            // Any other live status gets task tags and then playback text. Both read the
            // userLesson field set by bind.
            bindTaskTagStatus();
            bindPlaybackStatus();
        }
    }

    private void bindTaskTagStatus() {
        // Counts the tags actually added. The report tag is offered only while fewer than two are
        // present, so the row shows at most two tags.
        int hasTagCount = 0;
        mTaskStatusTagsContainer.removeAllViews();

        // A getUserLiveStatus of 1 adds the playback tag. Tapping it reports index 2 and routes
        // like the living label.
        boolean hasPlayback = userLesson.getUserTask() != null && userLesson.getUserTask().getUserLiveStatus() == 1;

        if (hasPlayback) {
            hasTagCount++;
            ViewSectionListItemTagBinding tagBinding = ViewSectionListItemTagBinding.inflate(LayoutInflater.from(getContext()), mTaskStatusTagsContainer, false);
            tagBinding.tvTagName.setText(getContext().getString(R.string.has_playback));
            tagBinding.ivTagIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.section_list_item_tag), ContextCompat.getColor(getContext(), R.color.color_course_tag_text)));
            tagBinding.getRoot().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HubbleEventUtils.courseSectionListItemTagClick(getContext(), 2);
                    performLivingClick();
                }
            });
            // Adding the playback tag hides the divider. bindPlaybackStatus runs afterwards and
            // may show it again.
            setLineVisibleState(false);
            mTaskStatusTagsContainer.addView(tagBinding.getRoot());
        }
        // bindExerciseStatus adds its own tag to the container and returns whether it did.
        if (bindExerciseStatus(mTaskStatusTagsContainer)) {
            hasTagCount++;
        }
        // Example: a playback tag plus an exercise tag gives a count of 2. The report tag is then
        // skipped, even when the report status is 1 and its description is set.
        if (hasTagCount < 2 && userLesson.getUserTask() != null && userLesson.getUserTask().getStudyReportStatus() == 1 && !TextUtils.isEmpty(userLesson.getUserTask().getStudyReportDesc())) {
            hasTagCount++;
            ViewSectionListItemTagBinding tagBinding = ViewSectionListItemTagBinding.inflate(LayoutInflater.from(getContext()), mTaskStatusTagsContainer, false);
            tagBinding.tvTagName.setText(userLesson.getUserTask().getStudyReportDesc());
            tagBinding.ivTagIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.section_list_item_tag), ContextCompat.getColor(getContext(), R.color.color_course_tag_text)));
            // The tap does nothing when no report URL is set. Otherwise it reports index 4 and
            // opens the URL through the WebService resolved from /web/provider.
            tagBinding.getRoot().setOnClickListener(v -> {
                if (!TextUtils.isEmpty(userLesson.getUserTask().getStudyReportUrl())) {
                    HubbleEventUtils.courseSectionListItemTagClick(getContext(), 4);
                    WebService service = (WebService) ARouter.getInstance().build("/web/provider").navigation(getContext());
                    service.openWeb(getContext(), userLesson.getUserTask().getStudyReportUrl(), null, null);
                }
            });
            mTaskStatusTagsContainer.addView(tagBinding.getRoot());
        }

        // The tag row and its parent become visible only when at least one tag was added;
        // restStatus left both GONE.
        if (hasTagCount > 0) {
            mTaskStatusTagsContainer.setVisibility(VISIBLE);
            mTaskStatusContainer.setVisibility(VISIBLE);
        }
    }

    private boolean bindExerciseStatus(LinearLayout container) {
        // Reads the coding-subject flag from the hosting CourseSectionListActivity. In any other
        // context, or when the data is missing, the previous value of isCodingPractice is used.
        if (getContext() instanceof CourseSectionListActivity) {
            CourseSectionListData data = ((CourseSectionListActivity) getContext()).getCourseSectionData();
            if (data != null && data.getCourseBaseVo() != null) {
                isCodingPractice = data.getCourseBaseVo().isCodingSubject();
            }
        }

        // The binding is inflated on every call but attached only when a label text is chosen.
        ViewSectionListItemTagBinding tagBinding = ViewSectionListItemTagBinding.inflate(LayoutInflater.from(getContext()), container, false);
        String text = "";
        if (isCodingPractice) {
            // Coding courses read getCodingExerciseStatus. A value of 20 gives the to-be-corrected
            // label, 0 gives the has-exercise label, and any other value gives no tag.
            boolean hasExercise = userLesson.getUserTask() != null && (
                    (userLesson.getUserTask().getCodingExerciseStatus() == 0)
                            || (userLesson.getUserTask().getCodingExerciseStatus() == 20)
            );

            if (hasExercise) {
                if (userLesson.getUserTask().getCodingExerciseStatus() == 20) {
                    text = getContext().getString(R.string.section_exercise_to_be_corrected);
                } else {
                    text = getContext().getString(R.string.has_exercise);
                }
            }
        } else {
            // Other courses read getExerciseStatus. A value of 30 gives the to-be-corrected label,
            // 10 or 35 gives the has-exercise label, and any other value gives no tag. Example:
            // status 35 shows has_exercise, but performExerciseClick navigates only for 10.
            boolean hasExercise = userLesson.getUserTask() != null && (
                    (userLesson.getUserTask().getExerciseStatus() == 10)
                            || (userLesson.getUserTask().getExerciseStatus() == 30)
                            || (userLesson.getUserTask().getExerciseStatus() == 35)
            );
            if (hasExercise) {
                if (userLesson.getUserTask().getExerciseStatus() == 30) {
                    text = getContext().getString(R.string.section_exercise_to_be_corrected);
                } else {
                    text = getContext().getString(R.string.has_exercise);
                }
            }
        }
        if (!TextUtils.isEmpty(text)) {
            tagBinding.tvTagName.setText(text);
            tagBinding.ivTagIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.section_list_item_tag), ContextCompat.getColor(getContext(), R.color.color_course_tag_text)));
            // A tap reports index 3 and opens the exercise through performExerciseClick.
            tagBinding.getRoot().setOnClickListener(v -> {
                HubbleEventUtils.courseSectionListItemTagClick(getContext(), 3);
                performExerciseClick();
            });
            container.addView(tagBinding.getRoot());
            return true;
        }
        return false;
    }

    private Drawable tintDrawable(Drawable drawable, @ColorInt int color) {
        // mutate gives the wrapped drawable its own state, so tinting this tag icon leaves other
        // users of the same resource unchanged.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    private void bindPlaybackStatus() {
        // Playback text is written only when the lesson has a UserLive; otherwise mTvStatus stays
        // hidden from restStatus.
        UserLesson.UserLive userLive = userLesson.getUserLive();
        if (userLive == null) {
            return;
        }

        // A positive highlight uses the highlight color resource; zero or below uses a fixed
        // parsed color literal.
        if (userLive.getHighLight() > 0) {
            mTvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_course_state_hight));
        } else {
            mTvStatus.setTextColor(Color.parseColor("#899199"));
        }

        // liveStatus 0 shows the not-started text with the divider and stops before any progress
        // is read.
        if (userLesson.getLessonBaseVO().getLiveStatus() == 0) {
            mTvStatus.setText(R.string.str_no_start);
            setLineVisibleState(true);
            mTvStatus.setVisibility(VISIBLE);
            return;
        }

        // Example: progress "45" parses to 45 and is shown through str_has_play_progress using the
        // original string. A null value, "0", or a non-numeric value such as "abc" (which throws
        // and is logged) leaves progress at 0 and shows str_un_watch. When playback is not ready,
        // no status text is shown.
        if (userLesson.getLessonBaseVO().isPlayBackReady()) {
            int progress = 0;
            if (userLive.getPlaybackWatchProgress() != null) {
                try {
                    progress = Integer.parseInt(userLive.getPlaybackWatchProgress());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            setLineVisibleState(true);
            if (progress > 0) {
                mTvStatus.setText(String.format(getContext().getString(R.string.str_has_play_progress), userLive.getPlaybackWatchProgress()));
                mTvStatus.setVisibility(VISIBLE);
            } else {
                mTvStatus.setText(R.string.str_un_watch);
                mTvStatus.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Returns every status view to its default. Containers and label become GONE, tag views are
     * removed, the divider is hidden, and title, time and label are re-enabled after a frozen
     * lesson disabled them.
     */
    private void restStatus() {
        mTaskStatusContainer.setVisibility(GONE);
        mLLLivingContainer.setVisibility(GONE);

        mTaskStatusTagsContainer.removeAllViews();
        mTaskStatusTagsContainer.setVisibility(GONE);
        mTvStatus.setVisibility(GONE);
        setLineVisibleState(false);

        mTvStatus.setEnabled(true);
        mTvDataTime.setEnabled(true);
        mTvTitle.setEnabled(true);
    }

    /**
     * The divider shows only when requested and the time text is non-blank. For example, a time of
     * " " keeps it GONE even when isVisible is true.
     */
    private void setLineVisibleState(boolean isVisible) {
        CharSequence timeText = mTvDataTime.getText();
        if (timeText == null || timeText.toString().trim().length() == 0 || !isVisible) {
            mTvLine.setVisibility(GONE);
        } else {
            mTvLine.setVisibility(VISIBLE);
        }
    }

    /**
     * Needs the stored lesson, its base VO and its UserLive; if any is missing, the tap is
     * ignored. videoType values other than 0, 1 and 2 are also ignored.
     */
    private void performLivingClick() {
        if (userLesson == null) {
            return;
        }

        if (userLesson.getLessonBaseVO() == null || userLesson.getUserLive() == null) {
            return;
        }
        int videoType = userLesson.getLessonBaseVO().getVideoType();
        //直播
        if (videoType == 0) {
            onLiveClick(userLesson.getUserLive(), userLesson.getLessonBaseVO());
        } else if (videoType == 1) {
            //录播
            onTimeVideoClick(userLesson.getUserLive(), userLesson.getLessonBaseVO());
        } else if (videoType == 2) {
            //班级直播
            onClassLiveClick(userLesson.getUserLive(), userLesson.getLessonBaseVO());
        }
    }

    private void onClassLiveClick(UserLesson.UserLive userLive, LessonBaseVo mLessonBaseVO) {

        // Status 3 first lets LiveUtil.enteredPlaybackRoomForVideo handle the playback. Only when
        // that returns false is LiveBackService asked to play the video, with -1 as the last
        // argument.
        if (mLessonBaseVO.getLiveStatus() == 3) {
            if (LiveUtil.enteredPlaybackRoomForVideo(getContext(), mLessonBaseVO.bindType, userLive.getLiveId(), "0", true, 0L)) {
                return;
            }
            LiveBackService service = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation();
            service.playLiveVideo(getContext(), userLive.getLiveId(), -1L);
            return;
        }

        // Every status other than 3 ends in a toast, with one text for 4 and another for the rest.
        if (mLessonBaseVO.getLiveStatus() == 4) {
            ToastManager.getInstance().showToastCenter(getContext(), getContext().getString(R.string.course_no_video));
        } else {
            ToastManager.getInstance().showToastCenter(getContext(), getContext().getString(R.string.course_no_start));
        }
    }

    private void onLiveClick(UserLesson.UserLive userLive, LessonBaseVo mLessonBaseVO) {
        // The service is resolved before the switch, even for statuses that only show a toast.
        // Status 0 toasts the getLiveToast text, 1, 2 and 4 request live room info, 3 opens
        // playback through LiveUtil.watchPlayBack, and any other value does nothing.
        LiveBackService
                service = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(getContext());
        switch (mLessonBaseVO.getLiveStatus()) {
            case 0:
                ToastManager.getInstance().showToastCenter(getContext(), mLessonBaseVO.getLiveToast());
                break;
            case 1:
            case 2:
                service.requestLiveRoomInfo(getContext(), userLive.getLiveId());
                break;
            case 3:
                LiveUtil.watchPlayBack(getContext(), userLive.getLiveId(), "0", true, -1L);
                break;
            case 4:
                service.requestLiveRoomInfo(getContext(), userLive.getLiveId());
                break;
        }
    }

    private void onTimeVideoClick(UserLesson.UserLive userLive, LessonBaseVo mLessonBaseVO) {

        // Uses the same status-3 playback path as onClassLiveClick; every other status shows the
        // no-video toast.
        if (mLessonBaseVO == null || userLive == null) {
            return;
        }
        if (mLessonBaseVO.getLiveStatus() == 3) {

            if (LiveUtil.enteredPlaybackRoomForVideo(getContext(), mLessonBaseVO.bindType, userLive.getLiveId(), "0", true, 0L)) {
                return;
            }
            //录播视频详情
            LiveBackService service = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation();
            service.playLiveVideo(getContext(), userLive.getLiveId(), -1L);
            return;
        }
        ToastManager.getInstance().showToastCenter(getContext(), getContext().getString(R.string.course_no_video));
    }


    private void performExerciseClick() {
        // Only coding status 0 and non-coding status 10 navigate. Tags shown for the other
        // statuses (20, 30 and 35) do nothing when tapped.
        if (isCodingPractice) {
            if (userLesson.getUserTask().getCodingExerciseStatus() == 0) {
                StudyCenterUtils.gotoCodingPractice(getContext(), userLesson.getUserTask().getCodingExerciseUrl());
            }
        } else {
            // Stays null when there is no base VO and is passed on unchanged.
            String clazzLessonNumber = null;
            if (userLesson.getLessonBaseVO() != null) {
                clazzLessonNumber = userLesson.getLessonBaseVO().getClazzLessonNumber();
            }

            if (userLesson.getUserTask().getExerciseStatus() == 10) {

                // New-style homework goes to the exercise report through IntentService. Otherwise
                // the ClassAssignmentsActivity route opens with the lesson number as lecture_id.
                if (userLesson.getUserTask() != null
                        && userLesson.getUserTask().isNewHomework()) {
                    IntentService service = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(getContext());
                    service.navigateToExerciseReportActivity(getContext(), clazzLessonNumber);
                } else {
                    ARouter.getInstance().build("/homework/ClassAssignmentsActivity")
                            .withString("lecture_id", clazzLessonNumber).navigation(getContext());
                }
            }
        }
    }

    /**
     * Sets section_list_icon_live as the start compound drawable and starts it only if it is an
     * AnimationDrawable.
     */
    private void playAnimation(TextView textView) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.section_list_icon_live, 0, 0, 0);
        Drawable drawable = textView.getCompoundDrawables()[0];
        if (textView.getCompoundDrawables()[0] instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
    }
}
