/*
 * Builds a screen where a teacher writes a comment with text, an optional photo and an optional
 * voice clip, and publishes it either as an overall comment with a score or as a right/wrong mark
 * on one exercise, as chosen by the comment type read from GlobalData. Publishing is a chain:
 * photos are decoded, downscaled and recompressed into temp files. Each file is uploaded one at a
 * time through uploadFileToServer, and upload results come back as EventBus events that advance
 * currUploadFileDataIndex. Once every file has succeeded, the text and uploaded URLs are packed
 * into publishPostData and posted. pulishState records where a failed attempt stopped, so the next
 * press resumes at the failed upload or re-posts without uploading again. A separate
 * voicePlayerState machine drives the playback controls; it is fed by button clicks, the player
 * listener and a one-second CountDownTimer routed through a Handler.
 */
package com.callaria.superclass.homework.oldexercisev1.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.CompressManager;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.base.utils.VoicePlayerUtils;
import com.callaria.superclass.bean.PostAudioInfo;
import com.callaria.superclass.bean.UploadFileResult;
import com.callaria.superclass.common.image.activity.AlbumPhotoWallActivity;
import com.callaria.superclass.common.image.activity.PhotoBrowserActivity;
import com.callaria.superclass.common.image.model.ImageItem;
import com.callaria.superclass.homework.GlobalData;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.event.UploadFileCompletedEvent;
import com.callaria.superclass.homework.common.event.UploadFileFailedEvent;
import com.callaria.superclass.homework.common.utils.ImageUtils;
import com.callaria.superclass.homework.oldexercisev1.adapter.PhotoAlbumDeletableListAdapter;
import com.callaria.superclass.homework.oldexercisev1.api.OldExerciseApiServiceV1;
import com.callaria.superclass.homework.oldexercisev1.bean.PublishPostData;
import com.callaria.superclass.homework.oldexercisev1.utils.KeyEventUtil;
import com.callaria.superclass.homework.oldexercisev1.view.ExpressionView;
import com.callaria.superclass.homework.oldexercisev1.view.VoiceRecorderView;
import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.callaria.superclass.router.event.AlbumPhotoSelectEvent;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.AddPhotoAlbumView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 老版本练习发表评论界面 已废弃
 */
@Deprecated
public class PublishCommentFragment extends BaseFragment implements View.OnClickListener {

    /**
     * States of the playback control for the recorded clip, as drawn by updateVoicePlayerViews.
     * Init shows the recorder entry. Ready and PlayFinish show the play button with the total
     * length. Playing shows the stop button with elapsed/total time. PlayPause shows only the play
     * button.
     */
    public enum VoicePlayerState {
        Init,
        Ready,
        Playing,
        PlayPause,
        PlayFinish
    }

    /**
     * One file queued for upload, together with the metadata that goes into the post once it is
     * uploaded. fileType decides whether imageData or audioData is the payload, and isSuccess is
     * set by the upload callbacks in uploadFileToServer.
     */
    public class UploadFileData {
        public boolean isSuccess = false;
        public String  fileType  = "";
        public String  filePath  = "";
        public ImageInfo imageData;
        public PostAudioInfo audioData;

        /**
         * Matching ignores case, so "JPG" and "png" both count as images; the strings written by
         * publishContentAsNew are lower-case "jpg" or "png".
         */
        public boolean isImageData() {
            return fileType.equalsIgnoreCase("png") || fileType.equalsIgnoreCase("jpg");
        }

        /**
         * Only "amr" counts as audio. A fileType outside png, jpg and amr is neither, so setUrl
         * and preparePublishContent skip such an entry.
         */
        public boolean isAudioData() {
            return fileType.equalsIgnoreCase("amr");
        }

        /**
         * Only image entries that already hold an ImageInfo keep the thumbnail; audio entries
         * ignore it.
         */
        public void setThumbnail(ImageInfo thumbnail) {
            if (isImageData() && imageData != null) {
                imageData.thumbnail = thumbnail;
            }
        }

        /**
         * Routes the uploaded URL to imageData or audioData according to fileType; nothing is
         * stored when the matching payload object is null.
         */
        public void setUrl(String url) {
            if (isImageData()) {
                if (imageData != null) {
                    imageData.url = url;
                }
            } else if (isAudioData() && audioData != null) {
                audioData.url = url;
            }
        }
    }

    /**
     * Registered on the shared player each time playback starts. Both completion and error end in
     * PlayFinish, and that state also cancels the countdown timer.
     */
    VoicePlayerUtils.VoicePlayerListener voicePlayerListener = new VoicePlayerUtils.VoicePlayerListener() {
        @Override
        public void onVoicePlayerCompleted() // 播放完成
        {
            updateVoicePlayerState(VoicePlayerState.PlayFinish);
        }

        @Override
        public void onVoicePlayerError(int errorCode) // 播放错误
        {
            // The error toast is shown first; the switch to PlayFinish then puts the play button
            // back so the user can retry.
            showToast(R.string.voice_recorder_play_error, ToastManager.TOAST_TYPE.ERROR);

            updateVoicePlayerState(VoicePlayerState.PlayFinish);
        }
    };

    /**
     * Ticks once a second while a clip plays. It is cancelled and nulled before a new one is made,
     * so at most one timer runs at a time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Passed to photoAlbumView as its item cap in initViews.
     */
    public static final int PHOTO_MAX_NUMBER = 1;
    /**
     * Command values carried in a Message bundle under PARAMS_CMD and dispatched in
     * uiRefreshHandler; CMD_COUNT_DOWN_TIMER_FINISH is sent when the timer ends.
     */
    private static final int CMD_REFRESH_PLAY_TIME = 1; // 更新播放时间命令
    private static final int CMD_COUNT_DOWN_TIMER_FINISH = 2; // 定时器终止播放命令
    /**
     * Equals COMPRESS_PIC_TYPE_JPG, so attached photos are recompressed as JPEG unless
     * compressPicType is changed.
     */
    private static final int DEFAULT_COMPRESS_PIC_TYPE = 1; // 默认的压缩类型
    /**
     * Target bounds handed to CompressManager.calculateInSampleSize, which picks how much decoded
     * photos are downsampled; the height bound is on the next line.
     */
    private static final int DEFAULT_BITMAP_WIDTH = 1024; // 默认的bitmap长度
    private static final int DEFAULT_BITMAP_HEIGHT = 1024; // 默认的bitmap宽度
    private static final String PARAMS_CMD = "cmd"; // 参数命令

    /**
     * Quality value passed to Bitmap.compress. JPEG output uses it, while PNG output is lossless
     * and the platform ignores the quality for it.
     */
    private static final int COMPRESS_PIC_RATIO = 80;
    private static final int COMPRESS_PIC_TYPE_JPG = 1; // 压缩类型为jpg格式
    private static final int COMPRESS_PIC_TYPE_PNG = 2; // 压缩类型为png格式
    private static final int POST_ERROR_GENERAL = -1; //出错
    private static final int POST_ERROR_NONE = 0; //无错误
    /**
     * 64 and 65 are server error codes carried by an ApiException; handlePublishPostFailed maps
     * each to its own toast. Any other failure is recorded as POST_ERROR_GENERAL.
     */
    private static final int POST_ERROR_CONTAIN_FORBIDDEN_WORDS = 64; //包含违禁词汇
    private static final int POST_ERROR_PUBLISH_POST_FORBIDDEN = 65; //禁言


    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult.
     */
    public static final int REQUEST_CODE_CAMERA = 0x0; // 选择拍照
    public static final int REQUEST_CODE_LOCAL = 0x1; // 从本地相册选择
    public static final int REQUEST_CODE_PHOTO_BROWSER = 0x2; // 图片浏览
    /**
     * Values of commentType taken from GlobalData. They decide which input section is visible,
     * which request parameters are sent and which endpoint is called.
     */
    public static final int TYPE_TOTAL_COMMENT = 0x1;                //TYPE_TOTAL_COMMENT 评语
    public static final int TYPE_POINT_COMMENT = 0x2;                //TYPE_POINT_COMMENT 对错批改

