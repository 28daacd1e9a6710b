/*
 * Shows a course's finished downloads grouped by lecture. The user can play a lecture, resume its
 * unfinished parts, or delete lectures one at a time by long press or as a batch in selection
 * mode. Every reload goes through notifyAdapterRunnable on a main-looper handler: it queries the
 * store again, sorts the rows by lecture index and rebuilds the list of distinct lecture ids that
 * select-all uses. Event subscribers, deletions and onNewIntent all post that runnable. Batch
 * deletes run DeleteLecturesTask on the DB thread, and that task posts its result and the refresh
 * back through getHandler.
 */
package com.callaria.superclass.offline.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.FileHandler;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.adapter.LectureDownloadedAdapter;
import com.callaria.superclass.offline.event.ReloadDataEvent;
import com.callaria.superclass.offline.logic.ClazzRightManager;
import com.callaria.superclass.offline.logic.manager.DownloadStatisticsManager;
import com.callaria.superclass.offline.logic.status.RecordDownloadStatus;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.offline.utils.OfflineCourseLog;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;
import com.callaria.superclass.router.event.DownloadEvent;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LectureDownloadedActivity extends BaseActivity implements View.OnClickListener {
    public static final String CLASS_NUMBER = "class_number";
    public static final String SUB_CLASS_NUMBER = "sub_class_number";
    // 是不是高途的课程
    public static final String IS_VALDENIX = "is_valdenix";
    public static final String COURSE_ID = "COURSE_ID";// 课程ID
    public static final String COURSE_TITLE = "COURSE_TITLE"; // 课程标题
    /**
     * Request code that makes checkStoragePermissionBeforeAction open the batch delete dialog.
     */
    private static final int PERMISSION_STORAGE_CODE_DELETE = 0xAC;

    private TextView deleteContentView;
    private View deleteContainer;
    private Button loadMoreView;
    private HeadBar headBar;
    private TextView editView;
    private TextView allSelectView;
    private LectureDownloadedAdapter adapter;
    private View mHeaderDivider;
    /**
     * Bound to the main looper, so runnables posted from the DB thread or from event callbacks
     * update views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String courseId;// 课程id
    private String courseTitle;
    private String classNumber;
    private String subClassNumber;
    /**
     * Row count from the last non-empty load. If the next load has fewer rows, selection mode is
     * exited.
     */
    private int preDownloadCount;
    private boolean isSelectItemView;
    /**
     * Number of distinct lecture ids from the last load; a selection of exactly this size counts
     * as all selected.
     */
    private int lectureNum;
    private Dialog customeDialog;
    /**
     * Starts as true, the same default onCreate uses when reading the intent.
     */
    private boolean isValdenix = true;
    /**
     * Replaced by whatever list the adapter reports, so it can become null;
     * deleteVideoByLectureIdList ignores a null or empty list.
     */
    private List<String> selectLectureIdList = new ArrayList<>();
    /**
     * True when the selection covers every lecture. The select-all button then clears the
     * selection instead of selecting everything.
     */
    private boolean canDeleteAll;
    private List<DownloadInfo> downloadInfos;
    private View downloadOtherContainer;
    /**
     * Distinct lecture ids in lecture-index order. Each refresh rebuilds it, and select-all passes
     * it to the adapter.
     */
    private List<String> lectureIdList = new ArrayList<>();
    /**
     * Filled for the course in onCreate; hasRights is checked before a tapped lecture is opened.
     */
    private ClazzRightManager videoRightManager = new ClazzRightManager();

    /**
     * Adapter callback; every selection change goes through refreshSelectStatus.
     */
    private OnSelectClickListener onSelectClickListener = new OnSelectClickListener() {
        @Override
        public void onCourseIdSelect(List<String> list) {
            refreshSelectStatus(list);
        }
    };

    /**
     * Request code that makes checkStoragePermissionBeforeAction play or resume the given lecture.
     */
    private static final int PERMISSION_STORAGE_CODE_SINGLE_DOWNLOAD = 0xAB;

    /**
     * Checks the lecture's video rights, then acts according to the request code. A non-null
     * holder without rights stops here and nothing is shown. The batch delete passes null and so
     * skips the rights check.
     */
    private void checkStoragePermissionBeforeAction(DownloadInfoHolder downloadInfo, int requestCode) {
        if (downloadInfo != null) {
            if (!videoRightManager.hasRights(this, downloadInfo.getLectureId())) {
                return;
            }
        }
        switch (requestCode) {
            case PERMISSION_STORAGE_CODE_SINGLE_DOWNLOAD:
                downloadSingleCourse(downloadInfo);
                break;
            case PERMISSION_STORAGE_CODE_DELETE:
                showDeleteDialog();
                // The refresh is scheduled 500 ms later whether or not the user confirms the
                // dialog.
                handler.postDelayed(notifyAdapterRunnable, 500);
        }
    }

    /**
     * Deletes one lecture's records, clears its download and deletes its files asynchronously
     * through FileHandler. With isShowTips false nothing is shown and the download service is not
     * restarted, because both happen inside the callback.
     */
    private void deleteVideoById(String lectureId, boolean isShowTips) {
        List<DownloadInfo> downloadLists = DataSet.getDownloadByLectureId(lectureId);
        // A null lookup returns without deleting anything and without any message.
        if (downloadLists == null) {
            return;
        } else if (!DataSet.deleteDownloadByLectureId(this, lectureId)) {
            if (isShowTips) {
                showToast(R.string.download_delete_failed_tip, ToastManager.TOAST_TYPE.ERROR);
            }
            return;
        }

        // Posted only after a successful DB delete; status 0 is not one the subscriber below
        // refreshes on.
        DownloadEvent downloadEvent = DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 0);
        EventBus.getDefault().post(downloadEvent);

        DownloadHelper.clearDownload(this, downloadLists);
        FileHandler.getInstance().deleteFiles(DownloadHelper.getDownloadPaths(downloadLists),
                new FileHandler.IFileHandlerCallback() {
                    @Override
                    public void onHandleCompleted() {
                        if (!isShowTips) {
                            return;
                        }
                        showToast("已取消下载", ToastManager.TOAST_TYPE.DONE);

                        // When the combined status of the deleted rows is 2, the service is
                        // started with 1003 and then 1002, as the batch result task also does.
                        if (DownloadHelper.getDownloadsStatus(downloadLists) == 2) {
                            DownloadManagerService.startDownloadService(LectureDownloadedActivity.this, 1003);
                            DownloadManagerService.startDownloadService(LectureDownloadedActivity.this, 1002);
                        }
                    }
                });
    }

    /**
     * Shows a blocking progress dialog, records the start of the batch statistic, then runs
     * DeleteLecturesTask on the DB thread. DeleteLecturesResultTask later dismisses the dialog and
     * reports the status and count. A null or empty list does nothing, and no dialog appears.
     */
    private void deleteVideoByLectureIdList(List<String> lectureIdList, boolean isShowTips) {
        if (lectureIdList != null && lectureIdList.size() > 0) {
            DialogManager.getInstance(this).showDialog(true, "删除中...");
            DownloadStatisticsManager.getInstance().recordDeleteMultiple();

            // A new list for each batch; the worker fills it and the result task reads it.
            final List<DownloadInfo> deletedInfos = new ArrayList<>();
            ThreadManager.getInstance().post(ThreadManager.ThreadType.DB, new DeleteLecturesTask(
                    LectureDownloadedActivity.this, lectureIdList, deletedInfos, isShowTips));
        }
    }

    /**
     * Opens a fully downloaded lecture (status 8) in a player, or otherwise resumes its unfinished
     * parts. For status 8 the files are checked first. If they are missing, the lecture is deleted
     * without messages and the list is refreshed.
     */
    private void downloadSingleCourse(DownloadInfoHolder downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        List<DownloadInfo> downloadInfos = downloadInfo.mDownloadInfos;
        if (downloadInfo.getStatus() == 8) {
            DownloadStatisticsManager.reportCheckFile(RecordDownloadStatus.RECORD_INIT, "");
            if (DownloadHelper.checkedDownloadFilesExist(downloadInfos)) {
                // Video type 0 sends only the first playable row, as JSON, to the course provider.
                // Any other type sends all playable rows, but only after isRightPlaybackFiles
                // accepts them.
                if (downloadInfo.getVideoType() == 0) {
                    DownloadInfo info = getDownloadInfo(downloadInfo);
                    if (info == null) {
                        DownloadStatisticsManager.reportCheckFile(RecordDownloadStatus.RECORD_FAIL, "info is null");
                        return;
                    }
                    String jsonStr = new Gson().toJson(info);
                    CourserRouterService provider = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(this);
                    // If the router returns no provider, only a failure status is reported and
                    // nothing opens.
                    if (provider != null) {
                        DownloadStatisticsManager.reportCheckFile(RecordDownloadStatus.RECORD_SUCCESS, "videoType is gt");
                        provider.navigateToVideoPlayBackWithDownInfo(this, jsonStr);
                    } else {
                        DownloadStatisticsManager.reportCheckFile(RecordDownloadStatus.RECORD_FAIL, "service is null");
                    }
                } else {
                    List<DownloadInfo> infos = downloadInfo.getPlayDownloadInfos();
                    String json = new Gson().toJson(infos);
                    boolean isRight = downloadInfo.isRightPlaybackFiles(downloadInfos);
                    if (isRight) {
                        DownloadStatisticsManager.reportCheckFile(RecordDownloadStatus.RECORD_SUCCESS, "isGTCourse:" + downloadInfo.isValdenixCourse());
                        LiveBackService liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation();
                        // isValdenixCourse decides which of the two offline playback entry points
                        // receives the JSON.
                        if (downloadInfo.isValdenixCourse()) {
                            writeLog("进入回放教室-缓存离线教室", "downloadInfo", downloadInfos);
                            liveBackService.seeLocalVideoByZenbeRix(this, downloadInfo.getLectureId(), "", json, 0L);
                        } else {
                            writeLog("进入Gsx回放教室-缓存离线教室", "downloadInfos", downloadInfos);
                            liveBackService.playOfflineByGsx(this, json);
                        }
                    } else {
                        DownloadStatisticsManager.reportCheckFile(RecordDownloadStatus.RECORD_FAIL, "isRightPlaybackFiles fail");
                        // When the rows exist but fail validation, a failure dialog that cannot be
                        // cancelled is shown; nothing is deleted.
                        showDialog();
                    }
                }
            } else {
                DownloadStatisticsManager.reportCheckFile(RecordDownloadStatus.RECORD_FAIL, "file is delete");
                ToastManager.getInstance().showToastCenter(this, "视频文件已删除，请重新下载");
                // Deletes without messages, so its callback shows no toast and does not restart
                // the service.
                deleteVideoById(downloadInfo.getLectureId(), false);
                // The status-8 event makes onEvent post a refresh right away, and the delayed post
                // refreshes the list again a second later.
                EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 8));
                handler.postDelayed(notifyAdapterRunnable, 1000);
            }
        } else {
            // Resuming needs a network connection; when offline, a toast is shown and nothing is
            // started.
            if (!NetworkUtils.isConnected(this)) {
                ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available);
                return;
            }

            // Only parts not already at status 8 are restarted, each with 1001; for example, parts
            // with statuses 8, 8 and 4 start one download.
            for (DownloadInfo downloadInfo1 : downloadInfos) {
                if (downloadInfo1.getStatus() != 8) {
                    DownloadManagerService.startDownloadService(this, downloadInfo1, 1001);
                }
            }
        }
    }

    /**
     * Returns the first playable row, or null when the holder is null or has no playable rows.
     */
    private DownloadInfo getDownloadInfo(DownloadInfoHolder downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        DownloadInfo info = null;
        List<DownloadInfo> infos = downloadInfo.getPlayDownloadInfos();
        if (infos != null && infos.size() > 0) {
            info = infos.get(0);
        }
        return info;
    }

    /**
     * Package-private so DeleteLecturesTask can post its result and the refresh to the main
     * thread.
     */
    Handler getHandler() {
        return handler;
    }

    Runnable getNotifyAdapterRunnable() {
        return notifyAdapterRunnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_lecturedownloadedactivity);
        // The extras are read first because the rights pull and every refresh depend on courseId.
        this.courseId = getIntent().getStringExtra(COURSE_ID);
        this.courseTitle = getIntent().getStringExtra(COURSE_TITLE);
        this.classNumber = getIntent().getStringExtra(CLASS_NUMBER);
        this.subClassNumber = getIntent().getStringExtra(SUB_CLASS_NUMBER);
        this.isValdenix = getIntent().getBooleanExtra(IS_VALDENIX, true);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        videoRightManager.pullVideoRightList(this, courseId);
        initViews();
        // Posted instead of called, so the first load runs after onCreate returns, when the views
        // and adapter from initViews already exist.
        handler.post(notifyAdapterRunnable);
    }

    private void initViews() {
        View emptyView = findViewById(R.id.lecturedownload_empty_view);
        setupErrorView((RelativeLayout) emptyView, 0);
        mHeaderDivider = findViewById(R.id.header_divider);
        headBar = findViewById(R.id.lecturedownload_headbar);
        headBar.setDividerVisibility(View.GONE);
        editView = headBar.getRightTextView();
        editView.setTextColor(Color.parseColor("#FF1E45"));
        setHeaderDividerHeight();
        deleteContainer = findViewById(R.id.coursedownloadfragment_delete_container);
        deleteContentView = findViewById(R.id.coursedownloadfragment_delete_content_view);
        deleteContainer.setOnClickListener(this);
        loadMoreView = findViewById(R.id.coursedownloadfragment_load_more_view);
        downloadOtherContainer = findViewById(R.id.coursedownloadfragment_bottom_container);
        loadMoreView.setOnClickListener(this);

        allSelectView = findViewById(R.id.coursedownloadfragment_select_all_view);
        allSelectView.setOnClickListener(this);
        adapter = new LectureDownloadedAdapter(this);
        adapter.setOnSelectClickListener(onSelectClickListener);
        ListView listView = findViewById(R.id.lecturedownload_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DownloadInfoHolder downloadInfo = (DownloadInfoHolder) parent.getAdapter().getItem(position);
                // A null item is ignored.
                if (downloadInfo == null) {
                    return;
                }

                writeLog("onItemClick LectureId = " + downloadInfo.getLectureId(), "DownloadInfoHolder", downloadInfo);
                // In selection mode a tap passes the lecture id to the adapter's selection.
                // Otherwise the tap goes through the rights check and then plays or resumes the
                // lecture.
                if (isSelectItemView) {
                    if (adapter != null) {
                        adapter.setSelectLectureId(downloadInfo.getLectureId());
                    }
                } else {
                    checkStoragePermissionBeforeAction(downloadInfo, PERMISSION_STORAGE_CODE_SINGLE_DOWNLOAD);
                }
            }
        });

        // A long press deletes one lecture after the user confirms, and it does not go through the
        // rights check that taps use.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                HubbleStatisticsUtils.onEvent(LectureDownloadedActivity.this, "30149205");
                final DownloadInfoHolder pressedHolder = adapter.getItem(position);
                customeDialog = DialogUtils.dialogMessage(LectureDownloadedActivity.this, "提示",
                        "是否删除选中内容?", "确认删除", "取消", new CommonDialog.OnCommonDialogClickListener() {
                            @Override
                            public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                                if (commonDialogClickType == CommonDialog.CommonDialogClickType.Ok) {
                                    HubbleStatisticsUtils.onEvent(LectureDownloadedActivity.this, "30149238");
                                    // The item was captured at long-press, so the deleted lecture
                                    // is the one that was pressed, even if the list refreshed.
                                    DownloadInfoHolder downloadInfoHolder = pressedHolder;
                                    String lectureId = downloadInfoHolder.getLectureId();
                                    deleteVideoById(lectureId, true);
                                    // Status 8 makes onEvent refresh right away; the post delayed
                                    // by one second refreshes again after the file deletion
                                    // started above.
                                    EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 8));
                                    handler.postDelayed(notifyAdapterRunnable, 1000);
                                }
                            }
                        });
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

        listView.setAdapter(adapter);

        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.ClickType clickType) {
                switch (clickType) {
                    case Left:
                    case Back:
                        finish();
                        break;
                    case Right:
                        // The right header text toggles selection mode; setSelectViewStatus also
                        // clears the current selection.
                        setSelectViewStatus(!isSelectItemView);
                        break;
                }
            }
        });
    }

    /**
     * Makes the divider as tall as the status bar; if the view is missing, nothing changes.
     */
    private void setHeaderDividerHeight() {
        if (mHeaderDivider != null) {
            ViewGroup.LayoutParams mHeaderDividerParam = mHeaderDivider.getLayoutParams();
            mHeaderDividerParam.height = DisplayUtils.getStatusBarHeight(this);
            mHeaderDivider.setLayoutParams(mHeaderDividerParam);
        }
    }

    /**
     * courseId keys the list query in both cases. isValdenix picks the screen "download other
     * lectures" opens: courseId is passed on the Valdenix path, the two class numbers on the other.
     */
    public static void navigateToLectureDownloaded(Context ctx, String courseId, String courseTitle, String classNumber, String subClassNumber, boolean isValdenix) {
        Intent intent = new Intent(ctx, LectureDownloadedActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(COURSE_TITLE, courseTitle);
        intent.putExtra(CLASS_NUMBER, classNumber);
        intent.putExtra(SUB_CLASS_NUMBER, subClassNumber);
        intent.putExtra(IS_VALDENIX, isValdenix);
        ctx.startActivity(intent);
    }

    /**
     * Does nothing once the activity is finishing, so no dialog is attached to a closing window.
     * On confirm, it deletes whatever selectLectureIdList holds at that moment.
     */
    private void showDeleteDialog() {
        if (isFinishing()) {
            return;
        }
        customeDialog = DialogUtils.dialogMessage(LectureDownloadedActivity.this, "提示",
                "是否删除选中内容?", "确认删除", "取消", new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                        if (commonDialogClickType == CommonDialog.CommonDialogClickType.Ok) {
                            deleteVideoByLectureIdList(selectLectureIdList, true);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coursedownloadfragment_select_all_view) {
            writeLog("点击全选按钮 canDeleteAll = " + canDeleteAll);
            // Select-all works as a toggle. When every lecture is selected it clears the adapter's
            // selection; otherwise it selects all ids from the last refresh.
            if (canDeleteAll) {
                if (adapter != null) {
                    adapter.clear();
                }
            } else {
                if (adapter != null) {
                    adapter.addAllLecture(lectureIdList);
                }
            }
        } else if (v.getId() == R.id.coursedownloadfragment_delete_container) {
            // Passing null skips the per-lecture rights check and goes straight to the delete
            // dialog.
            checkStoragePermissionBeforeAction(null, PERMISSION_STORAGE_CODE_DELETE);
        } else if (v.getId() == R.id.coursedownloadfragment_load_more_view) {
            writeLog("点击下载其他课节,是否是高途的课：" + isValdenix);
            HubbleStatisticsUtils.onEvent(LectureDownloadedActivity.this, "30149332");
            // isValdenix decides which download screen opens: that screen gets the course id on
            // one path and the two class numbers on the other.
            if (isValdenix) {
                ARouter.getInstance()
                        .build("/offline/DownloadCourseActivity")
                        .withString("course_id", courseId)
                        .navigation(this);
            } else {
                ARouter.getInstance()
                        .build("/offline/GsxDownloadCourseActivity")
                        .withString("class_number", classNumber)
                        .withString("sub_class_number", subClassNumber)
                        .navigation(this);
            }
        }
    }

    /**
     * An empty or missing result shows the empty view, leaves selection mode and returns. In that
     * case lectureIdList stays empty, while lectureNum and preDownloadCount keep their old values.
     */
    private Runnable notifyAdapterRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that ids from an earlier load are gone, even when the new result is
            // empty.
            lectureIdList.clear();
            downloadInfos = DataSet.getDownloadSuccessByCourseId(courseId);
            if (downloadInfos == null || downloadInfos.size() == 0) {
                setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.ic_download_empty, R.string.str_download_empty);
                setSelectViewStatus(false);
                return;
            }
            hideErrorView();
            // For example, 5 rows last time and 3 now leaves selection mode and clears the
            // selection; going from 3 to 5 keeps it.
            if (preDownloadCount > downloadInfos.size()) {
                setSelectViewStatus(false);
            }

            preDownloadCount = downloadInfos.size();

            if (adapter != null) {
                // Sorts in ascending lecture index order using comparisons only. Collections.sort
                // is stable, so rows with the same index keep their stored order.
                Collections.sort(downloadInfos, new Comparator<DownloadInfo>() {
                    @Override
                    public int compare(DownloadInfo lhs, DownloadInfo rhs) {
                        if (lhs.getLectureIndex() > rhs.getLectureIndex()) {
                            return 1;
                        } else if (lhs.getLectureIndex() < rhs.getLectureIndex()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });


                // Several rows can belong to one lecture. For example, rows for lectures A, A and
                // B give lectureIdList [A, B] and lectureNum 2, while the adapter still receives
                // all three rows.
                for (DownloadInfo downloadInfo : downloadInfos) {
                    if (!lectureIdList.contains(downloadInfo.getLectureId())) {
                        lectureIdList.add(downloadInfo.getLectureId());
                    }
                }

                lectureNum = lectureIdList.size();
                adapter.setData(downloadInfos);

                writeLog("查询到下载的课节信息", "downloadInfos", downloadInfos);

            }
        }
    };


    @Override
    protected void onDestroy() {
        // Stops event delivery before teardown; a confirm dialog that is still showing is
        // dismissed before the window goes away.
        EventBus.getDefault().unregister(this);
        if (customeDialog != null && customeDialog.isShowing()) {
            this.customeDialog.dismiss();
            customeDialog = null;
        }
        super.onDestroy();
    }

    /**
     * POSTING runs this on the thread that posted the event, which can be the DB thread, so the
     * refresh is passed to the main-looper handler. Only events keyed with the service name and
     * with status 8, 4 or 2 cause a refresh; others are ignored, including the 0 posted after
     * deletions.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadEvent downloadEvent) {
        if (downloadEvent != null && DownloadManagerService.class.getSimpleName().equals(downloadEvent.getEventKey())) {
            switch (downloadEvent.getStatus()) {
                case 8:
                    handler.post(notifyAdapterRunnable);
                    break;
                case 4:
                    handler.post(notifyAdapterRunnable);
                    break;
                case 2:
                    handler.post(notifyAdapterRunnable);
                    break;
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read, so the refresh still uses the courseId set in
        // onCreate.
        handler.post(notifyAdapterRunnable);
    }


    /**
     * Every switch clears the adapter's selection, so entering or leaving selection mode starts
     * with nothing selected. The delete bar and the bar for downloading other lectures are never
     * shown at the same time.
     */
    public void setSelectViewStatus(boolean isShow) {
        isSelectItemView = isShow;
        deleteContainer.setVisibility(isSelectItemView ? View.VISIBLE : View.GONE);
        editView.setText(isSelectItemView ? R.string.str_title_complete : R.string.str_title_manage);
        downloadOtherContainer.setVisibility(isSelectItemView ? View.GONE : View.VISIBLE);
        adapter.clear();
        adapter.setCanSelect(isSelectItemView);
    }

    /**
     * Single-button dialog that cannot be closed with back or an outside touch, so only its button
     * dismisses it. The tracker event is logged first, and the dialog is skipped when the activity
     * is finishing or destroyed.
     */
    public void showDialog() {
        Tracker.d("展示文件下载失败弹窗").track();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String title = "下载失败";
        String content = "下载失败，无法正常观看。请删除文件后重新下载。";
        String positiveMsg = "确定";
        Dialog dialog = DialogUtils.dialogSigleButtonMessage(this, title, content, positiveMsg, new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                //点击确定
                Log.d("download_file", "onCommonDialogClick");
                Tracker.d("文件下载失败弹窗--点击确定").track();
            }
        });
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ReloadDataEvent reloadDataEvent) {
        // Any non-null reload event requests a refresh on the main thread.
        if (reloadDataEvent == null) {
            return;
        }
        handler.post(notifyAdapterRunnable);
    }

    /**
     * Implemented by the anonymous listener above; the adapter passes it the currently selected
     * lecture ids.
     */
    public interface OnSelectClickListener {
        void onCourseIdSelect(List<String> courseCount);
    }

    /**
     * A non-empty selection enables the delete button and shows its count. For example, 3 selected
     * with lectureNum 3 sets canDeleteAll and marks select-all, while 2 of 3 does not. A null or
     * empty selection disables the button and resets select-all.
     */
    private void refreshSelectStatus(List<String> selectList) {
        if (selectList != null && selectList.size() > 0) {
            deleteContainer.setEnabled(true);
            deleteContentView.setText(String.format("删除下载(%d)", selectList.size()));
            deleteContentView.setEnabled(true);
            canDeleteAll = selectList.size() == lectureNum;
            allSelectView.setSelected(canDeleteAll);
        } else {
            deleteContainer.setEnabled(false);
            deleteContentView.setEnabled(false);
            deleteContentView.setText("删除下载");
            canDeleteAll = false;
            allSelectView.setSelected(false);

        }

        // Stored as given, without a copy, so the batch delete works on this same list object.
        selectLectureIdList = selectList;
    }

    /**
     * Adds this page's prefix to every log message.
     */
    private void writeLog(String msg, String attach, Object objectMsg) {
        OfflineCourseLog.d("下载完成课节页-" + msg, attach, objectMsg);
    }

    private void writeLog(String msg) {
        OfflineCourseLog.d("下载完成课节页-" + msg);
    }
}
