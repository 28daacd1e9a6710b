/*
 * Shows a class course detail page. Intent extras, optionally overridden by a JSON course_data
 * payload, fix the course id, type and seller. A ClassCoursePresenter then fetches detail,
 * comment, discount and trial-lesson data and calls back into the IClassCoursePageView methods
 * here, which fill the child views. The detail request repeats on every onResume and on several
 * EventBus events, with firstRequest counting requests so the presenter can tell an initial load
 * from a refresh. Scroll offsets are compared with the measured tops of the outline, intro and
 * comment sections to pick the highlighted header tab. Back presses may first show a one-time
 * retention dialog, and lifecycle callbacks report browse and dwell statistics.
 */
package com.callaria.superclass.courser.class_detail.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.common.util.SourceUtils;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.network.OrderRequestUtils;
import com.callaria.superclass.courser.class_detail.ui.event.ClickHeaderScrollEvent;
import com.callaria.superclass.courser.class_detail.ui.event.FreeListenerCourseClickEvent;
import com.callaria.superclass.courser.class_detail.ui.presenter.ClassCoursePresenter;
import com.callaria.superclass.courser.class_detail.ui.view.ClassCourseHeaderView;
import com.callaria.superclass.courser.class_detail.ui.view.CourseCartEnrollView;
import com.callaria.superclass.courser.class_detail.ui.view.CourseInfoView;
import com.callaria.superclass.courser.class_detail.ui.view.CourseOutlineView;
import com.callaria.superclass.courser.class_detail.ui.view.CourseTeacherInfoView;
import com.callaria.superclass.courser.class_detail.ui.view.FreeListenerView;
import com.callaria.superclass.courser.class_detail.ui.view.IClassCoursePageView;
import com.callaria.superclass.courser.class_detail.ui.view.IntroduceView;
import com.callaria.superclass.courser.class_detail.ui.view.LiveStatusView;
import com.callaria.superclass.courser.class_detail.ui.view.TeacherCoverView;
import com.callaria.superclass.courser.class_detail.ui.view.comment.CourseCommentContainerView;
import com.callaria.superclass.courser.class_detail.util.ClassCourseHelper;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.CourseCommentDetailData;
import com.callaria.superclass.courser.common.network.bean.DiscountData;
import com.callaria.superclass.courser.common.network.bean.LiveCourseData;
import com.callaria.superclass.courser.common.network.bean.TryLessonData;
import com.callaria.superclass.courser.common.ui.dialog.ReturnRetainDialog;
import com.callaria.superclass.courser.common.util.HubbleUtil;
import com.callaria.superclass.courser.utils.ReturnRetainDialogManager;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent;
import com.callaria.superclass.router.event.DeleteCartSuccessEvent;
import com.callaria.superclass.router.event.FinishPayEvent;
import com.callaria.superclass.router.event.GrouponEndEvent;
import com.callaria.superclass.router.event.SignInEvent;
import com.callaria.superclass.router.event.SignInOtherDeviceEvent;
import com.callaria.superclass.router.event.WeChatSharedEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.MyScrollView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * class_detail页
 */
@Route(path = "/courser/NewClassCourseDetailActivity")
public class NewClassCourseDetailActivity extends BaseActivity implements View.OnClickListener, MyScrollView.OnScrollListener, IClassCoursePageView {
    private static final String TAG = "ClassCourseDetail";

    public Gson gson = new Gson();

    private MyScrollView scrollView;
    private View mTvCourseOutlineLabel;
    private View mTvCourseDetailLabel;
    private View coverImageContainer;
    private TeacherCoverView teacherCoverView;
    private FreeListenerView freeListenerView;
    private CourseInfoView courseInfoView;
    private LiveStatusView liveIconView;
    private CourseTeacherInfoView courseTeacherInfoView;
    private CourseOutlineView courseOutlineView;
    private IntroduceView introductionContainer;
    private CourseCommentContainerView commentContainer;
    private CourseCartEnrollView courseCartEnrollView;
    private ClassCourseHeaderView classCourseHeaderView;

