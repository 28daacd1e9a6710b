/*
 * Shows one exercise answer screen: the uploaded answer photo, an optional replacement photo, and
 * the teacher's comment with text, image and voice. The screen has three modes: a student layout,
 * a teacher or counselor layout, and a read-only record layout built from data held in GlobalData.
 * Details fetched by loadData are stored in data and routed by exercise_status to updateViews or
 * updateTeacherViews, which show or hide the same set of views; record data skips loading and goes
 * to updateRecordViews. A camera photo goes through rotation fixing, compression and a multipart
 * upload, then scaleAndSubmitImage attaches the returned URL to the exercise and reloads. Voice
 * comments play from a downloaded local file, and EventBus events report when that download
 * finishes and when playback completes.
 */
package com.callaria.superclass.homework.oldexercisev1.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.valdenix.ui.extension.CameraOperateExtKt;
import com.callaria.superclass.base.VoicePlayCompletedEvent;
import com.callaria.superclass.base.av.VoicePlayClickListener;
import com.callaria.superclass.base.compat.service.ServiceCompat;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.CompressManager;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.image.ImageBrowseActivity;
import com.callaria.superclass.homework.GlobalData;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.utils.ImageUtils;
import com.callaria.superclass.homework.common.utils.ViewUtility;
import com.callaria.superclass.homework.download.MyDownloadService;
import com.callaria.superclass.homework.oldexercisev1.api.OldExerciseApiServiceV1;
import com.callaria.superclass.homework.oldexercisev1.bean.ClassAssignmentsDetailData;
import com.callaria.superclass.homework.oldexercisev1.bean.ExerciseCommentData;
import com.callaria.superclass.homework.oldexercisev1.bean.ExerciseCommentTeacher;
import com.callaria.superclass.homework.oldexercisev1.bean.UploadAvatarResult;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.callaria.superclass.router.event.DownloadEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.AvatarUtils;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Every clickable view is given this activity as its listener in initViews, and onClick picks the
 * action by view id, so a new button needs both a registration there and a branch there.
 */
public class MyAssignmentActivity extends BaseActivity implements View.OnClickListener {
    private static final int PERMISSION_CODE_STORAGE_CAMERA = 220;
    public static final String RECORD = "record_data";
    public static final String QUESTION_ID = "QUESTION_ID";
    /**
     * Request codes passed to startActivityForResult by selectPicFromCamera and
     * selectPicFromGallery and matched again in onActivityResult; both values must stay distinct.
     */
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_LOCAL = 19;
    public static final int RESULT_CAPTURE = 100;
    public static final int RESULT_PICK = 101;

    public static final String TYPE = "type";

    /**
     * Progress dialog created by uploadPhotoToServer; it is dismissed on upload failure, after the
     * exercise submit succeeds, and in onStop.
     */
    private Dialog waitingDialog = null;
    /**
     * Target file handed to the camera app; it is saved in onSaveInstanceState and restored in
     * onCreate so the result can still be found if the activity is recreated while the camera is
     * open.
     */
    private File cameraFile;
    private String questionId;
    /**
     * Stays 0 until updateTeacherViews sets it to 1 (status 3 with an answer image) or 2 (status 8
     * with an updated image); onClick passes it to the teacher comment screen.
     */
    private int type;
    /**
     * Set only by updateTeacherViews, to 1 for status 5 and 2 for status 10, the two cases that
     * show the delete-comment control; handleDeleteComment sends it as the request type.
     */
    private int deleteType;
    /**
     * Read from the TYPE extra, -1 when absent; only the value 2, combined with a teacher or
     * counselor user, selects updateTeacherViews in loadData.
     */
    private int skipType;

    private View myAnswerImageContainer;
    private DynamicWidthImageView myAnswerView;
    private DynamicWidthImageView myAnswerBgView;
    private View teacherCommentContainer;
    private ImageView myAnswerImageTip;
    private ImageView deleteImageView;
    private ImageView deleteCommentView;

    private View deleteCommentContainer;
    private CircleImageView teacherAvatarView;
    private ImageView teacherGenderView;
    private TextView teacherNameView;
    private View voiceContainer;
    private ImageView voicePlayingView;
    private TextView voiceLengthView;
    private TextView teacherCommentView;

    private View teacherCommentImageContainer;
    private DynamicHeightImageView teacherCommentImageView;
    private DynamicHeightImageView teacherCommentImageBgView;
    private TextView neverUploadView;

    /**
     * Remote URL of the current comment's voice clip, set by setTeacherComment; it is also the key
     * a DownloadEvent must carry before its file is played.
     */
    private String audioUrl;
    /**
     * Local copy of the voice clip, filled by onEvent(DownloadEvent) and cleared by
     * setTeacherComment whenever the audio URL changes, so a file from an older comment is never
     * replayed.
     */
    public String localFilePath;

    private HeadBar headBar;
    private View lastTimeContainer;
    private Button correctWorkBtn;
    private Button commentWorkBtn;
    private View uploadContainer;
    private Button uploadBtn;
    /**
     * Last detail returned by loadData, null until the first load succeeds; deleteAnswer and
     * scaleAndSubmitImage read its exercise_status, so they rely on a loaded value.
     */
    public ClassAssignmentsDetailData data;
    /**
     * Record-mode data taken from GlobalData in onCreate; when it is non-null, initViews renders
     * it directly and onResume never calls loadData.
     */
    private ClassAssignmentsDetailData recordData;
    /**
     * Request fields for the exercise submit, rebuilt on each call to scaleAndSubmitImage.
     */
    private HashMap<String, String> params;

