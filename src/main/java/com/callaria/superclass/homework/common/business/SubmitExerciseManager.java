/*
 * Prepares homework answers for upload and submits them. Image, audio and text answers (types 1, 2
 * and 3) become UploadFileData, with images decoded at a bounded size and re-encoded to a
 * temporary JPEG or PNG, and upload results are mapped back into CustomData. Before publishing,
 * getUploadFailedList counts the answers not marked successful and either asks the user through a
 * non-cancelable dialog or calls requestPublishBulletion directly. That request saves local paths
 * and remote URLs through UploadFileDatabaseUtil on both success and failure, then finishes the
 * activity unless the base observer handled the failure. Other methods post wrong-question,
 * retrain and optional answers, show a delete confirmation, and spell digit strings as Chinese
 * numerals.
 */
package com.callaria.superclass.homework.common.business;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.bean.PostAudioInfo;
import com.callaria.superclass.bean.UploadFileData;
import com.callaria.superclass.homework.Constants;
import com.callaria.superclass.homework.api.HomeworkApiService;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.NewExercisePublishData;
import com.callaria.superclass.homework.bean.PublishData;
import com.callaria.superclass.homework.common.adapter.SlidListAdapter;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.UploadFileDatabaseUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used as a singleton through getInstance(). Its instance fields are mutable state shared by every
 * caller, and getUploadFile writes compressPicType before using it.
 */
public class SubmitExerciseManager {
    /**
     * Codes for the output format picked from a file suffix. Any value other than
     * COMPRESS_PIC_TYPE_JPG is written as PNG.
     */
    private static final int COMPRESS_PIC_TYPE_JPG = 1;
    private static final int COMPRESS_PIC_TYPE_PNG = 2;
    private static final int DEFAULT_COMPRESS_PIC_TYPE = COMPRESS_PIC_TYPE_JPG;
    private static final int DEFAULT_BITMAP_WIDTH = 1024;
    private static final int DEFAULT_BITMAP_HEIGHT = 1024;
    /**
     * Pixel bounds handed to decodeBitmap and ImageUtils.compressBitmap, 1024 each unless changed.
     */
    private int bitmapBoundWidth = DEFAULT_BITMAP_WIDTH;
    private int bitmapBoundHeight = DEFAULT_BITMAP_HEIGHT;
    /**
     * getUploadFile sets this from the image suffix and it keeps its value between calls. A path
     * ending in neither jpg/jpeg nor png reuses whatever type the previous image chose, which is
     * JPG at first.
     */
    private int compressPicType = DEFAULT_COMPRESS_PIC_TYPE;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile SubmitExerciseManager instance;

    /**
     * The first check runs without the lock and the second runs inside it, so two threads racing
     * on first use still create only one instance.
     */
    public static SubmitExerciseManager getInstance() {
        if (instance == null) {
            synchronized (SubmitExerciseManager.class) {
                if (instance == null) {
                    instance = new SubmitExerciseManager();
                }
            }
        }
        return instance;
    }

    public interface UploadCallBack {
        void onSuccess(UploadFileData result);

        void onFailed(UploadFileData result);
    }

    /**
     * Type code 1 marks an image answer, matching the first branch in getUploadFile, where 2 is
     * audio and 3 is text.
     */
    public boolean isImageData(int type) {
        return type == 1;
    }

