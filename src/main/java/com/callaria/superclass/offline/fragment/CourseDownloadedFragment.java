/*
 * Shows the user's fully downloaded courses, one row per course, and lets them switch into an edit
 * mode to select and delete whole courses. notifyAdapterRunnable, posted on a main-looper handler
 * on resume, on becoming visible and on reload or download events, toggles the empty view and
 * calls operateDownloadInfos, which groups DataSet's downloaded entries by video id into
 * CourseDownloadData rows for the adapter. startGetAllIds asks the server for valid lecture ids
 * and removes local downloads missing from that list. Deleting selected courses runs
 * DeleteCoursesTask on a DB thread, which posts its result and refresh work back through the same
 * handler, while isEdit stops rows from being rebuilt during selection.
 */
package com.callaria.superclass.offline.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.FileHandler;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.activity.CourseDownloadCenterActivity;
import com.callaria.superclass.offline.activity.LectureDownloadedActivity;
import com.callaria.superclass.offline.adapter.CourseDownloadedAdapter;
import com.callaria.superclass.offline.api.OfflineApiService;
import com.callaria.superclass.offline.bean.CourseDownloadData;
import com.callaria.superclass.offline.bean.VideoAllIds;
import com.callaria.superclass.offline.business.DownLoadManager;
import com.callaria.superclass.offline.business.DownLoadService;
import com.callaria.superclass.offline.event.ReloadDataEvent;
import com.callaria.superclass.offline.logic.manager.DownloadStatisticsManager;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.offline.utils.OfflineCourseLog;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.router.event.DownloadEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives clicks for the back view, the select-all view and the delete bar, all registered in
 * initViews.
 */
