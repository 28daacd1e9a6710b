/*
 * Shows one lecture's study report and plays the teacher's audio comment. onCreate injects the
 * route extras and finishes the activity if there is no lecture id. It then binds views, registers
 * for EventBus, and calls loadNewReportData, which sends the session id and lecture id to the
 * report API. A successful response is stored in data and drawn by updateViews, and failures
 * switch the shared error view, whose refresh callback repeats the request. Tapping the voice row
 * plays a local file that already exists or starts a download service. A DownloadEvent matching
 * audioUrl then records localFilePath and plays it, and a VoicePlayCompletedEvent for that path
 * restores the play icon.
 */
package com.callaria.superclass.homework.studyreport;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.VoicePlayCompletedEvent;
import com.callaria.superclass.base.av.VoicePlayClickListener;
import com.callaria.superclass.base.compat.service.ServiceCompat;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.image.ImageBrowseActivity;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.download.MyDownloadService;
import com.callaria.superclass.homework.studyreport.adapter.StudyReportAdapter;
import com.callaria.superclass.homework.studyreport.api.StudyReportApiService;
import com.callaria.superclass.homework.studyreport.bean.StudyReportData;
import com.callaria.superclass.homework.studyreport.utils.StringUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.callaria.superclass.router.event.DownloadEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.utils.AvatarUtils;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CircleImageView;
import com.callaria.superclass.ui.widget.InScrollListView;
import com.callaria.superclass.ui.widget.ProgressWheel;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@Route(path = "/homework/StudyReportActivity")
public class StudyReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These keys must match the strings the injector reads, or the fields keep their defaults.
     */
    public static final String LECTURE_ID = "lecture_id";
    public static final String STUDENT_ID = "student_id";
    public static final String TYPE = "type";

    /**
     * Sent to the API as clazz_lesson_id and to statistics as clazz_lesson_number; onCreate
     * finishes the activity when it is null or empty.
     */
    @Autowired(name = LECTURE_ID)
    public String lectureId;

    /**
     * Read only when the page-view statistic is uploaded in initViews, where it is converted to a
     * string.
     */
    @Autowired(name = "course_type")
    public int courseType;

    /**
     * Package-private access is enough because the injector class sits in the same package and
     * assigns these fields directly.
     */
    @Autowired(name = STUDENT_ID)
    int studentId;
    @Autowired(name = TYPE)
    int type;

    public int courseId;

    private ScrollView scrollView;

    private HeadBar headBar;
    private JSONObject resultJsonObject;

    private TextView classTitleView;
    private TextView lectureTitleView;
    private TextView descriptionView;
    private TextView scoreView;
    private TextView lectureNumView;
    private ProgressWheel progressWheel;
    private TextView focusTextView;
    private ProgressBar focusProgressbar;
    private TextView correctRateView;
    private ProgressBar correctProgressbar;
    private TextView myScoreTextView;
    private ProgressBar myScoreProgressbar;
    private TextView averageTextView;
    private ProgressBar averageProgressbar;
    private StudyReportAdapter adapter;
    private InScrollListView listView;
    private View errorQuestionContainer;
    private CircleImageView teacherAvatarView;
    private TextView teacherNameView;
    private ImageView teacherGenderView;
    private TextView voiceLengthView;
    private View commentContainer;
    private ImageView commentImageView;
    /**
     * Receives the display-width-based size computed for the comment image in updateViews.
     */
    private ImageView commentImageViewBg;
    private TextView commentTextView;
    private View voicePlayContainer;
    private ImageView voicePlayingView;

    /**
     * Last successful report; set only in onSuccess and read by onClick to open the comment image,
     * so it is null until the first load succeeds.
     */
    public StudyReportData data;

    /**
     * Local path of the downloaded teacher audio; it is also the key matched by the completion
     * event and the tag stored on voicePlayingView.
     */
    private String localFilePath;
    /**
     * Remote URL of the teacher's audio comment from the report; used as the download URL and as
     * the key a DownloadEvent must match.
     */
    private String audioUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classassignment_studyreportactivity);
        // Injection must run before the lectureId check, otherwise the field would still hold its
        // default null and the screen would close.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init();
        // finish() only schedules the close; the rest of onCreate still runs in this call.
        if (TextUtils.isEmpty(lectureId)) {
            finish();
        }
        initViews();

        loadNewReportData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews, so download and playback events stop reaching
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * POSTING delivers on whichever thread posted the event, which is why the playback below is
     * re-posted to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadEvent event) {
        if (event != null) {
            // status 8: download finished
            if (event.getStatus() == 8) {
                if (!TextUtils.isEmpty(event.getFilePath()) && !TextUtils.isEmpty(event.getEventKey())) {
                    // Only the download of the current report's audio counts; events for other
                    // URLs, or events arriving while no audio URL is known, are ignored.
                    if (audioUrl != null && event.getEventKey() != null && event.getEventKey().equals(audioUrl)) {
                        localFilePath = event.getFilePath();
                        // Falls back to a main-looper Handler when the shared UI handler is
                        // missing, so the view update always runs on the main thread.
                        Handler uiHandler = ThreadManager.getInstance().getUIHandler();
                        if (uiHandler == null) {
                            uiHandler = new Handler(Looper.getMainLooper());
                        }
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Tagging the view with the local path lets onClick ask the player
                                // whether this exact file is the one playing.
                                voicePlayingView.setTag(localFilePath);
                                playVoice(localFilePath);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // The player is a shared singleton, so leaving the foreground stops whatever it is
        // currently playing.
        if (VoicePlayClickListener.getInstance().isPlaying()) {
            VoicePlayClickListener.getInstance().stopPlayVoice();
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VoicePlayCompletedEvent event) {
        // Completion is matched by local file path, the same value passed to playVoice, so other
        // clips finishing leave this icon alone; the running animation is stopped before the
        // static play icon replaces it.
        if (event != null && event.getEventKey() != null && localFilePath != null && event.getEventKey().equals(localFilePath)) {
            if (voicePlayingView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) voicePlayingView.getDrawable()).stop();
            }
            voicePlayingView.setImageResource(R.drawable.exercise_icon_play3);
        }
    }

    /**
     * The EventBus registration made here is undone in onDestroy.
     */
    private void initViews() {
        EventBus.getDefault().register(this);
        headBar = findViewById(R.id.studyreportactivity_headbar);
        // The error view is placed inside the content container, with its height converted from a
        // dp value held in an integer resource.
        setupErrorView((ViewGroup) findViewById(R.id.studyreportactivity_content),
            DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                loadNewReportData();
            }
        });
        classTitleView = findViewById(R.id.studyreportactivity_class_title);
        lectureTitleView = findViewById(R.id.studyreportactivity_lecture_title);
        descriptionView = findViewById(R.id.studyreportactivity_des);
        scoreView = findViewById(R.id.studyreportactivity_score);
        lectureNumView = findViewById(R.id.studyreportactivity_lecture_number);
        progressWheel = findViewById(R.id.studyreportactivity_progresswheel);
        focusTextView = findViewById(R.id.studyreportactivity_focus_text);
        focusProgressbar = findViewById(R.id.studyreportactivity_focus_progressbar);
        correctRateView = findViewById(R.id.studyreportactivity_correct_text);
        correctProgressbar = findViewById(R.id.studyreportactivity_correct_progressbar);
        myScoreTextView = findViewById(R.id.studyreportactivity_my_score_text);
        myScoreProgressbar = findViewById(R.id.studyreportactivity_my_score_progressbar);
        averageTextView = findViewById(R.id.studyreportactivity_average_score_text);
        averageProgressbar = findViewById(R.id.studyreportactivity_average_score_progressbar);
        adapter = new StudyReportAdapter(this);
        listView = findViewById(R.id.studyreportactivity_listview);
        listView.setAdapter(adapter);
        errorQuestionContainer = findViewById(R.id.studyreportactivity_wrong_question_container);
        teacherAvatarView = findViewById(R.id.studyreportactivity_teacher_avatar);
        teacherNameView = findViewById(R.id.studyreportactivity_teacher_name);
        teacherGenderView = findViewById(R.id.studyreportactivity_teacher_gender);
        voicePlayContainer = findViewById(R.id.studyreportactivity_voice_container);
        voicePlayingView = findViewById(R.id.studyreportactivity_voice_play_view);
        voiceLengthView = findViewById(R.id.studyreportactivity_teacher_voice_length);
        commentContainer = findViewById(R.id.studyreportactivity_teacher_comment_container);
        commentTextView = findViewById(R.id.studyreportactivity_teacher_comment);
        commentImageView = findViewById(R.id.studyreportactivity_teacher_comment_image);

        commentImageViewBg = findViewById(R.id.studyreportactivity_teacher_comment_image_bg);

        commentImageView.setOnClickListener(this);
        voicePlayContainer.setOnClickListener(this);
        scrollView = findViewById(R.id.studyreportactivity_scrollview);
        scrollView.smoothScrollTo(0, 20);
        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.ClickType clickType) {
                // Back and Left both go through onBackPressed; other click types are ignored.
                switch (clickType) {
                    case Back:
                    case Left:
                        onBackPressed();
                        break;
                }
            }
        });

        // Records a page-view event, then uploads the same event with the lecture id and the
        // course type as string fields.
        HubbleStatisticsUtils.onEvent(this, "5841195236747264");
        UploadHubbleStatistical.getInstance()
                .put("clazz_lesson_number", lectureId)
                .put("course_type", String.valueOf(courseType))
                .commit(this, "5841195236747264");
    }

    /**
     * An empty path does nothing. Otherwise any current clip is stopped so that only one plays,
     * and the icon switches to voice_from_icon and its frames start, a cast that requires that
     * drawable to be an AnimationDrawable.
     */
    private void playVoice(String voicePath) {
        if (TextUtils.isEmpty(voicePath)) {
            return;
        }
        if (VoicePlayClickListener.getInstance().isPlaying()) {
            VoicePlayClickListener.getInstance().stopPlayVoice();
        }
        VoicePlayClickListener.getInstance().playVoice(voicePath);
        voicePlayingView.setImageResource(R.drawable.voice_from_icon);
        ((AnimationDrawable) voicePlayingView.getDrawable()).start();
    }

    /**
     * Fills every section from one report; it runs from onSuccess, which is where views are
     * touched after loading.
     */
    private void updateViews(StudyReportData data) {
        // A sex of 0 picks the boy label, 1 the girl label, and any other value the unknown icon.
        teacherGenderView.setImageResource(data.sex == 0 ? R.drawable.community_page_boylable :
            data.sex == 1 ? R.drawable.community_page_girllabel : R.drawable.sex_unknow_icon);
        classTitleView.setText(data.classes_name);
        lectureTitleView.setText(data.lesson + ":  " + data.course_title);
        descriptionView.setText("上课时间:  " + data.class_time);
        scoreView.setText(String.valueOf(data.score));
        // The string from StringUtils.getForwardKey(class_progress) is parsed as a percentage and
        // scaled to degrees in integer math: 25 gives 25 * 360 / 100 = 90, and 33 gives 11880 /
        // 100 = 118.
        progressWheel.setProgress(Integer.parseInt(StringUtils.getForwardKey(data.class_progress)) * 360 / 100);
        lectureNumView.setText(String.valueOf(StringUtils.getForwardKey(data.lesson_progress)));

        // With no in-class test, the bar is zeroed and a placeholder shown. Otherwise the text
        // shows the raw interact_correct_rate with a percent sign while the bar uses the parsed
        // getForwardKey value. If that value is empty, both views are left unchanged.
        if (data.isNoClassingTest()) {
            correctProgressbar.setProgress(0);
            correctRateView.setText(getString(R.string.str_no_collocate));
        } else {
            if (!TextUtils.isEmpty(StringUtils.getForwardKey(data.interact_correct_rate))) {
                correctRateView.setText(data.interact_correct_rate + "%");
                correctProgressbar.setProgress((Integer.parseInt(StringUtils.getForwardKey(data.interact_correct_rate))));
            }
        }

        // Score and average feed the bars directly as progress values, so they are read against
        // each bar's maximum from the layout.
        myScoreTextView.setText(data.score + "分");
        myScoreProgressbar.setProgress(data.score);
        averageTextView.setText(data.average_score + "分");
        averageProgressbar.setProgress(data.average_score);
        // Null and empty lists both hide the wrong-question section; otherwise items are paired
        // into two-column rows before reaching the adapter.
        if (data.wrong_questions == null || data.wrong_questions.size() == 0) {
            listView.setVisibility(View.GONE);
            errorQuestionContainer.setVisibility(View.GONE);
        } else {
            errorQuestionContainer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            List<StudyReportData.WrongData[]> temp = dividerList(data.wrong_questions);
            adapter.setData(temp);
        }
        // A missing portrait object yields a null URL, and the default teacher avatar is passed as
        // the fallback image.
        ImageRender.getInstance().setImage(teacherAvatarView, data.tutor_portrait == null ? null : data.tutor_portrait.url, AvatarUtils.getDefaultTeacherAvatar());
        teacherNameView.setText(data.tutor_name);
        if (data.comment == null) {
            commentContainer.setVisibility(View.GONE);
        } else {
            commentContainer.setVisibility(View.VISIBLE);
            // The audio row appears only for a non-empty audio URL, which is then kept in audioUrl
            // for downloads; the duration string is parsed as an int and formatted by
            // DateTimeUtils.formatSeconds.
            if (!TextUtils.isEmpty(data.comment.comment_audio)) {
                voicePlayContainer.setVisibility(View.VISIBLE);
                audioUrl = data.comment.comment_audio;
                voiceLengthView.setText(DateTimeUtils.formatSeconds(Integer.parseInt(data.comment.comment_audio_duration)));
            } else {
                voicePlayContainer.setVisibility(View.GONE);
            }
            commentTextView.setText(data.comment.comment_text);

            // With no image URL the method returns here; the comment text is already set, so only
            // the image display and sizing are skipped.
            if (data.comment.comment_image == null || TextUtils.isEmpty(data.comment.comment_image.url)) {
                commentImageView.setVisibility(View.GONE);
                return;
            }

            commentImageView.setVisibility(View.VISIBLE);
            ImageRender.getInstance().setImage(commentImageView, data.comment.comment_image.url, R.color.transparent);
            // The params object belongs to commentImageView and is changed in place, then the same
            // object is also handed to the background view.
            ViewGroup.LayoutParams layoutParams = commentImageView.getLayoutParams();
            int w = getWindowManager().getDefaultDisplay().getWidth();
            layoutParams.width = w;
            // guard against a zero or negative size before computing the aspect ratio
            if (data.comment.comment_image.height <= 0 || data.comment.comment_image.width <= 0) {
                data.comment.comment_image.width = 1;
                data.comment.comment_image.height = 1;
            }
            // Height is width times the image's height over its width in integer math: a display
            // 1080 pixels wide and a 600x400 image give 1080 * 400 / 600 = 720. A non-positive
            // size was forced to 1x1 above, which yields a square.
            layoutParams.height = w * data.comment.comment_image.height / data.comment.comment_image.width;
            commentImageViewBg.setLayoutParams(layoutParams);
        }
    }

    /**
     * Each call first shows the loading state with the empty-task image and text, then requests
     * the report with the signed-in session id and lectureId; results arrive through the
     * FlatResultObserver callbacks below.
     */
    public void loadNewReportData() {
        setupErrorView(BaseErrorView.ErrorType.Loading, R.drawable.no_search, R.string.str_study_task_empty);
        Map<String, Object> map = new HashMap<>();
        map.put("sid", SignInUser.getInstance().getSessionId());
        map.put("clazz_lesson_id", lectureId);
        APIFactory.Companion.getApiService(StudyReportApiService.class).getNewStudyReport(map).compose(TransformHelper.observableIO2Main(StudyReportActivity.this)).subscribe(new FlatResultObserver<StudyReportData, JsonObject>() {
            @Override
            public void onSuccess(StudyReportData studyReportData) {
                super.onSuccess(studyReportData);
                // A null body counts as no data rather than an error; a non-null body is stored
                // before the views are drawn, so onClick works from the report on screen.
                if (studyReportData == null) {
                    setupErrorView(BaseErrorView.ErrorType.NoData);
                } else {
                    hideErrorView();
                    StudyReportActivity.this.data = studyReportData;
                    updateViews(studyReportData);
                }
            }

            @Override
            public boolean onFailure(@NotNull Throwable throwable, @NotNull String msg, int code) {
                // When the superclass has handled the failure, the error view is shown and true is
                // returned. Otherwise an ApiException shows the generic error, and other failures
                // show the network view when there is no connection or the generic error when
                // there is. Every case not handled by the superclass returns false.
                if (super.onFailure(throwable, msg, code)) {
                    setupErrorView(BaseErrorView.ErrorType.Error);
                    return true;
                } else if (throwable instanceof ApiException) {
                    setupErrorView(BaseErrorView.ErrorType.Error);
                } else if (!NetworkUtils.isConnected(StudyReportActivity.this)) {
                    setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                } else {
                    setupErrorView(BaseErrorView.ErrorType.Error);
                }
                return false;
            }
        });
    }

    /**
     * Splits the list into rows of two by position: even indexes fill the left column, odd indexes
     * the right, and row i pairs the i-th entry of each. For five items A to E the rows are [A,B],
     * [C,D] and [E,null]; an empty list gives no rows. The list must not be null, which
     * updateViews checks before calling.
     */
    public List<StudyReportData.WrongData[]> dividerList(List<StudyReportData.WrongData> list) {
        List<StudyReportData.WrongData> leftList = new ArrayList<StudyReportData.WrongData>();
        List<StudyReportData.WrongData> rightList = new ArrayList<StudyReportData.WrongData>();
        List<StudyReportData.WrongData[]> result = new ArrayList<StudyReportData.WrongData[]>();
        for (int i = 0; i < list.size(); i++) {
            if (i % 2 == 0) {
                leftList.add(list.get(i));
            } else {
                rightList.add(list.get(i));
            }
        }
        // The left list holds the same number of items as the right or one more, so looping over
        // it covers every item and only the last row can carry null.
        for (int i = 0; i < leftList.size(); i++) {
            if (i < rightList.size()) {
                StudyReportData.WrongData[] wrongData = {leftList.get(i), rightList.get(i)};
                result.add(wrongData);
            } else {
                StudyReportData.WrongData[] wrongData = {leftList.get(i), null};
                result.add(wrongData);
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // A voice click toggles playback. A clip that is playing stops and the static icon
        // returns. Otherwise an existing local file plays at once, or the download service starts
        // and playback waits for the matching DownloadEvent.
        int id = v.getId();
        if (id == R.id.studyreportactivity_voice_container) {
            // Compares against the tag set in the DownloadEvent handler, that is, the local path
            // of this report's audio.
            if (VoicePlayClickListener.getInstance().isPlaying(voicePlayingView.getTag())) {
                VoicePlayClickListener.getInstance().stopPlayVoice();
                voicePlayingView.setImageResource(R.drawable.exercise_icon_play3);
                return;
            }
            if (FileUtil.isFileExists(localFilePath)) {
                playVoice(localFilePath);
            } else {
                // The download service receives the URL and the audio directory; onEvent then
                // accepts only a DownloadEvent whose key equals audioUrl.
                final String downloadUrl = audioUrl;
                if (TextUtils.isEmpty(downloadUrl)) {
                    return;
                } else {
                    Intent intent = new Intent(StudyReportActivity.this, MyDownloadService.class);
                    intent.putExtra("downUrl", downloadUrl);
                    intent.putExtra("BUNDLE_KEY_SAVAPATH", FilePathManager.getAudioPath());
                    ServiceCompat.startService(StudyReportActivity.this, intent);
                }
            }
        } else if (id == R.id.studyreportactivity_teacher_comment_image) {
            // Each link down to a non-empty URL is checked, because data stays null until a report
            // loads and both the comment and its image are optional.
            if (data != null && data.comment != null && data.comment.comment_image != null && !TextUtils.isEmpty(data.comment.comment_image.url)) {
                ImageBrowseActivity.navigatoToFullImageActivity(this, data.comment.comment_image.url);
            }
        }
    }

}
