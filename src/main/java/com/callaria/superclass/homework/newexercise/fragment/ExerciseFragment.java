/*
 * Runs the answer screen for one homework question. The question stem and its options appear as
 * list headers, and the fragment collects text, photo, audio and choice answers, uploads media as
 * soon as it is added, and builds the payload for publishing. Text, photo and audio answers mostly
 * arrive as ExerciseSubmitDataEvent posts on the default EventBus, filtered by the tag passed to
 * newInstance. Each answer goes into customDataList, starts an upload and is merged with restored
 * history into tempList, the list the adapter displays. On creation the fragment restores
 * half-submitted items and records from the local upload database, re-posting files that never got
 * a remote URL. After each change, dealWithBottom refreshes the submit bar, the answer header and
 * the picture popup; several methods cast the host to ExerciseResultNewActivity.
 */
package com.callaria.superclass.homework.newexercise.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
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
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.MD5Util;
import com.callaria.superclass.base.utils.ParcelableUtils;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.bean.UploadAliyunResult;
import com.callaria.superclass.bean.UploadFileData;
import com.callaria.superclass.common.question.bean.PathAudio;
import com.callaria.superclass.homework.Constants;
import com.callaria.superclass.homework.ExerciseType;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExercisePublishData;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.bean.QuestionStem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.valdenix.course.aisearch.camera.bean.PhotoInfoBean;
import com.callaria.superclass.homework.camera.ui.CameraActivity;
import com.valdenix.course.aisearch.camera.util.ImageHelper;
import com.callaria.superclass.homework.common.adapter.SlidListAdapter;
import com.callaria.superclass.homework.common.bean.UploadFileInfo;
import com.callaria.superclass.homework.common.business.SubmitExerciseManager;
import com.callaria.superclass.homework.common.business.ViewManager;
import com.callaria.superclass.homework.common.dialog.DialogUtils;
import com.callaria.superclass.homework.common.listener.LookBigpicListener;
import com.callaria.superclass.homework.common.listener.OnSelectListener;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.FileDownloadUtils;
import com.callaria.superclass.homework.common.utils.GTHomeworkLogUtils;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.utils.TempListUtils;
import com.callaria.superclass.homework.common.utils.UploadFileDatabaseUtil;
import com.callaria.superclass.homework.common.widget.ExamListeningPlayView;
import com.callaria.superclass.homework.common.widget.ExerciseSubmitBar;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.homework.newexercise.ExerciseResultNewActivity;
import com.callaria.superclass.router.event.ExerciseSubmitDataEvent;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.CustomListView;
import com.callaria.superclass.utils.UploadCallback;
import com.callaria.superclass.utils.UploadFileUtils;
import com.callaria.superclass.utils.UploadType;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to plain view clicks, submit-bar button clicks and listening play/pause clicks; every
 * submit-bar click handler first closes the picture container.
 */
