/*
 * Takes the picker result Intent and splits the chosen paths into videos and photos. Each group is
 * compressed by its own helper, then every compressed file is uploaded through UploadFileUtils,
 * and each success is reported to the caller's UploadCallback as a map. One progress dialog spans
 * the whole batch: selectTotalCount holds the batch size, handleCount counts finished items, and
 * the dialog closes when the two match. Video uploads show a percentage in that dialog, with an
 * n/total label when more than one item was picked. Each new batch resets both counters.
 */
package com.callaria.superclass.homework.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.bean.UploadAliyunResult;
import com.callaria.superclass.bean.UploadFileData;
import com.callaria.superclass.common.file.FileUtil;
import com.callaria.superclass.homework.Constants;
import com.valdenix.course.aisearch.camera.bean.PhotoInfoBean;
import com.valdenix.course.aisearch.camera.util.ImageHelper;
import com.callaria.superclass.homework.common.utils.VideoCompressHelper;
import com.callaria.superclass.log.GTUploadLog;
import com.callaria.superclass.router.service.CameraAlbumService;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.utils.UploadFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with ARouter under this path, so callers reach it through the CameraAlbumService
 * interface.
 */
@Route(path = "/homework/camera_album/service")
public class CameraAlbumServiceImpl implements CameraAlbumService {

    /**
     * Number of paths picked in the current batch. It drives the n/total label, the keepCallback
     * flag and the moment the dialog closes.
     */
    private int selectTotalCount;
    /**
     * Items finished in the current batch, whether uploaded, failed or skipped after compression.
     * It is volatile so a write made in one callback thread is visible to others.
     */
    private volatile int handleCount;


    @Override
    public void init(Context context) {
        // Only logs; the service has no setup state.
        Log.e("CameraAlbumServiceImpl", "CameraAlbumServiceImpl init");
    }

    @Override
    public void uploadToAliyun(Activity activity, Intent data, UploadCallback uploadCallback) {
        // The public entry only delegates to the private batch handler below.
        uploadImageOrVideoToAliYun(activity, data, uploadCallback);
    }

    /**
     * 处理从相册选择图片，视频，并上传到阿里云
     *
     * @param activity       当前页面
     * @param data           返回值
     * @param uploadCallback 选择成功后的回调
     */
    private void uploadImageOrVideoToAliYun(final Activity activity, Intent data, final UploadCallback uploadCallback) {
        // A null Intent or an empty selection does nothing and shows no dialog.
        if (data != null) {
            ArrayList<String> tempSelectList = data.getStringArrayListExtra("extra_result_selection_path");
            int maxPhotoSize = data.getIntExtra("maxPhotoSize", Constants.IMAGE_SIZE_UPLOAD_LIMIT);
            final String business = data.getStringExtra("business");
            // maxPhotoSize falls back to IMAGE_SIZE_UPLOAD_LIMIT both when the extra is absent and
            // when it is zero or negative.
            maxPhotoSize = maxPhotoSize <= 0 ? Constants.IMAGE_SIZE_UPLOAD_LIMIT : maxPhotoSize;
            if (null != tempSelectList && tempSelectList.size() > 0) {

                // The dialog is shown once per batch. It closes through handleDismissProcessDialog
                // when the last item finishes, or directly when photo compression fails or returns
                // nothing.
                DialogManager.getInstance(activity).showDialog(true, "上传中...");

                // The counters are reset per batch. The total counts every picked path, so photos
                // dropped during compression must still be counted as handled, or the dialog never
                // closes.
                selectTotalCount = tempSelectList.size();
                handleCount = 0;
                ArrayList<String> videoPaths = new ArrayList<>();
                List<String> photoPaths = new ArrayList<>();

                // Each path goes into exactly one list, decided by FileUtil.isVideo on the file.
                for (String selectedItem : tempSelectList) {
                    if (FileUtil.isVideo(new File(selectedItem))) {
                        GTUploadLog.INSTANCE.log("从相册选取视频的路径：" + selectedItem);
                        videoPaths.add(selectedItem);
                    } else {
                        GTUploadLog.INSTANCE.log("从相册选取图片的路径：" + selectedItem);
                        photoPaths.add(selectedItem);
                    }
                }

                if (photoPaths.size() == 0 && videoPaths.size() == 0) {
                    DialogManager.getInstance(activity).dismissDialog();
                    return;
                }
                // The photo and video pipelines start independently, so both can be in flight at
                // once and both update the same counters.
                if (photoPaths.size() > 0) {
                    // 压缩图片
                    compressPhoto(activity, business, maxPhotoSize, photoPaths, uploadCallback);
                }
                if (videoPaths.size() > 0) {
                    // 压缩视频
                    VideoCompressHelper.INSTANCE.compressVideos(activity, videoPaths, new VideoCompressHelper.CompressCallback() {
                        @Override
                        public void onFinished(@NonNull ArrayList<String> videoPaths) {
                            // 上传
                            GTUploadLog.INSTANCE.log("UploadLog: " + videoPaths);
                            for (String videoPath : videoPaths) {
                                // Each path returned by the compressor is uploaded as type 4,
                                // which turns on percentage progress in the dialog.
                                uploadToAliYun(activity, business, videoPath,
                                        4, uploadCallback);
                            }
                        }
                    });
                }
            }
        }
    }