    /**
     * Created on the first showVoiceRecorderWindow and reused afterwards, so a recording survives
     * closing and reopening the dialog.
     */
    private Dialog voiceRecrodDlg;
    /**
     * Built once by preparePopupWindow and reused as the container for the expression panel.
     */
    private PopupWindow popWindow;

    /**
     * Counts handler ticks while Playing and is reset to zero at each start; totalTimeInSeconds is
     * copied from the recorder on entering Ready.
     */
    private int playTimeInSeconds;
    private int totalTimeInSeconds;
    private int bitmapBoundWidth = DEFAULT_BITMAP_WIDTH;
    private int bitmapBoundHeight = DEFAULT_BITMAP_HEIGHT;

    /**
     * The file most recently handed to uploadFileToServer. Uploads run one at a time, so the
     * callbacks use these to find the matching UploadFileData.
     */
    private String currFileTpye, currFilePath;

    private View rootView, backBtn, expressionBtn;
    private TextView headTitle;
    private ImageView rightImage, wrongImage;
    private View correctContainer, rightContainer, wrongContainer;
    private View voiceRecorderBtn, clearContentBtn;
    private TextView contentInputNumTextView, voiceStatusTextView;
    private View commentScoreContainer;
    private View anonymousCheckboxContainer;
    private View anonymousCheckedView, anonymousUnCheckedView, voiceExistIndicatorView;
    private View clearInputTextView;
    private View voiceRecorderContainer, voicePlayerContainer;
    private View voicePlayView, voiceStopView;
    private View publishBtn, publishBtnContainer;
    private EditText contentEditInput;
    private ExpressionView expressionView;
    private VoiceRecorderView voiceRecordView;
    private AddPhotoAlbumView photoAlbumView;
    private PhotoAlbumDeletableListAdapter photoAlbumAdapter;
    private PhotoAlbumDeletableListAdapter.OnPhotoAlbumDeletableListListener photoAlbumAdapterListener
            = new PhotoAlbumDeletableListAdapter.OnPhotoAlbumDeletableListListener() {
        @Override
        public void onItemDeleted(int position) {
            // Removes the path from photoUrlList, which initViews handed to the adapter, and then
            // redraws the album view.
            photoUrlList.remove(position);
            onRefreshData();
        }

        @Override
        public void onItemClicked(int position) {
            //开启图片游览界面
            List<ImageItem> photoList = new ArrayList<ImageItem>();
            // Wraps each attached path as a selected ImageItem and opens the browser at the tapped
            // index. The edited list comes back under "photolist" and is handled in
            // onActivityResult for REQUEST_CODE_PHOTO_BROWSER.
            for (int i = 0; i < photoUrlList.size(); ++i) {
                ImageItem imageItem = new ImageItem();
                imageItem.imagePath = photoUrlList.get(i);
                imageItem.isSelected = true;
                photoList.add(imageItem);
            }
            Intent intent = new Intent(getActivity(), PhotoBrowserActivity.class);
            intent.putExtra("photolist", (Serializable) photoList);
            intent.putExtra("browsermode", 2);
            intent.putExtra("photoindex", position);
            startActivityForResult(intent, REQUEST_CODE_PHOTO_BROWSER);
        }
    };

    private VoiceRecorderView.VoiceRecorderViewListener voiceRecorderViewListener
            = new VoiceRecorderView.VoiceRecorderViewListener() {

        @Override
        public void onVoiceRecordFileAdded(String filePath) {
            // Reads the new recording's path and length into the player, then resets the publish
            // state. This deletes leftover temp files and returns to Init, so the next publish
            // rebuilds the upload list with the new clip.
            updateVoicePlayerState(VoicePlayerState.Ready);
            resetPublishState();
        }

        @Override
        public void onVoiceRecordFileDeleted(String filePath) {
            // Returns the player to the recorder entry; the reset makes the next publish start
            // over without the deleted clip.
            updateVoicePlayerState(VoicePlayerState.Init);
            resetPublishState();
        }
    };
    /**
     * Local paths of the attached photos in attach order. publishContentAsNew compresses them in
     * this order, and requestPublishTotalComment sends only the first uploaded image.
     */
    private List<String> photoUrlList = new ArrayList<String>();
    /**
     * Target file passed to the camera app and read back in onActivityResult for
     * REQUEST_CODE_CAMERA.
     */
    private File cameraFile;

    /**
     * Shown when publishing starts and dismissed by the post and upload failure handlers and by
     * the success handler.
     */
    private Dialog waitingDialog = null;
    private boolean isUseAnonymous = false;
    /**
     * Character limit for the comment. The counter shows maxInputNum minus the length, so 150
     * typed characters display -10.
     */
    private int maxInputNum = 140;
    private String voiceFilePath;
    /**
     * Rebuilt by publishContentAsNew and walked by currUploadFileDataIndex. Both are kept after an
     * upload failure, so a retry resumes at the file that failed instead of uploading earlier
     * files again.
     */
    private List<UploadFileData> uploadFileDataList = new ArrayList<UploadFileData>();
    private int currUploadFileDataIndex = 0;
    private PublishPostData publishPostData = null;
    private int lastErrorCode = POST_ERROR_NONE;
    private int compressPicType = DEFAULT_COMPRESS_PIC_TYPE;
    /**
     * Cleared when a publish starts, so a second press does nothing while requests run;
     * updateState sets it back for every resting state.
     */
    private boolean canPressToPublish = true; //是否可以提交
    private PublishBulletinState pulishState = PublishBulletinState.Init;
    private VoicePlayerState voicePlayerState = VoicePlayerState.Init;
    private int commentType;

    /**
     * Init, PictureHandleFailed, UploadFileFailed, PostFailed and PostCompleted are resting states
     * that re-enable publishing. UploadingFile and Posting mark a request in flight.
     */
    public enum PublishBulletinState {
        Init, PictureHandleFailed, UploadingFile, UploadFileFailed, Posting, PostFailed, PostCompleted
    }

    private void addPhotoAlbum() {
        showSelectPhotoDialog();
    }

