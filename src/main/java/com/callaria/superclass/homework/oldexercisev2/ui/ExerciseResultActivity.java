/*
 * Shows one student's exercise results for a class lesson and lets the student add new image,
 * audio and text items and submit them. loadData fetches the result, and updateViews builds
 * allData from either the stash items or the amend items, then the history items. It also picks
 * the visible controls from homework_status. New items arrive through ExerciseSubmitDataEvent into
 * customDataList and are shown ahead of the server rows in tempList. A submit tap compresses the
 * images and uploads each file one at a time, advancing on EventBus upload events, then posts the
 * item list and reloads; pulishState and canPressToPublish decide when the button works again and
 * which retry path the next tap takes.
 */
package com.callaria.superclass.homework.oldexercisev2.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valdenix.ui.extension.CameraOperateExtKt;
import com.callaria.superclass.api.UploadApiService;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.bean.PostAudioInfo;
import com.callaria.superclass.bean.UploadFileData;
import com.callaria.superclass.bean.UploadFileResult;
import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.callaria.superclass.common.followwechat.FollowWeChatDialog;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.homework.GlobalData;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.api.HomeworkApiService;
import com.callaria.superclass.homework.bean.ExercisePublishData;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.PopupData;
import com.callaria.superclass.homework.common.event.UploadFileCompletedEvent;
import com.callaria.superclass.homework.common.event.UploadFileFailedEvent;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.ViewUtility;
import com.callaria.superclass.homework.oldexercisev2.adapter.ExerciseResultAdapter;
import com.callaria.superclass.homework.oldexercisev2.api.OldExerciseApiServiceV2;
import com.callaria.superclass.homework.oldexercisev2.bean.HomeworkSubmitResult;
import com.callaria.superclass.homework.ui.AppEvaluationActivity;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.callaria.superclass.router.event.DeleteExerciseEvent;
import com.callaria.superclass.router.event.ExerciseSubmitDataEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.render.listener.GlideListenerSetter;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingFlatObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.CustomListView;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so the onEvent methods run
 * only while the screen exists. Every subscriber uses ThreadMode.POSTING, so each handler runs
 * synchronously on the thread that posted the event.
 */
