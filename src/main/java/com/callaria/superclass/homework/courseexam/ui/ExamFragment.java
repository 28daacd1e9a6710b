/*
 * Shows one exam question inside DoExamActivity and gathers the student's answer to it: a choice
 * selection from the stem views, plus text, image and audio items that arrive as tagged EventBus
 * events or from the submit bar. Each new local item becomes an UploadFileData and its upload
 * starts at once, while answers saved earlier are loaded into halfSaveDataList. tempList joins
 * both groups and backs the slide list adapter. dealWithBottom recomputes the submit bar, headers
 * and listening view after each change, and getExercisePublishData rebuilds ExamPublishData from
 * the selection, upload and saved lists when the activity asks for it. Listening questions also
 * download their stem audio and limit how many times it can be played.
 */
package com.callaria.superclass.homework.courseexam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdenix.ui.extension.CameraOperateExtKt;
import com.callaria.superclass.base.av.audio.AudioCallback;
import com.callaria.superclass.base.av.audio.IAudio;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.MD5Util;
import com.callaria.superclass.base.utils.ParcelableUtils;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.bean.UploadFileData;
import com.callaria.superclass.common.question.bean.PathAudio;
import com.callaria.superclass.homework.ExerciseType;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.QuestionStem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.bean.exam.ExamPublishData;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.camera.ui.CameraActivity;
import com.callaria.superclass.homework.common.adapter.ExamSlidListAdapter;
import com.callaria.superclass.homework.common.business.ExamViewManager;
import com.callaria.superclass.homework.common.business.SubmitExerciseManager;
import com.callaria.superclass.homework.common.dialog.DialogUtils;
import com.callaria.superclass.homework.common.listener.LookBigpicListener;
import com.callaria.superclass.homework.common.listener.OnSelectListener;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.FileDownloadUtils;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.utils.TempListUtils;
import com.callaria.superclass.homework.common.widget.ExamListeningPlayView;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.homework.courseexam.view.ExamSubmitBar;
import com.callaria.superclass.router.event.ExerciseSubmitDataEvent;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.CustomListView;
import com.callaria.superclass.utils.UploadFileUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the submit bar's click listener and the listening player's listener. Many methods
 * cast the host activity to DoExamActivity, so the fragment must be hosted there.
 */
public final class ExamFragment extends BaseFragment implements ExamSubmitBar.OnViewClickListener, ExamListeningPlayView.OnListeningPlayClickListener {

    /**
     * Created in onCreate and refilled by preparePublishContent, which clears its items first, so
     * repeated getExercisePublishData calls do not pile up items.
     */
    ExamPublishData examPublishData;
    private int examQuestionType;
    /**
     * Only ExerciseSubmitDataEvents whose tag equals this value are handled. The same tag is
     * handed to the submit bar, the adapter, the text dialog and the camera, so events they post
     * can carry it.
     */
    private String TAG_EVENTBUS = "";
    private View myAnswerHeaderView;
    private LinearLayout llMyAnswer;// 我的答案
    private TextView tvMyAnswer;
    private TextView tvNoAnswer;
    //自选题选择的答案
    private List<String> mSelectList;
    private Context mContext;
    private ExamQuestion mDetailsBean;
    private Gson gson = new Gson();
    private String examQuestionId;
    private String examNumber;
    /**
     * Exam status given to newInstance; 0, 10, 30 and 35 are the values the code branches on when
     * it loads saved answers and shows the submit bar.
     */
    private int mExamStatus;
    /**
     * True while the choice stem has at least one selection. For choice questions this, not
     * tempList, decides whether Next is enabled and whether the question counts as answered.
     */
    private boolean isChecked;
    /**
     * Makes showPicPopu show the image popup at most once for this fragment.
     */
    private boolean isShowPicPopu = false;
    private boolean hasCorrectType;  //只有正确类型的数据才加入数据集合

    //订正回答
    public static final String DETAILS_BEAN = "details_bean";
    /**
     * Intent extra keys used by onNextViewClick in correction mode for the question bean and the
     * converted answer list.
     */
    public static final String THIS_ANSWER = "this_answer";
    private boolean mIsListeningQuestion;
    /**
     * Plays still allowed for the listening audio, read from the bean in onCreate and decremented
     * in onFinished.
     */
    private int mListeningCount;
    /*
    * 视图
    * */
    // 题面
    private CustomListView examQuestionList;
    // 听力播放
    private ExamListeningPlayView mListeningPlayView;
    // 已订正
    private TextView tvCorrect;
    // 提交栏
    private ExamSubmitBar mSubmitBar;
    private SlidBotomListView slidBotomListView;
    private ExamSlidListAdapter slidListAdapter;
    /**
     * Answers created locally in this session; each also has an upload record in
     * uploadFileDataList, linked by its commentTag.
     */
    private List<ExerciseResultData.CustomData> customDataList = new ArrayList<>();
    /**
     * The list slidListAdapter shows. onEvent rebuilds it from halfSaveDataList plus
     * customDataList, so other methods must keep it in step with those two lists.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> tempList = new ArrayList<ExerciseResultData.ExerciseAndCommentData>();
    private List<ExerciseResultData.ExerciseAndCommentData> allData = new ArrayList<ExerciseResultData.ExerciseAndCommentData>();
    /**
     * Answers already saved for this question, loaded by initSubmitData or added by onMutiplexView
     * for non-local items; preparePublishContent marks them successful and sends them as they are.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> halfSaveDataList = new ArrayList<ExerciseResultData.ExerciseAndCommentData>();
    /**
     * Upload records for local answers, from which preparePublishContent builds the image, audio
     * and text items.
     */
    private List<UploadFileData> uploadFileDataList = new ArrayList<UploadFileData>();