    public static final String EID = "eid";
    /**
     * Exercise id sent with every request; onCreate overwrites the initializer with the EID extra,
     * using 0 when the extra is absent.
     */
    public int eid = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled capture leaves cameraFile set
        // but uploads nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_LOCAL:
                if (data != null) {
                    Uri originalUri = data.getData();
                }
                break;

            // The camera writes the photo straight to cameraFile through EXTRA_OUTPUT, so the
            // result intent itself is not read here.
            case REQUEST_CODE_CAMERA:
                // cameraFile is assigned in selectPicFromCamera and restored after recreation. The
                // existence check covers a capture that returned OK without writing the file.
                if (cameraFile != null && cameraFile.exists()) {

                    // The photo is rewritten upright into a temp file, and the callback receives
                    // that file, or null when rotation fails; only a non-null file continues to
                    // upload.
                    ImageUtils.fixImageRotate(this, cameraFile, FileUtil.getTempFile(this),
                            new ImageUtils.RotateImage() {

                                @Override
                                public void finishRotate(File file) {
                                    if (file == null) {
                                        return;
                                    }
                                    uploadPhotoToServer(file);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(final View v) {
        // Views are told apart by id; the voice branch toggles playback, and the image branches
        // open a full-screen viewer.
        int id = v.getId();
        if (id == R.id.classassignmentsactivity_voice_container) {
            // The play view's tag holds the path set when a download finished; if the player
            // reports that tag as playing, the tap stops playback and restores the static play
            // icon.
            if (VoicePlayClickListener.getInstance().isPlaying(voicePlayingView.getTag())) {
                VoicePlayClickListener.getInstance().stopPlayVoice();
                voicePlayingView.setImageResource(R.drawable.exercise_icon_play3);
            } else {
                // A cached clip plays at once; otherwise the download service is started with the
                // URL and the audio folder, and playback starts later in onEvent(DownloadEvent).
                // With no audio URL the tap does nothing.
                if (FileUtil.isFileExists(localFilePath)) {
                    playVoice(localFilePath);
                } else {
                    if (TextUtils.isEmpty(audioUrl)) {
                        return;
                    }
                    Intent s = new Intent(MyAssignmentActivity.this, MyDownloadService.class);
                    s.putExtra("downUrl", audioUrl);
                    s.putExtra("BUNDLE_KEY_SAVAPATH", FilePathManager.getAudioPath());
                    ServiceCompat.startService(this, s);

                }
            }
        } else if (id == R.id.myassignmentactivity_upload || id == R.id.myassignmentactivity_correct_work) {
            // Both the first upload and the correction button go through the same camera flow;
            // whether the server treats the result as a first or later submission is decided in
            // scaleAndSubmitImage from exercise_status.
            checkPermissionBeforeSelectPicFromCamera();
        } else if (id == R.id.myassignmentactivity_comment_work) {
            // Opens the comment screen with the fixed argument 2, the exercise id, and the type
            // value chosen by updateTeacherViews (0, 1 or 2).
            ViewUtility.navigateToTeacherPublishComment(this, 2, eid,
                    type);
        } else if (id == R.id.myassignmentactivity_delete_image) {
            // Deleting the answer and deleting a comment both ask for confirmation first; only the
            // dialog's Ok choice sends the request.
            showDialog();
        } else if (id == R.id.myassignmentactivity_last_time) {
            ViewUtility.navigateToMyAssignment(this, data);
        } else if (id == R.id.myassignmentactivity_delete_comment) {
            showDeleteCommentDialog();
        } else if (id == R.id.myassignmentactivity_my_answer_image_container) {
            // Picks the image to enlarge in priority order: the record answer, then the updated
            // answer, then the original answer. If none has a URL, null is passed on unchanged.
            String originalUrl = null;
           if (recordData!=null&&recordData.answer_image!=null&&!TextUtils.isEmpty(recordData.answer_image.url)) {
                originalUrl = recordData.answer_image.url;
            }else if (data!=null&&data.update_answer_image!=null&&!TextUtils.isEmpty(data.update_answer_image.url)) {
                originalUrl = data.update_answer_image.url;
            }else if (data!=null&&data.answer_image!=null&&!TextUtils.isEmpty(data.answer_image.url)) {
                originalUrl = data.answer_image.url;
            }
            ImageBrowseActivity.navigatoToFullImageActivity(this,
                    originalUrl);
        } else if (id == R.id.myassignmentactivity_teacher_comment_image) {
            // Same priority for the comment image: the record comment, then update_comment, then
            // comment, so the image of a later review wins over the earlier one when both exist.
            String originalUrl = null;
            if(recordData!=null&&recordData.comment!=null&&recordData.comment.comment_image!=null&&!TextUtils.isEmpty(recordData.comment.comment_image.url)) {
                originalUrl = recordData.comment.comment_image.url;
            }else if(data.update_comment!=null&&data.update_comment.comment_image!=null&&!TextUtils.isEmpty(data.update_comment.comment_image.url)) {
                originalUrl = data.update_comment.comment_image.url;
            }else if(data.comment!=null&&data.comment.comment_image!=null&&!TextUtils.isEmpty(data.comment.comment_image.url)){
                originalUrl = data.comment.comment_image.url;
            }
            ImageBrowseActivity.navigatoToFullImageActivity(this,
                    originalUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classassignment_myassignmentactivity);
        // Restores the camera target saved by onSaveInstanceState, so a capture that finished
        // while the activity was recreated still reaches onActivityResult with a file.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file_path") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file_path"));
        }
        // The question id is used only to build the title, and skipType together with the user's
        // role chooses the layout after loading.
        eid = getIntent().getIntExtra(EID, 0);
        questionId = getIntent().getStringExtra(QUESTION_ID);
        skipType = getIntent().getIntExtra(TYPE, -1);
        // A non-null value here switches the screen into record mode for its whole lifetime,
        // because onResume and initViews both check this field.
        recordData = GlobalData.getInstance().getClassAssignmentData();
        // initViews registers with EventBus, so download and playback events are received from
        // here until onDestroy unregisters.
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            // Only the path is saved; onCreate turns it back into a File.
            outState.putString("camera_file_path", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering matches the register call in initViews; clearing the GlobalData entry
        // keeps a record from being shown again by a later screen.
        EventBus.getDefault().unregister(this);
        GlobalData.getInstance().setClassAssignmentData(null);
        if (recordData != null) {
            recordData = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadEvent event) {
        if (event == null) {
            return;
        }

        // Only status 8 events are handled, and only when their key equals the current audio URL,
        // so a download started for a previous comment is ignored.
        if (event.getStatus() == 8) {
            if (!TextUtils.isEmpty(event.getFilePath()) && !TextUtils.isEmpty(event.getEventKey()) && audioUrl != null
                    && event.getEventKey() != null && event.getEventKey().equals(audioUrl)) {
                this.localFilePath = event.getFilePath();
                // POSTING delivery runs on the thread that posted the event, so the view update
                // and playback are posted to the UI handler, falling back to a main-looper handler
                // when none is available.
                Handler handler = ThreadManager.getInstance().getUIHandler();
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Setting the tag lets the next tap's isPlaying check recognise this path
                        // and stop it instead of starting again.
                        voicePlayingView.setTag(localFilePath);
                        playVoice(localFilePath);
                    }
                });
            }
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Reloads the detail from the server when a refresh is requested.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Outside record mode the detail reloads on every resume, which also refreshes the layout
        // after returning from the camera or the comment screen.
        if(recordData==null) {
            loadData();
        }
    }

    @Override
    protected void onStop() {
        // Playback and the progress dialog are stopped whenever the screen stops, so neither
        // continues in the background.
        if (VoicePlayClickListener.getInstance().isPlaying()) {
            VoicePlayClickListener.getInstance().stopPlayVoice();
        }

        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        super.onStop();
    }

    private void checkPermissionBeforeSelectPicFromCamera() {
        // The camera permission check gets a Kotlin lambda that starts the capture; it returns
        // Unit.INSTANCE because Java must supply the Kotlin function's return value.
        CameraOperateExtKt.checkCameraPermission(this, null, () -> {
            selectPicFromCamera();
            return Unit.INSTANCE;
        });
    }

    public void selectPicFromCamera() {
        // Capture needs external storage and a camera; when either is missing the user sees an
        // error toast and no intent is sent.
        if (!DeviceUtils.isExitsSdcard()) {
            showToast("SD卡不存在，不能拍照", ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        if (!DeviceUtils.hasCamera()) {
            showToast(R.string.album_photo_picker_no_camera, ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        // A new target path is made for each capture, and its parent folder is created first so
        // the camera app can write there.
        cameraFile = new File(FileUtil.getCameraImagePath(this));
        cameraFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is shared through a content URI from the FileProvider registered under the
        // package name plus .fileprovider, and the URI permission flag lets the camera app use it.
        Uri contentUri = FileProvider.getUriForFile(
                this, this.getApplicationContext().getPackageName() + ".fileprovider", cameraFile);
        // 设置权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri), REQUEST_CODE_CAMERA);
    }

    public void selectPicFromGallery() {
        // Opens the system picker for external images; the result comes back under
        // REQUEST_CODE_LOCAL.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    private void deleteAnswer() {
        // The delete type depends on the loaded status: status 2 sends 1, and any other status,
        // such as 7, sends 2. This local value shadows the field of the same name.
        final int deleteType = data.exercise_status == 2 ? 1 : 2;
        HashMap<String, String> params = new HashMap<>();
        params.put("eid", String.valueOf(eid));
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("type", String.valueOf(deleteType));

        // On success the detail is reloaded so the layout reflects the removed answer; on failure
        // an error toast is shown unless the base observer handled it.
        APIFactory.Companion.getApiService(OldExerciseApiServiceV1.class)
                .deleteLectureAnswer(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<Object, JsonObject>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String errorMsg, int flowCode) {

                        // When the base observer reports that it handled the failure, the method
                        // returns true without showing the local toast; otherwise it shows the
                        // toast and returns false.
                        if (super.onFailure(e, errorMsg, flowCode)) {
                            return true;
                        }

                        ToastManager.getInstance().showToastCenter(MyAssignmentActivity.this, "网络异常,请稍后再提交",
                                ToastManager.TOAST_TYPE.ERROR);
                        return false;
                    }

                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                        loadData();
                    }

                });
    }

    private void dismissWaitingDialog() {
        // Nothing is dismissed once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    private void handleDeleteComment() {
        // The request type comes from the value updateTeacherViews last assigned for status 5 or
        // 10.
        final int deleteType = this.deleteType;
        HashMap<String, String> params = new HashMap<>();
        params.put(MyAssignmentActivity.EID, String.valueOf(eid));
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("type", String.valueOf(deleteType));

        // On success the detail reloads, which redraws the comment area without the deleted
        // comment.
        APIFactory.Companion.getApiService(OldExerciseApiServiceV1.class)
                .deleteTeacherComment(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public boolean onFailure(
                            @NotNull Throwable e,
                            @NotNull String errorMsg, int flowCode) {
                        if (super.onFailure(e, errorMsg, flowCode)) {
                            return true;
                        }

                        ToastManager.getInstance().showToastCenter(MyAssignmentActivity.this, "网络异常,请稍后再试",
                                ToastManager.TOAST_TYPE.ERROR);
                        return false;
                    }

                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                        loadData();
                    }

                });
    }

    private void initViews() {
        // Registration must happen before any download is started from onClick, or the matching
        // DownloadEvent would be missed.
        EventBus.getDefault().register(this);

        headBar = findViewById(R.id.myassignmentactivity_headbar);
        lastTimeContainer = findViewById(R.id.myassignmentactivity_last_time);
        final ViewGroup errorView = findViewById(R.id.learningcenteractivity_errorview_container);
        // The error container is installed here and then switched between the loading, no-data,
        // network and error states by loadData.
        setupErrorView(errorView);
        myAnswerImageContainer = findViewById(R.id.myassignmentactivity_my_answer_image_container);
        myAnswerView = findViewById(R.id.myassignmentactivity_my_answer_image);
        myAnswerBgView = findViewById(R.id.myassignmentactivity_my_answer_image_circle_bg);
        teacherCommentContainer = findViewById(R.id.myassignmentactivity_teacher_comment_container);

        deleteImageView = findViewById(R.id.myassignmentactivity_delete_image);

        teacherAvatarView = findViewById(R.id.classassignmentsactivity_teacher_avatar);
        teacherGenderView = findViewById(R.id.classassignmentsactivity_teacher_gender);
        teacherNameView = findViewById(R.id.classassignmentsactivity_teacher_name);
        voiceContainer = findViewById(R.id.classassignmentsactivity_voice_container);
        voicePlayingView = findViewById(R.id.classassignmentsactivity_voice_play_view);
        voiceLengthView = findViewById(R.id.classassignmentsactivity_teacher_voice_length);
        teacherCommentView = findViewById(R.id.classassignmentsactivity_teacher_comment);
        neverUploadView = findViewById(R.id.myassignmentactivity_never_upload);
        myAnswerImageTip = findViewById(R.id.myassignmentactivity_my_answer_image_tip);
        teacherCommentImageContainer = findViewById(R.id.myassignmentactivity_teacher_comment_image_container);
        teacherCommentImageView = findViewById(R.id.myassignmentactivity_teacher_comment_image);
        teacherCommentImageBgView = findViewById(R.id.myassignmentactivity_teacher_comment_image_bg);
        correctWorkBtn = findViewById(R.id.myassignmentactivity_correct_work);
        commentWorkBtn = findViewById(R.id.myassignmentactivity_comment_work);
        uploadContainer = findViewById(R.id.myassignmentactivity_upload_container);
        uploadBtn = findViewById(R.id.myassignmentactivity_upload);

        deleteCommentContainer = findViewById(R.id.myassignmentactivity_delete_comment_container);
        deleteCommentView = findViewById(R.id.myassignmentactivity_delete_comment);
        // The delete-comment control starts hidden; only updateTeacherViews shows it again, for
        // statuses 5 and 10.
        deleteCommentContainer.setVisibility(View.GONE);
        deleteCommentView.setOnClickListener(this);
        correctWorkBtn.setOnClickListener(this);
        commentWorkBtn.setOnClickListener(this);
        voiceContainer.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
        deleteImageView.setOnClickListener(this);
        lastTimeContainer.setOnClickListener(this);
        myAnswerImageContainer.setOnClickListener(this);
        teacherCommentImageView.setOnClickListener(this);

        // The loading state stays until loadData finishes, or is hidden at once below when record
        // data is already available.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        if (recordData != null) {
            hideErrorView();
            // Record mode renders from memory without a network request.
            updateRecordViews(recordData);
        }
    }

    private void loadData() {
        // Fetches the detail for the current session and exercise id; the transformer is given
        // this activity.
        APIFactory.Companion.getApiService(OldExerciseApiServiceV1.class)
                .getLectureDetail(SignInUser.getInstance().getSessionId(), eid)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<ClassAssignmentsDetailData, JsonObject>() {
                    @Override
                    public void onSuccess(ClassAssignmentsDetailData response) {
                        super.onSuccess(response);

                        // A successful call with an empty body shows the no-data state and leaves
                        // data unchanged.
                        if (response == null) {
                            setupErrorView(BaseErrorView.ErrorType.NoData);
                            return;
                        }

                        hideErrorView();
                        data = response;
                        // The teacher layout needs both a teacher or counselor user and skipType
                        // 2; any other combination, including a teacher who opened the screen with
                        // a different type, gets the student layout.
                        if ((SignInUser.getInstance().isTeacher() || SignInUser.getInstance().isCounselor()) && skipType == 2) {
                            updateTeacherViews(response);
                        } else {
                            updateViews(response);
                        }
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e,
                                             @NotNull String errorMsg, int flowCode) {

                        // A failure the base observer already handled still shows the generic
                        // error state; otherwise the state depends on whether the device is
                        // connected.
                        if (super.onFailure(e, errorMsg, flowCode)) {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                            return true;
                        }

                        if (!NetworkUtils.isConnected(MyAssignmentActivity.this)) {
                            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                        } else {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                        }

                        return false;
                    }

                });
    }

    private void onPublishPhotoFailed(final String errorMessage) {
        // The dialog and toast are skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        dismissWaitingDialog();
        showToast(errorMessage, ToastManager.TOAST_TYPE.ERROR);
    }

    private void onUploadPhotoFailed(final String errorMessage) {
        // Upload and submit failures share the same handling: dismiss the progress dialog and show
        // the message.
        onPublishPhotoFailed(errorMessage);
    }

    private void playVoice(final String path) {
        // An empty path is ignored, so the icon stays unchanged.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Any clip already playing is stopped first, so only one voice clip plays at a time.
        if (VoicePlayClickListener.getInstance().isPlaying()) {
            VoicePlayClickListener.getInstance().stopPlayVoice();
        }

        VoicePlayClickListener.getInstance().playVoice(path);
        // The cast to AnimationDrawable relies on this resource being an animation;
        // onEvent(VoicePlayCompletedEvent) later stops it and restores the static icon.
        voicePlayingView.setImageResource(R.drawable.voice_from_icon);
        AnimationDrawable animationDrawable = (AnimationDrawable) voicePlayingView
                .getDrawable();
        animationDrawable.start();

    }

    private void scaleAndSubmitImage(final ImageInfo imageInfo) {

        // The submit carries the uploaded image as ImageInfo JSON plus the exercise id and
        // session.
        params = new HashMap<>();
        params.put("answer_image", new Gson().toJson(imageInfo));
        params.put("eid", String.valueOf(eid));
        params.put("sid", SignInUser.getInstance().getSessionId());
        // The type is 1 only for status 1; a resubmission from any other status, such as 6 or 7,
        // sends 2.
        params.put("type", String.valueOf(data.exercise_status == 1 ? 1 : 2));

        APIFactory.Companion.getApiService(OldExerciseApiServiceV1.class)
                .uploadLectureExercise(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<Object, JsonObject>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String errorMsg, int flowCode) {

                        if (super.onFailure(e, errorMsg, flowCode)) {
                            return true;
                        }

                        onUploadPhotoFailed(errorMsg);
                        return false;
                    }

                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                        // loadData runs asynchronously, so the new image is drawn immediately from
                        // the uploaded info, and the reloaded detail later redraws the whole
                        // layout by status.
                        loadData();
                        ImageRender.getInstance().setImage(myAnswerView, imageInfo.url, R.color.transparent);
                        setMyAnswerImage(imageInfo);
                        uploadContainer.setVisibility(View.GONE);
                        dismissWaitingDialog();
                    }

                });
    }

    private void setMyAnswerImageTip(boolean hasUpdate) {
        myAnswerImageTip.setImageResource(R.drawable.exercise_icon_new_homework);
    }

    /**
     * The comment area is hidden when either the comment or its teacher is null; all later steps
     * assume both are present.
     */
    private void setTeacherComment(ExerciseCommentData commentData, ExerciseCommentTeacher teacherComment) {
        if (commentData == null || teacherComment == null) {
            teacherCommentContainer.setVisibility(View.GONE);
            return;
        } else {
            teacherCommentContainer.setVisibility(View.VISIBLE);
        }

        // The avatar falls back to the default teacher image when user_icon is null.
        ImageRender.getInstance().setImage(teacherAvatarView,
                teacherComment.user_icon == null ? null : teacherComment.user_icon.url, AvatarUtils.getDefaultTeacherAvatar());
        teacherNameView.setText(teacherComment.name);
        int genderResId = R.drawable.sex_unknow_icon;
        // Sex 0 selects the boy label, 1 the girl label, and any other value keeps the unknown
        // icon.
        switch (teacherComment.sex) {
            case 0:
                genderResId = R.drawable.community_page_boylable;
                break;
            case 1:
                genderResId = R.drawable.community_page_girllabel;
                break;
            default:
                break;
        }
        teacherGenderView.setImageResource(genderResId);

        // The voice row appears only when the comment has an audio URL, and shows its duration
        // formatted from seconds.
        if (!TextUtils.isEmpty(commentData.comment_audio)) {
            voiceContainer.setVisibility(View.VISIBLE);
            voiceLengthView.setText(DateTimeUtils.formatSeconds(commentData.comment_audio_duration));
            // A different audio URL invalidates the cached local file, so the next tap downloads
            // the new clip.
            if (!TextUtils.equals(audioUrl, commentData.comment_audio)) {
                localFilePath = null;
            }
            audioUrl = commentData.comment_audio;
        } else {
            voiceContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(commentData.comment_text)) {
            teacherCommentView.setVisibility(View.VISIBLE);
            teacherCommentView.setText(commentData.comment_text);
        } else {
            teacherCommentView.setVisibility(View.GONE);
        }

        // The comment image is shown only when it has a URL.
        if (commentData.comment_image == null || TextUtils.isEmpty(commentData.comment_image.url)) {
            teacherCommentImageContainer.setVisibility(View.GONE);
        } else {

            teacherCommentImageContainer.setVisibility(View.VISIBLE);
            ImageRender.getInstance().setImage(teacherCommentImageView, commentData.comment_image.url,
                    R.color.transparent);

            // The layout params are read from the comment image view but assigned to its
            // background view, so both use the same params object.
            ViewGroup.LayoutParams params = teacherCommentImageView.getLayoutParams();
            int screenWidth = getWindowManager().getDefaultDisplay()
                    .getWidth();
            params.width = screenWidth;
            double scale = 0.8;
            // A missing or non-positive size is replaced with 1x1 on the shared comment object,
            // giving a square box of 0.8 times the screen width.
            if (commentData.comment_image.height <= 0 || commentData.comment_image.width <= 0) {
                commentData.comment_image.height = 1;
                commentData.comment_image.width = 1;
            }
            // Example: screen width 1080 and a 600x800 image (width 600, height 800) give
            // 1080*0.8*800/600 = 1152 pixels of height.
            params.height = (int) (screenWidth * scale * commentData.comment_image.height / commentData.comment_image.width);
            teacherCommentImageBgView.setLayoutParams(params);
            teacherCommentImageBgView.setBackgroundResource(R.drawable.mall_list_white_bg);
        }
    }

    private void showDeleteCommentDialog() {
        // The delete request is sent only when Ok is chosen; any other choice does nothing.
        DialogUtils.dialogMessage(this, "确定删除点评?", "", "确定", "取消", new CommonDialog.OnCommonDialogClickListener() {

            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType posType) {
                switch (posType) {
                    case Ok:
                        handleDeleteComment();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void showDialog() {
        // Confirming here leads to deleteAnswer, which picks its type from the loaded status.
        DialogUtils.dialogMessage(this, "确定删除练习?", "", "确定", "取消", new CommonDialog.OnCommonDialogClickListener() {

            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType posType) {
                switch (posType) {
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
     * 解题记录视图
     */
    private void updateRecordViews(ClassAssignmentsDetailData data) {
        // Record layout: every action control is hidden, leaving only the answer image and the
        // comment.
        headBar.setTitle("解题记录");
        lastTimeContainer.setVisibility(View.GONE);
        correctWorkBtn.setVisibility(View.GONE);
        commentWorkBtn.setVisibility(View.GONE);
        deleteImageView.setVisibility(View.GONE);
        neverUploadView.setVisibility(View.GONE);
        uploadContainer.setVisibility(View.GONE);
        myAnswerImageContainer.setVisibility(View.VISIBLE);
        teacherCommentContainer.setVisibility(View.VISIBLE);
        deleteCommentContainer.setVisibility(View.GONE);
        setMyAnswerImageTip(true);
        // Without an answer URL the answer container stays visible but no image is loaded.
        if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
            setMyAnswerImage(data.answer_image);
        }
        setTeacherComment(data.comment, data.comment_teacher);
    }

    private void updateTeacherViews(final ClassAssignmentsDetailData data) {
        // These three controls are reset first because each status below shows only the ones it
        // needs.
        commentWorkBtn.setVisibility(View.GONE);
        correctWorkBtn.setVisibility(View.GONE);
        deleteCommentContainer.setVisibility(View.GONE);
        if (data != null) {
            // Statuses 1, 2 and 4 show only the never-uploaded notice to teachers; unknown
            // statuses leave the views as the previous render left them.
            switch (data.exercise_status) {
                case 1:
                case 2:
                    commentWorkBtn.setVisibility(View.GONE);
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    myAnswerImageContainer.setVisibility(View.GONE);
                    neverUploadView.setVisibility(View.VISIBLE);
                    setMyAnswerImageTip(false);
                    break;

                // Status 3 with an answer image offers the comment button and sets type to 1 for
                // the comment screen; without an image it shows the never-uploaded notice.
                case 3:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        setMyAnswerImage(data.answer_image);
                        setMyAnswerImageTip(true);
                        neverUploadView.setVisibility(View.GONE);
                        if (SignInUser.getInstance().isTeacher() || SignInUser.getInstance().isCounselor()) {
                            commentWorkBtn.setVisibility(View.VISIBLE);
                        } else {
                            commentWorkBtn.setVisibility(View.GONE);
                        }
                        type = 1;
                    } else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }
                    break;

                case 4:
                    commentWorkBtn.setVisibility(View.GONE);
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    myAnswerImageContainer.setVisibility(View.GONE);
                    neverUploadView.setVisibility(View.VISIBLE);
                    setMyAnswerImageTip(false);
                    break;

                case 5:
                    // Status 5 allows deleting the existing comment with type 1 and shows the
                    // original comment next to the answer.
                    deleteType = 1;
                    deleteCommentContainer.setVisibility(View.VISIBLE);
                    commentWorkBtn.setVisibility(View.GONE);
                    uploadContainer.setVisibility(View.GONE);
                    setTeacherComment(data.comment, data.comment_teacher);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        setMyAnswerImage(data.answer_image);
                        setMyAnswerImageTip(true);
                        neverUploadView.setVisibility(View.GONE);
                    } else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }

                    break;

                // Statuses 6 and 7 show the original comment and answer without any action
                // buttons.
                case 6:
                case 7:
                    uploadContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    setTeacherComment(data.comment, data.comment_teacher);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        setMyAnswerImage(data.answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                    } else {
                        neverUploadView.setVisibility(View.VISIBLE);
                        myAnswerImageContainer.setVisibility(View.GONE);
                        setMyAnswerImageTip(false);
                    }
                    break;

                // Status 8: an updated answer takes priority and can be commented on with type 2;
                // otherwise the original answer and its comment are shown read-only.
                case 8:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);

                    // The earlier-submission link is shown only when both the original and the
                    // updated image have URLs.
                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)
                            && data.update_answer_image != null
                            && !TextUtils.isEmpty(data.update_answer_image.url)) {
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    } else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                        setMyAnswerImage(data.update_answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        teacherCommentContainer.setVisibility(View.GONE);
                        type = 2;

                        if (SignInUser.getInstance().isTeacher() || SignInUser.getInstance().isCounselor()) {
                            commentWorkBtn.setVisibility(View.VISIBLE);
                        } else {
                            commentWorkBtn.setVisibility(View.GONE);
                        }

                    } else if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        setMyAnswerImage(data.answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        setTeacherComment(data.comment, data.comment_teacher);

                        commentWorkBtn.setVisibility(View.GONE);

                    } else {
                        commentWorkBtn.setVisibility(View.GONE);
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }

                    break;

                // Status 9 always shows the original answer and comment, even when an updated
                // image exists; the link still leads to the other submission.
                case 9:
                    commentWorkBtn.setVisibility(View.GONE);
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)
                            && data.update_answer_image != null
                            && !TextUtils.isEmpty(data.update_answer_image.url)) {
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    } else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        setMyAnswerImage(data.answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        setTeacherComment(data.comment, data.comment_teacher);
                    } else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }

                    break;

                case 10:
                    // Status 10 allows deleting the comment with type 2 and shows the updated
                    // answer with update_comment; without an updated image it shows the
                    // never-uploaded notice.
                    deleteType = 2;
                    deleteCommentContainer.setVisibility(View.VISIBLE);
                    uploadContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)
                            && data.update_answer_image != null
                            && !TextUtils.isEmpty(data.update_answer_image.url)) {
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    } else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if (data.update_answer_image == null || TextUtils.isEmpty(data.update_answer_image.url)) {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    } else {
                        setMyAnswerImage(data.update_answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        setTeacherComment(data.update_comment, data.update_comment_teacher);
                    }

                    break;

                // Status 11 shows the updated answer with update_comment and offers no delete or
                // comment action.
                case 11:
                    uploadContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)
                            && data.update_answer_image != null
                            && !TextUtils.isEmpty(data.update_answer_image.url)) {
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    } else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if (data.update_answer_image == null || TextUtils.isEmpty(data.update_answer_image.url)) {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    } else {
                        setMyAnswerImage(data.update_answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        setTeacherComment(data.update_comment, data.update_comment_teacher);
                    }

                    break;

                default:
                    break;
            }

            // The title is rebuilt from the question id on every render.
            headBar.setTitle("第" + questionId + "题");

            // An answer_result of 1 overrides whatever the status switch chose: it shows the
            // original answer and comment and hides the upload, history and delete controls.
            if (data.answer_result == 1) {
                uploadContainer.setVisibility(View.GONE);
                myAnswerImageContainer.setVisibility(View.VISIBLE);
                teacherCommentContainer.setVisibility(View.VISIBLE);
                lastTimeContainer.setVisibility(View.GONE);
                deleteImageView.setVisibility(View.GONE);
                neverUploadView.setVisibility(View.GONE);
                setTeacherComment(data.comment, data.comment_teacher);
                if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                    setMyAnswerImage(data.answer_image);
                }
            }

        }
    }

    private void updateViews(final ClassAssignmentsDetailData data) {
        // Students never get the comment button, whatever the status.
        commentWorkBtn.setVisibility(View.GONE);
        if (data != null) {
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
                // Status 2 shows the answer with the delete icon; if the answer has no URL, the
                // upload area returns instead.
                case 2:
                    uploadContainer.setVisibility(View.GONE);
                    myAnswerImageContainer.setVisibility(View.VISIBLE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.VISIBLE);
                    lastTimeContainer.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);
                    neverUploadView.setVisibility(View.GONE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        setMyAnswerImage(data.answer_image);
                        setMyAnswerImageTip(true);
                    } else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        uploadContainer.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }

                    break;
                // Statuses 3 and 5 show the answer read-only, or the never-uploaded notice when
                // there is no image.
                case 3:
                case 5:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);
                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        setMyAnswerImage(data.answer_image);
                        setMyAnswerImageTip(true);
                        neverUploadView.setVisibility(View.GONE);
                    } else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }
                    break;
                // Status 4 shows the same read-only answer layout as statuses 3 and 5.
                case 4:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);
                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        setMyAnswerImage(data.answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                    } else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);
                    }
                    break;

                // Status 6 shows the teacher comment and the correction button, which leads to the
                // same camera upload as the first submission.
                case 6:
                    uploadContainer.setVisibility(View.GONE);
                    lastTimeContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    setTeacherComment(data.comment, data.comment_teacher);
                    correctWorkBtn.setVisibility(View.VISIBLE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        setMyAnswerImage(data.answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                    } else {
                        neverUploadView.setVisibility(View.VISIBLE);
                        myAnswerImageContainer.setVisibility(View.GONE);
                        setMyAnswerImageTip(false);
                    }

                    break;

                // Status 7: an updated image can be deleted; without one the correction button is
                // offered again.
                case 7:

                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url) && data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    } else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                        setMyAnswerImage(data.update_answer_image);
                        deleteImageView.setVisibility(View.VISIBLE);
                        correctWorkBtn.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.GONE);

                        setMyAnswerImageTip(true);
                    } else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        correctWorkBtn.setVisibility(View.VISIBLE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        deleteImageView.setVisibility(View.GONE);
                        setMyAnswerImageTip(false);
                    }

                    break;

                // Statuses 8 to 10 prefer the updated image with the comment hidden; otherwise
                // they fall back to the original answer with its comment.
                case 8:
                case 9:
                case 10:
                    uploadContainer.setVisibility(View.GONE);
                    teacherCommentContainer.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)
                            && data.update_answer_image != null
                            && !TextUtils.isEmpty(data.update_answer_image.url)) {
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    } else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                        setMyAnswerImage(data.update_answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        teacherCommentContainer.setVisibility(View.GONE);
                    } else if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        setMyAnswerImage(data.answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);
                        setTeacherComment(data.comment, data.comment_teacher);
                    } else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                        setMyAnswerImageTip(false);

                    }

                    break;

                // Status 11 pairs the updated image with update_comment, or the original image
                // with comment when no update exists.
                case 11:
                    uploadContainer.setVisibility(View.GONE);
                    correctWorkBtn.setVisibility(View.GONE);
                    deleteImageView.setVisibility(View.GONE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)
                            && data.update_answer_image != null
                            && !TextUtils.isEmpty(data.update_answer_image.url)) {
                        lastTimeContainer.setVisibility(View.VISIBLE);
                    } else {
                        lastTimeContainer.setVisibility(View.GONE);
                    }

                    if (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                        setMyAnswerImage(data.update_answer_image);
                        neverUploadView.setVisibility(View.GONE);
                        setMyAnswerImageTip(true);

                        setTeacherComment(data.update_comment, data.update_comment_teacher);
                    } else {

                        if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                            setMyAnswerImage(data.answer_image);
                            neverUploadView.setVisibility(View.GONE);
                            setMyAnswerImageTip(true);
                            setTeacherComment(data.comment, data.comment_teacher);
                        } else {
                            myAnswerImageContainer.setVisibility(View.GONE);
                            neverUploadView.setVisibility(View.VISIBLE);
                            setMyAnswerImageTip(false);
                        }
                    }
                    break;

                default:
                    break;
            }

            headBar.setTitle("第" + questionId + "题");

            // The same answer_result override as in the teacher layout, but here it falls back to
            // the updated image when the original is missing, and to the never-uploaded notice
            // when neither exists.
            if (data.answer_result == 1) {
                uploadContainer.setVisibility(View.GONE);
                myAnswerImageContainer.setVisibility(View.VISIBLE);
                teacherCommentContainer.setVisibility(View.VISIBLE);
                lastTimeContainer.setVisibility(View.GONE);
                deleteImageView.setVisibility(View.GONE);
                correctWorkBtn.setVisibility(View.GONE);
                neverUploadView.setVisibility(View.GONE);
                setTeacherComment(data.comment, data.comment_teacher);
                if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                    setMyAnswerImage(data.answer_image);
                } else {
                    if (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                        setMyAnswerImage(data.update_answer_image);
                    } else {
                        myAnswerImageContainer.setVisibility(View.GONE);
                        neverUploadView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The container is made visible first, so any caller that passes an image also reveals the
     * answer area.
     */
    public void setMyAnswerImage(final ImageInfo imageInfo) {
        myAnswerImageContainer.setVisibility(View.VISIBLE);
        ImageRender.getInstance().setImage(myAnswerView, imageInfo.url, R.color.transparent);

        // The answer view's layout params object is resized and then set on the background view,
        // so the two views share one params object.
        ViewGroup.LayoutParams params = myAnswerView.getLayoutParams();
        int screenWidth = getWindowManager().getDefaultDisplay()
                .getWidth();
        params.width = screenWidth;
        double scale = 0.8;
        // A missing or non-positive size is replaced with 1x1 on the passed ImageInfo itself, so
        // later reads of that object see 1x1.
        if (imageInfo.height <= 0 || imageInfo.width <= 0) {
            imageInfo.height = 1;
            imageInfo.width = 1;
        }
        // Example: screen width 1080 and an 800x600 image (width 800, height 600) give
        // 1080*0.8*600/800 = 648 pixels of height.
        params.height = (int) (screenWidth * scale * imageInfo.height / imageInfo.width);
        myAnswerBgView.setLayoutParams(params);
        myAnswerBgView.setBackgroundResource(R.drawable.mall_list_white_bg);
    }

    public void uploadPhotoToServer(final File file) {
        // A null file is ignored, and no dialog is shown.
        if (file == null) {
            return;
        }

        // The image is compressed in place to fit 300dp bounds, so the multipart body and the size
        // decoded later both use the compressed file.
        CompressManager.compressImage(file.getAbsolutePath(), file.getAbsolutePath(),
                DisplayUtils.dpToPx(getApplication(), 300), DisplayUtils.dpToPx(getApplication(), 300));
        // The dialog stays up until the upload fails or the following exercise submit succeeds.
        waitingDialog = DialogUtils.dialogSigleProgress(this, false);
        final Map<String, String> params = new HashMap<String, String>(2);
        // Besides the session id, the upload declares the file type as jpg.
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("type", "jpg");
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The file goes out as a multipart part named file under its own file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        final File file2 = file;

        APIFactory.Companion.getApiService(OldExerciseApiServiceV1.class)
                .uploadImageFile(part, params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<UploadAvatarResult, JsonObject>() {
                    @Override
                    public void onSuccess(UploadAvatarResult response) {
                        super.onSuccess(response);

                        dismissWaitingDialog();

                        // A success without a URL is treated as a failure.
                        if (response == null || TextUtils.isEmpty(response.url)) {
                            onUploadPhotoFailed("上传图片失败");
                            return;
                        }

                        // The dimensions are read from the compressed file; if decoding gives no
                        // point, width and height stay unset, and setMyAnswerImage later treats
                        // any non-positive size as 1x1.
                        Point point = com.callaria.superclass.base.utils.ImageUtils.decodeImageSize(file2
                                .getAbsolutePath());
                        ImageInfo imageInfo = new ImageInfo();
                        if (point != null) {
                            imageInfo.width = point.x;
                            imageInfo.height = point.y;
                        }
                        imageInfo.url = response.url;
                        // The returned URL and size are then attached to the exercise.
                        scaleAndSubmitImage(imageInfo);
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String errorMsg, int flowCode) {

                        // When the base observer reports that it handled the failure, only the
                        // dialog is dismissed; otherwise the upload-failed toast is shown as well.
                        if (super.onFailure(e, errorMsg, flowCode)) {
                            dismissWaitingDialog();
                            return true;
                        }

                        onUploadPhotoFailed("上传图片失败");
                        return false;
                    }

                });

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VoicePlayCompletedEvent event) {
        // Only the completion of the clip stored in localFilePath resets the icon; completions of
        // other clips are ignored.
        if (event != null && event.getEventKey() != null && localFilePath != null && event.getEventKey().equals(localFilePath)) {
            // The instanceof check avoids a cast failure when the play view no longer holds the
            // animation, for example after a tap already restored the static icon.
            if( voicePlayingView.getDrawable() instanceof  AnimationDrawable ) {
                AnimationDrawable drawable = (AnimationDrawable) voicePlayingView.getDrawable();
                drawable.stop();
            }
            voicePlayingView.setImageResource(R.drawable.exercise_icon_play3);
        }
    }
}