    /**
     * Height of the cover image container, measured in updateViews and passed to the header view
     * on every scroll.
     */
    private int coverHigh;
    /**
     * Tops of the outline label, intro label and comment container inside the scroll content,
     * refreshed by resetHeight; while scrollHeight is not positive, such as before layout,
     * onScroll does not switch header tabs.
     */
    private int scrollHeight;
    private int introHeight;
    private int commentHeight;
    private HashMap<String,String> mExtraParams;
    /**
     * Grade id defaults to 0 and mainCourseId to -1 when the extras lack them; firstRequest counts
     * detail requests and is reset only by SignInEvent.
     */
    private int mGradeId;
    private int mainCourseId;
    private int firstRequest;
    /**
     * Stays -1 when the extra is absent; updateViews replaces -1 or 0 with the server's
     * course_type.
     */
    private int courseType;

    private String sellerId;
    /**
     * Filled by loadDiscountData from the detail response; onResume falls back to courseId while
     * it is still empty.
     */
    private String activityNumber;
    private String source;
    private String courseId;
    private String utmSource;
    private String utmMedium;
    private String utmCampaign;
    private String counselorId;

    /**
     * Computed by the helper in updateViews; a bought course never gets the retention dialog on
     * back.
     */
    private boolean hasBought;
    private boolean isJoint = false;
    /**
     * Set when opened from the payment page; cleared on first use so back redirects to the main
     * screen only once.
     */
    private boolean skipFromPay;
    /**
     * Set by SignInEvent and cleared by SignInOtherDeviceEvent, then handed to the cart/enroll
     * view on each update.
     */
    private boolean directPlayback;
    /**
     * Set by FinishPayEvent and consumed once by executeHasPay after the refreshed detail shows
     * the course as bought.
     */
    private boolean hasPay;
    private boolean isFirstShowReturnRetainDialog = true;

    /**
     * Creation time, reset after each onStop upload so every dwell report covers only the span
     * since the previous stop.
     */
    private long startTime;
    /**
     * Moment the current trial-listen URL was obtained; its age is compared with data.expiredTime
     * before replaying.
     */
    private long urlStartTime;

    private ClassCoursePresenter classCoursePresenter;
    private ClassCourseHelper classCourseHelper;
    /**
     * First entry of clazz_set_list, assigned in setCommonCourseView and kept when a later
     * response has an empty list.
     */
    private ClassCourseDetailData.ClazzSetData clazzSetData;
    private ClassCourseDetailData data;
    private DiscountData discountData;
    private ReturnRetainDialogManager returnRetainDialogManager;

    /**
     * Views are bound before initData because presenter callbacks write into them; the detail
     * request itself is not sent here but from onResume, which follows onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        ARouter.getInstance().inject(this);
        setContentView(R.layout.new_activity_classcourse_classcoursedetailactivity);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        EventBus.getDefault().register(this);
        initParams();
        initViews();
        initData();
    }

    /**
     * 处理从其他页面透传的参数，初始化成员变量
     */
    private void initParams() {
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        courseId = getIntent().getExtras().getString("courseId");

        // The value must be a HashMap of strings; it is cast without a type check.
        Serializable serializable = getIntent().getExtras().getSerializable("extra_params");
        if (serializable != null) {
            mExtraParams = (HashMap<String, String>) serializable;
        }

        mGradeId = getIntent().getExtras().getInt("grade_id", 0);
        mainCourseId = getIntent().getExtras().getInt("MAIN_COURSE_ID", -1);
        courseType = getIntent().getExtras().getInt("course_type", -1);
        sellerId = getIntent().getExtras().getString("seller_id");
        source = getIntent().getExtras().getString("source");
        utmSource = getIntent().getExtras().getString("utm_source");
        utmMedium = getIntent().getExtras().getString("utm_medium");
        utmCampaign = getIntent().getExtras().getString("utm_campaign");
        skipFromPay = getIntent().getExtras().getBoolean("flag_skip_from_pay", false);
        // A JSON course payload, when present and parseable, overrides courseId, courseType and
        // sellerId from the plain extras and is the only source of counselorId.
        String courseData = getIntent().getExtras().getString("course_data");

        if (!TextUtils.isEmpty(courseData)) {
            LiveCourseData liveCourseData;
            // Malformed JSON is logged and ignored, so the plain extra values stay in effect.
            try {
                liveCourseData = new Gson().fromJson(courseData, LiveCourseData.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "onCreate: Gson().fromJson ：JsonSyntaxException 可能json中有空字符串想要转换成数字");
                liveCourseData = null;
            }
            if (liveCourseData != null) {
                courseId = liveCourseData.course_id;
                courseType = liveCourseData.course_type;
                sellerId = liveCourseData.seller_id;
                counselorId = liveCourseData.counselor_id;
            }
        }
        // Closes the page when neither the extras nor the JSON payload supplied a course id.
        if (TextUtils.isEmpty(courseId)) {
            finish();
        }
        // 上报虚假线索
        SourceUtils.INSTANCE.createFakeLeads(getBaseContext(), source, courseId, String.valueOf(courseType), "10042576087050240");
    }

