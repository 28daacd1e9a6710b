/*
 * Shows the lesson list of one purchased class, together with a title header, a teacher row,
 * notices, a banner, navigation entries and a floating section-navigation button. onCreate fills
 * the route extras, finds the views and builds the presenter, then starts a load through
 * doLoadCourseData. The presenter answers through onCourseSectionListDataSuccess or
 * onCourseSectionListDataFail. The first accepted response decides which of three adapters backs
 * the list: the Hermes adapter for AMS courses, the chapter adapter for chapter data, or the flat
 * adapter otherwise. Later reloads, from onRestart, retry or a cancelled booking, refill that same
 * adapter. sectionListErrorView shows the loading, error and success states, and courseSectionData
 * is the shared state that the ICourseData getters expose.
 */
package com.callaria.superclass.coursesectionlist.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valravia.hubble.provider.SPHelper;
import com.callaria.superclass.base.data.ICourseData;
import com.callaria.superclass.base.data.type.LoadStatusType;
import com.callaria.superclass.base.extensions.UiExtensionsKtKt;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.TimeSpentTracker;
import com.callaria.superclass.coursesectionlist.bean.ChapterItemVO;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListData;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListItem;
import com.callaria.superclass.coursesectionlist.bean.TriadCancelOrderData;
import com.callaria.superclass.coursesectionlist.bean.UserLesson;
import com.callaria.superclass.coursesectionlist.bean.ams.ClazzDetailAmsVo;
import com.callaria.superclass.coursesectionlist.presenter.CourseSectionListPresenter;
import com.callaria.superclass.coursesectionlist.ui.adapter.CourseSectionList4ChapterAdapter;
import com.callaria.superclass.coursesectionlist.ui.adapter.CourseSectionList4HermesAdapter;
import com.callaria.superclass.coursesectionlist.ui.adapter.CourseSectionList4NormalAdapter;
import com.callaria.superclass.coursesectionlist.ui.adapter.CourseSectionTeacherListAdapter;
import com.callaria.superclass.coursesectionlist.ui.dialog.SectionNavigationDialog;
import com.callaria.superclass.coursesectionlist.ui.view.CourseSectionNoticeView;
import com.callaria.superclass.coursesectionlist.ui.view.FloatContainer;
import com.callaria.superclass.coursesectionlist.ui.view.ICourseListView;
import com.callaria.superclass.coursesectionlist.ui.view.KingKongEntranceScrollView;
import com.callaria.superclass.coursesectionlist.ui.view.SectionListErrorView;
import com.callaria.superclass.coursesectionlist.ui.view.SectionListHeaderView;
import com.callaria.superclass.coursesectionlist.utils.CourseSectionHelper;
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog;
import com.callaria.superclass.network.BoughtCourserApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.WeChatSharedEvent;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.statistical.hubble.SectionListTracker;
import com.callaria.superclass.statistical.logan.BoughtCourseLog;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bought_courser/CourseSectionListActivity")
public class CourseSectionListActivity
    extends BaseActivity
    implements ICourseData, ICourseListView {

    @Autowired(name = "course_id")
    String mExtraCourseId;
    /**
     * When true, the first back press goes to the main screen instead of finishing, and the flag
     * is then cleared.
     */
    @Autowired(name = "isFromPaySuccess")
    boolean isFromPaySuccess;
    /**
     * The lesson that linkExecute jumps to when isLiveLink is set. setClazzLessonNumber can later
     * replace it with an outline number.
     */
    @Autowired(name = "clazzLessonNumber")
    String clazzLessonNumber;
    /**
     * When non-empty, the first notice load is keyed by this value instead of by the loaded data.
     */
    @Autowired(name = "subClazzNumber")
    String subClazzNumber;
    @Autowired(name = "clazzName")
    String clazzName;
    /**
     * On the first accepted response, CourseSectionHelper.linkExecute opens the lesson named by
     * clazzLessonNumber.
     */
    @Autowired(name = "live_link")
    boolean isLiveLink;
    /**
     * In this class it is only passed to SectionListTracker.gotoSectionList.
     */
    @Autowired(name = "needPosition")
    boolean needPosition;

    /**
     * 标题
     */
    private TextView courseTitle;
    /**
     * 上课时间
     */
    private TextView courseTime;
    private AppBarLayout appBarLayout;
    private NestedScrollView nestedScrollView;
    private CourseSectionNoticeView noticeView;
    private FrameLayout bannerContainer;
    private RecyclerView sectionTeacherRecyclerView;
    private KingKongEntranceScrollView kingKongEntranceScrollView;
    private SectionListHeaderView sectionListHeaderView;
    private CourseSectionTeacherListAdapter courseSectionTeacherListAdapter;
    private TimeSpentTracker timeSpentTracker;
    private SectionListErrorView sectionListErrorView;
    private FloatContainer floatContainer;
    ImmersionBar immersionBar;
    private CourseSectionBannerRender mBannerRender;
    private ImageView ivSectionNavigation;
    private SectionNavigationDialog mSectionNavigationDialog;

    private RecyclerView courseSectionRecyclerView;
    private CourseSectionList4NormalAdapter courseSectionList4NormalAdapter;
    private CourseSectionList4ChapterAdapter courseSectionList4ChapterAdapter;
    private CourseSectionList4HermesAdapter courseSectionList4HermesAdapter;
    private CourseSectionListPresenter presenter;

    /**
     * The last accepted response. It stays null until the first success, and a rejected response
     * never overwrites it.
     */
    private CourseSectionListData courseSectionData;
    /**
     * Taken from every non-null response in onCourseSectionListDataSuccess, even one that is then
     * rejected.
     */
    private boolean isChapter = false;
    /**
     * Updated only for a non-chapter response that has a course base, so otherwise it keeps its
     * earlier value.
     */
    private boolean isAms;
    /**
     * True when clazzLessonNumber holds an outline number set after a cancelled booking, not a
     * lesson number.
     */
    boolean isOutLineNumber;
    /**
     * True until the first accepted response. It gates adapter creation, linkExecute, the notice
     * load and the float config.
     */
    private boolean isFirst = true;
    /**
     * Set true only after updateListView binds data without error. The delayed SUCCESS callback
     * reads it.
     */
    private boolean isListBound = false;
    /**
     * updateListView replaces this list, and chapterDataList below, by reference on every reload.
     */
    private List<CourseSectionListItem> dataList = new ArrayList<>();
    private List<ChapterItemVO> chapterDataList = new ArrayList<>();

    /**
     * The layout params are captured once, but the title height is recomputed on each offset
     * because the measured height exists only after layout. For example, a 60px title with a 20px
     * top margin passes 80 to the header view.
     */
    private void addOnOffsetChangedListener() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) courseTitle.getLayoutParams();
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int titleHeight = courseTitle.getMeasuredHeight() + params.topMargin;
            sectionListHeaderView.addOnOffsetChangedListener(verticalOffset, titleHeight);
        });
    }

    private void initCourseSectionRecyclerView() {
        // With nested scrolling off, the enclosing NestedScrollView scrolls the page, which is why
        // scrollToAnchorPoint scrolls that view and not the list.
        courseSectionRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        courseSectionRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * The order matters: the presenter must exist before doLoadCourseData calls it, and the list
     * managers must be set before a response binds adapters.
     */
    private void initData() {
        SectionListTracker.gotoSectionList(mExtraCourseId, isFromPaySuccess, clazzLessonNumber, subClazzNumber, clazzName, isLiveLink, needPosition);
        presenter = new CourseSectionListPresenter(this, this);
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initCourseSectionRecyclerView();
        initTeacherRecyclerView();
        doLoadCourseData();
        addOnOffsetChangedListener();
        presenter.loadCommentData();
        kingKongEntranceScrollView.getNavigationData(mExtraCourseId, subClazzNumber, clazzName);
    }

    /**
     * Called once, on the first accepted response, because isAms and isChapter are known only from
     * data. Only the adapter matching those flags is created, so updateListView must branch on the
     * same flags.
     */
    private void initRecycleViewWhenCourseDataLoaded() {
        sectionListHeaderView.setMenuVisible();
        if (isAms) {
            // AMS rows use 10dp left padding, while chapter and flat rows use 15dp on both sides.
            courseSectionRecyclerView.setPadding(DisplayUtils.dpToPx(this, 10), 0, DisplayUtils.dpToPx(this, 15), 0);
            courseSectionList4HermesAdapter = new CourseSectionList4HermesAdapter();
            courseSectionRecyclerView.setAdapter(courseSectionList4HermesAdapter);
        } else {
            if (isChapter) {
                courseSectionRecyclerView.setPadding(DisplayUtils.dpToPx(this, 15), 0, DisplayUtils.dpToPx(this, 15), 0);
                courseSectionList4ChapterAdapter = new CourseSectionList4ChapterAdapter(chapterDataList);
                courseSectionRecyclerView.setAdapter(courseSectionList4ChapterAdapter);
                courseSectionList4ChapterAdapter.setOnItemClickListener(new BaseViewHolder.ItemClickListener<ChapterItemVO>() {
                    @Override
                    public void onItemClick(ChapterItemVO item, int position, BaseViewHolder<ChapterItemVO> holder) {
                        // Null items are ignored.
                        if (item == null) {
                            return;
                        }
                        // 章节条目：展开或收起
                        if (item.getShowType() == 9) {
                            // A chapter without sub items has nothing to toggle. The holder's
                            // layout position is used because expanding or collapsing shifts the
                            // rows below.
                            if (!item.hasSubItem()) {
                                return;
                            }
                            if (item.isExpanded()) {
                                courseSectionList4ChapterAdapter.collapse(holder.getLayoutPosition(), false);
                            } else {
                                courseSectionList4ChapterAdapter.expand(holder.getLayoutPosition(), false);
                            }
                            return;
                        }

                        // 课节条目
                        if (item.getShowType() == 10) {
                            // A lesson tap needs the class object, so it is dropped while no data
                            // has been accepted.
                            if (courseSectionData != null) {
                                presenter.performSectionClick(item.getUserLesson(), courseSectionData.getClazzVo());
                            }
                        }
                    }
                });
            } else {
                courseSectionRecyclerView.setPadding(DisplayUtils.dpToPx(this, 15), 0, DisplayUtils.dpToPx(this, 15), 0);
                courseSectionList4NormalAdapter = new CourseSectionList4NormalAdapter(dataList);
                courseSectionRecyclerView.setAdapter(courseSectionList4NormalAdapter);
                courseSectionList4NormalAdapter.setOnItemClickListener(new BaseViewHolder.ItemClickListener<CourseSectionListItem>() {
                    @Override
                    public void onItemClick(CourseSectionListItem item, int position, BaseViewHolder<CourseSectionListItem> holder) {
                        // Flat rows hand the whole item to the presenter, which decides what the
                        // tap does.
                        presenter.onCourseSectionListItemClick(item);
                    }
                });
            }
        }
    }

    private void initTeacherRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The teacher row scrolls horizontally.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sectionTeacherRecyclerView.setLayoutManager(linearLayoutManager);
        courseSectionTeacherListAdapter = new CourseSectionTeacherListAdapter(this);
        courseSectionTeacherListAdapter.setOnItemClickListener(info -> {
            // For a counselor both steps run: the add-WeChat flow first, then the generic teacher
            // click. The runnable holds the activity only weakly.
            if (info != null && info.isCounselor()) {
                CourseSectionHelper.addWeChatFromClazzBefore(CourseSectionListActivity.this, false, courseSectionData, new SaveAddWeChatStatusRunnable(CourseSectionListActivity.this));
            }
            CourseSectionHelper.teacherListItemClick(CourseSectionListActivity.this, info, isAms, mExtraCourseId);
        });
        sectionTeacherRecyclerView.setAdapter(courseSectionTeacherListAdapter);
    }

    /**
     * The tracker follows the activity lifecycle as an observer. It runs after initView, so
     * getCourseId returns the normalized id.
     */
    private void initTimeTracker() {
        // 课程列表页 计算页面停留时长
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clazz_number", getCourseId());
        paramsMap.put("terminal_device", "app");
        timeSpentTracker = new TimeSpentTracker("课节列表页停留时长", paramsMap, "15315316359849984");
        getLifecycle().addObserver(timeSpentTracker);
    }

    private void initView() {
        sectionListErrorView = findViewById(R.id.section_list_error_view);
        // Retry from the error view runs the same load path as the first load.
        sectionListErrorView.setErrorListener(this::doLoadCourseData);
        courseTitle = findViewById(R.id.course_section_list_title);
        courseTime = findViewById(R.id.course_section_list_time);
        sectionTeacherRecyclerView = findViewById(R.id.course_section_teacher_rv);
        kingKongEntranceScrollView = findViewById(R.id.kingkong_view);
        noticeView = findViewById(R.id.notice_view);
        bannerContainer = findViewById(R.id.banner_container);
        courseSectionRecyclerView = findViewById(R.id.course_section_rv);
        appBarLayout = findViewById(R.id.app_bar);
        nestedScrollView = findViewById(R.id.nest_scroll_view);
        sectionListHeaderView = findViewById(R.id.section_list_header);
        floatContainer = findViewById(R.id.float_container);
        ivSectionNavigation = findViewById(R.id.activity_course_section_list_iv_section_navigation);
        // The dialog is created once and reused, and a tap while it is showing does nothing, so
        // dialogs never stack.
        ivSectionNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SectionListTracker.sectionNavigationClick(mExtraCourseId);
                if (null == mSectionNavigationDialog) {
                    mSectionNavigationDialog = new SectionNavigationDialog(CourseSectionListActivity.this, mExtraCourseId);
                }
                if (mSectionNavigationDialog.isShowing()) {
                    return;
                }
                mSectionNavigationDialog.show();
            }
        });
        // A null or empty id becomes "" and a warning is logged, so the banner renderer and later
        // calls get a non-null id.
        if (TextUtils.isEmpty(mExtraCourseId)) {
            mExtraCourseId = "";
            Tracker.w("mExtraCourseId is empty").trackToBizTable();
        }
        mBannerRender = new CourseSectionBannerRender(this, bannerContainer, mExtraCourseId);
        // The banner renderer follows the lifecycle and is removed again in onDestroy.
        getLifecycle().addObserver(mBannerRender);

    }

    /**
     * Hubble receives the data before the list binds. Notices and float config load only on the
     * first response, while navigation entries reload every time.
     */
    private void onCourseDataLoaded() {
        HubbleEventUtils.setCourseSectionListData(courseSectionData);
        updateListView();
        HubbleEventUtils.onUploadCourseInfo(this, mExtraCourseId, isAms);
        if (isFirst) {
            // A route-supplied sub-class number takes priority over the loaded data for the notice
            // request.
            if (TextUtils.isEmpty(subClazzNumber)) {
                noticeView.loadNoticeDetail(mExtraCourseId, courseSectionData);
            } else {
                noticeView.loadNoticeDetail(mExtraCourseId, subClazzNumber);
            }
            floatContainer.getFloatConfig();
        }
        kingKongEntranceScrollView.loadNavigateData(isAms, mExtraCourseId, courseSectionData);
        // SUCCESS is applied one second after the data is bound, and only if the list was bound, so
        // the loading state stays up that long even when data is ready.
        sectionListErrorView.postDelayed(() -> {
            if (isListBound) {
                sectionListErrorView.setLoadStatus(LoadStatusType.SUCCESS);
            }
        }, 1000L);

        // It runs on every accepted response, but the button only appears for non-AMS courses.
        showNavigationFloatBtn();
    }

    /**
     * Walks chapterDataList and expands, by list index, each chapter whose base object is marked
     * unfold.
     */
    private void preExpendChapterLessonIfNeeded() {
        for (int i = 0; i < chapterDataList.size(); i++) {
            ChapterItemVO chapterItemVO = chapterDataList.get(i);
            if (chapterItemVO.getChapterBaseVO() != null && chapterItemVO.getChapterBaseVO().isUnfold()) {
                courseSectionList4ChapterAdapter.expand(i);
            }
        }
    }

    /**
     * Picks the row to scroll to: AMS uses the AMS location index, flat lists use the data's
     * location index, and chapter lists ask the helper for a position. -1 means there is no
     * anchor, and then nothing scrolls.
     */
    private void scrollToAnchorPoint() {
        if (courseSectionData == null) {
            return;
        }
        int anchorPointIndex;
        if (isAms) {
            if (courseSectionData.getClazzDetailAmsVO() != null) {
                anchorPointIndex = courseSectionData.getClazzDetailAmsVO().getLocationIndex();
            } else {
                anchorPointIndex = -1;
            }
        } else {
            if (!isChapter) {
                anchorPointIndex = courseSectionData.getLocationIndex();
            } else {
                if (courseSectionData.getClazzDetailChapterVO() != null) {
                    anchorPointIndex = CourseSectionHelper.getChapterPosition(courseSectionData, courseSectionList4ChapterAdapter);
                } else {
                    anchorPointIndex = -1;
                }
            }
        }
        if (anchorPointIndex == -1) {
            return;
        }
        final int finalAnchorPointIndex = anchorPointIndex;
        // Waiting for the next pre-draw lets the rows lay out so that findViewByPosition can
        // return the anchor. The listener removes itself first, so it runs only once.
        courseSectionRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                courseSectionRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                LinearLayoutManager layoutManager = (LinearLayoutManager) courseSectionRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    View anchorView = layoutManager.findViewByPosition(finalAnchorPointIndex);
                    if (anchorView != null) {
                        // The scroll runs 500ms later, after layout has settled.
                        appBarLayout.postDelayed(() -> {
                            // When the anchor lies near the bottom, the app bar is collapsed first
                            // by a pre-scroll of its full height. For example, with a 3000px list
                            // and a 2000px screen the threshold is 1000, so an anchor top of 1200
                            // collapses the bar before scrollTo.
                            if (anchorView.getTop() >= (courseSectionRecyclerView.getHeight() - UiExtensionsKtKt.screenHeightPx())) {
                                nestedScrollView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                                nestedScrollView.dispatchNestedPreScroll(0, appBarLayout.getHeight(), null, null);
                            }
                            nestedScrollView.scrollTo(0, anchorView.getTop());
                        }, 500);
                    }
                }
                // Returning true lets the frame draw.
                return true;
            }
        });
    }

    /**
     * Missing data or an empty list sets code 1001 with ERROR, an empty AMS list sets 1002 with
     * NO_DATA, and an exception sets 1004. isListBound is reset first, so a failed reload stops a
     * pending SUCCESS from an earlier load.
     */
    private void updateListView() {
        isListBound = false;
        if (courseSectionData == null || courseSectionData.getClazzVo() == null) {
            sectionListErrorView.setCode("1001");
            sectionListErrorView.setLoadStatus(LoadStatusType.ERROR);
            return;
        }
        try {
            if (isAms) {
                ClazzDetailAmsVo amsVO = courseSectionData.getClazzDetailAmsVO();
                if (amsVO == null || amsVO.getUserLessonsAmsItemVOList() == null) {
                    sectionListErrorView.setCode("1001");
                    sectionListErrorView.setLoadStatus(LoadStatusType.ERROR);
                    return;
                }
                if (amsVO.getUserLessonsAmsItemVOList().size() <= 0) {
                    sectionListErrorView.setCode("1002");
                    sectionListErrorView.setLoadStatus(LoadStatusType.NO_DATA);
                    return;
                }
                SectionListTracker.loadAmsSection(courseSectionData.getClazzDetailAmsVO().getUserLessonsAmsItemVOList());
                // The Hermes adapter also receives the counselor number and the course id along
                // with the lessons.
                courseSectionList4HermesAdapter.setData(courseSectionData.getClazzDetailAmsVO().getUserLessonsAmsItemVOList(), courseSectionData.getCounselorNumber(), mExtraCourseId);
            } else {
                if (isChapter) {
                    // The chapter list is taken from the response as is, and the same list is then
                    // handed to the adapter.
                    chapterDataList = courseSectionData.getClazzDetailChapterVO().getChapterItemVOList();
                    if (chapterDataList == null || chapterDataList.size() <= 0) {
                        sectionListErrorView.setCode("1001");
                        sectionListErrorView.setLoadStatus(LoadStatusType.ERROR);
                        return;
                    }
                    courseSectionList4ChapterAdapter.setParams(courseSectionData.getCounselorNumber(), mExtraCourseId);
                    courseSectionList4ChapterAdapter.notifyDataChange(chapterDataList);
                    // Expansion must follow notifyDataChange, because it works on the rows that
                    // call has just set.
                    preExpendChapterLessonIfNeeded();
                } else {
                    // The flat list is built by the helper from the user lessons and the stage
                    // study reports.
                    dataList = CourseSectionHelper.getCourseSectionList(courseSectionData.getUserLessons(), courseSectionData.getStageStudyReports());
                    if (dataList == null || dataList.size() <= 0) {
                        sectionListErrorView.setCode("1001");
                        sectionListErrorView.setLoadStatus(LoadStatusType.ERROR);
                        return;
                    }
                    courseSectionList4NormalAdapter.setParams(courseSectionData.getCounselorNumber(), mExtraCourseId);
                    courseSectionList4NormalAdapter.notifyDataChange(dataList);
                }
            }
            // The scroll is queued before isListBound is set, so an exception here leaves the list
            // unbound and shows 1004.
            scrollToAnchorPoint();
            isListBound = true;
        } catch (Exception e) {
            sectionListErrorView.setCode("1004");
            sectionListErrorView.setLoadStatus(LoadStatusType.ERROR);
            e.printStackTrace();
            Tracker.e(e);
        }
    }

    /**
     * Runs only after courseSectionData is assigned on the success path, so it is non-null here.
     */
    private void updateViewByLoadSuccess() {
        // Without a class object updateListView has already shown the error view.
        if (courseSectionData.getClazzVo() == null) {
            return;
        }
        String title = courseSectionData.getClazzVo().getClazzName();
        courseTitle.setText(title);
        sectionListHeaderView.setHeadTitle(title);
        courseTime.setText(courseSectionData.getClazzVo().getExpireTimeDesc());
        // Whether the add-WeChat entry shows depends on needShowAddWeChat, which reads the same
        // data.
        courseSectionTeacherListAdapter.setData(CourseSectionHelper.getTeacherInfoList(courseSectionData), needShowAddWeChat());
    }

    public void addWeChatFromClazzBefore(CourseSectionListActivity activity, boolean isFromCounselor) {
        // The helper gets the activity passed in for the runnable, while the flow itself runs
        // against this activity and its current data.
        CourseSectionHelper.addWeChatFromClazzBefore(CourseSectionListActivity.this, isFromCounselor, this.courseSectionData, new SaveAddWeChatStatusRunnable(activity));
    }

    /**
     * Shows LOADING only before the first accepted response or when offline. A reload with data
     * already bound keeps the old list visible while the presenter fetches.
     */
    @Override
    public void doLoadCourseData() {
        if (mExtraCourseId == null) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
            return;
        }
        if (courseSectionData == null || !NetworkUtils.isConnected(this)) {
            sectionListErrorView.setLoadStatus(LoadStatusType.LOADING);
        }
        presenter.doLoadCourseData();
    }

    public void followOpenId(int requestType) {
        CourseSectionHelper.followOpenId(this, requestType, this.courseSectionData);
    }

    @Override
    public String getClazzLessonNumber() {
        return clazzLessonNumber;
    }

    @Override
    public String getClazzNumber() {
        // This getter and the ones below return "" while the data or its class or course object is
        // missing.
        if (courseSectionData != null && courseSectionData.getClazzVo() != null) {
            return courseSectionData.getClazzVo().getClazzNumber();
        } else {
            return "";
        }
    }

    @Override
    public String getCourseId() {
        return mExtraCourseId;
    }

    @Override
    public String getCourseNumber() {
        if (courseSectionData != null && courseSectionData.getCourseBaseVo() != null) {
            return courseSectionData.getCourseBaseVo().getCourseNumber();
        } else {
            return "";
        }
    }

    @Override
    public CourseSectionListData getCourseSectionData() {
        return courseSectionData;
    }

    @Override
    public String getSubClazzNumber() {
        if (courseSectionData != null && courseSectionData.getClazzVo() != null) {
            return courseSectionData.getClazzVo().getSubclazzNumber();
        } else {
            return "";
        }
    }

    @Override
    public boolean isAms() {
        return isAms;
    }

    @Override
    public boolean isOutLineNumber() {
        return isOutLineNumber;
    }

    /**
     * All four conditions must hold: the counselor number is non-empty and not "0", the counselor
     * URL is non-empty, and the pref flag is true. The flag key is the counselor number joined
     * with the course id, so "12" and "C9" give "12C9". courseSectionData must be non-null.
     */
    public boolean needShowAddWeChat() {
        return !TextUtils.isEmpty(courseSectionData.getCounselorNumber())
                && !courseSectionData.getCounselorNumber().equals("0")
                && !TextUtils.isEmpty(courseSectionData.getCounselorUrl())
                && CommonPrefHelper.getInstance(this).getAddWeChatFlag(courseSectionData.getCounselorNumber() + mExtraCourseId);
    }

    @Override
    public void onBackPressed() {
        // The intent service is looked up on every back press, whichever branch runs.
        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(this);
        if (isFromPaySuccess) {
            isFromPaySuccess = false;
            intentService.skipToMainActivity(this, "main");
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The navigation entries are rebuilt on any configuration change. The orientation switch
        // below only logs.
        kingKongEntranceScrollView.reloadViews();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                MyLogger.w("onConfigurationChanged", "横屏");
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                MyLogger.w("onConfigurationChanged", "竖屏");
                break;
        }
    }

    @Override
    public void onCourseSectionListDataFail(String msg, int code) {
        BoughtCourseLog.apiError("/studyCenter/v1/user/clazz/detail", msg, code);
        sectionListErrorView.setCode(code);
        if (!NetworkUtils.isConnected(this)) {
            sectionListErrorView.setCode("1003");
            sectionListErrorView.setLoadStatus(LoadStatusType.NO_NETWORK);
        } else if (code == 330005) {
            sectionListErrorView.setBackMoney();
        } else if (code == 6) {
            // The activity finishes before the course detail page opens in its place.
            finish();
            CourserRouterService courserRouterService = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(this);
            if (courserRouterService != null) {
                courserRouterService.jumpCourseDetailActivity(this, mExtraCourseId, -1, 0, null, false, null, null, "CourseSectionList");
            }
        } else if (code == 330802) {
            sectionListErrorView.setCustomError(new DefaultErrorView.CustomErrorConfig(msg, String.valueOf(code), 0));
        } else {
            sectionListErrorView.setLoadStatus(LoadStatusType.ERROR);
        }
        HubbleEventUtils.courseSectionListRequestToHubble(this, false, String.valueOf(code));
    }

    @Override
    public void onCourseSectionListDataSuccess(CourseSectionListData courseSectionListData) {
        // A null response shows error 1001 and leaves the earlier data in place.
        if (courseSectionListData == null) {
            sectionListErrorView.setCode("1001");
            sectionListErrorView.setLoadStatus(LoadStatusType.ERROR);
            CourseSectionHelper.uploadLogan("data is null");
        } else {
            isChapter = courseSectionListData.isChapter();
            if (courseSectionListData.getCourseBaseVo() != null) {
                mBannerRender.setSubjectId(courseSectionListData.getCourseBaseVo().getSubjectId());
            }
            // A response with no course base is rejected unless it is chapter data.
            if (courseSectionListData.getCourseBaseVo() == null && !isChapter) {
                sectionListErrorView.setCode("1001");
                sectionListErrorView.setLoadStatus(LoadStatusType.ERROR);
                CourseSectionHelper.uploadLogan("data's list is null");
            } else {
                CourseSectionHelper.uploadLogan("data is success");
                courseSectionData = courseSectionListData;
                // Chapter responses never change isAms.
                if (!isChapter && courseSectionListData.getCourseBaseVo() != null) {
                    isAms = courseSectionData.getCourseBaseVo().isAms();
                }
                if (isFirst) {
                    initRecycleViewWhenCourseDataLoaded();
                    if (isLiveLink) {
                        // 跳到对应的课节
                        CourseSectionHelper.linkExecute(this, courseSectionListData, clazzLessonNumber);
                    }
                }
                // isFirst is cleared only after onCourseDataLoaded, so its first-only steps still
                // see true.
                onCourseDataLoaded();
                updateViewByLoadSuccess();
                isFirst = false;
                HubbleEventUtils.courseSectionListRequestToHubble(this, true, "0");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A failure to set up the status bar is reported, and the rest of onCreate still runs.
        super.onCreate(savedInstanceState);
        try {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor("#FFFFFF").fitsSystemWindows(true).statusBarDarkFont(true).init();
        } catch (Exception e) {
            BuglyUtil.postError(e);
        }
        // Injection must come before initView, which normalizes mExtraCourseId and passes it to
        // the banner renderer.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_course_section_list);
        initView();
        initData();
        // Runs after initView, so the tracker gets the normalized course id.
        initTimeTracker();
    }

    @Override
    protected void onDestroy() {
        GTLoganUtil.w("crash_location", getPageSimpleName() + " : before logic code");
        // Unregistering here mirrors the registration in initData, so the bus releases this
        // activity.
        EventBus.getDefault().unregister(this);
        HubbleEventUtils.destroyCourseSectionListData();
        presenter.destroy();
        if (timeSpentTracker != null) {
            getLifecycle().removeObserver(timeSpentTracker);
        }
        super.onDestroy();
        if (null != mBannerRender) {
            getLifecycle().removeObserver(mBannerRender);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(WeChatSharedEvent event) {
        if (event != null) {
            ToastManager.getInstance().showToastCenter(this, "分享成功");
        }
    }

    @Override
    public void onMenuMoreClick() {
        presenter.onMenuMoreClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 曝光结束
        HubbleEventUtils.onSectionListDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from the stopped state refetches, and doLoadCourseData keeps the current
        // list on screen while it does.
        doLoadCourseData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 曝光
        SectionListTracker.onCreateShow(isAms, mExtraCourseId);
    }

    public void operateFreeze(int freezeFlag) {
        // The presenter is null only before initData has run.
        if (presenter != null) {
            presenter.operateFreeze(freezeFlag);
        }
    }

    /**
     * Stores the flag under the counselor-plus-course key, then rebuilds the teacher row with
     * false passed for the add-WeChat entry. The AMS adapter also gets the counselor number.
     */
    public void saveAddWeChatStatus() {
        if (courseSectionData == null) return;
        CommonPrefHelper.getInstance(this).setAddWeChatFlag(courseSectionData.getCounselorNumber() + mExtraCourseId);
        courseSectionTeacherListAdapter.setData(CourseSectionHelper.getTeacherInfoList(courseSectionData), false);
        if (isAms) {
            courseSectionList4HermesAdapter.setTeacherInfo(courseSectionData.getCounselorNumber());
        }
    }

    public void setClazzLessonNumber(String clazzLessonNumber) {
        // A plain lesson number clears isOutLineNumber.
        setClazzLessonNumber(clazzLessonNumber, false);
    }

    @Override
    public void showCancelOrderDialog(UserLesson lesson) {
        // The first action and the dismiss callback do nothing. Only the confirm action sends the
        // cancel request with the lesson, class and outline numbers.
        GTUIDialog.Companion.showDoubleAction(getSupportFragmentManager(),
            "是否取消该课节的预约？",
            "",
            "",
            "取消",
            dialog -> {
                return null;
            },
            "确认",
            dialog -> {
                BoughtCourserApiService apiService = APIFactory.Companion.getApiService(BoughtCourserApiService.class);
                HashMap<String, Object> params = new HashMap<>();
                params.put("clazzLessonNumber", lesson.getClazzLessonNumber());
                params.put("clazzNumber", lesson.getClazzNumber());
                final String outLineNumber = lesson.getOutlineNumber();
                params.put("outlineNumber", outLineNumber);
                // The request runs on the IO thread and delivers its result on the main thread.
                apiService.cancelOrder(params)
                    .compose(TransformHelper.observableIO2Main(SPHelper.context))
                    .subscribe(new BaseObserver<TriadCancelOrderData>() {
                        @Override
                        public boolean onFailure(@NonNull Throwable e, @NonNull String message, int code) {
                            ToastManager.getInstance().showToastCenter(SPHelper.context, "取消预约失败");
                            // After the toast, failure handling is passed on to BaseObserver.
                            return super.onFailure(e, message, code);
                        }

                        @Override
                        public void onSuccess(TriadCancelOrderData resp) {
                            super.onSuccess(resp);
                            if (resp.getSuccess()) {
                                ToastManager.getInstance().showToastCenter(SPHelper.context, "取消预约成功");
                                // On success the outline number replaces clazzLessonNumber with
                                // the outline flag set, and the list reloads.
                                setClazzLessonNumber(outLineNumber, true);
                                doLoadCourseData();
                            } else {
                                ToastManager.getInstance().showToastCenter(SPHelper.context, "取消预约失败");
                            }
                        }
                    });
                return null;
            },
            false,
            dialog -> {
                return null;
            }
        );
    }

    public void showNavigationFloatBtn() {
        if (!isAms) {
            // Posting waits for layout, so the heights read below are measured. The top margin is
            // the app bar height plus the header height minus 12dp, for example 600 + 150 − 36 =
            // 714px at 3x density.
            ivSectionNavigation.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSectionNavigation.getLayoutParams();
                    layoutParams.topMargin = appBarLayout.getHeight() + sectionListHeaderView.getHeight() - DisplayUtils.dp2px(getBaseContext(), 12f);
                    ivSectionNavigation.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void setClazzLessonNumber(String clazzLessonNumber, boolean isOutLineNumber) {
        this.clazzLessonNumber = clazzLessonNumber;
        this.isOutLineNumber = isOutLineNumber;
    }

    /**
     * Holds the activity through a weak reference so a pending add-WeChat flow does not keep it
     * alive. run does nothing once the activity is gone or finishing.
     */
    private static class SaveAddWeChatStatusRunnable implements Runnable {
        private final WeakReference<CourseSectionListActivity> activityWeakReference;

        SaveAddWeChatStatusRunnable(CourseSectionListActivity courseSectionDetailActivity) {
            this.activityWeakReference = new WeakReference<>(courseSectionDetailActivity);
        }

        @Override
        public void run() {
            final CourseSectionListActivity activity = activityWeakReference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.saveAddWeChatStatus();
            }
        }
    }
}
