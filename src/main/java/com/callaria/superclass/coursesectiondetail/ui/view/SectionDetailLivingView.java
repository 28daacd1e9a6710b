/*
 * Shows one lesson's live, playback or video state as a status line, a title tint and a button,
 * and turns a tap anywhere on the view into the matching play, playback or toast action.
 * updateLivingStatus stores the lesson data and class number, then picks a renderer by video type:
 * 1 for video, 2 for in-class live, and any other value for live. onClick reads the same stored
 * data and picks a click handler by video type 0, 1 or 2; any other type only logs. All three
 * renderers use liveFinishWillPlayBack to fill the status line from the user's playback progress.
 * Until updateLivingStatus has stored data with a lesson, a tap only logs and shows the
 * data-exception toast.
 */
package com.callaria.superclass.coursesectiondetail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.data.ICourseData;
import com.callaria.superclass.base.utils.LiveUtil;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailData;
import com.callaria.superclass.coursesectiondetail.utils.LoganUtils;
import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.model.CourseSectionListModel;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.toast.ToastManager;

/**
 * @FileName: SectionDetailLivingView.java
 * @Function: 课节详情直播状态显示控件
 **/
public class SectionDetailLivingView extends LinearLayout implements View.OnClickListener {

    private Context context;
    /**
     * Last data passed to updateLivingStatus, stored even when null; null until the first update,
     * and onClick checks it before dispatching.
     */
    private CourseDetailData courseDetailData;
    /**
     * Only passed on to the click statistics event in onClick; no display logic reads it.
     */
    private String clazzNumber;
    private Button button;
    private TextView tvStatus;
    private TextView tvTitle;

