/*
 * Runs a timed voice-evaluation dialog: it loads a question's text through a view model, counts
 * down three seconds, records the student's voice over a websocket evaluation session and then
 * shows the returned score, stars, coins and praise. The flow runs from onCreateView, which calls
 * open to request the detail, to the itemContent observer, which starts the countdown, the
 * permission request and the socket connect. startVoiceEvaluate then installs the callback that
 * routes results to onStreamResult or onConnectError. A success result builds a result request for
 * either the teamwork endpoint or the view model. Each outcome ends in a close countdown that
 * dismisses the dialog.
 */
package com.callaria.superclass.voiceevaluation2;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.base.av.audio.AudioPlayer;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.evaluate.EvaluateConfig;
import com.callaria.superclass.evaluate.EvaluateManager;
import com.callaria.superclass.evaluate.IEvaluateCallback;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.utils.QuizCardHelperKt;
import com.callaria.superclass.live.view.BarGraphRenderer;
import com.callaria.superclass.livegroup.LivePkGainCoinEvent;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceEvaluationV2Fragment extends BaseLiveFlavourDialogFragment {

    public static final String TAG = "VoiceEvaluationV2Fragment";
    /**
     * Business code in the parsed stream data that marks a message carrying the recorded audio URL
     * instead of a score; onStreamResult handles it before the success check and then returns.
     */
    private static final int VOICE_FILE_URL = 91;
    /**
     * 业务code:成功
     */
    private static final int SUCCESS_BUSINESS_CODE = 90;
    /**
     * 业务code:业务失败流程结束(没有login)
     */
    private static final int NOTLOGIN_BUSINESS_CODE = 31;
    /**
     * 业务code:业务失败流程结束(已经批改完)
     */
    private static final int ISFINISHED_BUSINESS_CODE = 32;
    /**
     * One of the three result codes, with NOTLOGIN and ISFINISHED, for which onResult shows no
     * error and does nothing further.
     */
    private static final int FAIL_END_BUSINESS_CODE = 70;

    /**
     * Static, so one manager is shared by every instance of this fragment; it is recycled before
     * each new request and recycled and cleared in onDestroy.
     */
    private static RuntimePermissionManager mPermissionManager;

    /**
     * Player for the recorded answer audio; created lazily on the first tap of the play button and
     * released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    private AudioPlayer mAudioPlayer;

    private TextView tvCountdownBeforeStart;

    private TextView tvVoiceDetailTitle;

    private TextView tvVoiceDetailTimeAndAuther;

    private TextView tvVoiceDetailContent;

    /**
     * Set by createEvaluationConfig and reused by connectSuccess to start the evaluation, so a
     * connect must have been started through createEvaluationConfig before any connect success
     * arrives.
     */
    private EvaluateConfig mConfig;

    private VoiceEvaluationV2ViewModel mVoiceEvaluationV2ViewModel;

    private LinearLayout llVoiceDetailContainer;
    /**
     * loading view
     */
    private VoiceEvaluationV2LoadingView loadingView;
    /**
     * 评测提示
     */
    private TextView tvVoiceTips;
    /**
     * 评测错误提示
     */
    private TextView tvVoiceErrorTips;
    private DefaultErrorView errorView;
    private EvaluateManager mEvaluateManager;
    private VoiceEvaluationV2ScoreView voiceScoreView;
    private SVGAImageView ivPlayAudio;
    private VisualizerView visualizerView;
    private ViewGroup visualizerViewContainer;
    private ViewGroup llVoicePermissionContainer;
    private VoiceEvaluationV2CloseView voiceColseCountdownView;
    private CountDownTimer mCountDownTimer;
    private View loadingViewContainer;
    /**
     * Only ever set to true here, so startLoading shows the loading container at most once per
     * fragment instance; stopLoading hides it without resetting this flag.
     */
    private boolean loadingStarted;
    /**
     * Set once a score message arrives; after that onConnectError returns early, so late socket
     * errors cannot replace the score screen with the error tips.
     */
    private boolean isStreamResultSuccess;
    /**
     * Set only by the permission grant callback; activelySubmit uses it to choose between
     * submitting the recording and closing the dialog.
     */
    private boolean mHavePermisson;
    /**
     * Makes the container-load report fire only on the first onResume of this instance.
     */
    private boolean reportedContainerLoadSuccess;
    /**
     * Holds the most recent result request built in onStreamResult; a new holder replaces it on
     * each success message.
     */
    private VoiceEvaluationV2ResultRequestHolder mVoiceResultHolder;

    /**
     * Installs a bar renderer on the visualizer that draws rounded bars 8 dp thick with 6 dp
     * between them; the renderer's speaking callback switches the tip text between the speaking
     * and the low-volume message.
     */
    private void buildVoiceAnimator() {
        Paint paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DisplayUtils.dip2px(8));
        paint.setColor(Color.parseColor("#00A5FF"));

        int spacing = DisplayUtils.dip2px(6);
        BarGraphRenderer barGraphRenderer = new BarGraphRenderer(paint, 20, spacing, 1,
                isSpeaking -> {
                    if (isSpeaking) {
                        tvVoiceTips.setText(R.string.voice_evaluation_speaking_tips);
                    } else {
                        tvVoiceTips.setText(R.string.voice_evaluation_low_volume_tips);
                    }
                });
        if (visualizerView != null) {
            visualizerView.addRenderer(barGraphRenderer);
        }
    }

    /**
     * Returns false when the fragment is detached, so connectSuccess then shows the permission
     * prompt instead of starting evaluation.
     */
    private boolean checkVoicePermission() {
        if (getActivity() == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Logs how many times the evaluator connected and whether the last connect succeeded, then
     * dismisses with state loss allowed so the call is accepted even after the host has saved its
     * state.
     */
    private void closeFragment() {
        LiveLog.record("VoiceQuiz", "语音评测：语音评测页面关闭");
        if (mEvaluateManager != null) {
            LiveLog.record("VoiceQuiz", "语音评测：连接次数=" + mEvaluateManager.getConnectTimes() +
                    ", 最后连接成功=" + mEvaluateManager.isConnect());
        }
        dismissAllowingStateLoss();
    }

    /**
     * Called by the socket's connect-success callback and directly by startVoiceEvaluate when
     * already connected. With microphone permission it starts evaluation with mConfig and shows
     * the visualizer; without it, it shows the permission container, whose click requests
     * permission again.
     */
    private void connectSuccess() {
        LiveReportHelper.reportVoiceSocketConnectSuccess(getContext(), mLiveFlavourHolder);
        if (checkVoicePermission()) {
            mEvaluateManager.startVoiceEvaluate(mConfig);
            visualizerViewContainer.setVisibility(View.VISIBLE);
            llVoicePermissionContainer.setVisibility(View.GONE);
            tvVoiceTips.setText(R.string.voice_evaluation_speaking_tips);

        } else {
            llVoicePermissionContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the config from the current question text, the holder's user and room numbers and the
     * voiceItemId in the holder's JSON data. It stores the config in mConfig as well as returning
     * it, because connectSuccess later reads the field.
     */
    private EvaluateConfig createEvaluationConfig() {
        mConfig = new EvaluateConfig();
        mConfig.setEvaluateText(mVoiceEvaluationV2ViewModel.itemContent.getValue());
        mConfig.setUserNumber(mLiveFlavourHolder.getUserNumber());
        mConfig.setRoomNumber(mLiveFlavourHolder.getBigRoomNum());
        mConfig.setSubRoomNumber(mLiveFlavourHolder.getSubRoomNum());
        mConfig.setVoiceItemId(getVoiceItemId(mLiveFlavourHolder.getData()));
        // Playback rooms send "2" and live rooms send "1"; onStreamResult uses the same split as 2
        // or 1 for the result request's live status.
        mConfig.setPlayBack(isPlayback() ? "2" : "1");
        mConfig.setEvaluateUrl(Env.getWebSocketUrl() + "websocket/realTime/markVoiceQuestion");
        mConfig.setQuestionSource("1");
        mConfig.setUserRole("student");
        mConfig.setRecordFile(getRecordFile());
        return mConfig;
    }

    /**
     * Fixed file name in app-private storage, so each evaluation writes the recording to the same
     * path.
     */
    private File getRecordFile() {
        return new File(Env.getApplicationContext().getFilesDir(), "voiceEvalRecord.mp3");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_flavour_voice_v2_fragment;
    }


    /**
     * Path for live teamwork classes: sends the result request to the teamwork endpoint on the
     * IO-to-main transform, passes the score data to the flavour service, then hides loading and
     * starts the close countdown. A null response is only logged.
     */
    private void getTeamWorkVoiceEvaluationResult(Context context,
                                                  VoiceEvaluationV2ResultRequestHolder holder,
                                                  LiveFlavourHolder liveHolder) {
        LiveAPIFactory.getInstance()
                .getApiService()
                .loadTeamWorkVoiceEvaluationResult(holder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<TeamWorkVoiceEvaluationV2ResultData>() {
                    @Override
                    public void onSuccess(TeamWorkVoiceEvaluationV2ResultData resultData) {
                        super.onSuccess(resultData);
                        if (resultData == null) {
                            LiveLog.record("VoiceQuiz", "语音评测: 大班小组课获取答题结果，结果为空");
                            return;
                        }
                        LiveReportHelper.reportVoiceGetResult(getContext(), mLiveFlavourHolder);
                        LiveLog.record("VoiceQuiz",
                                "语音评测: 大班小组课获取答题结果，"
                                        + " star=" + resultData.getStar()
                                        + ", count=" + resultData.getStarCount());
                        //语音评测类题目, 取答题耗时逻辑, 固定取做题时长
                        mLiveFlavourService.notifyTeamWorkAnswerResults(holder.getmDuration() * 1000L,
                                resultData.getmAnswerSubmitClazzGroup(),
                                true,
                                0,
                                resultData.getSign(),
                                liveHolder.getCurClassType(),
                                null, QuizCardHelperKt.touchSupplementAnswerFlag(mLiveFlavourHolder));
                        stopLoading();
                        // 开启关闭倒计时
                        voiceColseCountdownView.startCountdown();
                    }
                });
    }

    /**
     * Reads voiceItemId from the holder's JSON string. A missing key yields an empty string
     * through optString, and malformed JSON is logged and also yields an empty string, so callers
     * always receive a non-null id.
     */
    public static String getVoiceItemId(String liveHolderData) {
        try {
            JSONObject dataObject = new JSONObject(liveHolderData);
            return dataObject.optString("voiceItemId");
        } catch (JSONException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return "";
    }

    /**
     * Shrinks both scales from 1 to 0 over 200 ms and marks the view INVISIBLE when the animation
     * ends. The permission grant callback tests for that INVISIBLE state to decide whether the
     * countdown has already finished.
     */
    private void hideView(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(200);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Decodes the play-button animation from assets and leaves it paused on its drawable;
     * playAudio starts and pauses it in step with the audio. A failure to open the asset is only
     * logged.
     */
    private void initSvgaPlayAudio(SVGAImageView svgaPlayAudio) {
        try {
            SVGAParser parser = new SVGAParser(getContext());
            parser.decodeFromInputStream(getContext().getAssets().open("voice_play_audio.svga"),
                    "voice_play_audio.svga",
                    new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            svgaPlayAudio.setClearsAfterStop(false);
                            svgaPlayAudio.setLoops(0); // 无限循环
                            svgaPlayAudio.setFillMode(SVGAImageView.FillMode.Forward); // 保持在最后一帧
                            svgaPlayAudio.setImageDrawable(drawable);
                            svgaPlayAudio.pauseAnimation(); // 默认暂停动画
                        }

                        @Override
                        public void onError() {
                        }
                    }, true);
        } catch (IOException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
    }

    /**
     * Binds every view this class uses and wires the close countdown to closeFragment, the
     * permission container to a new permission request, and the play button to playAudio.
     */
    private void initView(View view) {
        tvCountdownBeforeStart = view.findViewById(R.id.tv_countdown_before_start);
        voiceColseCountdownView = view.findViewById(R.id.voice_close_countdown);
        voiceColseCountdownView.setCloseListener(() -> {
            closeFragment();
        });
        voiceColseCountdownView.setIsPlayback(isPlayback());
        tvVoiceDetailTitle = view.findViewById(R.id.voice_detail_title);

        tvVoiceDetailTimeAndAuther = view.findViewById(R.id.voice_detail_time_and_auther);

        tvVoiceDetailContent = view.findViewById(R.id.voice_detail_content);

        llVoiceDetailContainer = view.findViewById(R.id.voice_detail_container);

        voiceScoreView = view.findViewById(R.id.voice_score_view);

        tvVoiceTips = view.findViewById(R.id.tv_voice_tips);

        tvVoiceErrorTips = view.findViewById(R.id.tv_error_tips);

        loadingViewContainer = view.findViewById(R.id.voice_loading_container);

        loadingView = loadingViewContainer.findViewById(R.id.voice_loading_view);

        ivPlayAudio = view.findViewById(R.id.iv_play_audio);

        visualizerView = view.findViewById(R.id.visualizer_view);

        visualizerViewContainer = view.findViewById(R.id.visualizer_view_container);

        llVoicePermissionContainer = view.findViewById(R.id.ll_voice_permission_container);
        errorView = view.findViewById(R.id.voice_view_error);
        llVoicePermissionContainer.setOnClickListener(v -> startPermissionRequest());

        ivPlayAudio.setOnClickListener(v -> playAudio());

        // The close countdown view and the loading view observe the fragment lifecycle, so they
        // receive its lifecycle events without explicit calls from this class.
        getLifecycle().addObserver(voiceColseCountdownView);
        getLifecycle().addObserver(loadingView);
        // 隐藏父类title bar
        hideTitleBar();
        buildVoiceAnimator();
    }

    /**
     * Shows the error tips and starts the close countdown unless a score has already arrived.
     * Calling startLoading and then stopLoading leaves the container hidden but sets
     * loadingStarted, so any later startLoading call does nothing.
     */
    private void onConnectError() {
        if (isStreamResultSuccess) {
            return;
        }
        startLoading();
        visualizerViewContainer.setVisibility(View.GONE);
        stopLoading();

        tvVoiceErrorTips.setVisibility(View.VISIBLE);
        voiceColseCountdownView.startCountdown();
    }

    /**
     * Runs when the praise text arrives: hides loading, the error tips and the visualizer, then
     * starts the close countdown.
     */
    private void onGetVoiceResult() {
        stopLoading();
        tvVoiceErrorTips.setVisibility(View.GONE);
        visualizerViewContainer.setVisibility(View.GONE);
        voiceColseCountdownView.startCountdown();
    }

    /**
     * Runs on every emission of resultErrorViewVisible, whatever its value: hides loading, shows
     * the error tips and starts the close countdown.
     */
    private void onResultError() {
        stopLoading();
        tvVoiceErrorTips.setVisibility(View.VISIBLE);
        voiceColseCountdownView.startCountdown();
    }

    /**
     * Handles a message whose top-level code was 0. The score payload sits as a string under
     * "data" and is parsed a second time with Gson into stream data. A message with only the audio
     * URL stores the URL and returns; codes other than success are logged and ignored. A success
     * message flags the score, shows loading, requests the colour ranges, builds the result
     * request and stops the evaluator.
     */
    private void onStreamResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String data = jsonObject.optString("data");
            VoiceEvalutionV2StreamData streamData = new Gson().fromJson(data, VoiceEvalutionV2StreamData.class);
            // A null result from Gson, for example when "data" is absent and optString returns an
            // empty string, ends processing without any UI change.
            if (streamData == null) {
                return;
            }
            int businessCode = streamData.getBusinessCode();
            if (businessCode == VOICE_FILE_URL) {
                String voiceFileUrl = streamData.getVoiceFileUrl();
                if (!TextUtils.isEmpty(voiceFileUrl)) {
                    // Setting voiceUrl triggers the observer in onActivityCreated, which shows the
                    // play button and loads its animation.
                    mVoiceEvaluationV2ViewModel.voiceUrl.setValue(voiceFileUrl);
                    LiveLog.record("VoiceQuiz", "语音评测: onStreamResult: 更新voiceFileUrl=" + voiceFileUrl);
                } else {
                    LiveLog.record("VoiceQuiz", "语音评测 voiceFileUrl is empty");
                }
                return;
            }

            if (businessCode != SUCCESS_BUSINESS_CODE) {
                LiveLog.record("VoiceQuiz", "语音评测 失败code = " + businessCode);
                return;
            }
            isStreamResultSuccess = true;
            LiveLog.record("VoiceQuiz", "语音评测 获取到AI分数 分数：" + streamData.getOverall());
            LiveReportHelper.reportVoiceV2Result(getContext(), mLiveFlavourHolder, streamData.getOverall());
            LiveReportHelper.reportVoiceGetAIResult(getContext(), mLiveFlavourHolder);
            tvVoiceErrorTips.setVisibility(View.GONE);
            startLoading();
            visualizerViewContainer.setVisibility(View.GONE);

            // The view model derives the character ranges from the stream data; its rangeInfoList
            // observer then colours the question text.
            mVoiceEvaluationV2ViewModel.getRangeInfoList(streamData);

            mVoiceResultHolder = new VoiceEvaluationV2ResultRequestHolder();
            mVoiceResultHolder.setSubRoomNumber(mLiveFlavourHolder.getSubRoomNum());
            mVoiceResultHolder.setLiveStatus(isPlayback() ? 2 : 1);
            mVoiceResultHolder.setUserRole("student");
            mVoiceResultHolder.setUserNumber(mLiveFlavourHolder.getUserNumber());
            mVoiceResultHolder.setSubject(String.valueOf(mVoiceEvaluationV2ViewModel.subject.getValue()));
            mVoiceResultHolder.setVoiceItemId(getVoiceItemId(mLiveFlavourHolder.getData()));
            mVoiceResultHolder.setRoomNumber(mLiveFlavourHolder.getBigRoomNum());
            mVoiceResultHolder.setScore(streamData.getOverall());
            mVoiceResultHolder.setSessionId(mLiveFlavourHolder.getSessionId());
            mVoiceResultHolder.setClazzLessonNumber(mLiveFlavourHolder.getLessonId());
            mVoiceResultHolder.setCurClassType(mLiveFlavourHolder.getCurClassType());
            //拿答题时长
            mVoiceResultHolder.setDuration((System.currentTimeMillis() - mVoiceEvaluationV2ViewModel.mStartTime) / 1000);
            // 大班小组课
            if (mLiveFlavourHolder.isTeamwork() && mLiveFlavourHolder.isLive()) {
                LiveLog.record("VoiceQuiz", "语音评测: onStreamResult: 大班小组课，调用接口获取答题结果");
                //直接请求结果接口拿分数
                getTeamWorkVoiceEvaluationResult(getContext(), mVoiceResultHolder, mLiveFlavourHolder);
                // Both branches stop the evaluator once the score has been taken, so no further
                // recording data is sent for this question.
                mEvaluateManager.stop();
                return;
            }
            LiveLog.record("VoiceQuiz", "语音评测: onStreamResult: 普通课，调用接口获取答题结果");
            //获取评测结果接口
            mVoiceEvaluationV2ViewModel.getVoiceEvaluationResult(getContext(), mVoiceResultHolder, mLiveFlavourHolder);
            mEvaluateManager.stop();
        } catch (JSONException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
            LiveLog.record("VoiceQuiz", "语音评测 json解析异常,result = " + result);
        }
    }

    /**
     * The first tap creates the player, sets the stored voice URL, prepares it asynchronously and
     * starts playback in the prepared callback, while the animation starts at once. Later taps
     * toggle playback: when both playing and animating, playback pauses and rewinds to 0 so the
     * next start begins again. When neither is active, it starts. Mixed states do nothing.
     */
    private void playAudio() {
        if (ivPlayAudio == null) {
            return;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                }
                mMediaPlayer.setDataSource(mVoiceEvaluationV2ViewModel.voiceUrl.getValue());
                mMediaPlayer.setOnPreparedListener(mp -> {
                    LiveReportHelper.reportLoadVoiceV2Audio(getContext(), mLiveFlavourHolder);
                    mMediaPlayer.start();
                    LiveLog.record("VoiceQuiz", "语音评测 播放录制的最后的音频");
                });
                mMediaPlayer.prepareAsync();
                // On completion only the animation pauses; the player is then not playing, so the
                // next tap matches the both-stopped branch and plays again.
                mMediaPlayer.setOnCompletionListener(mp -> ivPlayAudio.pauseAnimation());
            } catch (IOException e) {
                e.printStackTrace();
                MultipleLog.error(e.toString());
            }
            ivPlayAudio.startAnimation();
            return;
        }

        if (ivPlayAudio.isAnimating() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(0);
            ivPlayAudio.pauseAnimation();
        } else if (!ivPlayAudio.isAnimating() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            LiveLog.record("VoiceQuiz", "语音评测 播放录制的最后的音频");
            ivPlayAudio.startAnimation();
        }
    }

    /**
     * Plays a short asset sound through a one-shot player that is released on completion or when
     * setup fails; it returns early when the fragment is detached because getResources needs an
     * attached context.
     */
    private void playTipsAudio() {
        if (!isAdded()) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        AssetManager assetManager = getResources().getAssets();
        try {
            // The asset descriptor can be closed right after setDataSource, so try-with-resources
            // closes it before prepare.
            try (AssetFileDescriptor fd = assetManager.openFd("live_di.mp3")) {
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
            mediaPlayer.setOnCompletionListener(mp -> mp.release());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
            mediaPlayer.release();
        }
    }

    /**
     * 根据行数设置文本居中或左对齐
     */
    private void setContentLinesCountListener(TextView textView) {
        // The pre-draw listener runs once after layout, when getLineCount is known: one line is
        // centred and more lines are left-aligned. Returning false skips that frame, so the text
        // is drawn only with its new gravity. The body uses tvVoiceDetailContent, which is the
        // only view passed in.
        if (textView == null) {
            return;
        }
        ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (tvVoiceDetailContent.getLineCount() == 1) {
                    tvVoiceDetailContent.setGravity(Gravity.CENTER);
                } else {
                    tvVoiceDetailContent.setGravity(Gravity.LEFT);
                }
                tvVoiceDetailContent.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * 根据服务器返回值设置textView颜色，语文不设置
     *
     * @param textView       需要设置的textView
     * @param baseInfoArrays textView数据源
     */
    private void setContentViewColor(TextView textView, ArrayList<VoiceEvalutionV2StreamData.BaseInfo> baseInfoArrays) {
        if (textView == null) {
            return;
        }
        // Subject value 2 skips colouring, as does a null subject only if the later checks fail;
        // any other subject colours each listed range.
        if (mVoiceEvaluationV2ViewModel.subject.getValue() != null &&
                2 == mVoiceEvaluationV2ViewModel.subject.getValue()) {
            return;
        }
        // Each range is applied to a new SpannableString built from the current text, which keeps
        // the spans already set, so colours accumulate. The first null entry, empty colour or
        // range outside 0..length stops the loop, and later entries are not applied. For example,
        // with text length 10, a range 2..12 ends the loop.
        for (VoiceEvalutionV2StreamData.BaseInfo baseInfo : baseInfoArrays) {
            if (baseInfo == null || TextUtils.isEmpty(baseInfo.getAnswerColor()) ||
                    baseInfo.getCharRange() == null ||
                    baseInfo.getCharRange().getEnd() < baseInfo.getCharRange().getBegin() ||
                    baseInfo.getCharRange().getEnd() > textView.getText().length() ||
                    baseInfo.getCharRange().getBegin() < 0) {
                break;
            }
            SpannableString highlightSpannableString = new SpannableString(textView.getText());
            highlightSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor(baseInfo.getAnswerColor())), baseInfo.getCharRange().getBegin(),
                    baseInfo.getCharRange().getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(highlightSpannableString);
        }
    }

    /**
     * 根据题型设置文本样式
     */
    private void setDetailContentTextViewSyle(int type) {
        // Styles the question text by stem type. Type 3 centres the view in its parent with 19 dp
        // left-aligned text. Type 1 uses 44 dp centred text. Type 2 uses 19 dp text aligned by
        // line count. Types 1 and 2 hide the title and author and centre the container vertically;
        // type 4 uses 19 dp left-aligned text. Any other value changes nothing.
        switch (type) {
            case 3:
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvVoiceDetailContent.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                tvVoiceDetailContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                tvVoiceDetailContent.setGravity(Gravity.LEFT);
                tvVoiceDetailContent.setLayoutParams(layoutParams);
                break;
            case 1:
                tvVoiceDetailContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 44);
                tvVoiceDetailContent.setGravity(Gravity.CENTER);
                llVoiceDetailContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
                tvVoiceDetailTitle.setVisibility(View.GONE);
                tvVoiceDetailTimeAndAuther.setVisibility(View.GONE);
                break;
            case 2:
                tvVoiceDetailContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                setContentLinesCountListener(tvVoiceDetailContent);
                llVoiceDetailContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
                tvVoiceDetailTitle.setVisibility(View.GONE);
                tvVoiceDetailTimeAndAuther.setVisibility(View.GONE);
                break;
            case 4:
                tvVoiceDetailContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                tvVoiceDetailContent.setGravity(Gravity.LEFT);
                break;
        }
    }

    /**
     * Starts the permission request and a three-second countdown together, so the student can
     * answer the dialog while the numbers count down.
     */
    private void startCountdownBeforeStart() {
        startPermissionRequest();
        mCountDownTimer = new CountDownTimer(3 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvCountdownBeforeStart == null) {
                    return;
                }
                // Rounds up to whole seconds, so the label shows 3, 2 and 1: 2950 ms gives 3, 1900
                // ms gives 2 and 999 ms gives 1.
                String millis = String.valueOf((int) Math.ceil(millisUntilFinished / 1000f));
                tvCountdownBeforeStart.setText(millis);
            }

            @Override
            public void onFinish() {
                hideView(tvCountdownBeforeStart);
                startVoiceEvaluate();
                playTipsAudio();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Opens the socket with the given config and reports the connect start; results arrive through
     * the callback installed by setIEvaluateCallback.
     */
    private void startEvaluationConnect(EvaluateConfig config) {
        mEvaluateManager.connectToServer(config);
        LiveReportHelper.reportVoiceSocketConnectStart(getContext(), mLiveFlavourHolder);
    }

    private void startLoading() {
        if (loadingStarted) {
            return;
        }
        loadingStarted = true;
        loadingViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Recycles any earlier request first, because the manager field is static and shared. Requests
     * RECORD_AUDIO as a necessary permission against the activity, and the callbacks report and
     * log the outcome.
     */
    private void startPermissionRequest() {
        if (mPermissionManager != null) {
            mPermissionManager.recycle(this);
        }
        mPermissionManager = RuntimePermissionManager.requestPermission(new PermissionsEntity.PermissionBuild(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        0
                ).necessary(true)
                        .addRequestCallBack(new IPermissionRequestCallBack() {
                            @Override
                            public void onPermissionGainedSuccess(int requestCode) {
                                LiveReportHelper.reportVoiceEvaluationEnabledDoCount(getContext(), mLiveFlavourHolder);
                                mHavePermisson = true;
                                if (!isAdded()) {
                                    return;
                                }
                                if (llVoicePermissionContainer != null) {
                                    llVoicePermissionContainer.setVisibility(View.GONE);
                                }
                                // INVISIBLE here means hideView has already run at the end of the
                                // countdown, so evaluation starts now; otherwise the countdown's
                                // onFinish starts it.
                                if (tvCountdownBeforeStart.getVisibility() == View.INVISIBLE) {
                                    startVoiceEvaluate();
                                }
                                LiveLog.record("VoiceQuiz", "语音评测 请求权限成功");
                            }

                            @Override
                            public void onPermissionGainedFailed(int requestCode) {
                                LiveLog.record("VoiceQuiz", "语音评测 请求权限失败");
                                LiveReportHelper.reportVoicePermissionNotGrant(getContext(), mLiveFlavourHolder);
                            }
                        }).build(),
                getActivity());
    }

    /**
     * Replaces the evaluator callback, then either continues directly through connectSuccess when
     * the socket is already open or shows the preparing tip and connects with a freshly built
     * config.
     */
    private void startVoiceEvaluate() {
        IEvaluateCallback callback = new IEvaluateCallback() {
            @Override
            public void onStart() {
                LiveReportHelper.reportVoiceStart(getContext(), mLiveFlavourHolder);
                LiveLog.record("VoiceQuiz", "语音评测V2 开始录音");
                MyLogger.d(TAG, "Voice Evaluate  onStart: ");
            }

            @Override
            public void onStop() {
                LiveLog.record("VoiceQuiz", "语音评测V2 停止录音");
                MyLogger.d(TAG, "Voice Evaluate  onStop: ");
            }

            @Override
            public void onCancel() {
                LiveLog.record("VoiceQuiz", "语音评测V2 取消录音");
                MyLogger.d(TAG, "Voice Evaluate  onCancel: ");
            }

            @Override
            public void onResult(String result) {
                if (!isAdded()) {
                    LiveLog.record("VoiceQuiz", "语音评测V2 fragment未挂载上");
                    return;
                }
                MyLogger.d(TAG, "Voice Evaluate  result: " + result);
                // Stays at Integer.MIN_VALUE when the JSON is malformed, which matches none of the
                // known codes and is handled as an error; a JSON without "code" yields 0 through
                // optInt and goes to onStreamResult.
                int code = Integer.MIN_VALUE;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                    MultipleLog.error(e.toString());
                    LiveLog.record("VoiceQuiz", "语音评测V2 json解析异常,result = " + result);
                }
                // Code 0 goes to stream handling. NOTLOGIN, FAIL_END and ISFINISHED are ignored.
                // Any other code, for example 500, shows the connect error and is reported.
                if (code == 0) {
                    // 录音实时评测请求成功
                    VoiceEvaluationV2Fragment.this.onStreamResult(result);
                } else if (code != NOTLOGIN_BUSINESS_CODE
                        && code != FAIL_END_BUSINESS_CODE && code != ISFINISHED_BUSINESS_CODE) {
                    VoiceEvaluationV2Fragment.this.onConnectError();
                    LiveLog.record("VoiceQuiz", "语音评测 获取到AI返回错误 code" + code);
                    LiveReportHelper.reportVoiceRequestError(getContext(), code, mLiveFlavourHolder);
                }
            }

            @Override
            public void onConnectSuccess() {
                // Reports the time offset recorded under the "voice_evaluation_time" tag for this
                // voiceItemId as the connect time.
                LiveReportHelper.reportVoiceEvaluationTime(getContext(),
                        mLiveFlavourHolder,
                        TimeStampManager.getInstance().getTimeMillisOffsetByTag("voice_evaluation_time", getVoiceItemId(mLiveFlavourHolder.getData())),
                        getVoiceItemId(mLiveFlavourHolder.getData()),
                        "connect",
                        "1");
                LiveLog.record("VoiceEvaluationV2Fragment","语音评测V2 ws连接成功：Voice Evaluate onConnectSuccess");

                MyLogger.d(TAG, "Voice Evaluate onConnectSuccess");
                VoiceEvaluationV2Fragment.this.connectSuccess();
            }

            @Override
            public void onError(int errorCode, String desc) {
                LiveLog.record("VoiceQuiz", "语音评测V2 异常描述：Voice Evaluate errorCode:" + errorCode + "  desc: " + desc);
                MyLogger.d("VoiceQuiz", "Voice Evaluate errorCode:" + errorCode + "  desc: " + desc);
                VoiceEvaluationV2Fragment.this.onConnectError();
            }

            @Override
            public void onRecordStreamData(byte[] rawFFT) {
                visualizerView.setmFFTBytes(rawFFT);
                if (mEvaluateManager != null) {
                    LiveLog.record("VoiceQuiz", "语音评测V2 麦克风音量：" + mEvaluateManager.getVolume() + "，链接状态=" + mEvaluateManager.isConnect());
                }
            }
        };
        mEvaluateManager.setIEvaluateCallback(callback);

        if (mEvaluateManager.isConnect()) {
            connectSuccess();
        } else {
            tvVoiceTips.setText(R.string.voice_evalution_prepare);
            visualizerViewContainer.setVisibility(View.VISIBLE);
            startEvaluationConnect(createEvaluationConfig());
        }
    }

    private void stopLoading() {
        loadingViewContainer.setVisibility(View.GONE);
    }

    /**
     * Registers the view-model observers before calling super. observe ties an observer to this
     * fragment's lifecycle, while observeForever on itemContent and praiseContent keeps those
     * observers active beyond it. Those two guard against null views instead.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mVoiceEvaluationV2ViewModel.ancientPoetryName.observe(this, s -> tvVoiceDetailTitle.setText(s));

        mVoiceEvaluationV2ViewModel.dynastyAndAuthor.observe(this, s -> tvVoiceDetailTimeAndAuther.setText(s));

        // Each new question text restarts the countdown and opens a new connection with a config
        // built from that text, then shows it.
        mVoiceEvaluationV2ViewModel.itemContent.observeForever(s -> {
            if (tvVoiceDetailContent == null) {
                return;
            }
            LiveLog.record("VoiceQuiz", "语音评测 题目信息 正文 " + s);
            LiveReportHelper.reportLoadVoiceV2Detail(getContext(), mLiveFlavourHolder);
            startCountdownBeforeStart();
            startEvaluationConnect(createEvaluationConfig());
            tvVoiceDetailContent.setText(s);
        });

        mVoiceEvaluationV2ViewModel.stemType.observe(this, stemType -> setDetailContentTextViewSyle((int) stemType));

        mVoiceEvaluationV2ViewModel.voiceEvaluationV2ResultData.observe(this, data -> {
            if (data == null) {
                LiveLog.record("VoiceQuiz", "语音评测 显示分数： data为空");
                return;
            }
            // Subject 1 shows the numeric score and the colour band from 80 up, so 85 shows it and
            // 79 hides it. Subject 2 shows stars and the band only when all stars are earned, for
            // example 3 of 3. Other subjects change nothing.
            if (data.getSubject() == 1) {
                LiveLog.record("VoiceQuiz", "语音评测 显示分数-英语：score=" + data.getScore());
                voiceScoreView.setScore(data.getScore());
                voiceScoreView.setColorBandageVisibile(data.getScore() >= 80);
            } else if (data.getSubject() == 2) {
                LiveLog.record("VoiceQuiz", "语音评测 显示分数-语文：startCount=" + data.getStarCount());
                voiceScoreView.setStarCount(data.getStarCount(), data.getMaxStarCount());
                voiceScoreView.setColorBandageVisibile(data.getStarCount() >= data.getMaxStarCount());
            }
        });

        // A null coin count is shown as 0, and every emission posts a coin-gain event on the
        // default EventBus.
        mVoiceEvaluationV2ViewModel.coinCount.observe(this, count -> {
            LiveLog.record("VoiceQuiz", "语音评测 显示分数-学币：coin=" + (count == null ? 0 : count));
            voiceScoreView.setCoinCount(count != null ? count : 0);
            //发送事件
            LivePkGainCoinEvent event = new LivePkGainCoinEvent();
            EventBus.getDefault().post(event);
        });

        // The praise text is the signal that the normal result is complete: it plays the score
        // animation and runs onGetVoiceResult.
        mVoiceEvaluationV2ViewModel.praiseContent.observeForever(s -> {
            if (voiceScoreView == null) {
                return;
            }
            voiceScoreView.playAnimation();
            voiceScoreView.setPraiseInfo(s);
            onGetVoiceResult();
            LiveReportHelper.reportUploadVoiceV2Result(getContext(), mLiveFlavourHolder);
            LiveReportHelper.reportVoiceGetResult(getContext(), mLiveFlavourHolder);
        });

        mVoiceEvaluationV2ViewModel.praiseTextColor.observe(this, color -> voiceScoreView.setTextColor(color));

        mVoiceEvaluationV2ViewModel.detailErrorViewVisible.observe(this, visible -> {
            // Only Boolean.TRUE shows the error view; false or null hides it. In both cases the
            // error type is set to network-unavailable.
            errorView.setVisibility(visible == Boolean.TRUE ? View.VISIBLE : View.GONE);
            errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
        });

        mVoiceEvaluationV2ViewModel.resultErrorViewVisible.observe(this, visible -> {
            onResultError();
        });

        mVoiceEvaluationV2ViewModel.rangeInfoList.observe(this, baseInfos -> setContentViewColor(tvVoiceDetailContent, baseInfos));

        // Any audio URL value makes the play button visible and loads its animation; playAudio
        // reads the URL again when tapped.
        mVoiceEvaluationV2ViewModel.voiceUrl.observe(this, s -> {
            ivPlayAudio.setVisibility(View.VISIBLE);
            initSvgaPlayAudio(ivPlayAudio);
        });
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Creates the view model before super inflates the layout, then the evaluator and the shared
     * audio player. It binds the views, and when a holder is already set it calls open, which
     * needs the bound errorView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mVoiceEvaluationV2ViewModel = ViewModelProviders.of(this).get(VoiceEvaluationV2ViewModel.class);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mEvaluateManager = new EvaluateManager();
        mAudioPlayer = AudioPlayer.getInstance();
        mAudioPlayer.init(Env.getApplication());
        if (view != null) {
            initView(view);
        }
        if (mLiveFlavourHolder != null) {
            open(mLiveFlavourHolder);
        }
        return view;
    }

    /**
     * Cancels the countdown, releases the answer player, recycles the shared permission manager,
     * and stops and disconnects the evaluator so no callbacks reach the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveLog.record("VoiceQuiz", "语音评测 语音评测页面销毁");
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        if (mPermissionManager != null) {
            mPermissionManager.recycle(this);
            mPermissionManager = null;
        }
        mEvaluateManager.stop();
        mEvaluateManager.disconnect();
    }

    /**
     * The container load is reported once per instance, on the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!reportedContainerLoadSuccess) {
            reportedContainerLoadSuccess = true;
            LiveReportHelper.reportVoiceV2ContainerLoadSuccess(getContext(), mLiveFlavourHolder);
        }
    }

    /**
     * Does nothing when detached. Otherwise it stores the holder, requests the question detail for
     * its voiceItemId and shows the loading state. It sets a retry listener on the error view that
     * repeats the same request and report.
     */
    @Override
    public void open(LiveFlavourHolder holder) {
        if (!isAdded()) {
            return;
        }
        mLiveFlavourHolder = holder;
        String voiceItemId = getVoiceItemId(mLiveFlavourHolder.getData());

        errorView.setErrorListener(() -> {
            mVoiceEvaluationV2ViewModel.getVoiceEvaluationDetail(voiceItemId);
            errorView.setErrorType(BaseErrorView.ErrorType.Loading);
            LiveReportHelper.reportRequestVoiceDetailStart(getContext(), mLiveFlavourHolder);
        });
        mVoiceEvaluationV2ViewModel.getVoiceEvaluationDetail(voiceItemId);
        errorView.setErrorType(BaseErrorView.ErrorType.Loading);
        LiveReportHelper.reportRequestVoiceDetailStart(getContext(), mLiveFlavourHolder);
    }

    /**
     * Any update from the host is handled as an active submit, whatever the holder contains.
     */
    @Override
    public void update(LiveFlavourHolder holder) {
        activelySubmit();
    }

    /**
     * With permission granted, it shows loading, hides the visualizer and stops the evaluator, so
     * the result arrives through the callback. Without permission there is nothing to submit, so
     * the dialog closes at once.
     */
    public void activelySubmit() {
        LiveLog.record("VoiceQuiz", "语音评测：activelySubmit");
        if (mHavePermisson) {
            startLoading();
            visualizerViewContainer.setVisibility(View.GONE);
            mEvaluateManager.stop();

        } else {
            closeFragment();
        }
    }
}