    /**
     * Returns an UploadFileData for one answer. A null input yields an empty object rather than
     * null, and an image that cannot be prepared yields null. A type other than 1 to 3 yields an
     * object carrying only questionId and commentTag.
     */
    public UploadFileData getUploadFile(ExerciseResultData.CustomData customData) {
        UploadFileData uploadFile = new UploadFileData();
        if (customData == null) {
            return uploadFile;
        }

        uploadFile.questionId = customData.questionId;
        uploadFile.commentTag = customData.commentTag;

        if (customData.type == 1) {
            String localPath = customData.imageLocalPath;
            // The extension starts at the last dot, so "shots/photo.JPG" gives ".JPG", which is
            // lowercased to ".jpg" and mapped to JPG. A path with no dot, or a null path, returns
            // null below.
            int index = localPath == null ? -1 : localPath.lastIndexOf(".");
            if (index != -1) {
                String suffix = localPath.substring(index);
                suffix = suffix.toLowerCase();
                if (suffix.endsWith("jpg") || suffix.endsWith("jpeg")) {
                    compressPicType = COMPRESS_PIC_TYPE_JPG;
                } else if (suffix.endsWith("png")) {
                    compressPicType = COMPRESS_PIC_TYPE_PNG;
                }

                File file = new File(localPath);
                // A missing or empty file leaves size at 0 instead of failing here. Decoding then
                // decides the outcome, and a null bitmap returns null below.
                long size = 0;
                if (file.exists() && file.length() > 0) {
                    size = file.length();
                }

                // Goes through getInstance(), so decoding and compression use the shared
                // instance's bounds and the compressPicType just set.
                Bitmap bitmap = getInstance().decodeBitmap(localPath, size);
                if (bitmap != null) {
                    // On success filePath points at the new temporary file. Width and height come
                    // from the decoded bitmap, which may be smaller than the source image after
                    // sampling or scaling.
                    String compressPicPath = getInstance().convBitmapToCompressPic(bitmap, compressPicType);
                    if (compressPicPath != null) {
                        uploadFile = new UploadFileData();
                        uploadFile.questionId = customData.questionId;
                        uploadFile.commentTag = customData.commentTag;
                        uploadFile.isLocalSource = customData.isLocalSource;
                        uploadFile.fileType = 1;
                        uploadFile.filePath = compressPicPath;
                        uploadFile.imageData = new ImageInfo();
                        uploadFile.imageData.width = bitmap.getWidth();
                        uploadFile.imageData.height = bitmap.getHeight();
                    } else if (!TextUtils.isEmpty(localPath)) {
                        // compression failed, upload the original file
                        uploadFile = new UploadFileData();
                        uploadFile.isLocalSource = customData.isLocalSource;
                        uploadFile.questionId = customData.questionId;
                        uploadFile.commentTag = customData.commentTag;
                        uploadFile.fileType = 1;
                        uploadFile.filePath = localPath;
                        uploadFile.imageData = new ImageInfo();
                        uploadFile.imageData.width = bitmap.getWidth();
                        uploadFile.imageData.height = bitmap.getHeight();
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else if (customData.type == 2) {
            // Audio answers upload the recorded file unchanged. customData.audio must be non-null
            // here because its length is read.
            uploadFile = new UploadFileData();
            uploadFile.questionId = customData.questionId;
            uploadFile.commentTag = customData.commentTag;
            uploadFile.isLocalSource = customData.isLocalSource;
            uploadFile.fileType = 2;
            uploadFile.filePath = customData.audioLocalPath;
            uploadFile.audioData = new PostAudioInfo();
            uploadFile.audioData.audio_length = customData.audio.length;
        } else if (customData.type == 3) {
            // Text answers carry no file; only the text travels in the upload data.
            uploadFile = new UploadFileData();
            uploadFile.questionId = customData.questionId;
            uploadFile.commentTag = customData.commentTag;
            uploadFile.isLocalSource = customData.isLocalSource;
            uploadFile.fileType = 3;
            uploadFile.text = customData.text;
        }

        return uploadFile;
    }

    /**
     * Copies an upload result back into the answer it came from, setting type, the media record
     * with URL and checksum, and isSuccess. imageData or audioData must be present for the
     * matching branch. An upload that is none of image, audio or text leaves customData untouched.
     */
    public void switchUploadData2CustomData(UploadFileData uploadData, ExerciseResultData.CustomData customData) {
        if (uploadData.isImageData()) {
            customData.type = 1;
            customData.image = new ExerciseResultData.ImageData();
            customData.image.height = uploadData.imageData.height;
            customData.image.width = uploadData.imageData.width;
            customData.image.url = uploadData.imageData.url;
            customData.image.checksum = uploadData.imageData.checksum;
            customData.commentTag = uploadData.commentTag;
            customData.questionId = uploadData.questionId;
            customData.isSuccess = uploadData.isSuccess;
        } else if (uploadData.isAudioData()) {
            customData.type = 2;
            customData.audio = new ExerciseResultData.AudioData();
            // The audio length is narrowed to int by the cast.
            customData.audio.length = (int) uploadData.audioData.audio_length;
            customData.audio.url = uploadData.audioData.url;
            customData.audio.checksum = uploadData.audioData.checksum;
            customData.commentTag = uploadData.commentTag;
            customData.questionId = uploadData.questionId;
            customData.isSuccess = uploadData.isSuccess;
        } else if (uploadData.fileType == 3) {
            customData.type = 3;
            customData.text = uploadData.text;
            customData.commentTag = uploadData.commentTag;
            customData.questionId = uploadData.questionId;
            customData.isSuccess = uploadData.isSuccess;
        }
    }

    /**
     * 创建临时压缩图片文件
     *
     * @param compressPicType 压缩类型 jpg或者png
     * @return
     */
    private File createTempCompressPicFile(int compressPicType) {
        // Temporary images go into the directory returned by
        // FilePathManager.getChatImageLoaderPath(), which is created if absent.
        String basePath = FilePathManager.getChatImageLoaderPath();
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        String suffix;
        if (compressPicType == COMPRESS_PIC_TYPE_JPG) {
            suffix = ".jpg";
        } else {
            suffix = ".png";
        }
        String filename = null;
        File tempFile = null;
        // The name is "img", a timestamp with second resolution and a 12-hour hour field, eight
        // random characters, and the suffix. The loop draws a new name while a file of that name
        // exists, so the chosen name is free at the time of the check.
        do {
            filename = "img" + DateFormat.format("yyyy-MM-dd-hh-mm-ss", new Date()) + StringUtils.getRandomString(8) + suffix;
            tempFile = new File(basePath, filename);
        } while (tempFile.exists());

        try {
            // Creating the file now reserves the name. If creation throws, the caller receives
            // null and skips compression.
            tempFile.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return tempFile;
    }

    /**
     * Quality passed to Bitmap.compress. JPEG uses it, while PNG output is lossless and Android
     * ignores the value.
     */
    private static final int COMPRESS_PIC_RATIO = 90;

    /**
     * 转换位图为压缩图片文件
     *
     * @param bitmap
     * @param compressPicType 压缩图片类型
     * @return
     */
    public String convBitmapToCompressPic(Bitmap bitmap, int compressPicType) {
        // Encodes the whole bitmap into memory first, then writes those bytes to the reserved file
        // in one call. Returns the absolute path, or null when no temp file could be made or any
        // step throws. Both streams are closed in finally whatever happens.
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        String path = null;
        try {
            File compressPicFile = createTempCompressPicFile(compressPicType);
            if (compressPicFile == null) {
                return null;
            }

            baos = new ByteArrayOutputStream();
            fos = new FileOutputStream(compressPicFile);
            // Every type except JPG takes the PNG branch, matching the suffix chosen in
            // createTempCompressPicFile.
            if (compressPicType != COMPRESS_PIC_TYPE_JPG) {
                bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_PIC_RATIO, baos);
                fos.write(baos.toByteArray());
                fos.flush();
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_PIC_RATIO, baos);
                fos.write(baos.toByteArray());
                fos.flush();
            }
            path = compressPicFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }

    public Bitmap decodeBitmap(String bitmapPath, long fileSize) {
        try {
            // IMAGE_SIZE_UPLOAD_LIMIT is multiplied by 1024 before it is compared with the byte
            // count, so it is read as kilobytes. Files at or under that size are decoded here, and
            // larger ones go to ImageUtils.compressBitmap with the same limit and bounds. Any
            // exception yields null.
            if (Constants.IMAGE_SIZE_UPLOAD_LIMIT * 1024 >= fileSize) {
                MyLogger.i("devuser", "come small" + fileSize);
                return decodeBitmap(bitmapPath, fileSize, bitmapBoundWidth, bitmapBoundHeight);
            }
            MyLogger.i("devuser", "come large" + fileSize);
            return ImageUtils.compressBitmap(bitmapPath, Constants.IMAGE_SIZE_UPLOAD_LIMIT, bitmapBoundWidth, bitmapBoundHeight);
        } catch (Exception e) {
            return null;
        }
    }

    public Bitmap decodeBitmap(String bitmapPath, long fileSize, int bitmapWidth, int bitmapHeight) {
        // Decodes in two passes. The first pass, with inJustDecodeBounds, reads only the header
        // and returns no pixels. The second decodes for real, using a sample size chosen from the
        // byte count.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap b = BitmapFactory.decodeFile(bitmapPath, options);
        int initialSize = 1;
        // files larger than 2 MB are decoded at half size
        if (fileSize > 2 * 1024 * 1024) {
            initialSize = 2;
        }
        // A sample size of 2 halves each dimension. For example, a 3 MB file (3,145,728 bytes,
        // above 2,097,152) of 4000x3000 pixels decodes as 2000x1500. BitmapFactory.decodeFile
        // returns null if the file cannot be decoded.
        options.inSampleSize = initialSize;
        options.inJustDecodeBounds = false;
        b = BitmapFactory.decodeFile(bitmapPath, options);
        return b;
    }

    /**
     * Logs and returns false when the file is absent. A null path makes the File constructor
     * throw, which is caught and also returns false.
     */
    public boolean fileIsExists(final String strFile) {
        try {
            File file = new File(strFile);
            if (!file.exists()) {
                GTHomeworkLog.INSTANCE.log("文件不存在");
                return false;
            }
            return true;
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log("文件判断存在出现异常");
            return false;
        }
    }

    /**
     * 上传文件失败
     */
    public void getUploadFailedList(Activity context, final NewExercisePublishData mPublishData) {
        // Gathers every answer whose isSuccess is false across all submit items. If any exist, the
        // user is told how many failed and must confirm; otherwise the data is submitted at once.
        // submitItemList and each item list must be non-null.
        if (mPublishData == null) {
            return;
        }
        List<ExerciseResultData.CustomData> list = new ArrayList<>();
        for (NewExercisePublishData.SubmitItem submitItem : mPublishData.submitItemList) {
            for (ExerciseResultData.CustomData customData : submitItem.items) {
                if (!customData.isSuccess) {
                    list.add(customData);
                }
            }
        }
        if (list.size() > 0) {
            showFailedUploadDialog(context, list, mPublishData);
        } else {
            requestPublishBulletion(context, mPublishData);
        }
    }

    /**
     * Records each image or audio answer's local path and question id in UploadFileDatabaseUtil.
     * It passes the remote URL when the upload produced one and null otherwise. Answers of other
     * types, or without their image or audio record, are not stored.
     */
    private void saveUploadFiles(Activity context, final NewExercisePublishData mPublishData) {
        List<NewExercisePublishData.SubmitItem> submitItemList = mPublishData.submitItemList;
        if (submitItemList == null || submitItemList.size() <= 0) {
            return;
        }
        for (NewExercisePublishData.SubmitItem submitItem : mPublishData.submitItemList) {
            // A fresh database helper is created for each submit item.
            UploadFileDatabaseUtil util = new UploadFileDatabaseUtil(context);
            List<ExerciseResultData.CustomData> customDataList = submitItem.items;
            if (customDataList == null || customDataList.size() <= 0) {
                continue;
            }
            for (ExerciseResultData.CustomData customData : submitItem.items) {
                int type = customData.type;
                if (type == 1) {
                    ExerciseResultData.ImageData image = customData.image;
                    if (image != null) {
                        if (TextUtils.isEmpty(image.url)) {
                            GTHomeworkLog.INSTANCE.log("未上传成功的文件图片本地url:" + customData.imageLocalPath);
                            util.insertUploadFile(customData.imageLocalPath, customData.questionId, null);
                        } else {
                            GTHomeworkLog.INSTANCE.log("上传成功的文件图片远端url:" + customData.image.url);
                            util.insertUploadFile(customData.imageLocalPath, customData.questionId, customData.image.url);
                        }
                    }
                }

                if (type == 2) {
                    ExerciseResultData.AudioData audio = customData.audio;
                    if (audio != null) {
                        if (TextUtils.isEmpty(audio.url)) {
                            GTHomeworkLog.INSTANCE.log("未上传成功的文件音频本地url:" + customData.audioLocalPath);
                            util.insertUploadFile(customData.audioLocalPath, customData.questionId, null);
                        } else {
                            GTHomeworkLog.INSTANCE.log("上传成功的文件音频远端url:" + customData.audio.url);
                            util.insertUploadFile(customData.audioLocalPath, customData.questionId, customData.audio.url);
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation before deleting. OK records a statistics event and calls
     * deleteListener.delete with commentTag; Cancel records a different event and deletes nothing.
     */
    public void showDialog(Activity context, String commentTag, final SlidListAdapter.DeleteListener deleteListener) {
        DialogUtils.dialogMessage(context, "确认删除此项吗？", "", "确定", "取消", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                switch (type) {
                    case Ok:
                        HubbleStatisticsUtils.onEvent(context, "5604237091694592");
                        deleteListener.delete(commentTag);
                        break;
                    case Cancel:
                        HubbleStatisticsUtils.onEvent(context, "5604241007470592");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void showFailedUploadDialog(Activity context, List<ExerciseResultData.CustomData> list, final NewExercisePublishData mPublishData) {
        // The message includes the failed count, so three failures give 您有3个回答上传失败. OK submits
        // only the successful answers, after the click passes SingleClickUtils.isAllowClick(2000).
        // Other buttons do nothing here.
        Dialog dialog = DialogUtils.dialogMessage(context, "您有" + list.size() + "个回答上传失败", null, "确定", "取消", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                switch (type) {
                    case Ok:
                        if (SingleClickUtils.isAllowClick(2000)) {
                            requestPublishBulletion(context, filterSuccessAnswer(mPublishData));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The back key and outside touches cannot dismiss the dialog, so the user has to pick a
        // button. dialogMessage may return null, and then this step is skipped.
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Returns a new publish object with the same sid, submitType and clazzLessonId, plus a copy of
     * each submit item holding only the answers marked successful. Every submit item is kept, even
     * one whose answers all failed. For example, items with answers [ok, failed, ok] and [failed]
     * become [ok, ok] and []. The answer objects themselves are shared.
     */
    private NewExercisePublishData filterSuccessAnswer(NewExercisePublishData data) {
        List<NewExercisePublishData.SubmitItem> submitItemList = data.submitItemList;
        NewExercisePublishData newPublishData = new NewExercisePublishData();
        newPublishData.sid = data.sid;
        newPublishData.submitType = data.submitType;
        newPublishData.clazzLessonId = data.clazzLessonId;
        newPublishData.submitItemList = new ArrayList<>();
        for (int i = 0; i < submitItemList.size(); i++) {
            NewExercisePublishData.SubmitItem item = submitItemList.get(i);
            NewExercisePublishData.SubmitItem newItem = new NewExercisePublishData.SubmitItem();
            newItem.questionId = item.questionId;
            newItem.items = new ArrayList<>();
            for (int j = 0; j < item.items.size(); j++) {
                ExerciseResultData.CustomData customData = item.items.get(j);
                if (customData.isSuccess) {
                    newItem.items.add(customData);
                }
            }
            newPublishData.submitItemList.add(newItem);
        }
        return newPublishData;
    }

    public void requestPublishBulletion(final Activity context, final NewExercisePublishData mPublishData) {
        GTHomeworkLog.INSTANCE.log("进行半提交");
        if (mPublishData == null) {
            return;
        }
        // Overwrites submitType in the caller's object with 1 before posting it via
        // HomeworkApiService.submitExercise on the stream built by
        // TransformHelper.observableIO2Main(context).
        mPublishData.submitType = 1;
        APIFactory.Companion.getApiService(HomeworkApiService.class).submitExercise(mPublishData)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PublishData>() {
                    @Override
                    public boolean onFailure(Throwable e, String message, int code) {
                        GTHomeworkLog.INSTANCE.log("半提交失败");
                        // Upload records are saved before anything else, so they are stored even
                        // on failure. If the base observer reports it handled the failure, this
                        // returns true and leaves the activity open; otherwise the activity
                        // finishes.
                        saveUploadFiles(context, mPublishData);
                        if (super.onFailure(e, message, code)) {
                            return true;
                        }
                        context.finish();
                        return false;
                    }

                    @Override
                    public void onSuccess(PublishData publishData) {
                        super.onSuccess(publishData);
                        // After a successful submit, the records are saved and the activity
                        // closes.
                        saveUploadFiles(context, mPublishData);
                        GTHomeworkLog.INSTANCE.log("半提交成功");
                        context.finish();
                    }
                });
    }

    /**
     * Sends the choice and result for a wrong-book question with the signed-in session id. The
     * response is only logged, and nothing reaches the caller.
     */
    public void submitErrorQuestion(Activity context, String option, int result, String wrongBookId) {
        Map<String, Object> param = new HashMap<>();
        param.put("option", option);
        param.put("result", result);
        param.put("sid", SignInUser.getInstance().getSessionId());
        param.put("wrongBookId", wrongBookId);
        APIFactory.Companion.getApiService(HomeworkApiService.class).submitErrorQuestion(param)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public boolean onFailure(Throwable e, String message, int code) {
                        // Defers to the base observer first; only a failure it did not handle
                        // reaches the log line.
                        if (super.onFailure(e, message, code)) {
                            return true;
                        }
                        Log.i("submitErrorQuestion", "failed");
                        return false;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        if (data == null) {
                            Log.i("submitErrorQuestion", "onEmptyData");
                            return;
                        }
                        Log.i("submitErrorQuestion", "onEmptyData");
                    }
                });
    }

    /**
     * Posts a retrain answer with the lesson number, option, question ids, source and session id.
     * As with submitErrorQuestion, the outcome is only logged.
     */
    public void submitRetrainQestion(Activity context, String clazzLessonNumber, String option, String qid, int qparentId, int source) {
        Map<String, Object> param = new HashMap<>();
        param.put("clazzLessonNumber", clazzLessonNumber);
        param.put("option", option);
        param.put("qid", qid);
        param.put("qparentId", qparentId);
        param.put("sid", SignInUser.getInstance().getSessionId());
        param.put("source", source);
        APIFactory.Companion.getApiService(HomeworkApiService.class).questionRetrainSubmit(param)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public boolean onFailure(Throwable e, String message, int code) {
                        if (super.onFailure(e, message, code)) {
                            return true;
                        }
                        Log.i("submitRetrainQestion", "failed");
                        return false;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        if (data == null) {
                            Log.i("submitRetrainQestion", "onEmptyData");
                            return;
                        }
                        Log.i("submitRetrainQestion", "onEmptyData");
                    }
                });
    }

    public void submitOptional(final Activity context, String clazzLessonId, String sid, String qid, String text) {
        // Wraps the text in a single type-6 answer inside a single submit item for qid, with sid
        // taken from the signed-in session, and posts it through submitOptional. Both outcomes are
        // logged with the question id before the base observer handles them.
        NewExercisePublishData param = new NewExercisePublishData();
        param.sid = SignInUser.getInstance().getSessionId();
        param.clazzLessonId = clazzLessonId;
        param.submitItemList = new ArrayList<>();
        NewExercisePublishData.SubmitItem items = new NewExercisePublishData.SubmitItem();
        List<ExerciseResultData.CustomData> datas = new ArrayList<>();
        {
            ExerciseResultData.CustomData data = new ExerciseResultData.CustomData();
            data.questionId = qid;
            data.type = 6;
            data.text = text;
            datas.add(data);
        }

        items.items = datas;
        items.questionId = qid;
        param.submitItemList.add(items);

        APIFactory.Companion.getApiService(HomeworkApiService.class).submitOptional(param)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public boolean onFailure(Throwable e, String message, int code) {
                        GTHomeworkLog.INSTANCE.log("题目id=%s 对答案失败", qid);
                        return super.onFailure(e, message, code);
                    }

                    @Override
                    public void onSuccess(Object publishData) {
                        GTHomeworkLog.INSTANCE.log("题目id=%s 对答案成功", qid);
                        super.onSuccess(publishData);
                    }
                });
    }

    /**
     * Reads the string as decimal digits. Each non-zero digit except the last is followed by the
     * unit s2[n - 2 - i]; a zero gives 零 with no unit, only when a non-zero digit follows it or it
     * is the whole string. Example: "305" has n = 3, so 3 gets s2[1] =
     * 百, 0 gives 零 and 5 gives 五, for 三百零五. s2 has 11 units, so at most 12 digits fit. A non-digit
     * character indexes outside s1 and throws. An empty string returns "".
     */
    public static String toChinese(String string) {
        String[] s1 = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // Units run from tens upward, and index n - 2 - i picks the unit for the digit at position
        // i counted from the left.
        String[] s2 = {"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
        String result = "";
        int n = string.length();
        for (int i = 0; i < n; i++) {
            int num = string.charAt(i) - '0';
            // A digit takes a unit only when it is non-zero and not the last digit, so "10" gives
            // 一十 rather than 十.
            if (i != n - 1 && num != 0) {
                result += s1[num] + s2[n - 2 - i];
            } else if (num != 0 || n == 1 || (i != n - 1 && string.charAt(i + 1) != '0')) {
                result += s1[num];
            }
        }
        return result;
    }

}
