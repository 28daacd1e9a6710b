/*
 * Shows the lessons of one course for offline download and starts those downloads. onCreate
 * injects and re-reads the course id, registers for EventBus, schedules a resume of the signed-in
 * user's download tasks 50 ms later, builds the views and requests the lesson list, whose reply
 * fills lectureList and the adapter. A tap on a lesson, or the download-all button, goes through
 * network and Wi-Fi checks, then fetches playback download info per lesson and hands each source
 * both to DownLoadManager (resource package) and to DownloadManagerService (video). Batch download
 * walks the unDownloadList field as a queue, one request at a time, and DownloadEvents from
 * DownloadManagerService refresh the list and counters through mHandler.
 */
package com.callaria.superclass.offline.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.FileHandler;
import com.callaria.superclass.base.storage.FileHelper;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.adapter.DownloadCourseAdapter;
import com.callaria.superclass.offline.api.OfflineApiService;
import com.callaria.superclass.offline.bean.ClazzDownloadInfo;
import com.callaria.superclass.offline.bean.GsxLiveVideoInfo;
import com.callaria.superclass.offline.business.DownLoadManager;
import com.callaria.superclass.offline.business.DownLoadService;
import com.callaria.superclass.offline.haoke.ClazzDownloadRequestHolder;
import com.callaria.superclass.offline.logic.manager.DownloadStatisticsManager;
import com.callaria.superclass.offline.logic.status.RecordDownloadStatus;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.offline.utils.FileUtil;
import com.callaria.superclass.offline.utils.OfflineCourseLog;
import com.callaria.superclass.persistence.entity.CourseEntity;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.router.event.DownloadEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable through the route path as well as through navigateToCourseDownload; both put the
 * course id under COURSE_ID.
 */