public class CourseDownloadedFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept so onDestroyView can dismiss the confirmation dialog if it is still showing.
     */
    private Dialog customeDialog;
    private TextView allSelectView;
    private View deleteContainer;
    private TextView deleteContentView;
    private View noDataView;

    /**
     * True while in selection mode; operateDownloadInfos returns early then, so the rows and
     * selection are not rebuilt under the user.
     */
    private boolean isEdit = false;
    private CourseDownloadedAdapter adapter;
    /**
     * Copy of the rows from the last rebuild; select-all adds these to the adapter and its size
     * sets lectureNum.
     */
    private List<CourseDownloadData> courseIdList = new ArrayList<>();
    /**
     * Replaced by the adapter's reported selection in refreshSelectStatus; the confirm dialog
     * deletes exactly this list.
     */
    private List<CourseDownloadData> selectCourseIdList = new ArrayList();
    /**
     * True when every row is selected, so the next select-all click clears the selection instead
     * of adding all rows.
     */
    private boolean canDeleteAll;
    /**
     * Bound to the main looper so DeleteCoursesTask, running on another thread, can post UI work
     * here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the number of course rows from the last rebuild, compared with the selection size to
     * set canDeleteAll.
     */
    private int lectureNum;
    /**
     * Decides between the empty view and the list from DataSet's downloaded entries, hiding the
     * delete bar when there are none, then rebuilds the rows.
     */
    private Runnable notifyAdapterRunnable = new Runnable() {
        @Override
        public void run() {
            List<DownloadInfo> downloadedInfos = DataSet.getDownloadedInfos();
            if (downloadedInfos.size() == 0) {
                hideErrorView();
                noDataView.setVisibility(View.VISIBLE);
                deleteContainer.setVisibility(View.GONE);

            } else {
                hideErrorView();
                noDataView.setVisibility(View.GONE);
            }
            operateDownloadInfos();
        }
    };

    private TextView mTvEditButton;
    private TextView mTvMemorySpace;

    /**
     * Distinct video ids of downloaded entries in first-seen order; each id becomes one course
     * row.
     */
    private List<String> downloadedCourseIdList = new ArrayList<>();

    /**
     * Rows handed to the adapter; cleared and refilled on every rebuild.
     */
    private List<CourseDownloadData> courseDownloadDataList = new ArrayList<>();
    /**
     * The adapter calls this with its current selection after each change, which updates the
     * delete label and select-all state.
     */
    private OnSelectClickListener onSelectClickListener = new OnSelectClickListener() {
        @Override
        public void onCourseIdSelect(List<CourseDownloadData> courseIdSelectList) {
            refreshSelectStatus(courseIdSelectList);
        }
    };
    private static final int PERMISSION_STORAGE_CODE_DELETE = 190;
    private RuntimePermissionManager mPermissionManager;

    /**
     * Package-level access so DeleteCoursesTask can post to the main thread and trigger a rebuild.
     */
    Handler getHandler() {
        return handler;
    }

    Runnable getNotifyAdapterRunnable() {
        return notifyAdapterRunnable;
    }

    /**
     * Static hook DeleteResultReporter uses to flip edit mode after the last deletion.
     */
    static void toggleOperateStatus(CourseDownloadedFragment fragment) {
        fragment.setOperateStatus();
    }

    /**
     * Shows the loading state, starts the server check, and posts a rebuild right away so local
     * data appears without waiting for the network.
     */
    public void notifyView() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
        onRefreshData();
        handler.post(notifyAdapterRunnable);
    }

    @Override
    protected void onRefreshData() {
        startGetAllIds();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 获取可用的课节 id，并删除无效的下载数据
     */
    private void startGetAllIds() {
        // Only when the server returns a non-empty id list and local downloads exist are entries
        // checked; e.g. a local entry whose real lesson id is 123 is deleted when the list is
        // ["120","121"]. An empty or null list deletes nothing.
        APIFactory.Companion.getApiService(OfflineApiService.class).
                availableLectureVideo(SignInUser.getInstance().getSessionId()).
                compose(TransformHelper.observableIO2Main(this)).
                subscribe(new BaseObserver<VideoAllIds>() {

                    @Override
                    public void onSuccess(VideoAllIds videoAllIds) {
                        super.onSuccess(videoAllIds);
                        // "hk" 类型的课程不作处理
                        if (videoAllIds != null && videoAllIds.lectureIdList != null && videoAllIds.lectureIdList.size() > 0
                                && DataSet.getDownloadInfos().size() > 0) {
                            for (DownloadInfo downloadInfo : DataSet.getDownloadInfos()) {
                                // Entries of course type "hk" are never removed here; others are
                                // matched by real lesson id converted to a string.
                                if (!"hk".equals(downloadInfo.getCourseType())
                                        && !videoAllIds.lectureIdList.contains(String.valueOf(downloadInfo.getRealLessonId()))) {
                                    // Deletes by lecture id with showResult false, so no toast
                                    // appears for this cleanup.
                                    deleteVideoById(downloadInfo.getLectureId(), false);
                                }
                            }
                        }

                        // Posts a DownloadEvent keyed by DownloadManagerService with status 8;
                        // this fragment's own onEvent reacts only to status 4, so this post does
                        // not itself rebuild the list here.
                        EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 8));
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String error, int errorCode) {
                        // When the base observer handles the failure, nothing else happens;
                        // otherwise a rebuild is posted so the local list is still shown.
                        if (super.onFailure(throwable, error, errorCode)) {
                            return true;
                        }
                        if (handler != null) {
                            handler.post(notifyAdapterRunnable);
                        }
                        return false;
                    }
                });
    }

    /**
     * Rebuilds the course rows from DataSet, skipped entirely in edit mode; all three lists are
     * cleared first so rows never accumulate across calls.
     */
    private void operateDownloadInfos() {
        if (isEdit) {
            return;
        }
        if (courseDownloadDataList != null) {
            courseDownloadDataList.clear();
        }
        courseIdList.clear();
        if (downloadedCourseIdList != null) {
            downloadedCourseIdList.clear();
        }

        List<DownloadInfo> downloadedInfos = DataSet.getDownloadedInfos();
        // With downloaded entries the edit button is enabled and coloured; with none it is
        // disabled, greyed and the delete bar hidden.
        if (downloadedInfos != null && downloadedInfos.size() > 0) {
            if (mTvEditButton != null) {
                mTvEditButton.setEnabled(true);
                mTvEditButton.setTextColor(Color.parseColor("#FF1E45"));
            }

            // Null entries are skipped and repeated video ids kept once; e.g. ids A, B, A give the
            // two rows A and B.
            for (int y = 0; y < downloadedInfos.size(); y++) {
                if (downloadedInfos.get(y) != null) {
                    if (!downloadedCourseIdList.contains(downloadedInfos.get(y).getVideoId())) {
                        downloadedCourseIdList.add(downloadedInfos.get(y).getVideoId());
                    }
                }
            }
        } else {
            if (mTvEditButton != null) {
                mTvEditButton.setEnabled(false);
                mTvEditButton.setTextColor(Color.parseColor("#B3B9C7"));
            }

            deleteContainer.setVisibility(View.GONE);
        }
        if (downloadedCourseIdList != null && downloadedCourseIdList.size() > 0) {
            float lectureTotal;
            for (int k = 0; k < downloadedCourseIdList.size(); k++) {
                CourseDownloadData downloadData = new CourseDownloadData();
                downloadData.downloadedData = new CourseDownloadData.DownloadedData();
                downloadData.courseId = downloadedCourseIdList.get(k);
                // Divider flags mark the first and last rows; with three ids row 0 is first and
                // row 2 last, and a single row is both.
                boolean firstDivider = k == 0;
                boolean lastDivider = k == downloadedCourseIdList.size() - 1;
                String courseName = null;
                String grade = null;
                String subject = null;
                String classNumber = null;
                String subClassNumber = null;
                // Stays true, with zero lectures and size, when no successful entries exist for
                // the id.
                boolean isValdenix = true;
                int lectureCount = 0;
                float fTotal = 0.0F;

                // The video id is used as the course id for this lookup and for the row.
                List<DownloadInfo> downloadInfos = DataSet.getDownloadSuccessByCourseId(downloadedCourseIdList.get(k));
                if (downloadInfos != null && downloadInfos.size() > 0) {
                    // The lecture count is the number of holders built from the entries, not the
                    // raw entry count.
                    lectureCount = DownloadHelper.createDownloadHolders(downloadInfos).size();
                    // Title, grade, subject and class numbers come from the first entry only.
                    courseName = downloadInfos.get(0).getTitle();
                    grade = downloadInfos.get(0).getGrade();
                    subject = downloadInfos.get(0).getSubject();
                    classNumber = downloadInfos.get(0).getClassNumber();
                    subClassNumber = downloadInfos.get(0).getSubClassNumber();
                    isValdenix = !"hk".equals(downloadInfos.get(0).getCourseType());
                    lectureTotal = 0.0F;
                    // Sums sizes given as text such as "12.5 M": the " M" suffix is stripped, the
                    // rest trimmed and parsed; unparsable values are skipped. E.g. "12.5 M" and "3
                    // M" give 15.5.
                    for (int i = 0; i < downloadInfos.size(); i++) {
                        String total = downloadInfos.get(i).getTotal();
                        if (!TextUtils.isEmpty(total)) {
                            total = total.replace(" M", "");
                            total = total.trim();
                            if (!TextUtils.isEmpty(total)) {
                                try {
                                    lectureTotal += Float.parseFloat(total);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                    fTotal = lectureTotal;
                }
                downloadData.downloadedData.courseTitle = courseName;
                downloadData.downloadedData.grade = grade;
                downloadData.downloadedData.subject = subject;
                downloadData.downloadedData.firstDivider = firstDivider;
                downloadData.downloadedData.lastDivider = lastDivider;
                downloadData.downloadedData.lectureCount = lectureCount;
                downloadData.classNumber = classNumber;
                downloadData.subClassNumber = subClassNumber;
                downloadData.isValdenix = isValdenix;

                // Formats the sum with two decimals, e.g. 15.5 becomes "15.50 M".
                downloadData.downloadedData.total = String.format("%.2f M", fTotal);
                courseDownloadDataList.add(downloadData);
            }

        }
        // courseIdList and lectureNum are filled only once the adapter exists, i.e. after
        // initViews.
        if (adapter != null) {
            adapter.setData(courseDownloadDataList);
            if (courseDownloadDataList != null && courseDownloadDataList.size() > 0) {
                for (CourseDownloadData downloadData : courseDownloadDataList) {
                    courseIdList.add(downloadData);
                }
            }
            lectureNum = courseIdList.size();
        }
    }

    /**
     * Updates the delete bar and select-all state from the adapter's selection and stores it for
     * deletion.
     */
    private void refreshSelectStatus(List<CourseDownloadData> courseIdSelectList) {
        if (courseIdSelectList != null && courseIdSelectList.size() > 0) {
            deleteContentView.setEnabled(true);
            //遍历所有选中的课程，获取所有课程讲数总和
            int total = 0;
            for (CourseDownloadData courseIdSelect : courseIdSelectList) {
                if (courseIdSelect.downloadedData != null) {
                    total += courseIdSelect.downloadedData.lectureCount;
                }
            }
            deleteContentView.setText(String.format("删除所选(%d)", total));
            // Compares selected row count with the row count from the last rebuild, not with
            // lecture totals.
            if (courseIdSelectList.size() == lectureNum) {
                canDeleteAll = true;
            } else {
                canDeleteAll = false;
            }
        } else {
            // A null or empty selection disables the delete label and clears its count.
            deleteContentView.setEnabled(false);
            deleteContentView.setText("删除所选");
            canDeleteAll = false;
        }
        allSelectView.setSelected(canDeleteAll);
        selectCourseIdList = courseIdSelectList;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 删除选中的课程
     *
     * @param courseIds  选中的课程
     * @param showResult 是否显示操作结果
     */
    private void deleteVideoByCourseIdList(List<CourseDownloadData> courseIds, boolean showResult) {
        // Null or empty input returns before the progress dialog is shown.
        if (courseIds == null || courseIds.size() <= 0) {
            return;
        }
        // The progress dialog shown here is dismissed by DeleteCoursesTask at the end of its run.
        DialogManager.getInstance(getActivityContext()).showDialog(true, "删除中...");
        DownloadStatisticsManager.getInstance().recordDeleteMultiple();
        // Database and file deletion run on the DB thread; results come back through the handler.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.DB, new DeleteCoursesTask(this, courseIds, showResult));
    }

    /**
     * Deletes one lecture's downloads: records first, then, only if that succeeds, download state
     * and files; file deletion is asynchronous and the toast, if requested, appears when it
     * completes.
     */
    private void deleteVideoById(String vid, final boolean showResult) {
        writeLog("deleteVideoById vid = " + vid);
        List<DownloadInfo> downloadInfos = DataSet.getDownloadByLectureId(vid);
        // A null lookup result does nothing at all, not even a failure toast.
        if (downloadInfos != null) {
            boolean result = DataSet.deleteDownloadByLectureId(getContext(), vid);
            writeLog("deleteVideoById result = " + result);
            if (result) {
                DownloadHelper.clearDownload(getContext(), downloadInfos);
                FileHandler.getInstance().deleteFiles(DownloadHelper.getDownloadPaths(downloadInfos), new FileHandler.IFileHandlerCallback() {
                    @Override
                    public void onHandleCompleted() {
                        if (showResult) {
                            showToast("已取消下载", ToastManager.TOAST_TYPE.DONE);
                        }
                    }
                });
                // When the remaining entries report status 2, the download service is started with
                // 1003 and then 1002, as DeleteResultReporter also does.
                if (DownloadHelper.getDownloadsStatus(downloadInfos) == 2) {
                    DownloadManagerService.startDownloadService(getContext(), 1003);
                    DownloadManagerService.startDownloadService(getContext(), 1002);
                }
            } else {
                if (showResult) {
                    showToast(R.string.download_delete_failed_tip, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        }
    }

    /**
     * Flips edit mode and switches the delete bar, title text and free-space label to match; the
     * adapter selection is cleared and selection enabled only in edit mode. Needs mTvEditButton,
     * which initViews sets only when hosted by CourseDownloadCenterActivity.
     */
    private void setOperateStatus() {
        isEdit = !isEdit;
        deleteContainer.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mTvEditButton.setText(isEdit ? R.string.str_title_complete : R.string.str_title_manage);
        mTvMemorySpace.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        adapter.clear();
        adapter.setCanSelect(isEdit);
    }

    /**
     * Only the Ok choice deletes the current selection, with result toasts; any other choice just
     * closes the dialog.
     */
    private void showDeleteDialog() {
        customeDialog = DialogUtils.dialogMessage(getActivityContext(), "提示", "是否删除选中内容?", "确认删除", "取消", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                switch (clickType) {
                    case Ok:
                        deleteVideoByCourseIdList(selectCourseIdList, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Implemented by onSelectClickListener and called by the adapter with the selected rows.
     */
    public interface OnSelectClickListener {
        void onCourseIdSelect(List<CourseDownloadData> courseIdSelectList);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds from DataSet each time the fragment resumes.
        handler.post(notifyAdapterRunnable);
    }

    /**
     * Runs on the posting thread, so the rebuild is handed to the main handler; only
     * DownloadManagerService events with status 4 trigger it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadEvent event) {
        if (event != null && DownloadManagerService.class.getSimpleName().equals(event.getEventKey())) {
            if (event.getStatus() == 4) {
                handler.post(notifyAdapterRunnable);
            }
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.coursedownloadfragment_back_view) {
            // Returns to the main activity through the router service at this path.
            IntentService routerService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
            routerService.skipToMainActivity(getActivity(), "main");
        } else if (view.getId() == R.id.coursedownloadfragment_select_all_view) {
            // Acts as a toggle: clears when everything is selected, otherwise selects every row
            // from the last rebuild.
            if (canDeleteAll) {
                if (adapter != null) {
                    adapter.clear();
                }
            } else {
                if (adapter != null) {
                    adapter.addAllCourse(courseIdList);
                }
            }
        } else if (view.getId() == R.id.coursedownloadfragment_delete_container) {
            // The confirmation dialog opens only when something is selected.
            if (selectCourseIdList != null && selectCourseIdList.size() > 0) {
                showDeleteDialog();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_download_coursedownloadfragment, null);
        // After 100 ms, for a signed-in user, switches the download manager to that user with
        // breakpoint support and restarts all tasks; skipped if no manager exists.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {

                //已登录时，为当前用户恢复下载任务
                if (SignInUser.getInstance().isSignIn()) {
                    DownLoadManager downLoadManager = DownLoadService.getDownLoadManager();
                    if (downLoadManager != null) {
                        downLoadManager.changeUser(SignInUser.getInstance().getUserId());
                        downLoadManager.setSupportBreakpoint(true);
                        downLoadManager.startAllTask();
                    }
                }
            }
        }, 100);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        // DataSet is initialised before initViews and notifyView, which read from it.
        DataSet.init();
        initViews(rootView);
        setupErrorView(rootView);
        // Needs the views from initViews and the error view set up on the line above.
        notifyView();

        return rootView;
    }

    private void initViews(ViewGroup rootView) {
        // The edit button lives in the host activity's title, so it exists only for that activity.
        if (getActivity() instanceof CourseDownloadCenterActivity) {
            // 获取 Title 上的编辑按钮
            mTvEditButton = ((CourseDownloadCenterActivity) getActivity()).getEditButton();
            mTvEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    writeLog("管理按钮点击");
                    setOperateStatus();
                }
            });
        }

        mTvMemorySpace = rootView.findViewById(R.id.lecturedownload_tv_free_space);

        allSelectView = rootView.findViewById(R.id.coursedownloadfragment_select_all_view);
        deleteContainer = rootView.findViewById(R.id.coursedownloadfragment_delete_container);
        deleteContentView = rootView.findViewById(R.id.coursedownloadfragment_delete_content_view);
        allSelectView.setOnClickListener(this);
        deleteContainer.setOnClickListener(this);
        ListView listView = rootView.findViewById(R.id.downloadingfragment_listview);
        noDataView = rootView.findViewById(R.id.coursedownloadfragment_no_data_container);
        View backView = rootView.findViewById(R.id.coursedownloadfragment_back_view);
        backView.setOnClickListener(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new CourseDownloadedAdapter(getActivityContext());
        adapter.setOnSelectClickListener(onSelectClickListener);
        listView.setAdapter(adapter);

        // In edit mode a tap toggles the row's selection; otherwise rows that have downloaded data
        // and no downloading data open the lecture list for that course.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getAdapter().getItem(position);

                writeLog("点击下载完成列表 item", "isEdit: " + isEdit);
                if (object instanceof CourseDownloadData) {
                    CourseDownloadData courseDownloadData = (CourseDownloadData) object;

                    if (isEdit) {
                        if (adapter != null) {
                            adapter.setSelectLectureId(courseDownloadData);
                        }
                    } else {
                        // 判断点击的 item 是否来自下载完成类型
                        if (courseDownloadData.downloadingData == null && courseDownloadData.downloadedData != null) {
                            writeLog("跳转到下载完成课节列表页");
                            LectureDownloadedActivity.navigateToLectureDownloaded(getActivityContext(), courseDownloadData.courseId,
                                    courseDownloadData.downloadedData.courseTitle, courseDownloadData.classNumber, courseDownloadData.subClassNumber, courseDownloadData.isValdenix);
                        }
                    }
                }
            }
        });
    }

    private void writeLog(String logTitle) {
        OfflineCourseLog.d("CourseDownloadedFragment -- " + logTitle);
    }

    private void writeLog(String logTitle, String logContent) {
        OfflineCourseLog.d("CourseDownloadedFragment -- " + logTitle, logContent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mPermissionManager != null) {
            mPermissionManager.permissionRequestResult(this, requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebuilds from DataSet each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            handler.post(notifyAdapterRunnable);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration from onCreateView before the views are released.
        EventBus.getDefault().unregister(this);
        if (customeDialog != null && customeDialog.isShowing()) {
            customeDialog.dismiss();
            customeDialog = null;
        }

        if (mPermissionManager != null) {
            mPermissionManager.recycle(this);
        }

        super.onDestroyView();
    }

    /**
     * Any non-null reload event triggers a rebuild on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ReloadDataEvent event) {
        if (event == null) {
            return;
        }
        handler.post(notifyAdapterRunnable);
    }
}
