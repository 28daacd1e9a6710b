/*
 * Shows one exam question and collects its answer for submission. The question stem is built by
 * ExamViewManager inside a list header, and the option selection is tracked through an
 * OnSelectListener. Previously saved submit items are seeded according to the exam status, and
 * getExercisePublishData assembles everything into an ExamPublishData. For listening questions, it
 * downloads the stem audio to the cache and plays it through the shared SimpleAudioPlayer,
 * counting down the allowed plays. The expected order is newInstance, then onAttach (stores the
 * context), onCreate (reads listening settings), onCreateView (builds views and starts the
 * download), and finally onActivityCreated (fills the stem and seeds saved data).
 */
package com.callaria.superclass.homework.layerexam.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.question.bean.PathAudio;
import com.callaria.superclass.homework.ExerciseType;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.QuestionStem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.bean.exam.ExamPublishData;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.common.business.ExamViewManager;
import com.callaria.superclass.homework.common.listener.OnSelectListener;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.FileDownloadUtils;
import com.callaria.superclass.homework.common.utils.GTHomeworkLogUtils;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.widget.ExamListeningPlayView;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.homework.layerexam.DoStratifiedExamActivity;
import com.callaria.superclass.homework.layerexam.adapter.StratifiedExamListAdapter;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment统一页面
 **/

public final class StratifiedExamFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        ExamListeningPlayView.OnListeningPlayClickListener {
    private SlidBotomListView slidBotomListView;
    private Context mContext;
    private StratifiedExamListAdapter slidListAdapter;
    private String examNumber;
    /**
     * Assigned in onActivityCreated and stamped onto every seeded and published item, so it must
     * be set before initSubmitData runs.
     */
    private String examQuestionId;
    private int examQuestionType;
    /**
     * Created once in onCreate and reused; preparePublishContent clears its items and rebuilds
     * them on every call.
     */
    ExamPublishData examPublishData;
    private ExamQuestion mDetailsBean;
    /**
     * True while the latest selection callback delivered a non-empty list.
     */
    private boolean isChecked;
    private Gson gson = new Gson();
    /**
     * Receives the same ExerciseAndCommentData objects as halfSaveDataList in initSubmitData, not
     * copies of them.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> tempList = new ArrayList<>();
    //自动保存的数据，或离开某页面后保存的数据
    private List<ExerciseResultData.ExerciseAndCommentData> halfSaveDataList = new ArrayList<>();
    /**
     * Latest option list from the stem views; null until the user first selects something.
     */
    private List<String> mSelectList;
    /**
     * Null until updateLastSelectedAnswer runs; while it is null, getLastSelectContent falls back
     * to the answer stored in the question data.
     */
    private String mLastSelectedAnswer;
    private int mExamStatus;
    private ExamListeningPlayView mListeningPlayView;

    @Nullable
    private IAudio mListeningQuestionAudio;
    private boolean mIsListeningQuestion;
    /**
     * Starts from the question's play count and drops by one per finished playback; reaching 0
     * switches the view to cannot-play.
     */
    private int mListeningCount;

    private boolean mHasAudioPlayedOnce = false;
    /**
     * Fraction of playback reached, kept so that a paused or stopped play resumes from the same
     * point, and reset to 0 when a play finishes.
     */
    private float mAudioProgress = 0.f;

    @Nullable
    private Disposable mDownloadListeningAudioDisposable;

    /**
     * Requires the host to be a DoStratifiedExamActivity, because the context is cast to it; any
     * other host throws ClassCastException.
     */
    private boolean canShowListeningSubmitBar() {
        return mIsListeningQuestion && ((DoStratifiedExamActivity) getContext()).canShowExamTimeoutTimer();
    }