    public void uploadToAliYun(final Activity activity, String business, String tempVideoPath,
                               final int uploadFileType,
                               final UploadCallback uploadCallback) {
        UploadFileData uploadFileData = new UploadFileData();
        uploadFileData.filePath = tempVideoPath;
        uploadFileData.fileType = uploadFileType;
        // 文件类型 4 为视频
        if (uploadFileType == 4) {
            // The label uses handleCount + 1 as the current item. For example, with 3 picked and
            // none finished it reads 1/3 at 0%, while a single pick shows only the percentage.
            if (selectTotalCount > 1) {
                updateProcessDialog(activity, "视频上传 " + (handleCount + 1) + "/" + selectTotalCount + "-" + "0%");
            } else {
                updateProcessDialog(activity, "视频上传" + "0%");
            }
        }
        // 阿里云上传
        com.callaria.superclass.utils.UploadFileUtils.getInstance()
                .asyncUploadFile(activity, business, uploadFileData, new com.callaria.superclass.utils.UploadCallback() {
                    @Override
                    public void onProgress(long progress, long max) {
                        // Progress reports are ignored for every type except video (type 4).
                        switch (uploadFileType) {
                            case 4:
                                break;
                            default:
                                return;
                        }
                        // A non-positive total would divide by zero below, so such reports are
                        // dropped.
                        if (max <= 0) return;
                        // Integer percentage, truncated: for example, 512 of 2048 gives 25.
                        long progressValue = progress * 100 / max;
                        if (selectTotalCount > 1) {
                            updateProcessDialog(activity, "视频上传 " + (handleCount + 1) + "/" + selectTotalCount + "-" + progressValue + "%");
                        } else {
                            updateProcessDialog(activity, "视频上传" + progressValue + "%");
                        }
                    }

                    @Override
                    public void onFailed(UploadFileData uploadFileData, int failreason) {
                        // A failure still counts as handled so the batch dialog can close; the
                        // caller's UploadCallback is not told.
                        handleDismissProcessDialog(activity);
                        GTUploadLog.INSTANCE.log("趣味打卡相册选择文件上传失败，onFailed，文件类型：" + uploadFileType);
                    }

                    @Override
                    public void onSuccess(com.callaria.superclass.utils.UploadType uploadType,
                                          UploadFileData uploadFileData, UploadAliyunResult uploadAliyunResult) {
                        // The count is raised before the map is built, so the keepCallback check
                        // below sees the updated number.
                        handleDismissProcessDialog(activity);
                        String url = uploadFileData.uploadedUrl;
                        int resourceType;
                        // resourceType is 0 for image data and 1 for anything else.
                        if (uploadFileData.isImageData()) {
                            resourceType = 0;
                        } else {
                            resourceType = 1;
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("url", url);
                        map.put("resourceType", resourceType);
                        map.put("fid", uploadFileData.uploadedFid);
                        // keepCallback is set while more items remain. With 3 picked, the first
                        // success has handleCount 1 and sets it; the third has 3 and leaves it
                        // absent.
                        if (handleCount < selectTotalCount) {
                            map.put("keepCallback", true);
                        }
                        // With a null callback the file is still uploaded and counted; only the
                        // report is skipped.
                        if (uploadCallback != null) {
                            uploadCallback.onItemUploaded(map);
                        }
                        GTUploadLog.INSTANCE.log("相册选择文件上传-自有服务器，onSuccess，文件类型：" + uploadFileType);
                    }

                    @Override
                    public void onSwitchUploadType(com.callaria.superclass.utils.UploadType uploadType) {
                        // Switching upload channel only changes the dialog text.
                        updateProcessDialog(activity, "切换通道,上传中...");
                    }
                });
    }


    /**
     * 处理批量上传
     *
     * @param context
     */
    private void handleDismissProcessDialog(Context context) {
        // Called once for each finished or skipped item. The equality check closes the dialog when
        // the count reaches the batch total.
        handleCount++;
        if (handleCount == selectTotalCount) {
            DialogManager.getInstance(context).dismissDialog();
        }
    }

    private void updateProcessDialog(final Activity activity, final String msg) {
        // Dialog text is changed on the activity's UI thread, so this can be called from upload
        // callbacks on any thread. A null activity skips the update.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    DialogManager.getInstance(activity).updateDialog(msg);
                }
            });
        }
    }

    //压缩照片
    private void compressPhoto(final Activity context, final String business, int maxPhotoSize,
                               List<String> photoPaths, final UploadCallback uploadCallback) {


        // Each path becomes a PhotoInfoBean appended to ImageHelper's static PHOTO_SELECT_LIST,
        // which is shared rather than owned by this service.
        for (String photoPath : photoPaths) {
            ImageHelper.PHOTO_SELECT_LIST.add(ImageHelper.getPhotoInfoByPath(photoPath));
        }

        // The size limit and the result callback are set on the helper before
        // ImageHelper.compressPhoto is called at the end of this method.
        ImageHelper.getImageHelper().setCompressValue(maxPhotoSize).setImageHelperCallBack(new ImageHelper.OnGetImageHelperCallBack() {
            @Override
            public void onGetImageHelperSuccess(List<PhotoInfoBean> photoList) {
                if (null != photoList && photoList.size() > 0) {
                    for (PhotoInfoBean photoInfoBean : photoList) {
                        // Entries without a path are not uploaded, but they are counted as handled
                        // so the dialog can still close.
                        if (photoInfoBean != null && !TextUtils.isEmpty(photoInfoBean.getPhotoPath())) {
                            GTUploadLog.INSTANCE.log("图片压缩：保存路径=" + photoInfoBean.getPhotoPath());
                            // 上传照片到阿里云，文件类型 1 为图片
                            uploadToAliYun(context, business, photoInfoBean.getPhotoPath(), 1, uploadCallback);
                        } else {
                            handleDismissProcessDialog(context);
                        }
                    }
                } else {
                    // An empty or null result closes the dialog at once, even if videos from the
                    // same batch are still uploading.
                    DialogManager.getInstance(context).dismissDialog();
                    GTUploadLog.INSTANCE.log("图片压缩：压缩后的photoList为空");
                }
            }

            @Override
            public void onGetImageHelperFail() {
                // A compression failure also closes the dialog directly and only logs; the
                // caller's UploadCallback is not told.
                DialogManager.getInstance(context).dismissDialog();
                GTUploadLog.INSTANCE.log("图片压缩：相册选取图片压缩失败");
            }
        });

        ImageHelper.compressPhoto(context);
    }
}
