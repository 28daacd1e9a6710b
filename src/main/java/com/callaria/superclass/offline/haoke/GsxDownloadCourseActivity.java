/*
 * Screen that lists the lessons of one class and sub-class that can be downloaded for offline use,
 * and starts, resumes or removes their downloads. onCreate fills the two numbers from the launch
 * intent and closes if either is empty. Otherwise it builds the views and a presenter, then asks
 * that presenter to load the lesson list. The presenter answers through the CourseView callbacks,
 * which fill the shared lesson list shown by the adapter and switch the loading, error and empty
 * states. Taps on a lesson or on "download all" pass through status and network checks, Wi‑Fi
 * prompts and deletion of stale records before the presenter requests download info. EventBus
 * events from the download service make the presenter refresh status on the same list.
 */
package com.callaria.superclass.offline.haoke;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.storage.FileHandler;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.activity.CourseDownloadCenterActivity;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.offline.utils.HubbleReporter;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.router.event.DownloadEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/offline/GsxDownloadCourseActivity")
public class GsxDownloadCourseActivity extends BaseActivity
        implements DownloadCourseModule.CourseView, AdapterView.OnItemClickListener {

    private static final String TAG = "GsxDownloadCourse";
    private static final int PERMISSION_STORAGE_CODE = 10;

    /**
     * The adapter is given this same list instance, so it is always updated in place
     * (clear/addAll) rather than replaced. Replacing it would leave the adapter showing a stale
     * list. The presenter also receives this list for status refreshes and download-all requests.
     */
    private List<GsxDownloadCourseLesson.DownloadLessonInfo> mLessonDownloadInfos = new ArrayList<>();
    /**
     * Package-private so the injector class can write it directly.
     */
    @Autowired(name = "class_number")
    String mClassNumber;
    @Autowired(name = "sub_class_number")
    String mSubClassNumber;

    private GsxCourseDownloadAdapter mAdapter;
    private DownloadCourseModule.CoursePresenter mPresenter;

    private TextView mDownloadedLookBtn;
    private View mAllDownloadBtn;
    private View mEmptyView;

    private Dialog mHintDialog;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the emptiness check below, since it is what fills both numbers.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_download_course);
        // Registration happens before the early finish, and onDestroy unregisters.
        EventBus.getDefault().register(GsxDownloadCourseActivity.this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        HubbleReporter.reportDownloadBrowse(GsxDownloadCourseActivity.this);
        // Both numbers are required. Without them the screen finishes before any view or presenter
        // is set up.
        if (TextUtils.isEmpty(mClassNumber) || TextUtils.isEmpty(mSubClassNumber)) {
            finish();
            return;
        }
        initView();
        initPresenter();
        loadCourseDownload();
    }

    private void initView() {
        HeadBar headBar = findViewById(R.id.course_section_header_bar);
        headBar.setDividerVisibility(View.GONE);

        setupErrorView(findViewById(R.id.activity_studycent_coursedownloadactivity), DisplayUtils.dpToPx(this, 104));

        mEmptyView = findViewById(R.id.coursedownloadfragment_no_data_container);

        mDownloadedLookBtn = findViewById(R.id.lecturedownload_look_download);
        mDownloadedLookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HubbleReporter.reportLookDownload(GsxDownloadCourseActivity.this);
                CourseDownloadCenterActivity.launch(GsxDownloadCourseActivity.this);
            }
        });

        mAllDownloadBtn = findViewById(R.id.lecturedownload_start_all_view);
        mAllDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HubbleReporter.reportDownloadAll(GsxDownloadCourseActivity.this);
                // A null lesson means "download all" in checkStoragePermissionBeforeDownload.
                checkStoragePermissionBeforeDownload(null);
            }
        });

        CustomListView customListView = findViewById(R.id.coursedownload_listview);
        mAdapter = new GsxCourseDownloadAdapter(this, mLessonDownloadInfos);
        customListView.setAdapter(mAdapter);
        customListView.setOnItemClickListener(this);
    }

    private void initPresenter() {
        // The instance is not kept here; mPresenter is assigned only in setPresenter. Every
        // presenter call in this class is null-guarded, so if setPresenter is never called,
        // loading and downloads silently do nothing.
        new GsxDownloadCoursePresenter(this, mClassNumber, mSubClassNumber);
    }

    private void loadCourseDownload() {
        MyLogger.d(TAG, "updateDownloadStatus: " + mClassNumber);
        if (mPresenter != null) {
            mPresenter.loadDownloadEnabledCourses(this);
        }
    }

    @Override
    public void setPresenter(DownloadCourseModule.CoursePresenter presenter) {
        this.mPresenter = presenter;
        // The presenter follows this activity's lifecycle until onDestroy removes it.
        getLifecycle().addObserver(presenter);
    }

    @Override
    public void showLoading() {
        MyLogger.d(TAG, "showLoading()");
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void hideLoading() {
        MyLogger.d(TAG, "hideLoading()");
        hideErrorView();
    }

    @Override
    public void showLoadingDialog() {
        MyLogger.d(TAG, "showLoadingDialog()");
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = DialogManager.getInstance(this)
                    .showDialog(true, getResources().getString(R.string.dialog_loading_info));
        }
    }

    @Override
    public void hideLoadingDialog() {
        MyLogger.d(TAG, "hideLoadingDialog()");
        dismissDialog(mLoadingDialog);
    }

    @Override
    public void showEmptyView() {
        MyLogger.d(TAG, "showEmptyView()");
        mEmptyView.setVisibility(View.VISIBLE);
        // With no lessons, the download-all button is disabled.
        mAllDownloadBtn.setEnabled(false);
    }

    @Override
    public void onDownloadStatusChanged(
            List<GsxDownloadCourseLesson.DownloadLessonInfo> data,
            int downloadedCount,
            boolean isEnabled
    ) {
        // The adapter redraws from mLessonDownloadInfos, the same list the presenter was given.
        if (mAdapter != null) {
            MyLogger.d(TAG, "updateDownloadStatus()");
            mAdapter.notifyDataSetChanged();
        }
        mAllDownloadBtn.setEnabled(isEnabled);
        // A positive count goes into the look_download_count format string, for example 3 fills
        // its placeholder with 3. A count of zero or less shows the plain look_download label.
        if (downloadedCount > 0) {
            mDownloadedLookBtn.setText(String.format(Locale.getDefault(), getString(R.string.look_download_count), downloadedCount));
        } else {
            mDownloadedLookBtn.setText(getString(R.string.look_download));
        }
    }

    @Override
    public void onLoadSuccess(List<GsxDownloadCourseLesson.DownloadLessonInfo> data) {
        MyLogger.d(TAG, "onLoadSuccess()");
        // The list is refilled in place so the adapter, which holds this list, sees the new
        // lessons.
        mLessonDownloadInfos.clear();
        mLessonDownloadInfos.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailure(String message) {
        // The error view type depends on connectivity at the moment of failure, not on the
        // message.
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            setupErrorView(BaseErrorView.ErrorType.Error);
        }
    }

    @Override
    protected void onRefreshData() {
        // Reloads through the same path as onCreate.
        loadCourseDownload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPermissionManager is inherited from BaseActivity and may be null.
        if (mPermissionManager != null) {
            mPermissionManager.recycle(this);
        }
        dismissHintDialog();
        dismissDialog(mLoadingDialog);
        getLifecycle().removeObserver(mPresenter);
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadEvent event) {
        MyLogger.d(TAG, "event update");
        if (event != null && DownloadManagerService.class.getSimpleName().equals(event.getEventKey())) {
            if (mPresenter != null) {
                mPresenter.updateCourseLessonDownloadResult(mLessonDownloadInfos);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HubbleReporter.reportDownloadLesson(GsxDownloadCourseActivity.this);
        Object itemData = parent.getAdapter().getItem(position);
        // Items that are not lesson entries are ignored, although the tap is still reported.
        if (itemData instanceof GsxDownloadCourseLesson.DownloadLessonInfo) {
            GsxDownloadCourseLesson.DownloadLessonInfo courseDownload =
                    (GsxDownloadCourseLesson.DownloadLessonInfo) itemData;
            checkStoragePermissionBeforeDownload(courseDownload);
        }
    }

    /**
     * Despite its name, this only dispatches: a lesson downloads that lesson, and null asks
     * whether to download all.
     */
    private void checkStoragePermissionBeforeDownload(GsxDownloadCourseLesson.DownloadLessonInfo lessonInfo) {
        if (lessonInfo != null) {
            downloadSingleCourse(lessonInfo);
        } else {
            downloadAllCourse();
        }
    }

    /**
     * A lesson with no local download records starts a fresh download through downloadItem.
     * Otherwise the aggregate status of its records picks the action. For status 8, if the files
     * exist a toast says the lesson is complete; if they are gone, a toast says so and the records
     * are removed without a delete toast so the lesson can be downloaded again. For status 4,
     * changedDownloadStatus runs directly on Wi‑Fi; off Wi‑Fi the user is asked first. Any other
     * status removes the records and their files, with a toast.
     */
    private void downloadSingleCourse(GsxDownloadCourseLesson.DownloadLessonInfo lesson) {
        if (lesson == null) {
            return;
        }
        List<DownloadInfo> downloadInfos = lesson.downloadInfos;
        if (downloadInfos != null && downloadInfos.size() > 0) {
            String lectureId = DownloadHelper.getLectureId(downloadInfos);
            int status = DownloadHelper.getDownloadsStatus(downloadInfos);
            switch (status) {
                case 8:
                    boolean isExist = DownloadHelper.checkedDownloadFilesExist(downloadInfos);
                    if (isExist) {
                        ToastManager.getInstance().showToastCenter(this, getString(R.string.lesson_download_completed));
                    } else {
                        ToastManager.getInstance().showToastCenter(this, getString(R.string.deleted_re_download));
                        deleteVideoById(lectureId, false);
                    }
                    break;
                case 4:
                    boolean isConnected = NetworkUtils.isWifiConnected(GsxDownloadCourseActivity.this);
                    if (isConnected) {
                        DownloadHelper.changedDownloadStatus(GsxDownloadCourseActivity.this, downloadInfos);
                    } else {
                        showNonStartDownloadWifiDialog(downloadInfos);
                    }
                    break;
                default:
                    deleteVideoById(lectureId, true);
                    break;
            }
        } else {
            downloadItem(lesson);
        }
    }

    private void downloadAllCourse() {
        // No dialog is shown on an activity that is finishing.
        if (isFinishing()) {
            return;
        }
        // The previous hint dialog is closed first, since mHintDialog tracks only one.
        dismissHintDialog();
        mHintDialog = DialogUtils.dialogMessage(GsxDownloadCourseActivity.this,
                getString(R.string.download_all_ask), "",
                getString(R.string.download_all), getString(R.string.cancel),
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok:
                                // On Ok, a Wi‑Fi connection starts the download at once. Another
                                // connection type asks for confirmation, with null meaning "all".
                                // No connection only shows a toast.
                                boolean isConnect = NetworkUtils.isConnected(GsxDownloadCourseActivity.this);
                                if (isConnect) {
                                    boolean isWifiConnect = NetworkUtils.isWifiConnected(GsxDownloadCourseActivity.this);
                                    if (isWifiConnect) {
                                        startDownloadAll();
                                    } else {
                                        showNonWifiDialog(null);
                                    }
                                } else {
                                    ToastManager.getInstance().showToastCenter(GsxDownloadCourseActivity.this,
                                            GsxDownloadCourseActivity.this.getResources()
                                                    .getString(R.string.no_internet));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void showNonStartDownloadWifiDialog(List<DownloadInfo> downloadInfos) {
        if (isFinishing()) {
            return;
        }
        dismissHintDialog();
        mHintDialog = DialogUtils.dialogMessage(this, getString(R.string.warm_hint),
                getString(R.string.download_wifi_hint), getString(R.string.continuous_download),
                getString(R.string.stop_download),
                type -> {
                    switch (type) {
                        case Ok:
                            // On Ok, the status change is applied to the records passed in.
                            if (downloadInfos != null) {
                                DownloadHelper.changedDownloadStatus(GsxDownloadCourseActivity.this, downloadInfos);
                            }
                            break;
                        default:
                            break;
                    }
                });
    }

    private void showNonWifiDialog(GsxDownloadCourseLesson.DownloadLessonInfo lessonInfo) {
        if (isFinishing()) {
            return;
        }
        dismissHintDialog();
        mHintDialog = DialogUtils.dialogMessage(GsxDownloadCourseActivity.this,
                getString(R.string.warm_hint),
                getString(R.string.download_wifi_hint),
                getString(R.string.continuous_download),
                getString(R.string.stop_download), type -> {
                    switch (type) {
                        case Ok:
                            // The same dialog serves both paths: a lesson downloads just that
                            // lesson, and null downloads the whole list.
                            if (lessonInfo != null) {
                                downloadCourse(lessonInfo);
                            } else {
                                startDownloadAll();
                            }
                            break;
                        default:
                            break;
                    }
                });
    }

    // 下载全部
    private void startDownloadAll() {
        if (mPresenter != null) {
            // The full shared list is passed, whereas downloadCourse passes one lesson to the same
            // presenter method.
            mPresenter.requestCourseDownloadInfo(GsxDownloadCourseActivity.this, mLessonDownloadInfos);
        }
    }

    // 只下载单个
    private void downloadCourse(GsxDownloadCourseLesson.DownloadLessonInfo lessonDownload) {
        if (mPresenter != null) {
            mPresenter.requestCourseDownloadInfo(GsxDownloadCourseActivity.this, lessonDownload);
        }
    }

    private void downloadItem(GsxDownloadCourseLesson.DownloadLessonInfo lessonInfo) {
        // Uses the same connectivity ladder as download-all: Wi‑Fi downloads at once, another
        // connection asks first, and no connection shows a toast.
        boolean isConnect = NetworkUtils.isConnected(this);
        if (isConnect) {
            boolean isWifiConnect = NetworkUtils.isWifiConnected(this);
            if (isWifiConnect) {
                downloadCourse(lessonInfo);
            } else {
                showNonWifiDialog(lessonInfo);
            }
        } else {
            ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.no_internet));
        }
    }

    private void deleteVideoById(String lectureId, boolean isToast) {
        MyLogger.d(TAG, "deleteVideoById");
        // Records are read before the database rows are deleted, so their paths are still
        // available for clearing the downloads and removing the files.
        List<DownloadInfo> downloadInfos = DataSet.getDownloadByLectureId(lectureId);
        boolean result = DataSet.deleteDownloadByLectureId(this, lectureId);
        // If the row deletion fails, nothing else is touched. A toast appears only when isToast is
        // true.
        if (!result) {
            if (isToast) {
                showToast(R.string.download_delete_failed_tip, ToastManager.TOAST_TYPE.ERROR);
            }
            return;
        }
        DownloadHelper.clearDownload(this, downloadInfos);
        // Files are deleted with a callback. The toast and the status check run only when the
        // handler reports completion.
        FileHandler.getInstance().deleteFiles(DownloadHelper.getDownloadPaths(downloadInfos),
                new FileHandler.IFileHandlerCallback() {
                    @Override
                    public void onHandleCompleted() {
                        if (isToast) {
                            showToast(R.string.cancel_downloaded, ToastManager.TOAST_TYPE.DONE);
                        }
                        // Status is recomputed from the list read before deletion. A value of 2
                        // starts the download service twice, with 1003 and then 1002.
                        int status = DownloadHelper.getDownloadsStatus(downloadInfos);
                        if (status == 2) {
                            DownloadManagerService.startDownloadService(GsxDownloadCourseActivity.this, 1003);
                            DownloadManagerService.startDownloadService(GsxDownloadCourseActivity.this, 1002);
                        }
                    }
                });
    }

    private void dismissHintDialog() {
        dismissDialog(mHintDialog);
    }

    private void dismissDialog(Dialog dialog) {
        // Ignores null dialogs and dialogs that are not showing, so callers need no checks of
        // their own.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