    /**
     * Null-checked because setUserVisibleHint can call this before onCreateView has created the
     * view.
     */
    private void checkListeningQuestion() {
        if (mListeningPlayView != null) {
            if (canShowListeningSubmitBar()) {
                mListeningPlayView.setVisibility(View.VISIBLE);
                mListeningPlayView.showListeningView();
            } else {
                mListeningPlayView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Joins the selected options in list order, so ["A", "C"] gives "AC"; a null or empty
     * selection gives "".
     */
    private String getCurrentSelectContent() {
        StringBuilder contentSb = new StringBuilder();
        if (mSelectList != null && mSelectList.size() > 0) {
            for (String option : mSelectList) {
                contentSb.append(option);
            }
            return contentSb.toString();
        }

        return "";
    }

    /**
     * When no answer has been recorded in this fragment, it scans every item's submit list for a
     * type-6 entry and uses its text. The break leaves only the inner loop, so a later item with
     * such an entry overwrites an earlier one, and the last match wins.
     */
    private String getLastSelectContent() {
        if (mLastSelectedAnswer == null) {
            String content = "";
            if (mDetailsBean != null) {
                for (int i = 0; i < (mDetailsBean.getItemList() == null ? 0 : mDetailsBean.getItemList().size()); i++) {
                    QuestionItem questionItem = mDetailsBean.getItemList().get(i);
                    if (questionItem != null) {
                        List<SubmitItem> submitItemList = questionItem.getSubmitItemList();
                        for (int j = 0; j < (submitItemList == null ? 0 : submitItemList.size()); j++) {
                            if (6 == submitItemList.get(j).getType().intValue()) {
                                content = submitItemList.get(j).getText();
                                break;
                            }
                        }
                    }
                }
            }
            return content;
        }

        return mLastSelectedAnswer;
    }

    private void loadListeningQuestionAudio() {
        if (!canShowListeningSubmitBar()) {
            return;
        }

        // The downloading state is shown before the data checks, so an early return below leaves
        // the view in that state.
        mListeningPlayView.updateListeningViewDownloading();

        if (mDetailsBean == null) {
            return;
        }

        List<QuestionStem> questionStemList = mDetailsBean.getStemList();
        if (questionStemList == null || questionStemList.isEmpty()) {
            return;
        }

        //取第一个有听力音频的题干
        String listeningAudioUrl = null;
        // Takes the first stem with a non-null URL; for stems [null, "u1", "u2"] the result is
        // "u1".
        for (QuestionStem questionStem : questionStemList) {
            listeningAudioUrl = questionStem.getListeningAudioUrl();
            if (listeningAudioUrl != null) {
                break;
            }
        }

        if (listeningAudioUrl == null) {
            return;
        }

        // Both file names come from the URL's MD5, so the same URL always maps to the same cache
        // file, and the temporary file differs only by its "_temp" suffix.
        FileDownloadUtils
                .downloadFile(listeningAudioUrl, new FileDownloadUtils.TempFileCreator() {
                    @NonNull
                    @Override
                    public File create(@NonNull String url) {
                        return new File(FilePathManager.getExternalCacheDir(),
                                MD5Util.MD5Encode(url, "UTF-8") + "_temp");
                    }
                }, new FileDownloadUtils.RealFileCreator() {
                    @Override
                    @NonNull
                    public File create(@NonNull String url) {
                        return new File(FilePathManager.getExternalCacheDir(),
                                MD5Util.MD5Encode(url, "UTF-8"));
                    }
                })
                .subscribe(new Observer<FileDownloadUtils.ProgressFile>() {

                    @Override
                    public void onComplete() {
                        // Returns to idle on completion. An error also returns to idle, so
                        // pressing play can start the download again.
                        mListeningPlayView.updateListeningViewIdle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListeningPlayView.updateListeningViewIdle();
                    }

                    @Override
                    public void onNext(FileDownloadUtils.ProgressFile progressFile) {
                        // Emissions with no file are ignored; each emission that carries a file
                        // replaces the playable audio.
                        File downloadedFile = progressFile.downloadedFile;
                        if (downloadedFile != null) {
                            mListeningQuestionAudio = PathAudio.obtain(downloadedFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroyView can cancel a download that is still running.
                        mDownloadListeningAudioDisposable = d;
                    }
                });
    }

    /**
     * Stores the result of ParcelableUtils.copy rather than the caller's reference. The fields are
     * set directly on the instance rather than through an arguments Bundle.
     */
    public static StratifiedExamFragment newInstance(ExamQuestion detailsBean, String exam_number, int examStatus,
                                                     String introduction) {
        StratifiedExamFragment f = new StratifiedExamFragment();
        if (detailsBean != null) {
            f.mDetailsBean = ParcelableUtils.copy(detailsBean);
        }
        f.examNumber = exam_number;
        f.mExamStatus = examStatus;
        return f;
    }

    /**
     * Uses only the first item whose version equals the question's version. For question version 3
     * and item versions [2, 3, 3], only the second item is read. Each of its submit entries,
     * except types 5 and 6, becomes a saved entry with status 10, a random five-character
     * commentTag and the current examQuestionId. The caller must ensure mDetailsBean is not null.
     */
    private void addHalfSubmitData() {
        List<QuestionItem> itemList = mDetailsBean.getItemList();
        int localVersion = mDetailsBean.getVersion();
        for (int i = 0; i < (itemList == null ? 0 : itemList.size()); i++) {
            if (localVersion == itemList.get(i).getVersion()) {
                List<SubmitItem> submitItemList = itemList.get(i).getSubmitItemList();
                for (int j = 0; j < (submitItemList == null ? 0 : submitItemList.size()); j++) {
                    ExerciseResultData.ExerciseAndCommentData saveData = new ExerciseResultData.ExerciseAndCommentData();
                    saveData.version = 0;

                    SubmitItem submit_item = submitItemList.get(j);
                    if (submit_item.getType().intValue() == 5
                            || submit_item.getType().intValue() == 6) {
                        continue;
                    }
                    // The Gson round trip maps SubmitItem fields onto CustomData fields that share
                    // JSON names, and gives a fresh object that can be marked without touching the
                    // question data.
                    String json = gson.toJson(submit_item);
                    ExerciseResultData.CustomData newCustomData = gson.fromJson(json,
                            ExerciseResultData.CustomData.class);
                    newCustomData.isLocalSource = false;
                    newCustomData.commentTag = StringUtils.getRandomString(5);
                    newCustomData.status = 10;
                    newCustomData.questionId = examQuestionId;
                    saveData.submit_item = newCustomData;
                    halfSaveDataList.add(saveData);
                }
                break;
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

    }

    private void initSubmitData() {
        // Statuses 0, 10 and 35 always seed saved data, and status 30 does so only when the
        // question itself has status 10. Any other status seeds nothing.
        switch (mExamStatus) {
            case 0:
            case 10:
            {
                addHalfSubmitData();
                break;
            }

            case 35:
            {
                addHalfSubmitData();
                break;
            }

            case 30:
            {
                if (mDetailsBean.getStatus().intValue() == 10) {
                    addHalfSubmitData();
                }
                break;
            }

            default:
                break;

        }

        tempList.addAll(halfSaveDataList);
        // Re-checked here because the host's timer condition may have changed since onCreateView.
        checkListeningQuestion();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDetailsBean != null) {
            mIsListeningQuestion = mDetailsBean.isStemHasVoice();
            mListeningCount = mDetailsBean.getVoicePlayCount();
        }
        examPublishData = new ExamPublishData();
        examPublishData.items = new ArrayList<>();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied from
        // the container.
        View view = View.inflate(mContext, R.layout.fragment_stratified_exam, null);
        mListeningPlayView = view.findViewById(R.id.stratified_exam_listening_play_view);
        mListeningPlayView.setOnListeningPlayListener(this);

        slidBotomListView = view.findViewById(R.id.stratified_exam_slidListView);
        // The adapter is created here but attached in onActivityCreated, after processStem has
        // added the header.
        slidListAdapter = new StratifiedExamListAdapter();
        slidListAdapter.setListView(slidBotomListView);

        updateViewStatus(mExamStatus);
        loadListeningQuestionAudio();
        return view;
    }

    /**
     * Only status 10 affects the view, by re-evaluating the listening bar.
     */
    private void updateViewStatus(int examStatus) {
        switch (examStatus) {
            case 10:
            {
                checkListeningQuestion();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id is set before processStem and initSubmitData, because both the seeded and the
        // published items carry it.
        if (mDetailsBean != null) {
            examQuestionType = mDetailsBean.getExamQuestionType();
            examQuestionId = mDetailsBean.getId();
            processStem();
            slidBotomListView.setAdapter(slidListAdapter);
            initSubmitData();
        }
    }

    private void processStem() {
        // The stem views go into the header's ll_container. The selection callback keeps
        // mSelectList and isChecked in step, and logs the chosen options when the list is not
        // null.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_exercise, null);
        LinearLayout linearLayout = headerView.findViewById(R.id.ll_container);
        ExamViewManager viewManager = new ExamViewManager();
        viewManager.addStemViews(activity, 0, mExamStatus, mDetailsBean, linearLayout,
                new OnSelectListener() {
                    @Override
                    public void onSelectData(List<String> selectList) {
                        mSelectList = selectList;
                        if (null != mSelectList && mSelectList.size() > 0) {
                            isChecked = true;
                        } else {
                            isChecked = false;
                        }

                        if (selectList != null) {
                            GTHomeworkLog.INSTANCE.log(
                                    "选中的选项是%s", GTHomeworkLogUtils.INSTANCE.getSelectedOptions(selectList)
                            );
                        }
                    }
                }, null);
        slidBotomListView.addHeaderView(headerView);
    }

    /**
     * Rebuilds the items from scratch on each call. For a choice question with selection ["B"] and
     * two saved entries, the items become [a type-6 item with text "B", saved1, saved2]. Each
     * saved entry's submit_item is marked isSuccess in place.
     */
    private void preparePublishContent() {
        examPublishData.sid = SignInUser.getInstance().getSessionId();
        examPublishData.clazz_lesson_id = examNumber;
        examPublishData.items.clear();
        examPublishData.questionId = examQuestionId;

        // 获取用户态数据
        if (ExerciseType.isChoiceQuestion(examQuestionType)) {
            ExerciseResultData.CustomData choiceItem = new ExerciseResultData.CustomData();
            choiceItem.type = 6;
            choiceItem.isSuccess = true;
            choiceItem.questionId = examQuestionId;

            StringBuilder contentSb = new StringBuilder();
            if (mSelectList != null && mSelectList.size() > 0) {
                for (String option : mSelectList) {
                    contentSb.append(option);
                }
                choiceItem.text = contentSb.toString();
            } else {
                choiceItem.text = "";
            }
            examPublishData.items.add(choiceItem);
        }

        if (halfSaveDataList != null && halfSaveDataList.size() > 0) {
            for (ExerciseResultData.ExerciseAndCommentData saveData : halfSaveDataList) {
                saveData.submit_item.isSuccess = true;
                examPublishData.items.add(saveData.submit_item);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    public ExamPublishData getExercisePublishData() {
        preparePublishContent();
        return examPublishData;
    }

    public boolean isAnswered() {
        return isChecked;
    }

    public boolean isEdited() {
        // With a stored answer "AB" and a current selection ["A", "B"], the result is false. After
        // updateLastSelectedAnswer, the comparison uses that snapshot instead of the stored
        // answer.
        return !getLastSelectContent().equals(getCurrentSelectContent());
    }

    public void updateLastSelectedAnswer() {
        mLastSelectedAnswer = getCurrentSelectContent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-evaluated when the page becomes visible, since the host's timer condition decides
        // whether the listening bar shows.
        if (isVisibleToUser) {
            checkListeningQuestion();
        }
    }

    //region audio

    private final AudioCallback mAudioCallback = new AudioCallback() {

        @Override
        public void onFinished(@NonNull IAudio pathAudio) {
            HomeworkHubbleUtil.homeworkAudioFinished(getContext());

            mHasAudioPlayedOnce = true;
            // With a count of 2, the first finish leaves 1 and shows play-again, and the second
            // finish leaves 0 and shows cannot-play.
            mListeningCount--;

            if (mListeningCount == 0) {
                //不让重听了
                mListeningPlayView.updateListeningViewCannotPlay();
            } else {
                mListeningPlayView.updateListeningViewPlayAgain();
            }

            mAudioProgress = 0f;
        }

        @Override
        public void onPlayError(@NonNull IAudio pathAudio, int what) {
        }

        @Override
        public void onPlaying(@NonNull IAudio pathAudio, @NonNull Long position, @NonNull Float progress) {
            mAudioProgress = progress;
        }

        @Override
        public void onPrepareError(@NonNull IAudio pathAudio, @NonNull Throwable error) {
            HomeworkHubbleUtil.homeworkAudioPrepareError(getContext());
        }

        @Override
        public void onPrepared(@NonNull IAudio pathAudio, @NonNull Long duration) {
            HomeworkHubbleUtil.homeworkAudioPrepared(getContext());
        }

        @Override
        public void onPreparing(@NonNull IAudio pathAudio) {

        }

        @Override
        public void onStop(@NonNull IAudio pathAudio) {
            // A stop before any full playback returns to idle; a stop after one offers play-again.
            if (mHasAudioPlayedOnce) {
                mListeningPlayView.updateListeningViewPlayAgain();
            } else {
                mListeningPlayView.updateListeningViewIdle();
            }
        }
    };

    @Override
    public void onPlayListeningAudio() {
        // Having no audio means the download has not produced a file yet or has failed, so
        // pressing play retries the download instead of playing.
        if (mListeningQuestionAudio == null) {
            loadListeningQuestionAudio();
            return;
        }

        // The stored progress is clamped to the range 0 to 1 before it is passed to the player as
        // the start position.
        if (mAudioProgress < 0) {
            mAudioProgress = 0f;
        }

        if (mAudioProgress > 1) {
            mAudioProgress = 1f;
        }

        if (mListeningQuestionAudio != null && mAudioCallback != null) {
            // The player is a process-wide singleton, initialised with the application context so
            // that it does not hold onto the activity.
            SimpleAudioPlayer.getInstance().init(getActivityContext().getApplicationContext());
            SimpleAudioPlayer.getInstance().play(mListeningQuestionAudio, mAudioProgress, mAudioCallback);
        }
    }

    @Override
    public void onPauseListeningAudio() {
        // This pauses the shared player whatever it is currently playing.
        SimpleAudioPlayer.getInstance().pause();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases the process-wide player, not only this fragment's playback.
        SimpleAudioPlayer.getInstance().release();
    }

    @Override
    public void onDestroyView() {
        // Cancels a running download before the view goes away, so the callbacks no longer update
        // the listening view.
        if (mDownloadListeningAudioDisposable != null && !mDownloadListeningAudioDisposable.isDisposed()) {
            mDownloadListeningAudioDisposable.dispose();
        }
        super.onDestroyView();
    }

    //endregion audio
}