    public SectionDetailLivingView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor calls this. The views are looked up only
     * after the layout has been inflated into this view.
     */
    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the findViewById calls below search them.
        inflater.inflate(R.layout.view_section_detail_living, this, true);
        tvTitle = findViewById(R.id.tv_course_title);
        tvStatus = findViewById(R.id.tv_course_status);
        button = findViewById(R.id.bt_course_study);
        // The listener is set on the whole view, not on the button, so onClick receives the root
        // view's clicks.
        this.setOnClickListener(this);
    }

    /**
     * Sets the status line from userLessonTaskVo and does nothing when the data or the task is
     * null. With progress 0, userLiveStatus 0 hides the line and 1 shows the not-seen text; any
     * other userLiveStatus leaves the line as it was. A non-zero progress shows the watched text,
     * so 45 gives "已观看45%" in a fixed ARGB color rather than a color resource. No branch makes the
     * line visible, so callers set VISIBLE first.
     */
    private void liveFinishWillPlayBack() {
        if (null == courseDetailData) {
            return;
        }

        CourseDetailData.UserLessonTaskVo vo = courseDetailData.userLessonTaskVo;
        if (vo != null) {
            if (vo.getPlaybackWatchProgress() == 0) {
                if (vo.getUserLiveStatus() == 0) {
                    tvStatus.setVisibility(GONE);
                } else if (vo.getUserLiveStatus() == 1) {
                    tvStatus.setText(context.getString(R.string.no_see));
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_view_study_status_text_default));
                }
            } else {
                String status = "已观看" + vo.getPlaybackWatchProgress() + "%";
                tvStatus.setText(status);
                tvStatus.setTextColor(0xFF778494);
            }
        }
    }

    private void onClassLiveClick(CourseDetailData.LessonBaseVo lessonBaseVo) {
        // Handles in-class live lessons (video type 2): status 3 opens playback, 4 toasts
        // no-video, 5 does nothing, and any other status toasts not-started.
        if (lessonBaseVo.getLiveStatus() == 3) {
            // 回放
            UserLessonsAmsItemVo userLessonsAmsItemVo = courseDetailData.userLessonAmsVO;
            // With no AMS item the lesson counts as not single-live.
            boolean isSingleLive = userLessonsAmsItemVo != null && userLessonsAmsItemVo.isSingleLive();
            boolean enteredPlaybackRoom = LiveUtil.enteredPlaybackRoomForVideo(this.context, lessonBaseVo.bindType, lessonBaseVo.liveId, "0", isSingleLive, 0);
            // When LiveUtil reports that it entered the playback room, the LiveBackService
            // fallback is skipped.
            if (enteredPlaybackRoom) {
                return;
            }

            LiveBackService liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation();
            // Fallback path: the service is looked up through ARouter by path and asked to play
            // the recording for this liveId, passing -1 as the last argument.
            liveBackService.playLiveVideo(context, lessonBaseVo.liveId, -1);
        } else if (lessonBaseVo.getLiveStatus() == 4) {
            ToastManager.getInstance().showToastCenter(context, context.getString(R.string.course_no_video));
        } else if (lessonBaseVo.getLiveStatus() == 5) {
            // 本期已结课
        } else {
            ToastManager.getInstance().showToastCenter(context, context.getString(R.string.course_no_start));
        }
    }

    private void onLiveClick(CourseDetailData.LessonBaseVo lessonBaseVo, UserLessonsAmsItemVo userLessonsAmsItemVo) {
        // The service is resolved before the status check, so the lookup happens even on the toast
        // and playback paths that do not use it.
        LiveBackService liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context);
        // A local copy of the field with the same value; the calls below use it.
        Context context = this.context;
        int liveStatus = lessonBaseVo.getLiveStatus();
        // Status 0 shows the server-supplied live toast. Statuses 1, 2 and 4 request the live room
        // info. Status 3 opens playback through LiveUtil, and any other status does nothing.
        if (liveStatus != 0) {
            if (liveStatus != 1 && liveStatus != 2 && liveStatus != 4) {
                if (liveStatus == 3) {
                    // 回放
                    boolean isSingleLive = userLessonsAmsItemVo != null && userLessonsAmsItemVo.isSingleLive();
                    LiveUtil.watchPlayBack(context, lessonBaseVo.liveId, "0", isSingleLive, -1);
                }

                return;
            }

            liveBackService.requestLiveRoomInfo(context, lessonBaseVo.liveId);
            return;
        }

        ToastManager.getInstance().showToastCenter(context, lessonBaseVo.getLiveToast());
    }

    private void onTimeVideoClick(CourseDetailData.LessonBaseVo lessonBaseVo) {
        // For video lessons only status 3 plays anything; every other status toasts that there is
        // no video.
        if (lessonBaseVo.getLiveStatus() == 3) {
            // 点播
            UserLessonsAmsItemVo userLessonsAmsItemVo = courseDetailData.userLessonAmsVO;
            boolean isSingleLive = userLessonsAmsItemVo != null && userLessonsAmsItemVo.isSingleLive();
            if (LiveUtil.enteredPlaybackRoomForVideo(this.context, lessonBaseVo.bindType, lessonBaseVo.liveId, "0", isSingleLive, 0)) {
                return;
            }

            LiveBackService liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation();
            liveBackService.playLiveVideo(this.context, lessonBaseVo.liveId, -1);

            // The viewing record is written only on the fallback path; when LiveUtil has already
            // entered the playback room the method returns before reaching this line.
            recordLiveStatus();
        } else {
            ToastManager.getInstance().showToastCenter(this.context, this.context.getString(R.string.course_no_video));
        }
    }

    /**
     * record onClick status
     */
    private void recordLiveStatus() {
        // Both values stay empty strings when the host context does not implement ICourseData or
        // the lesson data is missing, and the record call below is still made with them.
        String courseSKUId = "";
        String lessonNumber = "";
        if (getContext() instanceof ICourseData) {
            courseSKUId = ((ICourseData) getContext()).getCourseId();
        }

        if (courseDetailData != null && courseDetailData.lessonBaseVo != null) {
            lessonNumber = courseDetailData.lessonBaseVo.clazzLessonNumber;
        }

        // A new CourseSectionListModel is built for each call; it is not kept in a field.
        new CourseSectionListModel(getContext()).recordLessonVideo(getContext(), courseSKUId, lessonNumber);
    }

    /**
     * Default branch of the live renderer: it hides the status line and gives the button the
     * not-started text with the secondary background and a fixed ARGB text color.
     */
    private void setLiveStatusNoStart() {
        tvStatus.setVisibility(GONE);
        button.setText(context.getString(R.string.no_start));
        button.setBackground(getResources().getDrawable(R.drawable.bg_view_study_btn_other));

        button.setTextColor(0xFF333F4F);
    }

    private void updateLivingStatusByClassVideo(CourseDetailData.LessonBaseVo lessonBaseVo) {
        // The status line is made visible first, and only status 3 can keep it shown;
        // liveFinishWillPlayBack may still hide it when there is no progress and userLiveStatus is
        // 0.
        tvStatus.setVisibility(VISIBLE);
        if (lessonBaseVo.getLiveStatus() == 3) {
            // 可回看
            liveFinishWillPlayBack();
            button.setText(context.getString(R.string.str_enter_class));
            button.setBackground(getResources().getDrawable(R.drawable.bg_view_study_btn_default));
            button.setTextColor(ContextCompat.getColor(context, R.color.color_view_study_text_default));
        } else if (lessonBaseVo.getLiveStatus() == 4) {
            tvStatus.setVisibility(GONE);
            // 无可回看视频
            button.setText(context.getString(R.string.str_enter_class));
            button.setBackground(getResources().getDrawable(R.drawable.bg_view_study_btn_other));
            button.setTextColor(ContextCompat.getColor(context, R.color.color_view_study_text_other));
        } else if (lessonBaseVo.getLiveStatus() == 5) {
            tvStatus.setVisibility(GONE);
            // 本期已结课
            button.setText(context.getString(R.string.str_live_end));
            button.setBackground(getResources().getDrawable(R.drawable.bg_view_study_btn_other));
            button.setTextColor(ContextCompat.getColor(context, R.color.color_view_study_text_other));
        } else {
            tvStatus.setVisibility(GONE);
            // 未开始
            button.setText(context.getString(R.string.no_start));
            button.setBackground(getResources().getDrawable(R.drawable.bg_view_study_btn_other));
            button.setTextColor(ContextCompat.getColor(context, R.color.color_view_study_text_other));
        }
    }

    private void updateLivingStatusByLive(CourseDetailData.LessonBaseVo lessonBaseVo) {
        tvStatus.setVisibility(VISIBLE);

        // Cases 1 to 4 change only the texts and the title color and leave the button background
        // and text color as the layout or an earlier update set them; only 5 and the default
        // branch restyle the button.
        switch (lessonBaseVo.getLiveStatus()) {
            case 1: {
                tvStatus.setText(lessonBaseVo.getLiveStr());
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_view_study_status_text_default));
                button.setText(context.getString(R.string.goto_class));
                break;
            }

            case 2: {
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_view_study_status_text_default));
                tvStatus.setText(lessonBaseVo.getLiveStr());
                button.setText(context.getString(R.string.goto_class));
                break;
            }

            case 3: {
                liveFinishWillPlayBack();
                // 可回看
                button.setText(context.getString(R.string.see_playback));
                break;
            }

            // Status 4 keeps the status line visible with whatever text it already had.
            case 4: {
                button.setText(context.getString(R.string.goto_class));
                break;
            }

            case 5: {
                // 本期已结课
                button.setText(context.getString(R.string.str_live_end));
                button.setBackground(getResources().getDrawable(R.drawable.bg_view_study_btn_other));
                button.setTextColor(ContextCompat.getColor(context, R.color.color_view_study_text_other));
                break;
            }

            default: {
                // 未开始
                setLiveStatusNoStart();
            }
        }
    }

    private void updateLivingStatusByTimeVideo(CourseDetailData.LessonBaseVo lessonBaseVo) {
        tvStatus.setVisibility(VISIBLE);
        // Progress is applied whatever the live status, so a watched percentage can show even
        // while the button is in the secondary style.
        liveFinishWillPlayBack();
        // The label is the same in both branches; only status 3 gets the default style, and every
        // other status gets the secondary style.
        if (lessonBaseVo.getLiveStatus() == 3) {
            button.setText(context.getString(R.string.watch_course_video));
            button.setBackground(getResources().getDrawable(R.drawable.bg_view_study_btn_default));
            button.setTextColor(ContextCompat.getColor(context, R.color.color_view_study_text_default));
        } else {
            button.setText(context.getString(R.string.watch_course_video));
            button.setBackground(getResources().getDrawable(R.drawable.bg_view_study_btn_other));
            button.setTextColor(ContextCompat.getColor(context, R.color.color_view_study_text_other));
        }
    }

    @Override
    public void onClick(View view) {
        // Both statistics calls run before the null check, so they receive whatever is stored,
        // including null.
        LoganUtils.onLiveClick(courseDetailData);
        HubbleEventUtils.onJumpClassHubbleClick(context, courseDetailData, clazzNumber);
        if (courseDetailData != null && courseDetailData.lessonBaseVo != null) {
            CourseDetailData.LessonBaseVo lessonBaseVo = courseDetailData.lessonBaseVo;
            // Dispatch uses types 0, 1 and 2, while updateLivingStatus treats any type other than
            // 1 and 2 as live; a stored type outside 0 to 2 renders as live but a tap on it only
            // logs.
            if (lessonBaseVo.getVideoType() == 0) {
                // 直播
                onLiveClick(lessonBaseVo, courseDetailData.userLessonAmsVO);
            } else if (lessonBaseVo.getVideoType() == 1) {
                // 点播
                onTimeVideoClick(lessonBaseVo);
            } else if (lessonBaseVo.getVideoType() == 2) {
                onClassLiveClick(lessonBaseVo);
            }
        } else {
            ToastManager.getInstance().showToastCenter(context, context.getString(R.string.data_exception));
        }
    }

    public void updateLivingStatus(CourseDetailData courseDetailData, String mExtraClazzNumber) {
        // Both fields are stored before the null check, so after a null update a tap shows the
        // data-exception toast, while the views keep the previous lesson's display.
        this.courseDetailData = courseDetailData;
        this.clazzNumber = mExtraClazzNumber;
        if (courseDetailData == null || courseDetailData.lessonBaseVo == null) {
            return;
        }

        CourseDetailData.LessonBaseVo lessonBaseVo = courseDetailData.lessonBaseVo;
        if (lessonBaseVo.getVideoType() == 1) {
            // 点播
            updateLivingStatusByTimeVideo(lessonBaseVo);
        } else if (lessonBaseVo.getVideoType() == 2) {
            // 随堂直播
            updateLivingStatusByClassVideo(lessonBaseVo);
        } else {
            // 直播
            updateLivingStatusByLive(lessonBaseVo);
        }
    }

    /**
     * The constructor with attributes is the one the layout inflater uses when this view is
     * declared in XML; like the others it inflates the children through init.
     */
    public SectionDetailLivingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SectionDetailLivingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