public class ExerciseResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Overrides the base activity's screenshot hook without calling super, so on this screen a
     * screenshot is only logged and tracked.
     */
    @Override
    public void onScreenshotComplete(String screenshotPath) {
        MyLogger.d("ExerciseResultActivity", "监听到截屏，过滤掉，不触发反馈");
        Tracker.d("ExerciseResultActivity", "监听到截屏，过滤掉，不触发反馈").track();
    }

    /**
     * The adapter calls this with the commentTag of the row the user wants removed.
     */
    public interface OnDeleteLocalListener {

        void onDelete(String tag);
    }

    /**
     * Starting values for bitmapBoundWidth and bitmapBoundHeight, which the one-argument
     * decodeBitmap overload passes to the four-argument one.
     */
    private static final int DEFAULT_BITMAP_WIDTH = 1024;
    private static final int DEFAULT_BITMAP_HEIGHT = 1024;
    /**
     * Equals COMPRESS_PIC_TYPE_JPG, so images are written as JPEG unless a ".png" extension was
     * seen.
     */
    private static final int DEFAULT_COMPRESS_PIC_TYPE = 1; //默认压缩方式
    private static final int COMPRESS_PIC_TYPE_JPG = 1;
    private static final int COMPRESS_PIC_TYPE_PNG = 2;
    /**
     * Quality argument given to Bitmap.compress; PNG output is lossless and Android ignores the
     * quality value for it.
     */
    private static final int COMPRESS_PIC_RATIO = 90; //图片压缩比例

    /**
     * Intent extra keys read in onCreate; USER_NUMBER also decides whether the excellent-exercise
     * entry is shown.
     */
    public static final String CLAZZ_LESSON_ID = "clazz_lesson_id";
    public static final String USER_NUMBER = "USER_NUMBER";
    public static final String USER_NAME = "USER_NAME";

    /**
     * Stored in lastErrorCode when an image can't be decoded or compressed during a publish.
     */
    private static final int POST_ERROR_GENERAL = -1;

    private Dialog dialog;
    private Dialog dialogFollowWeChat;
    /**
     * Set from user_excellent_info on each load; together with allowPopup it decides whether the
     * first back press shows a dialog instead of leaving.
     */
    boolean excellent_flag;
    /**
     * Stays 0 unless the popup request answers with allowStatus 1, and onBackPressed resets it to
     * 0 after the dialog is shown once.
     */
    private int allowPopup;

    /**
     * Stages of one submit attempt. updateState turns the submit button back on for Init, every
     * failure state and PostCompleted. publishContent reads UploadFileFailed and PostFailed to
     * resume a failed attempt rather than start over.
     */
    public enum PublishBulletinState {
        Init,
        PictureHandleFailed,
        UploadingFile,
        UploadFileFailed,
        Posting,
        PostFailed,
        PostCompleted
    }

    private TextView goodExerciseView;
    private View teacherContainer;
    private CircularImage teacherAvatarView;
    private TextView exerciseTipsView;
    private ExerciseResultAdapter adapter;
    private View operateContainer;
    private View amendContainer;
    //编辑，继续添加按钮
    private Button amendButton;
    //提交订正
    private Button submitButton;
    //添加练习暂存
    private Button addExerciseButton;
    private View noHomeworkContainer;
    /**
     * Items the server returned as stashed. updateViews gives each one status 10 and a random tag,
     * so they can be deleted like local items and are resubmitted unchanged by
     * preparePublishContent.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> stashList;
    /**
     * Items waiting for correction, kept so that onEvent can hide them while local items exist and
     * deleteExercise can put them back.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> amendItems;
    /**
     * Number of leading amend rows that deleteExercise passes to the adapter.
     */
    private int amendSize;

    private String clazzLessonId;
    private String userNumber;
    private String userName;
    private ExerciseResultData data;
    private ExerciseResultData.GeneralCommentData generalComment;
    private int homeworkStatus;
    private int homeworkVersion;
    /**
     * Server rows in display order: stash items or amend items, then history items. It is rebuilt
     * on each successful load.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> allData = new ArrayList<>();
    /**
     * The list the adapter shows after local changes. It holds the local items first and then the
     * server rows, and is rebuilt by onEvent and edited in place by deleteExercise.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> tempList = new ArrayList<>();
    private View waitTeacherView; //待老师订正

    /**
     * Routes a row's delete request to a confirmation dialog; an empty tag is ignored.
     */
    private OnDeleteLocalListener onDeleteLocalListener = new OnDeleteLocalListener() {
        @Override
        public void onDelete(String tag) {
            if (!TextUtils.isEmpty(tag)) {
                showDialog(tag);
            }
        }
    };

    /**
     * Items added in this session that are not yet sent. They drive the back-press warning and the
     * files built by publishContentAsNew, and loadData empties the list.
     */
    public List<ExerciseResultData.CustomData> customDataList = new ArrayList<>();//新增练习及提交后校正回来的练习

    private Dialog rejectDialog;

    /**
     * Position in uploadFileDataList of the file being uploaded. Only a successful
     * UploadFileCompletedEvent moves it forward, so after a failure the next tap resends the same
     * file.
     */
    private int currUploadFileDataIndex = 0;
    /**
     * Updated from each image's extension. For an extension that is neither jpg nor png, such as
     * ".jpeg", the value left by the previous image is used.
     */
    private int compressPicType = DEFAULT_COMPRESS_PIC_TYPE;
    private int bitmapBoundWidth = DEFAULT_BITMAP_WIDTH;
    private int bitmapBoundHeight = DEFAULT_BITMAP_HEIGHT;
    /**
     * Receives POST_ERROR_GENERAL from the image-failure handlers.
     */
    private int lastErrorCode = 0;


    /**
     * Path of the upload in flight; the success callback uses it to find the matching
     * UploadFileData.
     */
    private String currFilePath; // 当前上传文件的路径

    /**
     * Type of the upload in flight, set together with currFilePath.
     */
    private int currFileTpye; //当前上传文件的类型

    /**
     * One entry per local item, in customDataList order, each holding what to upload and, after
     * upload, the returned url and checksum.
     */
    private List<UploadFileData> uploadFileDataList = new ArrayList<>(); //需要上传的文件结构
    private PublishBulletinState pulishState;
    private CommonDialog customeDialog;
    /**
     * Cleared on a submit tap to block repeat taps. It turns true again through updateState's
     * terminal states, a failed post, or a post with nothing to send.
     */
    private boolean canPressToPublish = true;
    /**
     * Reused across attempts; preparePublishContent empties and refills its items list each time.
     */
    private ExercisePublishData exercisePublishData;
    /**
     * 是否获取到正确类型
     */
    private boolean hasCorrectType;

    /**
     * The state starts at Init, so the first submit takes the fresh-publish path.
     */
    public ExerciseResultActivity() {
        pulishState = PublishBulletinState.Init;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercise_exerciseresult);

        // Records a statistics event for opening this screen.
        HubbleStatisticsUtils.onEvent(this, "5509422958405632");

        Intent intent = getIntent();
        clazzLessonId = intent.getStringExtra(CLAZZ_LESSON_ID);
        userNumber = intent.getStringExtra(USER_NUMBER);
        userName = intent.getStringExtra(USER_NAME);
        //贴边
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // Must come before any event is posted to this screen; onDestroy undoes it.
        EventBus.getDefault().register(this);
        this.exercisePublishData = new ExercisePublishData();
        this.exercisePublishData.items = new ArrayList<ExerciseResultData.CustomData>();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissDialog(customeDialog);
        dismissDialog(dialog);
        dismissDialog(dialogFollowWeChat);
        dismissDialog(rejectDialog);
    }

    /**
     * Null-safe, and only dismisses a dialog that is showing.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Binds the views and click listeners, starts the popup check, and makes the first result
     * request.
     */
    private void initViews() {

        final ViewGroup parent = findViewById(R.id.activity_exercise_exerciseresult);
        // The error view's top offset is an integer resource in dp, converted to pixels for this
        // screen's density.
        final int errorViewOffsetTop = DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height));
        setupErrorView(parent, errorViewOffsetTop);
        // Runs apart from loadData, and its result is only read on back press.
        getAllowPopup();

        View leftBtnContainer = findViewById(R.id.exerciseresult_left_btn_container);
        TextView titleView = findViewById(R.id.exerciseresult_title_view);
        goodExerciseView = findViewById(R.id.exerciseresult_good_exercise_view);
        teacherContainer = findViewById(R.id.exerciseresult_teacher_container);
        teacherAvatarView = findViewById(R.id.exerciseresult_teacher_avatar_view);
        exerciseTipsView = findViewById(R.id.exerciseresult_exercise_tips_view);
        CustomListView listView = findViewById(R.id.exerciseresult_listview);
        operateContainer = findViewById(R.id.exerciseresult_operate_container);
        amendContainer = findViewById(R.id.exerciseresult_amend_container);
        amendButton = findViewById(R.id.exerciseresult_amend_view);
        submitButton = findViewById(R.id.exerciseresult_submit_view);
        addExerciseButton = findViewById(R.id.exerciseresult_add_exercise_view);
        noHomeworkContainer = findViewById(R.id.exerciseresult_no_homework_container);

        amendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addExerciseButton.setOnClickListener(this);
        waitTeacherView = findViewById(R.id.exerciseresult_wait_teacher_correct);

        // Deletes from list rows go through onDeleteLocalListener and its confirmation dialog.
        adapter = new ExerciseResultAdapter(this);
        adapter.setOnDeleteListener(onDeleteLocalListener);
        listView.setAdapter(adapter);

        leftBtnContainer.setOnClickListener(this);
        goodExerciseView.setOnClickListener(this);
        teacherAvatarView.setOnClickListener(this);

        // Without a user name the title is "课后练习"; with a name such as "A" it becomes "A的练习".
        titleView.setText(TextUtils.isEmpty(userName) ? "课后练习" : String.format("%s的练习", userName));

        // The error view's refresh action repeats the full result request.
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {

            @Override
            public void OnErrorRefresh() {
                loadData();
            }
        });
        loadData();

    }

    /**
     * Resets allowPopup to 0, then sets it to 1 only if the response's allowStatus is 1; a failed
     * or empty response leaves it at 0. The device model is URL-encoded as UTF-8 and stays "" if
     * encoding throws.
     */
    private void getAllowPopup() {
        allowPopup = 0;
        HomeworkApiService service = APIFactory.Companion.getApiService(HomeworkApiService.class);
        String deviceModel = "";
        try {
            deviceModel = URLEncoder.encode(DeviceUtils.getModel(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String deviceId = Env.getDeviceId();
        String rockVersion = Env.getVersion();
        service.getAllowPopup(deviceId, deviceModel, rockVersion, 1)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<PopupData>() {
                    @Override
                    public void onSuccess(PopupData popupData) {
                        super.onSuccess(popupData);
                        if (popupData != null) {
                            int allow = popupData.allowStatus;
                            if (allow == 1) {
                                allowPopup = allow;
                            }
                        }
                    }
                });
    }

    /**
     * Only status 35 shows this single-button notice. Back presses and outside touches don't close
     * it, and its click handler does nothing.
     */
    private void showRejectDialog(int status) {
        if (status == 35) {
            rejectDialog = DialogUtils.dialogSigleButtonMessage(this, "", getResources().getString(R.string.exercise_result_teacher_reject_tip),
                    "我知道了", new CommonDialog.OnCommonDialogClickListener() {
                        @Override
                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                        }
                    });
            if (rejectDialog != null) {
                rejectDialog.setCancelable(false);
                rejectDialog.setCanceledOnTouchOutside(false);
            }
        }

    }

    /**
     * Empties customDataList and tempList first, so a reload drops any unsent local items along
     * with the displayed list.
     */
    public void loadData() {
        if (customDataList != null) {
            customDataList.clear();
        }

        if (tempList != null) {
            tempList.clear();
        }
        // Shows the loading state until the request succeeds or fails.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        Map<String, Object> map = new HashMap<>(4);
        map.put("sid", SignInUser.getInstance().getSessionId());
        map.put("clazz_lesson_id", clazzLessonId);
        map.put("user_number", userNumber);
        OldExerciseApiServiceV2 service = APIFactory.Companion.getApiService(OldExerciseApiServiceV2.class);
        service.getHomeworkResultData(map)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<ExerciseResultData, JsonObject>() {
                    @Override
                    public void onSuccess(ExerciseResultData result) {
                        super.onSuccess(result);
                        // The response can arrive after the user has left; in that case the views
                        // are not touched.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        hideErrorView();
                        updateViews(result);
                    }

                    @Override
                    public boolean onFailure(Throwable t, String code, int statusCode) {
                        // When the base observer has handled the failure, the error view is left
                        // as it is.
                        if (super.onFailure(t, code, statusCode)) {
                            return true;
                        }
                        // With no connection the network-unavailable view is shown; any other
                        // failure shows the general error view.
                        if (!com.callaria.superclass.base.utils.NetworkUtils.isConnected(ExerciseResultActivity.this)) {
                            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                        } else {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                        }
                        return false;
                    }
                });
    }

    /**
     * Stores the status, version and excellent flag, then fills allData. Stash and amend items are
     * never both shown: a non-empty stash list wins and enables submit; otherwise the amend items
     * lead and submit is disabled. History items are appended last. For example, an empty stash,
     * three amend items and two history items give five rows, and the adapter is told that the
     * first three are amend rows.
     */
    private void updateViews(final ExerciseResultData data) {
        if (data != null) {
            this.data = data;
            int status = data.homework_status;
            homeworkStatus = status;
            homeworkVersion = data.homework_version;
            final ExerciseResultData.UserExcellentInfo excellentInfo =data.user_excellent_info;
            if (excellentInfo != null){
                excellent_flag = excellentInfo.excellent_flag;
            }
            // Runs on every successful load, so the status-35 notice shows again after each
            // reload.
            showRejectDialog(status);

            // setOperateViews runs next and may hide the teacher container again; for statuses 30
            // to 70 it does.
            if (data.teacher != null) {
                teacherContainer.setVisibility(View.VISIBLE);
                setTeacherViews(data.teacher);
            } else {
                teacherContainer.setVisibility(View.GONE);
            }
            // Runs before the stash check below, so the submit state set by that check overrides
            // the one set for statuses 10, 30 and 35.
            setOperateViews(data.homework_status);

            if (allData != null) {
                allData.clear();
            }

            ExerciseResultData.GeneralCommentData gc = data.general_comment;
            if (gc != null) {
                // Copies the excellent info and teacher onto the general comment, so the adapter's
                // comment header has them.
                gc.user_excellent_info = data.user_excellent_info;
                gc.teacher = data.teacher;
                generalComment = gc;
            }
            if (data.stash_items != null && data.stash_items.size() > 0) {
                submitButton.setEnabled(true);
                for (int i=0; i<data.stash_items.size(); i++){
                    if (data.stash_items.get(i).submit_item != null) {
                        // Status 10 and a five-character random tag make stash items act like
                        // local items for deletion and display.
                        data.stash_items.get(i).submit_item.status = 10;
                        data.stash_items.get(i).submit_item.commentTag = StringUtils.getRandomString(5);
                    }
                }
                stashList = data.stash_items;
                allData.addAll(stashList);
            } else {
                submitButton.setEnabled(false);
                if (data.amend_items != null && data.amend_items.size() > 0) {
                    // Only the first amend row gets the section label.
                    data.amend_items.get(0).versionTip = "待订正练习";
                    allData.addAll(data.amend_items);
                    amendItems = data.amend_items;
                }
            }

            if (allData != null && data.history_items != null) {
                if (!data.history_items.isEmpty()) {
                    allData.addAll(data.history_items);
                }
            }

            if (adapter != null) {
                adapter.setClazzData(clazzLessonId, data.subclazz_number, userNumber);
                // The amend-row count is the amend list size only when there are no stash items,
                // matching the branch above; otherwise it is 0.
                adapter.setData(data.general_comment, allData, (data.amend_items != null && (data.stash_items == null || data.stash_items.size() == 0)) ? data.amend_items.size() : 0,
                        homeworkStatus, homeworkVersion);
            }

            //没有练习
            if (allData != null && allData.size() > 0) {
                // The empty-state view shows only when no stash, amend or history rows exist.
                noHomeworkContainer.setVisibility(View.GONE);
            } else {
                noHomeworkContainer.setVisibility(View.VISIBLE);
            }

        } else {
            noHomeworkContainer.setVisibility(View.VISIBLE);
        }
        // tempList starts as a copy of allData, so later events and deletes begin from the rows
        // just loaded.
        tempList.addAll(allData);
    }

    /**
     * Hides the excellent-exercise entry, then sets the controls for each status. An unlisted
     * status leaves the other views as they were.
     */
    private void setOperateViews(int status) {
        goodExerciseView.setVisibility(View.GONE);

        switch (status) {
            case 10: {
                //无练习
                if (data != null && data.stash_items != null && data.stash_items.size() > 0) {
                    operateContainer.setVisibility(View.VISIBLE);
                    amendContainer.setVisibility(View.VISIBLE);
                    addExerciseButton.setVisibility(View.GONE);
                    amendButton.setText("继续添加");
                    submitButton.setEnabled(true);
                } else {
                    operateContainer.setVisibility(View.VISIBLE);
                    amendContainer.setVisibility(View.GONE);
                    addExerciseButton.setVisibility(View.VISIBLE);
                }
                waitTeacherView.setVisibility(View.GONE);
                teacherContainer.setVisibility(View.VISIBLE);
                exerciseTipsView.setText(getResources().getString(R.string.exercise_result_teacher_waiting_tip));
                break;
            }
            // Statuses 20 and 25 get the same layout: a waiting view and no edit controls.
            case 20: {
                operateContainer.setVisibility(View.VISIBLE);
                amendContainer.setVisibility(View.GONE);
                waitTeacherView.setVisibility(View.VISIBLE);
                addExerciseButton.setVisibility(View.GONE);
                teacherContainer.setVisibility(View.VISIBLE);
                exerciseTipsView.setText(getResources().getString(R.string.exercise_result_teacher_has_receive_tip));
                break;
            }
            case 25: {
                operateContainer.setVisibility(View.VISIBLE);
                amendContainer.setVisibility(View.GONE);
                waitTeacherView.setVisibility(View.VISIBLE);
                addExerciseButton.setVisibility(View.GONE);
                teacherContainer.setVisibility(View.VISIBLE);
                exerciseTipsView.setText(getResources().getString(R.string.exercise_result_teacher_has_receive_tip));
                break;
            }
            // Status 30 offers "去订正" with submit disabled until new items are added.
            case 30: {
                operateContainer.setVisibility(View.VISIBLE);
                amendContainer.setVisibility(View.VISIBLE);
                amendButton.setText("去订正");
                submitButton.setEnabled(false);
                waitTeacherView.setVisibility(View.GONE);
                addExerciseButton.setVisibility(View.GONE);
                teacherContainer.setVisibility(View.GONE);
                break;
            }
            // Same layout as 30, but the amend button reads "继续添加".
            case 35: {
                operateContainer.setVisibility(View.VISIBLE);
                amendContainer.setVisibility(View.VISIBLE);
                amendButton.setText("继续添加");
                submitButton.setEnabled(false);
                waitTeacherView.setVisibility(View.GONE);
                addExerciseButton.setVisibility(View.GONE);
                teacherContainer.setVisibility(View.GONE);
                break;
            }
            // Statuses 40 to 70 hide every edit control.
            case 40:
            case 50:
            case 60:
            case 70: {
                operateContainer.setVisibility(View.GONE);
                teacherContainer.setVisibility(View.GONE);
                // The excellent entry appears only when no USER_NUMBER extra was given.
                goodExerciseView.setVisibility(TextUtils.isEmpty(userNumber) ? View.VISIBLE : View.GONE);
                break;
            }
        }

    }

    /**
     * A runtime flag picks between Glide, with a placeholder and a listener built from the same
     * flag, and ImageRender. Both paths use the femaleteacher drawable as the placeholder and pass
     * a null url when there is no teacher.
     */
    private void setTeacherViews(ExerciseResultData.TeacherData teacher) {
        boolean isFixOpen = CommonRockHelper.isGlideRecyclerFix();
        if (isFixOpen){
            RequestOptions options = RequestOptions.placeholderOf(R.drawable.femaleteacher);
            Glide.with(this).load(teacher != null ? teacher.icon : null)
                    .apply(options)
                    .listener(new GlideListenerSetter(CommonRockHelper.isGlideRecyclerFix()))
                    .into(teacherAvatarView);
        }else{

            ImageRender.getInstance().setImage(teacherAvatarView, teacher != null ? teacher.icon : null, R.drawable.femaleteacher);
        }

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id, because every clickable view on this screen shares this listener.
        int id = view.getId();
        if (id == R.id.exerciseresult_left_btn_container) {
            onBackPressed();
        } else if (id == R.id.exerciseresult_good_exercise_view) {
            // data is set in updateViews before setOperateViews can make this view visible.
            ViewUtility.navigateToExcellentActivity(this, clazzLessonId, data.subclazz_number);
        } else if (id == R.id.exerciseresult_amend_view) {
            //前往订正
            startAmendExercise();
        } else if (id == R.id.exerciseresult_add_exercise_view) {
            //添加练习
            startAmendExercise();
        } else if (id == R.id.exerciseresult_submit_view) {
            //提交订正
            HubbleStatisticsUtils.onEvent(this, "5509429141071872");
            // Offline taps only show a toast. Online, a second tap is ignored until
            // canPressToPublish is true again.
            if (!com.callaria.superclass.base.utils.NetworkUtils.isConnected(this)) {
                showToastCenter(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            } else if (canPressToPublish) {
                canPressToPublish = false;
                String tip = "练习提交中...";
                DialogManager.getInstance(this).showDialog(true, tip);
                // publishContent runs on the main looper 100 ms later. The loading dialog is
                // therefore posted before image decoding and compression occupy the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        publishContent();
                    }
                }, 100);
            }
        } else if (id == R.id.exerciseresult_teacher_avatar_view) {
            // Taps on the avatar do nothing until a result with a teacher has loaded.
            if (data != null && data.teacher != null) {
                showFollowTeacherDialog();
            }
        }
    }

    /**
     * Records the tap, then opens the submit screen only after the camera permission check
     * succeeds. Before opening it, FileUtil clears files left by the previous capture, and the
     * lambda returns Unit.INSTANCE as the Kotlin callback type requires.
     */
    private void startAmendExercise() {
        HubbleStatisticsUtils.onEvent(this, "5509432515127296");
        CameraOperateExtKt.checkCameraPermission(this,null,()->{
            FileUtil.deleteValdenixFile();
            ViewUtility.navigateToExerciseSubmit(this);
            return Unit.INSTANCE;
        });
    }

    /**
     * Asks for the teacher's follow info by counselor_number. On success it shows the follow
     * dialog with the returned tip, unless the activity is finishing; on failure it shows the
     * error message as a toast.
     */
    private void showFollowTeacherDialog() {
        GetTeacherWeChatUtil.requestTeacherWeChat(this, data.teacher.counselor_number, new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<FollowWeChatData>() {
            @Override
            public void onGetTeacherWeChatSuccess(FollowWeChatData followWeChatData) {
                if (ExerciseResultActivity.this != null && !ExerciseResultActivity.this.isFinishing()) {
                    // Kept in a field so onDestroy can dismiss it.
                    dialogFollowWeChat = new FollowWeChatDialog(ExerciseResultActivity.this, followWeChatData.follow_wx_tip);
                    dialogFollowWeChat.show();
                }
            }

            @Override
            public void onGetTeacherWeChatFailed(String errMsg) {
                ToastManager.getInstance().showToast(ExerciseResultActivity.this, errMsg);
            }
        });
    }

    /**
     * Only the Ok choice deletes; every other click type falls through the switch.
     */
    private void showDialog(final String tag) {
        DialogUtils.dialogMessage(this, "确认删除此项吗？", "", "确定", "取消", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                switch (clickType) {
                    case Ok: {
                        deleteExercise(tag);
                        break;
                    }
                }
            }
        });
    }


    /**
     * Removes every row whose submit_item carries this tag from tempList, customDataList, allData
     * and stashList, then rebuilds the adapter state. When no local items remain and amend items
     * exist, the amend items go back to the front of tempList; for example, removing the only
     * local item with two amend items gives amendSize 2 and two amend rows on top.
     */
    private void deleteExercise(String tag) {
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {

                ExerciseResultData.CustomData submitItem = tempList.get(i).submit_item;
                if (submitItem != null && tag.equals(submitItem.commentTag)) {
                    tempList.remove(i);
                }
            }
        }

        if (customDataList != null && customDataList.size() > 0) {
            for (int i=0; i<customDataList.size(); i++){
                ExerciseResultData.CustomData submitItem = customDataList.get(i);
                if (submitItem != null && tag.equals(submitItem.commentTag)){
                    customDataList.remove(i);
                }
            }
        }

        if (allData != null && allData.size() > 0) {
            for (int i = 0; i < allData.size(); i++) {
                ExerciseResultData.CustomData submitItem = allData.get(i).submit_item;
                if (submitItem != null && tag.equals(submitItem.commentTag)) {
                    allData.remove(i);
                }
            }
        }

        if (stashList != null && stashList.size() > 0) {
            for (int i = 0; i < stashList.size(); i++) {
                ExerciseResultData.CustomData submitItem = stashList.get(i).submit_item;
                if (submitItem != null && tag.equals(submitItem.commentTag)) {
                    stashList.remove(i);
                }
            }
        }

        // While any local item remains the amend rows stay hidden, so the count is 0, matching
        // what onEvent shows.
        if (customDataList != null && customDataList.size() != 0){
            amendSize = 0;
        }else {
            if (amendItems != null && amendItems.size() > 0){
                amendSize = amendItems.size();
                tempList.addAll(0,amendItems);
            }else {
                amendSize = 0;
            }
        }
        adapter.setData(generalComment, tempList, amendSize, homeworkStatus, homeworkVersion);

        // Submit stays enabled while either stashed items or local items remain to be sent.
        boolean canSubmit = false;
        if (stashList != null && stashList.size() > 0){
            canSubmit = true;
        }else if (customDataList != null && customDataList.size() > 0){
            canSubmit = true;
        }
        if (canSubmit){
            submitButton.setEnabled(true);
        }else {
            submitButton.setEnabled(false);
        }

        // Same visibility rules as the end of the ExerciseSubmitDataEvent handler, so both paths
        // leave the screen in one state.
        if (tempList != null && tempList.size() > 0) {
            noHomeworkContainer.setVisibility(View.GONE);
            addExerciseButton.setVisibility(View.GONE);
            amendContainer.setVisibility(View.VISIBLE);

            // Statuses 10 and 35 label the button "继续添加" and show the submit tip; every other
            // status uses "继续订正".
            switch (homeworkStatus) {
                case 10:
                case 35: {
                    amendButton.setText("继续添加");
                    exerciseTipsView.setText(getResources().getString(R.string.exercise_result_submit_tip));
                    break;
                }
                default: {
                    amendButton.setText("继续订正");
                    break;
                }
            }

        } else {
            noHomeworkContainer.setVisibility(View.VISIBLE);
            addExerciseButton.setVisibility(View.VISIBLE);
            amendContainer.setVisibility(View.GONE);
            exerciseTipsView.setText(getResources().getString(R.string.exercise_result_teacher_waiting_tip));
        }
    }


    /**
     * Records the new stage. Init, the three failure states and PostCompleted re-enable the submit
     * button; UploadingFile and Posting leave it disabled.
     */
    private void updateState(PublishBulletinState state) {
        if (pulishState != state) {
            pulishState = state;
        }

        switch (pulishState) {
            case Init:
            case PictureHandleFailed:
            case UploadFileFailed:
            case PostFailed:
            case PostCompleted:
                canPressToPublish = true;
                break;
            default:
                break;
        }
    }

    /**
     * Picks the path from the last attempt's stage. After an upload failure, uploading resumes at
     * currUploadFileDataIndex without recompressing. After a post failure, the items are rebuilt
     * from the urls already uploaded and posted again. Otherwise everything starts fresh.
     */
    private void publishContent() {
        if (pulishState == PublishBulletinState.UploadFileFailed) {
            publishContentFromLastUploadFailed();
        } else if (pulishState == PublishBulletinState.PostFailed) {
            // 用上次上传得出的文件位置重新提交
            preparePublishContent();

            publishContentFromLastPostFailed();
        } else {// 否则全新的来
            publishContentAsNew();
        }
    }

    /**
     * 全新提交内容
     */
    private void publishContentAsNew() {
        uploadFileDataList.clear();
        currUploadFileDataIndex = 0;
        int type;
        String imagePathRaw;
        for (int i = 0; i < customDataList.size(); i++) {
            type = customDataList.get(i).type;
            if (1 == type) {// 图片
                imagePathRaw = customDataList.get(i).imageLocalPath;
                String imagePath = customDataList.get(i).imageLocalPath;
                // An image path with no '.' produces no upload entry.
                int Index = imagePathRaw.lastIndexOf(".");
                if (Index != -1) {
                    // The extension is lower-cased before the check, so ".JPG" selects JPEG and
                    // ".png" selects PNG.
                    String ext = imagePathRaw.substring(Index).toLowerCase();
                    if (ext.endsWith("jpg")) {
                        compressPicType = COMPRESS_PIC_TYPE_JPG;
                    } else if (ext.endsWith("png")) {
                        compressPicType = COMPRESS_PIC_TYPE_PNG;
                    }
                    File rawFile = new File(imagePathRaw);
                    long fileLen = 0;
                    // A missing or empty file keeps fileLen at 0, which makes decodeBitmap use a
                    // sample size of 1.
                    if (rawFile.exists() && rawFile.length() > 0) {
                        fileLen = rawFile.length();
                    }
                    Bitmap bmp = decodeBitmap(imagePathRaw, fileLen);

                    // A single undecodable image aborts the whole publish. Entries built so far
                    // stay in uploadFileDataList, and their compressed copies are deleted.
                    if (bmp == null) {
                        updateState(PublishBulletinState.PictureHandleFailed);
                        handleBitmapDecodeFailed();
                        return;
                    } else {
                        // Writes the decoded bitmap to a new temp file in the format chosen above;
                        // null means the temp file could not be created or written.
                        String decodeFile = convBitmapToCompressPic(bmp,
                                compressPicType);

                        if (decodeFile != null) {// 最终位置
                            UploadFileData uploadFileData = new UploadFileData();
                            uploadFileData.fileType = 1;
                            uploadFileData.filePath = decodeFile;

                            uploadFileData.imageData = new ImageInfo();
                            // Dimensions come from the decoded bitmap, so a file over 2 MiB
                            // decoded at sample size 2 reports half its width and height.
                            uploadFileData.imageData.width = bmp.getWidth();
                            uploadFileData.imageData.height = bmp.getHeight();

                            uploadFileDataList.add(uploadFileData);
                        } else {
                            // When compression fails, the original file is uploaded instead; only
                            // an empty path aborts the publish.
                            if (TextUtils.isEmpty(imagePath)) {
                                updateState(PublishBulletinState.PictureHandleFailed);
                                handleBitmapCompressFailed();
                                return;
                            } else {
                                UploadFileData uploadFileData = new UploadFileData();
                                uploadFileData.fileType = 1;
                                uploadFileData.filePath = imagePath;

                                uploadFileData.imageData = new ImageInfo();
                                uploadFileData.imageData.width = bmp.getWidth();
                                uploadFileData.imageData.height = bmp.getHeight();

                                uploadFileDataList.add(uploadFileData);
                            }
                        }
                    }
                }
            } else if (2 == type) {
                // Audio is uploaded as recorded; its length is copied for the post.
                UploadFileData uploadFileData = new UploadFileData();
                uploadFileData.fileType = 2;
                uploadFileData.filePath = customDataList.get(i).audioLocalPath;
                uploadFileData.audioData = new PostAudioInfo();
                uploadFileData.audioData.audio_length = customDataList.get(i).audioLength;
                uploadFileDataList.add(uploadFileData);
            }else if (3 == type){
                // Text entries have no file path; uploadFileToServer treats type 3 as an upload
                // that succeeded at once.
                UploadFileData uploadFileData = new UploadFileData();
                uploadFileData.fileType = 3;
                uploadFileData.text = customDataList.get(i).text;
                uploadFileDataList.add(uploadFileData);
            }
        }

        /**
         * 写入提交请求数据
         */
        if (uploadFileDataList.size() > 0) {
            uploadNextFile();
        } else {
            updateState(PublishBulletinState.Posting);

            preparePublishContent();
            requestPublishBulletion();
        }
    }

    /**
     * The items were rebuilt by publishContent just before this call, so only the post is
     * repeated.
     */
    private void publishContentFromLastPostFailed() {
        updateState(PublishBulletinState.Posting);
        requestPublishBulletion();
    }

    /**
     * Resumes with the file that failed, because the failure did not advance
     * currUploadFileDataIndex.
     */
    private void publishContentFromLastUploadFailed() {
        updateState(PublishBulletinState.UploadingFile);
        uploadNextFile();
    }

    /**
     * 准备提交数据
     * 先把数据放好
     */
    private void preparePublishContent() {
        exercisePublishData.sid = SignInUser.getInstance().getSessionId();
        exercisePublishData.clazz_lesson_id = clazzLessonId;
        exercisePublishData.submit_type = 2;
        exercisePublishData.items.clear();

        if (uploadFileDataList.size() > 0) {
            for (int i = 0; i < uploadFileDataList.size(); i++) {
                UploadFileData uploadFileContentItem = uploadFileDataList.get(i);
                if (uploadFileContentItem.isImageData()) {
                    ExerciseResultData.CustomData customData = new ExerciseResultData.CustomData();
                    customData.type = 1;
                    customData.image = new ExerciseResultData.ImageData();
                    ImageInfo imageInfo = uploadFileContentItem.imageData;
                    customData.image.height = imageInfo.height;
                    customData.image.width = imageInfo.width;
                    customData.image.url = imageInfo.url;
                    customData.image.checksum = imageInfo.checksum;
                    exercisePublishData.items.add(customData);
                } else if (uploadFileContentItem.isAudioData()) {
                    ExerciseResultData.CustomData customData = new ExerciseResultData.CustomData();
                    customData.type = 2;
                    customData.audio = new ExerciseResultData.AudioData();
                    PostAudioInfo audioInfo = uploadFileContentItem.audioData;
                    // The audio length is narrowed to int for the posted item.
                    customData.audio.length = (int) audioInfo.audio_length;
                    customData.audio.url = audioInfo.url;
                    customData.audio.checksum = audioInfo.checksum;
                    exercisePublishData.items.add(customData);
                }else if(uploadFileContentItem.fileType == 3){
                    ExerciseResultData.CustomData customData = new ExerciseResultData.CustomData();
                    customData.type = 3;
                    customData.text = uploadFileContentItem.text;
                    exercisePublishData.items.add(customData);
                }
            }
        }
        if (stashList != null && stashList.size()>0){
            for (ExerciseResultData.ExerciseAndCommentData customData : stashList){
                exercisePublishData.items.add(customData.submit_item);
            }
        }
    }

    /**
     * Compresses into a memory buffer, writes the buffer to a fresh temp file and returns its
     * absolute path. Any exception makes it return null, and both streams are closed in the
     * finally block either way.
     */
    public String convBitmapToCompressPic(Bitmap bitmap, int type) {
        File file = null;

        FileOutputStream fos = null;
        ByteArrayOutputStream bytearrayoutputstream = null;
        String path = null;

        try {
            file = createTempCompressPicFile(this, type);
            if (null == file)// 创建临时存放压缩后文件的文件失败
            {
                return null;
            }

            bytearrayoutputstream = new ByteArrayOutputStream();
            fos = new FileOutputStream(file);
            // Every type other than JPG is written as PNG.
            if (type != COMPRESS_PIC_TYPE_JPG) {
                bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_PIC_RATIO, bytearrayoutputstream);
                fos.write(bytearrayoutputstream.toByteArray());
                fos.flush();
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_PIC_RATIO, bytearrayoutputstream);
                fos.write(bytearrayoutputstream.toByteArray());
                fos.flush();
            }

            path = file.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bytearrayoutputstream != null) {
                try {
                    bytearrayoutputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * 创建临时存放被压缩后的图文件夹
     */
    private File createTempCompressPicFile(Context context, int type) {
        File file = null;

        // 保存目录
        String savePath = FilePathManager.getChatImageLoaderPath();

        File dir = new File(savePath); // 文件夹
        if (!dir.exists()) {
            dir.mkdirs();// 文件夹
        }

        String pic_type = null;
        if (type != COMPRESS_PIC_TYPE_JPG) {
            pic_type = ".png";
        } else {
            pic_type = ".jpg";
        }
        // 生成图片文件名
        do {
            // The "hh" pattern gives a 12-hour clock, so the random suffix is what keeps names
            // distinct.
            String fileName = "img" + DateFormat.format("yyyy-MM-dd-hh-mm-ss", new Date()) + StringUtils.getRandomString(8) + pic_type;
            file = new File(savePath, fileName);
        } while (file.exists());

        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }

        return file;
    }

    /**
     * Any exception from decoding becomes null, which callers treat as an image that can't be
     * used.
     */
    public Bitmap decodeBitmap(String path, long len) {
        try {
            return decodeBitmap(path, len, bitmapBoundWidth, bitmapBoundHeight);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first decodeFile call only reads the image bounds. The second decodes with inSampleSize
     * 2 when the file is over 2,097,152 bytes, otherwise 1; a 3,000,000-byte file is decoded at
     * half width and half height. BitmapFactory returns null when the file can't be decoded.
     */
    public Bitmap decodeBitmap(String path, long len, int bounderW, int bounderH) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = len > (1024 * 1024 * 2) ? 2 : 1;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Returns the first entry whose filePath equals filePath. The type argument is not compared,
     * and entries without a path, such as text entries, never match.
     */
    private UploadFileData getUploadFileData(int type, String filePath) {
        UploadFileData result = null;

        for (int i = 0; i < uploadFileDataList.size(); i++) {
            UploadFileData item = uploadFileDataList.get(i);
            if (item != null && !TextUtils.isEmpty(item.filePath)) {
                if (item.filePath.equals(filePath)) {
                    result = item;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Type 0 returns at once without posting any event.
     */
    public void uploadFileToServer(int type, String filePath) {
        if (type == 0) {
            return;
        }

        // Stored so the success callback can look up the entry after the request returns.
        currFileTpye = type;
        currFilePath = filePath;
        String fileType = "";

        // Text needs no upload, so a successful completion event is posted at once. Because
        // POSTING delivery is synchronous, the handler runs and may start the next upload before
        // this method returns.
        if (type == 3){
            UploadFileData data = new UploadFileData();

            data.isSuccess = true;
            EventBus.getDefault().post(UploadFileCompletedEvent.build(data));
            return;
        }else if (isImageData(type)) {
            // Images are sent with type "jpg" even when they were compressed as PNG; audio is sent
            // as "wav".
            fileType = "jpg";
            GTHomeworkLog.INSTANCE.log("上传图片路径：" + filePath + "，文件是否存在：" + fileIsExists(filePath));
        } else if (2 == type) {
            fileType = "wav";
            GTHomeworkLog.INSTANCE.log("上传音频路径：" + filePath + "，文件是否存在：" + fileIsExists(filePath));
        }

        Map<String, String> params = new HashMap<String, String>(2);
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("type", fileType);

        final File file = new File(filePath);
        // The whole file is sent as an octet-stream multipart part named "file", together with the
        // session id and type fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        UploadApiService service = APIFactory.Companion.getApiService(UploadApiService.class);

        service.uploadFile(part, params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<UploadFileResult>() {
                    @Override
                    public void onSuccess(UploadFileResult result) {
                        super.onSuccess(result);

                        // Success needs a non-empty url. The entry then gets its url, checksum
                        // and, for images, a thumbnail, and the completion event carries that same
                        // entry so preparePublishContent can read the url later.
                        UploadFileData data = getUploadFileData(currFileTpye, currFilePath);

                        if (result != null && data != null && !TextUtils.isEmpty(result.getUrl())) {
                            data.isSuccess = true;
                            data.setUrl(result.getUrl(), result.getCheckSum());
                            if (isImageData(type)) {
                                data.setThumbnail(result.getThumbnail());
                            }
                            EventBus.getDefault().post(UploadFileCompletedEvent.build(data));
                        } else {
                            // A response without a url counts as a failed upload.
                            if (data != null) {
                                data.isSuccess = false;
                            }
                            EventBus.getDefault().post(UploadFileFailedEvent.build(String.valueOf(type), filePath));
                        }
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String code, int statusCode) {

                        // The entry is marked failed before the base observer gets the error, so
                        // the flag is set even when the base handles it.
                        UploadFileData data = getUploadFileData(type, filePath);
                        if (data != null) {
                            data.isSuccess = false;
                        }
                        if (super.onFailure(e, code, statusCode)) {
                            return true;
                        }

                        // An ApiException goes straight to handleUploadFileFailed; any other error
                        // posts a failed event, whose handler ends in the same method.
                        if (e instanceof ApiException) {
                            handleUploadFileFailed(data);
                        } else {
                            EventBus.getDefault().post(UploadFileFailedEvent.build(String.valueOf(type), filePath));
                        }
                        return false;
                    }
                });
    }


    /**
     * 判断当前文件类型是否是图片
     */
    public boolean isImageData(int fileType) {
        // Type 1 is the only image type in this screen.
        return fileType == 1;
    }

    /**
     * Used only to enrich the upload log lines; it logs whether the file is missing or the check
     * threw.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                GTHomeworkLog.INSTANCE.log("文件不存在");
                return false;
            }

        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log("文件判断存在出现异常");
            return false;
        }

        return true;
    }

    /*******************************************************
     * event bus start
     **************************************************/
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ExerciseSubmitDataEvent event) {

        // Builds a local item for the event: type 3 text, type 1 one image, type 2 audio with a
        // positive length, or type 4 a list of images. Every item gets status 10, isLocalSource
        // and a random five-character tag. tempList is then rebuilt from all local items followed
        // by allData.
        if (event == null) {
            return;
        }
        if (tempList != null) {
            tempList.clear();
        }

        int type = event.type;

        if (type == 3) {// 文档
            if (!TextUtils.isEmpty(event.text)) {
                ExerciseResultData.CustomData cData = new ExerciseResultData.CustomData();
                cData.type = 3;
                cData.text = event.text;
                cData.isLocalSource = true;
                cData.status = 10;
                cData.commentTag = StringUtils.getRandomString(5);
                customDataList.add(cData);
            }
        } else if (type == 1) {// 图片
            if (!TextUtils.isEmpty(event.imagePath)) {
                ExerciseResultData.CustomData cData = new ExerciseResultData.CustomData();
                cData.type = 1;
                cData.imageLocalPath = event.imagePath;
                cData.isLocalSource = true;
                cData.commentTag = StringUtils.getRandomString(5);
                cData.status = 10;
                customDataList.add(cData);
            }
        } else if (type == 2) {// 音频
            if (!(TextUtils.isEmpty(event.audioPath) || event.audioLength <= 0)) {
                ExerciseResultData.CustomData cData = new ExerciseResultData.CustomData();
                cData.type = 2;
                cData.audioLocalPath = event.audioPath;
                cData.audioLength = event.audioLength;
                cData.audio = new ExerciseResultData.AudioData();
                cData.audio.length = event.audioLength;
                cData.commentTag = StringUtils.getRandomString(5);
                cData.isLocalSource = true;
                cData.status = 10;
                customDataList.add(cData);
            }
        } else if (type == 4) {
            hasCorrectType = false;
            // Each listed path is fully decoded only to check that it is an image; paths that fail
            // are skipped, and the bitmaps are not kept.
            if (event.imagePathList != null && event.imagePathList.size() > 0) {
                List<String> imagePathList = event.imagePathList;
                for (int i = 0; i < imagePathList.size(); i++) {
                    String path = imagePathList.get(i);
                    File rawFile = new File(path);
                    long fileLen = 0;
                    if (rawFile.exists() && rawFile.length() > 0) {
                        fileLen = rawFile.length();
                    }
                    Bitmap bmp = decodeBitmap(path, fileLen);
                    if (bmp == null) {
                        continue;
                    } else {
                        hasCorrectType = true;
                        ExerciseResultData.CustomData cData = new ExerciseResultData.CustomData();
                        cData.type = 1;
                        cData.imageLocalPath = path;
                        cData.isLocalSource = true;
                        cData.status = 10;
                        cData.commentTag = StringUtils.getRandomString(5);
                        customDataList.add(cData);
                    }
                }

            }

            // The toast appears only when no path in the list decoded, including when the list is
            // empty.
            if (!hasCorrectType) {
                ToastManager.getInstance().showToastCenter(this, "所选择的图片格式有问题", ToastManager.TOAST_TYPE.ERROR);
            }
        }

        if (customDataList != null && customDataList.size() > 0) {
            for (int i = 0; i < customDataList.size(); i++) {
                // Wraps each local item as a version-0 row so the adapter can show it alongside
                // server rows.
                ExerciseResultData.ExerciseAndCommentData data = new ExerciseResultData.ExerciseAndCommentData();
                data.submit_item = customDataList.get(i);
                data.version = 0;
                tempList.add(data);
            }

            if (adapter != null) {
                // While local items exist the amend rows are removed from view and the adapter
                // gets an amend count of 0; deleteExercise restores them after the last local item
                // is removed.
                tempList.addAll(allData);
                if (amendItems != null && amendItems.size() > 0){
                    tempList.removeAll(amendItems);
                }
                adapter.setData(generalComment, tempList, 0,
                    homeworkStatus, homeworkVersion);
            }

            // Any local item makes the submission possible, whatever the status.
            submitButton.setEnabled(true);
        } else if (tempList != null && allData != null) {
            tempList.addAll(allData);
        }

        // Rows present: the add button is replaced by the amend row. No rows: the empty state and
        // the add button return.
        if (tempList != null && tempList.size() > 0) {
            noHomeworkContainer.setVisibility(View.GONE);
            addExerciseButton.setVisibility(View.GONE);
            amendContainer.setVisibility(View.VISIBLE);

            switch (homeworkStatus) {
                case 10:
                case 35: {
                    amendButton.setText("继续添加");
                    exerciseTipsView.setText(getResources().getString(R.string.exercise_result_submit_tip));
                    break;
                }
                default:{
                    amendButton.setText("继续订正");
                    break;
                }
            }

        } else {
            noHomeworkContainer.setVisibility(View.VISIBLE);
            addExerciseButton.setVisibility(View.VISIBLE);
            amendContainer.setVisibility(View.GONE);
            exerciseTipsView.setText(getResources().getString(R.string.exercise_result_teacher_waiting_tip));

        }

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UploadFileCompletedEvent event) {
        if (event == null) {
            return;
        }

        // Advances only on success. For example, with three entries a success at index 2 raises
        // the index to 3, which equals the size, so the post starts.
        UploadFileData data = (UploadFileData) event.data;
        if (data.isSuccess) {
            currUploadFileDataIndex++;
            if (currUploadFileDataIndex < uploadFileDataList.size()) {
                uploadNextFile();
            } else {
                handleUploadAllFileSuccess();
            }
        } else {
            // A completion that reports failure is handled like a failed upload, and the index
            // stays put.
            handleUploadFileFailed(data);
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UploadFileFailedEvent event) {
        if (event == null) {
            return;
        }

        // The index is left unchanged, so the next submit tap resends this same file.
        handleUploadFileFailed(null);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DeleteExerciseEvent event) {

        if (event == null) {
            return;
        }
        // Deletes without the confirmation dialog used for adapter deletes; an empty tag is
        // ignored.
        if (!TextUtils.isEmpty(event.getCommentTag())){
            deleteExercise(event.getCommentTag());
        }

    }


    private void uploadNextFile() {
        // Does nothing when the index is past the last entry.
        if (uploadFileDataList != null && uploadFileDataList.size() > 0 && uploadFileDataList.size() > currUploadFileDataIndex) {
            UploadFileData data = uploadFileDataList.get(currUploadFileDataIndex);
            uploadFileToServer(data.fileType, data.filePath);
        }
    }

    /**
     * Called after updateState has already re-enabled the submit button. It removes compressed
     * copies, closes the loading dialog and shows the follow dialog from the common share helper.
     */
    private void handleBitmapDecodeFailed() {
        // Only the compressed copies in uploadFileDataList are deleted. Audio recordings and
        // original images are still referenced by the local items and are kept.
        for (UploadFileData item : uploadFileDataList) {
            if (item != null && item.fileType == 1 && !isLocalImagePath(item.filePath)) {
                try {
                    FileUtil.deleteFolderFile(item.filePath, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        DialogManager.getInstance(this).dismissDialog();
        com.callaria.superclass.common.share.DialogUtils.dialogFollowMeWeChat(this);
        lastErrorCode = POST_ERROR_GENERAL;
    }

    /**
     * True when the path is some local item's own image path, as fallback entries are.
     */
    private boolean isLocalImagePath(String path) {
        for (ExerciseResultData.CustomData item : customDataList) {
            if (item != null && path != null && path.equals(item.imageLocalPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes the file at every entry built so far, closes the loading dialog and shows an
     * upload-failed toast.
     */
    private void handleBitmapCompressFailed() {
        DialogManager.getInstance(this).dismissDialog();
        deleteTempFile();

        String msg = "上传练习失败！";
        showToast(msg, ToastManager.TOAST_TYPE.ERROR);
        lastErrorCode = POST_ERROR_GENERAL;
    }


    // 处理某一个文件上传失败
    private void handleUploadFileFailed(UploadFileData data) {
        updateState(PublishBulletinState.UploadFileFailed);
        showToast(R.string.coffeehouse_publish_bulletin_upload_file_failed, ToastManager.TOAST_TYPE.ERROR);
        DialogManager.getInstance(this).dismissDialog();
    }

    // 处理所有文件上传成功
    private void handleUploadAllFileSuccess() {
        // All files have urls now, so the item list is built from them and posted.
        updateState(PublishBulletinState.Posting);
        preparePublishContent();
        requestPublishBulletion();
    }

    @Override
    public void onBackPressed() {
        // The first back press with popup allowed and the excellent flag set shows a dialog and
        // stays here. allowPopup is cleared so the next press takes the normal path.
        if (allowPopup == 1 && excellent_flag){
            allowPopup = 0;
            dialog = com.callaria.superclass.homework.common.dialog.DialogUtils.leadReceptionDialog(this, true);
        }else {
            GlobalData.getInstance().clearUrlPosition();
            // Unsent local items trigger a confirmation; otherwise the activity finishes directly.
            if (customDataList != null && customDataList.size() > 0) {
                handleBackEvent();
            } else {
                finish();
            }
        }
    }

    /**
     * 处理返回事件
     */
    private void handleBackEvent() {

        // Ok finishes the screen and drops the unsent items; back and outside touches can't
        // dismiss the dialog.
        customeDialog = DialogUtils.dialogMessage(this, getString(R.string.exercise_result_has_answer_need_submit),
                null, new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                        switch (clickType) {
                            case Ok: {
                                finish();
                                break;
                            }
                        }
                    }
                });
        if (customeDialog != null) {
            customeDialog.setCancelable(false);
            customeDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Deletes the file at each entry's path. One try surrounds the whole loop, so an exception
     * stops the remaining deletions.
     */
    private void deleteTempFile() {
        if (uploadFileDataList.size() > 0) {
            try {
                for (int i = 0; i < uploadFileDataList.size(); i++) {
                    FileUtil.deleteFolderFile(uploadFileDataList.get(i).filePath, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void requestPublishBulletion() {
        // With nothing to send it shows a toast, closes the loading dialog and re-enables submit
        // without making a request.
        if (exercisePublishData == null || exercisePublishData.items == null || exercisePublishData.items.size() <= 0) {
            ToastManager.getInstance().showToastCenter(this, "无数据需要提交");
            DialogManager.getInstance(this).dismissDialog();
            canPressToPublish = true;
            return;
        }

        // The request body is built here from the session, the lesson id, submit_type "2" and the
        // prepared items list.
        Map<String, Object> map = new HashMap<String, Object>(4);
        map.put("sid", SignInUser.getInstance().getSessionId());
        map.put("clazz_lesson_id", clazzLessonId);
        map.put("submit_type", String.valueOf(2));
        map.put("items", exercisePublishData.items);

        OldExerciseApiServiceV2 service = APIFactory.Companion.getApiService(OldExerciseApiServiceV2.class);
        service.submitOldExercise(map)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LoadingFlatObserver<HomeworkSubmitResult, JsonObject>(this) {
                    @Override
                    public void onSuccess(HomeworkSubmitResult result) {
                        super.onSuccess(result);
                        ToastManager.getInstance().showToastCenter(ExerciseResultActivity.this, "练习提交成功", ToastManager.TOAST_TYPE.DONE);
                        // Marks the attempt complete, which re-enables submit, then deletes the
                        // files listed for upload.
                        updateState(PublishBulletinState.PostCompleted);
                        deleteTempFile();
                        // Reloading empties customDataList, so back no longer asks for
                        // confirmation, and shows the new server state.
                        loadData();

                        AppEvaluationActivity.showAppEvaluation(ExerciseResultActivity.this, result.teacher);
                    }

                    @Override
                    public boolean onFailure(Throwable t, String code, int statusCode) {
                        if (super.onFailure(t, code, statusCode)) {
                            return true;
                        }
                        // Re-enables submit after a failed post; a message from the error is shown
                        // when there is one.
                        canPressToPublish = true;
                        if (!com.callaria.superclass.base.utils.NetworkUtils.isConnected(ExerciseResultActivity.this)) {
                            ToastManager.getInstance().showToastCenter(ExerciseResultActivity.this, "网络不给力");
                        } else {
                            ToastManager.getInstance().showToastCenter(ExerciseResultActivity.this, !TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : "练习提交失败");
                        }
                        return false;
                    }
                });
    }
}
