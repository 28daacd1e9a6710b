/*
 * Shows one final-exam choice question for answering, with an optional listening-audio bar, and
 * builds the answer data for upload. newInstance puts a copy of the question, the exam number and
 * the exam status into the arguments, and onCreate restores them along with the voice flag and the
 * play count. onCreateView builds the views and starts the audio download, and onActivityCreated
 * adds the stem header and loads the saved partial answers. The stem header's select callback
 * keeps mSelectList and isChecked current. The host activity then calls getExercisePublishData,
 * which rebuilds examPublishData from the current selection plus those saved answers, while
 * mAudioCallback counts finished plays down against mListeningCount on the shared
 * SimpleAudioPlayer.
 */
package com.callaria.superclass.homework.finalexam.fragment;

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
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.utils.TempListUtils;
import com.callaria.superclass.homework.common.widget.ExamListeningPlayView;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.homework.finalexam.DoFinalExamActivity;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理期末测试的显示-选择题
 */


public final class DoFinalExamFragment extends BaseFragment implements ExamListeningPlayView.OnListeningPlayClickListener {

    public static final String DETAILS_BEAN = "details_bean";
    private static final String ARG_EXAM_NUMBER = "exam_number";
    private static final String ARG_EXAM_STATUS = "exam_status";

    /**
     * Saved partial answers exposed to the host through getTempList; filled once in initSubmitData
     * from halfSaveDataList.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> tempList = new ArrayList<ExerciseResultData.ExerciseAndCommentData>();
    /**
     * Partial answers restored from the question's item list; every call to preparePublishContent
     * appends them after the current selection.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> halfSaveDataList = new ArrayList<ExerciseResultData.ExerciseAndCommentData>();

    private Context mContext;
    private SlidBotomListView slidBotomListView;
    private DoExamCommonListAdapter slidListAdapter;
    private int mExamStatus;
    /**
     * Options picked in the stem views, replaced as a whole by each select callback;
     * preparePublishContent joins them with no separator.
     */
    private List<String> mSelectList;
    /**
     * True only while mSelectList holds at least one option; returned by isAnswered.
     */
    private boolean isChecked;
    private String examQuestionId;
    private int examQuestionType;
    private ExamQuestion mDetailsBean;  //整个实体
    private String examNumber;

    private ExamListeningPlayView mListeningPlayView;
    @Nullable
    private IAudio mListeningQuestionAudio;
    @Nullable
    private Disposable mDownloadListeningAudioDisposable;
    /**
     * 剩余播放次数
     */
    private int mListeningCount;
    private boolean mIsListeningQuestion;
    /**
     * Set after the first complete play, so a later stop shows the play-again state instead of the
     * idle one.
     */
    private boolean mHasAudioPlayedOnce = false;
    /**
     * Fraction of the clip reached, updated while playing and reset to 0 after a finish;
     * onPlayListeningAudio resumes from it after clamping it to 0..1.
     */
    private float mAudioProgress = 0.f;
    /**
     * Reused across uploads; onCreate creates it and its item list, so getExercisePublishData
     * needs onCreate to have run.
     */
    ExamPublishData examPublishData;
    /**
     * Receives events for the listening clip from the shared player and drives the play view's
     * states; the prepare events are only reported to HomeworkHubbleUtil.
     */
    private final AudioCallback mAudioCallback = new AudioCallback() {
        @Override
        public void onPrepared(@NonNull IAudio audio, @NonNull Long duration) {
            HomeworkHubbleUtil.homeworkAudioPrepared(getContext());
        }

        @Override
        public void onPrepareError(@NonNull IAudio audio, @NonNull Throwable ex) {
            HomeworkHubbleUtil.homeworkAudioPrepareError(getContext());
        }

        @Override
        public void onPreparing(@NonNull IAudio audio) {

        }

        @Override
        public void onStop(@NonNull IAudio audio) {
            // A stop before any full play returns the view to idle, and a stop after one shows
            // play again.
            if (mHasAudioPlayedOnce) {
                mListeningPlayView.updateListeningViewPlayAgain();
            } else {
                mListeningPlayView.updateListeningViewIdle();
            }
        }

        @Override
        public void onFinished(@NonNull IAudio audio) {
            HomeworkHubbleUtil.homeworkAudioFinished(getContext());
            mHasAudioPlayedOnce = true;
            // Each finished play uses up one remaining play: with a count of 2, the first finish
            // leaves 1 and shows play again, and the second leaves 0 and disables play.
            mListeningCount -= 1;
            if (mListeningCount == 0) {
                mListeningPlayView.updateListeningViewCannotPlay();
            } else {
                mListeningPlayView.updateListeningViewPlayAgain();
            }
            mAudioProgress = 0.f;
        }

        @Override
        public void onPlaying(@NonNull IAudio audio, @NonNull Long duration, @NonNull Float progress) {
            mAudioProgress = progress;
        }

        @Override
        public void onPlayError(@NonNull IAudio audio, int errorCode) {
        }
    };