    /**
     * Sets the fields directly rather than through arguments. A null bean leaves mDetailsBean
     * null, and onActivityCreated then skips the stem, the answer header and the saved data.
     */
    public static ExamFragment newInstance(ExamQuestion exerciseBeanBase, String examNumber,  int mExamStatus, String tag_eventbus) {
        ExamFragment examFragment = new ExamFragment();
        if (exerciseBeanBase != null) {
            examFragment.mDetailsBean = (ExamQuestion) ParcelableUtils.copy(exerciseBeanBase);
        }
        examFragment.examNumber = examNumber;
        examFragment.mExamStatus = mExamStatus;
        examFragment.TAG_EVENTBUS = tag_eventbus;
        return examFragment;
    }

    /**
     * Called by the adapter when the user deletes one answer, which it identifies by its
     * commentTag.
     */
    private ExamSlidListAdapter.DeleteListener deleteListener = new ExamSlidListAdapter.DeleteListener() {

        @Override
        public void delete(String commentTag) {
            deleteExercise(commentTag);
        }
    };

    // 删除逻辑
    private void deleteExercise(String commentTag) {
        // Removes the answer with this commentTag from the activity's submit list and from each
        // local list, then refreshes the adapter and the bottom bar; the commentTag is what links
        // an answer's entries across these lists.
        GTHomeworkLog.INSTANCE.log("删除添加的回答:%s",commentTag);
        deleteCorrectData(commentTag);

        if (halfSaveDataList != null && halfSaveDataList.size() > 0) {
            for (int i = 0; i < halfSaveDataList.size(); i++) {
                ExerciseResultData.CustomData data = halfSaveDataList.get(i).submit_item;
                if (data != null && commentTag.equals(data.commentTag)) {
                    halfSaveDataList.remove(i);
                }
            }
        }

        if (uploadFileDataList != null && uploadFileDataList.size() > 0) {
            for (int i = 0; i < uploadFileDataList.size(); i++) {
                UploadFileData localDatas = uploadFileDataList.get(i);
                if (localDatas != null && commentTag.equals(localDatas.commentTag)) {
                    uploadFileDataList.remove(i);
                }
            }
        }

        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                ExerciseResultData.CustomData data = tempList.get(i).submit_item;
                if (data != null && commentTag.equals(data.commentTag)) {
                    tempList.remove(i);
                }
            }
        }

        if (customDataList != null && customDataList.size() > 0) {
            for (int i = 0; i < customDataList.size(); i++) {
                ExerciseResultData.CustomData customData = customDataList.get(i);
                if (customData != null && commentTag.equals(customData.commentTag)) {
                    customDataList.remove(i);
                }
            }
        }

        if (allData != null && allData.size() > 0) {
            for (int i = 0; i < allData.size(); i++) {
                ExerciseResultData.CustomData data = allData.get(i).submit_item;
                if (data != null && commentTag.equals(data.commentTag)) {
                    allData.remove(i);
                }
            }
        }
        // The adapter holds tempList itself, so notifying after the removals is enough to redraw
        // the list.
        slidListAdapter.notifyDataSetChanged();
        dealWithBottom();
    }

    /**
     * Removes the SubmitItems whose getCommentTag matches the deleted answer's tag from the list
     * that DoExamActivity.getThisSubmit returns.
     */
    private void deleteCorrectData(String commentTag) {
        //删除正确的数据
        List<SubmitItem> thisSubmitData = ((DoExamActivity) activity).getThisSubmit();
        if (thisSubmitData != null && thisSubmitData.size() > 0) {
            for (int i = 0; i < thisSubmitData.size(); i++) {
                SubmitItem data = thisSubmitData.get(i);
                if (data != null && commentTag.equals(data.getCommentTag())) {
                    thisSubmitData.remove(i);
                }
            }
        }
    }

    /**
     * Rebuilds examPublishData for the current answer: session id, lesson id and question id
     * first, then the cleared items list is refilled from the selection, the upload records and
     * the saved answers, in that order.
     */
    private void preparePublishContent() {

        examPublishData.sid = SignInUser.getInstance().getSessionId();
        examPublishData.clazz_lesson_id = examNumber;
        examPublishData.items.clear();
        examPublishData.questionId = examQuestionId;
        // For choice questions the selections are joined without separators into one type 6 item;
        // selections A and C give the text AC. With no selection the text is blank, but the item
        // is still sent.
        if (ExerciseType.isChoiceQuestion(examQuestionType)) {//自选题的选择题传6
            ExerciseResultData.CustomData customData = new ExerciseResultData.CustomData();
            customData.type = 6;
            customData.isSuccess = true;
            customData.questionId = examQuestionId;
            StringBuilder selectContentBuilder = new StringBuilder();
            if (mSelectList != null && mSelectList.size() > 0) {
                for (String select : mSelectList) {
                    selectContentBuilder.append(select);
                }
                customData.text = selectContentBuilder.toString();
            } else {
                customData.text = "";
            }

            examPublishData.items.add(customData);
        }

        // Upload records are mapped by kind: image records become type 1 items, audio records type
        // 2, and records with fileType 3 become type 3 text items. Other records are left out.
        // isSuccess, commentTag and questionId are copied over from the record.
        if (uploadFileDataList.size() > 0) {

            for (int i = 0; i < uploadFileDataList.size(); i++) {
                UploadFileData uploadInfo = uploadFileDataList.get(i);
                if (uploadInfo.isImageData()) {
                    ExerciseResultData.CustomData customData = new ExerciseResultData.CustomData();
                    customData.type = 1;
                    ExerciseResultData.ImageData imageData = new ExerciseResultData.ImageData();
                    customData.image = imageData;

                    imageData.height = uploadInfo.imageData.height;
                    imageData.width = uploadInfo.imageData.width;
                    imageData.url = uploadInfo.imageData.url;
                    imageData.checksum = uploadInfo.imageData.checksum;
                    customData.isSuccess = uploadInfo.isSuccess;
                    customData.commentTag = uploadInfo.commentTag;
                    customData.questionId = uploadInfo.questionId;
                    customData.isLocalSource = uploadInfo.isLocalSource;
                    customData.imageLocalPath = uploadInfo.filePath;

                    examPublishData.items.add(customData);
                } else if (uploadInfo.isAudioData()) {
                    ExerciseResultData.CustomData customData = new ExerciseResultData.CustomData();
                    customData.type = 2;
                    ExerciseResultData.AudioData audioData = new ExerciseResultData.AudioData();
                    customData.audio = audioData;

                    // audio_length is narrowed to int for the published item.
                    audioData.length = (int) uploadInfo.audioData.audio_length;
                    audioData.url = uploadInfo.audioData.url;
                    audioData.checksum = uploadInfo.audioData.checksum;
                    customData.isSuccess = uploadInfo.isSuccess;
                    customData.commentTag = uploadInfo.commentTag;
                    customData.questionId = uploadInfo.questionId;
                    customData.isLocalSource = uploadInfo.isLocalSource;
                    customData.audioLocalPath = uploadInfo.filePath;

                    examPublishData.items.add(customData);
                } else {
                    if (uploadInfo.fileType == 3) {//文本
                        ExerciseResultData.CustomData customData = new ExerciseResultData.CustomData();
                        customData.type = 3;
                        customData.text = uploadInfo.text;
                        customData.isSuccess = uploadInfo.isSuccess;
                        customData.commentTag = uploadInfo.commentTag;
                        customData.questionId = uploadInfo.questionId;
                        examPublishData.items.add(customData);
                    }
                }
            }
        }


        // Sets isSuccess on the saved item object itself, then adds that same object to the
        // publish items.
        if (halfSaveDataList != null && halfSaveDataList.size() > 0) {
            for (ExerciseResultData.ExerciseAndCommentData data : halfSaveDataList) {
                data.submit_item.isSuccess = true;
                examPublishData.items.add(data.submit_item);
            }
        }
    }

    /**
     * Builds the question stem into a list header through ExamViewManager. The select listener
     * keeps mSelectList and isChecked current and calls dealWithBottom, so the Next button and the
     * submit bar follow the selection.
     */
    private void processStem() {//处理题面
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_exercise, null);
        LinearLayout contaier = headerView.findViewById(R.id.ll_container);
        ExamViewManager examViewManager = new ExamViewManager();
        examViewManager.addStemViews(activity, 0, mExamStatus, mDetailsBean, contaier, new OnSelectListener() {
            @Override
            public void onSelectData(List<String> selectList) {
                mSelectList = selectList;
                if (selectList != null && selectList.size() > 0) {
                    isChecked = true;
                    dealWithBottom();
                } else {
                    isChecked = false;
                    dealWithBottom();
                }

            }
        }, lookBigpicListener);
        slidBotomListView.addHeaderView(headerView);
    }

    /*
    * 处理回答的信息数据（先不加号图片）
    * */
    private void processInputData() {//处理用户的答案

        // Adds the answer header under the stem header. Its title depends on the question type and
        // is replaced by the correction title when the activity is in correction mode.
        myAnswerHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_myanswer, null);

        llMyAnswer = myAnswerHeaderView.findViewById(R.id.ll_myanswer);
        tvMyAnswer = myAnswerHeaderView.findViewById(R.id.tv_myanswer);
        tvNoAnswer = myAnswerHeaderView.findViewById(R.id.tv_noanswer);
        // 设置状态
        tvMyAnswer.setText(ExerciseType.isChoiceQuestion(examQuestionType) ? "补充回答" : "我的回答");

        if (((DoExamActivity) activity).getIsCorrect()) {
            tvMyAnswer.setText("订正回答");
        }


        slidBotomListView.addHeaderView(myAnswerHeaderView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating views and for the toast and analytics calls; it is set before
        // onCreateView inflates the layout.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listening flags are read here, before onCreateView calls loadListeningQuestionAudio,
        // which depends on mIsListeningQuestion.
        if (mDetailsBean != null) {
            mIsListeningQuestion = mDetailsBean.isStemHasVoice();
            mListeningCount = mDetailsBean.getVoicePlayCount();
        }
        // Undone in onDestroy. Events are delivered on the posting thread and filtered by
        // TAG_EVENTBUS in onEvent.
        EventBus.getDefault().register(this);

        examPublishData = new ExamPublishData();
        examPublishData.items = new ArrayList<>();
    }

    @Override
    public void onDestroyView() {
        // Cancels an audio download still in progress so its callbacks stop reaching views that
        // are being torn down.
        if (mDownloadListeningAudioDisposable != null) {
            mDownloadListeningAudioDisposable.dispose();
            mDownloadListeningAudioDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_exam, null);
        //初始化视图层
        examQuestionList = view.findViewById(R.id.exam_question_list);
        examQuestionList.setVisibility(View.GONE);
        mListeningPlayView = view.findViewById(R.id.exam_listening_play_view);
        mListeningPlayView.setOnListeningPlayListener(this);
        tvCorrect = view.findViewById(R.id.tv_corret);
        tvCorrect.setVisibility(View.GONE);
        mSubmitBar = view.findViewById(R.id.submitbar);
        mSubmitBar.setEventTag(TAG_EVENTBUS);
        mSubmitBar.setOnViewClickListener(this);
        //页面滑动列表
        //处理下底部的状态
        slidBotomListView = view.findViewById(R.id.slidListView);
        // The adapter is given tempList itself, so the fragment changes that list in place and
        // calls notifyDataSetChanged rather than passing new data.
        slidListAdapter = new ExamSlidListAdapter(activity, tempList, deleteListener, TAG_EVENTBUS);
        slidListAdapter.setListView(slidBotomListView);
        // Runs before onActivityCreated sets examQuestionType; initSubmitData calls dealWithBottom
        // again once saved data is loaded.
        dealWithBottom();
        loadListeningQuestionAudio();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mDetailsBean != null) {
            examQuestionType = mDetailsBean.getExamQuestionType();
            examQuestionId = mDetailsBean.getId();
            if (mDetailsBean != null) {
                // Both headers are added before setAdapter below, the stem first so it sits above
                // the answer header.
                processStem();
                processInputData();
            }
            slidBotomListView.setAdapter(slidListAdapter);
            initSubmitData();
        }
    }

    /**
     * Decides from the exam status whether saved answers are loaded: statuses 0, 10 and 35 always
     * load them, status 30 only when the question's own status is 10, and any other status loads
     * none. The result is copied into tempList so the list shows it.
     */
    private void initSubmitData() {// 初始化提交历史数据
        int status = mExamStatus;
        if (mExamStatus == 0 || mExamStatus == 10) {
            addHalfSubmitData();
        } else if (status == 35) {
            addHalfSubmitData();
        } else if (status == 30) {
            if (mDetailsBean.getStatus() == 10) {
                addHalfSubmitData();
            }
        }

        tempList.addAll(halfSaveDataList);
        slidListAdapter.notifyDataSetChanged();
        dealWithBottom();
    }

    /**
     * Converts the bean's saved item list, for its version and this question id, through
     * TempListUtils and appends the result without clearing halfSaveDataList.
     */
    private void addHalfSubmitData() {// 添加半提交数据
        List<ExerciseResultData.ExerciseAndCommentData> tmpList = TempListUtils.getHalfSubmitDataList(mDetailsBean.getItemList(), mDetailsBean.getVersion(), examQuestionId);
        halfSaveDataList.addAll(tmpList);
    }

    /**
     * Handles a new answer from the editors. After the tag check it creates at most one item for
     * types 1, 2 and 3, or one per decodable image for type 4, records each in customDataList and
     * starts its upload, then rebuilds tempList from the saved and local lists.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ExerciseSubmitDataEvent event) {//事件总线
        if (event != null) {
            if (!TAG_EVENTBUS.equals(event.tag)) {
                return;
            }

            // tempList is cleared rather than appended to, because it is rebuilt below from
            // halfSaveDataList and customDataList, which hold the answers kept so far.
            if (tempList != null) {
                tempList.clear();
            } else {
                tempList = new ArrayList<ExerciseResultData.ExerciseAndCommentData>();
            }

            ExerciseResultData.CustomData customData = null;
            if (event.type == 3) {
                // Text that is empty or only whitespace is ignored, which leaves customData null.
                if (!TextUtils.isEmpty(event.text) && event.text.trim().length() > 0) {
                    customData = new ExerciseResultData.CustomData();
                    customData.type = 3;
                    customData.text = event.text;
                    customData.isLocalSource = true;
                    customData.status = 10;
                    customData.questionId = examQuestionId;
                    // commentTag ties this item to its upload record and lets deleteExercise and
                    // processText find it in each list.
                    customData.commentTag = StringUtils.getRandomString(5);
                    customDataList.add(customData);
                    switchDataAndUpload(customData);
                }
            } else if (event.type == 1) {
                if (!TextUtils.isEmpty(event.imagePath)) {
                    customData = new ExerciseResultData.CustomData();
                    customData.type = 1;
                    customData.imageLocalPath = event.imagePath;
                    customData.isLocalSource = true;
                    customData.questionId = examQuestionId;
                    customData.commentTag = StringUtils.getRandomString(5);
                    customData.status = 10;
                    customDataList.add(customData);
                    switchDataAndUpload(customData);
                }
            } else if (event.type == 2) {
                // Audio needs both a path and a positive length; the length is stored on the item
                // and on its AudioData.
                if (!TextUtils.isEmpty(event.audioPath) && event.audioLength > 0) {
                    customData = new ExerciseResultData.CustomData();
                    customData.type = 2;
                    customData.audioLocalPath = event.audioPath;
                    customData.audioLength = event.audioLength;
                    ExerciseResultData.AudioData audioData = new ExerciseResultData.AudioData();
                    customData.audio = audioData;
                    audioData.length = event.audioLength;
                    customData.commentTag = StringUtils.getRandomString(5);
                    customData.isLocalSource = true;
                    customData.questionId = examQuestionId;
                    customData.status = 10;

                    customDataList.add(customData);
                    switchDataAndUpload(customData);
                }
            } else if (event.type == 4) {
                // hasCorrectType becomes true once any selected image decodes. If none does, an
                // error toast is shown after the loop.
                hasCorrectType = false;
                if (event.imagePathList != null && event.imagePathList.size() > 0) {
                    List<String> imagePathList = event.imagePathList;
                    for (int i = 0; i < imagePathList.size(); i++) {
                        String imagePath = imagePathList.get(i);
                        // fileSize stays 0 when the file is missing or empty, and is passed to
                        // decodeBitmap that way.
                        long fileSize = 0;
                        File file = new File(imagePath);
                        if (file.exists() && file.length() > 0) {
                            fileSize = file.length();
                        }
                        // Only images for which decodeBitmap returns a bitmap are added; three
                        // picked files of which one fails to decode give two new image items.
                        if (SubmitExerciseManager.getInstance().decodeBitmap(imagePath, fileSize) != null) {
                            hasCorrectType = true;
                            customData = new ExerciseResultData.CustomData();
                            customData.type = 1;
                            customData.imageLocalPath = imagePath;
                            customData.isLocalSource = true;
                            customData.status = 10;
                            customData.questionId = examQuestionId;
                            customData.commentTag = StringUtils.getRandomString(5);
                            customDataList.add(customData);
                            switchDataAndUpload(customData);
                        }
                    }
                }

                if (!hasCorrectType) {
                    ToastManager.getInstance().showToastCenter(mContext, "所选择的图片格式有问题", ToastManager.TOAST_TYPE.ERROR);
                }
            }

            // Saved answers go first and local ones after, each local item wrapped with version 0.
            tempList.addAll(halfSaveDataList);

            //本地添加的数据一起加入
            if (customDataList != null && customDataList.size() > 0) {
                for (int i = 0; i < customDataList.size(); i++) {
                    ExerciseResultData.ExerciseAndCommentData addData = new ExerciseResultData.ExerciseAndCommentData();
                    addData.submit_item = customDataList.get(i);
                    addData.version = 0;
                    tempList.add(addData);
                }
            }

            // A new text answer replaces older ones: processText deletes the text items in
            // tempList whose tag differs from the one just created. customData is null here when
            // the text was blank.
            if (event.type == 3) {
                String commentTag = customData == null ? "" : customData.commentTag;
                processText(commentTag);
            }

            // The event can ask the activity to move straight to the next question.
            if (event.skipNextQuestion) {//跳转下一题
                ((DoExamActivity) activity).setNextPosition();
            }

            dealWithBottom();

            slidListAdapter.notifyDataSetChanged();

            // Scrolls the list toward the newest entry at the end of tempList.
            slidBotomListView.setSelection(tempList.size() - 1);
        }
    }

    //多模态布局回调
    @Override
    public void onMutiplexView(ExerciseResultData.ExerciseAndCommentData data) {
        // Items from the multiplex picker are split by source: local ones are uploaded and kept in
        // customDataList, others are kept as saved answers. Either way the item is appended to
        // tempList without a rebuild.
        if (data != null) {
            if (data.submit_item.isLocalSource) {
                customDataList.add(data.submit_item);

                switchDataAndUpload(data.submit_item);
            } else {
                halfSaveDataList.add(data);
            }

            tempList.add(data);
            slidListAdapter.notifyDataSetChanged();
            dealWithBottom();
        }
    }

    @Override
    public void onTextViewClick() {//文本回调
        // Opens the text dialog prefilled with the first text answer in tempList, if any, and
        // passes TAG_EVENTBUS so its result can be matched by onEvent.
        hideMultiplexPicContainer();
        String noticeTxt = "";
        for (int i = 0; i < tempList.size(); i++) {
            if (3 == tempList.get(i).submit_item.type) {
                noticeTxt = tempList.get(i).submit_item.text;
                break;
            }
        }
        DialogUtils.dialogExerciseText(getContext(), noticeTxt, TAG_EVENTBUS);
    }

    @Override
    public void onNextViewClick() {//下一步
        // In correction mode, meaning isCorrect with a correctPosition other than -1, the answer
        // is handed back to the activity as a result; otherwise the activity just moves on. In
        // both cases nothing happens until the question is answered: by a selection for choice
        // questions, by a non-empty tempList for the others.
        hideMultiplexPicContainer();
        //是否订正（true表示的是订正）
        boolean isCorrect = ((DoExamActivity) activity).getIsCorrect();
        int correctPosition = ((DoExamActivity) activity).getCorrectPosition();

        if (isCorrect && correctPosition != -1) {
            //订正的处理逻辑
            if (ExerciseType.isChoiceQuestion(examQuestionType)) {
                if (!isChecked) {
                    return;
                }
            } else {
                if (tempList == null || tempList.size() == 0) {
                    return;
                }
            }

            List<SubmitItem> thisSubmit = new ArrayList<SubmitItem>();
            thisSubmit.clear();
            //把tempList转成SubmitItem
            for (int i = 0; i < tempList.size(); i++) {
                // Each CustomData becomes a SubmitItem through a Gson JSON round trip, so fields
                // carry over only where their JSON names match between the two classes.
                ExerciseResultData.CustomData customData = tempList.get(i).submit_item;
                String commentStr = gson.toJson(customData);
                SubmitItem comment = gson.fromJson(commentStr, SubmitItem.class);
                thisSubmit.add(comment);
            }

            Intent intent = new Intent();
            intent.putExtra(DETAILS_BEAN, mDetailsBean);
            // thisSubmit is an ArrayList, so the cast succeeds. Result code 17 and both extras are
            // set before halfSubmit is called.
            intent.putParcelableArrayListExtra(THIS_ANSWER, (ArrayList<? extends Parcelable>) thisSubmit);
            activity.setResult(17, intent);
            ((DoExamActivity) activity).halfSubmit();
            return;
        }

        // Outside correction mode the same answered rule as isAnswered decides whether to move to
        // the next question.
        if (ExerciseType.isChoiceQuestion(examQuestionType)) {
            if (isChecked) {
                ((DoExamActivity) activity).setNextPosition();
            }
        } else {
            if (tempList != null && tempList.size() > 0) {
                ((DoExamActivity) activity).setNextPosition();
            }
        }
    }

    /**
     * Turns an answer into an upload record, keeps the record for preparePublishContent and starts
     * the upload at once. A null record is not stored, but it is still passed to the upload call.
     */
    private void switchDataAndUpload(ExerciseResultData.CustomData data) {
        UploadFileData uploadData = SubmitExerciseManager.getInstance().getUploadFile(data);
        addUploadFiles(uploadData);
        uploadFileToServer(uploadData);
    }

    public void uploadFileToServer(UploadFileData uploadData) {
        UploadFileUtils.getInstance().asyncUploadFile(this.getActivity(), uploadData, null);
    }

    private void addUploadFiles(UploadFileData uploadData) {
        if (uploadData != null) {
            uploadFileDataList.add(uploadData);
        }
    }

    private void checkStoragePermission() {
        // Asks for camera permission and, once it is granted, opens CameraActivity with
        // TAG_EVENTBUS. The second argument is 1 in correction mode or on the last question, and 0
        // otherwise. A denial is only logged.
        CameraOperateExtKt.checkCameraPermission(null, this, () -> {
            //是否订正（true表示的是订正）
            boolean isCorrect = ((DoExamActivity) activity).getIsCorrect();
            int correctPosition = ((DoExamActivity) activity).getCorrectPosition();
            int deleteVisible = 0;
            if (((DoExamActivity) activity).isLastPosition()) {
                deleteVisible = 1;
            }
            if (isCorrect && correctPosition != -1) {
                CameraActivity.start(activity, 1, TAG_EVENTBUS);
            } else {
                CameraActivity.start(activity, deleteVisible, TAG_EVENTBUS);
            }
            return Unit.INSTANCE;
        }, () -> {
            GTHomeworkLog.INSTANCE.log("申请读写、相机权限失败");
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onCameraViewClick() {
        hideMultiplexPicContainer();
        checkStoragePermission();
    }


    /**
     * 处理文本
     */

    private void processText(String tag) {
        // Keeps only the text answer tagged tag. For any other text item it calls deleteExercise,
        // which also removes that item from tempList, so i steps back to revisit the element that
        // moved into index i. With text items x and y at indexes 0 and 1 and tag y, x is deleted,
        // y shifts to 0, i returns to 0 and y is kept.
        for (int i = 0; i < tempList.size(); i++) {
            if (3 == tempList.get(i).submit_item.type) {
                String commentTag = tempList.get(i).submit_item.commentTag;
                if (tag.equals(commentTag)) {
                    continue;
                } else {
                    deleteExercise(commentTag);
                    i--;
                }
            }
        }
    }

    public void hideMultiplexPicContainer() {
        // Does nothing until onCreateView has set mSubmitBar.
        if (mSubmitBar != null) {
            mSubmitBar.hideMultiplexPicContainer();
        }
    }

    /**
     * 判断是否已作答（供Activity进行调用）
     */
    public boolean isAnswered() {
        // Choice questions count as answered by selection alone; other types need at least one
        // item in tempList.
        if (ExerciseType.isChoiceQuestion(examQuestionType)) {
            return isChecked;
        } else {
            return getTempListSize() > 0;
        }
    }

    // 监听是否显示
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the bottom bar whenever this page becomes visible, because values it reads
        // from the activity, such as the last-question check, can differ by then.
        if (isVisibleToUser) {
            dealWithBottom();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 底部一些东西的外部调用
     */

    public void dealWithBottom() {//处理底部问题
        // Recomputes the bottom state after any change and does nothing until both views exist.
        // Next is enabled when tempList has items, but for choice questions the selection state
        // overrides that.
        if (slidBotomListView != null && mSubmitBar != null) {
            // Exceptions from the update steps are printed and swallowed so a failing refresh step
            // does not propagate; the listening check after the try still runs.
            try {
                if (tempList != null && tempList.size() > 0) {
                    slidBotomListView.setVisibility(View.VISIBLE);
                    mSubmitBar.setNextViewState(true);
                } else {
                    mSubmitBar.setNextViewState(false);
                }

                if (ExerciseType.isChoiceQuestion(examQuestionType)) {
                    mSubmitBar.setNextViewState(isChecked);
                }

                updateQuestionStatus();
                updateSubmitBarStatus();
                updateViewStatus(mExamStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkListeningQuestion();
        }
    }

    public ExamPublishData getExercisePublishData() {
        // Rebuilds the publish data on each call from the current lists and returns the same
        // reused object.
        this.preparePublishContent();
        return examPublishData;
    }

    /** 获取所有bottom上的Temp信息 */
    public List<ExerciseResultData.ExerciseAndCommentData> getTempList() {
        // Returns the same list object the adapter shows.
        return tempList;
    }

    /**
     * 获取所有加号的Temp个数
     */
    public int getTempListSize() {
        if (tempList == null) {
            return 0;
        }
        return tempList.size();
    }


    /*
     * 显示多模态上的图片资源
     * */
    public void showPicPopu() {
        // Offers the image from getPreImage as a quick answer, only for non-choice questions that
        // have no image answer yet, and only once per fragment; in any other case the container is
        // hidden.
        ExerciseResultData.ExerciseAndCommentData imageData = ((DoExamActivity) activity).getPreImage();
        int tempListPicSize = TempListUtils.getTempListPicSize(tempList);
        if (!ExerciseType.isChoiceQuestion(examQuestionType) && !isShowPicPopu && imageData != null && tempListPicSize == 0) {
            mSubmitBar.setMultiPicResource(imageData);
            isShowPicPopu = true;
        } else {
            mSubmitBar.hideMultiplexPicContainer();
        }
    }

    //更新题面状态
    public void updateQuestionStatus() {
        // Header visibility is set in layers: first from the selection and tempList, then forced
        // visible in correction mode, and finally hidden for listening questions, so the later
        // rules win.
        if (llMyAnswer == null || tvNoAnswer == null) {
            return;
        }
        if (ExerciseType.isChoiceQuestion(examQuestionType)) {
            if (isChecked) {
                llMyAnswer.setVisibility(View.VISIBLE);
            } else {
                llMyAnswer.setVisibility(tempList.size() == 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            llMyAnswer.setVisibility(tempList.size() == 0 ? View.GONE : View.VISIBLE);
        }

        if (((DoExamActivity) activity).getIsCorrect()) {
            llMyAnswer.setVisibility(View.VISIBLE);
        }
        // The no-answer hint follows tempList only, even for a choice question that has a
        // selection.
        tvNoAnswer.setVisibility(tempList.size() == 0 ? View.VISIBLE : View.GONE);

        showPicPopu();  //显示图片资源

        if (mIsListeningQuestion) {
            llMyAnswer.setVisibility(View.GONE);
        }
    }

    //更新提交栏
    private void updateSubmitBarStatus() {
        // The text button switches to the edit label once tempList holds a text item, and shows
        // the add label otherwise.
        mSubmitBar.setSubmitbarTextName(TempListUtils.getTempListTextSize(tempList) == 0 ? "添加文字..." : "编辑文字...");
        //当前的是否是最后一题
        if (((DoExamActivity) activity).isLastPosition()) {
            mSubmitBar.setNextViewName("完成");

            //否订正（true表示的是订正）
            boolean isCorrect = ((DoExamActivity) activity).getIsCorrect();
            int correctPosition = ((DoExamActivity) activity).getCorrectPosition();
            if (isCorrect && correctPosition != -1) {
                mSubmitBar.setNextViewName("完成");

            } else if (isCorrect) {
                mSubmitBar.setNextViewName("完成");
            }
        } else {
            mSubmitBar.setNextViewName("下一题");
        }
    }

    //更新提交栏上的视图
    private void updateViewStatus(int examStatus) {
        // Status 10 or 35 shows the submit bar; status 30 shows it only in correction mode and
        // hides the corrected tag; other statuses leave the bar as it is. The only caller passes
        // mExamStatus, so both checks read the same value.
        if (mExamStatus == 10 || examStatus == 35) {
            mSubmitBar.setVisibility(View.VISIBLE);
            updateChoiceQuestionStatus();//选择题状态
        } else if (examStatus == 30) {
            //是否订正
            if (((DoExamActivity) activity).getIsCorrect()) {
                mSubmitBar.setVisibility(View.VISIBLE);
                updateChoiceQuestionStatus();//选择题状态
                tvCorrect.setVisibility(View.GONE);
            }
        }
    }

    private void updateChoiceQuestionStatus() {
        // For choice questions the bar hides while nothing is selected, but checkListeningQuestion
        // can show it again for a listening question.
        if (ExerciseType.isChoiceQuestion(examQuestionType)) {
            mSubmitBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
        checkListeningQuestion();
    }

    // 加载听力题音频
    private void loadListeningQuestionAudio() {
        // The view shows downloading until onComplete or onError sets it to idle.
        if (!canShowListeningSubmitBar()) {
            return;
        }
        // Downloads the first stem that has a listening URL. With no stems, or no stem with a URL,
        // the method returns after this call and no download starts.
        mListeningPlayView.updateListeningViewDownloading();
        if (mDetailsBean != null) {
            List<QuestionStem> stemList = mDetailsBean.getStemList();
            if (stemList == null || stemList.isEmpty()) {
                return;
            }
            String audioUrl = null;
            for (QuestionStem stem : stemList) {
                audioUrl = stem.getListeningAudioUrl();
                if (audioUrl != null) {
                    break;
                }
            }
            if (audioUrl != null) {
                // Files go to the external cache, named by the MD5 of the URL, with a _temp suffix
                // while downloading, so the same URL always maps to the same file names.
                FileDownloadUtils.downloadFile(audioUrl, new FileDownloadUtils.TempFileCreator() {
                    @NonNull
                    @Override
                    public File create(@NonNull String urlPath) {
                        File dir = FilePathManager.getExternalCacheDir();
                        String name = MD5Util.MD5Encode(urlPath, "UTF-8") + "_temp";
                        return new File(dir, name);
                    }
                }, new FileDownloadUtils.RealFileCreator() {
                    @NonNull
                    @Override
                    public File create(@NonNull String urlPath) {
                        File dir = FilePathManager.getExternalCacheDir();
                        String name = MD5Util.MD5Encode(urlPath, "UTF-8");
                        return new File(dir, name);
                    }
                }).subscribe(new Observer<FileDownloadUtils.ProgressFile>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel the download.
                        mDownloadListeningAudioDisposable = d;
                    }

                    @Override
                    public void onNext(FileDownloadUtils.ProgressFile progressFile) {
                        // Play downloads again until a downloaded file has produced an audio here.
                        File file = progressFile.downloadedFile;
                        if (file != null) {
                            // Each emission that carries a file replaces the stored audio, so the
                            // last one before completion is what onPlayListeningAudio plays.
                            IAudio audio = PathAudio.obtain(file.getAbsolutePath());
                            mListeningQuestionAudio = audio;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListeningPlayView.updateListeningViewIdle();
                    }

                    @Override
                    public void onComplete() {
                        mListeningPlayView.updateListeningViewIdle();
                    }
                });
            }
        }
    }

    // 检查听力题
    private void checkListeningQuestion() {
        // When the listening bar may show, the submit bar is forced visible as well, overriding
        // the choice rule; otherwise only the play view is hidden.
        if (canShowListeningSubmitBar()) {
            mSubmitBar.setVisibility(View.VISIBLE);
            mListeningPlayView.setVisibility(View.VISIBLE);
        } else {
            mListeningPlayView.setVisibility(View.GONE);
        }
    }

    // 是否能够显示听力题提交栏
    private boolean canShowListeningSubmitBar() {
        // Casts getContext() to DoExamActivity. A listening question shows its bar when the
        // activity reports that the exam timer can show, or when the status is 35.
        if (mIsListeningQuestion && (((DoExamActivity) getContext()).canShowExamTimeoutTimer()
                || mExamStatus == 35)) {
            return true;
        }
        return false;
    }

    @Override
    public void onPauseListeningAudio() {
        SimpleAudioPlayer.getInstance().pause();
    }

    @Override
    public void onPlayListeningAudio() {
        // Before the audio has loaded, a tap starts the download instead of playing it; a later
        // tap plays it.
        if (mListeningQuestionAudio == null) {
            loadListeningQuestionAudio();
            return;
        }
        // Progress is clamped to 0..1 before playing, so a stored 1.2 becomes 1.0.
        if (mAudioProgress < 0.0f) {
            mAudioProgress = 0.0f;
        }
        if (mAudioProgress > 1.0f) {
            mAudioProgress = 1.0f;
        }
        if (mListeningQuestionAudio != null && mAudioCallback != null) {

            // The player is given the application context rather than the activity.
            SimpleAudioPlayer.getInstance().init(getActivityContext().getApplicationContext());
            SimpleAudioPlayer.getInstance().play(mListeningQuestionAudio, mAudioProgress, mAudioCallback);
        }
    }

    @Nullable
    private Disposable mDownloadListeningAudioDisposable;
    /**
     * Tracks playback: onPlaying stores progress so a paused play can resume from it, and
     * onFinished counts down the allowed plays.
     */
    private final AudioCallback mAudioCallback = new AudioCallback() {

        @Override
        public void onPreparing(@NonNull IAudio audio) {

        }

        @Override
        public void onPrepared(@NonNull IAudio audio, @NonNull Long duration) {
            HomeworkHubbleUtil.homeworkAudioPrepared(mContext);
        }

        @Override
        public void onPrepareError(@NonNull IAudio audio, @NonNull Throwable t) {
            HomeworkHubbleUtil.homeworkAudioPrepareError(mContext);
        }

        @Override
        public void onPlaying(@NonNull IAudio audio, @NonNull Long duration, @NonNull Float progress) {
            mAudioProgress = progress;
        }

        @Override
        public void onPlayError(@NonNull IAudio audio, int what) {

        }

        @Override
        public void onStop(@NonNull IAudio audio) {
            // 若音频播放过一次，则构造可再播放的情景。否则直接停在空闲位置
            if (mHasAudioPlayedOnce) {
                mListeningPlayView.updateListeningViewPlayAgain();
            } else {
                mListeningPlayView.updateListeningViewIdle();
            }
        }

        @Override
        public void onFinished(@NonNull IAudio audio) {
            HomeworkHubbleUtil.homeworkAudioFinished(mContext);
            mHasAudioPlayedOnce = true; // 播放过一次
            // With a count of 2, the first finish leaves 1 and shows play again; the second leaves
            // 0 and the view switches to cannot play.
            mListeningCount--;

            if (mListeningCount == 0) {
                mListeningPlayView.updateListeningViewCannotPlay();
            } else {
                mListeningPlayView.updateListeningViewPlayAgain();
            }
            // Progress resets so the next play starts from the beginning.
            mAudioProgress = 0.0f;
        }

    };
    /**
     * Set by the first finished play; onStop uses it to choose between the play-again and idle
     * views.
     */
    private boolean mHasAudioPlayedOnce = false;
    /**
     * Last reported progress as a fraction, used as the start point for the next play.
     */
    private float mAudioProgress = 0.0f;
    @Nullable
    private IAudio mListeningQuestionAudio;

    /**
     * Hides the picture popup when the user opens a large picture from the stem.
     */
    private LookBigpicListener lookBigpicListener = new LookBigpicListener() {
        @Override
        public void clickLookBigpic() {
            hideMultiplexPicContainer();
        }
    };
}
