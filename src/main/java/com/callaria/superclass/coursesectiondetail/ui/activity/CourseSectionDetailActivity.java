/*
 * Shows one lesson's detail page. It reads routing extras into its fields, builds the section
 * views, and on every resume shows a loading state and fires six presenter requests. Each
 * request's success and failure callbacks update their own part of the page. The main detail
 * response drives the title, live-study, report, courseware, mark and practice rows and switches
 * the error view to Finish. Leave data controls the header's right button, and the extend response
 * fills a list of rows added at runtime. The extras are also passed to static setters on
 * SectionDetailView and returned through the ICourseData getters. A lifecycle observer tracks time
 * spent on the page.
 */
package com.callaria.superclass.coursesectiondetail.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.data.ICourseData;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.TimeSpentTracker;
import com.callaria.superclass.courseflag.bean.ExerciseThumbnail;
import com.callaria.superclass.coursesectiondetail.bean.CourseAssessData;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailData;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailTitleEnum;
import com.callaria.superclass.coursesectiondetail.bean.LeaveData;
import com.callaria.superclass.coursesectiondetail.bean.MarkFlagThumbnail;
import com.callaria.superclass.coursesectiondetail.presenter.CourseSectionDetailPresenter;
import com.callaria.superclass.coursesectiondetail.ui.view.ICourseSectionDetailView;
import com.callaria.superclass.coursesectiondetail.ui.view.SectionDetailLivingView;
import com.callaria.superclass.coursesectiondetail.ui.view.SectionDetailPracticeView;
import com.callaria.superclass.coursesectiondetail.ui.view.SectionDetailTitleView;
import com.callaria.superclass.coursesectiondetail.ui.view.SectionDetailView;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionDetailExtendBean;
import com.callaria.superclass.coursesectionlist.bean.UserClazzLessonExtend;
import com.callaria.superclass.coursesectionlist.ui.view.CourseMultiSectionView;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.CodeErrorView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课节详情页
 */
@Route(path = "/bought_courser/CourseSectionDetailActivity")
public class CourseSectionDetailActivity extends BaseActivity implements ICourseSectionDetailView, ICourseData {

    /**
     * These keys must match the literal keys the $$ARouter$$Autowired injector reads, so changing
     * a value here alone breaks injection.
     */
    public static final String EXTRA_COURSE_ID = "COURSE_ID";
    public static final String EXTRA_LECTURE_ID = "LECTURE_ID";
    public static final String EXTRA_CLAZZ_NUMBER = "CLAZZ_NUMBER";
    public static final String EXTRA_CLAZZ_SUB_NUMBER = "CLAZZ_SUB_NUMBER";
    public static final String EXTRA_COURSE_NUMBER = "COURSE_NUMBER";
    public static final String EXTRA_PAGE_SOURCE = "PAGE_SOURCE";

    /**
     * 课id
     */
    @Autowired(name = EXTRA_COURSE_ID)
    String mExtraCourseId;
    /**
     * 课节id
     */
    @Autowired(name = EXTRA_LECTURE_ID)
    String mExtraLectureId;
    /**
     * 班级number
     */
    @Autowired(name = EXTRA_CLAZZ_NUMBER)
    String mExtraClazzNumber;

    /**
     * Passed to every extend row and returned by getSubClazzNumber. launch never sets it, so it
     * stays null for pages opened that way.
     */
    @Autowired(name = EXTRA_CLAZZ_SUB_NUMBER)
    String mExtraSubClazzNumber;
    /**
     * 课number
     */
    @Autowired(name = EXTRA_COURSE_NUMBER)
    String mExtraCourseNumber;

    /**
     * Used only as the page-source argument of the Hubble event sent in onResume.
     */
    @Autowired(name = EXTRA_PAGE_SOURCE)
    String mPageSource;

    private SectionDetailTitleView titleView;
    private HeadBar headBar;
    private SectionDetailLivingView llStudyCourse;
    private SectionDetailPracticeView llCoursePractise;
    private CodeErrorView sectionErrorView;
    private SectionDetailView assessView;
    private SectionDetailView reportView;
    private SectionDetailView testView;
    private SectionDetailView wareView;
    private SectionDetailView signView;
    private LinearLayout extendLayout;
    private LinearLayout extendContainer;
    /**
     * Last non-null detail response. It is null until the first success, and updateUi and
     * updatePracticeStatus read it.
     */
    private CourseDetailData courseDetailData;

    /**
     * Last leave response, kept so the header click listener sees the current status and
     * updateLeaveData can change it locally.
     */
    private LeaveData leaveData;

    private CourseSectionDetailPresenter presenter;

