/*
 * Shows one lecture's exercises two per row, along with any teacher comment (text, image and
 * audio). Depending on the user's role, the type extra and a status code, it also shows a
 * submit-all button, a publish-comment button or a start-comment entry. loadData fetches the
 * lecture summary on resume, on refresh and after each submit or publish, and updateViews redraws
 * everything from the response and mirrors submit state into GlobalData. An audio comment is
 * downloaded through MyDownloadService on the first tap. EventBus events for download completion
 * and playback end then drive playback and the play icon.
 */
package com.callaria.superclass.homework.oldexercisev1.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.VoicePlayCompletedEvent;
import com.callaria.superclass.base.av.VoicePlayClickListener;
import com.callaria.superclass.base.compat.service.ServiceCompat;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.image.ImageBrowseActivity;
import com.callaria.superclass.homework.GlobalData;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.utils.ViewUtility;
import com.callaria.superclass.homework.download.MyDownloadService;
import com.callaria.superclass.homework.oldexercisev1.adapter.ClassAssignmentsListAdapter;
import com.callaria.superclass.homework.oldexercisev1.api.OldExerciseApiServiceV1;
import com.callaria.superclass.homework.oldexercisev1.bean.ClassAssignmentsData;
import com.callaria.superclass.homework.oldexercisev1.bean.QuestionResultData;
import com.callaria.superclass.homework.oldexercisev1.event.UpdateAssignmentEvent;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.router.event.DownloadEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.AvatarUtils;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CircleImageView;
import com.callaria.superclass.ui.widget.DynamicWidthImageView;
import com.callaria.superclass.ui.widget.InScrollListView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@Route(path = "/homework/ClassAssignmentsActivity")
public class ClassAssignmentsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Failure code that publishCorrect's onFailure handles itself, by toasting the error info
     * rather than the generic publish error.
     */
    private static final int ERROR_CODE = 2;

    /**
     * Filled by ARouter injection from the lecture_id extra; onCreate finishes the activity when
     * it is empty, and the adapter receives it in initViews.
     */
    @Autowired(name = LECTURE_ID)
    public String lid;
    private HeadBar headBar;
    private Button startCommentBtn;
    private View startCommentContainer;
    private View teacherCommentContainer;
    private View teacherCommentImageContainer;
    private CircleImageView teacherAvatarView;
    private ImageView teacherGenderView;
    private TextView teacherNameView;
    private View voiceContainer;
    private ImageView voicePlayingView;
    private TextView voiceLengthView;
    private TextView teacherCommentView;

    private DynamicWidthImageView teacherCommentImageBgView;
    private DynamicWidthImageView teacherCommentImageView;
    private InScrollListView listView;
    private ClassAssignmentsListAdapter adapter;
    private TextView tagView;

    /**
     * Whole-screen copy of the last successful lecture summary; the click handlers and the submit
     * and publish requests read user_lecture_id and the comment fields from it.
     */
    private List<ClassAssignmentsData.AssignmentsData> totalList = new ArrayList<ClassAssignmentsData.AssignmentsData>();

    public static final String LECTURE_ID = "lecture_id";
    public ClassAssignmentsData data;
    private Button uploadAllView;
    private Button publishCommentView;

    /**
     * Remote audio of the teacher comment. It is assigned only when the response carries non-empty
     * audio, so an earlier value survives a response without audio.
     */
    private String audioUrl;
    /**
     * Path of the downloaded comment audio, set only by a matching DownloadEvent; a voice tap
     * plays it directly when the file still exists.
     */
    private String localFilePath;

    public static final String STUDENT_ID = "student_id";
    @Autowired(name = STUDENT_ID)
    int studentId;
    public static final String TYPE = "type";
    /**
     * Injected from the type extra. The value 2 switches both setSubmitStatus and the
     * teacher/counselor branch of updateViews to the comment-publishing layout.
     */
    @Autowired(name = TYPE)
    int type;
    public static final String TOTAL_COMMENT = "3";

    /**
     * Exercise ids of the latest response in server order, rebuilt on every updateViews and handed
     * to the adapter.
     */
    private ArrayList<Integer> eidList;
    /**
     * True only when checkSubmitStatus found no exercise with status 1 or 5; it picks which
     * confirmation message showDialog shows.
     */
    private boolean canSubmit;
    /**
     * Sent as the type parameter of publishCorrect. setSubmitStatus sets 1 for status 32/33 and 2
     * for status 36/38, and otherwise leaves the previous value.
     */
    private int commentType;

    /**
     * Guards publishCorrect against repeated taps: cleared before the request and set back in both
     * its success and failure callbacks.
     */
    private boolean isCanPublish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classassignments_classassignmentsactivity);

        // Must run before the lid check and initViews, because both read the injected fields.
        ARouter.getInstance().inject(this);
        if (TextUtils.isEmpty(lid)) {
            finish();
        }

        initViews();
    }

    /**
     * Scans the exercises and stores the result in both the field and GlobalData. For example,
     * statuses [2, 5, 3] stop at the second item with canSubmit false. A null or empty list
     * returns without touching either copy.
     */
    private void checkSubmitStatus(List<ClassAssignmentsData.AssignmentsData> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).exercise_status == 1 || list.get(i).exercise_status == 5) {
                    canSubmit = false;
                    GlobalData.getInstance().setCanSubmit(canSubmit);
                    return;
                }
            }
            canSubmit = true;
            GlobalData.getInstance().setCanSubmit(canSubmit);
        }
    }

    private void initViews() {
        // Registered here and unregistered in onDestroy, so the three onEvent handlers receive
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);

        headBar = findViewById(R.id.classassignmentsactivity_headbar);
        startCommentContainer = findViewById(R.id.classassignmentsactivity_start_comment_container);
        startCommentBtn = findViewById(R.id.classassignmentsactivity_start_comment);
        teacherCommentContainer = findViewById(R.id.classassignmentsactivity_teacher_comment_container);
        teacherAvatarView = findViewById(R.id.classassignmentsactivity_teacher_avatar);
        teacherGenderView = findViewById(R.id.classassignmentsactivity_teacher_gender);
        teacherNameView = findViewById(R.id.classassignmentsactivity_teacher_name);
        voiceContainer = findViewById(R.id.classassignmentsactivity_voice_container);
        voicePlayingView = findViewById(R.id.classassignmentsactivity_voice_play_view);
        voiceLengthView = findViewById(R.id.classassignmentsactivity_teacher_voice_length);
        teacherCommentView = findViewById(R.id.classassignmentsactivity_teacher_comment);
        teacherCommentImageView = findViewById(R.id.classassignmentsactivity_teacher_comment_image);
        teacherCommentImageBgView = findViewById(R.id.classassignmentsactivity_teacher_comment_image_bg);

        teacherCommentImageContainer = findViewById(R.id.classassignmentsactivity_teacher_comment_image_container);
        listView = findViewById(R.id.classassignmentsactivity_listview);
        tagView = findViewById(R.id.classassignmentsactivity_tag);

        ViewGroup parent = this.findViewById(R.id.classassignmentsactivity_errorview_container);
        // The container is prepared before errorView gets its refresh listener below, which
        // reloads the data.
        setupErrorView(parent);

        adapter = new ClassAssignmentsListAdapter(this);
        adapter.setLectureId(lid);
        uploadAllView = findViewById(R.id.classassignmentsactivity_upload_all_answers);
        publishCommentView = findViewById(R.id.classassignmentsactivity_publish_comment);
        uploadAllView.setOnClickListener(this);
        publishCommentView.setOnClickListener(this);
        startCommentBtn.setOnClickListener(this);
        teacherCommentImageView.setOnClickListener(this);

        listView.setAdapter(adapter);

        voiceContainer.setOnClickListener(this);

        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                loadData();
            }
        });

        // Students never see the start-comment entry; for other roles updateViews and
        // setCommentStatus decide its visibility.
        if (SignInUser.getInstance().isStudent()) {
            startCommentContainer.setVisibility(View.GONE);
        }

        // The loading state stays until the first loadData callback replaces it with content, no
        // data or an error.
        setupErrorView(BaseErrorView.ErrorType.Loading);

        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override public void onHeadBarClick(HeadBar.ClickType clickType) {
                switch (clickType) {
                    case Back:
                    // Back and Left both route to onBackPressed; every other click type is
                    // ignored.
                    case Left:
                        onBackPressed();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }

    /**
     * Fetches the lecture summary for lid with the session id. The observer's callbacks run on the
     * main thread through observableIO2Main. A response with null data, null exercises or zero
     * exercises shows the no-data state instead of updating the screen.
     */
    private void loadData() {
        APIFactory.Companion
                .getApiService(OldExerciseApiServiceV1.class)
                .getLectureSummary(SignInUser.getInstance().getSessionId(), lid)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<ClassAssignmentsData, JsonObject>() {
                    @Override
                    public void onSuccess(final ClassAssignmentsData data) {
                        super.onSuccess(data);
                        if (data != null && data.exercises != null && data.exercises.size() != 0) {
                            ClassAssignmentsActivity.this.data = data;
                            hideErrorView();

                            // Stored in GlobalData so that other screens of the homework module
                            // can read the same summary.
                            GlobalData.getInstance().setClassAssignmentsData(data);

                            updateViews(data);
                            return;
                        }
                        setupErrorView(BaseErrorView.ErrorType.NoData);
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable throwable, @NotNull String msg, int code) {
                        // When the base observer reports the failure as handled, a generic error
                        // view is shown; otherwise connectivity decides between the no-network and
                        // error views.
                        if (super.onFailure(throwable, msg, code)) {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                            return true;
                        } else {
                            if (!NetworkUtils.isConnected(ClassAssignmentsActivity.this)) {
                                setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                            } else {
                                setupErrorView(BaseErrorView.ErrorType.Error);
                            }
                            return false;
                        }
                    }
                });
    }

    /**
     * Pairs the items by position for two-column rows. Even indexes go left and odd indexes go
     * right, and a trailing odd item gets a null partner. For example, [a, b, c, d, e] becomes
     * [[a, b], [c, d], [e, null]], and an empty list gives an empty result.
     */
    public List<ClassAssignmentsData.AssignmentsData[]> dividerList(List<ClassAssignmentsData.AssignmentsData> list) {
        List<ClassAssignmentsData.AssignmentsData> lists = new ArrayList<>();
        List<ClassAssignmentsData.AssignmentsData> listr = new ArrayList<>();
        List<ClassAssignmentsData.AssignmentsData[]> listResult = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (i % 2 == 0) {
                lists.add(list.get(i));
            } else {
                listr.add(list.get(i));
            }
        }

        // lists always has the same size as listr or one more, so iterating lists covers every
        // item.
        for (int i = 0; i < lists.size(); i++) {
            if (i < listr.size()) {
                ClassAssignmentsData.AssignmentsData[] assignmentsData = new ClassAssignmentsData.AssignmentsData[2];
                assignmentsData[0] = lists.get(i);
                assignmentsData[1] = listr.get(i);
                listResult.add(assignmentsData);
            } else {
                ClassAssignmentsData.AssignmentsData[] assignmentsData = new ClassAssignmentsData.AssignmentsData[2];
                assignmentsData[0] = lists.get(i);
                assignmentsData[1] = null;
                listResult.add(assignmentsData);
            }

        }

        return listResult;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.classassignmentsactivity_start_comment) {
            // Opens the teacher comment screen with mode 1 for this lecture's user_lecture_id.
            ViewUtility.navigateToTeacherPublishComment(this, 1, data.user_lecture_id);

        } else if (id == R.id.classassignmentsactivity_publish_comment) {
            // Only the first tap sends a request; later taps do nothing until a publish callback
            // sets the flag back.
            if (isCanPublish) {
                isCanPublish = false;
                publishCorrect();
            }

        } else if (id == R.id.classassignmentsactivity_voice_container) {
            // Playback state is checked against the view's tag, which holds the local file path
            // set after a download.
            if (VoicePlayClickListener.getInstance().isPlaying(voicePlayingView.getTag())) {
                VoicePlayClickListener.getInstance().stopPlayVoice();
                voicePlayingView.setImageResource(R.drawable.exercise_icon_play3);
            } else {
                // An audio file that is already on disk is played without downloading it again;
                // otherwise the download service is started, and the DownloadEvent handler plays
                // the file when it arrives.
                if (FileUtil.isFileExists(localFilePath)) {
                    playVoice(localFilePath);
                } else {
                    if (TextUtils.isEmpty(audioUrl)) {
                        return;
                    }
                    //如果文件不存在，则先下载并播放
                    Intent downloadIntent = new Intent(this, MyDownloadService.class);
                    downloadIntent.putExtra("downUrl", audioUrl);
                    downloadIntent.putExtra("BUNDLE_KEY_SAVAPATH", FilePathManager.getAudioPath());
                    ServiceCompat.startService(this, downloadIntent);
                }
            }

        } else if (id == R.id.classassignmentsactivity_upload_all_answers) {
            // Without a connection only a toast is shown. Otherwise a confirmation dialog appears,
            // and its message depends on canSubmit.
            if (NetworkUtils.isConnected(this)) {
                showDialog(canSubmit);
            } else {
                ToastManager.getInstance().showToastCenter(this, "请检查网络连接", ToastManager.TOAST_TYPE.ATTENTION);
            }

        } else if (id == R.id.classassignmentsactivity_teacher_comment_image) {
            // Each level is checked because a lecture may have no comment or no comment image;
            // only a non-empty image URL opens the full-screen viewer.
            if (data != null) {
                if (data.exercise_comment != null) {
                    if (data.exercise_comment.comment_image != null) {
                        if (!TextUtils.isEmpty(data.exercise_comment.comment_image.url)) {
                            ImageBrowseActivity.navigatoToFullImageActivity(this, data.exercise_comment.comment_image.url);
                        }
                    }
                }
            }
        }
    }

    /**
     * Playback is exclusive: any playing voice is stopped first. The icon is then switched to the
     * voice_from_icon drawable, which is cast to AnimationDrawable and started. The icon goes back
     * to the static play image on a manual stop or on a matching VoicePlayCompletedEvent.
     */
    private void playVoice(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (VoicePlayClickListener.getInstance().isPlaying()) {
            VoicePlayClickListener.getInstance().stopPlayVoice();
        }
        VoicePlayClickListener.getInstance().playVoice(url);
        voicePlayingView.setImageResource(R.drawable.voice_from_icon);
        AnimationDrawable drawable = (AnimationDrawable) voicePlayingView.getDrawable();
        drawable.start();
    }

    private void showDialog(boolean can) {
        String message = can ? "确定提交练习?" : "有未上传练习题目，确定要提交?";
        // Only the OK choice triggers the submission; any other click type falls through the
        // switch and does nothing.
        DialogUtils.dialogMessage(this, message, "", "确定", "取消", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                switch (commonDialogClickType) {
                    case Ok:
                        submitExercise();
                        break;
                }
            }
        });
    }

    /**
     * Shows a blocking dialog and posts the lecture submission; both callbacks dismiss the dialog.
     * On success the summary is reloaded and a coin toast appears when the response grants coins.
     */
    private void submitExercise() {
        DialogManager.getInstance(this).showDialog(true, "练习提交中...");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_lecture_id", String.valueOf(data.user_lecture_id));
        params.put("sid", SignInUser.getInstance().getSessionId());
        // The submit type is 1 when user_lecture_status is 31 and 2 for every other status,
        // including 35, the other status that shows the upload button.
        int type = (data.user_lecture_status == 31) ? 1 : 2;
        params.put("type", String.valueOf(type));
        APIFactory.Companion
                .getApiService(OldExerciseApiServiceV1.class)
                .submitLectureExercise(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<QuestionResultData, JsonObject>() {
                    @Override
                    public void onSuccess(QuestionResultData responseData) {
                        super.onSuccess(responseData);
                        DialogManager.getInstance(ClassAssignmentsActivity.this).dismissDialog();
                        ToastManager.getInstance().showToastCenter(ClassAssignmentsActivity.this, "提交成功", ToastManager.TOAST_TYPE.DONE);
                        loadData();
                        showRewardToast(responseData);
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable throwable, @NotNull String msg, int code) {
                        DialogManager.getInstance(ClassAssignmentsActivity.this).dismissDialog();
                        if (super.onFailure(throwable, msg, code)) {
                            return true;
                        } else {
                            ToastManager.getInstance().showToastCenter(ClassAssignmentsActivity.this, "网络异常,请稍后再提交", ToastManager.TOAST_TYPE.ERROR);
                            return false;
                        }
                    }
                });
    }

    /**
     * Rebuilds the whole screen from a response that loadData has already checked to contain at
     * least one exercise. The list and submit state come first, then the teacher comment block,
     * then the button states that depend on status, role and type.
     */
    private void updateViews(ClassAssignmentsData data) {
        List<ClassAssignmentsData.AssignmentsData[]> list = dividerList(data.exercises);
        checkSubmitStatus(data.exercises);
        adapter.setType(type);
        eidList = new ArrayList<>();
        for (int i = 0; i < data.exercises.size(); i++) {
            eidList.add(data.exercises.get(i).exercise_id);
        }
        adapter.setEidList(eidList);
        adapter.setData(list);
        // The comment block appears only when both the comment and its teacher are present; the
        // tag view is shown in its place otherwise.
        if (data.exercise_comment != null && data.exercise_comment_teacher != null) {

            teacherCommentContainer.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.GONE);
            ImageRender.getInstance().setImage(teacherAvatarView, data.exercise_comment_teacher.user_icon == null ? null : data.exercise_comment_teacher.user_icon.url, AvatarUtils.getDefaultTeacherAvatar());

            // sex 0 selects community_page_boylable, 1 selects community_page_girllabel, and any
            // other value selects sex_unknow_icon.
            teacherGenderView.setImageResource(data.exercise_comment_teacher.sex == 0 ? R.drawable.community_page_boylable : data.exercise_comment_teacher.sex == 1 ? R.drawable.community_page_girllabel : R.drawable.sex_unknow_icon);
            if (!TextUtils.isEmpty(data.exercise_comment.comment_audio)) {
                audioUrl = data.exercise_comment.comment_audio;
                voiceContainer.setVisibility(View.VISIBLE);
            } else {
                voiceContainer.setVisibility(View.GONE);
            }
            // The duration text is set even when the voice container is hidden because there is no
            // audio.
            voiceLengthView.setText(DateTimeUtils.formatSeconds(data.exercise_comment.comment_audio_duration));
            teacherNameView.setText(data.exercise_comment_teacher.name);
            teacherCommentView.setText(data.exercise_comment.comment_text);
            if (data.exercise_comment.comment_image == null || TextUtils.isEmpty(data.exercise_comment.comment_image.url)) {
                teacherCommentImageContainer.setVisibility(View.GONE);
            } else {
                teacherCommentImageContainer.setVisibility(View.VISIBLE);
                ImageRender.getInstance().setImage(teacherCommentImageView, data.exercise_comment.comment_image.url, R.color.transparent);
                ViewGroup.LayoutParams layoutParams = teacherCommentImageView.getLayoutParams();
                int width = getWindowManager().getDefaultDisplay().getWidth();
                layoutParams.width = width;

                // A missing or non-positive dimension is replaced by 1×1, which avoids dividing by
                // zero below and makes the image square.
                if (data.exercise_comment.comment_image.height <= 0 || data.exercise_comment.comment_image.width <= 0) {
                    data.exercise_comment.comment_image.height = 1;
                    data.exercise_comment.comment_image.width = 1;
                }
                // Scales the height to keep the aspect ratio at full screen width, using integer
                // division. For example, a 400-wide, 300-tall image on a 1080-pixel screen gives
                // 300 * 1080 / 400 = 810.
                layoutParams.height = (data.exercise_comment.comment_image.height * width) / data.exercise_comment.comment_image.width;
                teacherCommentImageBgView.setLayoutParams(layoutParams);
            }
        } else {
            teacherCommentContainer.setVisibility(View.GONE);
            tagView.setVisibility(View.VISIBLE);
        }

        setSubmitStatus(data.user_lecture_status);
        tagView.setText(data.user_lecture_tip);
        // Only teachers and counselors with type 2 can get the start-comment entry, and
        // setCommentStatus decides it from the status; everyone else has it hidden.
        if (SignInUser.getInstance().isTeacher() || SignInUser.getInstance().isCounselor()) {
            if (type == 2) {
                setCommentStatus(data);
            } else {
                startCommentContainer.setVisibility(View.GONE);
            }
        } else {
            startCommentContainer.setVisibility(View.GONE);
        }
        // Runs after every successful load, so the coin toast repeats on each reload while
        // gain_coin stays positive.
        showRewardToast(data);
    }

    /**
     * Picks which action button a status code shows. In the type-2, non-student layout the upload
     * button is hidden and publishing is offered for 32, 33, 36 and 38. In the other layout
     * publishing is hidden and the upload button appears only for 31 and 35, matching GlobalData's
     * submit flag.
     */
    public void setSubmitStatus(int status) {
        if (type == 2 && !SignInUser.getInstance().isStudent()) {
            uploadAllView.setVisibility(View.GONE);
            switch (status) {
                case 30:
                case 31:
                case 34:
                case 35:
                case 37:
                    publishCommentView.setVisibility(View.GONE);
                    break;

                case 32:
                case 33:
                    publishCommentView.setVisibility(View.VISIBLE);
                    commentType = 1;
                    break;

                case 36:
                case 38:
                    publishCommentView.setVisibility(View.VISIBLE);
                    commentType = 2;
                    break;

                default:
                    publishCommentView.setVisibility(View.GONE);
                    break;
            }
        } else {
            publishCommentView.setVisibility(View.GONE);
            switch (status) {
                case 30:
                    uploadAllView.setVisibility(View.GONE);
                    GlobalData.getInstance().setSubmitWorkStatus(false);
                    break;

                case 31:
                    uploadAllView.setVisibility(View.VISIBLE);
                    GlobalData.getInstance().setSubmitWorkStatus(true);
                    break;

                case 32:
                case 33:
                case 34:
                case 36:
                case 37:
                case 38:
                    uploadAllView.setVisibility(View.GONE);
                    GlobalData.getInstance().setSubmitWorkStatus(false);
                    break;

                case 35:
                    uploadAllView.setVisibility(View.VISIBLE);
                    GlobalData.getInstance().setSubmitWorkStatus(true);
                    break;

                // An unlisted status hides the button but leaves GlobalData's submit flag
                // unchanged.
                default:
                    uploadAllView.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Only statuses 34 and 37 can show the start-comment entry, and only while no complete teacher
     * comment exists. An unlisted status leaves the current visibility as it is.
     */
    public void setCommentStatus(ClassAssignmentsData data) {
        switch (data.user_lecture_status) {
            case 30:
            case 31:
            case 32:
            case 33:
            case 35:
            case 36:
            case 38:
                startCommentContainer.setVisibility(View.GONE);
                break;

            case 34:
            case 37:
                if (data.exercise_comment == null || data.exercise_comment_teacher == null) {
                    startCommentContainer.setVisibility(View.VISIBLE);
                } else {
                    startCommentContainer.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the screen after returning from the comment,
        // image or exercise screens started here.
        loadData();
    }

    @Override
    protected void onStop() {
        // Playback is stopped whenever the activity leaves the screen, so no audio keeps playing
        // in the background.
        if (VoicePlayClickListener.getInstance().isPlaying()) {
            VoicePlayClickListener.getInstance().stopPlayVoice();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 下载语音返回
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadEvent downloadEvent) {
        if (downloadEvent == null || downloadEvent.getStatus() != 8) {
            return;
        }

        if (TextUtils.isEmpty(downloadEvent.getFilePath()) || TextUtils.isEmpty(downloadEvent.getEventKey()) || audioUrl == null) {
            return;
        }
        if (downloadEvent.getEventKey() == null || !downloadEvent.getEventKey().equals(audioUrl)) {
            return;
        } else {
            localFilePath = downloadEvent.getFilePath();
            Handler handler = ThreadManager.getInstance().getUIHandler();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // The tag is set so that the next voice tap's isPlaying check can recognise
                    // this file as playing.
                    voicePlayingView.setTag(localFilePath);
                    playVoice(localFilePath);
                }
            });
        }
    }

    /**
     * 语音播放完成回调
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(final VoicePlayCompletedEvent completedEvent) {
        if (completedEvent == null || completedEvent.getEventKey() == null) {
            return;
        }
        if (localFilePath != null && completedEvent.getEventKey().equals(localFilePath)) {
            if (voicePlayingView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) voicePlayingView.getDrawable()).stop();
            }
            voicePlayingView.setImageResource(R.drawable.exercise_icon_play3);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UpdateAssignmentEvent event) {
        if (event != null && uploadAllView != null) {
            if (uploadAllView.getVisibility() == View.VISIBLE) {
                uploadAllView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Publishes the teacher comments with the current commentType. Both callbacks dismiss the
     * dialog and set isCanPublish back. A null success body gets the generic failure toast, and a
     * non-null body reloads the summary.
     */
    private void publishCorrect() {
        DialogManager.getInstance(this).showDialog(true, getResources().getString(R.string.dialog_loading_info));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("user_lecture_id", String.valueOf(data.user_lecture_id));
        params.put("type", String.valueOf(commentType));
        APIFactory.Companion
                .getApiService(OldExerciseApiServiceV1.class)
                .publishLectureComment(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<Object, JsonObject>() {

                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        updatedViewsWhenPayFinished();
                        isCanPublish = true;
                        if (obj != null) {
                            loadData();
                        } else {
                            publishCorrectError();
                        }
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable throwable, @NotNull String msg, int code) {
                        updatedViewsWhenPayFinished();
                        isCanPublish = true;
                        if (super.onFailure(throwable, msg, code)) {
                            return true;
                        } else {
                            // Code 2 is reported as handled by toasting the lecture data's error
                            // info; any other unhandled code gets the generic publish failure
                            // toast.
                            if (code == ERROR_CODE) {
                                ToastManager.getInstance().showToastCenter(ClassAssignmentsActivity.this, data.getErrorInfo(), ToastManager.TOAST_TYPE.ERROR);
                                return true;
                            } else {
                                publishCorrectError();
                                return false;
                            }
                        }
                    }
                });
    }

    private void publishCorrectError() {
        ToastManager.getInstance().showToastCenter(ClassAssignmentsActivity.this, "提交失败,请稍后再试", ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * Dismisses the loading dialog and re-enables the publish button; both publishCorrect
     * callbacks call it first.
     */
    private void updatedViewsWhenPayFinished() {
        DialogManager.getInstance(this).dismissDialog();
        publishCommentView.setEnabled(true);
    }

    /**
     * Shown after a load: the right-answer count and coins gained, only when gain_coin is
     * positive.
     */
    private void showRewardToast(ClassAssignmentsData data) {
        if (data != null && data.gain_coin > 0) {
            ToastManager.getInstance().showSignToast(this, "答对" + data.right_count + "道练习题", "+" + String.valueOf(data.gain_coin) + "学币");
        }
    }

    /**
     * Shown after a submission: the coins are formatted through the get_coin string resource, only
     * when gain_coin is positive.
     */
    private void showRewardToast(QuestionResultData data) {
        if (data != null && data.gain_coin > 0) {
            ToastManager.getInstance().showSignToast(this, "提交成功", String.format(getString(R.string.get_coin), data.gain_coin));
        }
    }
}