    /**
     * 返回该Fragment
     */
    public static DoFinalExamFragment newInstance(ExamQuestion detailsBean, String examNumber, int status, String TAG_EVENTBUS){
        // The question, exam number and status go into the arguments as well as the fields, so
        // onCreate can restore them when the system recreates the fragment; TAG_EVENTBUS is not
        // kept.
        DoFinalExamFragment doFinalExamFragment = new DoFinalExamFragment();
        if(detailsBean != null){
            ExamQuestion detailsBean2 = (ExamQuestion) ParcelableUtils.copy(detailsBean);
            doFinalExamFragment.mDetailsBean = detailsBean2;
        }
        doFinalExamFragment.examNumber = examNumber;
        doFinalExamFragment.mExamStatus = status;
        Bundle args = new Bundle();
        args.putParcelable(DETAILS_BEAN, doFinalExamFragment.mDetailsBean);
        args.putString(ARG_EXAM_NUMBER, examNumber);
        args.putInt(ARG_EXAM_STATUS, status);
        doFinalExamFragment.setArguments(args);
        return doFinalExamFragment;
    }

    /**
     * 加入暂存的提交数据
     */
    private void addHalfSubmitData() {
        // Reads the saved answers for this question from its item list and version; it needs
        // examQuestionId, which onActivityCreated sets before calling initSubmitData.
        List<ExerciseResultData.ExerciseAndCommentData> data = TempListUtils.getHalfSubmitDataList(mDetailsBean.getItemList(), mDetailsBean.getVersion(), examQuestionId);
        halfSaveDataList.addAll(data);
    }

    /**
     * 根据考试状态加入暂存的提交数据
     */
    private void initSubmitData() {
        // Exam statuses 0, 10 and 35 always restore saved answers, and 30 does so only when the
        // question's own status is 10; any other status leaves both lists empty.
        if (mExamStatus == 0 || mExamStatus == 10) {
            addHalfSubmitData();
        } else if (mExamStatus == 35) {
            addHalfSubmitData();
        } else if (mExamStatus == 30) {
            if (mDetailsBean.getStatus() == 10) {
                addHalfSubmitData();
            }
        }
        tempList.addAll(halfSaveDataList);
        checkListeningQuestion();
    }

    /**
     * 添加头部的题干显示相关信息
     */
    private void processStem() {
        // The stem is inflated with no parent and added as a list header, so it scrolls together
        // with the list.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_exercise, null);
        LinearLayout container = headerView.findViewById(R.id.ll_container);
        new ExamViewManager().addStemViews(activity, 0, mExamStatus, mDetailsBean,
                container, info -> {
                    mSelectList = info;
                    if (mSelectList != null && mSelectList.size() > 0) {
                        isChecked = true;
                        GTHomeworkLog.INSTANCE.log("选中的选项为：%s", new Gson().toJson(mSelectList));
                    } else {
                        isChecked = false;
                    }
                }, null);
        slidBotomListView.addHeaderView(headerView);
    }