    /**
     * Asks for confirmation and only does so when there is text. The dialog cannot be cancelled or
     * tapped away, so the user must answer; only Ok empties the input.
     */
    private void clearContent() {
        if (contentEditInput.length() > 0) {
            Dialog dialog = DialogUtils.dialogMessage(getActivity(),
                    getActivity().getString(R.string.coffeehouse_publish_bulletin_clear_input),
                    null, new CommonDialog.OnCommonDialogClickListener() {
                        @Override
                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                            switch (type) {
                                case Ok:
                                    contentEditInput.setText("");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Any type other than COMPRESS_PIC_TYPE_JPG gets a .png suffix. Names are "img" plus the
     * formatted time plus eight random characters plus the suffix, and new names are drawn until
     * one does not exist yet. Because "hh" is a 12-hour field, the random part also keeps morning
     * and evening names apart.
     */
    private File createTempCompressPicFile(Context context, int compressPicType) {
        String picSuffix;
        switch (compressPicType) {
            case COMPRESS_PIC_TYPE_JPG: // 压缩类型为jpg格式
                picSuffix = ".jpg";
                break;
            default:
                picSuffix = ".png";
                break;
        }

        String filePath = FilePathManager.getChatImageLoaderPath();
        File fileDir = new File(filePath);

        // If the directory still does not exist after mkdirs, createNewFile throws and the method
        // returns null.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        File tempFile = null;
        while (tempFile == null || tempFile.exists()) {
            String fileName = "img" + DateFormat.format("yyyy-MM-dd-hh-mm-ss", new Date())
                    + StringUtils.getRandomString(8) + picSuffix;
            tempFile = new File(filePath, fileName);
        }

        // A failed create yields null; convBitmapToCompressPic then fails when it opens a stream
        // on it, and that failure reaches the caller as a null path.
        try {
            tempFile.createNewFile();
        } catch (IOException e) {
            tempFile = null;
        }

        return tempFile;
    }

    /**
     * Passes each recorded path to FileUtil.deleteFolderFile, including the audio entry, whose
     * filePath is the recorder's own file. The list itself is left as is, and the first exception
     * stops the loop and is only printed.
     */
    private void deleteTempFile() {
        if (uploadFileDataList.size() > 0) {
            try {
                for (int i = 0; i < uploadFileDataList.size(); ++i) {
                    FileUtil.deleteFolderFile(uploadFileDataList.get(i).filePath, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The simple class name serves as the event key. selectMultiPicFromGallery passes it to the
     * album wall, and onEvent(AlbumPhotoSelectEvent) only accepts selections carrying the same
     * key.
     */
    private String getEventKey() {
        return this.getClass().getSimpleName();
    }

    /**
     * Returns the class name of the top activity in the first running task, or null when the
     * system returns no list or an empty one.
     */
    public static String getTopActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is asked for; its top activity's class name is what
        // isTopActivity compares against.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            return runningTaskInfos.get(0).topActivity.getClassName();
        } else {
            return null;
        }
    }

    /**
     * Finds the queued entry whose filePath equals the given path, skipping null entries and
     * entries with empty paths. It returns the first match, or null when none matches.
     */
    private UploadFileData getUploadFileData(String fileType, String filePath) {
        UploadFileData uploadFileData = null;
        for (int i = 0; i < uploadFileDataList.size(); ++i) {
            UploadFileData itemData = uploadFileDataList.get(i);
            if (itemData != null) {
                if (!TextUtils.isEmpty(itemData.filePath)) {
                    if (itemData.filePath.equals(filePath)) {
                        uploadFileData = itemData;
                        break;
                    }
                }
            }
        }
        return uploadFileData;
    }

    /**
     * The dialog cannot be cancelled or tapped away. Ok deletes the temp files and closes the
     * hosting activity; any other choice leaves the screen as it is.
     */
    private void handleBackEvent() {
        Dialog dialog = DialogUtils.dialogMessage(getActivity(),
                getActivity().getString(R.string.coffeehouse_publish_discard_content_confirm),
                null, new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok:
                                deleteTempFile();
                                getActivity().finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Deletes the images compressed so far and records a general error; the caller has already set
     * PictureHandleFailed, which re-enables publishing.
     */
    private void handleBitmapCompressFailed() {
        deleteTempFile();
        showToast(R.string.coffeehouse_publish_bulletin_pic_compress_error, ToastManager.TOAST_TYPE.ERROR);
        lastErrorCode = POST_ERROR_GENERAL;
    }

    /**
     * Same cleanup as the compress failure, but with the decode-error toast.
     */
    private void handleBitmapDecodeFailed() {
        deleteTempFile();
        showToast(R.string.coffeehouse_publish_bulletin_pic_decord_error, ToastManager.TOAST_TYPE.ERROR);
        lastErrorCode = POST_ERROR_GENERAL;
    }

    /**
     * Marks PostFailed, so the next publish goes through publishContentFromLastPostFailed: the
     * text fields are re-read but the uploaded URLs are reused. The error code then picks the
     * toast: 64 means forbidden words and 65 means posting is forbidden; anything else gets a
     * generic message.
     */
    private void handlePublishPostFailed(int errorCode) {
        updateState(PublishBulletinState.PostFailed);
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }

        if (errorCode == POST_ERROR_CONTAIN_FORBIDDEN_WORDS) {
            showToast(R.string.coffeehouse_publish_bulletin_post_error_contain_forbidden_words, ToastManager.TOAST_TYPE.ERROR);
            lastErrorCode = POST_ERROR_CONTAIN_FORBIDDEN_WORDS;
        } else if (errorCode == POST_ERROR_PUBLISH_POST_FORBIDDEN) {
            showToast(R.string.coffeehouse_publish_bulletin_post_error_publish_post_forbidden, ToastManager.TOAST_TYPE.ERROR);
            lastErrorCode = POST_ERROR_PUBLISH_POST_FORBIDDEN;
        } else {
            showToast("评论失败", ToastManager.TOAST_TYPE.ERROR);
            lastErrorCode = POST_ERROR_GENERAL;
        }
    }

    /**
     * The order matters. Temp files are deleted, PostCompleted re-enables publishing, the toast
     * and dialog are handled, and resetPublishState then returns to Init. The activity is finished
     * only if it is still present and not already finishing.
     */
    private void handlePublishPostSuccess(ContractBase result) {
        deleteTempFile();
        updateState(PublishBulletinState.PostCompleted);
        showToast("评论成功", ToastManager.TOAST_TYPE.DONE);
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        resetPublishState();
        // 返回上一个页面
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Runs after the last file has uploaded. It gathers the URLs and text into publishPostData and
     * then sends the post.
     */
    private void handleUploadAllFileSuccess() {
        updateState(PublishBulletinState.Posting);
        preparePublishContent();
        requestPublishTotalComment();
    }

    /**
     * Leaves uploadFileDataList and currUploadFileDataIndex untouched, so the UploadFileFailed
     * branch of publishContent re-sends the same file on the next press.
     */
    private void handleUploadFileFailed(UploadFileData uploadFileData) {
        updateState(PublishBulletinState.UploadFileFailed);
        showToast(R.string.coffeehouse_publish_bulletin_upload_file_failed, ToastManager.TOAST_TYPE.ERROR);
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * True as soon as a recording is ready, the input has any character, or at least one photo is
     * attached; the checks run in that order.
     */
    private boolean hasEditPendingContent() {
        if (voiceRecordView != null) {
            if (voiceRecordView.isVoiceRecordFileReady()) {
                return true;
            }
        }
        if (contentEditInput != null) {
            if (contentEditInput.length() > 0) {
                return true;
            }
        }
        if (photoUrlList != null) {
            if (photoUrlList.size() > 0) {
                return true;
            }
        }
        return false;
    }

    private void initViews(View view) {
        // photoAlbumAdapter must already exist; it is created in onCreate, which runs before
        // onCreateView calls this method.
        photoAlbumAdapter.setData(photoUrlList);
        photoAlbumView = view.findViewById(R.id.photoAlbumView);
        photoAlbumView.setMaxItemCount(PHOTO_MAX_NUMBER);
        photoAlbumView.setAdapter(photoAlbumAdapter);
        photoAlbumView.setOnItemActionListener(new AddPhotoAlbumView.OnPhotoAlbumViewItemActionListener() {
            @Override
            public void onItemAddClicked() {
                addPhotoAlbum();
            }
        });

        headTitle = view.findViewById(R.id.header_title);

        backBtn = view.findViewById(R.id.header_back_container);
        publishBtn = view.findViewById(R.id.header_publish_btn);
        publishBtnContainer = view.findViewById(R.id.header_publish_btn_container);
        contentEditInput = view.findViewById(R.id.publish_content_input);
        expressionBtn = view.findViewById(R.id.btn_show_expression);
        voiceRecorderBtn = view.findViewById(R.id.btn_show_voice);
        anonymousCheckboxContainer = view.findViewById(R.id.checkbox_anonymou_container);
        anonymousCheckedView = view.findViewById(R.id.anonymou_select);
        anonymousUnCheckedView = view.findViewById(R.id.anonymou_unselect);
        clearContentBtn = view.findViewById(R.id.btn_clear_publish_content);
        contentInputNumTextView = view.findViewById(R.id.text_input_char_num);
        voiceExistIndicatorView = view.findViewById(R.id.voice_exist_indicator);
        clearInputTextView = view.findViewById(R.id.text_input_clear_view);
        voiceRecorderContainer = view.findViewById(R.id.show_voice_recorder_container);
        voicePlayerContainer = view.findViewById(R.id.play_voice_container);
        voiceStatusTextView = (TextView) view.findViewById(R.id.voice_play_status_text);
        voicePlayView = view.findViewById(R.id.btn_play_voice);
        voiceStopView = view.findViewById(R.id.btn_stop_voice);

        voicePlayView.setOnClickListener(this);
        voiceStopView.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        publishBtn.setOnClickListener(this);
        expressionBtn.setOnClickListener(this);
        voiceRecorderBtn.setOnClickListener(this);
        anonymousCheckboxContainer.setOnClickListener(this);
        view.findViewById(R.id.anonymou_text).setOnClickListener(this);
        clearContentBtn.setOnClickListener(this);

        // The editor listener hides the keyboard on Done. The watcher keeps the
        // remaining-character counter and the publish button in step with each edit.
        contentEditInput.setOnEditorActionListener(actionListener);
        contentEditInput.addTextChangedListener(watcher);

        // Publishing starts disabled; updatePublishBtnState enables it once trimmed text exists
        // and, for point comments, a right/wrong choice has been made.
        publishBtn.setEnabled(false);
        clearContentBtn.setBackgroundResource(R.drawable.btn_grey_bg);

        //评语
        commentScoreContainer = view.findViewById(R.id.publish_total_comment_container);
        commentScore = view.findViewById(R.id.publish_comment_score);

        //对错
        correctContainer = view.findViewById(R.id.publish_correct_container);
        rightContainer = view.findViewById(R.id.publish_correct_right_container);
        rightImage = view.findViewById(R.id.publish_correct_right);
        wrongContainer = view.findViewById(R.id.publish_correct_wrong_container);
        wrongImage = (ImageView) view.findViewById(R.id.publish_correct_wrong);
        rightContainer.setOnClickListener(this);
        wrongContainer.setOnClickListener(this);

        // commentType is read in onCreateView before this method runs. Values other than the two
        // types leave both sections with their layout visibility and keep the existing header
        // title.
        if (commentType == TYPE_POINT_COMMENT) {
            correctContainer.setVisibility(View.VISIBLE);
            commentScoreContainer.setVisibility(View.GONE);
            headTitle.setText(this.getResources().getString(R.string.publish_comment_point_type));
        } else if (commentType == TYPE_TOTAL_COMMENT) {
            correctContainer.setVisibility(View.GONE);
            commentScoreContainer.setVisibility(View.VISIBLE);
            headTitle.setText(this.getResources().getString(R.string.publish_comment_total_type));
        }

    }

    private boolean isTopActivity() {
        // False when getTopActivity returns null, which makes the album event handler bring this
        // activity back to front.
        return getActivity().getClass().getName().equals(getTopActivity(getActivity()));
    }

    private void preparePopupWindow(View rootView) {
        // The popup is built only once, as wide as the screen and as tall as its content. Being
        // focusable and touchable outside, with a background drawable set, lets a tap outside
        // dismiss it.
        if (popWindow == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenW = metrics.widthPixels;
            popWindow = new PopupWindow(null, screenW, ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x78000000);
            popWindow.setBackgroundDrawable(dw);

            popWindow.setAnimationStyle(R.style.AnimBottom);
        }
    }

    /**
     * Fills publishPostData from the current screen. Text is trimmed or "", the score is trimmed
     * or "0" when empty, type is always 1 and anonymous is 1 or 0. Image and audio fields are
     * reset first so repeated calls on retry do not pile up entries. For a queue of [jpg, amr],
     * image_content ends with one ImageInfo and audio_content holds the amr entry's data; if
     * several audio entries existed, the last one would win.
     */
    private void preparePublishContent() {
        if (contentEditInput != null && contentEditInput.length() > 0) {
            publishPostData.text_content = contentEditInput.getText().toString().trim();
        } else {
            publishPostData.text_content = "";
        }
        if (commentScore != null && commentScore.length() > 0) {
            publishPostData.score = commentScore.getText().toString().trim();
        } else {
            publishPostData.score = "0";
        }
        publishPostData.type = 1;
        if (isUseAnonymous) {
            publishPostData.anonymous = 1;
        } else {
            publishPostData.anonymous = 0;
        }
        publishPostData.image_content.clear();
        publishPostData.audio_content = null;
        if (uploadFileDataList.size() > 0) {
            for (int i = 0; i < uploadFileDataList.size(); ++i) {
                UploadFileData uploadFileData = uploadFileDataList.get(i);
                if (uploadFileData.isImageData()) {
                    publishPostData.image_content.add(uploadFileData.imageData);
                } else if (uploadFileData.isAudioData()) {
                    publishPostData.audio_content = uploadFileData.audioData;
                }
            }
        }
    }


    /**
     * 发送内容
     */
    private void publishContent() {
        // Checks run in this order: no publish in progress, network connected, text not empty or
        // only whitespace, length within maxInputNum (141 characters is rejected), and text not
        // rejected by StringUtils.isAllIllegal. Only after all of them pass is the press locked
        // and the waiting dialog shown.
        if (!canPressToPublish) {
            return;
        }
        if (!NetworkUtils.isConnected(getActivityContext())) {
            showToastCenter(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (contentEditInput == null ||
                contentEditInput.length() == 0 || contentEditInput.getText().toString().trim().length() == 0) {
            showToastCenter("评论不能为空", ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }

        if (contentEditInput.length() > maxInputNum) {
            showToastCenter(R.string.coffeehouse_publish_bulletin_content_meet_limit, ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }

        if (StringUtils.isAllIllegal(contentEditInput.getText().toString())) {
            showToastCenter("评论不能为空", ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }

        canPressToPublish = false;
        // 第一步将图片进行压缩 显示加载框
        waitingDialog = DialogManager.getInstance(getActivityContext()).showDialog(true,
                getResources().getString(R.string.coffeehouse_publish_waiting));
        // Resumes where the last attempt stopped. UploadFileFailed re-sends from
        // currUploadFileDataIndex. PostFailed re-reads the possibly edited text and score but
        // keeps the uploaded URLs. Every other state rebuilds the whole upload queue.
        if (pulishState == PublishBulletinState.UploadFileFailed) {
            publishContentFromLastUploadFailed();
        } else if (pulishState == PublishBulletinState.PostFailed) {
            preparePublishContent();
            publishContentFromLastPostFailed();
        } else {
            publishContentAsNew();
        }
    }

    private void publishContentAsNew() {
        // Starts the queue from scratch. Each photo is decoded and recompressed into a temp file,
        // and the loop stops at the first photo that fails either step.
        uploadFileDataList.clear();
        currUploadFileDataIndex = 0;
        boolean isAllBitmapDecoded = true;
        boolean isAllCompressSucess = true;
        Bitmap bitmap = null;
        // 对图片进行处理
        for (int i = 0; i < photoUrlList.size(); ++i) {
            bitmap = decodeBitmap(photoUrlList.get(i));
            if (bitmap == null) {
                isAllBitmapDecoded = false;
                break;
            }
            String compressPicPath = convBitmapToCompressPic(bitmap, compressPicType);
            if (compressPicPath == null) {
                isAllCompressSucess = false;
                break;
            }
            UploadFileData uploadFileData = new UploadFileData();
            // The extension string must agree with the format chosen in convBitmapToCompressPic:
            // type 1 gives "jpg" and anything else gives "png".
            uploadFileData.fileType = compressPicType != COMPRESS_PIC_TYPE_JPG ? "png" : "jpg";
            uploadFileData.filePath = compressPicPath;
            uploadFileData.imageData = new ImageInfo();
            // Width and height come from the decoded and possibly downsampled bitmap, not from the
            // original photo, so they describe the uploaded file.
            uploadFileData.imageData.width = bitmap.getWidth();
            uploadFileData.imageData.height = bitmap.getHeight();
            uploadFileDataList.add(uploadFileData);
        }
        // 首先判断是否全部解码成功
        if (!isAllBitmapDecoded) {
            // 否则删除所有文件 并在某些条件中显示发表失败
            updateState(PublishBulletinState.PictureHandleFailed);
            handleBitmapDecodeFailed();
            return;
        }
        if (!isAllCompressSucess) {
            updateState(PublishBulletinState.PictureHandleFailed);
            handleBitmapCompressFailed();
            return;
        }
        // The audio entry is appended after all images, so it is uploaded last.
        if (voiceRecordView != null && voiceRecordView.isVoiceRecordFileReady()) {
            UploadFileData uploadFileData = new UploadFileData();
            uploadFileData.fileType = "amr";
            uploadFileData.filePath = voiceRecordView.getVoiceRecordFilePath();
            uploadFileData.audioData = new PostAudioInfo();
            uploadFileData.audioData.audio_length = voiceRecordView.getVoiceRecordLength();
            uploadFileDataList.add(uploadFileData);
        }
        // uploadNextFile reads index 0 directly, so it must not run on an empty queue; with no
        // attachments the text is posted at once.
        if (uploadFileDataList.size() > 0) {
            uploadNextFile();
        } else {
            // 没有要上传的文件，直接上传留言的文本信息
            updateState(PublishBulletinState.Posting);
            preparePublishContent();
            requestPublishTotalComment();
        }
    }

    /**
     * Relies on publishContent having just called preparePublishContent, which refreshes the text
     * and score while keeping the uploaded attachments.
     */
    private void publishContentFromLastPostFailed() {
        //直接传留言的文本信息，不需要在上传图片了
        updateState(PublishBulletinState.Posting);
        requestPublishTotalComment();
    }

    /**
     * Files before currUploadFileDataIndex already hold their URLs, so only the remaining files
     * are uploaded again.
     */
    private void publishContentFromLastUploadFailed() {
        updateState(PublishBulletinState.UploadingFile);
        uploadNextFile();
    }

    /**
     * 发送评论的请求
     */
    private void requestPublishTotalComment() {

        // Form fields always include the comment text and the session id. Only the first image is
        // sent, serialized to JSON with Gson. The audio duration is cast to int, dropping any
        // fraction.
        Map<String, String> params = new HashMap<>();
        params.put("comment_text", publishPostData.text_content);
        params.put("sid", SignInUser.getInstance().getSessionId());


        if (publishPostData.image_content != null && publishPostData.image_content.size() > 0) {
            params.put("comment_image", new Gson().toJson(publishPostData.image_content.get(0)));
        }

        if (publishPostData.audio_content != null) {
            params.put("comment_audio", publishPostData.audio_content.url);
            params.put("comment_audio_duration", String.valueOf((int) publishPostData.audio_content.audio_length));
        }

        // Overall comments send the score and lectureId. Point comments send result (1 for right,
        // 2 for wrong, as set by setCorrect) plus type and eid from the fragment arguments.
        if (commentType == TYPE_TOTAL_COMMENT) {
            params.put("score", publishPostData.score);
            params.put("user_lecture_id", String.valueOf(lectureId));
        } else if (commentType == TYPE_POINT_COMMENT) {
            params.put("result", String.valueOf(result));
            params.put("type", String.valueOf(type));
            params.put("eid", String.valueOf(eid));
        }

        OldExerciseApiServiceV1 apiService = APIFactory.Companion.getApiService(OldExerciseApiServiceV1.class);
        Observable observable = null;
        // The endpoint follows commentType; for any other value no request is made.
        if (commentType == TYPE_TOTAL_COMMENT) {
            observable = apiService.getLectureComment(params);
        } else if (commentType == TYPE_POINT_COMMENT) {
            observable = apiService.getLecturePointComment(params);
        }
        if (observable == null) {
            return;
        }
        observable.compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<Object, JsonObject>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable throwable, @NotNull String errorMsg, int errorCode) {
                        // When the base observer handles the error itself, the state becomes
                        // PostFailed and the dialog closes without a specific toast. Otherwise an
                        // ApiException's server code, or -1 for other errors, goes to
                        // handlePublishPostFailed. The return value mirrors the base observer's.
                        if (super.onFailure(throwable, errorMsg, errorCode)) {
                            updateState(PublishBulletinState.PostFailed);
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            return true;
                        } else {
                            if (throwable instanceof ApiException) {
                                handlePublishPostFailed(errorCode);
                            } else {
                                handlePublishPostFailed(-1);
                            }
                            return false;
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        // The response body is not read; any success deletes the temp files and
                        // closes the screen.
                        handlePublishPostSuccess(null);
                    }
                });
    }

    /**
     * Called whenever the attachments change. Returning to Init makes the next publish rebuild and
     * upload everything instead of resuming with outdated uploads.
     */
    private void resetPublishState() {
        deleteTempFile();
        updateState(PublishBulletinState.Init);
    }

    private void selectPicByUri(Uri uri) {
        // With a cursor, the file path is read from the "_data" column of the first row. A null
        // path or the literal text "null" counts as not found.
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String picPath = cursor.getString(cursor.getColumnIndex("_data"));
            cursor.close();
            if (picPath == null || picPath.equals("null")) {
                showToastCenter(R.string.album_photo_picker_pic_can_not_found, ToastManager.TOAST_TYPE.ERROR);
                return;
            }
            final File originFile = new File(picPath);
            // Rotation is fixed into a new temp file, and the result arrives through a callback.
            // The album view is refreshed even when no file comes back, in which case nothing is
            // added.
            ImageUtils.fixImageRotate(activity, originFile, FileUtil.getTempFile(activity), new ImageUtils.RotateImage() {
                @Override
                public void finishRotate(File file) {
                    if (file != null) {
                        photoUrlList.add(file.getAbsolutePath());
                    }
                    onRefreshData();
                }
            });
        } else {
            // Without a cursor, the uri path itself is tried as a file path, which covers plain
            // file uris.
            File file = new File(uri.getPath());
            if (file.exists()) {
                ImageUtils.fixImageRotate(activity, file, FileUtil.getTempFile(activity), new ImageUtils.RotateImage() {
                    @Override
                    public void finishRotate(File file) {
                        if (file != null) {
                            photoUrlList.add(file.getAbsolutePath());
                        }
                        onRefreshData();
                    }
                });
            } else {
                showToastCenter(R.string.album_photo_picker_pic_can_not_found, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    /**
     * Rejects an insertion that would pass maxInputNum: 138 characters plus a 4-character
     * expression gives 142, which is more than 140, so nothing happens. Otherwise the text is
     * inserted at the selection end and the cursor is placed right after it.
     */
    private void setExpression(String exp) {
        if (exp == null) {
            return;
        }
        String content = contentEditInput.getText().toString();
        int length = content.length() + exp.length();
        if (length > maxInputNum) {
            return;
        }
        int insertPosition = contentEditInput.getSelectionEnd();
        String headContent = content.substring(0, insertPosition);
        String tailContent = content.substring(insertPosition);
        contentEditInput.setText(headContent + exp + tailContent);
        contentEditInput.setSelection(insertPosition + exp.length());
    }

    /**
     * Hides the soft keyboard before the expression panel opens at the bottom of the fragment's
     * root view.
     */
    private void showExpression() {
        hideMethodPanel();
        showExpressionWindow(getView());
    }

    private void showExpressionWindow(View rootView) {
        // The expression view is built once and reused. Its listener inserts the clicked
        // expression or sends a delete key to the input.
        if (expressionView == null) {
            expressionView = new ExpressionView(getActivity());
            expressionView.setExpressionListener(expressionListener);
        }
        preparePopupWindow(rootView);
        popWindow.setContentView(expressionView);
        popWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        popWindow.update();
        // The dismiss listener does nothing. The touch interceptor returns false, so the popup
        // handles touches in its usual way.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void showSelectPhotoDialog() {
        // The first option opens the camera and the second opens the single-photo gallery picker;
        // other ids are ignored.
        DialogUtils.dialogCustomImageSelectView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.view_custom_selector_first) {
                    selectPicFromCamera();
                } else if (id == R.id.view_custom_selector_second) {
                    selectPicFromGallery();
                }
            }
        });
    }

    private void showVoiceRecorder() {
        hideMethodPanel();
        showVoiceRecorderWindow(getView());
    }

    private void showVoiceRecorderWindow(View rootView) {
        // The recorder view and its dialog are each created once. Tapping the view's top_area
        // closes the dialog, and the recording itself stays in the view.
        if (voiceRecordView == null) {
            voiceRecordView = new VoiceRecorderView(getActivity());
            voiceRecordView.setVoiceRecorderViewListener(voiceRecorderViewListener);
        }
        if (voiceRecrodDlg == null) {
            voiceRecrodDlg = new Dialog(activity, R.style.DataSheet);
            voiceRecordView.findViewById(R.id.top_area).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (voiceRecrodDlg != null) {
                        voiceRecrodDlg.dismiss();
                    }
                }
            });
            // The window is placed at the bottom with full width and its decor padding removed, so
            // the recorder spans the screen edge to edge. onWindowAttributesChanged applies the
            // edited attributes.
            Window window = voiceRecrodDlg.getWindow(); //得到对话框的窗口
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = -1000;
            //设置显示位置
            wl.gravity = Gravity.BOTTOM;
            wl.width = 80;
            window.getDecorView().setPadding(0, 0, 0, 0);
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;

            window.setAttributes(wl);
            voiceRecrodDlg.onWindowAttributesChanged(wl);
            voiceRecrodDlg.setContentView(voiceRecordView);
            voiceRecrodDlg.setCanceledOnTouchOutside(true);
        }

        voiceRecrodDlg.show();
    }

    private void startCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs for 300 × 1000 ms, which is five minutes, and ticks every 1000 ms. Ticks and the
        // finish are posted to uiRefreshHandler rather than touching views here, and the finish
        // stops any playback still running.
        countDownTimer = new CountDownTimer(300 * 1000, 1000) {
            @Override
            public void onFinish() {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt(PARAMS_CMD, CMD_COUNT_DOWN_TIMER_FINISH);
                message.setData(bundle);
                uiRefreshHandler.sendMessage(message);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt(PARAMS_CMD, CMD_REFRESH_PLAY_TIME);
                message.setData(bundle);
                uiRefreshHandler.sendMessage(message);
            }
        };
        countDownTimer.start();
    }

    private void startPlayingVoiceRecordFile() {
        // The play button is only visible in Ready, PlayFinish or PlayPause, and by then entering
        // Ready has set voiceFilePath. A click during playback is ignored. Otherwise the elapsed
        // counter restarts at zero, the listener is registered, and the timer starts before the
        // state becomes Playing.
        File file = new File(voiceFilePath);
        if (file.exists()) {
            if (!VoicePlayerUtils.getInstance().isPlaying()) {
                playTimeInSeconds = 0;
                VoicePlayerUtils.getInstance().setVoicePlayerListener(voicePlayerListener);
                VoicePlayerUtils.getInstance().playVoice(voiceFilePath);
                startCountDownTimer();
                updateVoicePlayerState(VoicePlayerState.Playing);
            }
        }
    }

    /**
     * Handles the timer commands. A tick adds one second only while Playing, so ticks arriving
     * after a stop are ignored. After 65 ticks of a 90-second clip the text shows 65 and 90
     * seconds, each formatted by DateTimeUtils.formatSeconds.
     */
    private Handler uiRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int cmd = msg.getData().getInt(PARAMS_CMD);
            switch (cmd) {
                case CMD_REFRESH_PLAY_TIME:
                    if (voicePlayerState == VoicePlayerState.Playing) {
                        playTimeInSeconds += 1;
                        voiceStatusTextView.setText(
                                DateTimeUtils.formatSeconds(playTimeInSeconds) +
                                        "/" + DateTimeUtils.formatSeconds(totalTimeInSeconds));
                    }
                    break;
                case CMD_COUNT_DOWN_TIMER_FINISH:
                    if (voicePlayerState == VoicePlayerState.Playing) {
                        stopPlayingVoiceRecordFile();
                    }
                    break;
            }
        }
    };

    /**
     * Cancels and drops the timer; nothing happens when no timer exists.
     */
    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Acts only while the player reports playing. It ends in PlayPause rather than PlayFinish, so
     * the play button returns and the time text is cleared. onPause calls this too, so leaving the
     * screen stops the clip.
     */
    private void stopPlayingVoiceRecordFile() {
        if (VoicePlayerUtils.getInstance().isPlaying()) {
            stopCountDownTimer();
            VoicePlayerUtils.getInstance().stopPlayVoice();
            updateVoicePlayerState(VoicePlayerState.PlayPause);
        }
    }

    /**
     * Flips the flag read by preparePublishContent and swaps the checked and unchecked icons to
     * match.
     */
    private void toggleCheckAnonymous() {
        isUseAnonymous = !isUseAnonymous;
        if (isUseAnonymous) {
            anonymousCheckedView.setVisibility(View.VISIBLE);
            anonymousUnCheckedView.setVisibility(View.GONE);
        } else {
            anonymousCheckedView.setVisibility(View.GONE);
            anonymousUnCheckedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fires for every edit, including setText from clearContent and inserts from setExpression.
     * The counter shows remaining characters and can go negative.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            contentInputNumTextView.setText("" + (maxInputNum - s.length()));
            updatePublishBtnState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * A point comment without a right/wrong choice (result 0) keeps publishing disabled whatever
     * the text. Empty text disables it, hides the clear hint and greys the clear button. Over the
     * limit, only the counter is disabled and the publish button keeps its state, but
     * publishContent rejects the length anyway. Otherwise publishing is enabled once the trimmed
     * text is not empty.
     */
    private void updatePublishBtnState() {
        if (commentType == TYPE_POINT_COMMENT && result == 0) {
            publishBtn.setEnabled(false);
        } else if (contentEditInput == null || contentEditInput.length() == 0) {
            publishBtn.setEnabled(false);

            clearInputTextView.setVisibility(View.INVISIBLE);
            clearContentBtn.setBackgroundResource(R.drawable.btn_grey_bg);
        } else {
            clearContentBtn.setBackgroundResource(R.drawable.btn_grey_bg_selector);
            clearInputTextView.setVisibility(View.VISIBLE);
            if (contentEditInput.length() > maxInputNum) {
                contentInputNumTextView.setEnabled(false);
            } else {
                contentInputNumTextView.setEnabled(true);
                if (contentEditInput.getText().toString().trim().length() > 0) {
                    publishBtn.setEnabled(true);
                } else {
                    publishBtn.setEnabled(false);
                }
            }
        }
    }

    /**
     * The new state is always stored. Resting states re-enable publishing, while UploadingFile and
     * Posting leave canPressToPublish as publishContent set it.
     */
    private void updateState(PublishBulletinState newState) {
        if (pulishState != newState) {
            pulishState = newState;
        }
        switch (pulishState) {
            case Init:
            case PictureHandleFailed:
            case UploadFileFailed:
            case PostFailed:
            case PostCompleted:
                canPressToPublish = true;
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until the root view exists; it then draws the player controls in the Init
     * layout.
     */
    private void updateViews() {
        if (rootView == null) {
            return;
        }
        updateVoicePlayerState(VoicePlayerState.Init);
    }

    private void updateVoicePlayerState(VoicePlayerState newState) {
        // Init is applied even when the state is already Init; that is how the first draw happens,
        // because voicePlayerState also starts as Init. Other states are ignored when unchanged.
        // Ready copies the recording's path and length from the recorder, and PlayFinish cancels
        // the timer.
        if (newState == VoicePlayerState.Init
                || voicePlayerState != newState) {
            if (newState == VoicePlayerState.Ready) {
                voiceFilePath = voiceRecordView.getVoiceRecordFilePath();
                totalTimeInSeconds = (int) voiceRecordView.getVoiceRecordLength();
            }
            if (newState == VoicePlayerState.PlayFinish) {
                stopCountDownTimer();
            }
            voicePlayerState = newState;
            updateVoicePlayerViews();
        }
    }

    private void updateVoicePlayerViews() {
        // Every player view is hidden and the text cleared first, so each case only has to show
        // what its state needs.
        voiceRecorderContainer.setVisibility(View.GONE);
        voicePlayerContainer.setVisibility(View.GONE);
        voiceStatusTextView.setText("");
        voicePlayView.setVisibility(View.GONE);
        voiceStopView.setVisibility(View.GONE);

        switch (voicePlayerState) {
            case Init:
                voiceRecorderContainer.setVisibility(View.VISIBLE);
                voicePlayerContainer.setVisibility(View.GONE);
                break;
            case Ready:
            case PlayFinish:
                voicePlayerContainer.setVisibility(View.VISIBLE);
                voicePlayView.setVisibility(View.VISIBLE);
                voiceStatusTextView.setText(DateTimeUtils.formatSeconds(totalTimeInSeconds));
                break;
            case Playing:
                voicePlayerContainer.setVisibility(View.VISIBLE);
                voiceStopView.setVisibility(View.VISIBLE);
                voiceStatusTextView.setText(
                        DateTimeUtils.formatSeconds(playTimeInSeconds) +
                                "/" + DateTimeUtils.formatSeconds(totalTimeInSeconds));
                break;
            case PlayPause:
                voicePlayerContainer.setVisibility(View.VISIBLE);
                voicePlayView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void uploadNextFile() {
        // currUploadFileDataIndex must point inside the queue; onEvent(UploadFileCompletedEvent)
        // advances it and checks the bound before calling here again.
        UploadFileData uploadFileData = uploadFileDataList.get(currUploadFileDataIndex);
        uploadFileToServer(uploadFileData.fileType, uploadFileData.filePath);
    }

    /**
     * Returns the absolute path of the written file, or null on any exception. This includes a
     * null temp file from createTempCompressPicFile, since opening a stream on null throws. Stack
     * traces are printed only in debug builds.
     */
    public String convBitmapToCompressPic(Bitmap bitmap, int compressPicType) {
        String path = null;
        try {
            File outputFile = createTempCompressPicFile(getActivity(), compressPicType);
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            switch (compressPicType) {
                case COMPRESS_PIC_TYPE_JPG: // 压缩类型为jpg格式
                    bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_PIC_RATIO, fileOutputStream);
                    break;
                default:
                    bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_PIC_RATIO, fileOutputStream);
                    break;
            }
            fileOutputStream.close();
            path = outputFile.getAbsolutePath();
        } catch (Exception e) {
            if (Env.isDebug)
                e.printStackTrace();
        }

        return path;
    }

    /**
     * Uses the field bounds. Any exception, including a missing file, becomes null, and
     * publishContentAsNew treats null as a decode failure.
     */
    public Bitmap decodeBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            bitmap = decodeBitmap(filePath, bitmapBoundWidth, bitmapBoundHeight);
        } catch (Exception e) {
            // 解码失败时返回null
        }
        return bitmap;
    }

    @Override
    protected void hideMethodPanel() {
        // Uses the window token of the activity's decor view; when peekDecorView returns null,
        // nothing is hidden.
        View view = getActivityContext().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivityContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same rule as UploadFileData.isImageData; uploadFileToServer uses it to pick the image
     * endpoint and the type field.
     */
    public boolean isImageData(String fileType) {
        return fileType.equalsIgnoreCase("png") || fileType.equalsIgnoreCase("jpg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled; a cancelled camera or picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) { // 拍照结果
                if (cameraFile != null && cameraFile.exists()) {
                    // The photo from cameraFile is rotated into a new temp jpg, and the path added
                    // to the list is that rotated copy.
                    ImageUtils.fixImageRotate(activity, cameraFile, FileUtil.getTempImageFile(activity, "jpg"), new ImageUtils.RotateImage() {
                        @Override
                        public void finishRotate(File file) {
                            if (file != null) {
                                photoUrlList.add(file.getAbsolutePath());
                            }
                            onRefreshData();
                        }
                    });
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) { // 从相册选择的图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        selectPicByUri(selectedImage);
                    }
                }
            } else if (requestCode == REQUEST_CODE_PHOTO_BROWSER) { //图片游览返回
                if (data != null) {
                    List<ImageItem> list = (List<ImageItem>) data.getSerializableExtra("photolist");
                    // The list is replaced only when the browser returns a different count.
                    // Deleting one of two photos rebuilds it, while an equal count keeps the
                    // current list as is.
                    if (list.size() != photoUrlList.size()) {
                        photoUrlList.clear();
                        for (int i = 0; i < list.size(); ++i) {
                            ImageItem item = list.get(i);
                            photoUrlList.add(item.imagePath);
                        }
                        onRefreshData();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // One handler for every view given this listener in initViews. Publishing answers to both
        // the button and its container id.
        int id = view.getId();
        if (id == R.id.publish_correct_right_container) { //对
            setCorrect(true);
        } else if (id == R.id.publish_correct_wrong_container) { //错
            setCorrect(false);
        } else if (id == R.id.header_back_container) {
            handleBackEvent();
        } else if (id == R.id.header_publish_btn || id == R.id.header_publish_btn_container) {
            publishContent();
        } else if (id == R.id.btn_show_expression) {
            showExpression();
        } else if (id == R.id.btn_show_voice) {
            showVoiceRecorder();
        } else if (id == R.id.btn_clear_publish_content) {
            clearContent();
        } else if (id == R.id.checkbox_anonymou_container || id == R.id.anonymou_text) {
            toggleCheckAnonymous();
        } else if (id == R.id.btn_play_voice) {
            startPlayingVoiceRecordFile();
        } else if (id == R.id.btn_stop_voice) {
            stopPlayingVoiceRecordFile();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets upload and album events reach this fragment and is paired with the
        // unregister in onDestroy. The adapter is created here because initViews uses it later in
        // onCreateView.
        EventBus.getDefault().register(this);

        photoAlbumAdapter = new PhotoAlbumDeletableListAdapter(activity);
        photoAlbumAdapter.setPhotoAlbumDeletableListListener(photoAlbumAdapterListener);

        publishPostData = new PublishPostData();
        publishPostData.image_content = new ArrayList<ImageInfo>();

        pulishState = PublishBulletinState.Init;
        voicePlayerState = VoicePlayerState.Init;
        lastErrorCode = POST_ERROR_NONE;
        // An arguments bundle is required. Missing keys read as 0 through getInt, and these values
        // are only sent with the comment request.
        Bundle arguments = getArguments();
        lectureId = arguments.getInt("lecture_id");
        eid = arguments.getInt("exercise_id");
        type = arguments.getInt("type");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // commentType must be read before initViews, which uses it to pick the visible section and
        // the header title.
        rootView = inflater.inflate(R.layout.fragment_classassignments_publishcommentfragment, null);

        commentType = GlobalData.getInstance().getCommentType();
        initViews(rootView);
        updateViews();
        return rootView;
    }

    /**
     * lectureId is sent as user_lecture_id for overall comments, and eid and type are sent for
     * point comments. result stays 0 until setCorrect sets 1 or 2. commentScore is the score
     * input.
     */
    private int lectureId;
    private EditText commentScore;
    private int result;
    private int type;
    private int eid;

    @Override
    public void onDestroy() {
        // Paired with the register in onCreate, so events stop reaching this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Resets the shared comment type to 0, which matches neither type, so whoever opens this
        // screen again must set it first.
        GlobalData.getInstance().setCommentType(0);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AlbumPhotoSelectEvent event) {
        // Accepts only selections tagged with this fragment's key. The publish state is reset
        // first because the attachments change, and every path is appended without checking
        // PHOTO_MAX_NUMBER.
        if (event != null && event.getEventKey() != null) {
            if (event.getEventKey().equals(getEventKey())) {
                resetPublishState();
                List<String> photoList = event.photos;
                for (int i = 0; i < photoList.size(); ++i) {
                    String photoPath = photoList.get(i);
                    photoUrlList.add(photoPath);
                }
                onRefreshData();
                // When another activity, such as the album wall, is still on top, this activity is
                // started again with FLAG_ACTIVITY_CLEAR_TOP so it comes back to front.
                if (!isTopActivity()) {
                    // 则返回本页面
                    Intent intent2 = new Intent(getActivity(), getActivity().getClass());
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                }
            }
        }
    }


    /**
     * Always consumes the back key. It hides the keyboard and asks before discarding, just as the
     * header back button does.
     */
    @Override
    public boolean onKeyBack() {
        hideMethodPanel();
        handleBackEvent();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayingVoiceRecordFile();
    }

    /**
     * photoAlbumView must be initialized; every change to photoUrlList calls this to redraw.
     */
    @Override
    protected void onRefreshData() {
        photoAlbumView.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes a copy of the current paths as the preselection, a limit of nine photos and the event
     * key. The result comes back through AlbumPhotoSelectEvent rather than onActivityResult.
     */
    public void selectMultiPicFromGallery() {
        Intent intent = new Intent(getActivity(), AlbumPhotoWallActivity.class);
        List<String> photoUrls = new ArrayList<String>();
        for (int i = 0; i < photoUrlList.size(); ++i) {
            photoUrls.add(photoUrlList.get(i));
        }
        intent.putExtra("photoselectlist", (Serializable) photoUrls);
        intent.putExtra("maxselectphotonum", 9); // 最多选择多少张相片
        intent.putExtra("eventkey", getEventKey());
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
    }

    public void selectPicFromCamera() {
        // The camera is only opened when external storage and a camera are available; otherwise an
        // error toast explains why.
        if (!DeviceUtils.isExitsSdcard()) {
            showToast(R.string.album_photo_picker_no_exist_sdcard, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (!DeviceUtils.hasCamera()) {
            showToast(R.string.album_photo_picker_no_camera, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        // 用于保存调用相机拍照后所生成的文件
        cameraFile = new File(FileUtil.getCameraImagePath(activity));
        cameraFile.getParentFile().mkdirs();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The FileProvider authority is the package name plus ".fileprovider", and it must match a
        // provider declared for the app. The read grant lets the camera app open the uri it writes
        // to.
        Uri uri = FileProvider.getUriForFile(getActivityContext(), getActivityContext().getPackageName() + ".fileprovider", cameraFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent.putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_CODE_CAMERA);
    }

    public void selectPicFromGallery() {
        // 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * Highlights the chosen side and resets the other to its selector. result becomes 1 for right
     * or 2 for wrong, and the publish button is refreshed because point comments need this choice.
     */
    public void setCorrect(boolean aBoolean) {
        rightContainer.setBackgroundResource(aBoolean ? R.drawable.green_press_bg : R.drawable.correct_right_selector);
        wrongContainer.setBackgroundResource(aBoolean ? R.drawable.correct_wrong_selector : R.drawable.red_press_bg);
        rightImage.setImageResource(aBoolean ? R.drawable.icon_pressed_zhengque : R.drawable.ic_zhengque_selector);
        wrongImage.setImageResource(aBoolean ? R.drawable.ic_cuowu_selector : R.drawable.icon_pressed_cuowu);
        result = aBoolean ? 1 : 2;
        updatePublishBtnState();
    }

    protected void showMethodPanel() {
        View view = getActivityContext().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivityContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput toggles rather than only shows, so it hides the keyboard when it is
            // already visible.
            inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void uploadFileToServer(final String fileType, final String filePath) {
        // With an empty type or path, the method returns before any request is made.
        if (TextUtils.isEmpty(fileType) || TextUtils.isEmpty(filePath)) {
            return;
        }
        currFileTpye = fileType;
        currFilePath = filePath;
        FragmentActivity activity = getActivity();
        // The type field passes "jpg" or "png" through for images, sends "amr" for audio and is
        // empty otherwise. The "amr" check here is case-sensitive, unlike
        // UploadFileData.isAudioData.
        String t = isImageData(fileType) ? fileType : "amr".equals(fileType) ? "amr" : "";
        Map<String, String> pubConfig = new HashMap<>(2);
        pubConfig.put("sid", SignInUser.getInstance().getSessionId());
        pubConfig.put("type", t);
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The file goes as multipart part "file" with an octet-stream body; images and audio use
        // separate endpoints.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        OldExerciseApiServiceV1 apiService = APIFactory.Companion.getApiService(OldExerciseApiServiceV1.class);
        Observable observable = null;
        if (isImageData(fileType)) {
            observable = apiService.oldUploadImageFile(body, pubConfig);
        } else if ("amr".equals(fileType)) {
            observable = apiService.uploadAudioFile(body, pubConfig);
        }
        if (observable == null) {
            return;
        }
        observable.compose(TransformHelper.observableIO2Main(activity)).subscribe(new BaseObserver<UploadFileResult>() {
            @Override
            public void onSuccess(UploadFileResult result) {
                super.onSuccess(result);
                // A null result or an empty URL posts UploadFileFailedEvent. A URL marks the entry
                // as successful, stores the URL and, for images, the thumbnail. It then posts
                // UploadFileCompletedEvent, which starts the next upload or the post.
                UploadFileData uploadFileData = getUploadFileData(currFileTpye, currFilePath);
                if (result == null) {
                    if (uploadFileData != null) {
                        uploadFileData.isSuccess = false;
                    }
                    EventBus.getDefault().post(UploadFileFailedEvent.build(fileType, filePath));
                    return;
                }
                if (!TextUtils.isEmpty(result.getUrl())) {
                    uploadFileData.isSuccess = true;
                    uploadFileData.setUrl(result.getUrl());
                    if (isImageData(fileType)) {
                        uploadFileData.setThumbnail(result.getThumbnail());
                    }
                    EventBus.getDefault().post(UploadFileCompletedEvent.build(uploadFileData));
                } else {
                    EventBus.getDefault().post(UploadFileFailedEvent.build(fileType, filePath));
                }
            }

            @Override
            public boolean onFailure(@NotNull Throwable throwable, @NotNull String errorMsg, int errorCode) {
                // The entry is marked failed first. When the base observer handles the error,
                // nothing more happens here. Otherwise an ApiException goes straight to
                // handleUploadFileFailed, and other errors post UploadFileFailedEvent, which
                // reaches the same handler.
                UploadFileData uploadFileData = getUploadFileData(currFileTpye, currFilePath);
                if (uploadFileData != null) {
                    uploadFileData.isSuccess = false;
                }
                if (super.onFailure(throwable, errorMsg, errorCode)) {
                    return true;
                } else {
                    if (throwable instanceof ApiException) {
                        handleUploadFileFailed(uploadFileData);
                    } else {
                        EventBus.getDefault().post(UploadFileFailedEvent.build(fileType, filePath));
                    }
                    return false;
                }
            }
        });
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, only fills the image size
     * into options. The stream is opened again because the first pass consumed it, and the sample
     * size from CompressManager then shrinks the real decode toward the given bounds. IOException
     * from opening or closing the file reaches the caller.
     */
    public Bitmap decodeBitmap(String filePath, int bitmapBoundWidth, int bitmapBoundHeight) throws IOException {
        Bitmap bitmap = null;
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));

        //获取图片的宽高，bitmap将会为null
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        bis.close();

        //压缩后重新解码
        bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
        options.inSampleSize = CompressManager.calculateInSampleSize(options,
                bitmapBoundWidth, bitmapBoundHeight);
        options.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeStream(bis, null, options);
        bis.close();
        return bitmap;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UploadFileCompletedEvent event) {
        if (event == null) {
            return;
        }
        // On success the index advances. For a queue of [jpg, amr], the first completion moves it
        // to 1, which is less than 2, so the amr file uploads; the second moves it to 2 and the
        // post is sent. An entry not marked successful stops the chain as a failure.
        UploadFileData uploadFileData = (UploadFileData) event.data;
        if (uploadFileData.isSuccess) {
            ++currUploadFileDataIndex;
            if (currUploadFileDataIndex < uploadFileDataList.size()) {
                uploadNextFile();
            } else {
                handleUploadAllFileSuccess();
            }
        } else {
            handleUploadFileFailed(uploadFileData);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UploadFileFailedEvent event) {
        if (event == null) {
            return;
        }
        // The index is not advanced, so a retry from UploadFileFailed re-sends the same file.
        handleUploadFileFailed(null);
    }

    private ExpressionView.OnExpressionViewListener expressionListener = new ExpressionView.OnExpressionViewListener() {
        @Override
        public void onExpressionClicked(String expName) {
            // Inserts the clicked expression at the cursor, subject to the length check in
            // setExpression.
            setExpression(expName);
        }

        @Override
        public void onDeleteBtnClicked() {
            // Passes KEYCODE_DEL to KeyEventUtil.sendKeyEvent for the comment input.
            KeyEventUtil.sendKeyEvent(contentEditInput, KeyEvent.KEYCODE_DEL);
        }
    };

    private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done hides the keyboard and consumes the action; other actions return false and keep
            // their default handling.
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    hideMethodPanel();
                    return true;
            }
            return false;
        }
    };
}