public class ExerciseFragment extends BaseFragment implements View.OnClickListener, ExerciseSubmitBar.OnViewClickListener,
        ExamListeningPlayView.OnListeningPlayClickListener {
    private static final int STORAGE_CODE = 17; //存储申请
    public static final String tagEventBus = "tag_eventbus";
    /**
     * Set by newInstance and passed to the submit bar, the adapter, the camera screen and the text
     * dialog; onEvent ignores any event whose tag differs, so fragments for other questions
     * registered on the same bus do not react.
     */
    public String TAG_EVENTBUS = "";
    /**
     * Assigned in onAttach and cleared in onDestroy; view inflation and the listening audio
     * statistics callbacks read it.
     */
    private Context mContext;
    private String homeworkQuestionId;
    private String clazzLessonId;
    /**
     * Checked through ExerciseType.isChoiceQuestion to switch between choice behaviour, driven by
     * isChecked, and open-answer behaviour, driven by tempList.
     */
    private int homeworkQuestionType;
    /**
     * Created in onCreate with an empty items list; getExercisePublishData clears and refills it
     * on every call.
     */
    ExercisePublishData exercisePublishData;
    private CustomListView exerciseQuestionList;
    private Gson gson = new Gson();
    /**
     * Answers added during this session, all marked as local sources; each one also has an upload
     * record in uploadFileDataList under the same commentTag.
     */
    private List<ExerciseResultData.CustomData> customDataList = new ArrayList<>();
    private ExerciseSubmitBar mSubmitBar;
    /**
     * Homework status given to newInstance; initSubmitData handles 0, 10, 30 and 35, and
     * updateViewStatus handles 10, 30 and 35.
     */
    private int mHomeworkStatus;
    /**
     * Holds the value ParcelableUtils.copy returns for the bean passed to newInstance; everything
     * else in the fragment is built from this field, and onActivityCreated only reports an error
     * when it is null.
     */
    private HomeworkQuestion mDetailsBean;
    private LinearLayout llMyAnswer;
    private TextView mTvMyAnswer;
    private TextView mTvNoAnswer;
    private View myAnswerHeaderView;
    private SlidListAdapter slidListAdapter;
    /**
     * True while a choice selection is non-empty; for choice questions it decides whether the next
     * button and the submit bar are shown and what isAnswered returns.
     */
    private boolean isChecked;
    private SlidBotomListView slidBotomListView;
    /**
     * The adapter receives this exact list object in onCreateView, so the code always clears and
     * refills it in place; assigning a new list would leave the adapter showing the old rows.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> tempList = new ArrayList<>();
    private List<ExerciseResultData.ExerciseAndCommentData> allData = new ArrayList<>();
    /**
     * Publishing sends these items with isSuccess forced to true, because they already exist on
     * the server.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> halfSaveDataList = new ArrayList<>();//历史提交的字段，包括草稿保存的
    /**
     * One record per session answer, created by switchDataAndUpload; preparePublishContent
     * converts these into publish items, and deleteExercise removes them by commentTag.
     */
    private List<UploadFileData> uploadFileDataList = new ArrayList<>();
    /** 听力题-音频播放组件 ， 音频url */
    private ExamListeningPlayView mListeningPlayView;
    /**
     * Holds the first non-empty listening URL found among the stems in onCreate; while it is null,
     * no listening player is shown or downloaded.
     */
    private String mAudioUrl = null;

    /**
     * 本地上传文件数据库工具类
     */
    private UploadFileDatabaseUtil uploadFileDatabaseUtil;
    private UploadFileUtils uploadFileToAliyunUtils = UploadFileUtils.getInstance();
    /**
     * 半提交之后的
     */
    private List<ExerciseResultData.ExerciseAndCommentData> halfSubmitList = new ArrayList<>();

    /**
     * 利用接口回调来删除数据
     */
    private SlidListAdapter.DeleteListener deleteListener = new SlidListAdapter.DeleteListener() {
        @Override
        public void delete(String commentTag) {
            // Adapter-side deletes go through deleteExercise, so the row also leaves the history,
            // upload, session and activity lists and the local upload database.
            deleteExercise(commentTag);
        }
    };

    /**
     * Null conversion results are dropped here, but the caller still passes the same value on to
     * uploadFileToServer.
     */
    private void addUploadFiles(UploadFileData uploadFileData) {
        if (uploadFileData != null)
            uploadFileDataList.add(uploadFileData);
    }

    /**
     * 选择题选中
     */
    private List<String> mSelectList;

    /**
     * Despite its name, this asks for camera permission through the extension helper. When
     * granted, it opens CameraActivity with this fragment's tag and whether this is the last
     * question; when refused, it only logs.
     */
    private void checkStoragePermission() {
        CameraOperateExtKt.checkCameraPermission(
                null,
                this,
                () -> {
                    GTHomeworkLog.INSTANCE.log("获取相机权限");
                    // Permission is granted but nothing opens unless the host is the answering
                    // activity, because the last-position check needs that cast.
                    if(!(activity instanceof ExerciseResultNewActivity)){
                        return Unit.INSTANCE;
                    }
                    boolean isLastPosition = ((ExerciseResultNewActivity) activity).isLastPosition();
                    GTHomeworkLog.INSTANCE.log("是否是最后一题 = " + isLastPosition);
                    CameraActivity.start(activity, isLastPosition, TAG_EVENTBUS);
                    return Unit.INSTANCE;
                },
                () -> {
                    GTHomeworkLog.INSTANCE.log("拒绝相机权限");
                    return Unit.INSTANCE;
                });
    }

    /**
     * Replaces halfSubmitList with the list TempListUtils builds from the question's item list,
     * version and id; the clear call only empties the previous list object before the reference is
     * swapped.
     */
    private void addHalfSubmitData() {
        if (halfSubmitList != null && halfSubmitList.size() > 0) {
            halfSubmitList.clear();
        }
        halfSubmitList = TempListUtils.getHalfSubmitDataList(mDetailsBean.getItemList(),mDetailsBean.getVersion(), homeworkQuestionId);
    }

    // 初始化数据
    private void initSubmitData() {
        // History is restored for statuses 0, 10 and 35, and for 30 only when the question's own
        // status is 10; any other status leaves halfSubmitList empty, so only database records can
        // add rows.
        switch (mHomeworkStatus) {
            case 0:
            case 10:
                addHalfSubmitData();
                break;
            case 35:
                addHalfSubmitData();
                break;
            case 30:
                if (mDetailsBean.getStatus() == 10) {
                    addHalfSubmitData();
                }
                break;
        }
        //判断缓存中是否有文件上传失败，要重新上传
        processUploadFiles();
        // Copies the history into the displayed rows; onActivityCreated sets the adapter before
        // this runs, so notifyDataSetChanged redraws it.
        halfSaveDataList.addAll(halfSubmitList);
        tempList.addAll(halfSaveDataList);
        slidListAdapter.notifyDataSetChanged();
        dealWithBottom();
    }

    /**
     * Each path is added to the shared static PHOTO_SELECT_LIST, and then compressPhoto is
     * started. The callback set here turns every compressed file that exists into a type 1 answer,
     * uploads it, and rebuilds tempList.
     */
    private void processImageList(List<String> imageList) {
        for (int i = 0; i < imageList.size(); i++) {
            String imagePatch = imageList.get(i);
            ImageHelper.PHOTO_SELECT_LIST.add(ImageHelper.getPhotoInfoByPath(imagePatch));
        }

        ImageHelper.getImageHelper()
                .setCompressValue(Constants.IMAGE_SIZE_UPLOAD_LIMIT)
                .setImageHelperCallBack(new ImageHelper.OnGetImageHelperCallBack() {
                    @Override
                    public void onGetImageHelperFail() {
                        GTHomeworkLog.INSTANCE.log("压缩图片失败回调onGetImageHelperFail");
                    }

                    @Override
                    public void onGetImageHelperSuccess(List<PhotoInfoBean> list) {
                        GTHomeworkLog.INSTANCE.log("压缩图片成功回调onGetImageHelperSuccess");
                        // Reset before the loop and set by the first usable file; if no file in
                        // the batch qualifies, the user sees the format error toast.
                        hasCorrectType = false;
                        if (list != null && list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                String photoPath = null;
                                // Entries with a null bean or an empty path are skipped without
                                // setting hasCorrectType.
                                if (list.get(i) != null && !TextUtils.isEmpty(list.get(i).getPhotoPath())) {
                                    photoPath = list.get(i).getPhotoPath();
                                } else {
                                    GTHomeworkLog.INSTANCE.log("图片路径为空");
                                    continue;
                                }
                                //文件不存在
                                if (!new File(photoPath).exists()) {
                                    continue;
                                }
                                // Built the same way onEvent builds a single photo: local source,
                                // status 10, the current question id, and a random five-character
                                // commentTag that later deletions match on.
                                hasCorrectType = true;
                                ExerciseResultData.CustomData data = new ExerciseResultData.CustomData();
                                data.type = 1;
                                data.imageLocalPath = photoPath;
                                data.isLocalSource = true;
                                data.status = 10;
                                data.questionId = homeworkQuestionId;
                                data.commentTag = StringUtils.getRandomString(5);
                                customDataList.add(data);
                                switchDataAndUpload(data);
                            }
                            if (!hasCorrectType) {
                                ToastManager.getInstance().showToastCenter(mContext,
                                        "所选择的图片格式有问题", ToastManager.TOAST_TYPE.ERROR);
                            }
                            //保存上传历史集合
                            tempList.clear();
                            // The history goes first, followed by every session answer in
                            // customDataList order, so the newest image ends up last.
                            tempList.addAll(halfSaveDataList);
                            if (customDataList != null && customDataList.size() > 0) {
                                // This appends every session-local answer, not just the new
                                // images, after the restored history put back above.
                                for (int i = 0; i < customDataList.size(); i++) {
                                    ExerciseResultData.ExerciseAndCommentData temp = new ExerciseResultData.ExerciseAndCommentData();
                                    temp.submit_item = customDataList.get(i);
                                    // Version 0 marks rows created on this device rather than
                                    // restored from the server.
                                    temp.version = 0;
                                    tempList.add(temp);
                                }
                            }
                            dealWithBottom();
                            slidListAdapter.notifyDataSetChanged();
                            // Scrolls to the newest row, which comes after the list's header views.
                            slidBotomListView.setSelection(
                                    slidBotomListView.getHeaderViewsCount() + tempList.size() - 1);
                        } else {
                            GTHomeworkLog.INSTANCE.log("图片list为空");
                        }
                    }
                });
        // Starts compression of PHOTO_SELECT_LIST using the current activity; results come back
        // only through the callback registered above.
        ImageHelper.compressPhoto(getActivity());
    }

    /**
     * Rebuilds the publish items in a fixed order. A type 6 choice item comes first for choice
     * questions, then one item per upload record (image 1, audio 2, text 3), and last every
     * history item. Example: selections ["A","C"] give a choice item with text "AC", and no
     * selection gives "".
     */
    private void preparePublishContent() {
        GTHomeworkLog.INSTANCE.log("开始创建上传数据");
        exercisePublishData.sid = SignInUser.getInstance().getSessionId();
        exercisePublishData.clazz_lesson_id = clazzLessonId;
        // Cleared first so that repeated calls to getExercisePublishData do not stack duplicate
        // items.
        exercisePublishData.items.clear();
        exercisePublishData.questionId = homeworkQuestionId;
        // A null question id is only logged and reported; the payload is still built with the null
        // id.
        if (exercisePublishData.questionId == null) {
            GTHomeworkLog.INSTANCE.log("题目id等于null");
            BuglyUtil.postError(new Throwable("ExerciseFragment preparePublishContent exercisePublishData.questionId == null---" + TAG_EVENTBUS));
        }
        if (ExerciseType.isChoiceQuestion(homeworkQuestionType)) {
            ExerciseResultData.CustomData chooseData = new ExerciseResultData.CustomData();
            chooseData.type = 6;
            chooseData.isSuccess = true;
            chooseData.questionId = homeworkQuestionId;
            StringBuilder builder = new StringBuilder();
            if (mSelectList != null && mSelectList.size() > 0) {
                for (String item : mSelectList) {
                    builder.append(item);
                }
                chooseData.text = builder.toString();
            } else {
                chooseData.text = "";
            }
            exercisePublishData.items.add(chooseData);
        }
        if (uploadFileDataList.size() > 0) {
            for (int j = 0; j < uploadFileDataList.size(); j++) {
                UploadFileData object = uploadFileDataList.get(j);
                // Image fields, the upload success flag, the tag and the local path are copied
                // from the upload record, so an upload that has not finished is published with its
                // record's isSuccess value.
                if (object.isImageData()) {
                    ExerciseResultData.CustomData customData = new ExerciseResultData.CustomData();
                    customData.type = 1;
                    ExerciseResultData.ImageData imgData = new ExerciseResultData.ImageData();
                    customData.image = imgData;
                    imgData.height = object.imageData.height;
                    imgData.width = object.imageData.width;
                    imgData.url = object.imageData.url;
                    imgData.checksum = object.imageData.checksum;
                    customData.isSuccess = object.isSuccess;
                    customData.commentTag = object.commentTag;
                    customData.questionId = object.questionId;
                    customData.isLocalSource = object.isLocalSource;
                    customData.imageLocalPath = object.filePath;
                    exercisePublishData.items.add(customData);
                } else if (object.isAudioData()) {
                    ExerciseResultData.CustomData customData = new ExerciseResultData.CustomData();
                    customData.type = 2;
                    ExerciseResultData.AudioData audioData = new ExerciseResultData.AudioData();
                    customData.audio = audioData;
                    // Audio length is narrowed from the record's audio_length to int.
                    audioData.length = (int) object.audioData.audio_length;
                    audioData.url = object.audioData.url;
                    audioData.checksum = object.audioData.checksum;
                    customData.isSuccess = object.isSuccess;
                    customData.commentTag = object.commentTag;
                    customData.questionId = object.questionId;
                    customData.isLocalSource = object.isLocalSource;
                    customData.audioLocalPath = object.filePath;
                    exercisePublishData.items.add(customData);
                } else if (object.fileType == 3) {
                    ExerciseResultData.CustomData customData = new ExerciseResultData.CustomData();
                    customData.type = 3;
                    customData.text = object.text;
                    customData.isSuccess = object.isSuccess;
                    customData.commentTag = object.commentTag;
                    customData.questionId = object.questionId;
                    exercisePublishData.items.add(customData);
                }
            }
        }
        //半提交数据还是加上
        if (halfSaveDataList != null && halfSaveDataList.size() > 0) {
            for (ExerciseResultData.ExerciseAndCommentData halfData : halfSaveDataList) {
                ExerciseResultData.CustomData customData = halfData.submit_item;
                // This sets isSuccess on the history objects themselves, so the change stays
                // visible in halfSaveDataList after publishing.
                customData.isSuccess = true;
                exercisePublishData.items.add(customData);
            }
        }
    }

    /**
     * Public entry point used by callers; every call rebuilds the payload from the current lists
     * before returning the shared instance.
     */
    public ExercisePublishData getExercisePublishData() {
        preparePublishContent();
        return exercisePublishData;
    }

    /**
     * Converts an answer into an upload record through SubmitExerciseManager, keeps the record for
     * publishing and deletion, and then starts its upload.
     */
    private void switchDataAndUpload(ExerciseResultData.CustomData data) {
        UploadFileData uploadData = SubmitExerciseManager.getInstance().getUploadFile(data);
        addUploadFiles(uploadData);
        uploadFileToServer(uploadData);
    }

    private boolean hasCorrectType;

    /**
     * Sets fields directly on the new instance: a copy of the question, its id and type, the
     * lesson id, the homework status, and the event tag that routes events to it.
     */
    public static ExerciseFragment newInstance(HomeworkQuestion detaliBean, String clazzLessonId, int homeworkStatus, String tag) {
        ExerciseFragment fragment = new ExerciseFragment();
        if (detaliBean != null) {
            fragment.mDetailsBean = (HomeworkQuestion) ParcelableUtils.copy(detaliBean);
            fragment.homeworkQuestionId = detaliBean.getId();
            fragment.homeworkQuestionType = detaliBean.getHomeworkQuestionType();
            // A missing id is reported to BuglyUtil together with the tag, but the fragment is
            // still returned.
            if (detaliBean.getId() == null) {
                GTHomeworkLog.INSTANCE.log("题目id等于null");
                BuglyUtil.postError(new Throwable("ExerciseFragment " + "newInstance detaliBean.getId() == null---" + tag));
            }
        }
        fragment.clazzLessonId = clazzLessonId;
        fragment.mHomeworkStatus = homeworkStatus;
        fragment.TAG_EVENTBUS = tag;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // destroyed and rebuilt.
        EventBus.getDefault().register(this);

        // Scans the stems in order and keeps the first listening URL; later stems are ignored.
        if (this.mDetailsBean != null && mDetailsBean.getStemList() != null && !mDetailsBean.getStemList().isEmpty()) {
            for (QuestionStem stem : mDetailsBean.getStemList()) {
                if (!TextUtils.isEmpty(stem.getListeningAudioUrl())) {
                    mAudioUrl = stem.getListeningAudioUrl();
                    break;
                }
            }
        }
        exercisePublishData = new ExercisePublishData();
        exercisePublishData.items = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with the context saved in onAttach and no parent; the container argument is not
        // used.
        View result = View.inflate(mContext, R.layout.fragment_exercise_homework, null);
        exerciseQuestionList = result.findViewById(R.id.exercise_question_list);
        // The stem is shown as a header of slidBotomListView instead, so this list stays hidden.
        exerciseQuestionList.setVisibility(View.GONE);
        mSubmitBar = result.findViewById(R.id.submitbar);
        mSubmitBar.setEventTag(TAG_EVENTBUS);
        mSubmitBar.setOnViewClickListener(this);
        slidBotomListView = result.findViewById(R.id.slidListView);
        // The adapter shares tempList by reference and tags its own events with TAG_EVENTBUS.
        slidListAdapter = new SlidListAdapter(activity, tempList, deleteListener, TAG_EVENTBUS);
        slidListAdapter.setListView(slidBotomListView);
        mListeningPlayView = result.findViewById(R.id.exercise_listening_play_view);
        mListeningPlayView.setOnListeningPlayListener(ExerciseFragment.this);
        // The "my answer" header is inflated here but only added to the list in processInputData.
        myAnswerHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_myanswer, null);
        llMyAnswer = myAnswerHeaderView.findViewById(R.id.ll_myanswer);
        mTvMyAnswer = myAnswerHeaderView.findViewById(R.id.tv_myanswer);
        mTvNoAnswer = myAnswerHeaderView.findViewById(R.id.tv_noanswer);
        // tempList is still empty at this point unless events arrived earlier, so this sets the
        // initial bar and header state.
        dealWithBottom();
        loadListeningQuestionAudio();
        // The local upload database helper is created only here; the restore, event and deletion
        // paths all use it.
        uploadFileDatabaseUtil = new UploadFileDatabaseUtil(mContext);
        return result;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stem header first, then the answer header, then the adapter, then history restore; the
        // headers are added before setAdapter, so they sit above the answer rows.
        if (mDetailsBean != null) {
            processStem();
            processInputData();
            slidBotomListView.setAdapter(slidListAdapter);
            initSubmitData();
        } else {
            GTHomeworkLog.INSTANCE.log("作答题目数据等于null");
            BuglyUtil.postError(new Throwable("ExerciseFragment onActivityCreated mDetailBean == null---" + TAG_EVENTBUS));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * 处理上次上传失败的文件数据集合
     */
    private void processUploadFiles() {
        //查询上次上传失败的历史未上传成功文件记录
        List<UploadFileInfo> fileList = uploadFileDatabaseUtil.queryQuestionFiles(homeworkQuestionId);
        // With no history, every database record is processed. Otherwise, a record whose remote
        // URL equals a history image or audio URL is deleted from the database and from fileList
        // first, so that answer is not added a second time.
        if (halfSubmitList == null || halfSubmitList.size() == 0) {
            processUnUploadFiles(fileList);
        } else {
            for (ExerciseResultData.ExerciseAndCommentData multiplexData : halfSubmitList) {
                ExerciseResultData.CustomData multiData = multiplexData.submit_item;
                if (multiData == null) {
                    continue;
                }
                //存在未上传成功数据
                for (UploadFileInfo file : fileList) {
                    if (multiData.type == 2) {
                        // Audio history items are compared by audio URL, image items by image URL;
                        // after a match the inner loop breaks at once, right after fileList is
                        // changed, so each history item clears at most one record.
                        if (multiData.audio.url.equals(file.getRemoteUrl()) ) {
                            uploadFileDatabaseUtil.deleteFiles(file.getLocalUrl());
                            fileList.remove(file);
                            break;
                        }
                        continue;
                    }
                    if (multiData.type == 1) {
                        if (multiData.image.url.equals(file.getRemoteUrl()) ) {
                            uploadFileDatabaseUtil.deleteFiles(file.getLocalUrl());
                            fileList.remove(file);
                            break;
                        }
                    }
                }
            }
            // Whatever remains after matching is either re-posted for upload or added as restored
            // history.
            if (fileList.size() > 0) {
                processUnUploadFiles(fileList);
            }

        }
    }

    /**
     * 处理未上传的文件数据集
     */
    private void processUnUploadFiles(List<UploadFileInfo> fileList) {
        for (UploadFileInfo file: fileList) {
            if (file == null) {
                GTHomeworkLog.INSTANCE.log("file为空");
                return;
            }
            if (TextUtils.isEmpty(file.getRemoteUrl())) {
                if (TextUtils.isEmpty(file.getLocalUrl())) {
                    GTHomeworkLog.INSTANCE.log("file localUrl为空");
                    return;
                }
                ExerciseSubmitDataEvent dataEvent = new ExerciseSubmitDataEvent();
                dataEvent.tag = TAG_EVENTBUS;
                // Restored files must not move the activity to the next question.
                dataEvent.skipNextQuestion = false;
                if (file.getLocalUrl().endsWith(".jpg")) {
                    dataEvent.type = 1;
                    dataEvent.imagePath = file.getLocalUrl();
                    // EventBus POSTING mode delivers this synchronously on the current thread, so
                    // onEvent runs before the loop continues; it adds a session answer, starts its
                    // upload and deletes the record by local path.
                    EventBus.getDefault().post(dataEvent);
                    GTHomeworkLog.INSTANCE.log("数据库中获取的文件为图片:" + new Gson().toJson(dataEvent));
                } else if (file.getLocalUrl().endsWith(".wav")) {
                    // Duration in whole seconds; onEvent drops audio whose length is not positive,
                    // so a file whose duration cannot be read is not re-added.
                    long duration = getMediaDuration(file.getLocalUrl());
                    dataEvent.type = 2;
                    dataEvent.audioPath = file.getLocalUrl();
                    dataEvent.audioLength = (int) duration;
                    EventBus.getDefault().post(dataEvent);
                    GTHomeworkLog.INSTANCE.log("数据库中获取的文件为语音:" + new Gson().toJson(dataEvent));
                }
            } else {
                ExerciseResultData.ExerciseAndCommentData object = new ExerciseResultData.ExerciseAndCommentData();
                object.version = 0;
                ExerciseResultData.CustomData customData = new ExerciseResultData.CustomData();
                // Already-uploaded files are rebuilt with both the local path and the remote URL,
                // so the adapter can use the local copy and publishing can use the URL.
                if (file.getRemoteUrl().endsWith(".jpg")) {
                    GTHomeworkLog.INSTANCE.log("本地数据库中获取到已上传成功的图片文件URL：" + file.getRemoteUrl());
                    customData.type = 1;
                    customData.imageLocalPath = file.getLocalUrl();
                    customData.image = new ExerciseResultData.ImageData();
                    customData.image.url = file.getRemoteUrl();
                } else if (file.getRemoteUrl().endsWith(".wav")) {
                    GTHomeworkLog.INSTANCE.log("本地数据库中获取到已上传成功的语音文件URL：" + file.getRemoteUrl());
                    int audioLength = (int) getMediaDuration(file.getLocalUrl());
                    customData.type = 2;
                    customData.audioLocalPath = file.getLocalUrl();
                    customData.audio = new ExerciseResultData.AudioData();
                    customData.audio.url = file.getRemoteUrl();
                    customData.audioLength = audioLength;
                    customData.audio.length = audioLength;
                }
                customData.isLocalSource = false;
                customData.questionId = homeworkQuestionId;
                // A fresh random tag is generated because the database record does not store the
                // original one.
                customData.commentTag = StringUtils.getRandomString(5);
                customData.status = 10;
                object.submit_item = customData;
                halfSubmitList.add(object);
                //删除数据库中的记录
                uploadFileDatabaseUtil.deleteFiles(file.getRemoteUrl());
            }
        }
    }

    /**
     * Reads the duration metadata in milliseconds and returns whole seconds by integer division;
     * for example, 4500 ms becomes 4. A runtime failure or missing metadata returns 0. release is
     * wrapped because it declares IOException, and that exception is rethrown unchecked.
     */
    public static long getMediaDuration(String filePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long duration = 0;
        try {
            GTHomeworkLog.INSTANCE.log("获取数据库中音频时长");
            mediaMetadataRetriever.setDataSource(filePath);
            String tempRet = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (tempRet != null) {
                duration = Long.parseLong(tempRet);
            }
        } catch (RuntimeException ex) {
            GTHomeworkLog.INSTANCE.log("获取数据库中音频时长异常");
            ex.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return duration / 1000;
    }

    /**
     * POSTING mode runs the handler on whatever thread posted the event; the posts in this file
     * come from the caller's thread, which is where the list and adapter updates happen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ExerciseSubmitDataEvent event) {
        // Several question fragments can be registered at once; only the one whose tag matches
        // handles the event.
        if (event == null || !TAG_EVENTBUS.equals(event.tag)) {
            return;
        }
        if (tempList != null) {
            // The rows are cleared first and rebuilt below from the history plus all session
            // answers, so the order stays history first, then session answers in insertion order.
            tempList.clear();
        }
        ExerciseResultData.CustomData customData = null;
        if (3 == event.type) {
            // Blank or whitespace-only text creates no answer and leaves customData null.
            if (!TextUtils.isEmpty(event.text) && event.text.trim().length() > 0) {
                customData = new ExerciseResultData.CustomData();
                customData.type = 3;
                customData.text = event.text;
                customData.isLocalSource = true;
                customData.status = 10;
                customData.questionId = homeworkQuestionId;
                customData.commentTag = StringUtils.getRandomString(5);
                customDataList.add(customData);
                switchDataAndUpload(customData);
            }

        } else if (1 == event.type) {
            if (!TextUtils.isEmpty(event.imagePath)) {
                customData = new ExerciseResultData.CustomData();
                customData.type = 1;
                customData.imageLocalPath = event.imagePath;
                customData.isLocalSource = true;
                customData.questionId = homeworkQuestionId;
                customData.commentTag = StringUtils.getRandomString(5);
                customData.status = 10;
                customDataList.add(customData);
                switchDataAndUpload(customData);
                // After a photo from an event is queued for upload, its database record is removed
                // by local path.
                uploadFileDatabaseUtil.deleteFiles(event.imagePath);
            }
        } else if (2 == event.type) {
            // Audio needs a path and a positive length; for example, a recording whose length
            // reads as 0 seconds is ignored.
            if (!TextUtils.isEmpty(event.audioPath) && event.audioLength > 0) {
                customData = new ExerciseResultData.CustomData();
                customData.type = 2;
                customData.audioLocalPath = event.audioPath;
                customData.audioLength = event.audioLength;
                customData.audio = new ExerciseResultData.AudioData();
                customData.audio.length = event.audioLength;
                customData.commentTag = StringUtils.getRandomString(5);
                customData.isLocalSource = true;
                customData.questionId = homeworkQuestionId;
                customData.status = 10;
                customDataList.add(customData);
                switchDataAndUpload(customData);
                uploadFileDatabaseUtil.deleteFiles(event.audioPath);
            }
        } else if (4 == event.type) {
            if (event.imagePathList != null && event.imagePathList.size() > 0) {
                // Photo batches go through compression; their rows are added later by the
                // compression callback, not by this call.
                processImageList(event.imagePathList);
            }
        }

        tempList.addAll(halfSaveDataList);
        // Image batches (type 4) also list the session answers here. The compression callback of
        // processImageList rebuilds the list again once the new images are ready.
        if (customDataList != null && customDataList.size() > 0) {
            for (int i = 0; i < customDataList.size(); i++) {
                ExerciseResultData.ExerciseAndCommentData data = new ExerciseResultData.ExerciseAndCommentData();
                data.submit_item = customDataList.get(i);
                data.version = 0;
                tempList.add(data);
            }
        }
        // Only one text answer is kept: processText deletes every other text row. Example: an
        // existing tag "abcde" and a new tag "fghij" remove "abcde". Blank text produces tag "",
        // so every existing text row is deleted.
        if (event.type == 3) {
            String commentTag = customData == null ? "" : customData.commentTag;
            processText(commentTag);
        }
        // Senders such as the camera can ask to move on; the host is assumed to be
        // ExerciseResultNewActivity.
        if (event.skipNextQuestion) {
            ((ExerciseResultNewActivity) activity).setNextPosition();
        }

        dealWithBottom();
        slidListAdapter.notifyDataSetChanged();
        // Scrolls to the last row; the offset counts the header views added before the answer
        // rows.
        slidBotomListView.setSelection(slidBotomListView.getHeaderViewsCount() + tempList.size() - 1);
        GTHomeworkLog.INSTANCE.log("添加的资源类型是%s", GTHomeworkLogUtils.INSTANCE.getResourceType(event.type));
    }

    /**
     * Deletes every text row in tempList whose tag differs from the given one, through
     * deleteExercise, so the removal reaches all the other lists too.
     */
    private void processText(String commentTag) {
        for (int i = 0; i < tempList.size(); i++) {
            if (3 == tempList.get(i).submit_item.type) {
                String tag = tempList.get(i).submit_item.commentTag;
                if (!commentTag.equals(tag)) {
                    deleteExercise(tag);
                }
            }
        }
    }

    /**
     * Choice questions label the header as a supplementary answer; in correction mode, other
     * questions switch it to the correction label.
     */
    private void processInputData() {
        mTvMyAnswer.setText(ExerciseType.isChoiceQuestion(homeworkQuestionType) ? "补充回答" : "我的回答");

        if (((ExerciseResultNewActivity) activity).getIsCorrect()
                && !ExerciseType.isChoiceQuestion(homeworkQuestionType)) {
            mTvMyAnswer.setText("订正回答");
        }
        slidBotomListView.addHeaderView(myAnswerHeaderView);
    }

    /**
     * 处理题目和选项
     */
    private void processStem() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_exercise, null);
        LinearLayout llContainer = headerView.findViewById(R.id.ll_container);

        ViewManager viewManager = new ViewManager();
        if (((ExerciseResultNewActivity) activity).getIsCorrect()) {
            viewManager.setUsedAnswer(true);
            viewManager.setTitleItemStatus(mDetailsBean.getStatus());
        } else {
            viewManager.setUsedAnswer(false);
        }

        viewManager.addStemViews(activity, 0, mHomeworkStatus, mDetailsBean, llContainer, new OnSelectListener() {
            @Override
            public void onSelectData(List<String> selectList) {
                // Keeps the latest selection for preparePublishContent and isChecked for the bar
                // state; a null or empty list counts as not selected.
                mSelectList = selectList;
                if (selectList != null && selectList.size() > 0) {
                    isChecked = true;
                    dealWithBottom();
                } else {
                    isChecked = false;
                    dealWithBottom();
                }
                if (selectList != null) {
                    GTHomeworkLog.INSTANCE.log("选中的选项是%s", GTHomeworkLogUtils.INSTANCE.getSelectedOptions(selectList));
                }
            }
        }, lookBigpicListener);
        slidBotomListView.addHeaderView(headerView);
    }

    /**
     * Viewing a large picture from the stem also closes the submit bar's picture container.
     */
    private LookBigpicListener lookBigpicListener = new LookBigpicListener() {
        @Override
        public void clickLookBigpic() {
            //收键盘、隐藏图片容器
            hideMultiplexPicContainer();
        }
    };

    public void hideMultiplexPicContainer() {
        if (mSubmitBar != null) {
            mSubmitBar.hideMultiplexPicContainer();
        }
    }

    /**
     * Does nothing before both views exist. The next button is enabled whenever rows exist, but
     * for choice questions isChecked overrides that. Any exception thrown by the status updates is
     * printed and swallowed.
     */
    public void dealWithBottom() {
        if (slidBotomListView == null || mSubmitBar == null) {
            return;
        }
        try {
            if (tempList != null && tempList.size() > 0) {
                slidBotomListView.setVisibility(View.VISIBLE);
                mSubmitBar.setNextViewState(true);

            } else {
                mSubmitBar.setNextViewState(false);
            }

            if (ExerciseType.isChoiceQuestion(homeworkQuestionType)) {
                mSubmitBar.setNextViewState(isChecked);
            }

            updateQuestionStatus();
            updateSubmitBarStatus();
            updateViewStatus(mHomeworkStatus);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //是否显示查看大图的菜单
    private boolean isShowPicPopu = false;

    /**
     * Offers the teacher-corrected previous image from the host, at most once per fragment
     * instance. It does so only for non-choice questions when no picture rows are present yet; in
     * every other case it closes the container.
     */
    public void showPicPopu() {
        //首先判断是否是有老师批改需要回显的图片数据
        ExerciseResultData.ExerciseAndCommentData preImage = ((ExerciseResultNewActivity) activity).getPreImage();
        int tempListVideoSize = TempListUtils.getTempListPicSize(tempList);

        if (ExerciseType.isChoiceQuestion(homeworkQuestionType) || isShowPicPopu || preImage == null || tempListVideoSize != 0) {
            mSubmitBar.hideMultiplexPicContainer();
        } else {
            mSubmitBar.setMultiPicResource(preImage);
            isShowPicPopu = true;
        }
    }

    /**
     * Choice questions show the answer header while something is selected or when rows exist;
     * other questions show it when rows exist and always in correction mode. The "no answer" text
     * appears exactly when tempList is empty.
     */
    public void updateQuestionStatus() {
        // 根据题型显示和隐藏“我的回答/补充回答”
        if (ExerciseType.isChoiceQuestion(homeworkQuestionType)) {
            if (isChecked) {
                llMyAnswer.setVisibility(View.VISIBLE);
            } else {
                // 选择题未选中时，作答列表为空则隐藏，否则显示
                llMyAnswer.setVisibility(tempList.size() == 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            //  tempList.size() == 0 表示未作答
            llMyAnswer.setVisibility(tempList.size() == 0 ? View.GONE : View.VISIBLE);
            //传递是否订正状态
            if (((ExerciseResultNewActivity) activity).getIsCorrect()) {
                llMyAnswer.setVisibility(View.VISIBLE);
            }
        }
        // 根据是否作答，显示或隐藏
        // tempList.size() == 0 表示未作答
        mTvNoAnswer.setVisibility(tempList.size() == 0 ? View.VISIBLE : View.GONE);
        showPicPopu();
    }

    /**
     * The text button reads as add when no text row exists and as edit otherwise; the next button
     * reads as submit on the last question.
     */
    private void updateSubmitBarStatus() {
        // 设置作答状态下文字信息
        mSubmitBar.setSubmitbarTextName((TempListUtils.getTempListTextSize(tempList) == 0) ? getString(R.string.add_text) : getString(R.string.edit_text));
        // 提交按钮是否显示“下一题”/“提交”
        if (((ExerciseResultNewActivity) activity).isLastPosition()) {
            mSubmitBar.setNextViewName(getString(R.string.go_submit));
        } else {
            mSubmitBar.setNextViewName(getString(R.string.exam_next_question));
        }
    }

    /**
     * The field is tested for 10 and the parameter for 35 and 30; both hold the same value in the
     * only call. The bar is shown for 10 and 35, and for 30 only in correction mode; otherwise its
     * visibility is left as it was.
     */
    private void updateViewStatus(int homeworkStatus) {
        // 根据作业状态显示和隐藏提交按钮
        if (mHomeworkStatus == 10 || homeworkStatus == 35) {
            mSubmitBar.setVisibility(View.VISIBLE);
            updateChoiceQuestionStatus();
        } else if (homeworkStatus == 30 && ((ExerciseResultNewActivity) activity).getIsCorrect()) {
            mSubmitBar.setVisibility(View.VISIBLE);
            updateChoiceQuestionStatus();
        }
    }

    /**
     * For choice questions the bar is shown only while an option is selected, which overrides the
     * visibility just set.
     */
    private void updateChoiceQuestionStatus() {
        if (ExerciseType.isChoiceQuestion(homeworkQuestionType)) {
            //控制按钮的显示与隐藏
            mSubmitBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Refreshes the bar and headers whenever the page becomes visible, because the last-position
     * state depends on the host.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dealWithBottom();
        }
    }

    /**
     * 观察者回调
     *
     * @param modelData
     */
    @Override
    public void onMutiplexView(ExerciseResultData.ExerciseAndCommentData modelData) {
        // The submit bar hands back an item; local-source items become session answers and are
        // uploaded again, while server items join the history. Either way the row is appended
        // without clearing tempList first.
        if (modelData != null) {
            if (modelData.submit_item.isLocalSource) {
                customDataList.add(modelData.submit_item);
                switchDataAndUpload(modelData.submit_item);
            } else {
                halfSaveDataList.add(modelData);
            }
            tempList.add(modelData);
            slidListAdapter.notifyDataSetChanged();
            dealWithBottom();
        }
    }

    /**
     * Removes the answer with this tag from the activity's submit list, the history, the upload
     * records, the displayed rows (also deleting its database record), the session answers and
     * allData, and then refreshes the adapter and the bar.
     */
    private void deleteExercise(String commentTag) {
        deleteCorrectData(commentTag);
        if (halfSaveDataList != null && halfSaveDataList.size() > 0) {
            for (int i = 0; i < halfSaveDataList.size(); i++) {
                ExerciseResultData.CustomData tempData = halfSaveDataList.get(i).submit_item;
                if (tempData != null) {
                    String temp = tempData.commentTag;
                    if (commentTag.equals(temp)) {
                        GTHomeworkLog.INSTANCE.log("删除的资源类型是：%s",
                                GTHomeworkLogUtils.INSTANCE.getResourceType(tempData.type));
                        halfSaveDataList.remove(i);
                    }
                }
            }
        }
        if (uploadFileDataList != null && uploadFileDataList.size() > 0) {
            for (int i = 0; i < uploadFileDataList.size(); i++) {
                UploadFileData tempData = uploadFileDataList.get(i);
                if (tempData != null) {
                    String temp = tempData.commentTag;
                    if (commentTag.equals(temp)) {
                        uploadFileDataList.remove(i);
                    }
                }
            }
        }
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                ExerciseResultData.CustomData tempData = tempList.get(i).submit_item;
                if (tempData != null) {
                    String temp = tempData.commentTag;
                    if (commentTag.equals(temp)) {
                        tempList.remove(i);
                        try {
                            if (tempData.type == 1) {
                                GTHomeworkLog.INSTANCE.log("答题页面删除图片文件，更新本地数据库");
                                if (!TextUtils.isEmpty(tempData.imageLocalPath)) {
                                    // Pending files are stored in the database under their local
                                    // path and restored ones under their remote URL, so the local
                                    // path is tried first; failures are reported and do not stop
                                    // the deletion.
                                    uploadFileDatabaseUtil.deleteFiles(tempData.imageLocalPath);
                                } else if (!TextUtils.isEmpty(tempData.image.url)) {
                                    uploadFileDatabaseUtil.deleteFiles(tempData.image.url);
                                }
                            } else if (tempData.type == 2) {
                                GTHomeworkLog.INSTANCE.log("答题页面删除语音文件，更新本地数据库");
                                if (!TextUtils.isEmpty(tempData.audioLocalPath)) {
                                    uploadFileDatabaseUtil.deleteFiles(tempData.audioLocalPath);
                                } else if (!TextUtils.isEmpty(tempData.audio.url)) {
                                    uploadFileDatabaseUtil.deleteFiles(tempData.audio.url);
                                }
                            }
                        } catch (Exception e) {
                            GTHomeworkLog.INSTANCE.log("答题页面删除语音文件，更新本地数据库出现异常");
                            BuglyUtil.postError(e);
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (customDataList != null && customDataList.size() > 0) {
            for (int i = 0; i < customDataList.size(); i++) {
                ExerciseResultData.CustomData tempData = customDataList.get(i);
                if (tempData != null) {
                    String temp = tempData.commentTag;
                    if (commentTag.equals(temp)) {
                        customDataList.remove(i);
                    }
                }
            }
        }
        if (allData != null && allData.size() > 0) {
            for (int i = 0; i < allData.size(); i++) {
                ExerciseResultData.CustomData tempData = allData.get(i).submit_item;
                if (tempData != null) {
                    String temp = tempData.commentTag;
                    if (commentTag.equals(temp)) {
                        allData.remove(i);
                    }
                }
            }
        }
        slidListAdapter.notifyDataSetChanged();
        dealWithBottom();
    }

    /**
     * Removes matching items from the host's submit list, logging the type of each removed item,
     * and then sends the statistics event on every call, even when nothing matched.
     */
    private void deleteCorrectData(String commentTag) {
        List<SubmitItem> submitItems = ((ExerciseResultNewActivity) activity).getThisSubmit();
        if (submitItems != null && submitItems.size() > 0) {
            for (int i = 0; i < submitItems.size(); i++) {
                SubmitItem itemTemp = submitItems.get(i);
                if (itemTemp != null) {
                    String temp = itemTemp.getCommentTag();
                    if (commentTag.equals(temp)) {
                        GTHomeworkLog.INSTANCE.log("删除的资源类型是：%s",
                                GTHomeworkLogUtils.INSTANCE.getResourceType(itemTemp.getType()));
                        submitItems.remove(i);
                    }
                }
            }
        }
        HubbleStatisticsUtils.onEvent(activity, "35663634");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unregisters from the bus and releases the shared SimpleAudioPlayer singleton, which also
     * stops listening audio started by this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SimpleAudioPlayer.getInstance().release();
        mContext = null;
    }

    /**
     * Releases the adapter's player and cancels any pending listening download before the views it
     * updates are destroyed.
     */
    @Override
    public void onDestroyView() {
        if (slidListAdapter != null) {
            slidListAdapter.releaseAudioPlayer();
        }

        if (mDownloadListeningAudioDisposable != null && !mDownloadListeningAudioDisposable.isDisposed()) {
            mDownloadListeningAudioDisposable.dispose();
        }

        super.onDestroyView();
    }

    /**
     * The adapter's audio pauses whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        if (slidListAdapter != null) {
            slidListAdapter.pauseAudioPlayer();
        }
        super.onPause();
    }

    /**
     * 是否已作答
     * 选择题:只要处于选中状态，就是已作答
     * 非选择题：只要"已上传"的数据集合不为空
     */
    public boolean isAnswered() {
        // Choice questions count as answered once an option is selected; other questions count as
        // answered when at least one row is displayed.
        if (ExerciseType.isChoiceQuestion(homeworkQuestionType)) {
            return isChecked;
        } else {
            return getTempListSize() > 0;
        }
    }

    public int getTempListSize() {
        return tempList == null ? 0 : tempList.size();
    }

    /**
     * Returns the live list that the adapter shares, not a snapshot.
     */
    public List<ExerciseResultData.ExerciseAndCommentData> getTempList() {
        return tempList;
    }

    @Override
    public void onClick(View v) {
        hideMultiplexPicContainer();
    }

    /**
     * Prefills the dialog with the first text answer, or "" if there is none; the dialog gets
     * TAG_EVENTBUS, the same tag onEvent checks.
     */
    @Override
    public void onTextViewClick() {
        hideMultiplexPicContainer();
        String content = "";
        for (int i = 0; i < tempList.size(); i++) {
            if (3 == tempList.get(i).submit_item.type) {
                content = tempList.get(i).submit_item.text;
                break;
            }
        }
        DialogUtils.dialogExerciseText(getContext(), content, TAG_EVENTBUS);
    }

    @Override
    public void onCameraViewClick() {
        hideMultiplexPicContainer();
        // Opens the camera after the permission check; captured results come back to this fragment
        // through tagged events.
        checkStoragePermission();
    }

    @Override
    public void onNextViewClick() {
        hideMultiplexPicContainer();
        // Moves to the next question only if answered: a selection for choice questions, or at
        // least one row otherwise; in all other cases the click does nothing.
        if (ExerciseType.isChoiceQuestion(homeworkQuestionType)) {
            if (isChecked) {
                ((ExerciseResultNewActivity) activity).setNextPosition();
            }
        } else {
            if (tempList != null && tempList.size() > 0) {
                ((ExerciseResultNewActivity) activity).setNextPosition();
            }
        }
    }

    /**
     * Uploads a record through the UploadFileUtils singleton and reports success or failure to
     * statistics, with "11" for images and "21" for everything else. Progress is ignored, and the
     * callbacks do not change the record here.
     */
    public void uploadFileToServer(UploadFileData data) {
        String hubbleType;
        if (data.isImageData()) {
            hubbleType = "11";
        } else {
            hubbleType = "21";
        }
        UploadFileUtils.getInstance().asyncUploadFile(getActivity(), data, new UploadCallback() {
            @Override
            public void onProgress(long current, long max) {

            }

            @Override
            public void onSuccess(UploadType type, UploadFileData data, UploadAliyunResult aliyunResult) {
                HomeworkHubbleUtil.homeworkFileUploadSuccess(activity, hubbleType);
                GTHomeworkLog.INSTANCE.log("上传资源成功" + hubbleType);
            }

            @Override
            public void onFailed(UploadFileData data, int loadState) {
                HomeworkHubbleUtil.homeworkFileUploadFailure(activity, hubbleType);
            }
        });
    }

    /** 听力音频 */
    @Nullable
    private IAudio mListeningQuestionAudio;
    /**
     * Decremented each time playback finishes; reaching exactly 0 switches the view to its
     * cannot-play state.
     */
    private int mListeningCount;
    /** 是否播完一遍，用于暂停之后继续播放 */
    private boolean mHasAudioPlayedOnce = false;
    /** 当前播放进度，每次播放完重置为[0.0, 1.0] */
    private float mAudioProgress = 0.0F;

    /** 音频播放回调 */
    private final AudioCallback mAudioCallback = new AudioCallback() {
        @Override
        public void onPreparing(@NonNull IAudio iAudio) {}

        @Override
        public void onPrepared(@NonNull IAudio iAudio, @NonNull Long duration) {
            HomeworkHubbleUtil.homeworkAudioPrepared(mContext);
        }

        @Override
        public void onPrepareError(@NonNull IAudio iAudio, @NonNull Throwable throwable) {
            HomeworkHubbleUtil.homeworkAudioPrepareError(mContext);
        }

        @Override
        public void onPlaying(@NonNull IAudio iAudio, @NonNull Long position, @NonNull Float progress) {
            // Kept so a later play call resumes from this point, as a fraction of the track.
            mAudioProgress = progress;
        }

        @Override
        public void onPlayError(@NonNull IAudio iAudio, int i) {}

        @Override
        public void onFinished(@NonNull IAudio iAudio) {
            HomeworkHubbleUtil.homeworkAudioFinished(mContext);
            // Marks that one full play has happened, so a later stop shows play-again instead of
            // idle.
            mHasAudioPlayedOnce = true;
            --mListeningCount;
            if (mListeningCount == 0) {
                mListeningPlayView.updateListeningViewCannotPlay();
            } else {
                mListeningPlayView.updateListeningViewPlayAgain();
            }
            // 进度全部重置
            mAudioProgress = 0f;
        }

        @Override
        public void onStop(@NonNull IAudio iAudio) {
            // Stopping before the first full play returns the view to idle; stopping after it
            // offers play-again.
            if (mHasAudioPlayedOnce) {
                mListeningPlayView.updateListeningViewPlayAgain();
            } else {
                mListeningPlayView.updateListeningViewIdle();
            }
        }
    };

    /**
     * Shows the player in a downloading state and downloads the listening audio into the external
     * cache. The temporary file name is the MD5 of the URL plus "_temp", and the final file name
     * is the MD5 alone. Once a file arrives it is wrapped as the audio to play; on error the view
     * returns to idle.
     */
    private void loadListeningQuestionAudio() {
        if (TextUtils.isEmpty(mAudioUrl)) {
            GTHomeworkLog.INSTANCE.log("AudioUrl为空");
            return;
        }

        mListeningPlayView.setVisibility(View.VISIBLE);
        mListeningPlayView.updateListeningViewDownloading();

        FileDownloadUtils.downloadFile(mAudioUrl,
                        new FileDownloadUtils.TempFileCreator() {
                            @Override
                            @NonNull
                            public File create(@NonNull String url) {
                                return new File(FilePathManager.getExternalCacheDir(), MD5Util.MD5Encode(url, "UTF-8") + "_temp");
                            }
                        },
                        new FileDownloadUtils.RealFileCreator() {
                            @Override
                            @NonNull
                            public File create(@NonNull String url) {
                                return new File(FilePathManager.getExternalCacheDir(), MD5Util.MD5Encode(url, "UTF-8"));
                            }
                        })
                .subscribe(new Observer<FileDownloadUtils.ProgressFile>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel the download.
                        mDownloadListeningAudioDisposable = d;
                    }

                    @Override
                    public void onNext(FileDownloadUtils.ProgressFile progressFile) {
                        // Progress emissions without a finished file are ignored; only the
                        // downloaded file becomes playable.
                        if (progressFile.downloadedFile != null) {
                            GTHomeworkLog.INSTANCE.log("加载题干语音成功 url" + mAudioUrl);
                            mListeningQuestionAudio = PathAudio.obtain(progressFile.downloadedFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GTHomeworkLog.INSTANCE.log("加载题干语音失败，URL:" + mAudioUrl);
                        BuglyUtil.postError(e);
                        mListeningPlayView.updateListeningViewIdle();
                    }

                    @Override
                    public void onComplete() {
                        // The view goes idle when the download completes or fails.
                        mListeningPlayView.updateListeningViewIdle();
                    }
                });
    }

    /**
     * Null until the download subscribes; onDestroyView disposes it only when it is still active.
     */
    @Nullable private Disposable mDownloadListeningAudioDisposable;

    /**
     * Clamps the saved progress to the range 0 to 1 (for example, 1.2 becomes 1.0) and plays from
     * that point. Nothing happens until the download has produced mListeningQuestionAudio.
     */
    @Override
    public void onPlayListeningAudio() {
        // 播放听力原音
        if (mAudioProgress < 0f) {
            mAudioProgress = 0f;
        }
        if (mAudioProgress > 1.0f) {
            mAudioProgress = 1.0f;
        }
        if (mListeningQuestionAudio != null && mAudioCallback != null) {
            // The shared player is initialised with the application context before each play.
            SimpleAudioPlayer.getInstance().init(getActivityContext().getApplicationContext());
            SimpleAudioPlayer.getInstance().play(mListeningQuestionAudio, mAudioProgress, mAudioCallback);
        }
    }

    /**
     * The progress field keeps its last value, so the next play resumes from where it paused.
     */
    @Override
    public void onPauseListeningAudio() {
        // 暂停播放听力原音
        SimpleAudioPlayer.getInstance().pause();
    }
}