    /**
     * 准备提交的数据
     */
    private void preparePublishContent() {
        GTHomeworkLog.INSTANCE.log("开始创建上传的数据");
        examPublishData.sid = SignInUser.getInstance().getSessionId();
        examPublishData.clazz_lesson_id = examNumber;
        // Items are cleared first, so repeated calls rebuild the list instead of appending
        // duplicates.
        examPublishData.items.clear();
        examPublishData.questionId = examQuestionId;
        // Only choice questions add an item for the current answer, of type 6, with the options
        // concatenated in order: ["A","C"] gives "AC" and no selection gives "".
        if (ExerciseType.isChoiceQuestion(examQuestionType) == true) {
            ExerciseResultData.CustomData customData = new ExerciseResultData.CustomData();
            customData.type = 6;
            customData.isSuccess = true;
            customData.questionId = examQuestionId;
            StringBuilder stringBuilder = new StringBuilder();
            if (mSelectList != null && mSelectList.size() > 0) {
                for (String s : mSelectList) {
                    stringBuilder.append(s);
                }
                customData.text = stringBuilder.toString();
            } else {
                customData.text = "";
            }
            examPublishData.items.add(customData);
        }
        try {
            // 不记录会话id
            GTHomeworkLog.INSTANCE.log("创建的数据是%s", new Gson().toJson(examPublishData.items));
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.exception(e);
        }
        //把暂存的提交信息也加入提交数据中
        if(halfSaveDataList != null && halfSaveDataList.size() > 0){
            // Each saved answer's submit_item is added after the current answer and marked
            // successful; the flag is set on the object that halfSaveDataList holds.
            for(ExerciseResultData.ExerciseAndCommentData data : halfSaveDataList){
                ExerciseResultData.CustomData customData = data.submit_item;
                customData.isSuccess = true;
                examPublishData.items.add(customData);
            }
        }
    }

    public ExamPublishData getExercisePublishData() {
        // Rebuilds the upload data on each call, so it reflects the selection at the moment of the
        // call.
        preparePublishContent();
        return examPublishData;
    }

    public List<ExerciseResultData.ExerciseAndCommentData> getTempList(){
        return tempList;
    }

    public int getTempListSize(){
        return tempList == null ? 0 : tempList.size();
    }

    public boolean isAnswered(){
        return isChecked;
    }

    /**
     * 初始化状态更新
     * @param status
     */
    private void updateViewStatus(int status){
        // Only status 10 acts here; checkListeningQuestion runs again later from initSubmitData
        // and setUserVisibleHint.
        switch (status){
            case 10:
                checkListeningQuestion();
                break;
        }
    }

