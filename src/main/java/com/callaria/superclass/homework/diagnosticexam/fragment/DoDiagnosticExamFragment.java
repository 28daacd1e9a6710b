/*
 * Shows one diagnostic-exam question for answering, records the options the student picks and, for
 * listening questions, downloads the stem audio and plays it a limited number of times.
 * newInstance stores a copy of the question and the exam status. onCreate reads the listening flag
 * and play count and creates the publish data. onCreateView wires the views and starts the audio
 * download. onActivityCreated builds the stem header, attaches the list adapter and merges
 * half-submitted items into tempList. The host reads isAnswered, getTempList and
 * getExercisePublishData, and all playback goes through the shared SimpleAudioPlayer singleton,
 * which is paused in onPause and released when the view or fragment is destroyed.
 */
package com.callaria.superclass.homework.diagnosticexam.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.av.audio.AudioCallback;
import com.callaria.superclass.base.av.audio.IAudio;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.MD5Util;
import com.callaria.superclass.base.utils.ParcelableUtils;
import com.callaria.superclass.common.question.bean.PathAudio;
import com.callaria.superclass.homework.ExerciseType;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.QuestionStem;
import com.callaria.superclass.homework.bean.exam.ExamPublishData;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.common.adapter.DoExamCommonListAdapter;
import com.callaria.superclass.homework.common.business.ExamViewManager;
import com.callaria.superclass.homework.common.listener.OnSelectListener;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.FileDownloadUtils;
import com.callaria.superclass.homework.common.utils.GTHomeworkLogUtils;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.utils.TempListUtils;
import com.callaria.superclass.homework.common.widget.ExamListeningPlayView;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.homework.diagnosticexam.DoDiagnosticExamActivity;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DoDiagnosticExamFragment
        extends BaseFragment
        implements ExamListeningPlayView.OnListeningPlayClickListener {

    /**
     * Latest option list reported by the stem views' OnSelectListener; preparePublishContent joins
     * it into the text of the choice answer.
     */
    private List<String> mSelectList;
    private Context mContext;
    /**
     * Created with an empty items list in onCreate, so getExercisePublishData needs onCreate to
     * have run first; preparePublishContent clears and refills it on every call.
     */
    ExamPublishData examPublishData;
    private SlidBotomListView slidBotomListView;
    private String examNumber;
    private String examQuestionId;
    private int examQuestionType;
    private ExamQuestion mDetailsBean;
    private DoExamCommonListAdapter slidListAdapter;
    /**
     * Items handed to the host through getTempList; initSubmitData removes the previous
     * half-submitted entries before adding the new ones, so repeated calls do not stack copies.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> tempList = new ArrayList<>();
    /**
     * True only while the latest selection list is non-null and non-empty; isAnswered returns it.
     */
    private boolean isChecked;
    private List<ExerciseResultData.ExerciseAndCommentData> halfSaveDataList = new ArrayList<>();
    private int mExamStatus;
    private ExamListeningPlayView mListeningPlayView;
    private boolean mIsListeningQuestion;
    /**
     * Set after the first finished playback; onStop uses it to choose between the play-again and
     * idle states.
     */
    private boolean mHasAudioPlayedOnce = false;
    /**
     * Plays remaining, taken from getVoicePlayCount in onCreate and decremented by each finished
     * playback.
     */
    private int mListeningCount;

    @Nullable
    private IAudio mListeningQuestionAudio;
    @Nullable
    private Disposable mDownloadListeningAudioDisposable;
    /**
     * Fraction of the audio already played, used as the start position of the next play so a
     * paused clip resumes; onPlayListeningAudio clamps it to 0..1.
     */
    private float mAudioProgress = 0f;

    /**
     * Drives the listening bar from playback events: progress is saved while playing, and
     * finishing or stopping moves the bar to its next state.
     */
    private final AudioCallback mAudioCallback = new AudioCallback() {
        @Override
        public void onFinished(@NonNull IAudio audio) {
            HomeworkHubbleUtil.homeworkAudioFinished(getContext());
            mHasAudioPlayedOnce = true;
            // With a play count of 2, the first finish leaves 1 and shows play-again; the second
            // leaves 0 and shows the cannot-play state.
            mListeningCount--;
            if (mListeningCount == 0) {
                mListeningPlayView.updateListeningViewCannotPlay();
            } else {
                mListeningPlayView.updateListeningViewPlayAgain();
            }
            // Reset so a replay starts from the beginning instead of at the end.
            mAudioProgress = 0f;
        }

        @Override
        public void onPlayError(@NonNull IAudio audio, int errorCode) {
        }

        @Override
        public void onPlaying(
                @NonNull IAudio audio, @NonNull Long duration, @NonNull Float position) {
            // Saved so pausing and pressing play again continues from this position.
            mAudioProgress = position;
        }


        @Override
        public void onPrepareError(@NonNull IAudio audio, @NonNull Throwable t) {
            HomeworkHubbleUtil.homeworkAudioPrepareError(getContext());
        }

        @Override
        public void onPrepared(@NonNull IAudio audio, @NonNull Long duration) {
            HomeworkHubbleUtil.homeworkAudioPrepared(getContext());
        }


        @Override
        public void onPreparing(@NonNull IAudio audio) {
        }

        @Override
        public void onStop(@NonNull IAudio audio) {
            if (mHasAudioPlayedOnce) {
                mListeningPlayView.updateListeningViewPlayAgain();
            } else {
                mListeningPlayView.updateListeningViewIdle();
            }
        }
    };

    /**
     * 添加半提交的题目
     */
    private void addHalfSubmitData() {
        // The list is derived from the question's items, version and id; it is appended, so
        // callers clear halfSaveDataList first, as initSubmitData does.
        List<ExerciseResultData.ExerciseAndCommentData> half = TempListUtils.getHalfSubmitDataList(mDetailsBean.getItemList(), mDetailsBean.getVersion(), examQuestionId);
        halfSaveDataList.addAll(half);
    }

    private void checkListeningQuestion() {
        if (mListeningPlayView == null) {
            return;
        }

        // The bar is shown only for listening questions while the activity allows the exam timeout
        // timer; otherwise it is hidden entirely.
        if (canShowListeningSubmitBar()) {
            mListeningPlayView.setVisibility(View.VISIBLE);
            mListeningPlayView.showListeningView();
        } else {
            mListeningPlayView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否可以显示提交条
     */
    private boolean canShowListeningSubmitBar() {
        // The cast requires the host to be DoDiagnosticExamActivity; any other host throws
        // ClassCastException here.
        return mIsListeningQuestion && ((DoDiagnosticExamActivity) getContext()).canShowExamTimeoutTimer();
    }

    /**
     * 下载听力音频
     */
    private void loadListeningQuestionAudio() {
        // No download is started when the bar cannot be shown, so nothing plays outside the timed
        // exam.
        if (!canShowListeningSubmitBar()) {
            return;
        }
        if (mListeningPlayView == null) {
            return;
        }
        mListeningPlayView.updateListeningViewDownloading(); // 开始加载音频前，更新View UI为正在下载状态。
        if (mDetailsBean == null) {   // 题目不见了
            return;
        }
        // 获取听力题url
        List<QuestionStem> stemList = mDetailsBean.getStemList();
        if (stemList == null || stemList.isEmpty()) {
            return;
        }
        String onlineAudioUrl = null;
        // The first stem whose URL is non-null wins; later stems are not checked.
        for (QuestionStem stem : stemList) {
            onlineAudioUrl = stem.getListeningAudioUrl(); // 取第一个不为空的url
            if (onlineAudioUrl != null) {
                break;
            }
        }
        if (onlineAudioUrl == null) {
            return;
        }

        // 下载音频
        FileDownloadUtils
                .downloadFile(onlineAudioUrl, new FileDownloadUtils.TempFileCreator() {
                    @NonNull
                    @Override
                    public File create(@NonNull String url) {
                        return new File(
                                FilePathManager.getExternalCacheDir(),
                                MD5Util.MD5Encode(url, "UTF-8") + "_temp");
                    }
                }, new FileDownloadUtils.RealFileCreator() {
                    @NonNull
                    @Override
                    public File create(@NonNull String url) {
                        return new File(
                                FilePathManager.getExternalCacheDir(),
                                MD5Util.MD5Encode(url, "UTF-8"));
                    }
                })
                .subscribe(new Observer<FileDownloadUtils.ProgressFile>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel a download still running.
                        mDownloadListeningAudioDisposable = d;
                    }

                    @Override
                    public void onNext(FileDownloadUtils.ProgressFile progressFile) {
                        // 此处进度值暂不需要，直接取downloadedFile
                        File file = progressFile.downloadedFile;
                        if (file != null) {
                            // Each emission that carries a file replaces the audio source;
                            // progress emissions without a file leave it unchanged.
                            mListeningQuestionAudio = PathAudio.obtain(file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GTHomeworkLog.INSTANCE.exception(e);
                        // The view goes idle as after a download, so play downloads again.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // The download can end after the fragment has left its activity, so the UI
                        // update is dropped when there is no live activity.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // The observable's thread is not fixed here, so the view change is posted
                        // to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mListeningPlayView != null) {
                                    mListeningPlayView.updateListeningViewIdle();
                                }
                            }
                        }); // 音频下载完成后，将听力进度条View UI更新为待播放状态
                    }
                });
    }

    private void processStem() {
        // The stem views go into the header's ll_container, and the header is added to the list
        // above the answer rows.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_exercise, null);
        LinearLayout linearLayout = (LinearLayout) (headerView.findViewById(R.id.ll_container));
        new ExamViewManager().addStemViews(activity, 0, mExamStatus,
                mDetailsBean, linearLayout, new OnSelectListener() {
                    @Override
                    public void onSelectData(List<String> list) {
                        mSelectList = list;
                        if (list != null && list.size() > 0) {
                            isChecked = true;
                        } else {
                            isChecked = false;
                        }
                        // A null list still clears isChecked above but is not logged.
                        if (list != null) {
                            GTHomeworkLog.INSTANCE.log("选中的选项是%s",
                                    GTHomeworkLogUtils.INSTANCE.getSelectedOptions(list));
                        }
                    }
                }, null);
        slidBotomListView.addHeaderView(headerView);
    }

    private void initSubmitData() {
        // Drops the entries added by an earlier call before halfSaveDataList is rebuilt.
        tempList.removeAll(halfSaveDataList);
        halfSaveDataList.clear();
        // Statuses 0, 10 and 35 always load half-submitted items; 30 loads them only when the
        // question's own status is 10; any other status loads none. For example, exam status 30
        // with question status 20 leaves tempList without half-submitted items.
        switch (mExamStatus) {
            case 0:
            case 10:
            case 35:
                addHalfSubmitData();
                break;
            case 30:
                if (mDetailsBean.getStatus() == 10) {
                    addHalfSubmitData();
                }
                break;
            default:
                break;

        }
        tempList.addAll(halfSaveDataList);
        checkListeningQuestion(); // 半提交数据处理完成后，校验是否需要显示听力进度条
    }

    /**
     * 工厂方法。
     *
     * @param data     题目内容
     * @param lessonId lessonID
     * @param status   试卷状态
     * @return fragment
     */
    public static DoDiagnosticExamFragment newInstance(ExamQuestion data, String lessonId, int status, String tag) {
        // Values are kept only in fields; when mDetailsBean is null, onCreate and
        // onActivityCreated skip building the question.
        DoDiagnosticExamFragment fragment = new DoDiagnosticExamFragment();
        if (data != null) {
            fragment.mDetailsBean = (ExamQuestion) ParcelableUtils.copy(data);
        }
        fragment.examNumber = lessonId;
        fragment.mExamStatus = status;

        return fragment;
    }

    /**
     * 是否已经答题了。供外部检查
     */
    public boolean isAnswered() {
        return this.isChecked;
    }

    /**
     * 组装发布数据
     */
    private void preparePublishContent() {
        GTHomeworkLog.INSTANCE.log("开始创建上传的数据");
        // Session id comes from the signed-in user and the lesson id from the value passed to
        // newInstance.
        examPublishData.sid = SignInUser.getInstance().getSessionId();
        examPublishData.clazz_lesson_id = examNumber;

        // Cleared first because this runs on every getExercisePublishData call and would otherwise
        // accumulate items.
        examPublishData.items.clear();
        examPublishData.questionId = examQuestionId;
        if (examQuestionId == null) {
            GTHomeworkLog.INSTANCE.log("题目id等于null");
        }
        // Choice questions send one item of type 6 whose text is the selected options joined with
        // no separator: ["A", "C"] gives "AC", and no selection gives "".
        if (ExerciseType.isChoiceQuestion(examQuestionType)) {
            ExerciseResultData.CustomData item = new ExerciseResultData.CustomData();
            item.type = 6;
            item.isSuccess = true;
            item.questionId = examQuestionId;

            StringBuilder builder = new StringBuilder();
            if (mSelectList != null && mSelectList.size() > 0) {
                for (String temp : mSelectList) {
                    builder.append(temp);
                }
                item.text = builder.toString();
            } else {
                item.text = "";
            }
            examPublishData.items.add(item);
        }
        try {
            GTHomeworkLog.INSTANCE.log("创建的数据是%s", new Gson().toJson(examPublishData));
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.exception(e);
        }


        // Half-saved items follow the choice item; isSuccess is set on the same submit_item
        // objects held in halfSaveDataList, so the flag stays set on them.
        if (halfSaveDataList != null && halfSaveDataList.size() > 0) {
            for (ExerciseResultData.ExerciseAndCommentData data : halfSaveDataList) {
                ExerciseResultData.CustomData tempData = data.submit_item;

                tempData.isSuccess = true;
                examPublishData.items.add(tempData);
            }
        }
    }

    /**
     * 根据试卷状态更新视图
     *
     * @param status
     */
    private void updateViewStatus(int status) {
        // Only status 10 re-checks the listening bar when the view is built; other statuses rely
        // on later checks.
        if (status == 10) {
            checkListeningQuestion();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a question nothing is built and the list keeps no adapter.
        if (mDetailsBean != null) {
            examQuestionType = mDetailsBean.getExamQuestionType();
            examQuestionId = mDetailsBean.getId();

            // The stem header is added before the adapter is set, so it sits above the answer
            // rows.
            processStem();

            slidBotomListView.setAdapter(slidListAdapter);
            initSubmitData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDetailsBean != null) {
            // Read once here; a question without voice keeps the listening bar hidden.
            mIsListeningQuestion = mDetailsBean.isStemHasVoice();
            mListeningCount = mDetailsBean.getVoicePlayCount();
        }
        examPublishData = new ExamPublishData();
        examPublishData.items = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with the context saved in onAttach and with no parent.
        View view = View.inflate(mContext, R.layout.fragment_do_diagnostic_exam, null);
        mListeningPlayView = view.findViewById(R.id.do_diagnostic_exam_listening_play_view);
        mListeningPlayView.setOnListeningPlayListener(this); // 播放控制View回调
        slidBotomListView = view.findViewById(R.id.do_diagnostic_slidListView);
        slidListAdapter = new DoExamCommonListAdapter();
        slidListAdapter.setListView(slidBotomListView);
        // Visibility is checked again in initSubmitData and setUserVisibleHint, because it also
        // depends on the activity's timer state.
        updateViewStatus(mExamStatus);
        loadListeningQuestionAudio(); // 听力音频下载
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is a singleton, so releasing it here stops audio this fragment started.
        SimpleAudioPlayer.getInstance().release();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending download so its callbacks stop once the view is gone.
        if (mDownloadListeningAudioDisposable != null && !mDownloadListeningAudioDisposable.isDisposed()) {
            mDownloadListeningAudioDisposable.dispose();
        }
        SimpleAudioPlayer.getInstance().release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        SimpleAudioPlayer.getInstance().pause();
        super.onPause();
    }

    @Override
    public void onPauseListeningAudio() {
        SimpleAudioPlayer.getInstance().pause();
    }

    @Override
    public void onPlayListeningAudio() {
        // Keeps the start position in range; for example, 1.3 becomes 1 and -0.2 becomes 0.
        if (mAudioProgress < 0) {
            mAudioProgress = 0f;
        }
        if (mAudioProgress > 1) {
            mAudioProgress = 1f;
        }
        // If the audio has not arrived, because the download is still running or failed, pressing
        // play starts a new download instead of playing.
        if (mListeningQuestionAudio == null) {
            loadListeningQuestionAudio();
            return;
        }
        if (mAudioCallback != null) {
            // The player is initialised with the application context before each play and starts
            // at mAudioProgress.
            SimpleAudioPlayer.getInstance().init(getActivityContext().getApplicationContext());
            SimpleAudioPlayer.getInstance().play(mListeningQuestionAudio, mAudioProgress, mAudioCallback);
        }
    }

    public List<ExerciseResultData.ExerciseAndCommentData> getTempList() {
        return tempList;
    }

    public int getTempListSize() {
        // Returns 0 rather than throwing when the list is null.
        if (tempList == null) {
            return 0;
        } else {
            return tempList.size();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkListeningQuestion(); // ViewPager切换后，检查听力模块View UI是否需要重刷
        }
    }

    /**
     * 获取提交的数据
     *
     * @return exercisePublish
     */
    public ExamPublishData getExercisePublishData() {
        // The payload is rebuilt from the current selection each time, so the latest answer is
        // always sent.
        preparePublishContent();
        return examPublishData;
    }

}