    /**
     * 初始化
     */
    private void initViews() {
        scrollView = findViewById(R.id.classcoursedetailactivity_scrollview);
        teacherCoverView = findViewById(R.id.teacher_cover_view);
        courseInfoView = findViewById(R.id.course_info_view);
        courseTeacherInfoView = findViewById(R.id.course_teacher_info_view);
        courseOutlineView = findViewById(R.id.course_outline_view);
        courseCartEnrollView = findViewById(R.id.course_cart_enroll_view);
        mTvCourseOutlineLabel = findViewById(R.id.tv_course_outline_label);
        mTvCourseDetailLabel = findViewById(R.id.tv_course_intro_label);
        commentContainer = findViewById(R.id.comment_container);
        freeListenerView = findViewById(R.id.free_listener_view);
        classCourseHeaderView = findViewById(R.id.class_course_header_view);
        coverImageContainer = findViewById(R.id.classcoursedetailactivity_cover_image_container);
        introductionContainer = findViewById(R.id.classcoursedetailactivity_introduction_container);
        RelativeLayout relativeLayout = findViewById(R.id.classcoursedetailactivity_errorview_container);
        liveIconView = findViewById(R.id.live_status_icon);
        // MyScrollView reports each scroll offset to onScroll, which drives tab highlighting.
        scrollView.setOnScrollListener(this);
        //后退
        findViewById(R.id.classcoursedetailactivity_back).setOnClickListener(this);
        // 初始错误布局
        setupErrorView(relativeLayout, DisplayUtils.dip2px(44.0F));
        // The page starts in the loading state and leaves it only through hideErrorView on success
        // or an error state on failure.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        // Retry shows loading again and repeats the detail request, which also advances
        // firstRequest.
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                setupErrorView(BaseErrorView.ErrorType.Loading);
                requestClassCourseDetailData();
            }
        });
        scrollView.smoothScrollTo(0, 20);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        classCourseHelper = new ClassCourseHelper();
        // The activity serves both as context and as the view the presenter calls back into.
        classCoursePresenter = new ClassCoursePresenter(this, this);
        // Retention popup data is fetched only for system courses; for other types the manager
        // stays null and back never shows the dialog.
        requestRetainData(courseType);
        // Comments are requested once per creation, unlike the detail data which reloads on every
        // resume.
        classCoursePresenter.requestCommentData(mGradeId);
        classCoursePresenter.supportInsertSellerId();
    }

    /**
     * Instance 2 of the retention manager is used for this page; getReturnPopupData preloads what
     * canDisplayRetailPopup later checks.
     */
    private void requestRetainData(int courseType) {
        if (CommonDataUtils.isSystemCourse(courseType)) {
            returnRetainDialogManager = ReturnRetainDialogManager.getInstance(2);
            returnRetainDialogManager.getReturnPopupData(this);
        }
    }

    /**
     * ON CLICK METHOD
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.classcoursedetailactivity_back) {
            onBackPressed();
        }
    }

    /**
     * Statistics go out on every back press for system courses, even when the dialog then blocks
     * leaving. The dialog appears at most once per activity instance and only when the course is
     * not bought and the manager allows it; the page then stays open, and the give-up callback
     * onFail is what finally performs the back action.
     */
    @Override
    public void onBackPressed() {
        if (CommonDataUtils.isSystemCourse(courseType)) {
            uploadHubble();
        }
        if (isFirstShowReturnRetainDialog && !hasBought) {
            if (returnRetainDialogManager != null && returnRetainDialogManager.canDisplayRetailPopup(this)) {
                isFirstShowReturnRetainDialog = false;
                returnRetainDialogManager.openDialog(this);
                returnRetainDialogManager.setClickGiveUpListener(new ReturnRetainDialog.OnClickGiveUpListener() {
                    @Override
                    public void onFail() {
                        executeBackPress();
                    }
                });
                return;
            }
        }
        executeBackPress();
    }

    /**
     * Opened from payment, back goes to the main screen instead of the previous page; the flag is
     * cleared first so a later back behaves normally.
     */
    private void executeBackPress() {
        // 从支付页面跳转而来时，返回到mainActivity
        if (skipFromPay) {
            skipFromPay = false;
            classCourseHelper.skipToMainActivity(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Results go first to the helper, then to the permission manager created in executeHasPay,
     * which is null until a reminder permission was requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        classCourseHelper.onRequestPermissionsResult(requestCode, grantResults);
        if (mPermissionManager != null) {
            mPermissionManager.permissionRequestResult(this, requestCode,
                    permissions, grantResults);//支持获取权限信息回调
        }
    }

    /**
     * The page-view event is sent before the activityNumber fallback, so on the first resume it
     * may carry an empty activity number. The detail request on every resume means returning from
     * payment or other pages always shows fresh data.
     */
    @Override
    protected void onResume() {
        HubbleUtil.courseDetailPageView(this, utmSource, utmMedium, utmCampaign, source, courseType, courseId, "", activityNumber, mExtraParams);

        if (TextUtils.isEmpty(activityNumber)) {
            // 没有相关课程，则activityNumber为自己
            activityNumber = courseId;
        }
        // 客户端埋点上报
        UploadHubble.getInstance().put("activity_number", activityNumber).put("course_number", courseId)
                .commitBrowse(this, "8435665855604736");
        requestClassCourseDetailData();
        super.onResume();
    }

    /**
     * Redoes the seller id insertion and restarts the live icon animation that onStop paused.
     */
    @Override
    protected void onRestart() {
        classCoursePresenter.supportInsertSellerId();
        liveIconView.executeLiveAnimator();
        super.onRestart();
    }

    /**
     * Dwell time since startTime is uploaded, then startTime restarts, so a stop–restart cycle
     * never reports the same span twice.
     */
    @Override
    protected void onStop() {
        if (null != courseInfoView) {
            courseInfoView.onStop();
        }
        if (courseCartEnrollView != null) {
            courseCartEnrollView.onStop();
        }
        classCourseHelper.uploadToHubbleByDuration(this, courseType, startTime, courseId, activityNumber);
        startTime = System.currentTimeMillis();
        liveIconView.pauseAnimation();
        super.onStop();
    }

    /**
     * Unregisters from EventBus to match the register in onCreate and releases dialogs and
     * animations held by child views.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ToastManager.getInstance().onDestroy();
        if (courseCartEnrollView != null) {
            courseCartEnrollView.onDestroyDialog();
        }
        if (courseInfoView != null) {
            courseInfoView.onDestroy();
        }
        liveIconView.stopAnimation();
        super.onDestroy();
    }

    /**
     * 根据滑动位置切换顶部标签
     */
    @Override
    public void onScroll(int srcollY) {
        classCourseHeaderView.onScroll(srcollY,coverHigh);
        resetHeight();
        int space = DisplayUtils.dpToPx(this, 64);
        if (scrollHeight > 0) {
            if (mTvCourseDetailLabel.getVisibility() == View.VISIBLE && srcollY >= introHeight - space) {
                // 如果课程详情是可见的
                classCourseHeaderView.operateHeader(ClassCourseHeaderView.HeaderType.DETAIL);
            } else {
                if (mTvCourseOutlineLabel.getVisibility() == View.VISIBLE && srcollY >= scrollHeight - space) {
                    // 如果课程大纲是可见的
                    classCourseHeaderView.operateHeader(ClassCourseHeaderView.HeaderType.OUTLINE);
                } else if (commentContainer.getVisibility() == View.VISIBLE &&
                        srcollY >= commentHeight - space && srcollY < introHeight - space) {
                    // 如果用户评价区域是可见的
                    classCourseHeaderView.operateHeader(ClassCourseHeaderView.HeaderType.COMMENT);
                } else {
                    // 默认展示课程选项
                    classCourseHeaderView.operateHeader(ClassCourseHeaderView.HeaderType.COURSE);
                }
            }
        }
        View contentView = scrollView.getChildAt(0);
        // At the bottom the content height equals scrollY plus the viewport height, so the detail
        // tab is selected even when the last section is too short to reach its threshold.
        if (contentView != null && contentView.getMeasuredHeight() == scrollView.getScrollY() + scrollView.getHeight()) {
            // scrollView滑动到底端
            if (mTvCourseDetailLabel.getVisibility() == View.VISIBLE) {
                // 选中课程详情
                classCourseHeaderView.operateHeader(ClassCourseHeaderView.HeaderType.DETAIL);
            }
        }
    }

    /**
     * 在宽高计算后需要获取待滑动的布局在scrollView中的到顶部的距离
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        resetHeight();
    }

    /**
     * Hands the three offsets to the header view as well, so header and page use the same
     * positions.
     */
    public void resetHeight() {
        scrollHeight = mTvCourseOutlineLabel.getTop();
        introHeight = mTvCourseDetailLabel.getTop();
        commentHeight = commentContainer.getTop();
        if(classCourseHeaderView!=null) {
            classCourseHeaderView.setHeight(scrollHeight,introHeight,commentHeight);
        }
    }

    /*************************************readData***********************************************/
    @Override
    public ClassCourseDetailData getClassCourseDetailData() {
        return data;
    }

    @Override
    public DiscountData getDiscountData() {
        return discountData;
    }

    @Override
    public int getCourseType() {
        return courseType;
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    @Override
    public String getActivityNumber() {
        return activityNumber;
    }

    @Override
    public String getSellerId() {
        return sellerId;
    }

    @Override
    public String getCounselorId() {
        return counselorId;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        return mExtraParams;
    }

    @Override
    public ClassCourseDetailData.ClazzSetData getClazzSetData() {
        return clazzSetData;
    }

    @Override
    public boolean hasBought() {
        return hasBought;
    }

    /***********************************************/

    private void requestClassCourseDetailData() {
        firstRequest++;
        boolean flag = (firstRequest == 1);
        classCoursePresenter.requestClassCourseDetailData(mainCourseId, flag, mGradeId);
    }

    /**
     * interface implement
     */
    @Override
    public void onClassCourseDetailDataSuccess(ClassCourseDetailData data) {
        this.data = data;
        if (classCourseHeaderView != null) {
            classCourseHeaderView.setAllowDisplayTitle(data != null);
        }
        if (data != null) {
            loadDiscountData();
            onDataSuccess(data);
        }
    }

    @Override
    public void onClassCourseDetailDataFail() {
        if (NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.Error);
        } else {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
        if (classCourseHeaderView != null) {
            classCourseHeaderView.setAllowDisplayTitle(false);
        }
    }

    /**
     * Derives activityNumber from the response, then requests discounts. It is also re-run
     * whenever a promotion countdown ends, which refreshes the discount data.
     */
    private void loadDiscountData() {
        if (data == null) {
            return;
        }
        // isJoint is true only for course_type 23; such courses use their own course_id as
        // activityNumber.
        isJoint = (data.course_type == 23);
        if (isJoint) {
            // Adult courses, or client id "8", lose the outline tab in the header; updateViews
            // hides the outline section under the same test.
            if (data.isAdult() || TextUtils.equals(IAppContext.Companion.get().getPClient(), "8")) {
                classCourseHeaderView.setHeaderOutLineViewGone();
            }
            activityNumber = data.course_id;
        } else {
            // clazzSetData is assigned later in setCommonCourseView, so on the first response it
            // is still null and this branch is reached only on later refreshes.
            if (clazzSetData != null && data.course_group_related != null) {
                activityNumber = data.course_group_related.main_course_id;
            } else if (data.clazz_set_list != null && data.clazz_set_list.size() > 0) {
                activityNumber = data.clazz_set_list.get(0).activity_number;
            }

        }
        classCoursePresenter.loadDiscountData();
    }

    /**
     * Order matters: the error view is hidden and the public class type is set before views are
     * filled. Page speed is measured from startTime, the creation time or the last onStop.
     */
    private void onDataSuccess(ClassCourseDetailData data) {
        if (courseInfoView != null) {
            courseInfoView.onDataSuccess(data);
        }
        urlStartTime = System.currentTimeMillis();
        hideErrorView();
        setPublicClassType();
        updateViews(data);

        if (courseCartEnrollView != null) {
            courseCartEnrollView.getCartCount(data);
        }
        ClassCourseHelper.reportPageSpeed(this, startTime, courseId, data.title);
    }

    /**
     * A failed comment load hides both the comment section and its header tab, so onScroll never
     * selects the comment tab.
     */
    @Override
    public void onCourseCommentDetailDataFail() {
        commentContainer.setVisibility(View.GONE);
        classCourseHeaderView.setHeaderCommentViewVisible(false);
    }

    @Override
    public void onCourseCommentDetailDataSuccess(CourseCommentDetailData commentDetailData) {
        if (commentDetailData != null) {
            updateCommentViews(commentDetailData);
        } else {
            commentContainer.setVisibility(View.GONE);
            classCourseHeaderView.setHeaderCommentViewVisible(false);
        }
    }

    /**
     * A missing URL shows a retry toast. Otherwise the new URL and expiry are stored on the detail
     * data and urlStartTime restarts, so the next free-listen click compares against a fresh
     * clock.
     */
    @Override
    public void onTryLessonDataSuccess(TryLessonData data) {
        if (data == null || TextUtils.isEmpty(data.videoUrl)) {
            ToastManager.getInstance().showToast(this, "请稍后重试");
            return;
        }
        urlStartTime = System.currentTimeMillis();
        this.data.try_listen = data.videoUrl;
        this.data.expiredTime = data.expireTime;
        classCourseHelper.goToTryLesson(this, this.data, this.courseId);
    }

    @Override
    public void onDiscountDataFail() {
        if (courseInfoView != null) {
            courseInfoView.setDiscountDetailViewVisible(false);
        }
    }

    /**
     * A null result hides the discount detail like a failure does. When a promotion countdown
     * ends, loadDiscountData runs again, so each expiry triggers a new discount request.
     */
    @Override
    public void onDiscountDataSuccess(DiscountData data) {
        discountData = data;
        if (data != null) {
            if (courseInfoView != null) {
                courseInfoView.initDiscountView(data, isJoint);
                courseInfoView.initPromotion(data, new CourseInfoView.CountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        loadDiscountData();
                    }
                });
            }
        } else {
            if (courseInfoView != null) {
                courseInfoView.setDiscountDetailViewVisible(false);
            }
        }
    }

    /**
     * Views are filled from the response; courseType is only taken from the server when the launch
     * gave none (-1) or 0.
     */
    private void updateViews(ClassCourseDetailData data) {
        if (courseType == -1 || courseType == 0) {
            courseType = data.course_type;
        }
        teacherCoverView.setTeacherViews(data.teacher_info_vo, data.cover_url);
        setCommonCourseView();
        hasBought = classCourseHelper.hasBought(data);
        freeListenerView.updateFreeListenerVisible(!TextUtils.isEmpty(data.try_listen));
        courseInfoView.updateTagViews(data.tag_list);

        // Read on each update; before layout the height is 0, which the header view then receives
        // on scroll.
        coverHigh = coverImageContainer.getHeight();

        // Without detail images, the intro label, container and header tab are hidden, so onScroll
        // skips the detail tab.
        if (data.classCourseDetailImagesIsNull()) {//判断详情是否为空
            mTvCourseDetailLabel.setVisibility(View.GONE);
            introductionContainer.setVisibility(View.GONE);
            classCourseHeaderView.setHeaderDetailViewGone();
        } else {
            introductionContainer.updateIntroduceView(data.introduction_images);
        }
        // The outline list is filled only for joint courses; other types leave it as laid out.
        if (isJoint) {
            if (data.isAdult() || TextUtils.equals(IAppContext.Companion.get().getPClient(), "8")) {
                courseOutlineView.setVisibility(View.GONE);
                mTvCourseOutlineLabel.setVisibility(View.GONE);
            } else {
                courseOutlineView.updateListView(data);
            }
        }
        // When getListStatus is true the content is shown; otherwise a bought course gets its
        // cover filled from cover_url and may run the post-payment step.
        if (ClassCourseHelper.getListStatus(data)) {
            scrollView.setVisibility(View.VISIBLE);
        } else if (hasBought) {
            // 如果已购买，补全封面并处理支付后的逻辑
            if (data.cover == null) {
                data.cover = new ImageInfo();
            }
            data.cover.url = data.cover_url;
            executeHasPay();
        }
        courseTeacherInfoView.setTeacherAvatarViews(data);
        if (null != courseInfoView) {
            courseInfoView.setTitleViews(data.title, data.course_type, data.subjectFullName);
            courseInfoView.setDifficultyLevelView(data.difficultyLevel);
            courseInfoView.setIntroduction(data);
            courseInfoView.setPriceView(data);
        }
        if (courseCartEnrollView != null) {
            courseCartEnrollView.updateView(firstRequest, directPlayback);
        }
    }

    // 支付成功后，设置日程提醒
    private void executeHasPay() {
        if (hasPay) {
            hasPay = false;
            if (DeviceUtils.getSDKVersion() >= 28) {
                return;
            }
            try {
                // 设置日程提醒事件
                classCourseHelper.setScheduleRemind(this, data);
                if (data != null && data.lecture_list != null && data.lecture_list.size() > 0) {
                    mPermissionManager = RuntimePermissionManager.requestPermission(classCourseHelper.getPermissionsEntity(), this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The discount UI is set first. clazzSetData then becomes the first class whenever
     * clazz_set_list is non-empty; the v_three_course_type check alone never assigns it.
     */
    private void setCommonCourseView() {
        if (courseInfoView != null) {
            courseInfoView.setCommonCourseView(data);  // 设置 普通课程 的UI
        }
        if (data.v_three_course_type == 2 || (data.clazz_set_list != null && data.clazz_set_list.size() > 0)) {
            // 取第一个班级
            if (data.clazz_set_list != null && data.clazz_set_list.size() > 0) {
                clazzSetData = data.clazz_set_list.get(0);
            }
        }
    }

    /**
     * 根据讲次数设置公开课类型
     */
    private void setPublicClassType() {
        if (data != null && data.lecture_list != null) {
            String type = data.lecture_list.size() <= 2 ? "2" : "1";
            OrderRequestUtils.setPublicClassType(type);

            com.callaria.superclass.enroll.util.OrderRequestUtils.setPublicClassType(type);
        }
    }

    /**
     * The comment section and its header tab show only when at least one comment exists.
     */
    private void updateCommentViews(CourseCommentDetailData data) {
        if (data.commentList != null && data.commentList.size() > 0) {
            commentContainer.setVisibility(View.VISIBLE);
            commentContainer.setData(data, courseId, mGradeId);
            classCourseHeaderView.setHeaderCommentViewVisible(true);
        } else {
            commentContainer.setVisibility(View.GONE);
            classCourseHeaderView.setHeaderCommentViewVisible(false);
        }
    }

    /**
     * 数据埋点
     */
    private void uploadHubble() {
        UploadHubbleStatistical.getInstance()
                .put("course_type", String.valueOf(courseType))
                .put("grade", String.valueOf(mGradeId))
                .commit(this, "5388494358669312");
    }

    /***************************************EventMethod*************************************************/

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FinishPayEvent finishPayEvent) {
        hasPay = true;
        if (finishPayEvent != null) {
            requestClassCourseDetailData();
        }
    }

    // 拼团结束
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GrouponEndEvent event) {
        if (event != null) {
            requestClassCourseDetailData();
        }
    }

    // 删除购物车
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DeleteCartSuccessEvent deleteCartSuccessEvent) {
        if (deleteCartSuccessEvent != null) {
            requestClassCourseDetailData();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BuyFreeProSuccessEvent event) {
        if (event != null) {
            requestClassCourseDetailData();
        }
    }


    /**
     * 微信分享事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(WeChatSharedEvent event) {
        if (event != null) {
            ToastManager.getInstance().showToastCenter(this, "分享成功");
        }
    }

    /**
     * Only resets state: no request is sent here, so the next onResume issues a request flagged as
     * first and passes directPlayback true to the cart view.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SignInEvent event) {
        directPlayback = true;
        firstRequest = 0;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SignInOtherDeviceEvent event) {
        if (event == null) {
            return;
        }
        directPlayback = false;
    }

    /**
     * Scrolls to the header's requested offset; the resulting onScroll calls then update the
     * highlighted tab.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ClickHeaderScrollEvent event) {
        if (event != null) {
            scrollView.smoothScrollTo(0, event.getY());
        }
    }

    /**
     * Example: with expiredTime 600000 and 11 minutes since urlStartTime, a new video is fetched
     * and played through onTryLessonDataSuccess; within the window the cached URL is played
     * directly. Nothing happens when the course has no trial URL.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FreeListenerCourseClickEvent event) {
        if (event == null) {
            return;
        }
        if (data != null && !TextUtils.isEmpty(data.try_listen)) {
            if ((float) (System.currentTimeMillis() - urlStartTime) >= data.expiredTime) {
                classCoursePresenter.getExperienceClassVideo();
            } else {
                classCourseHelper.goToTryLesson(this, data, courseId);
            }
        }
    }
}
