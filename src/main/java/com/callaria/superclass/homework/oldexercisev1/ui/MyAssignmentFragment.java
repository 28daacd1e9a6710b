/*
 * Shows one exercise's answer screen. loadData fetches the detail for eid and stores it in data;
 * updateViews (students) or updateTeacherViews (teachers or counselors with skipType 2) then show
 * or hide the answer image, teacher comment, upload, correct, delete and last-time controls by
 * exercise_status and answer_result. Submitting an image runs camera or gallery, a permission
 * check, onActivityResult, a rotation fix into a temp file, compressImage, a multipart upload in
 * uploadPhotoToServer, and finally scaleAndSubmitImage, which attaches the returned URL and
 * reloads. A voice comment plays from localFilePath, or MyDownloadService fetches it first;
 * EventBus events for download completion and playback end drive the play icon. deleteAnswer and
 * scaleAndSubmitImage read data.exercise_status, so they need a completed load.
 */
package com.callaria.superclass.homework.oldexercisev1.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.valdenix.ui.extension.CameraOperateExtKt;
import com.valdenix.ui.extension.ImageOperateExtKt;
import com.callaria.superclass.base.VoicePlayCompletedEvent;
import com.callaria.superclass.base.av.VoicePlayClickListener;
import com.callaria.superclass.base.compat.service.ServiceCompat;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.utils.ViewUtility;
import com.callaria.superclass.homework.download.MyDownloadService;
import com.callaria.superclass.homework.oldexercisev1.api.OldExerciseApiServiceV1;
import com.callaria.superclass.homework.oldexercisev1.bean.ClassAssignmentsDetailData;
import com.callaria.superclass.homework.oldexercisev1.bean.ExerciseCommentData;
import com.callaria.superclass.homework.oldexercisev1.bean.ExerciseCommentTeacher;
import com.callaria.superclass.homework.oldexercisev1.bean.UploadAvatarResult;
import com.callaria.superclass.homework.oldexercisev1.event.UpdateAssignmentEvent;
import com.callaria.superclass.homework.oldexercisev1.event.UpdateHomeWorkEvent;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.callaria.superclass.router.event.DownloadEvent;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CircleImageView;
import com.callaria.superclass.ui.widget.DynamicHeightImageView;
import com.callaria.superclass.ui.widget.DynamicWidthImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * The views are rebuilt by loadData after a delete or upload succeeds. The fragment is registered
 * with EventBus from initViews until onDestroy. It implements OnClickListener itself, so one
 * onClick handles all of its own buttons.
 */
public class MyAssignmentFragment extends BaseFragment implements View.OnClickListener {

    private static final int PERMISSION_CODE_STORAGE_CAMERA = 210;
    private static final int PERMISSION_CODE_STORAGE = 211;
    /**
     * Serves as the fragment-argument key read in onCreate and also as the request parameter name
     * for eid in the delete and upload calls.
     */
    public static final String EID = "eid";
    /**
     * Read with getInt in onCreate and turned into a string for questionId.
     */
    public static final String QUESTION_ID = "QUESTION_ID";
    public static final String RECORD = "record_data";
    /**
     * Names the type parameter sent with the answer-delete, comment-delete and upload requests;
     * each request computes its own value.
     */
    public static final String TYPE = "type";
    /**
     * onActivityResult matches both request codes to tell a camera capture from a gallery pick.
     */
    public static final int REQUEST_CODE_CAMERA = 0x12;
    public static final int REQUEST_CODE_LOCAL = 0x13;

    private RuntimePermissionManager mPermissionManager;

    public static final int RESULT_CAPTURE = 100;
    public static final int RESULT_PICK = 101;
    /**
     * Starts at 0. loadData picks the teacher layout only when it equals 2 and the user is a
     * teacher or counselor.
     */
    private int skipType;
    private String questionId;

    /**
     * Starts at 1, but onCreate replaces it with the EID argument, which reads as 0 when the
     * bundle lacks that key. Every request sends this value as eid.
     */
    public int eid = 1;

    private View lastTimeContainer;
    private View uploadContainer;
    private Button uploadBtn;

    private View myAnswerImageContainer;
    private DynamicWidthImageView myAnswerView;
    private DynamicWidthImageView myAnswerBgView;

    /**
     * Shared by deleteAnswer and uploadPhotoToServer. Each assignment replaces the previous
     * reference, and dismissWaitingDialog and onStop close whichever dialog is current.
     */
    private Dialog waitingDialog = null;

    private CircleImageView teacherAvatarView;
    private ImageView teacherGenderView;
    private TextView teacherNameView;
    private View voiceContainer;
    private ImageView voicePlayingView;
    private TextView voiceLengthView;
    private TextView teacherCommentView;

    private ImageView deleteImageView;
    private View deleteCommentContainer;
    private ImageView deleteCommentView;
    private Button correctWorkBtn;
    private TextView neverUploadView;
    private ImageView myAnswerImageTip;
    private View teacherCommentContainer;

    private View teacherCommentImageContainer;
    private DynamicHeightImageView teacherCommentImageView;
    private DynamicHeightImageView teacherCommentImageBgView;

    /**
     * Holds the dialog shown when an upload returns no URL, so onStop can dismiss it.
     */
    private Dialog followMeDialog;
    /**
     * Rebuilt on every submit in scaleAndSubmitImage, so it keeps the parameters of the last
     * submission.
     */
    private HashMap<String, String> params;
    /**
     * Local path of the downloaded voice comment. It is set when a matching DownloadEvent arrives
     * and compared with VoicePlayCompletedEvent keys to reset the play icon.
     */
    public String localFilePath;
    /**
     * Remote voice URL of the last comment that had audio. It is only overwritten when a later
     * comment has audio, and it is the key matched against DownloadEvent.
     */
    private String audioUrl;
    /**
     * Latest detail from loadData. It is null until the first successful load and is read by
     * onClick, deleteAnswer and scaleAndSubmitImage.
     */
    public ClassAssignmentsDetailData data;
    private int type;
    /**
     * Sent as the type of handleDeleteComment. updateTeacherViews sets it to 1 for status 5 and 2
     * for status 10; it stays 0 until one of them runs.
     */
    private int deleteType;
    /**
     * Target of the camera capture, created in selectPicFromCamera and read back in
     * onActivityResult. If this instance no longer holds it, the capture result is ignored.
     */
    private File cameraFile;

