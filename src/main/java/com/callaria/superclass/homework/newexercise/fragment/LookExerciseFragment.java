/*
 * Shows one homework question for viewing, plus an optional listening audio that is downloaded to
 * the cache and played through a play view. newInstance stores the question and its parameters,
 * and onCreateView inflates the layout and wires the play view. onActivityCreated then picks the
 * first stem with a listening URL, starts the download and binds the question adapter to the list.
 * The download observer saves the finished audio, which play clicks hand to the shared
 * SimpleAudioPlayer together with the saved progress. The audio callback updates that progress,
 * the play count and the play view state, and onPause and onDestroyView pause or release the
 * players.
 */
package com.callaria.superclass.homework.newexercise.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.base.av.audio.AudioCallback;
import com.callaria.superclass.base.av.audio.IAudio;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.MD5Util;
import com.callaria.superclass.base.utils.ParcelableUtils;
import com.callaria.superclass.common.question.bean.PathAudio;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.QuestionStem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.common.adapter.StemAndResultAndAmendAdapter;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.FileDownloadUtils;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.widget.ExamListeningPlayView;
import com.callaria.superclass.homework.common.widget.ExerciseSubmitBar;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.homework.newexercise.ExerciseResultNewActivity;
import com.callaria.superclass.homework.newexercise.LookExerciseActivity;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.widget.CustomListView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class LookExerciseFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, ExamListeningPlayView.OnListeningPlayClickListener {
    /**
     * Stored per fragment in TAG_EVENTBUS, which is appended to crash reports so a failure can be
     * traced to the fragment that made it.
     */
    public static final String tagEventbus = "tag_eventbus";
    public String TAG_EVENTBUS = "";
    /**
     * Set in onAttach; used for inflating the layout and for the audio analytics calls.
     */
    private Context mContext;
    private String homeworkQuestionId;
    private CustomListView mExerciseQuestionList;
    private ExerciseSubmitBar mSubmitBar;
    private SlidBotomListView mSlidBotomListView;
    private List<SubmitItem> mThisSubmitItem;
    private HomeworkQuestion mDetailsBean;
    private StemAndResultAndAmendAdapter mStemAndResultAndAmendAdapter;
    private String clazzLessonId;
    private int mHomeworkStatus;
    /**
     * Decremented each time the listening audio finishes; reaching zero switches the play view to
     * its cannot-play state.
     */
    private int mListeningCount; // 听力题播放次数计数
    private ExamListeningPlayView mListeningPlayView;
    @Nullable
    private IAudio mListeningQuestionAudio; // 听力音频文件
    /**
     * Only the first stem that has a non-empty listening URL supplies this value.
     */
    private String mAudioUrl = null; // 听力音频文件url
    /**
     * Decides, on stop, whether the play view offers "play again" or returns to idle.
     */
    private boolean mHasAudioPlayedOnce = false; // 音频是否已完整播放过一次
    /**
     * Fraction from 0 to 1 of the audio played, updated during playback so the next play resumes
     * from it.
     */
    private float mAudioProgress = 0.0f; // 音频文件播放进度
    private int homeworkQuestionType;
    @Nullable
    private Disposable mDownloadListeningAudioDisposable;

    /**
     * Factory used instead of arguments; all state is put straight into fields, so it is not in a
     * Bundle.
     */
    public static LookExerciseFragment newInstance(HomeworkQuestion homeworkQuestion, String clazzLessonId, int homeworkStatus, String tag_eventbus) {
        LookExerciseFragment fragment = new LookExerciseFragment();
        if (homeworkQuestion != null) {
            // The fragment keeps the object returned by ParcelableUtils.copy rather than the
            // caller's reference.
            fragment.mDetailsBean = (HomeworkQuestion) ParcelableUtils.copy(homeworkQuestion);
            fragment.homeworkQuestionId = fragment.mDetailsBean.getId();
            // A question without an id is still accepted, but it is reported to crash reporting
            // with the tag for context.
            if (homeworkQuestion.getId() == null) {
                BuglyUtil.postCatchedException(new Throwable("LookExerciseFragment newInstance detailBean.getId() == null---" + tag_eventbus));
            }
        }
        fragment.clazzLessonId = clazzLessonId;
        fragment.mHomeworkStatus = homeworkStatus;
        fragment.TAG_EVENTBUS = tag_eventbus;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a question the fragment shows nothing; it only logs and reports the missing
        // data.
        if (this.mDetailsBean != null) {
            if (mDetailsBean.getStemList() != null && !mDetailsBean.getStemList().isEmpty()) {
                for (QuestionStem questionStem : mDetailsBean.getStemList()) {
                    if (!TextUtils.isEmpty(questionStem.getListeningAudioUrl())) {
                        mAudioUrl = questionStem.getListeningAudioUrl();
                        break;
                    }
                }
            }
            // Runs after onCreateView in the fragment lifecycle, so mListeningPlayView already
            // exists when the download updates it.
            loadListeningQuestionAudio();

            this.homeworkQuestionType = this.mDetailsBean.getHomeworkQuestionType();
            this.homeworkQuestionId = this.mDetailsBean.getId();
            int questionStatus = this.mDetailsBean.getStatus();
            // Only for homework status 30 with question status 10 are the submit items of the last
            // item in the list kept; in every other case they are cleared.
            if (mHomeworkStatus == 30 && questionStatus == 10) {
                List<QuestionItem> itemList = this.mDetailsBean.getItemList();
                QuestionItem questionItem = itemList.get(itemList.size() - 1);
                mThisSubmitItem = questionItem.getSubmitItemList();
            } else {
                mThisSubmitItem = null;
            }
            // The correctness flag is read from the host cast to LookExerciseActivity, while the
            // view pager below is set only after an instanceof check.
            this.mStemAndResultAndAmendAdapter = new StemAndResultAndAmendAdapter(getContext(), this.mDetailsBean, null, mHomeworkStatus, ((LookExerciseActivity) this.activity).getIsCorrect(), homeworkQuestionType, 0);
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof LookExerciseActivity) {
                this.mStemAndResultAndAmendAdapter.setViewPager(((LookExerciseActivity) fragmentActivity).getExerciseViewPager());
            }
            this.mExerciseQuestionList.setAdapter(this.mStemAndResultAndAmendAdapter);
            // The adapter is given the list after it has been set as the list's adapter, so it can
            // work with the list view it feeds.
            this.mStemAndResultAndAmendAdapter.setListView(this.mExerciseQuestionList);
            this.mExerciseQuestionList.setOnItemClickListener(this);
        } else {
            GTHomeworkLog.INSTANCE.log("查看题目数据等于null");
            BuglyUtil.postCatchedException(new Throwable("LookExerciseFragment onActivityCreated mDetailBean == null---" + TAG_EVENTBUS));
        }
    }
    
    private void loadListeningQuestionAudio() {
        // With no URL, the play view keeps its layout visibility and no download starts.
        if (!TextUtils.isEmpty(mAudioUrl)) {
            mListeningPlayView.setVisibility(View.VISIBLE);
            mListeningPlayView.updateListeningViewDownloading();
            // The play view shows a downloading state until onComplete or onError returns it to
            // idle.
            FileDownloadUtils.downloadFile(mAudioUrl, new FileDownloadUtils.TempFileCreator() {
                @NonNull
                @Override
                public File create(@NonNull String url) {
                    // Both file names come from the MD5 of the URL, so the same URL always maps to
                    // the same cache files; the "_temp" suffix keeps the partial download apart
                    // from the finished file.
                    return new File(FilePathManager.getExternalCacheDir(), MD5Util.MD5Encode(url, "UTF-8") + "_temp");
                }
            }, new FileDownloadUtils.RealFileCreator() {
                @NonNull
                @Override
                public File create(@NonNull String url) {
                    return new File(FilePathManager.getExternalCacheDir(), MD5Util.MD5Encode(url, "UTF-8"));
                }
            }).subscribe(new Observer<FileDownloadUtils.ProgressFile>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // The handle is saved as soon as the subscription starts, so the download can
                    // be cancelled even before any progress arrives.
                    mDownloadListeningAudioDisposable = disposable;
                }

                @Override
                public void onNext(FileDownloadUtils.ProgressFile progressFile) {
                    // Emissions may carry no file, so the audio is only set once a downloaded file
                    // is present.
                    if (progressFile.downloadedFile != null) {
                        mListeningQuestionAudio = PathAudio.obtain(progressFile.downloadedFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    GTHomeworkLog.INSTANCE.log("加载题干语音失败，url:" + mAudioUrl);
                    BuglyUtil.postError(e);
                    mListeningPlayView.updateListeningViewIdle();
                }

                @Override
                public void onComplete() {
                    // The play view leaves the downloading state when the download completes or
                    // fails.
                    mListeningPlayView.updateListeningViewIdle();
                }
            });
        } else {
            GTHomeworkLog.INSTANCE.log("AudioUrl为空");
        }
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Item clicks are registered on the list but cause no action.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        // The previous and next buttons delegate navigation to the host, which is cast to
        // ExerciseResultNewActivity.
        int viewId = v.getId();
        if (viewId == R.id.ll_last_question) {
            ((ExerciseResultNewActivity) activity).goToLastQuestion();
        } else if (viewId == R.id.ll_next_question) {
            ((ExerciseResultNewActivity) activity).setNextPosition();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, using the context saved in onAttach.
        View view = View.inflate(mContext, R.layout.fragment_exercise_homework, null);
        this.mExerciseQuestionList = view.findViewById(R.id.exercise_question_list);
        this.mSubmitBar = view.findViewById(R.id.submitbar);
        // The submit bar and the sliding list are hidden here, since this fragment only displays
        // the question.
        this.mSubmitBar.setVisibility(View.GONE);
        this.mSlidBotomListView = view.findViewById(R.id.slidListView);
        this.mSlidBotomListView.setVisibility(View.GONE);
        this.mListeningPlayView = view.findViewById(R.id.exercise_listening_play_view);
        this.mListeningPlayView.setOnListeningPlayListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        // Frees the adapter's audio player and cancels any pending audio download before the views
        // go away, so no callback touches a destroyed play view.
        if (mStemAndResultAndAmendAdapter != null) {
            mStemAndResultAndAmendAdapter.releaseAudioPlayer();
        }
        if (mDownloadListeningAudioDisposable != null && !mDownloadListeningAudioDisposable.isDisposed()) {
            mDownloadListeningAudioDisposable.dispose();
        }
        super.onDestroyView();
    }
    
    @Override
    public void onPause() {
        // Stops any audio the adapter is playing while the fragment is not in front.
        if (mStemAndResultAndAmendAdapter != null) {
            mStemAndResultAndAmendAdapter.pauseAudioPlayer();
        }
        super.onPause();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPlayListeningAudio() {
        // 听力播放音频
        if (mAudioProgress < 0.0f) {
            mAudioProgress = 0.0f;
        }
        if (mAudioProgress > 1.0f) {
            mAudioProgress = 1.0f;
        }
        // Until the download has produced a file the audio is null, so a click does nothing.
        if (null != mListeningQuestionAudio && mAudioCallback != null) {
            // The shared player is initialised with the application context before each play, then
            // resumes from mAudioProgress.
            SimpleAudioPlayer.getInstance().init(getActivityContext().getApplicationContext());
            SimpleAudioPlayer.getInstance().play(mListeningQuestionAudio, mAudioProgress, mAudioCallback);
        }
    }

    /**
     * Created as a field, so it exists before any play request and is the same callback object for
     * every play.
     */
    private final AudioCallback mAudioCallback = new AudioCallback() {
        @Override
        public void onPrepared(@NonNull IAudio audio, @NonNull Long duration) {
            HomeworkHubbleUtil.homeworkAudioPrepared(mContext);
        }

        @Override
        public void onPreparing(@NonNull IAudio audio) {

        }

        @Override
        public void onPlaying(@NonNull IAudio audio, @NonNull Long playFor, @NonNull Float percentage) {
            // Saves the current fraction so that a pause followed by play continues from this
            // point.
            mAudioProgress = percentage;
        }

        @Override
        public void onFinished(@NonNull IAudio audio) {
            HomeworkHubbleUtil.homeworkAudioFinished(mContext);
            // The count check decides between "cannot play" and "play again", and the progress is
            // reset so the next play starts from the beginning.
            mHasAudioPlayedOnce = true;
            mListeningCount--;
            if (mListeningCount == 0) {
                mListeningPlayView.updateListeningViewCannotPlay();
            } else {
                mListeningPlayView.updateListeningViewPlayAgain();
            }
            mAudioProgress = 0.0f;
        }

        @Override
        public void onStop(@NonNull IAudio audio) {
            // A stop before the first full play returns the view to idle; after a full play it
            // offers playing again.
            if (mHasAudioPlayedOnce) {
                mListeningPlayView.updateListeningViewPlayAgain();
            } else {
                mListeningPlayView.updateListeningViewIdle();
            }
        }

        // Play errors only reach this callback and change neither the view nor the saved progress.
        @Override
        public void onPlayError(@NonNull IAudio audio, int code) {

        }

        @Override
        public void onPrepareError(@NonNull IAudio audio, @NonNull Throwable throwable) {
            // A preparation failure is only reported to analytics; the play view state is left
            // unchanged.
            HomeworkHubbleUtil.homeworkAudioPrepareError(mContext);
        }
    };

    @Override
    public void onPauseListeningAudio() {
        // 暂停播放
        SimpleAudioPlayer.getInstance().pause();
    }
}
