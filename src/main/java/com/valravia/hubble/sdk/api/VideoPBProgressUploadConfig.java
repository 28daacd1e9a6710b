/*
 * Keeps two on/off switches as small text files in the app's internal files directory: one for
 * saving video progress upload info for the current app key, and one for all app keys. Turning a
 * switch on writes "true" to its file and turning it off deletes the file. The check reads the
 * file back and compares the content with "true", so a missing file or any other content reads as
 * off. Each setter and its check use the same file name, so the pairs must change together.
 */
package com.valravia.hubble.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.valravia.hubble.sdk.utils.FileUtil;

/**
 * description :  视频pb进度上报信息本地保存的开关配置
 */
public class VideoPBProgressUploadConfig {
    /**
     * 标记当前appKey是否支持本地保存视频进度pb上报信息的文件
     */
    public static final String FILE_NAME_PB_PROGRESS_UPLOAD_SUPPORT = "file_name_pb_progress_upload_support.txt";

    /**
     * 标记所有appKey是否支持本地保存视频进度pb上报信息的文件
     */
    public static final String FILE_NAME_VIDEO_PB_PROGRESS_UPLOAD_INFO_SAVE_ALL = "video_pb_progress_upload_info_save_all.txt";
    public static final String SUPPORT_SAVE_PB_PROGRESS_UPLOAD_INFO = "true";
    public static final String SUPPORT_UPLOAD_INFO_SAVE_ALL = "true";


    public static final String FILE_NAME_PB_PROGRESS = "file_name_pb_progress.txt";
    public static final String KEY_PB_PROGRESS = "81";
    public static final String FILE_NAME_VIDEO_PB_CALLBACK_RECORD = "video_pb_progress_upload_callback_record.txt";


    /**
     * 设置保存所有appKey的记录状态
     */
    public static void setPBProgressInfoSaveAll(Context context, boolean isOpen) {
        // With a null context nothing is written or deleted, and the switch keeps its previous
        // state.
        if (context == null) return;
        String targetPath = context.getFilesDir() + "/" + FILE_NAME_VIDEO_PB_PROGRESS_UPLOAD_INFO_SAVE_ALL;
        if (isOpen) {
            FileUtil.writeStringToFile(targetPath, SUPPORT_UPLOAD_INFO_SAVE_ALL, false);
        } else {
            FileUtil.deleteFile(targetPath);
        }
    }

    /**
     * 是否全局支持保存所有appKey的pb记录数据
     *
     * @param context
     * @return
     */
    public static boolean supportPBProgressInfoSaveAll(Context context) {
        if (context == null) return false;
        String targetPath = context.getFilesDir() + "/" + FILE_NAME_VIDEO_PB_PROGRESS_UPLOAD_INFO_SAVE_ALL;
        String uploadInfoString = FileUtil.readStringFromFile(targetPath);
        // TextUtils.equals treats null as unequal to "true", so a read that yields null reports
        // the switch as off.
        return TextUtils.equals(uploadInfoString, SUPPORT_UPLOAD_INFO_SAVE_ALL);
    }

    /**
     * 设置当前appKey 记录PB视频pb进度状态
     *
     * @param context
     * @param isOpen
     */
    public static void setSupportSavePBProgressUploadInfo(Context context, boolean isOpen) {
        if (context == null) return;
        String targetPath = context.getFilesDir() + "/" + FILE_NAME_PB_PROGRESS_UPLOAD_SUPPORT;
        if (isOpen) {
            FileUtil.writeStringToFile(targetPath, SUPPORT_SAVE_PB_PROGRESS_UPLOAD_INFO, false);
        } else {
            FileUtil.deleteFile(targetPath);
        }
    }

    /**
     * Same check as supportPBProgressInfoSaveAll, applied to the per-app-key file. It returns
     * false for a null context.
     */
    public static boolean supportSavePBProgressUploadInfo(Context context) {
        boolean headerEnableProgressUpload = false;
        if (context == null) return headerEnableProgressUpload;
        String targetPath = context.getFilesDir() + "/" + FILE_NAME_PB_PROGRESS_UPLOAD_SUPPORT;
        String uploadInfoString = FileUtil.readStringFromFile(targetPath);
        if (TextUtils.equals(uploadInfoString, SUPPORT_SAVE_PB_PROGRESS_UPLOAD_INFO)) {
            headerEnableProgressUpload = true;
        }
        return headerEnableProgressUpload;
    }
}
