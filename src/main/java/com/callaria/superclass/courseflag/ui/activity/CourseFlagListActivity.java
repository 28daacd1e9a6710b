/*
 * Shows one lecture's course flags, either marks or courseware, and reloads them from the server
 * on every resume. The user can play the video at a flag, open its images in a browser screen, or
 * switch to edit mode to select flags and delete them. The adapter's mSelectedSet holds the
 * selected positions. The select-all handler, the adapter's onSelectedFlag callback and
 * clearAllSelectedFlag keep the select-all view and the delete button in step with that set.
 * Deleting sends the selected flags' mark times and then removes those rows locally. A
 * TimeSpentTracker, registered as a lifecycle observer, records how long the page is open.
 */
package com.callaria.superclass.courseflag.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.LiveUtil;
import com.callaria.superclass.common.util.TimeSpentTracker;
import com.callaria.superclass.courseflag.bean.CourseFlagData;
import com.callaria.superclass.courseflag.bean.ExerciseThumbnail;
import com.callaria.superclass.courseflag.ui.adapter.CourseFlagAdapter;
import com.callaria.superclass.network.BoughtCourserApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Route(path = "/courseflag/CourseFlagListActivity")
public class CourseFlagListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; callers must put their values under these exact names.
     */
    public static final String LECTURE_ID = "lecture_id";
    public static final String COURSE_ID = "course_id";
    public static final String TYPE = "type";
    public static final String BIND_TYPE = "bind_type";
    public static final String IS_SINGLE_SECTION = "is_single_section";

    /**
     * Values of the TYPE extra; onCreate falls back to TYPE_COURSE_WARE when the extra is absent.
     */
    public static final int TYPE_MARK = 1;
    public static final int TYPE_COURSE_WARE = 2;

    /**
     * Sent as clazzLessonNumber and clazzNumber in both the list and delete requests; either is
     * null if its extra was not supplied.
     */
    String mLectureId, mCourseId;

    /**
     * Sent as the request's type and also chooses the title, the time-spent tracker name and
     * whether mark analytics fire on resume.
     */
    int mFlagType;

    /**
     * Not used by this screen itself; only passed on to CourseFlagBrowserActivity and LiveUtil
     * when a flag is opened or played.
     */
    private int bindType;
    private boolean isSingleSection;

    private CourseFlagAdapter mCourseFlagAdapter;

    /**
     * 顶部导航Bar
     */
    private HeadBar mHeaderBar;

    /**
     * 删除状态下子View
     */
    private View mRlDeleteContainer;
    /**
     * 全选View
     */
    private TextView mTvSelectedAll;

    /**
     * Delete button: enabled only while at least one flag is selected, and its text then carries
     * the selected count.
     */
    private TextView mTvSelectedContent;

    private RecyclerView mRvCourseFlag;

    /**
     * The header's right text view, which toggles edit mode; hidden whenever the list is empty or
     * fails to load.
     */
    private TextView mTvEditButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);

        Intent intent = getIntent();
        mLectureId = intent.getStringExtra(LECTURE_ID);
        mCourseId = intent.getStringExtra(COURSE_ID);
        mFlagType = intent.getIntExtra(TYPE, TYPE_COURSE_WARE);
        bindType = intent.getIntExtra(BIND_TYPE, 0);
        isSingleSection = intent.getBooleanExtra(IS_SINGLE_SECTION, false);
        setContentView(R.layout.activity_course_flag_list);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        ARouter.getInstance().inject(this);
        // The same map is handed to TimeSpentTracker. initData must run first because it fills the
        // tracker name and id checked below.
        Map<String, Object> elementParams = new HashMap<>();
        elementParams.put("clazzlesson_number", mLectureId);
        elementParams.put("terminal_device", "app");
        initData(elementParams);
        // The tracker is built only when initData set both strings, which happens for TYPE_MARK
        // and TYPE_COURSE_WARE.
        if (!mTimeSpentName.isEmpty() && !mTrackerId.isEmpty()) {
            timeSpentTracker = new TimeSpentTracker(mTimeSpentName, elementParams, mTrackerId);
        }
        // Kept so onDestroy removes the observer from the same lifecycle it was added to.
        lifecycleOwner = this;
        getLifecycle().addObserver(timeSpentTracker);


        mRlDeleteContainer = findViewById(R.id.section_flag_delete_container);
        mTvSelectedContent = findViewById(R.id.tv_section_delete_content_view);
        mTvSelectedContent.setOnClickListener(this);

        mRvCourseFlag = findViewById(R.id.rv_section_detail_flag);

        mHeaderBar = findViewById(R.id.section_flag_header_bar);
        mHeaderBar.setTitle(mFlagType == TYPE_MARK ? "标记" : "课件");
        if (mFlagType == TYPE_COURSE_WARE) {
            mHeaderBar.setRightButtonType(0);
        }

        mTvEditButton = mHeaderBar.getRightTextView();
        // Starts black to match the non-edit state that setOperateStatus restores.
        mTvEditButton.setTextColor(getResources().getColor(R.color.black));
        mTvEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOperateStatus();
            }
        });

        mTvSelectedAll = findViewById(R.id.tv_flag_select_all_view);
        mTvSelectedAll.setOnClickListener(this);

        setupErrorView((RelativeLayout) findViewById(R.id.course_flag_list_container),
                DisplayUtils.dip2px(64));

        // Must run after the views are looked up, because it binds the adapter to mRvCourseFlag.
        initCourseFlagView();
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open confirmation dialog so that its window is not left attached to a
        // destroyed activity.
        if (detleteDialog != null && detleteDialog.isShowing()) {
            detleteDialog.dismiss();
            detleteDialog = null;
        }
        lifecycleOwner.getLifecycle().removeObserver(timeSpentTracker);
        super.onDestroy();
    }

    /**
     * Refresh requests from the base activity reuse the normal list request.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        getCourseFlagList();
    }

    private TimeSpentTracker timeSpentTracker;
    private LifecycleOwner lifecycleOwner;
    private String mTimeSpentName = "";
    private String mTrackerId = "";

    /**
     * Picks the tracker name and id from mFlagType. Any other type leaves both empty, so no
     * tracker is built. The map argument is not read here.
     */
    private void initData(Map<String, Object> elementParams) {
        if (mFlagType == TYPE_MARK) {
            mTimeSpentName = "课堂标记页停留时长";
            mTrackerId = "15315349509597184";
        } else if (mFlagType == TYPE_COURSE_WARE) {
            mTimeSpentName = "本讲课件页停留时长";
            mTrackerId = "15315343805343744";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is fetched on every resume rather than only in onCreate, so returning from the
        // browser or playback shows current data.
        getCourseFlagList();

        if (mFlagType == TYPE_MARK) {
            HubbleEventUtils.onMarkListActivityCreate(mCourseId);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_flag_select_all_view) { // 全选or清除所有选择(标记)
            HashSet<Integer> selectedSet = mCourseFlagAdapter.mSelectedSet;
            // Toggles the selection. If every row is already selected, selection is cleared.
            // Otherwise every position from 0 to count-1 is added; for example, with 5 rows and 2
            // selected, the set becomes {0..4} and the label shows 5. With 0 rows, size 0 equals
            // count 0, so the clear branch runs.
            if (selectedSet.size() == mCourseFlagAdapter.getItemCount()) { // 已全选的情况
                clearAllSelectedFlag();
            } else {
                for (int i = 0; i < mCourseFlagAdapter.getItemCount(); i++) {
                    selectedSet.add(i);
                }
                mTvSelectedAll.setSelected(true);
                mTvSelectedContent.setEnabled(true);
                mTvSelectedContent.setText(String.format("删除标记(%d)", selectedSet.size()));
            }
            // Rows redraw their checked state from mSelectedSet, so they need a full refresh after
            // the set changes in bulk.
            mCourseFlagAdapter.notifyDataSetChanged();

        } else if (viewId == R.id.tv_section_delete_content_view) { // 删除
            showDeleteDialog();
        }
    }

    private void initCourseFlagView() {
        mCourseFlagAdapter = new CourseFlagAdapter(new CourseFlagAdapter.CourseFlagListener() {
            @Override
            public void onCoursePlay(CourseFlagData.CourseFlag courseFlag) {
                playFlag(courseFlag);
            }

            @Override
            public void onImageBrowser(CourseFlagData.CourseFlag courseFlag) {
                // Passes the whole list and the tapped flag's index. indexOf compares with equals
                // and gives -1 if the flag is not found.
                CourseFlagBrowserActivity.launch(CourseFlagListActivity.this,
                        mCourseFlagAdapter.getCourseFlagList(), mCourseFlagAdapter.getCourseFlagList().indexOf(courseFlag),
                        mFlagType, bindType, isSingleSection, mLectureId);
            }

            @Override
            public void onSelectedFlag(HashSet<Integer> selectedSet, int pos) {
                // Called after the adapter changes a single position. Select-all lights up only
                // when the selected count equals the row count, and the delete button is disabled
                // again once the set is empty.
                mTvSelectedAll.setSelected(selectedSet.size() == mCourseFlagAdapter.getItemCount());
                if (selectedSet.size() != 0) {
                    mTvSelectedContent.setEnabled(true);
                    mTvSelectedContent.setText(String.format("删除标记(%d)", selectedSet.size()));
                } else {
                    mTvSelectedContent.setEnabled(false);
                    mTvSelectedContent.setText("删除标记");
                }
            }
        });

        mCourseFlagAdapter.setFlagType(mFlagType);

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvCourseFlag.setLayoutManager(linearLayoutManager);

        mRvCourseFlag.setHasFixedSize(true);
        mRvCourseFlag.setAdapter(mCourseFlagAdapter);
    }

    private void getCourseFlagList() {
        // A signed-out user gets no request, so the current list and views stay unchanged.
        if (!SignInUser.getInstance().isSignIn()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("sid", SignInUser.getInstance().getSessionId());
        map.put("type", String.valueOf(mFlagType));
        map.put("clazzNumber", mCourseId);
        // Requests up to 1001 flags in one page; no further pages are ever fetched.
        map.put("pageSize", "1001");
        map.put("clazzLessonNumber", mLectureId);
        APIFactory.Companion.getApiService(BoughtCourserApiService.class)
                .getCourseLectureFlagFlagList(map)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<CourseFlagData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String apiErrorCode, int code) {
                        // When the base observer reports that it handled the error, this returns
                        // early. Otherwise it shows the network error view and hides the edit
                        // button so edit mode can't be entered on a failed list.
                        if (super.onFailure(e, apiErrorCode, code)) {
                            return true;
                        }
                        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable, R.drawable.no_search,
                                R.string.view_shared_errorview_message_error);
                        mTvEditButton.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public void onSuccess(@NonNull CourseFlagData courseFlagData) {
                        super.onSuccess(courseFlagData);
                        hideErrorView();

                        mCourseFlagAdapter.notifyDataChange(courseFlagData.getCourseFlags());

                        // The empty state is decided from the adapter's count after
                        // notifyDataChange has replaced its data.
                        if (mCourseFlagAdapter.getItemCount() > 0) {
                            hideErrorView();
                            mTvEditButton.setVisibility(View.VISIBLE);
                        } else {
                            setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.no_search,
                                    R.string.main_tip_empty);
                            mTvEditButton.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void playFlag(CourseFlagData.CourseFlag courseFlag) {
        // Playback starts three units before the mark, in the same unit as markTime. For example,
        // "125" gives 122, and "2" gives -1, which is then clamped to 0. parseLong throws if
        // markTime is not numeric, and that happens before the null check below.
        long time = Long.parseLong(courseFlag.getMarkTime()) - 3;
        CourseFlagData.CourseFlagDetail courseFlagDetail = courseFlag.getFlagVideoInfo();
        if (courseFlagDetail == null) {
            return;
        }
        LiveBackService liveBackService = (LiveBackService) ARouter.getInstance()
                .build("/gt_live/live_back_service")
                .navigation(this);
        // A video flag first tries LiveUtil's playback room. Only if that returns false does it
        // fall back to playLiveVideo. Other flags replay online using the flag's sessionId.
        if (courseFlagDetail.isVideo()) {
            if (time < 0) {
                time = 0L;
            }
            if (!LiveUtil.enteredPlaybackRoomForVideo(this, bindType, courseFlagDetail.lesson_id, "0",
                    isSingleSection, time)) {
                liveBackService.playLiveVideo(this, courseFlagDetail.lesson_id, time);
            }
        } else {
            if (time < 0) {
                time = 0L;
            }
            liveBackService.playbackOnline(this, courseFlagDetail.lesson_id, courseFlag.sessionId, time);
        }
        // A null course id is reported as an empty string.
        Tracker.d("标记点击播放按钮").withString("clazz_number", mCourseId != null ? mCourseId : "").track("10260811286079488");
    }

    private void setOperateStatus() {
        // Toggles the adapter, then reads isEdit to set the button label, its color and whether
        // the delete bar shows. Leaving edit mode also clears the selection.
        mCourseFlagAdapter.edit();
        if (mCourseFlagAdapter.isEdit()) {
            mTvEditButton.setText("完成");
            mTvEditButton.setTextColor(getResources().getColor(R.color.red));
            mRlDeleteContainer.setVisibility(View.VISIBLE);
        } else {
            mTvEditButton.setText("管理");
            mTvEditButton.setTextColor(getResources().getColor(R.color.black));
            mRlDeleteContainer.setVisibility(View.GONE);
            clearAllSelectedFlag();
        }
    }

    /**
     * Kept in a field so onDestroy can dismiss it.
     */
    Dialog detleteDialog = null;

    private void showDeleteDialog() {
        // Shows no dialog while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        detleteDialog = DialogUtils.dialogMessage(this
                , "提示", "是否删除选中内容?"
                , "确认删除", "取消"
                , new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        if (type == CommonDialog.CommonDialogClickType.Ok) {
                            // 数据上报
                            reportDeleteFlag();
                            // 删除请求
                            List<CourseFlagData.CourseFlag> needDeleteFlag = new ArrayList<>();
                            // Selected positions are turned into flag objects now, while they
                            // still match the adapter's list. The order follows HashSet iteration,
                            // not row order.
                            for (int index : mCourseFlagAdapter.mSelectedSet) {
                                needDeleteFlag.add(mCourseFlagAdapter.getCourseFlagList().get(index));
                            }
                            Map<String, String> params = new HashMap<>();
                            // sid is added only for a signed-in user; the other parameters are
                            // always sent.
                            if (SignInUser.getInstance().isSignIn()) {
                                params.put("sid", SignInUser.getInstance().getSessionId());
                            }
                            params.put("isFromPC", "false");
                            params.put("clazzNumber", mCourseId);
                            params.put("clazzLessonNumber", mLectureId);
                            // Flags are identified to the server by their mark times, joined with
                            // commas.
                            params.put("dotIdList", getCourseFlagsId(needDeleteFlag));
                            APIFactory.Companion.getApiService(BoughtCourserApiService.class)
                                    .deteleCourseFlag(params)
                                    .compose(TransformHelper.observableIO2Main(CourseFlagListActivity.this))
                                    .subscribe(new BaseObserver<ExerciseThumbnail>() {
                                                   @Override
                                                   public boolean onFailure(@NonNull Throwable e, @NonNull String apiErrorCode, int code) {
                                                       if (super.onFailure(e, apiErrorCode, code)) {
                                                           return true;
                                                       }
                                                       showToast(getResources().getString(R.string.str_delete_failure), ToastManager.TOAST_TYPE.ERROR);
                                                       return false;
                                                   }

                                                   @Override
                                                   public void onSuccess(@NonNull ExerciseThumbnail exerciseThumbnail) {
                                                       super.onSuccess(exerciseThumbnail);
                                                       showToast(getResources().getString(R.string.str_delete_success), ToastManager.TOAST_TYPE.DEFAULT);
                                                       // 更新列表
                                                       mCourseFlagAdapter.removeSelectedItem();

                                                       if (mCourseFlagAdapter.getItemCount() == 0) {
                                                           setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.no_search,
                                                                   R.string.main_tip_empty);
                                                           mHeaderBar.setRightButtonType(0);
                                                       }
                                                       clearAllSelectedFlag(); // 重置所有选择item
                                                   }
                                               }
                                    );
                        }
                    }

                });
    }

    /**
     * Joins each flag's markTime with commas and no trailing comma, so mark times 10, 25 and 40
     * give "10,25,40". An empty list returns null rather than an empty string.
     */
    public String getCourseFlagsId(List<CourseFlagData.CourseFlag> selectedSet) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<CourseFlagData.CourseFlag> iterator = selectedSet.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        while (iterator.hasNext()) {
            stringBuilder.append(iterator.next().getMarkTime());
            if (iterator.hasNext()) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Reports the deletion with the lesson number and the current user id.
     */
    private void reportDeleteFlag() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clazz_lesson_number", mLectureId);
        params.put("user_number", SignInUser.getInstance().getUserId());
        HubbleStatisticsUtils.onEvent(this, "34878512", params);
    }

    /**
     * Resets the selected positions and both delete controls. It does not redraw the rows itself;
     * the select-all handler calls notifyDataSetChanged after it.
     */
    private void clearAllSelectedFlag() {
        mCourseFlagAdapter.mSelectedSet.clear();
        mTvSelectedAll.setSelected(false);
        mTvSelectedContent.setEnabled(false);
        mTvSelectedContent.setText("删除标记");
    }
}