@Route(path = "/offline/DownloadCourseActivity")
public class DownloadCourseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Extra key read by route injection and by obtainDatas and written by
     * navigateToCourseDownload; all three must agree for the screen to find its course.
     */
    public static final String COURSE_ID = "course_id";

    /**
     * These two codes only select a branch in checkStoragePermissionBeforeDownload: 0xA0 for the
     * whole course, 0xA1 for one lesson.
     */
    private static final int PERMISSION_STORAGE_CODE_ALL_DOWNLOAD = 0xA0;
    private static final int PERMISSION_STORAGE_CODE_SINGLE_DOWNLOAD = 0xA1;

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper; every
     * list refresh and the delayed task resume run there.
     */
    private final ActivityHandler mHandler = new ActivityHandler(this);
    /**
     * Refreshes the rows and the two header controls from the download store. It is always posted
     * through mHandler, so it runs after onCreate has returned and adapter is set, even when an
     * event arrives between EventBus registration and initViews.
     */
    private final Runnable notifyAdapterRunnable = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
            setCountView();
        }
    };

    /**
     * Filled by route injection, then overwritten in obtainDatas from the same extra; used as the
     * request key for the lesson list and stored on each queued video as video_id and classNumber.
     */
    @Autowired(name = COURSE_ID)
    String mCourseId;
    /**
     * Last successful lesson-list reply; downloadWenZiVideo reads its counselor and class info, so
     * it is set before any download from this screen can be queued.
     */
    private ClazzDownloadInfo mCourseDownload;
    private View mHeaderDivider;
    private View mEmptyView;
    private TextView viewDownload;
    private TextView downloadAllView;
    private Dialog nonWifiDialog;
    private DownloadCourseAdapter adapter;
    /**
     * Non-null lessons of the last reply, in server order with index set; rebuilt in place on each
     * refresh and scanned by the counters and by startDownloadAll.
     */
    private ArrayList<ClazzDownloadInfo.LessonDownloadInfo> lectureList;
    /**
     * Queue for download-all: lessons that had no download record when the batch started; the head
     * is the lesson currently being requested.
     */
    private List<ClazzDownloadInfo.LessonDownloadInfo> unDownloadList;
    /**
     * Shared with ActivityHandler, which sets it during the delayed resume;
     * downloadPlayBackPackage fetches it lazily if that has not happened yet.
     */
    private DownLoadManager manager;
    private Dialog customeDialog;
    private boolean hasUnSuccess;
    /**
     * Kept so showLoadingDialog can tell whether a loading dialog is already up and avoid opening
     * a second one.
     */
    private Dialog processDialog;

    /**
     * Starts the screen with a plain Intent carrying courseId under COURSE_ID.
     */
    public static void navigateToCourseDownload(Context context, String courseId) {
        Intent intent = new Intent(context, DownloadCourseActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        context.startActivity(intent);
    }

    /**
     * Closes the screen directly through finish, the same as the header back button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Order matters: injection before the layout, EventBus registration before any download can
     * post an event, and unDownloadList and the views exist before obtainDatas starts the request
     * whose reply uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_download_course);
        EventBus.getDefault().register(this);
        // Message 1 reaches ActivityHandler after 50 ms; its handling does not look at the message
        // code.
        mHandler.sendEmptyMessageDelayed(1, 50);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        unDownloadList = new ArrayList<>();
        initViews();
        obtainDatas();
    }

    /**
     * Removing all callbacks and messages stops the pending resume and any delayed refresh from
     * touching the adapter after destruction; the Wi-Fi and download-all dialogs are dismissed so
     * their windows don't outlive the activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        dismissDialog(customeDialog);
        dismissDialog(nonWifiDialog);
        super.onDestroy();
    }

    /**
     * POSTING delivers on the thread that posted the event, so the refresh is handed to mHandler
     * to reach the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadEvent event) {
        // Only events keyed with DownloadManagerService's simple name count; downloadSingleCourse
        // posts one with that key itself, which also lands here.
        if (event != null && DownloadManagerService.class.getSimpleName().equals(event.getEventKey())) {
            mHandler.post(notifyAdapterRunnable);
        }
    }

    /**
     * Rows that aren't LessonDownloadInfo items, whatever the adapter returns for them, are
     * ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof ClazzDownloadInfo.LessonDownloadInfo) {
            checkStoragePermissionBeforeDownload((ClazzDownloadInfo.LessonDownloadInfo) object, PERMISSION_STORAGE_CODE_SINGLE_DOWNLOAD);
        }
    }

    /**
     * Reloads the lesson list for the current mCourseId; the new intent's extras aren't read here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onRefreshData();
    }

    /**
     * Routes a download request by code. For the whole course it only shows the confirmation
     * dialog, whose handler checks the network later. For one lesson: no connection shows a toast,
     * Wi-Fi downloads at once, any other connection asks first; a null lesson with the single code
     * does nothing.
     */
    private void checkStoragePermissionBeforeDownload(ClazzDownloadInfo.LessonDownloadInfo lesson, int requestCode) {
        OfflineCourseLog.d("进行存储权限检查");
        if (requestCode == PERMISSION_STORAGE_CODE_ALL_DOWNLOAD) {
            showDownloadAllDialog();
        } else if (requestCode == PERMISSION_STORAGE_CODE_SINGLE_DOWNLOAD) {
            if (lesson != null) {
                if (NetworkUtils.isConnected(this)) {
                    if (NetworkUtils.isWifiConnected(this)) {
                        downloadSingleCourse(lesson);
                    } else {
                        showNonWifiDialog(lesson);
                    }
                } else {
                    ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.no_internet));
                    OfflineCourseLog.d("SINGLE_DOWNLOAD 网络未连接");
                }
            }
        }
    }

    /**
     * Requests the lesson list for mCourseId, switches the reply to the main thread bound to this
     * activity, and passes a non-null reply to onDataSuccess; a null reply only shows the empty
     * view.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        OfflineCourseLog.d("onRefreshData-请求课程下载列表：/studyCenter/v1/user/clazz/download");
        ClazzDownloadRequestHolder holder = new ClazzDownloadRequestHolder(mCourseId);
        APIFactory.Companion.getApiService(OfflineApiService.class)
                .getClazzDownloadInfo(holder)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ClazzDownloadInfo>() {
                    @Override
                    public void onSuccess(ClazzDownloadInfo response) {
                        OfflineCourseLog.d("获取下载课程列表成功", "response", response);
                        if (response != null) {
                            onDataSuccess(response);
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable t, @NonNull String msg, int code) {
                        OfflineCourseLog.e("获取下载课程列表失败", "msg", msg);
                        // When the base observer reports the failure as handled, the error view is
                        // left as it is; otherwise onDataError picks between the offline and
                        // generic error states.
                        if (super.onFailure(t, msg, code)) {
                            return true;
                        }
                        onDataError();
                        return false;
                    }
                });
    }

    /**
     * Rebuilds the queue from scratch: only lessons with no download record at all are added, so
     * paused or failed lessons are not re-queued. With an empty queue the download service is
     * started with code 1002 instead; with no lessons nothing happens.
     */
    private void startDownloadAll() {
        OfflineCourseLog.d("startDownloadAll");
        DownloadStatisticsManager.getInstance().recordStartAllDownload();
        if (unDownloadList != null) {
            unDownloadList.clear();
        } else {
            unDownloadList = new ArrayList<>();
        }
        if (lectureList != null && lectureList.size() > 0) {
            for (ClazzDownloadInfo.LessonDownloadInfo lesson : lectureList) {
                List<DownloadInfo> downloadInfos = DataSet.getDownloadByLectureId(lesson.getLessonUniqueId());
                if (downloadInfos.size() <= 0) {
                    unDownloadList.add(lesson);
                }
            }
            // The field itself is passed, as the javadoc of startDownload(List) requires.
            if (unDownloadList != null && unDownloadList.size() > 0) {
                startDownload(unDownloadList);
            } else {
                OfflineCourseLog.d("DownloadManagerService->startDownloadService");
                DownloadManagerService.startDownloadService(this, 1002);
            }
        }
    }

    /**
     * Single-lesson path: only liveType 1 triggers a request, with add false so the reply doesn't
     * touch the queue; any other type is just logged.
     */
    private void startDownload(ClazzDownloadInfo.LessonDownloadInfo lesson) {
        int liveType = lesson.liveType;
        if (liveType == 1) {
            downloadGsxLiveBack(lesson, false);
        } else {
            OfflineCourseLog.d("Playback,old playback download", "liveType", liveType);
        }
    }

    /**
     * Handles only index 0; a lesson whose live type isn't 1 is skipped here at once. The rest of
     * the list is driven by the reply (onLoadDataSuccess, or an empty reply), which removes index 0
     * from the unDownloadList field, so the list passed in must be that field.
     */
    private void startDownload(List<ClazzDownloadInfo.LessonDownloadInfo> unDownloadList) {
        OfflineCourseLog.d("startDownload", "unDownloadList", unDownloadList);
        if (unDownloadList != null && unDownloadList.size() > 0) {
            ClazzDownloadInfo.LessonDownloadInfo lesson = unDownloadList.get(0);
            int liveType = lesson.liveType;
            if (liveType == 1) {
                downloadGsxLiveBack(lesson, true);
            } else {
                OfflineCourseLog.d("Playback,old playback download", "liveType", liveType);
                unDownloadList.remove(0);
                if (unDownloadList.size() > 0) {
                    startDownload(unDownloadList);
                } else {
                    DownloadStatisticsManager.getInstance().reportStartAllDownload();
                    DialogManager.getInstance(this).dismissDialog();
                }
            }
        }
    }

    /**
     * True when at least one lesson has no download record or has a record with status 4. Example:
     * three lessons, two with status-8 records and one without any, give othereCount 1 and true;
     * if all three only have status-8 records, both counts stay 0 and the download-all button is
     * disabled.
     */
    private boolean canDownloadAll() {
        boolean canDownload = false;
        if (lectureList != null && lectureList.size() > 0) {
            int downloadCount = 0;
            int othereCount = 0;
            for (ClazzDownloadInfo.LessonDownloadInfo lesson : lectureList) {
                List<DownloadInfo> downloadInfos = DataSet.getDownloadByLectureId(lesson.getLessonUniqueId());
                if (downloadInfos.size() <= 0) {
                    othereCount++;
                } else {
                    for (DownloadInfo info : downloadInfos) {
                        if (info.getStatus() == 4) {
                            downloadCount++;
                        }
                    }
                }
            }
            if (downloadCount > 0 || othereCount > 0) {
                canDownload = true;
            }
        }
        return canDownload;
    }

    /**
     * Decides from the lesson's records what a tap means: no records starts a download, an
     * all-finished set checks its files, a paused set resumes, and any other state cancels by
     * deleting records and files.
     */
    private void downloadSingleCourse(ClazzDownloadInfo.LessonDownloadInfo lesson) {
        OfflineCourseLog.d("downloadSingleCourse start", "LessonDownloadInfo", lesson);
        if (lesson == null) {
            return;
        }
        List<DownloadInfo> downloadInfo = DataSet.getDownloadByLectureId(lesson.getLessonUniqueId());
        OfflineCourseLog.d("downloadSingleCourse downloadInfo", "downloadInfos", downloadInfo);
        if (downloadInfo != null && downloadInfo.size() > 0) {
            // 8: all downloads finished, 4: paused
            if (8 == DownloadHelper.getDownloadsStatus(downloadInfo)) {
                // A finished lesson whose files are gone is reset: its records are removed without
                // a toast, an event refreshes this screen through onEvent, and a second refresh
                // follows after one second.
                boolean exist = DownloadHelper.checkedDownloadFilesExist(downloadInfo);
                if (exist) {
                    OfflineCourseLog.d("downloadSingleCourse STATUS_SUCCESSFUL", "该课节已下载完成");
                    ToastManager.getInstance().showToastCenter(this, "该课节已下载完成");
                } else {
                    OfflineCourseLog.d("downloadSingleCourse File not exist", "视频文件已删除，请重新下载");
                    ToastManager.getInstance().showToastCenter(this, "视频文件已删除，请重新下载");
                    deleteVideoById(lesson.getLessonUniqueId(), false);
                    EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(),
                            8));
                    mHandler.postDelayed(notifyAdapterRunnable, 1000);
                }
            } else if (4 == DownloadHelper.getDownloadsStatus(downloadInfo)) {
                if (NetworkUtils.isWifiConnected(this)) {
                    DownloadHelper.changedDownloadStatus(this, downloadInfo);
                } else {
                    showNonStartDownloadWifiDialog(downloadInfo);
                }
            } else {
                // Any status other than 8 or 4 lands here; the tap deletes the lesson's records
                // and files and shows the cancel toast.
                deleteVideoById(lesson.getLessonUniqueId(), true);
            }
        } else {
            // No record yet: downloadItem checks the network again before the request.
            downloadItem(lesson);
        }
    }

    /**
     * Same connectivity gate as the single path; confirming on a non-Wi-Fi connection leads back
     * to startDownload(lesson).
     */
    private void downloadItem(ClazzDownloadInfo.LessonDownloadInfo lesson) {
        OfflineCourseLog.d("downloadItem", "LessonDownloadInfo", lesson);
        if (NetworkUtils.isConnected(this)) {
            if (NetworkUtils.isWifiConnected(this)) {
                startDownload(lesson);
            } else {
                showNonWifiDialog(lesson);
            }
        } else {
            ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Turns one playback source into a CourseEntity and passes it to DownloadManagerService with
     * code 1000. Source fields must already carry the values copied in downloadAllPlayback; grade,
     * subject, title and counselor name come from mCourseDownload and stay unset when it or its
     * parts are null.
     */
    private void downloadWenZiVideo(ClazzDownloadInfo.LessonDownloadInfo lesson, GsxLiveVideoInfo.DownloadSource downloadSource) {
        CourseEntity course = new CourseEntity();
        course.version = downloadSource.version;
        course.video_id = mCourseId;
        course.bought = true;
        // The video url serves as the real video id and, below, as the source of the file suffix.
        course.setRealVideoId(downloadSource.videoSource.url);
        course.lectureIndex = lesson.index;
        course.video_description = lesson.getTitle();
        course.lecture_id = lesson.getLessonUniqueId();
        course.live_type = lesson.liveType;
        course.roomId = downloadSource.roomId;
        course.sessionId = downloadSource.sessionId;
        course.fileSize = downloadSource.videoSource.size;
        course.bigRoomId = downloadSource.bigRoomId;
        course.subRoomId = downloadSource.subRoomId;
        course.sessionTitle = downloadSource.sessionTitle;
        course.courseType = "gt";
        course.fid = downloadSource.fid;
        course.sectionType = downloadSource.sectionType;
        course.roomType = downloadSource.roomType;
        course.layoutType = downloadSource.layoutType;
        course.bindType = downloadSource.bindType;
        course.bindRoomType = downloadSource.bindRoomType;
        course.realVersion = downloadSource.realVersion;
        course.property = downloadSource.property;
        course.subClassNumber = downloadSource.subClazzNumber;
        course.playbackImg = downloadSource.playbackImg;
        course.classNumber = mCourseId;
        course.flexiblySwitchGreyFlag = downloadSource.flexiblySwitchGreyFlag;
        course.playList = downloadSource.playList;
        course.duration = downloadSource.duration;
        ClazzDownloadInfo clazzDownload = mCourseDownload;
        if (clazzDownload != null) {
            if (clazzDownload.counselor != null) {
                course.assistantName = clazzDownload.counselor.name;
            }
            if (clazzDownload.clazzInfo != null) {
                course.grade = clazzDownload.clazzInfo.gradeDesc;
                course.subject = clazzDownload.clazzInfo.subjectDesc;
                course.video_title = clazzDownload.clazzInfo.clazzName;
            }
        }
        course.videoSuffix = FileHelper.parseVideoSuffix(downloadSource.videoSource.url);
        OfflineCourseLog.d("准备下载问仔视频", "downloadCourse", course);
        DownloadManagerService.startDownloadService(this, course, 1000);
        // The one-second delay gives the service time to record the task before the rows and
        // counters are reread.
        mHandler.postDelayed(notifyAdapterRunnable, 1000);
    }

    /**
     * Cancels one lesson: removes its records, then clears the download tasks and deletes their
     * files. On a failed delete nothing else happens, and the error toast shows only when
     * showToast is set.
     */
    private void deleteVideoById(String vid, boolean showToast) {
        OfflineCourseLog.d("deleteVideoById start", "vid", vid);
        // Read before deleting, since the records are needed afterwards for the task list, the
        // file paths and the status check in the callback.
        List<DownloadInfo> downloadInfos = DataSet.getDownloadByLectureId(vid);
        boolean result = DataSet.deleteDownloadByLectureId(this, vid);
        OfflineCourseLog.d("deleteVideoById result" + result);
        if (result) {
            DownloadHelper.clearDownload(this, downloadInfos);
            FileHandler.getInstance()
                    .deleteFiles(DownloadHelper.getDownloadPaths(downloadInfos), new FileHandler.IFileHandlerCallback() {
                        @Override
                        public void onHandleCompleted() {
                            OfflineCourseLog.d("deleteFiles onHandleCompleted", "vid", vid);
                            if (showToast) {
                                DownloadCourseActivity.this.showToast("已取消下载", ToastManager.TOAST_TYPE.DONE);
                            }
                            // a running download was removed: pause all, then restart the queue
                            if (2 == DownloadHelper.getDownloadsStatus(downloadInfos)) {
                                DownloadManagerService.startDownloadService(DownloadCourseActivity.this,
                                        1003);
                                DownloadManagerService.startDownloadService(DownloadCourseActivity.this,
                                        1002);
                            }
                        }
                    });
        } else if (showToast) {
            showToast(R.string.download_delete_failed_tip, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * Makes sure the session folder exists; if a plain file sits at that path it is deleted first
     * so a directory can take its place.
     */
    private void createFileDir(String liveId, int session_id) {
        File dir = new File(FilePathManager.getNewDownloadPath(liveId, session_id));
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (!dir.isDirectory()) {
            dir.delete();
            dir.mkdirs();
        }
    }

    /**
     * Queues every playback source of a lesson that has a video url; when isHms() is true,
     * sessions the lesson doesn't contain are skipped. Live-level fields are copied onto each
     * source before use, so downloadWenZiVideo can read them from the source alone; each kept
     * source produces one resource-package task and one video download.
     */
    private void downloadAllPlayback(ClazzDownloadInfo.LessonDownloadInfo lesson, GsxLiveVideoInfo liveVideoInfo) {
        if (liveVideoInfo == null || lesson == null) {
            return;
        }
        List<GsxLiveVideoInfo.DownloadSource> downloadSources = liveVideoInfo.playbackDownloadSources;
        if (downloadSources != null && downloadSources.size() > 0) {
            for (GsxLiveVideoInfo.DownloadSource downloadSource : downloadSources) {
                if (downloadSource != null) {
                    GsxLiveVideoInfo.BackData backData = downloadSource.videoSource;
                    if (backData != null && !TextUtils.isEmpty(backData.url)) {
                        if (lesson.isHms() && !lesson.contains(downloadSource.sessionId)) {
                            continue;
                        }
                        downloadSource.realVersion = liveVideoInfo.version;
                        downloadSource.property = liveVideoInfo.property;
                        // Live courses carry their own version; any other course stores the
                        // literal string "version", while realVersion above always keeps the
                        // reply's value.
                        if (liveVideoInfo.isLiveCourse()) {
                            downloadSource.version = liveVideoInfo.version;
                        } else {
                            downloadSource.version = "version";
                        }
                        downloadSource.bigRoomId = liveVideoInfo.bigRoomId;
                        downloadSource.subRoomId = liveVideoInfo.subRoomId;
                        downloadSource.roomType = liveVideoInfo.roomType;
                        downloadSource.layoutType = liveVideoInfo.layoutType;
                        downloadSource.bindType = liveVideoInfo.bindType;
                        downloadSource.bindRoomType = liveVideoInfo.bindRoomType;
                        downloadSource.flexiblySwitchGreyFlag = liveVideoInfo.flexiblySwitchGreyFlag;
                        downloadSource.playList = liveVideoInfo.playList;
                        downloadSource.subClazzNumber = liveVideoInfo.subClazzNumber;
                        // The folder is created before either download is queued for that session.
                        createFileDir(lesson.liveId, downloadSource.sessionId);
                        downloadPlayBackPackage(lesson, downloadSource);
                        downloadWenZiVideo(lesson, downloadSource);
                    }
                }
            }
        }
    }

    /**
     * Fetches the session's resource package. If a file of the expected name already sits in the
     * default folder, it is unpacked and encrypted in place instead of downloaded again; otherwise
     * a task keyed by the same name is added to DownLoadManager.
     */
    private void downloadPlayBackPackage(ClazzDownloadInfo.LessonDownloadInfo lesson, GsxLiveVideoInfo.DownloadSource downloadSource) {
        if (downloadSource == null || downloadSource.extraSource == null) {
            return;
        }
        OfflineCourseLog.d("开始下载课程资源包", "downloadSource", downloadSource);
        GsxLiveVideoInfo.BackData data = downloadSource.extraSource;
        if (!TextUtils.isEmpty(data.url)) {
            String downloadFileName = getDownloadFileName(lesson.liveId, downloadSource.sessionId);
            String sdPath = FileHelper.getFileDefaultPath() + File.separator + downloadFileName;
            File file = new File(sdPath);
            if (file.exists() && !file.isDirectory()) {
                FileUtil.unCompressionAndEncryptPlaybackJson(sdPath, downloadFileName);
            } else {
                // Lazy setup mirrors ActivityHandler: switch the manager to the signed-in user and
                // enable breakpoint resume before adding tasks.
                if (manager == null) {
                    manager = DownLoadService.getDownLoadManager();
                    if (manager != null) {
                        manager.changeUser(SignInUser.getInstance().getUserId());
                        manager.setSupportBreakpoint(true);
                    }
                }
                if (manager != null) {
                    long taskId = manager.addTask(getDownTaskId(lesson.liveId, downloadSource.sessionId), data.url, downloadFileName);
                    // The task is started here only when addTask returns 0.
                    if (taskId == 0) {
                        manager.startTask(getDownTaskId(lesson.liveId, downloadSource.sessionId));
                    }
                }
            }
        }
    }

    /**
     * Task id and file name are the same string, so a package task can be found again from liveId
     * and session id alone.
     */
    private String getDownTaskId(String liveId, int session_id) {
        return getDownloadFileName(liveId, session_id);
    }

    /**
     * Session 0 gives the bare liveId; otherwise the session is appended. Example: liveId "L7"
     * with session 3 gives "L7-3", with session 0 just "L7".
     */
    private String getDownloadFileName(String liveId, int session_id) {
        if (session_id == 0) {
            return liveId;
        } else {
            return liveId + "-" + String.valueOf(session_id);
        }
    }

    /**
     * Requests the download info for one lesson and passes the reply to onLoadDataSuccess. add
     * marks a batch request: the reply then advances the unDownloadList queue, while a single
     * request leaves the queue alone.
     */
    private void downloadGsxLiveBack(ClazzDownloadInfo.LessonDownloadInfo lesson, boolean add) {
        OfflineCourseLog.d("下载问仔直播课视频", "LessonDownloadInfo", lesson);
        // Returns before the loading dialog and the request, so in batch mode the queue stays at
        // this lesson.
        if (!NetworkUtils.isConnected(this)) {
            ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        // Shown for every request; in batch mode it stays open across the queue and is closed when
        // the queue runs out.
        showLoadingDialog();
        String liveId = lesson.liveId;
        OfflineCourseLog.d("请求新版下载：/live/hermes/download", "liveId", liveId);
        OfflineApiService apiService = APIFactory.Companion.getApiService(OfflineApiService.class);
        DownloadStatisticsManager.reportStartDownload(RecordDownloadStatus.RECORD_INIT);
        apiService.getCoursePlaybackDownloadInfo(liveId, SignInUser.getInstance().getSessionId())
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<GsxLiveVideoInfo>() {
                    @Override
                    public void onSuccess(GsxLiveVideoInfo response) {
                        OfflineCourseLog.d("获取下载信息成功：/live/hermes/download", "response", response);
                        if (response != null) {
                            onLoadDataSuccess(lesson, response, add);
                        } else {
                            DialogManager.getInstance(DownloadCourseActivity.this).dismissDialog();
                            // An empty reply skips the head lesson and moves on, so one lesson
                            // without info doesn't halt the batch.
                            if (add && unDownloadList != null && unDownloadList.size() > 0) {
                                unDownloadList.remove(0);
                                startDownload(unDownloadList);
                            }
                        }
                        DownloadStatisticsManager.reportStartDownload(RecordDownloadStatus.RECORD_SUCCESS);
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable t, @NonNull String msg, int code) {
                        OfflineCourseLog.e("开始获取下载信息失败：/live/hermes/download", "msg", msg);
                        DownloadStatisticsManager.getInstance().reportStartAllDownload();
                        DownloadStatisticsManager.reportStartDownload(RecordDownloadStatus.RECORD_FAIL);
                        // Failure statistics are sent before the base observer gets a say; when it
                        // handles the error, the dialog close and toast below are skipped.
                        if (super.onFailure(t, msg, code)) {
                            return true;
                        }
                        onLoadDataErrorResponse(msg);
                        return false;
                    }
                });
    }

    /**
     * Binds the header, error view, empty view, the two action buttons and the list; the adapter
     * created here must exist before the first refresh runs.
     */
    private void initViews() {
        mHeaderDivider = findViewById(R.id.header_divider);
        HeadBar headBar = findViewById(R.id.course_section_header_bar);
        headBar.setDividerVisibility(View.GONE);
        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.ClickType clickType) {
                if (clickType == HeadBar.ClickType.Back) {
                    OfflineCourseLog.d("点击顶部返回按钮");
                    finish();
                }
            }
        });
        // Sizes the divider to the status bar height, which ImmersionBar in onCreate draws over.
        setHeaderDividerHeight();
        ViewGroup container = findViewById(R.id.activity_studycent_coursedownloadactivity);
        setupErrorView(container, DisplayUtils.dpToPx(this, 104));
        mEmptyView = findViewById(R.id.coursedownloadfragment_no_data_container);
        viewDownload = findViewById(R.id.lecturedownload_look_download);
        viewDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineCourseLog.d("点击查看下载", "mCourseId", mCourseId);
                CourseDownloadCenterActivity.launch(DownloadCourseActivity.this);
            }
        });

        downloadAllView = findViewById(R.id.lecturedownload_start_all_view);
        downloadAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineCourseLog.d("点击下载全部", "mCourseId", mCourseId);
                checkStoragePermissionBeforeDownload(null, PERMISSION_STORAGE_CODE_ALL_DOWNLOAD);
            }
        });
        CustomListView listView = findViewById(R.id.coursedownload_listview);
        listView.setOnItemClickListener(this);
        adapter = new DownloadCourseAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Updates the two header controls. Example: two lessons with in-progress records give the
     * label "查看下载(2)"; zero gives "查看下载" without a suffix.
     */
    private void setCountView() {
        int downLoading = getDownloadingCount();
        if (downloadAllView != null) {
            boolean canDownload = canDownloadAll();
            downloadAllView.setEnabled(canDownload);
        }
        String downloadStr = downLoading > 0 ? "(" + downLoading + ")" : "";
        if (viewDownload != null) {
            viewDownload.setText("查看下载" + downloadStr);
        }
    }

    /**
     * Counts lessons whose current downloading record has status 4, 1, 32 or 2; lessons with no
     * such record, or another status, don't count.
     */
    private int getDownloadingCount() {
        int count = 0;
        if (lectureList == null || lectureList.size() == 0) {
            return count;
        }
        for (ClazzDownloadInfo.LessonDownloadInfo lesson : lectureList) {
            DownloadInfo downloadInfo = DataSet.getDownloadingInfoById(lesson.getLessonUniqueId());
            if (downloadInfo != null) {
                if (downloadInfo.getStatus() == 4
                        || downloadInfo.getStatus() == 1
                        || downloadInfo.getStatus() == 32
                        || downloadInfo.getStatus() == 2) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts finished records for the whole course; a null result from the store counts as 0.
     */
    private int getDownloadedCount() {
        List<DownloadInfo> downloadedCoures = DataSet.getDownloadSuccessByCourseId(mCourseId);
        if (downloadedCoures != null) {
            return downloadedCoures.size();
        }
        return 0;
    }

    /**
     * Reads the course id straight from the intent, replacing the injected value, and closes the
     * screen when it is null or empty; only then shows the loading state and starts the request.
     */
    private void obtainDatas() {
        mCourseId = getIntent().getStringExtra(COURSE_ID);
        if (TextUtils.isEmpty(mCourseId)) {
            OfflineCourseLog.e("courseId empty finish");
            finish();
            return;
        }
        setupErrorView(BaseErrorView.ErrorType.Loading);
        onRefreshData();
    }

    private void onDataError() {
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            setupErrorView(BaseErrorView.ErrorType.Error);
        }
    }

    /**
     * The reply is stored before the list is built, because later downloads read class info from
     * it.
     */
    private void onDataSuccess(ClazzDownloadInfo response) {
        mCourseDownload = response;
        hideErrorView();
        onOperateLectureList();
    }

    /**
     * Rebuilds lectureList from the reply, skipping null lessons. index is the lesson's position
     * in the reply, not in lectureList: for [A, null, B], A gets 0 and B gets 2. An empty result
     * or a reply without lessons shows the empty view.
     */
    private void onOperateLectureList() {
        if (lectureList == null) {
            lectureList = new ArrayList<>();
        } else {
            lectureList.clear();
        }
        if (mCourseDownload != null && mCourseDownload.downloadLessons != null) {
            for (int i = 0; i < mCourseDownload.downloadLessons.size(); i++) {
                ClazzDownloadInfo.LessonDownloadInfo lesson = mCourseDownload.downloadLessons.get(i);
                if (lesson != null) {
                    lesson.index = i;
                    lectureList.add(lesson);
                }
            }
            // The adapter only receives data when at least one lesson remains.
            if (lectureList != null && lectureList.size() > 0) {
                adapter.setData(lectureList);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            setCountView();
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }


    private void setHeaderDividerHeight() {
        if (null == mHeaderDivider) {
            return;
        }
        ViewGroup.LayoutParams params = mHeaderDivider.getLayoutParams();
        params.height = DisplayUtils.getStatusBarHeight(this);
        mHeaderDivider.setLayoutParams(params);
    }

    /**
     * With add false, the loading dialog is closed before queueing. With add true, the queue head
     * is removed and counted, the next lesson is requested, and once the queue is empty the
     * statistics are sent, the dialog closes and a success toast is shown.
     */
    private void onLoadDataSuccess(ClazzDownloadInfo.LessonDownloadInfo lesson, GsxLiveVideoInfo response, boolean add) {
        if (response != null) {
            if (!add) {
                DialogManager.getInstance(this).dismissDialog();
            }
            downloadAllPlayback(lesson, response);
            if (add) {
                // batch download: drop the handled lesson and continue with the next one
                if (unDownloadList != null && unDownloadList.size() > 0) {
                    DownloadStatisticsManager.getInstance().addHandleAllCount();
                    unDownloadList.remove(0);
                }
                if (unDownloadList != null && unDownloadList.size() > 0) {
                    startDownload(unDownloadList);
                } else {
                    DownloadStatisticsManager.getInstance().reportStartAllDownload();
                    DialogManager.getInstance(this).dismissDialog();
                    ToastManager.getInstance().showToastCenter(this, "添加成功", ToastManager.TOAST_TYPE.DONE);
                }
            }
        }
    }

    /**
     * Closes the loading dialog and shows the server message, or a fallback text when the message
     * is empty.
     */
    private void onLoadDataErrorResponse(String msg) {
        DialogManager.getInstance(this).dismissDialog();
        ToastManager.getInstance().showToastCenter(this, TextUtils.isEmpty(msg) ? getString(R.string.playback_download_error) : msg, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * Stored in customeDialog so onDestroy can dismiss it. Confirm: no connection shows a toast,
     * Wi-Fi starts the batch, any other connection opens the Wi-Fi warning with a null lesson,
     * which stands for the whole course.
     */
    private void showDownloadAllDialog() {
        if (isFinishing()) {
            return;
        }
        OfflineCourseLog.d("显示全部下载确认弹窗");
        customeDialog = DialogUtils.dialogMessage(this, "是否下载全部课程", "", "全部下载", "取消",
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        if (type == CommonDialog.CommonDialogClickType.Ok) {
                            if (NetworkUtils.isConnected(DownloadCourseActivity.this)) {
                                if (NetworkUtils.isWifiConnected(DownloadCourseActivity.this)) {
                                    OfflineCourseLog.d("弹窗确认-开始下载全部");
                                    startDownloadAll();
                                } else {
                                    showNonWifiDialog(null);
                                }
                            } else {
                                ToastManager.getInstance().showToastCenter(DownloadCourseActivity.this,
                                        getResources().getString(R.string.no_internet));
                                OfflineCourseLog.e("弹窗确认-网络未连接");
                            }
                        }
                    }
                });
    }

    /**
     * Confirm resumes the given paused records; cancel leaves them paused. Shares nonWifiDialog
     * with showNonWifiDialog, so only the latest of the two is dismissed in onDestroy.
     */
    private void showNonStartDownloadWifiDialog(List<DownloadInfo> downloadInfos) {
        if (isFinishing()) {
            return;
        }
        nonWifiDialog = DialogUtils.dialogMessage(this, "温馨提示", "当前为非WiFi环境，继续使用将产生流量费用，由运营商收取。", "继续下载", "暂停下载", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                if (type == CommonDialog.CommonDialogClickType.Ok) {
                    if (downloadInfos != null) {
                        DownloadHelper.changedDownloadStatus(DownloadCourseActivity.this, downloadInfos);
                    }
                }
            }
        });
    }

    /**
     * Opens a new loading dialog only when none is stored or the stored one is no longer showing.
     */
    private void showLoadingDialog() {
        if (processDialog == null || !processDialog.isShowing()) {
            processDialog = DialogManager.getInstance(this).showDialog(true, getResources().getString(R.string.dialog_loading_info));
        }
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Confirm downloads the given lesson, or the whole course when the lesson is null, without
     * another network check.
     */
    private void showNonWifiDialog(ClazzDownloadInfo.LessonDownloadInfo lessonDownloadInfo) {
        if (isFinishing()) {
            return;
        }
        OfflineCourseLog.d("显示非wifi环境下载提示");
        nonWifiDialog = DialogUtils.dialogMessage(this, "温馨提示", "当前为非WiFi环境，继续使用将产生流量费用，由运营商收取。", "继续下载", "暂停下载",
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        if (type == CommonDialog.CommonDialogClickType.Ok) {
                            if (lessonDownloadInfo != null) {
                                startDownload(lessonDownloadInfo);
                            } else {
                                startDownloadAll();
                            }
                        }
                    }
                });
    }

    /**
     * Resumes all pending download tasks of the signed-in user.
     */
    private static class ActivityHandler extends Handler {
        /**
         * Weak so a delayed message doesn't keep a finished activity alive; handleMessage stops
         * once it has been collected.
         */
        private final WeakReference<DownloadCourseActivity> activityRef;

        public ActivityHandler(DownloadCourseActivity activity) {
            activityRef = new WeakReference<>(activity);

        }

        /**
         * Runs for any message, not only code 1; posted runnables such as notifyAdapterRunnable
         * don't pass through here. Nothing happens when no user is signed in or no manager is
         * available.
         */
        @Override
        public void handleMessage(Message msg) {
            if (null == activityRef) {
                return;
            }
            DownloadCourseActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            super.handleMessage(msg);
            if (SignInUser.getInstance().isSignIn()) {
                activity.manager = DownLoadService.getDownLoadManager();
                if (activity.manager != null) {
                    activity.manager.changeUser(SignInUser.getInstance().getUserId());
                    activity.manager.setSupportBreakpoint(true);
                    activity.manager.startAllTask();
                }
            }
        }
    }
}