    private TimeSpentTracker timeSpentTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_section_details);
        // Must run after super.onCreate and before initData and initTimeTracker, which read the
        // injected ids. Running it later would pass nulls to SectionDetailView and the tracker.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this).statusBarColor("#FFFFFF").fitsSystemWindows(true).statusBarDarkFont(true).init();
        // initView comes first because initData sets a listener on sectionErrorView, which would
        // still be null otherwise.
        initView();
        initData();
        initTimeTracker();
    }

    private void initData() {
        presenter = new CourseSectionDetailPresenter(this, this);
        // Retry shows the loading state again and reruns all six requests, not just the one that
        // failed.
        sectionErrorView.setErrorListener(() -> {
            sectionErrorView.setErrorType(BaseErrorView.ErrorType.Loading);
            requestData();
        });
        // These are static calls, so they are not tied to one view instance. They run once here,
        // before any request can return and before extend rows are created.
        SectionDetailView.setExtraCourseId(mExtraCourseId);
        SectionDetailView.setClazzNumber(mExtraClazzNumber);
        SectionDetailView.setExtraLectureId(mExtraLectureId);
    }

    private void initTimeTracker() {
        Map<String, Object> extParams = new HashMap<>();
        // The lesson number comes from mExtraLectureId through getClazzLessonNumber.
        extParams.put("clazzlesson_number", getClazzLessonNumber());
        extParams.put("terminal_device", "app");
        timeSpentTracker = new TimeSpentTracker(
                "课节详情页停留时长",
                extParams,
                "15315331287836672"
        );
        // From here until onDestroy removes it, the tracker receives this activity's lifecycle
        // events.
        getLifecycle().addObserver(timeSpentTracker);
    }

    private void initView() {
        titleView = findViewById(R.id.ll_header);
        headBar = findViewById(R.id.course_section_header_bar);
        headBar.setDividerVisibility(View.GONE);
        llStudyCourse = findViewById(R.id.ll_study_course);
        llCoursePractise = findViewById(R.id.ll_course_practise);
        sectionErrorView = findViewById(R.id.section_error_view);
        assessView = findViewById(R.id.assess_item);
        reportView = findViewById(R.id.report_item);
        testView = findViewById(R.id.test_item);
        wareView = findViewById(R.id.ware_item);
        signView = findViewById(R.id.sign_item);

        extendLayout = findViewById(R.id.ll_extend);
        extendContainer = findViewById(R.id.ll_extend_container);
    }

    /**
     * Only three extras are put on the route. Course number, sub-class number and page source stay
     * null for pages opened this way.
     */
    public static void launch(Context context, String clazzNumber, String subClazzNumber) {
        ARouter.getInstance().build("/bought_courser/CourseSectionDetailActivity")
                .withString(EXTRA_COURSE_ID, clazzNumber)
                .withString(EXTRA_CLAZZ_NUMBER, clazzNumber)
                .withString(EXTRA_LECTURE_ID, subClazzNumber)
                .navigation(context);
    }

    /**
     * The six requests are independent; each reports through its own callback pair below, so the
     * page fills in piece by piece.
     */
    private void requestData() {
        presenter.loadCourseDetailData();
        presenter.loadLeaveData();
        presenter.loadCourseAssessData();
        presenter.loadMarkFlagThumbnail();
        presenter.loadExerciseThumbnail();
        presenter.loadCourseSectionDetailExtend();
    }

    private void updateExtendView(CourseSectionDetailExtendBean courseSectionDetailExtendBean) {
        // A null bean, a null list or an empty list all hide the whole extend section.
        if (courseSectionDetailExtendBean == null || courseSectionDetailExtendBean.userClazzLessonExtendList == null || courseSectionDetailExtendBean.userClazzLessonExtendList.size() <= 0) {
           extendLayout.setVisibility(View.GONE);
        } else {
            extendLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated loads from stacking rows. Because onResume reloads, a
            // list of 3 items stays at 3 rows after a second resume instead of growing to 6.
            extendContainer.removeAllViews();
            for (int i = 0; i < courseSectionDetailExtendBean.userClazzLessonExtendList.size(); i++) {
                SectionDetailView sectionDetailView = new SectionDetailView(this);
                sectionDetailView.setExtendData(courseSectionDetailExtendBean.userClazzLessonExtendList.get(i), courseSectionDetailExtendBean.gradeSet, mExtraSubClazzNumber, courseSectionDetailExtendBean.subject);
                // Each row wraps its width and is 50dp tall, converted to pixels for the current
                // screen density.
                extendContainer.addView(sectionDetailView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(this, 50.0F)));
            }
        }
    }

    /**
     * Does nothing unless both courseDetailData and courseBaseVO exist. Coding subjects read the
     * coding exercise status and others the ordinary exercise status. A null userLessonTaskVo
     * leaves the practice row as it was.
     */
    private void updatePracticeStatus() {
        if (courseDetailData != null && courseDetailData.courseBaseVO != null) {
            if (courseDetailData.courseBaseVO.isCodingSubject()) {
                if (courseDetailData.userLessonTaskVo != null) {
                    // -1没有编程练习
                    if (courseDetailData.userLessonTaskVo.getCodingExerciseStatus() == -1) {
                        // The red dot is hidden together with the row, so no marker remains for a
                        // lesson without practice.
                        findViewById(R.id.view_red).setVisibility(View.GONE);
                        llCoursePractise.setVisibility(View.GONE);
                    } else {
                        llCoursePractise.updateCodingPracticeStatus(courseDetailData, mExtraLectureId);
                    }
                }
            } else {
                if (courseDetailData.userLessonTaskVo != null) {
                    // 0无练习
                    if (courseDetailData.userLessonTaskVo.getExerciseStatus() == 0) {
                        findViewById(R.id.view_red).setVisibility(View.GONE);
                        llCoursePractise.setVisibility(View.GONE);
                    } else {
                        llCoursePractise.updatePracticeStatus(courseDetailData, mExtraLectureId);
                    }
                }
            }
        }
    }

    @Override
    public void onCourseDetailDataSuccess(CourseDetailData courseDetailData) {
        // A null payload is shown as an Error with code "1001" rather than as an empty page, so
        // the retry listener from initData can rerun requestData.
        if (courseDetailData != null) {
            this.courseDetailData = courseDetailData;
            updateUi();
            // The overlay switches to Finish only after every row has been updated.
            sectionErrorView.setErrorType(BaseErrorView.ErrorType.Finish);
        } else {
            sectionErrorView.setCode("1001");
            sectionErrorView.setErrorType(BaseErrorView.ErrorType.Error);
        }
    }

    @Override
    public void onCourseDetailDataFail(int code) {
        // Without connectivity the network state is shown instead of the server code.
        if (!NetworkUtils.isConnected(this)) {
            sectionErrorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            sectionErrorView.setCode(code);
            sectionErrorView.setErrorType(BaseErrorView.ErrorType.Error);
        }
    }

    @Override
    public void onLeaveDataSuccess(LeaveData leaveData) {
        // A null leaveData is allowed here; displayHeaderBarRightButton hides the button for it.
        displayHeaderBarRightButton(leaveData);
    }

    @Override
    public void onLeaveDataFail() {
        hideHeaderBarRightButton();
    }

    @Override
    public void onCourseAssessDataSuccess(CourseAssessData courseAssessData) {
        assessView.updateAssessStatus(CourseDetailTitleEnum.COURSE_ASSESS, courseAssessData);
    }

    @Override
    public void onCourseAssessDataFail() {
        // Failure still calls updateAssessStatus, with null data, so the row is redrawn instead of
        // keeping a stale state.
        assessView.updateAssessStatus(CourseDetailTitleEnum.COURSE_ASSESS, null);
        MyLogger.e("获取评价状态失败！");
    }

    @Override
    public void onMarkFlagThumbnailSuccess(MarkFlagThumbnail markFlagThumbnail) {
        wareView.updateWareStatus(CourseDetailTitleEnum.COURSE_WARE, markFlagThumbnail);
        signView.updateSignStatus(CourseDetailTitleEnum.COURSE_FLAG, markFlagThumbnail);
    }

    @Override
    public void onMarkFlagThumbnailFail() {
        // On failure the courseware and mark rows keep whatever they last showed.
        MyLogger.e("获取课件和标记失败！");
    }

    @Override
    public void onExerciseThumbnailSuccess(ExerciseThumbnail exerciseThumbnail) {
        // Skips the update once the activity is finishing, since the callback can arrive after the
        // user has left.
        if (!isFinishing() ) {
            testView.updateTestStatus(CourseDetailTitleEnum.COURSE_TEST, exerciseThumbnail);
        }
    }

    @Override
    public void onExerciseThumbnailFail() {
        MyLogger.e("获取课堂测验失败！");
    }

    /**
     * Expects courseDetailData to be non-null; it is called only from onCourseDetailDataSuccess
     * after that check. The mark and courseware visibility come from the data flags first, then
     * lesson rules can hide rows again. For example, showPowerPoint true on a lesson where
     * isNotLive is true ends with the courseware row hidden. The report and test rows are only
     * ever hidden here, never made visible.
     */
    public void updateUi() {
        signView.updateCourseDetailData(courseDetailData);
        titleView.updateCourseTitle(courseDetailData);
        reportView.updateAmsReportStatus(CourseDetailTitleEnum.COURSE_REPORT, courseDetailData);
        llStudyCourse.updateLivingStatus(courseDetailData, mExtraClazzNumber);

        signView.setVisibility(courseDetailData.showLessonMark ? View.VISIBLE : View.GONE);
        wareView.setVisibility(courseDetailData.showPowerPoint ? View.VISIBLE : View.GONE);
        wareView.updateCourseDetailData(courseDetailData);
        if (courseDetailData.lessonBaseVo != null) {
            // With AMS data and video type 2, only the report row is hidden. The isNotLive branch
            // is then skipped even if it would apply.
            if (courseDetailData.userLessonAmsVO != null && courseDetailData.lessonBaseVo.getVideoType() == 2) {
                reportView.setVisibility(View.GONE);
            } else if (courseDetailData.lessonBaseVo.isNotLive()) {
                reportView.setVisibility(View.GONE);
                testView.setVisibility(View.GONE);
                wareView.setVisibility(View.GONE);
            }

            updatePracticeStatus();
            reportView.updateReportStatus(CourseDetailTitleEnum.COURSE_REPORT, courseDetailData);
        } else {
            // Without lessonBaseVo, the practice status and report status are never evaluated and
            // the practice row is simply hidden.
            llCoursePractise.setVisibility(View.GONE);
        }
        // AMS data shows the multi-section view; otherwise the study and practice block is shown.
        // Neither branch hides the other view.
        if (courseDetailData.userLessonAmsVO != null) {
            CourseMultiSectionView courseSectionDetailSectionView = findViewById(R.id.course_section_view);
            courseSectionDetailSectionView.setVisibility(View.VISIBLE);
            courseSectionDetailSectionView.bind(courseDetailData.userLessonAmsVO);
        } else {
            findViewById(R.id.ll_study_practise_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadCourseSectionDetailExtendSuccess(CourseSectionDetailExtendBean courseSectionDetailExtendBean) {
        updateExtendView(courseSectionDetailExtendBean);
    }

    @Override
    public void onLoadCourseSectionDetailExtendFail() {
        // The null check lets this failure callback run safely even if the layout reference was
        // never assigned.
        if (extendLayout != null) {
            extendLayout.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from a child page, shows the loading overlay and
        // refetches everything, so statuses are refreshed.
        sectionErrorView.setVisibility(View.VISIBLE);
        sectionErrorView.setErrorType(BaseErrorView.ErrorType.Loading);
        // The class-number argument comes from getClassNumber, which returns the course id field.
        HubbleEventUtils.onSectionDetailActivityCreate(getClassNumber(), getCourseNumber(), mPageSource);
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the observer added in initTimeTracker. The null check covers an onCreate that
        // stopped before the tracker was created.
        if (timeSpentTracker != null) {
            getLifecycle().removeObserver(timeSpentTracker);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only logs the new orientation; no layout is rebuilt here.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                GTLoganUtil.w("onConfigurationChanged", "横屏");
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                GTLoganUtil.w("onConfigurationChanged", "竖屏");
                break;
            default:
                break;
        }
    }

    @Override
    public String getCourseId() {
        return mExtraCourseId;
    }

    @Override
    public String getClazzNumber() {
        return mExtraClazzNumber;
    }

    @Override
    public String getClassNumber() {
        return mExtraCourseId;
    }

    @Override
    public String getSubClazzNumber() {
        return mExtraSubClazzNumber;
    }

    @Override
    public String getCourseNumber() {
        return mExtraCourseNumber;
    }

    @Override
    public String getClazzLessonNumber() {
        return mExtraLectureId;
    }

    /**
     * The data is stored before the checks so the click listener always reads the latest response.
     * A status of 0 hides the button; any other status shows it, for example 1 or 2.
     */
    public void displayHeaderBarRightButton(LeaveData data) {
        this.leaveData = data;
        if (data == null || headBar == null || data.getStudentAttendRecordStatus() == 0) {
            hideHeaderBarRightButton();
        } else {
            headBar.getRightBtnContainer().setVisibility(View.VISIBLE);
            headBar.setRightBtnIcon(R.drawable.course_header_more);
            // The listener reads the leaveData field, not the parameter, so clicks use whatever
            // response or local update came last.
            headBar.getRightBtnContainer().setOnClickListener(v -> {
                if (leaveData != null && leaveData.getStudentAttendRecordStatus() != 0) {
                    presenter.displayLeaveShowMoreDialog();
                }
            });
        }
    }

    public void hideHeaderBarRightButton() {
        if (headBar != null) {
            headBar.hideRightContainer();
        }
    }

    /**
     * After a successful leave, the status is set to 2 locally without a refetch. Since 2 is not
     * 0, the header button stays visible.
     */
    public void updateLeaveData() {
        if (leaveData != null) {
            leaveData.setStudentAttendRecordStatus(2);
        }
    }

    @Override
    public void onLeaveResultSuccess() {
        updateLeaveData();
        // The success message comes from the course_leaved string resource.
        ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.course_leaved));
    }

    @Override
    public void onLeaveResultFail(String errorMsg) {
        // An empty or null error message shows no toast at all.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastManager.getInstance().showToastCenter(this, errorMsg);
        }
    }
}
