/*
 * Shows the lectures that are still downloading and lets the user start, pause, resume, play or
 * delete them, keeping the list in step with the download service. Records come from DataSet and
 * reach CourseDownloadingAdapter through notifyAdapterRunnable, which runs on a main-thread
 * handler and also sets the empty view and the start/pause-all label. User actions pass through
 * filterChangeDownloadStatus and checkChangeDownloadStatus, which may first refresh URLs from the
 * server, and end as DownloadManagerService commands; deletes go through DataSet, DownloadHelper
 * and file deletion. Service progress arrives as DownloadEvent over EventBus, registered in
 * onActivityCreated and unregistered in onDestroy. The isCheckNotify flag, shared by deletes, the
 * refresh and events, lets a finished delete post its own refresh only when nothing else has
 * cleared the flag first.
 */
package com.callaria.superclass.offline.fragment;

import android.app.Dialog;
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
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.FileHandler;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.gtdownload.GTDownloadScene;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.adapter.CourseDownloadingAdapter;
import com.callaria.superclass.offline.api.OfflineApiService;
import com.callaria.superclass.offline.bean.GsxLiveVideoInfo;
import com.callaria.superclass.offline.event.ReloadDataEvent;
import com.callaria.superclass.offline.logic.manager.DownloadStatisticsManager;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.offline.utils.OfflineLog;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;
import com.callaria.superclass.router.event.DownloadEvent;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDownloadingFragment extends BaseFragment implements View.OnClickListener {

    public static final String COURSE_ID = "COURSE_ID";

    private TextView allStartView;
    private View noDataView;
    private CourseDownloadingAdapter adapter;

    private boolean isSelectItemView;
    private Dialog customeDialog;
    private Dialog nonWifiDialog;

    /**
     * Bound to the main looper so list and label updates land on the UI thread even when they are
     * requested from background, DB or EventBus posting threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled by notifyAdapterRunnable together with lectureIdList; both reflect the last list
     * handed to the adapter.
     */
    private int lectureNum;
    private List<String> selectLectureIdList = new ArrayList<>();
    private List<String> lectureIdList = new ArrayList<>();

    /**
     * Size of the downloading list at the last refresh.
     */
    private int preDownloadCount;

    /**
     * These three codes select the branch taken in checkStoragePermissionBeforeAction.
     */
    private static final int PERMISSION_STORAGE_CODE_ALL_DOWNLOAD = 180;
    private static final int PERMISSION_STORAGE_CODE_SINGLE_DOWNLOAD = 181;
    private static final int PERMISSION_STORAGE_CODE_DELETE = 182;

    /**
     * Released in onDestroy when it has been set.
     */
    protected RuntimePermissionManager mPermissionManager;

    /**
     * Armed (true) by the delete paths and cleared by every refresh and by service events 2, 4 and
     * 8, so checkNotify posts at most one refresh per arming.
     */
    private boolean isCheckNotify = true;

    /**
     * Posts a refresh only when the caller asks (isCheck), the flag is still armed and the
     * GTDownloadScene isFixPauseDelete switch is on; clearing the flag stops a second delete
     * callback from posting again before the refresh runs.
     */
    private void checkNotify(boolean isCheck) {
        if (isCheck && isCheckNotify && GTDownloadScene.getInstance().isFixPauseDelete()) {
            handler.post(notifyAdapterRunnable);
            isCheckNotify = false;
        }
    }

    /**
     * Reloads the downloading list from DataSet, toggles the empty view, rebuilds lectureIdList
     * and lectureNum, hands the list to the adapter and sets the all-start label from
     * DataSet.isDownloadRunning. Posted through handler from many places, so it must stay cheap
     * enough for the UI thread.
     */
    private Runnable notifyAdapterRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing here as well means any refresh, whatever posted it, satisfies a pending
            // delete's checkNotify.
            isCheckNotify = false;
            lectureIdList.clear();
            List<DownloadInfo> downloadInfos = DataSet.getDownloadingInfos();

            if (null == downloadInfos || downloadInfos.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
            preDownloadCount = downloadInfos.size();

            // Before onCreateView has built the adapter only the empty view and label are touched;
            // the id list and count stay empty.
            if (null != adapter) {
                lectureNum = downloadInfos.size();
                for (DownloadInfo info : downloadInfos) {
                    lectureIdList.add(info.getLectureId());
                }

                adapter.setData(downloadInfos);
            }
            boolean isRunning = DataSet.isDownloadRunning();
            refreshDownloadState(isRunning);
        }
    };

    public interface OnSelectClickListener {
        void onCourseIdSelect(List<String> selectCourseIdList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params come only from the XML root.
        View view = inflater.inflate(R.layout.fragment_lecture_downloading, null);
        allStartView = view.findViewById(R.id.lecturedownload_start_all_view);
        noDataView = view.findViewById(R.id.coursedownloadfragment_no_data_container);
        allStartView.setOnClickListener(this);

        View cleanView = view.findViewById(R.id.coursedownloadfragment_clean);
        cleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCleanDialog();
            }
        });
        // The click listener passed to the adapter serves each row's delete button; the row's
        // DownloadInfoHolder is carried in the view tag, and a view with no tag is ignored.
        adapter = new CourseDownloadingAdapter(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == view.getTag()) {
                    return;
                }
                DownloadInfoHolder downloadInfoHolder = (DownloadInfoHolder) view.getTag();

                // showTips and isCheck are both true, so after the files are removed a toast is
                // shown and checkNotify may post one refresh.
                deleteVideoById(downloadInfoHolder.getLectureId(), true, true);
                writeLog("点击删除按钮 删除下载任务", downloadInfoHolder);
            }
        });
        ListView listview = view.findViewById(R.id.lecturedownload_listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DownloadInfoHolder obj = (DownloadInfoHolder) adapterView.getAdapter().getItem(i);
                if (null == obj) {
                    return;
                }
                writeLog("点击listView item", obj);
                String lectureId = obj.getLectureId();
                // In selection mode a tap only marks the lecture in the adapter; no download state
                // changes.
                if (isSelectItemView) {
                    if (adapter != null) {
                        adapter.setSelectLectureId(lectureId);
                    }
                } else {
                    // 8: 已下载完成
                    if (obj.getStatus() == 8) {
                        // Completed items are opened for playback through the SINGLE_DOWNLOAD
                        // branch rather than being sent to the service.
                        checkStoragePermissionBeforeAction(obj, PERMISSION_STORAGE_CODE_SINGLE_DOWNLOAD);
                    } else {
                        // Every non-completed action needs a network, so an offline tap stops here
                        // with a toast.
                        if (!NetworkUtils.isConnected(getActivityContext())) {
                            ToastManager.getInstance().showToastCenter(getActivity(), R.string.no_internet_available);
                            return;
                        }

                        // 4: 已暂停
                        if (obj.getStatus() == 4) {
                            if (NetworkUtils.isWifiConnected(getActivity())) {
                                filterChangeDownloadStatus(obj);
                            } else {
                                showNonWifiDialog(obj);
                            }
                        } else {
                            filterChangeDownloadStatus(obj);
                        }
                    }
                }

            }
        });
        listview.setAdapter(adapter);
        return view;
    }

    /**
     * Dispatches on actionType: ALL_DOWNLOAD starts the service for every task, SINGLE_DOWNLOAD
     * plays the given completed item, DELETE removes the given lecture. obj is only read by the
     * SINGLE_DOWNLOAD and DELETE branches.
     */
    private void checkStoragePermissionBeforeAction(DownloadInfoHolder obj, int actionType) {
        switch (actionType) {
            case PERMISSION_STORAGE_CODE_ALL_DOWNLOAD: {// 下载全部
                //start download
                //下载全部做一个统计
                DownloadStatisticsManager.getInstance().recordDownloadingAll();
                // Command 1002 is the same one sent when starting all from the Wi-Fi path or the
                // non-Wi-Fi dialog's Ok.
                DownloadManagerService.startDownloadService(getActivity(), 1002);
                handler.post(notifyAdapterRunnable);
                break;
            }
            case PERMISSION_STORAGE_CODE_SINGLE_DOWNLOAD: {// 播放已下载课程
                if (obj == null) {
                    return;
                }
                downloadSingleCourse(obj);
                break;
            }
            case PERMISSION_STORAGE_CODE_DELETE: {// 删除
                String lectureId = obj.getLectureId();

                // showTips is true but isCheck is false, so checkNotify never posts; the delayed
                // refresh below stands in for it, giving the delete 500 ms to settle.
                deleteVideoById(lectureId, true, false);

                handler.postDelayed(notifyAdapterRunnable, 500);
                break;
            }
        }
    }

    private void writeLog(String operate, Object obj) {
        OfflineLog.w("下载中页面", operate, obj);
    }

    /**
     * With an item, Ok resumes just that item; with null (from startOrStopAllDownload), Ok starts
     * everything and sets the pause-all label. The dialog is stored in nonWifiDialog.
     */
    private void showNonWifiDialog(DownloadInfoHolder obj) {
        Dialog mNonWifiNetworkDialog = DialogUtils.dialogMessage(getActivity(), "温馨提示",
                "当前为非WiFi环境，继续使用将产生流量费用，由运营商收取。", "继续下载", "暂停下载", new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok://确定， 开始下载
                                if (null != obj) {
                                    filterChangeDownloadStatus(obj);
                                } else {
                                    checkStoragePermissionBeforeAction(null, PERMISSION_STORAGE_CODE_ALL_DOWNLOAD);
                                    allStartView.setText("全部暂停");
                                }
                                break;
                            case Cancel://取消，非wifi模式下不开始下载
                                // Cancel dismisses the DialogManager progress dialog, which the
                                // all-start button shows before this dialog appears.
                                DialogManager.getInstance(getActivityContext()).dismissDialog();
                                return;
                        }
                    }
                });
        this.nonWifiDialog = mNonWifiNetworkDialog;
        if (null != nonWifiDialog) {
            // Outside touches are ignored so the user must pick continue or pause.
            nonWifiDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Items with no DownloadInfo list are ignored. Because && binds tighter than ||, the list is
     * reloaded from DataSet when the item is type 1 with isFixGSXDownload on, or whenever
     * isFixMultiDownload is on; e.g. a type 0 item with the multi-download switch on still uses
     * the DataSet copy, otherwise the holder's own cached list is used.
     */
    private void filterChangeDownloadStatus(DownloadInfoHolder obj) {
        if (null != obj && null != obj.mDownloadInfos && !obj.mDownloadInfos.isEmpty()) {

            if (obj.getVideoType() == 1 && GTDownloadScene.getInstance().isFixGSXDownload() || CommonRockHelper.isFixMultiDownload()) {
                List<DownloadInfo> downloadInfos = DataSet.getTargetDownload(obj.getLectureId());
                checkChangeDownloadStatus(obj.getLectureId(), downloadInfos, obj.getStatus());
            } else {
                checkChangeDownloadStatus(obj.getLectureId(), obj.mDownloadInfos, obj.getStatus());
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; the refresh posted after it
        // fills the list for the first time.
        EventBus.getDefault().register(this);
        handler.post(notifyAdapterRunnable);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.coursedownloadfragment_delete_container) {

            checkStoragePermissionBeforeAction(null, PERMISSION_STORAGE_CODE_DELETE);
        } else if (view.getId() == R.id.lecturedownload_start_all_view) {

            // The progress dialog shown here is dismissed later by the offline branch, the
            // non-Wi-Fi dialog's Cancel or a service event with status 4 or 64.
            DialogManager.getInstance(getActivityContext()).showDialog(true, "处理中...");
            // The running check and service call are done on the background pool; everything that
            // touches views inside startOrStopAllDownload is posted back through handler.
            ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND, new Runnable() {
                @Override
                public void run() {
                    startOrStopAllDownload();
                    writeLog("点击全部开始", null);
                }
            });
        }
    }

    /**
     * Toggles on DataSet.isDownloadRunning: when something runs it sends command 1003; otherwise
     * it starts everything on Wi-Fi, asks first on mobile data, or shows a no-internet toast when
     * offline.
     */
    private void startOrStopAllDownload() {
        boolean isCurrentRunning = DataSet.isDownloadRunning();
        if (isCurrentRunning) {
            DownloadManagerService.startDownloadService(getActivity(), 1003);
            handler.post(notifyAdapterRunnable);
        } else {
            if (NetworkUtils.isConnected(getActivity())) {
                if (NetworkUtils.isWifiConnected(getActivity())) {
                    checkStoragePermissionBeforeAction(null, PERMISSION_STORAGE_CODE_ALL_DOWNLOAD);
                    handler.post(notifyAdapterRunnable);
                } else {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showNonWifiDialog(null);
                        }
                    });

                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance(getActivityContext()).dismissDialog();
                        ToastManager.getInstance().showToastCenter(getActivity(), getResources().getString(R.string.no_internet));
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the clean dialog is dismissed here, and only while it is showing.
        if (null != customeDialog && customeDialog.isShowing()) {
            customeDialog.dismiss();
            customeDialog = null;
        }
        EventBus.getDefault().unregister(this);
        if (mPermissionManager != null) {
            mPermissionManager.recycle(this);
        }
        super.onDestroy();
    }

    /**
     * Requests fresh playback download sources for one lecture with a 10 second timeout,
     * delivering the result on the main thread tied to this fragment's lifecycle, then merges them
     * into list via handlerChangeDownloadStatus. The progress dialog is dismissed in onComplete; a
     * null body starts nothing and failures are only logged.
     */
    private void fetchDownloadData(String lectureId, List<DownloadInfo> list) {
        DialogManager.getInstance(getActivity()).showDialog(true, "启动下载中...");
        APIFactory.Companion.getApiService(OfflineApiService.class).getCoursePlaybackDownloadInfo(lectureId
                , SignInUser.getInstance().getSessionId()).timeout(10, TimeUnit.SECONDS)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<GsxLiveVideoInfo>() {
                    @Override
                    public void onSuccess(GsxLiveVideoInfo gsxLiveVideoInfo) {
                        writeLog("开始获取下载信息成功", gsxLiveVideoInfo);
                        if (null != gsxLiveVideoInfo) {
                            handlerChangeDownloadStatus(gsxLiveVideoInfo, list);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        DialogManager.getInstance(getActivity()).dismissDialog();
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String mje, int code) {
                        writeLog("开始获取下载信息失败", mje);
                        return super.onFailure(e, mje, code);
                    }
                });
    }

    /**
     * Maps session id to video source, keyed by String.valueOf on both sides so a numeric session
     * id such as 12345 matches "12345". An empty or absent response still starts the download with
     * the stored URLs.
     */
    private void handlerChangeDownloadStatus(GsxLiveVideoInfo gsxLiveVideoInfo, List<DownloadInfo> list) {
        HashMap<String, GsxLiveVideoInfo.BackData> downloadSourceHashMap = new HashMap<>();
        if (null != gsxLiveVideoInfo && null != gsxLiveVideoInfo.playbackDownloadSources
                && !gsxLiveVideoInfo.playbackDownloadSources.isEmpty()) {
            for (GsxLiveVideoInfo.DownloadSource downloadSource : gsxLiveVideoInfo.playbackDownloadSources) {
                downloadSourceHashMap.put(String.valueOf(downloadSource.sessionId), downloadSource.videoSource);
            }
        }

        if (downloadSourceHashMap.isEmpty()) {
            //如果数据为空，同样继续使用旧的下载信息开始下载
            changeDownloadStatus(list);
            return;
        }
        //先直接替换downloadUrl字段
        boolean isFixDeleteDownload = CommonRockHelper.isUpdateDelete();
        for (DownloadInfo model : list) {
            if (null == model) {
                continue;
            }
            GsxLiveVideoInfo.BackData backData = downloadSourceHashMap.get(String.valueOf(model.getSessionId()));
            if (null != backData && !TextUtils.isEmpty(backData.url)) {
                model.setDownloadUrl(backData.url);
                if (isFixDeleteDownload) {
                    model.setReStart(1); //设置重新下载状态，开始下载的时候，删除旧文件下载
                } else {
                    try {
                        long currentTotal = DownloadHelper.getTotalInDB(model.getDownloadId());
                        // Example: server size 1048576 and DB total 1048576 keep the partial file
                        // and swap only the URL in the DB; a DB total of 0 or any other value, or
                        // an exception while reading it, sets restart instead.
                        if (backData.size == currentTotal) {
                            //如果文件长度未发生变化，则替换domain，不删除文件
                            DownloadHelper.updateDownloadUrlInDB(model.getDownloadId(), backData.url);
                        } else {
                            //如果文件总大小发生变化，则直接开启重新下载模式
                            model.setReStart(1);
                        }
                    } catch (Exception e) {
                        model.setReStart(1);
                        Tracker.e(e).trackToBizTable();
                    }

                }
            }
        }
        // Tasks without a matching source or with an empty URL are sent unchanged.
        changeDownloadStatus(list);
    }

    /**
     * Plays a completed lecture when all its files are still on disk, passing the playable infos
     * as a Gson JSON array; otherwise it removes the stale record.
     */
    private void downloadSingleCourse(DownloadInfoHolder obj) {
        boolean isFileExist = DownloadHelper.checkedDownloadFilesExist(obj.mDownloadInfos);

        if (isFileExist) {
            List<DownloadInfo> infos = obj.getPlayDownloadInfos();
            String downloadInfoList = new Gson().toJson(infos);
            //跳转播放
            if (obj.getVideoType() == 0) {
                MyLogger.d("CourseDownload", "old playback");
            } else {
                LiveBackService liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation();
                liveBackService.seeLocalVideoByZenbeRix(getActivity(), obj.getLectureId(), "", downloadInfoList, 0);
            }

        } else {
            ToastManager.getInstance().showToastCenter(getActivity(), "视频文件已删除，请重新下载");
            // Deleted silently (no tips), so the toast above is the only message; the status 8
            // event is received by this fragment's own onEvent, which refreshes, and the delayed
            // refresh after 1000 ms covers the database delete finishing later.
            deleteVideoById(obj.getLectureId(), false, false);
            EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 8));
            handler.postDelayed(notifyAdapterRunnable, 1000);
        }
    }

    /**
     * Deletes one lecture's records and files. Nothing happens when DataSet has no list for the
     * id. showTips controls the toast, and isCheck whether checkNotify may post a refresh, which
     * happens only alongside a toast.
     */
    private void deleteVideoById(String lectureId, boolean showTips, boolean isCheck) {
        List<DownloadInfo> downloadList = DataSet.getDownloadByLectureId(lectureId);
        if (null != downloadList) {
            // Armed before deleting so the completion callback can refresh unless an event or
            // another refresh clears it first.
            isCheckNotify = true;
            boolean deleteResult = DataSet.deleteDownloadByLectureId(getContext(), lectureId);
            if (deleteResult) {
                // Notifications are cleared on a successful DB delete, before the asynchronous
                // file deletion finishes.
                DownloadHelper.clearDownload(getContext(), downloadList);
                FileHandler.getInstance().deleteFiles(DownloadHelper.getDownloadPaths(downloadList), new FileHandler.IFileHandlerCallback() {
                    @Override
                    public void onHandleCompleted() {
                        if (showTips) {
                            showToast("已取消下载", ToastManager.TOAST_TYPE.DONE);
                            checkNotify(isCheck);
                        }
                    }
                });

                // When the aggregated status of the removed tasks is 2, the service is sent 1003
                // and then 1002, in that order.
                int status = DownloadHelper.getDownloadsStatus(downloadList);
                if (status == 2) {
                    DownloadManagerService.startDownloadService(getActivity(), 1003);
                    DownloadManagerService.startDownloadService(getActivity(), 1002);
                }
            } else {
                if (showTips) {
                    showToast(R.string.download_delete_failed_tip, ToastManager.TOAST_TYPE.ERROR);
                    checkNotify(isCheck);
                }
            }
        }
    }

    /**
     * Bulk delete run on the DB thread from showCleanDialog. Here lectureIdList is the parameter
     * of adapter holders, which shadows the field of the same name. Each lecture is removed in
     * turn, files synchronously; result becomes false if any DB delete fails, while the others are
     * still removed.
     */
    private void deleteVideoByLectureIdList(List<DownloadInfoHolder> lectureIdList, final boolean showTips) {
        if (lectureIdList != null && lectureIdList.size() > 0) {
            isCheckNotify = true;
            boolean result = true;
            List<DownloadInfo> downloadList = new ArrayList<>();
            for (int i = 0; i < lectureIdList.size(); i++) {
                String lectureId = lectureIdList.get(i).getLectureId();
                List<DownloadInfo> downloadInfoList = DataSet.getDownloadByLectureId(lectureId);
                downloadList.addAll(downloadInfoList);
                // 删除数据库数据
                boolean deleteResult = DataSet.deleteDownloadByLectureId(getContext(), lectureId);
                if (deleteResult) {
                    // 删除下载文件
                    List<String> downloadPaths = DownloadHelper.getDownloadPaths(downloadInfoList);
                    try {
                        for (String path : downloadPaths) {
                            FileUtil.deleteFolderFile(path, true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 删除notification
                    DownloadHelper.clearDownload(getContext(), downloadInfoList);
                } else {
                    result = false;
                }
            }

            final boolean finalResult = result;
            // Views and toasts are touched on the UI thread; checkNotify(true) refreshes once if
            // the flag is still armed, and the status check uses the records of every lecture
            // removed.
            ThreadManager.getInstance().post(ThreadManager.ThreadType.UI, new Runnable() {
                @Override
                public void run() {
                    DialogManager.getInstance(getActivity()).dismissDialog();
                    checkNotify(true);
                    if (showTips) {
                        if (finalResult) {
                            showToast(R.string.download_delete_success_tip, ToastManager.TOAST_TYPE.DONE);
                        } else {
                            showToast(R.string.download_delete_failed_tip, ToastManager.TOAST_TYPE.ERROR);
                        }
                    }
                    int status = DownloadHelper.getDownloadsStatus(downloadList);
                    if (status == 2) {
                        DownloadManagerService.startDownloadService(getActivity(), 1003);
                        DownloadManagerService.startDownloadService(getActivity(), 1002);
                    }
                }
            });
        }
    }

    /**
     * Only status 16 with the isUpdateUrlAlways switch on goes to the server for new URLs first;
     * every other case starts at once with the given list.
     */
    private void checkChangeDownloadStatus(String lectureId, List<DownloadInfo> downloadInfos, int status) {
        //需要下载相关配置才进入
        if (CommonRockHelper.isUpdateUrlAlways() && status == 16) {
            fetchDownloadData(lectureId, downloadInfos);
        } else {
            changeDownloadStatus(downloadInfos);
        }
    }

    /**
     * Sends command 1001 for each task not already completed (status 8), so a half-finished
     * lecture only restarts its missing parts.
     */
    private void changeDownloadStatus(List<DownloadInfo> list) {
        for (DownloadInfo model : list) {
            if (model.getStatus() != 8) {
                DownloadManagerService.startDownloadService(getActivity(), model, 1001);
            }
        }
    }

    /**
     * The label offers the opposite action: pause-all while downloads run, start-all otherwise.
     */
    private void refreshDownloadState(boolean isCurrentRunning) {
        if (isCurrentRunning) {
            allStartView.setText("全部暂停");
        } else {
            allStartView.setText("全部开始");
        }
    }

    /**
     * POSTING delivers on the thread that posted, so UI work is moved onto handler. Events whose
     * key is not the DownloadManagerService simple name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadEvent downloadEvent) {
        if (downloadEvent == null
                || !DownloadManagerService.class.getSimpleName().equals(downloadEvent.getEventKey())) {
            return;
        }
        switch (downloadEvent.getStatus()) {
            case 2: {
                // Clearing the flag before posting keeps a pending delete's checkNotify from
                // queuing a second refresh.
                isCheckNotify = false;
                handler.post(notifyAdapterRunnable);
                break;
            }
            case 4: {
                isCheckNotify = false;
                handler.post(notifyAdapterRunnable);
                DialogManager.getInstance(getActivityContext()).dismissDialog();
                break;
            }
            case 8: {
                isCheckNotify = false;
                handler.post(notifyAdapterRunnable);
                break;
            }
            case 64: {
                // Status 64 does not reload the list; it closes the progress dialog and resets the
                // label from the current running state.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance(getActivityContext()).dismissDialog();
                        boolean isCurrentRunning = DataSet.isDownloadRunning();
                        refreshDownloadState(isCurrentRunning);
                    }
                });
                //结束下载全部操作
                DownloadStatisticsManager.getInstance().reportHandleDownloadingAll(false);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ReloadDataEvent event) {
        if (null == event) {
            return;
        }
        handler.post(notifyAdapterRunnable);
    }

    private void showCleanDialog() {
        // Does nothing when the fragment is detached or its activity is finishing, since the
        // dialog needs a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        customeDialog = DialogUtils.dialogMessage(getActivity(), "提示", "是否清空下载?", "是", "否", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                switch (clickType) {
                    case Cancel:
                        writeLog("点击取消清空", null);
                        break;
                    case Ok:
                        DialogManager.getInstance(getActivity()).showDialog(true, "删除中...");
                        // The adapter's current items are deleted on the DB thread with tips;
                        // deleteVideoByLectureIdList dismisses the progress dialog on the UI
                        // thread when done.
                        ThreadManager.getInstance().post(ThreadManager.ThreadType.DB, new Runnable() {
                            @Override
                            public void run() {
                                deleteVideoByLectureIdList(adapter.getData(), true);
                            }
                        });
                        writeLog("点击确认清空", null);
                        break;
                }
            }
        });
    }
}