    /**
     * Needs options already filled by a bounds decode. Returns the rounded smaller of the height
     * and width ratios, or 1 when the image fits. Example: a 4000x3000 source against a 1000x1000
     * target gives width ratio 4 and height ratio 3, so 3 is returned; it is not forced to a power
     * of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image no larger than the target on either side keeps inSampleSize 1, for instance
        // 800x600 against 1000x1000.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高一定大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Runs selectPicFromCamera only from the callback handed to checkCameraPermission; nothing
     * else is done here on denial.
     */
    private void checkPermissionBeforeSelectPicFromCamera() {
        CameraOperateExtKt.checkCameraPermission(null, this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                selectPicFromCamera();
                return Unit.INSTANCE;
            }
        });
    }


    /**
     * Passes 1 and the permission manager to checkImagesPermission. A granted result opens the
     * gallery picker; a failed one does nothing.
     */
    private void checkPermissionBeforeSelectPicFromGallery() {
        ImageOperateExtKt.checkImagesPermission(
                1, mPermissionManager, this, new IPermissionRequestCallBack() {

                    @Override
                    public void onPermissionGainedFailed(int requestCode) {
                        // do nothing
                    }

                    @Override
                    public void onPermissionGainedSuccess(int requestCode) {
                        selectPicFromGallery();
                    }
                });
    }

    /**
     * Chooses between a direct upload and a downscaled copy. A null path returns silently, and a
     * missing or empty file shows an error toast. Files of 2 MiB (2,097,152 bytes) or more are
     * re-encoded into a temp file first; smaller ones are uploaded as they are. Example: a
     * 3,000,000-byte photo takes the compression branch, while a 1,500,000-byte one goes straight
     * to uploadPhotoToServer.
     */
    private void compressImage(String imagePath) {
        if (imagePath == null) {
            return;
        }
        File file = new File(imagePath);
        // The empty-file check comes first so that a zero-length file never reaches either upload
        // branch.
        if (!file.exists() || file.length() <= 0) {
            showToast("文件不存在，上传失败", ToastManager.TOAST_TYPE.ERROR);
        } else if (file.length() >= (2 * 1024 * 1024)) {
            // 不小于2M，进行压缩之后上传
            File tempFile = decodeSampledBitmapFromFile(
                    file.getAbsolutePath(),
                    FileUtil.getTempFile(getActivityContext()).getAbsolutePath(),
                    1000, 1000);
            // The re-encoded file is checked again, because decodeSampledBitmapFromFile returns
            // its File object whether or not anything was written.
            if (tempFile != null && tempFile.exists()
                    && tempFile.length() > 0) {
                uploadPhotoToServer(tempFile);
            } else {
                // 文件不存在
                showToast("文件不存在，上传失败", ToastManager.TOAST_TYPE.ERROR);
            }
        } else {
            // 直接上传
            uploadPhotoToServer(file);
        }
    }

    /**
     * Re-encodes the source at half width and half height into tempFilePath and returns that File.
     * Example: a 4000x3000 photo is decoded as 2000x1500, a quarter of the pixels, then stored.
     */
    public static File decodeSampledBitmapFromFile(String sourcePath,
                                                   String tempFilePath, int pixSideLargerMax, int smallSideMin) {
        BitmapFactory.decodeFile(sourcePath);
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        // The sample size is fixed at 2, so each side is halved whatever the source dimensions
        // are.
        options.inSampleSize = 2;
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(sourcePath, options);

        File tempfile = new File(tempFilePath);
        // Passes 90 to ImageUtils.storeImage with the decoded bitmap. The caller checks the
        // resulting file for existence and size.
        ImageUtils.storeImage(bm, tempfile, 90);

        return tempfile;
    }


    /**
     * Deletes the student's current answer. It shows the progress dialog, posts eid, session id
     * and type, and on success reloads so the layout follows the new status. It reads
     * data.exercise_status, so it needs a loaded detail; only updateViews makes the delete icon
     * that leads here visible.
     */
    private void deleteAnswer() {
        waitingDialog = DialogUtils.dialogSigleProgress(getActivityContext(), false);
        HashMap<String, String> params = new HashMap<>();
        params.put(EID, String.valueOf(eid));
        params.put("sid", SignInUser.getInstance().getSessionId());
        // Status 2 sends type 1 and every other status sends 2. For example, status 7, where
        // updateViews can also show the delete icon, sends 2.
        params.put(TYPE, String.valueOf(data.exercise_status == 2 ? 1 : 2));
        APIFactory.Companion
                .getApiService(OldExerciseApiServiceV1.class)
                .deleteLectureAnswer(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<Object, JsonObject>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String message, int code) {
                        dismissWaitingDialog();
                        // The dialog is dismissed before delegating, so it closes whether or not
                        // the base observer handles the error. The toast appears only when the
                        // base observer does not.
                        if (super.onFailure(e, message, code)) {
                            return true;
                        }
                        ToastManager.getInstance().showToastCenter(getActivityContext(),
                                "网络异常,请稍后再提交",
                                ToastManager.TOAST_TYPE.ERROR);
                        return false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        dismissWaitingDialog();
                        // Reloading instead of editing views locally lets updateViews pick the
                        // layout for whatever status the server now reports.
                        loadData();
                    }
                });
    }

    /**
     * Closes the progress dialog only while the fragment is attached and its activity is alive, so
     * a late callback after the screen has gone does not touch a dead window.
     */
    private void dismissWaitingDialog() {
        if (isAdded() && getActivityContext() != null && !getActivityContext().isFinishing()
                && waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }


    /**
     * Deletes the teacher comment chosen by deleteType for this eid and reloads on success. Unlike
     * deleteAnswer, it shows no progress dialog.
     */
    private void handleDeleteComment() {
        HashMap<String, String> params = new HashMap<>();
        params.put(EID, String.valueOf(eid));
        params.put("sid", SignInUser.getInstance().getSessionId());
        // deleteType is only set by updateTeacherViews, so the value sent depends on which teacher
        // status rendered last.
        params.put(TYPE, String.valueOf(deleteType));
        APIFactory.Companion
                .getApiService(OldExerciseApiServiceV1.class)
                .deleteTeacherComment(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String message, int code) {
                        if (super.onFailure(e, message, code)) {
                            return true;
                        }
                        ToastManager.getInstance().showToastCenter(getActivityContext(),
                                "网络异常,请稍后再试",
                                ToastManager.TOAST_TYPE.ERROR);
                        return false;
                    }
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        loadData();
                    }
                });
    }

    /**
     * Binds every view, wires the click listener, puts the error view into its loading state and
     * starts the first loadData. Each new view hierarchy therefore begins with a load.
     */
    private void initViews(View v) {
        // The registration check keeps a second onCreateView from registering again, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        lastTimeContainer = v
                .findViewById(R.id.myassignmentactivity_last_time);

        ViewGroup errorViewContainer = (ViewGroup) v
                .findViewById(R.id.learningcenteractivity_errorview_container);
        setupErrorView(errorViewContainer);
        myAnswerImageContainer = v
                .findViewById(R.id.myassignmentactivity_my_answer_image_container);
        myAnswerView = (DynamicWidthImageView) v
                .findViewById(R.id.myassignmentactivity_my_answer_image);
        myAnswerBgView = (DynamicWidthImageView) v
                .findViewById(R.id.myassignmentactivity_my_answer_image_circle_bg);

        teacherCommentContainer = v
                .findViewById(R.id.myassignmentactivity_teacher_comment_container);
        deleteImageView = v.findViewById(R.id.myassignmentactivity_delete_image);
        teacherAvatarView = (CircleImageView) v
                .findViewById(R.id.classassignmentsactivity_teacher_avatar);
        teacherGenderView = (ImageView) v
                .findViewById(R.id.classassignmentsactivity_teacher_gender);
        teacherNameView = (TextView) v
                .findViewById(R.id.classassignmentsactivity_teacher_name);
        voiceContainer = v.findViewById(R.id.classassignmentsactivity_voice_container);
        voicePlayingView = v.findViewById(R.id.classassignmentsactivity_voice_play_view);
        voiceLengthView = v.findViewById(R.id.classassignmentsactivity_teacher_voice_length);
        teacherCommentView = (TextView) v
                .findViewById(R.id.classassignmentsactivity_teacher_comment);
        uploadContainer = v
                .findViewById(R.id.myassignmentactivity_upload_container);
        uploadBtn = v.findViewById(R.id.myassignmentactivity_upload);

        neverUploadView = v.findViewById(R.id.myassignmentactivity_never_upload);
        myAnswerImageTip = v.findViewById(R.id.myassignmentactivity_my_answer_image_tip);

        teacherCommentImageContainer = v.findViewById(R.id.myassignmentactivity_teacher_comment_image_container);
        teacherCommentImageView = v.findViewById(R.id.myassignmentactivity_teacher_comment_image);
        teacherCommentImageBgView = v.findViewById(R.id.myassignmentactivity_teacher_comment_image_bg);
        correctWorkBtn = (Button) v
                .findViewById(R.id.myassignmentactivity_correct_work);

        deleteCommentContainer = v.findViewById(R.id.myassignmentactivity_delete_comment_container);
        deleteCommentView = v.findViewById(R.id.myassignmentactivity_delete_comment);
        // Starts hidden. Only updateTeacherViews statuses 5 and 10 reveal the delete-comment
        // control.
        deleteCommentContainer.setVisibility(View.GONE);
        deleteCommentView.setOnClickListener(this);

        correctWorkBtn.setOnClickListener(this);
        voiceContainer.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
        deleteImageView.setOnClickListener(this);
        lastTimeContainer.setOnClickListener(this);
        myAnswerImageContainer.setOnClickListener(this);
        teacherCommentImageView.setOnClickListener(this);
        // Shown before the request so the screen stays in a loading state until onSuccess or
        // onFailure replaces it.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        loadData();
    }

    /**
     * Fetches the detail for the current eid with the session id and routes it. A null body shows
     * the no-data view; otherwise the result is stored in data and rendered by the teacher or
     * student layout. Failures show either the network-unavailable view or the generic error view.
     */
    private void loadData() {
        APIFactory.Companion.getApiService(OldExerciseApiServiceV1.class)
                .getLectureDetail(SignInUser.getInstance().getSessionId(), eid)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<ClassAssignmentsDetailData, JsonObject>() {
                    @Override
                    public void onSuccess(ClassAssignmentsDetailData info) {
                        super.onSuccess(info);
                        if (info == null) {
                            setupErrorView(BaseErrorView.ErrorType.NoData);
                        } else {
                            // Stored before rendering so that clicks and later requests see the
                            // same detail the views were built from.
                            MyAssignmentFragment.this.data = info;
                            hideErrorView();
                            // Only teachers or counselors with skipType 2 get the read-only
                            // teacher layout. Everyone else, including teachers with any other
                            // skipType, gets updateViews.
                            if ((SignInUser.getInstance().isTeacher() || SignInUser.getInstance().isCounselor())
                                    && skipType == 2) {
                                updateTeacherViews(info);
                            } else {
                                updateViews(info);
                            }
                        }
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String message, int code) {
                        // When the base observer handles the failure, the generic error view is
                        // still set so the loading state does not stay on screen.
                        if (super.onFailure(e, message, code)) {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                            return true;
                        }
                        // Otherwise connectivity decides the view: no connection shows the network
                        // message, and a live connection shows the generic error.
                        if (!NetworkUtils.isConnected(getContext())) {
                            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                        } else {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                        }
                        return false;
                    }
                });
    }

    /**
     * Does nothing once the activity is gone or finishing. Otherwise it closes the progress dialog
     * and shows the no-internet toast.
     */
    private void onPublishPhotoFailed() {
        if (getActivityContext() == null || getActivityContext().isFinishing()) {
            return;
        }
        dismissWaitingDialog();
        showToast(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * Upload failures go through exactly the same handling as onPublishPhotoFailed.
     */
    private void onUploadPhotoFailed() {
        onPublishPhotoFailed();
    }

    /**
     * Starts playback of a local file and switches the play icon to the animated drawable; an
     * empty path does nothing. Any current playback is stopped first, so only one clip plays at a
     * time.
     */
    private void playVoice(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (VoicePlayClickListener.getInstance().isPlaying()) {
            VoicePlayClickListener.getInstance().stopPlayVoice();
        }
        VoicePlayClickListener.getInstance().playVoice(filePath);
        // voice_from_icon must be an AnimationDrawable because the next line casts it to start the
        // animation. VoicePlayCompletedEvent later stops that animation.
        voicePlayingView.setImageResource(R.drawable.voice_from_icon);
        ((AnimationDrawable) voicePlayingView.getDrawable()).start();
    }


    /**
     * Attaches an uploaded image to the exercise by sending the ImageInfo as JSON under
     * answer_image, with eid, session id and type. On success it posts UpdateHomeWorkEvent, starts
     * a reload, sets the new image on the answer view directly and hides the upload area. Like
     * deleteAnswer, it reads data.exercise_status and so needs a loaded detail.
     */
    private void scaleAndSubmitImage(final ImageInfo info) {
        params = new HashMap<>();
        params.put("answer_image", new Gson().toJson(info));
        params.put(EID, String.valueOf(eid));
        params.put("sid", SignInUser.getInstance().getSessionId());
        // Status 1 sends type 1 and any other status sends 2. For example, status 1 sends 1 and
        // status 6 sends 2.
        params.put(TYPE, String.valueOf(data.exercise_status != 1 ? 2 : 1));
            APIFactory.Companion.getApiService(OldExerciseApiServiceV1.class)
                    .uploadLectureExercise(params)
                    .compose(TransformHelper.observableIO2Main(this))
                    .subscribe(new FlatResultObserver<Object, JsonObject>() {
                        @Override
                        public void onSuccess(Object o) {
                            super.onSuccess(o);
                            EventBus.getDefault().post(new UpdateHomeWorkEvent());
                            loadData();
                            ImageRender.getInstance()
                                    .setImage(myAnswerView, info.url, R.color.transparent);
                            setMyAnswerImage(info);
                            uploadContainer.setVisibility(View.GONE);
                            dismissWaitingDialog();
                        }
                        @Override
                        public boolean onFailure(@NotNull Throwable e, @NotNull String message, int code) {
                            dismissWaitingDialog();
                            if (super.onFailure(e, message, code)) {
                                return true;
                            }
                            // An ApiException gets the fixed no-internet toast through
                            // onUploadPhotoFailed. Any other error shows the server message, or
                            // that same no-internet text when the message is empty.
                            if (e instanceof ApiException) {
                                onUploadPhotoFailed();
                            } else {
                                showToast(TextUtils.isEmpty(message)?getResources().getString(R.string.no_internet_available):message,
                                        ToastManager.TOAST_TYPE.ERROR);
                            }
                            return false;
                        }

                    });
    }



    //--------------------事件监听------------------------------------
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadEvent event) {
        // Reacts only to the download of the current voice comment: status 8 with a file path, a
        // non-empty event key and a known audioUrl, where the key equals audioUrl. Other statuses
        // and other downloads are ignored.
        if (event == null) {
            return;
        }
        switch (event.getStatus()) {
            case 8:
                if (!TextUtils.isEmpty(event.getFilePath())) {
                    if (TextUtils.isEmpty(event.getEventKey()) || audioUrl == null) {
                        return;
                    }
                    // 下载完成
                    if (event.getEventKey() != null && event.getEventKey().equals(audioUrl)) {
                        localFilePath = event.getFilePath();
                        // POSTING delivers on the poster's thread, so the view work and playback
                        // are moved to the UI handler here.
                        Handler handler = ThreadManager.getInstance().getUIHandler();
                        if (handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Tagging the icon with the path lets onClick ask the player
                                    // whether this clip is the one playing.
                                    voicePlayingView.setTag(localFilePath);
                                    playVoice(localFilePath);
                                }
                            });
                        } else {
                            // Falls back to a main-looper Handler when ThreadManager returns no UI
                            // handler, so the same work still runs on the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    voicePlayingView.setTag(localFilePath);
                                    playVoice(localFilePath);
                                }
                            });
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets the play icon when the finished clip's key equals localFilePath. Events for other
     * files, or events before any download, leave it alone. The instanceof check avoids a cast
     * failure if the icon has already been reset.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VoicePlayCompletedEvent event) {
        if (event != null && event.getEventKey() != null && localFilePath != null) {
            if (event.getEventKey().equals(localFilePath)) {
                if (voicePlayingView.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) voicePlayingView.getDrawable()).stop();
                }
                voicePlayingView.setImageResource(R.drawable.exercise_icon_play3);
            }
        }
    }




    /**
     * Handles only RESULT_OK results. Both paths first run fixImageRotate into a temp file and
     * hand the rotated file to compressImage; a null rotated file ends the flow silently.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_CAMERA){
            // Needs the cameraFile set in selectPicFromCamera and an image actually written to it;
            // otherwise nothing happens.
            if (cameraFile != null && cameraFile.exists()) {
                com.callaria.superclass.homework.common.utils.ImageUtils.fixImageRotate(
                        getActivityContext(),
                        cameraFile,
                        FileUtil.getTempFile(getActivityContext()),
                        new com.callaria.superclass.homework.common.utils.ImageUtils.RotateImage() {

                            @Override
                            public void finishRotate(File file) {
                                if (file == null) {
                                    return;
                                }
                                compressImage(file.getAbsolutePath());
                            }
                        });

            }
        } else if (requestCode == REQUEST_CODE_LOCAL){
            // The gallery result's Uri is resolved in uploadPicByUri. A result without data or
            // without a Uri is dropped.
            if (data != null) {
                Uri localUri = data.getData();
                if (localUri != null){
                    uploadPicByUri(localUri);
                }
            }
        }
    }

    /**
     * Turns a picked Uri into a file path, first through the DATA column of a content query. If
     * the cursor is null or empty, it treats the Uri's own path as a file. Each path that finds a
     * file rotates it with 75 as the extra argument and continues to compressImage; otherwise a
     * centered image-not-found toast appears.
     */
    private void uploadPicByUri(Uri localUri) {
        Cursor cur = getActivityContext().getContentResolver().query(localUri, null, null,
                null, null);
        // The cursor is closed in both branches: right after reading here, and before the fallback
        // below.
        if (cur != null && cur.moveToFirst()) {
            String imgPath = cur.getString(cur
                    .getColumnIndex(MediaStore.MediaColumns.DATA));
            cur.close();
            String toastText = null;
            // A path equal to the text null is treated the same as a missing one.
            if (imgPath != null && !imgPath.equals("null")) {
                com.callaria.superclass.homework.common.utils.ImageUtils.fixImageRotate(
                        getActivityContext(),
                        new File(imgPath),
                        FileUtil.getTempFile(getActivityContext()),
                        new com.callaria.superclass.homework.common.utils.ImageUtils.RotateImage() {

                            @Override
                            public void finishRotate(File file) {
                                if (file == null) {
                                    return;
                                }

                                compressImage(file.getAbsolutePath());
                            }
                        },75);
                // Returning here skips the not-found toast once the rotation has been started.
                return;
            } else {
                toastText = "找不到图片";
            }
            showToastCenter(toastText, ToastManager.TOAST_TYPE.ERROR);
        } else {
            if (cur != null) {
                cur.close();
            }
            String toastText = null;
            // Fallback: the Uri's own path is tried as a file on disk.
            File f = new File(localUri.getPath());
            if (f.exists()) {
                com.callaria.superclass.homework.common.utils.ImageUtils.fixImageRotate(
                        getActivityContext(),
                        f,
                        FileUtil.getTempFile(getActivityContext()),
                        new com.callaria.superclass.homework.common.utils.ImageUtils.RotateImage() {

                            @Override
                            public void finishRotate(File file) {
                                if (file == null) {
                                    return;
                                }
                                compressImage(file.getAbsolutePath());
                            }
                        },75);
                return;
            } else {
                toastText = "找不到图片";
            }
            showToastCenter(toastText, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * Dispatches by view id. The voice container toggles playback or starts a download, and upload
     * and correct open the camera/gallery chooser. The delete icons open confirm dialogs, the
     * last-time link opens another assignment screen with data, and the two images open a
     * full-screen viewer.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.classassignmentsactivity_voice_container) {
            // A tap while the tagged clip is playing stops it and restores the static play icon.
            if (VoicePlayClickListener.getInstance().isPlaying(
                    voicePlayingView.getTag())) {
                VoicePlayClickListener.getInstance().stopPlayVoice();
                voicePlayingView
                        .setImageResource(R.drawable.exercise_icon_play3);
            } else {
                // A downloaded file plays at once. Otherwise MyDownloadService fetches audioUrl
                // into the audio directory, and the later DownloadEvent starts playback.
                if (FileUtil.isFileExists(localFilePath)) {
                    playVoice(localFilePath);
                } else {
                    String downloadUrl = audioUrl;
                    if (TextUtils.isEmpty(downloadUrl)) {
                        return;
                    }
                    // 启动服务下载语音文件
                    Intent intent = new Intent(getActivityContext(),
                            MyDownloadService.class);
                    intent.putExtra("downUrl", downloadUrl);
                    intent.putExtra("BUNDLE_KEY_SAVAPATH", FilePathManager.getAudioPath());
                    ServiceCompat.startService(getActivityContext(), intent);
                }
            }
        } else if (i == R.id.myassignmentactivity_upload
                || i == R.id.myassignmentactivity_correct_work) {
            // Both buttons lead to the same chooser: the first item checks camera permission, and
            // the second checks image permission.
            DialogUtils.dialogCustomImageSelectView(getActivityContext(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View mainView) {
                            int mainViewId = mainView.getId();
                            if (mainViewId == R.id.view_custom_selector_first) {
                                checkPermissionBeforeSelectPicFromCamera();
                            } else if (mainViewId == R.id.view_custom_selector_second) {
                                checkPermissionBeforeSelectPicFromGallery();
                            }
                        }
                    });

        } else if (i == R.id.myassignmentactivity_delete_image) {
            showDialog();
        } else if (i == R.id.myassignmentactivity_last_time) {
            // Does nothing until a detail has loaded.
            if (data != null) ViewUtility.navigateToMyAssignment(getActivityContext(), data);
        } else if (i == R.id.myassignmentactivity_delete_comment) {
            showDeleteCommentDialog();
        } else if (i == R.id.myassignmentactivity_my_answer_image_container) {
            // The newer update_answer_image wins over answer_image. With neither URL, the image
            // browser is opened with null.
            String imageUrl = null;
            if (data != null && data.update_answer_image != null
                    && !TextUtils.isEmpty(data.update_answer_image.url)) {
                imageUrl = data.update_answer_image.url;
            } else if (data != null && data.answer_image != null
                    && !TextUtils.isEmpty(data.answer_image.url)) {
                imageUrl = data.answer_image.url;
            }
            com.callaria.superclass.common.image.ImageBrowseActivity
                    .navigatoToFullImageActivity(getActivityContext(), imageUrl);
        } else if (i == R.id.myassignmentactivity_teacher_comment_image) {
            String imageUrl = null;
            // Same preference for the teacher image: update_comment's image first, then the
            // original comment's.
            if (data != null && data.update_comment != null
                    && data.update_comment.comment_image != null
                    && !TextUtils.isEmpty(data.update_comment.comment_image.url)) {
                imageUrl = data.update_comment.comment_image.url;
            } else if (data != null && data.comment != null && data.comment.comment_image != null
                    && !TextUtils.isEmpty(data.comment.comment_image.url)) {
                imageUrl = data.comment.comment_image.url;
            }
            com.callaria.superclass.common.image.ImageBrowseActivity
                    .navigatoToFullImageActivity(getActivityContext(), imageUrl);
        }

    }

    /**
     * Needs an arguments bundle, because getArguments is dereferenced without a null check.
     * Missing int keys read as 0, so a bundle without EID makes eid 0 and questionId the text 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        questionId = String.valueOf(bundle.getInt(QUESTION_ID));
        eid = bundle.getInt(EID);
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflation and initViews run together, so each new view starts a fresh loadData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_classassignment_myassignment, container, false);
        initViews(view);
        return view;
    }

    /**
     * Unregisters from EventBus to match the registration in initViews, and recycles the
     * permission manager when one is present.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPermissionManager != null) {
            mPermissionManager.recycle(this);
        }
    }

    /**
     * Opens the system camera writing into a new file. It first requires external storage and a
     * camera, showing a toast and returning otherwise. The file is exposed through FileProvider,
     * and its File is kept in cameraFile for onActivityResult.
     */
    public void selectPicFromCamera() {
        boolean canUseSd = DeviceUtils.isExitsSdcard();
        if (!canUseSd) {
            showToast("SD卡不存在，不能拍照", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if(!DeviceUtils.hasCamera()) {
            showToast(R.string.album_photo_picker_no_camera, ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        // 拍照图片保存的文件
        cameraFile = new File(FileUtil.getCameraImagePath(getActivityContext()));
        // Creates any missing parent folders before the camera is asked to write there.
        cameraFile.getParentFile().mkdirs();



        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus .fileprovider, which must match the FileProvider
        // declared for this app.
        Uri mUri = FileProvider.getUriForFile(getActivityContext(),getActivityContext().getPackageName()+ ".fileprovider"
                , cameraFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri),REQUEST_CODE_CAMERA);
    }

    /**
     * Opens the picker for external images. If starting it throws, a generic failure toast is
     * shown instead.
     */
    public void selectPicFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_LOCAL);
        } catch (Exception e) {
           showToast("操作失败", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    private void setMyAnswerImageTip(boolean isSubmit){

        myAnswerImageTip.setImageResource(R.drawable.exercise_icon_new_homework);

    }

    /**
     * Fills the teacher comment card, or hides it when either the comment or its teacher is null.
     * Inside the card, the voice, text and image parts are each shown or hidden independently, by
     * whether their field is empty.
     */
    private void setTeacherComment(ExerciseCommentData data, ExerciseCommentTeacher teacher) {
        if (data != null && teacher != null) {
            teacherCommentContainer.setVisibility(View.VISIBLE);
            ImageRender.getInstance()
                    .setImage(
                            teacherAvatarView,
                            teacher.user_icon == null ? null : teacher.user_icon.url,
                            com.callaria.superclass.ui.utils.AvatarUtils
                                    .getDefaultTeacherAvatar());
            teacherNameView.setText(teacher.name);
            int genderIcon = R.drawable.sex_unknow_icon;
            // Sex 0 picks the boy label, 1 picks the girl label, and any other value keeps the
            // unknown icon.
            switch (teacher.sex) {
                case 0:
                    genderIcon = R.drawable.community_page_boylable;
                    break;

                case 1:
                    genderIcon = R.drawable.community_page_girllabel;
                    break;

                default:
                    break;
            }
            teacherGenderView.setImageResource(genderIcon);
            if (!TextUtils.isEmpty(data.comment_audio)) {
                voiceContainer.setVisibility(View.VISIBLE);
                voiceLengthView.setText(DateTimeUtils.formatSeconds(data.comment_audio_duration));
                // audioUrl is only assigned when audio exists, so a comment without audio leaves
                // the previous URL in place while its container is hidden.
                audioUrl = data.comment_audio;
            } else {
                voiceContainer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.comment_text)) {
                teacherCommentView.setVisibility(View.VISIBLE);
                teacherCommentView.setText(data.comment_text);
            } else {
                teacherCommentView.setVisibility(View.GONE);
            }

            if (data.comment_image != null && !TextUtils.isEmpty(data.comment_image.url)) {
                teacherCommentImageContainer.setVisibility(View.VISIBLE);
                ImageRender.getInstance().setImage(teacherCommentImageView, data.comment_image.url,R.color.transparent);

                // This LayoutParams object belongs to teacherCommentImageView. Its width is set to
                // the display width, and the same object is then given to the background view.
                ViewGroup.LayoutParams layoutParams = teacherCommentImageView.getLayoutParams();
                if (getActivityContext() != null) {
                    layoutParams.width = getActivityContext().getWindowManager().getDefaultDisplay().getWidth();
                }

                ImageInfo imageInfo = data.comment_image;
                // Missing or non-positive sizes become 1x1 on the ImageInfo itself, which makes
                // the box a square of 0.8 times the width.
                if (imageInfo.height <= 0 || imageInfo.width <= 0) {
                    imageInfo.width = 1;
                    imageInfo.height = 1;
                }
                // Height is 0.8 times the width, scaled by the image's height over width. Example:
                // a 1080 px display and a 1000x1500 image give 0.8*1080*1500/1000 = 1296 px; the
                // 1x1 fallback gives 864 px.
                double height = 0.8 * layoutParams.width * imageInfo.height;
                layoutParams.height = (int) (height / imageInfo.width);
                teacherCommentImageBgView.setLayoutParams(layoutParams);
                teacherCommentImageBgView.setBackgroundResource(R.drawable.mall_list_white_bg);

            } else {
                teacherCommentImageContainer.setVisibility(View.GONE);
            }


        } else {
            teacherCommentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation and calls handleDeleteComment only on Ok; every other click type does
     * nothing.
     */
    private void showDeleteCommentDialog() {
        DialogUtils.dialogMessage(getActivityContext(),
                "确定删除点评?", "", "确定", "取消",
                new CommonDialog.OnCommonDialogClickListener() {

                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                        switch (clickType) {
                            case Ok:
                                handleDeleteComment();
                                break;

                            default:
                                break;
                        }

                    }
                });
    }

    /**
     * Same confirmation pattern for deleting the answer, leading to deleteAnswer only on Ok.
     */
    private void showDialog() {

        DialogUtils.dialogMessage(
                getActivityContext(),
                "确定删除练习?",
                "",
                "确定",
                "取消",
                new CommonDialog.OnCommonDialogClickListener() {

                    @Override
                    public void onCommonDialogClick(
                            CommonDialog.CommonDialogClickType clickType) {
                        switch (clickType) {
                            case Ok:
                                deleteAnswer();
                                break;

                            default:
                                break;
                        }

                    }
                });
    }

    /**
     * Shows a fixed read-only layout: the answer image area and comment card, with every action
     * control hidden. The answer image is only set when answer_image has a URL, and
     * setTeacherComment then shows or hides the card.
     */
    private void updateRecordViews(ClassAssignmentsDetailData data) {
        lastTimeContainer.setVisibility(View.GONE);
        correctWorkBtn.setVisibility(View.GONE);
        deleteImageView.setVisibility(View.GONE);
        neverUploadView.setVisibility(View.GONE);
        uploadContainer.setVisibility(View.GONE);
        myAnswerImageContainer.setVisibility(View.VISIBLE);
        teacherCommentContainer.setVisibility(View.VISIBLE);
        deleteCommentContainer.setVisibility(View.GONE);

        setMyAnswerImageTip(true);
        if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
            setMyAnswerImage(data.answer_image);
        }
        setTeacherComment(data.comment,
                data.comment_teacher);

    }

    /**
     * Builds the read-only teacher layout for each exercise_status: no correct button, no upload
     * area, and a delete-comment control only for statuses 5 and 10. A status outside 1 to 11
     * changes nothing in the switch, and answer_result 1 overrides the switch afterwards.
     */
    private void updateTeacherViews(ClassAssignmentsDetailData data) {
        correctWorkBtn.setVisibility(View.GONE);
        deleteCommentContainer.setVisibility(View.GONE);
        if(data != null){

            // Statuses 1, 2 and 4 get identical layouts, in which only the never-uploaded text is
            // visible.
            switch (data.exercise_status) {
                case 1:
                case 2:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    myAnswerImageContainer.setVisibility(View.GONE);
                    neverUploadView.setVisibility(View.VISIBLE);
                    setMyAnswerImageTip(false);

                    break;
                case 4:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    myAnswerImageContainer.setVisibility(View.GONE);
                    neverUploadView.setVisibility(View.VISIBLE);
                    setMyAnswerImageTip(false);

                    break;
                // Status 3 shows the original answer without a comment, or the never-uploaded text
                // when that answer has no URL.
                case 3:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                        setMyAnswerImage(data.answer_image);
                        setMyAnswerImageTip(true);
                        neverUploadView.setVisibility(View.GONE);
                        type = 1;
                    }else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }
                    break;
                case 5:
                    // The comment shown for status 5 comes from data.comment, and deleteType 1 is
                    // what handleDeleteComment will send for it.
                    deleteType = 1;
                    deleteCommentContainer.setVisibility(View.VISIBLE);
                    uploadContainer.setVisibility(View.GONE);
                    setTeacherComment(data.comment,
                            data.comment_teacher);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                        setMyAnswerImage(data.answer_image);
                        setMyAnswerImageTip(true);
                        neverUploadView.setVisibility(View.GONE);
                    }else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }
                    break;
                // Statuses 6 and 7 are identical: the original comment plus the original answer.
                case 6:
                    uploadContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    setTeacherComment(data.comment,
                            data.comment_teacher);
                    if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                        setMyAnswerImage(data.answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                    }else {
                        neverUploadView.setVisibility(View.VISIBLE);
                        myAnswerImageContainer.setVisibility(View.GONE);
                        setMyAnswerImageTip(false);
                    }
                    break;
                case 7:
                    uploadContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    setTeacherComment(data.comment,
                            data.comment_teacher);
                    if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                        setMyAnswerImage(data.answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                    }else {
                        neverUploadView.setVisibility(View.VISIBLE);
                        myAnswerImageContainer.setVisibility(View.GONE);
                        setMyAnswerImageTip(false);
                    }
                    break;
                case 8:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    // The last-time link appears only when both the original and the updated
                    // answer have URLs.
                    if((data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url))&& (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url))){
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    }else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    // An updated answer is shown with no comment card. Without one, the original
                    // answer and its comment take its place.
                    if(data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)){
                        setMyAnswerImage(data.update_answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        teacherCommentContainer.setVisibility(View.GONE);
                        type = 2;
                    }else {
                        if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                            setMyAnswerImage(data.answer_image);
                            neverUploadView.setVisibility(View.GONE);
                            setMyAnswerImageTip(true);
                            setTeacherComment(data.comment,
                                    data.comment_teacher);
                        }else {
                            myAnswerImageContainer.setVisibility(View.GONE);
                            neverUploadView.setVisibility(View.VISIBLE);
                            setMyAnswerImageTip(false);
                        }

                    }


                    break;
                // Status 9 shows the original answer with its comment even when an updated answer
                // exists.
                case 9:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    if((data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url))&& (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url))){
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    }else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                        setMyAnswerImage(data.answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        setTeacherComment(data.comment,
                                data.comment_teacher);
                    }else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }
                    break;
                case 10:
                    // deleteType 2 is sent if this comment is deleted. The comment shown comes
                    // from update_comment and update_comment_teacher, next to the updated answer.
                    deleteType = 2;
                    deleteCommentContainer.setVisibility(View.VISIBLE);
                    uploadContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    if((data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url))&& (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url))){
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    }else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if(data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)){
                        setMyAnswerImage(data.update_answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        setTeacherComment(data.update_comment,
                                data.update_comment_teacher);
                    }else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }
                    break;
                // Status 11 matches status 10 without the delete-comment control.
                case 11:
                    uploadContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    if((data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url))&& (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url))){
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    }else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if(data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)){
                        setMyAnswerImage(data.update_answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        setTeacherComment(data.update_comment,
                                data.update_comment_teacher);
                    }else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }
                    break;
            }



            // answer_result 1 overrides the switch: the answer area and comment card are forced
            // visible with the original comment. The image only changes when answer_image has a
            // URL.
            if(data.answer_result == 1){
                uploadContainer.setVisibility(View.GONE);
                myAnswerImageContainer.setVisibility(View.VISIBLE);
                teacherCommentContainer.setVisibility(View.VISIBLE);
                lastTimeContainer.setVisibility(View.GONE);
                deleteImageView.setVisibility(View.GONE);
                neverUploadView.setVisibility(View.GONE);
                setTeacherComment(data.comment,
                        data.comment_teacher);
                if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                    setMyAnswerImage(data.answer_image);
                }
            }
        }
    }



    /**
     * Builds the student layout per exercise_status. Unlike the teacher layout, it can show the
     * upload area, the delete-answer icon and the correct button. Statuses outside 1 to 11 leave
     * every view as the previous render left it, apart from the answer_result 1 override
     * afterwards.
     */
    private void updateViews(ClassAssignmentsDetailData data) {
        if(data != null){
            switch (data.exercise_status) {
                // Status 1 shows only the upload area.
                case 1:
                    uploadContainer.setVisibility(View.VISIBLE);
                    myAnswerImageContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);
                    neverUploadView.setVisibility(View.GONE);
                    setMyAnswerImageTip(false);


                    break;
                case 2:
                    uploadContainer.setVisibility(View.GONE);
                    myAnswerImageContainer.setVisibility(View.VISIBLE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.VISIBLE);
                    lastTimeContainer.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);
                    neverUploadView.setVisibility(View.GONE);


                    // At status 2, a missing answer URL falls back to the upload area instead of
                    // the never-uploaded text.
                    if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                        setMyAnswerImage(data.answer_image);
                        setMyAnswerImageTip(true);
                    }else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        uploadContainer.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }

                    break;
                // Statuses 3, 4 and 5 share one layout: the original answer or the never-uploaded
                // text, with no actions.
                case 3:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);
                    if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                        setMyAnswerImage(data.answer_image);
                        setMyAnswerImageTip(true);
                        neverUploadView.setVisibility(View.GONE);
                    }else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }

                    break;
                case 4:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);

                    if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                        setMyAnswerImage(data.answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                    }else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }

                    break;
                case 5:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);

                    if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                        setMyAnswerImage(data.answer_image);
                        setMyAnswerImageTip(true);
                        neverUploadView.setVisibility(View.GONE);
                    }else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }
                    break;
                case 6:
                    uploadContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    setTeacherComment(data.comment,
                            data.comment_teacher);
                    // Status 6 is the only student status that shows the original comment together
                    // with the correct button.
                    correctWorkBtn.setVisibility(View.VISIBLE);
                    if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                        setMyAnswerImage(data.answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                    }else {
                        neverUploadView.setVisibility(View.VISIBLE);
                       myAnswerImageContainer.setVisibility(View.GONE);
                        setMyAnswerImageTip(false);
                    }

                    break;
                case 7:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    // As in the teacher layout, the last-time link needs URLs on both the original
                    // and the updated answer.
                    if((data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) && (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url))){
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    }else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    // With an updated answer, the delete icon is shown. Without one, the correct
                    // button and the never-uploaded text appear instead.
                    if(data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)){
                        setMyAnswerImage(data.update_answer_image);
                        deleteImageView.setVisibility(View.VISIBLE);
                        correctWorkBtn.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                    }else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        correctWorkBtn.setVisibility(View.VISIBLE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        deleteImageView.setVisibility(View.GONE);
                        setMyAnswerImageTip(false);
                    }

                    break;
                // Statuses 8, 9 and 10 share this layout: the updated answer alone, or the
                // original answer with its comment as a fallback.
                case 8:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);
                    if((data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url))&& (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url))){
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    }else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if(data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)){
                        setMyAnswerImage(data.update_answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        teacherCommentContainer.setVisibility(View.GONE);
                    }else {
                        if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                            setMyAnswerImage(data.answer_image);
                            neverUploadView.setVisibility(View.GONE);
                            setMyAnswerImageTip(true);
                            setTeacherComment(data.comment,
                                    data.comment_teacher);
                        }else {
                            myAnswerImageContainer.setVisibility(View.GONE);
                            neverUploadView.setVisibility(View.VISIBLE);
                            setMyAnswerImageTip(false);
                        }

                    }

                    break;
                case 9:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);
                    if((data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url))&& (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url))){
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    }else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if(data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)){
                        setMyAnswerImage(data.update_answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);

                        teacherCommentContainer.setVisibility(View.GONE);
                    }else {
                        if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                            setMyAnswerImage(data.answer_image);
                            neverUploadView.setVisibility(View.GONE);
                            setMyAnswerImageTip(true);
                            setTeacherComment(data.comment,
                                    data.comment_teacher);
                        }else {
                            myAnswerImageContainer.setVisibility(View.GONE);
                            neverUploadView.setVisibility(View.VISIBLE);
                            setMyAnswerImageTip(false);
                        }

                    }
                    break;
                case 10:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);
                    if((data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url))&& (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url))){
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    }else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if(data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)){
                        setMyAnswerImage(data.update_answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        teacherCommentContainer.setVisibility(View.GONE);
                    }else {
                        if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                            setMyAnswerImage(data.answer_image);
                            neverUploadView.setVisibility(View.GONE);
                            setMyAnswerImageTip(true);
                            setTeacherComment(data.comment,
                                    data.comment_teacher);
                        }else {
                            myAnswerImageContainer.setVisibility(View.GONE);
                            neverUploadView.setVisibility(View.VISIBLE);
                            setMyAnswerImageTip(false);
                        }

                    }

                    break;
                case 11:
                    uploadContainer.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    if((data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url))&& (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url))){
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    }else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if(data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)){
                        setMyAnswerImage(data.update_answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        // Status 11 is the only student status that shows update_comment, paired
                        // with the updated answer.
                        setTeacherComment(data.update_comment,
                                data.update_comment_teacher);
                    }else {
                        if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                            setMyAnswerImage(data.answer_image);
                            neverUploadView.setVisibility(View.GONE);
                            setMyAnswerImageTip(true);
                            setTeacherComment(data.comment,
                                    data.comment_teacher);
                        }else {
                            myAnswerImageContainer.setVisibility(View.GONE);
                            neverUploadView.setVisibility(View.VISIBLE);
                            setMyAnswerImageTip(false);
                        }
                    }

                    break;
            }
            // answer_result 1 overrides the switch with the original comment. The image prefers
            // answer_image, then update_answer_image; with neither, the never-uploaded text
            // replaces the image area.
            if(data.answer_result == 1){
                uploadContainer.setVisibility(View.GONE);
                myAnswerImageContainer.setVisibility(View.VISIBLE);
                teacherCommentContainer.setVisibility(View.VISIBLE);
                lastTimeContainer.setVisibility(View.GONE);
                deleteImageView.setVisibility(View.GONE);
                correctWorkBtn.setVisibility(View.GONE);
                neverUploadView.setVisibility(View.GONE);
                setTeacherComment(data.comment,
                        data.comment_teacher);
                if(data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)){
                    setMyAnswerImage(data.answer_image);
                }else if(data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)){
                    setMyAnswerImage(data.update_answer_image);
                }else {
                    myAnswerImageContainer.setVisibility(View.GONE);
                    neverUploadView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Shows an answer image and sizes its background box. The answer view's LayoutParams get the
     * display width, and the height is 0.8 times that width scaled by the image's height over
     * width. The same params object is then set on the background view. A null info leaves
     * everything unchanged.
     */
    public void setMyAnswerImage(ImageInfo info) {
        if (info != null) {
            myAnswerImageContainer.setVisibility(View.VISIBLE);
            ImageRender.getInstance().setImage(myAnswerView, info.url,R.color.transparent);
            ViewGroup.LayoutParams layoutParams = myAnswerView.getLayoutParams();
            if (getActivityContext() != null) {
                layoutParams.width = getActivityContext().getWindowManager().getDefaultDisplay().getWidth();
            }


            // Non-positive sizes are overwritten with 1x1 on the passed ImageInfo, which may be a
            // field of data, so later reads see 1x1.
            if (info.height <= 0 || info.width <= 0) {
                info.width = 1;
                info.height = 1;
            }
            // Example: a 1080 px wide display and an 800x600 image give 0.8*1080*600/800 = 648 px.
            double height = 0.8 * layoutParams.width * info.height;
            layoutParams.height = (int) (height / info.width);
            myAnswerBgView.setLayoutParams(layoutParams);
            myAnswerBgView.setBackgroundResource(R.drawable.mall_list_white_bg);

        }
    }


    /**
     * Forwards results to the permission manager when one is present, then to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mPermissionManager!=null) {
            mPermissionManager.permissionRequestResult(this, requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * First stage of an upload: sends the file as a multipart part named file, with the session id
     * and type jpg. The response URL is combined with the local file's decoded dimensions into an
     * ImageInfo and passed to scaleAndSubmitImage. A null file returns before any dialog is shown.
     */
    public void uploadPhotoToServer(final File file){
        if (file == null) {
            return;
        }
        // Replaces waitingDialog. Both callbacks below dismiss it before doing anything else.
        waitingDialog = DialogUtils.dialogSigleProgress(getActivityContext(), false);
            final Activity activity = getActivityContext();

        // Holds the two text fields sent alongside the file part.
        Map<String, String> builder = new HashMap<>(2);
        builder.put("sid", SignInUser.getInstance().getSessionId());
        builder.put("type", "jpg");
        // The file is sent as application/octet-stream under its own name.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        APIFactory.Companion.getApiService(OldExerciseApiServiceV1.class).uploadImageFile(part, builder)
                .compose(TransformHelper.observableIO2Main(activity))
                .subscribe(new FlatResultObserver<UploadAvatarResult, JsonObject>() {
                    @Override
                    public void onSuccess(UploadAvatarResult info) {
                        super.onSuccess(info);
                        dismissWaitingDialog();
                        // A null result or an empty URL ends the flow with the dialog from the
                        // share DialogUtils, which is kept in followMeDialog so onStop can close
                        // it.
                        if (info == null || TextUtils.isEmpty(info.url)) {
                            followMeDialog = com.callaria.superclass.common.share.DialogUtils.dialogFollowMeWeChat(getActivityContext());
                            return;
                        }
                        // Dimensions come from the local file that was uploaded. If decoding
                        // returns null, the ImageInfo keeps the sizes a new instance has, and
                        // setMyAnswerImage treats non-positive ones as 1x1.
                        Point imageSize = ImageUtils.decodeImageSize(file.getAbsolutePath());
                        final ImageInfo imageInfo = new ImageInfo();
                        if(null!=imageSize){
                            imageInfo.width  = imageSize.x;
                            imageInfo.height = imageSize.y;
                        }
                        imageInfo.url = info.url;
                        scaleAndSubmitImage(imageInfo);
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String message, int code) {
                        dismissWaitingDialog();
                        if (super.onFailure(e, message, code)) {
                            return true;
                        }
                        showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.no_internet_available) : message, ToastManager.TOAST_TYPE.ERROR);
                        return false;
                    }


                });



    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads the detail after the base class's refresh handling.
     */
    @Override
    protected void onRefreshData(){
        super.onRefreshData();
        loadData();
    }

    /**
     * Any UpdateAssignmentEvent reloads the detail; it runs on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UpdateAssignmentEvent event) {
        if (event != null) {
            loadData();
        }
    }

    /**
     * Leaving the screen stops voice playback and closes both dialogs before the base onStop, so
     * neither dialog stays open over a stopped fragment.
     */
    @Override
    public void onStop() {
        if (VoicePlayClickListener.getInstance().isPlaying()) {
            VoicePlayClickListener.getInstance().stopPlayVoice();
        }

        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        if (followMeDialog != null && followMeDialog.isShowing()) {
            followMeDialog.dismiss();
        }

        super.onStop();

    }
}