    /**
     * Shows the downloading state, takes the URL of the first stem that has one, and downloads the
     * file into the external cache. The file is named by the MD5 of the URL, with a "_temp" suffix
     * while the download runs. It returns early when the bar cannot show or the view is missing,
     * and if no stem has a URL the view stays in the downloading state.
     */
    private void loadListeningQuestionAudio(){
        if (!canShowListeningSubmitBar()){
            return;
        }
        if (mListeningPlayView==null){
            return;
        }
        mListeningPlayView.updateListeningViewDownloading();
        if (mDetailsBean!=null){
            List<QuestionStem> stemList = mDetailsBean.getStemList();
            if (stemList!=null&&!stemList.isEmpty()){
                String audioUrl=null;
                for (QuestionStem questionStem : stemList){
                    audioUrl = questionStem.getListeningAudioUrl();
                    if (audioUrl!=null){
                        break;
                    }
                }
                if (audioUrl!=null){
                    FileDownloadUtils.downloadFile(audioUrl, new FileDownloadUtils.TempFileCreator() {
                        @NonNull
                        @Override
                        public File create(@NonNull String url) {
                            File externalCacheDir = FilePathManager.getExternalCacheDir();
                            String fileName = MD5Util.MD5Encode(url, "UTF-8") + "_temp";
                            return new File(externalCacheDir, fileName);
                        }
                    }, new FileDownloadUtils.RealFileCreator() {
                        @NonNull
                        @Override
                        public File create(@NonNull String url) {
                            File externalCacheDir = FilePathManager.getExternalCacheDir();
                            String fileName = MD5Util.MD5Encode(url, "UTF-8");
                            return new File(externalCacheDir, fileName);
                        }
                    }).subscribe(new Observer<FileDownloadUtils.ProgressFile>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The subscription is kept so onDestroyView can dispose a download
                            // still running.
                            mDownloadListeningAudioDisposable = d;
                        }

                        @Override
                        public void onNext(FileDownloadUtils.ProgressFile progressFile) {
                            File file = progressFile.downloadedFile;
                            if (file != null) {
                                // Each progress event that carries a file replaces the audio
                                // source, so the last file reported is the one played.
                                mListeningQuestionAudio = PathAudio.obtain(file.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            GTHomeworkLog.INSTANCE.exception(e);
                            mDownloadListeningAudioDisposable = null;
                            // The view goes idle as after a download, so play downloads again.
                            onComplete();
                        }

                        @Override
                        public void onComplete() {
                            // The idle state is set through runOnUiThread, so the view is touched
                            // only on the main thread, and it is skipped once the activity is gone
                            // or finishing.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mListeningPlayView != null) {
                                            mListeningPlayView.updateListeningViewIdle();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                return;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a question there is no header, adapter or saved-answer loading.
        if (mDetailsBean == null) {
            return;
        }
        examQuestionType = mDetailsBean.getExamQuestionType();
        examQuestionId = mDetailsBean.getId();
        if (mDetailsBean != null) {
            processStem();
        }
        //设置Adapter
        slidBotomListView.setAdapter(slidListAdapter);
        // Runs after the header and adapter are in place, because checkListeningQuestion at its
        // end updates the listening view.
        initSubmitData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mDetailsBean = args.getParcelable(DETAILS_BEAN);
            examNumber = args.getString(ARG_EXAM_NUMBER);
            mExamStatus = args.getInt(ARG_EXAM_STATUS);
        }
        if (mDetailsBean != null) {
            // The voice flag and remaining play count are read only here, so a recreated fragment
            // restarts its count from the question's value.
            mIsListeningQuestion = mDetailsBean.isStemHasVoice();
            mListeningCount = mDetailsBean.getVoicePlayCount();
        }
        examPublishData = new ExamPublishData();
        examPublishData.items = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through mContext, which onAttach sets beforehand.
        View view = View.inflate(mContext, R.layout.fragment_do_final_exam, null);
        mListeningPlayView = view.findViewById(R.id.do_final_exam_listening_play_view);
        mListeningPlayView.setOnListeningPlayListener(this);
        slidBotomListView = view.findViewById(R.id.do_final_slidListView);
        slidListAdapter = new DoExamCommonListAdapter();
        slidListAdapter.setListView(slidBotomListView);
        // Runs before onActivityCreated, so for status 10 the listening bar is shown or hidden as
        // soon as the view exists.
        updateViewStatus(mExamStatus);
        loadListeningQuestionAudio();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released in both onDestroyView and onDestroy, so it is freed even when
        // only the view is torn down.
        SimpleAudioPlayer.getInstance().release();
    }

    @Override
    public void onDestroyView() {
        // Disposes a pending download, which stops its callbacks from reaching a destroyed view.
        if (mDownloadListeningAudioDisposable != null && !mDownloadListeningAudioDisposable.isDisposed()) {
            mDownloadListeningAudioDisposable.dispose();
        }
        SimpleAudioPlayer.getInstance().release();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Shows or hides the listening bar again each time this page becomes visible.
            checkListeningQuestion();
        }
    }

    private boolean canShowListeningSubmitBar(){
        // The bar shows only for a question whose stem has a voice and while the host allows the
        // timeout timer; getContext must be a DoFinalExamActivity for the cast to hold.
        return mIsListeningQuestion&&((DoFinalExamActivity)getContext()).canShowExamTimeoutTimer();
    }

    /**
     * 条件允许时显示听力题控件
     */
    private void checkListeningQuestion(){
        if (mListeningPlayView==null){
            return;
        }
        if (canShowListeningSubmitBar()){
            mListeningPlayView.setVisibility(View.VISIBLE);
            mListeningPlayView.showListeningView();
        }else {
            mListeningPlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // The shared player pauses whenever the fragment pauses; mAudioProgress keeps the resume
        // point.
        SimpleAudioPlayer.getInstance().pause();
        super.onPause();
    }

    @Override
    public void onPauseListeningAudio() {
        SimpleAudioPlayer.getInstance().pause();
    }

    @Override
    public void onPlayListeningAudio() {
        // The progress is clamped into 0..1 before it is used as the start position.
        if (mAudioProgress < 0) {
            mAudioProgress = 0;
        }
        if (mAudioProgress > 1) {
            mAudioProgress = 1;
        }
        // If the file has not been downloaded yet, a tap on play starts the download again, and
        // playing needs a further tap after it finishes.
        if (mListeningQuestionAudio == null) {
            loadListeningQuestionAudio();
            return;
        }
        if (mListeningQuestionAudio != null && this.mAudioCallback != null) {
            // The shared player is initialised with the application context before each play.
            SimpleAudioPlayer.getInstance().init(getActivityContext().getApplicationContext());
            SimpleAudioPlayer.getInstance().play(mListeningQuestionAudio, mAudioProgress, this.mAudioCallback);
        }
    }
}
