/*
 * Opens study materials (PDF, audio, video, image) from a URL, either from a local copy or after
 * downloading it into a folder chosen by type. loadPdfAndAudio is the public entry: it sends
 * existing local files to in-app pages or players, and otherwise startLoadPdfAndAudio looks for
 * two candidate file names and, if neither exists, shows a shared progress dialog and starts an
 * OkHttp download. Each download is tracked by a DownLoadClickData entry keyed on url, type and
 * file name. That entry's listener gets status codes from downLoadFile and updates the dialog or
 * opens the finished file. Only the entry matching the latest request may touch the dialog, and
 * downLoadFile reads the static fileFolder that the last getPdfPath call set.
 */
package com.callaria.superclass.materials.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.MD5Util;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.materials.bean.DownLoadClickData;
import com.callaria.superclass.materials.hubble.MaterialTracker;
import com.callaria.superclass.materials.hubble.MaterialsLog;
import com.callaria.superclass.materials.util.MaterialFileManageUtil;
import com.callaria.superclass.network.okhttp.CallBackUtil;
import com.callaria.superclass.network.okhttp.OkhttpUtil;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ContextHelperKt;
import com.callaria.superclass.ui.widget.RoundProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PdfAndAudioManager {

    private String TAG = "PdfAndAudioManager";

    private Activity context;
    /**
     * Used only to post the download-failure handling. It falls back to a main-looper handler when
     * ThreadManager returns none, so the post target is never null.
     */
    private Handler handler;
    /**
     * The dialog views are reassigned each time initProgressDialog inflates a new dialog.
     * Listeners read these fields at call time, so they always drive the current dialog.
     */
    private TextView tvDownloadProgress;
    private RoundProgress roundProgress;
    private Dialog progressDialog;
    private String dir = FilePathManager.getMaterialsLoaderPath();

    /**
     * Type codes compared against the type passed by callers. Any other value is stored under the
     * audio folder by getPdfPath.
     */
    private final static int VIDEO = 100;
    private final static int AUDIO = 110;
    private final static int PDF = 120;

    private static final int IMAGE = 200;

    /**
     * Shared by all instances and overwritten by every getPdfPath call. It therefore holds the
     * folder for whichever type was resolved last.
     */
    private static File fileFolder;
    private static final String PDF_FOLDER = String.format("valdenixMaterial%spdf", File.separator);
    private static final String AUDIO_FOLDER = String.format("valdenixMaterial%saudio", File.separator);
    private static final String VIDEO_FOLDER = String.format("valdenixMaterial%svideo", File.separator);

    public PdfAndAudioManager(Activity context) {
        this.context = context;
        this.handler = ThreadManager.getInstance().getUIHandler();
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    private void checkStoragePermission(String url, int type, String title, String fileEntityNumber, String fileSubclazzNumber) {
        startLoadPdfAndAudio(url, type, title, fileEntityNumber, fileSubclazzNumber);
    }

    private void downLoadFile(String url, int type, String title, DownLoadFinishListener listener) {
        // The target folder comes from fileFolder at call time. startLoadPdfAndAudio calls
        // getPdfPath for the same type just before, which sets it.
        OkhttpUtil.okHttpDownloadFile(url, new CallBackUtil.CallBackFile(fileFolder.getAbsolutePath(), title) {
            @Override
            public void onFailure(Call call, Exception e) {
                MyLogger.i(PdfAndAudioManager.this.TAG, "下载失败了...");
                if (listener != null) {
                    // Status 3 marks a failed download; the listener then shows the failure toast
                    // and dismisses the dialog.
                    setListenerType(listener, 3);
                }

                if (null != e) {
                    MaterialsLog.exception(getClass().getSimpleName(), e.getMessage());
                }

            }

            @Override
            public void onResponse(File response) {
                try {
                    if (response == null) {
                        // A null file maps to status 4. The listener treats this as "reopen" and
                        // restarts the download through executeContainDownload if it still owns
                        // the dialog.
                        setListenerType(listener, 4);
                        return;
                    }
                    // The downloaded file is moved into the per-type folder under title.
                    // getPdfPath also resets fileFolder here. A failed rename is reported as
                    // status 3, the same as a network failure.
                    if (response.renameTo(getPdfPath(title, type))) {
                        setListenerType(listener, 2);
                    } else {
                        MaterialsLog.log("PdfAndAudioManager", "rename is fail");
                        if (listener != null) {
                            setListenerType(listener, 3);
                        }
                    }
                } catch (Exception e) {
                    setListenerType(listener, 3);
                    e.printStackTrace();
                    MaterialsLog.exception(getClass().getSimpleName(), e.getMessage());
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                super.onProgress(progress, total);
                StringBuilder sb = new StringBuilder();
                if (listener != null) {
                    // Status 1 with the truncated percentage. For example, progress 42.7 on a PDF
                    // gives onFinish(1, 42, "正在打开42%"). Images use the "正在下载中" prefix instead.
                    listener.onFinish(1, (int) progress, sb.append((type == IMAGE ? "正在下载中" : "正在打开")).append((int) progress).append("%").toString());
                }
            }
        });
    }

    //执行下载操作
    private void executeContainDownload(String url, int type, String fileName, String title) {
        // Called only after isContainData found an entry, so the null check matters only if the
        // list changed between calls.
        DownLoadClickData downLoadClickData = getDownLoadClickData(url, type, fileName);
        if (downLoadClickData != null) {
            // Status 1 below 100 means this download is still running. The dialog then just shows
            // the last reported text and progress, and no second request is started.
            if (downLoadClickData.status == 1 && downLoadClickData.progress != 100) {
                if (tvDownloadProgress != null) {
                    tvDownloadProgress.setText(downLoadClickData.text);
                }
                if (roundProgress != null) {
                    roundProgress.setProgress(downLoadClickData.progress);
                }
            } else {
                if (tvDownloadProgress != null) {
                    tvDownloadProgress.setText("正在打开");
                }
                if (roundProgress != null) {
                    roundProgress.setProgress(0);
                }
                downLoadFile(url, type, title, downLoadClickData.listener);
            }
        }
    }

    //执行下载操作
    private void executeNotContainDownload(String url, int type, String fileName, String title, String fileEntityNumber, String fileSubclazzNumber) {
        // First request for this url, type and name: a new entry is created whose listener stores
        // each reported status and progress on the entry. executeContainDownload reads these
        // later.
        DownLoadClickData downLoadClickData = new DownLoadClickData();
        downLoadClickData.url = url;
        downLoadClickData.type = type;
        downLoadClickData.fileName = fileName;
        downLoadClickData.listener = (status, progress, text) -> {
            downLoadClickData.status = status;
            downLoadClickData.progress = progress;
            if (status == 3) {//下载失败
                // Failure handling is posted to the handler because it shows a toast and dismisses
                // the dialog. It runs whether or not this entry owns the dialog, but only the
                // owner dismisses it.
                handler.post(() -> {
                    if (context == null) {
                        return;
                    }
                    MaterialTracker.onPdfAndAudioDownLoadFail(type, url);
                    if (progressDialog != null && progressDialog.isShowing() && downLoadClickData.canUpdateView) {
                        progressDialog.dismiss();
                    }
                    ToastManager.getInstance().showToastCenter(context.getApplicationContext(), "下载失败");
                });
                return;
            }

            // Progress is drawn only while the dialog is visible and this entry is the latest
            // request. Older downloads therefore cannot overwrite the current one's progress.
            if (progressDialog != null && progressDialog.isShowing() && downLoadClickData.canUpdateView) {
                if (tvDownloadProgress != null) {
                    tvDownloadProgress.setText(text);
                }
                if (roundProgress != null) {
                    roundProgress.setProgress(progress);
                }
            }

            if (status == 4) {//重新打开
                if (progressDialog != null && progressDialog.isShowing() && downLoadClickData.canUpdateView) {
                    ToastManager.getInstance().showToast(context.getApplicationContext(), "打开异常，正在重试");
                    // This retry re-enters through executeContainDownload. Because the status is
                    // now 4 rather than 1, it takes the restart branch and downloads again with
                    // this same listener.
                    executeContainDownload(url, type, fileName, title);
                    return;
                }
            }

            if (status == 2) {//下载完成
                // Success is tracked for every finished download. The file is opened only if the
                // user is still waiting on this entry's dialog.
                MaterialTracker.onPdfAndAudioDownLoadSuccess(type, url);
                if (progressDialog != null && progressDialog.isShowing() && downLoadClickData.canUpdateView) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (PDF == type) {
                        // The downloaded file lives at getPdfPath(title, type), where title is the
                        // hashed name built in startLoadPdfAndAudio.
                        openPdf(getPdfPath(title, type).getAbsolutePath(), fileEntityNumber, fileSubclazzNumber);
                    } else if (AUDIO == type) {
                        playMusic(getPdfPath(title, type).getAbsolutePath());
                    } else if (VIDEO == type) {
                        playVideo(getPdfPath(title, type).getAbsolutePath());
                    } else if (IMAGE == type) {
                        ToastManager.getInstance().showToast(context, "图片下载成功");
                        // Asks the media scanner to index the saved image so it appears in the
                        // gallery.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(getPdfPath(title, type)));//传递Uri数据
                        if (context != null) {
                            context.sendBroadcast(intent);
                        }
                    }
                }
            }
        };
        // Added before the download starts, so a repeated tap on the same item finds this entry
        // through isContainData. Entries are never removed.
        clickDataList.add(downLoadClickData);

        downLoadFile(url, type, title, downLoadClickData.listener);
    }

    /**
     * After this, the next initProgressDialog inflates a new dialog and rebinds tvDownloadProgress
     * and roundProgress.
     */
    public void destroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private final List<DownLoadClickData> clickDataList = new ArrayList<>();

    /**
     * Uses the same url, type and name match as isContainData and returns the first matching
     * entry.
     */
    private DownLoadClickData getDownLoadClickData(String url, int type, String fileName) {
        for (DownLoadClickData clickData : clickDataList) {
            if (null != clickData && null != clickData.url && null != clickData.fileName) {
                if (clickData.url.equals(url) && clickData.type == type && clickData.fileName.equals(fileName)) {
                    return clickData;
                }
            }
        }
        return null;
    }

    /**
     * Clears the update flag on every entry and then sets it on the entry matching this request.
     * At most one download family drives the shared dialog at a time.
     */
    private void initDownLoadClickDataList(String url, int type, String fileName) {
        for (DownLoadClickData clickData : clickDataList) {
            if (clickData != null) {
                clickData.canUpdateView = false;
            }
            if (null != clickData && null != clickData.url && null != clickData.fileName) {
                if (clickData.url.equals(url) && clickData.type == type && clickData.fileName.equals(fileName)) {
                    clickData.canUpdateView = true;
                }
            }
        }
    }

    private boolean isContainData(String url, int type, String fileName) {
        // Empty keys never match, so such a request always gets a fresh entry.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        for (DownLoadClickData clickData : clickDataList) {
            if (null != clickData && null != clickData.url && null != clickData.fileName) {
                if (clickData.url.equals(url) && clickData.type == type && clickData.fileName.equals(fileName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the text after the last dot, with the dot: "a.b.pdf" gives ".pdf" and "readme" gives
     * "". A dot in the final position gives ".".
     */
    public static String getFileType(String name) {
        int index = name.lastIndexOf(".");
        if (index == -1) {
            return "";
        }

        return "." + name.substring(index + 1);
    }

    /**
     * Picks the folder by type, with unknown types going to the audio folder, and stores it in the
     * static fileFolder before building the path. The folder is created if missing, and the result
     * of mkdirs is not checked.
     */
    private static File getPdfPath(String fileName, int type) {
        if (type == PDF) {
            fileFolder = FilePathManager.getExternalDirectory(PDF_FOLDER);
        } else if (type == VIDEO) {
            fileFolder = FilePathManager.getExternalDirectory(VIDEO_FOLDER);
        } else if (type == IMAGE) {
            fileFolder = FilePathManager.getExternalDirectory("/DCIM/valdenix");
        } else {
            fileFolder = FilePathManager.getExternalDirectory(AUDIO_FOLDER);
        }

        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }

        return new File(fileFolder, fileName);
    }

    /**
     * The dialog is created once and reused. A bar left at 100 from an earlier download is reset
     * to 0 with the opening text. The dialog is shown only when ContextHelperKt.checkPageAccess
     * allows it for the activity.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.update_manage_dialog, null);
            tvDownloadProgress = dialogView.findViewById(R.id.tv_download_progress);
            roundProgress = dialogView.findViewById(R.id.rp_progress);
            progressDialog = DialogUtils.progressDialog(context, dialogView, true, true);
        }
        if (roundProgress != null && roundProgress.getProgress() == 100) {
            roundProgress.setProgress(0);
            if (tvDownloadProgress != null) {
                tvDownloadProgress.setText("正在打开...");
            }
        }
        if (progressDialog != null && !progressDialog.isShowing() && ContextHelperKt.checkPageAccess(context)) {
            progressDialog.show();
        }
    }

    /**
     * Status codes: 1 = progress, 2 = downloaded and renamed, 3 = failed, 4 = no file returned
     * (retry). The progress value runs 0 to 100.
     */
    public interface DownLoadFinishListener {
        void onFinish(int status, int progress, String text);
    }

    /**
     * Turns a final status into the fixed progress and text: 2 gives 100 with the success text,
     * while 3 and 4 give 0. Other codes are ignored.
     */
    private void setListenerType(DownLoadFinishListener listener, int type) {
        if (listener == null) {
            return;
        }

        if (type == 2) {
            listener.onFinish(type, 100, "下载成功");
        } else if (type == 3) {
            listener.onFinish(type, 0, "下载失败");
        } else if (type == 4) {
            listener.onFinish(type, 0, "正在打开");
        }
    }

    public void loadPdfAndAudio(String url, int type, String titleName, String fileEntityNumber, @Nullable String fileSubclazzNumber) {
        if (TextUtils.isEmpty(url)) {
            ToastManager.getInstance().showToastCenter(context.getApplicationContext(), "链接为空");
            MaterialsLog.log("PdfAndAudioManager", "url is null");
            return;
        }
        // A local copy known to MaterialFileManageUtil is opened directly for PDF and audio only.
        // Video, image, or a missing file fall through to the download path below.
        if (MaterialFileManageUtil.isFileExist(type, fileEntityNumber, url)) {
            if (type == PDF) {
                // The file browser receives the original URL, not a local path, along with the
                // entity numbers.
                ARouter.getInstance().build("/fileBrowse/FileBrowseActivity")
                        .withString("fileUrl", url)
                        .withString("fileName", titleName)
                        .withString("fileEntityNumber", fileEntityNumber)
                        .withString("fileSubclazzNumber", fileSubclazzNumber)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(context);
                return;
            } else if (type == AUDIO) {
                MyLogger.d("GGGGGG", "audio local");
                // With the in-app flag off, the local audio goes to an external player chooser.
                // With it on, the local path is handed to the react_native audio page.
                if (!CommonRockHelper.isOpenStudyMaterialInApp()) {
                    playMusic(MaterialFileManageUtil.getFilePath(type, fileEntityNumber, url));
                    return;
                }
                String loadUrl = MaterialFileManageUtil.getFilePath(type, fileEntityNumber, url);
                ARouter.getInstance().build("/react_native/mainActivity")
                        .withString("targetName", "studyMaterialAudio")
                        .withInt("type", type)
                        .withString("url", url)
                        .withString("title", titleName)
                        .withString("fileAbsolutePath", loadUrl)
                        .withString("fileEntityNumber", fileEntityNumber)
                        .withString("fileSubclazzNumber", fileSubclazzNumber)
                        .navigation();
                return;
            }
        }
        MyLogger.d("GGGGGG", "pdf audio web");
        checkStoragePermission(url, type, titleName, fileEntityNumber, fileSubclazzNumber);
    }

    //开始加载pdf 和 audio
    private void startLoadPdfAndAudio(String url, int type, String fileName, String fileEntityNumber, String fileSubclazzNumber) {
        // With the in-app flag on, a PDF is opened from its URL in the file browser without
        // downloading.
        if (PDF == type && CommonRockHelper.isOpenStudyMaterialInApp()) {
            openPdf(url, fileEntityNumber, fileSubclazzNumber);
            return;
        }
        // Two candidate names are built. title is the processed name plus the original extension.
        // otherTitle drops a trailing "mp3" or "pdf" from that name and appends the last two
        // characters of the URL's MD5 string. For example, tempName "Unit1.pdf" with a digest
        // ending "3f" gives "Unit1.3f.pdf".
        String tempName = StringUtils.getChinese(fileName);
        String otherName = MD5Util.MD5Encode(url, "UTF-8");
        int otrserNameLen = otherName.length();
        String strippedName = tempName;
        if (tempName.endsWith("mp3") || tempName.endsWith("pdf")) {
            strippedName = tempName.substring(0, tempName.length() - 3);
        }
        otherName = strippedName + otherName.substring(otrserNameLen - 2, otrserNameLen);

        String title = tempName + getFileType(fileName);
        String otherTitle = otherName + getFileType(fileName);
        // Both getPdfPath calls use the same type, so fileFolder is left pointing at that type's
        // folder for downLoadFile.
        File temFile = getPdfPath(title, type);
        File otherFile = getPdfPath(otherTitle, type);

        // With the in-app flag on, audio that is not yet local is streamed by the react_native
        // page with an empty file path.
        if (AUDIO == type && CommonRockHelper.isOpenStudyMaterialInApp()) {
            ARouter.getInstance().build("/react_native/mainActivity")
                    .withString("targetName", "studyMaterialAudio")
                    .withInt("type", type)
                    .withString("url", url)
                    .withString("title", fileName)
                    .withString("fileAbsolutePath", "")
                    .withString("fileEntityNumber", fileEntityNumber)
                    .withString("fileSubclazzNumber", fileSubclazzNumber)
                    .navigation();
            return;
        }

        // An existing copy under either name is opened at once. The entity numbers are passed
        // empty here, unlike the download-complete path. Image files found here are not opened.
        if (temFile != null && temFile.exists()) {
            if (PDF == type) {
                openPdf(temFile.getAbsolutePath(), "", "");
            } else if (AUDIO == type) {
                playMusic(temFile.getAbsolutePath());
            } else if (VIDEO == type) {
                playVideo(temFile.getAbsolutePath());
            }
        } else if (otherFile != null && otherFile.exists()) {
            if (PDF == type) {
                openPdf(otherFile.getAbsolutePath(), "", "");
            } else if (AUDIO == type) {
                playMusic(otherFile.getAbsolutePath());
            } else if (VIDEO == type) {
                playVideo(otherFile.getAbsolutePath());
            }
        } else {
            // Order matters here. The dialog must exist and the update flags must be set before
            // the download starts reporting progress. The file is always saved under otherTitle,
            // which the otherFile check above finds next time.
            initProgressDialog();
            initDownLoadClickDataList(url, type, fileName);
            if (isContainData(url, type, fileName)) {
                executeContainDownload(url, type, fileName, otherTitle);
            } else {
                executeNotContainDownload(url, type, fileName, otherTitle, fileEntityNumber, fileSubclazzNumber);
            }
        }
    }

    /**
     * With the in-app flag on, the file browser opens the given path or URL. Otherwise a chooser
     * is shown for a FileProvider content URI with read permission. Any exception, such as a path
     * FileProvider cannot map, shows an install hint and is logged.
     */
    private void openPdf(String filePath, @Nullable String fileEntityNumber, @Nullable String fileSubclazzNumber) {
        try {
            File file = new File(filePath);
            if (CommonRockHelper.isOpenStudyMaterialInApp()) {
                ARouter.getInstance()
                        .build("/fileBrowse/FileBrowseActivity")
                        .withString("fileUrl", filePath)
                        .withString("fileName", file.getName())
                        .withString("fileEntityNumber", fileEntityNumber)
                        .withString("fileSubclazzNumber", fileSubclazzNumber)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(context);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, Env.getApplicationId() + ".fileprovider", file);
            intent.setDataAndType(uri, "application/pdf");
            final Intent chooserIntent = Intent.createChooser(intent, "如果所选方式打开失败\n请尝试更换其他方式");
            HubbleStatisticsUtils.onEvent(context, "6431876593903616");
            // resolveActivity returns null when no app can handle the chooser, and a toast is
            // shown instead of starting it.
            if (chooserIntent.resolveActivity(context.getPackageManager()) == null) {
                ToastManager.getInstance().showToast(context, "未找到可以打开pdf的三方应用，可以尝试安装WPS后打开");
            } else {
                context.startActivity(chooserIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            HubbleStatisticsUtils.onEvent(context, "6458580461578240");
            ToastManager.getInstance().showToast(context, "请安装WPS后打开");
            MaterialsLog.exception("PdfAndAudioManager", String.format("%s%s", "no install open pdf app", ex.getMessage()));
        }
    }

    /**
     * Opens the file with any video viewer through a content URI whose authority uses the package
     * name. Failures are only logged.
     */
    public void playVideo(String filePath) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            final File file = new File(filePath);
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "video/*");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            GTLoganUtil.e("在线客服打开视频失败");
        }
    }

    /**
     * Offers the audio file to players through a chooser with read permission. A missing handler
     * or an exception is reported to the statistics service instead of being thrown.
     */
    private void playMusic(String filePath) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final File file = new File(filePath);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, Env.getApplicationId() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "audio/vnd.android.cursor.dir/playlist");
            final Intent chooserIntent = Intent.createChooser(intent, "打开方式");
            if (chooserIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(chooserIntent);
                HubbleStatisticsUtils.onEvent(context, "6431879005497344");
            } else {
                ToastManager.getInstance().showToast(context, "不支持打开此类文件");
                MaterialsLog.log("PdfAndAudioManager", "不支持打开此类文件");
                HubbleStatisticsUtils.onEvent(context, "6458582918195200");
            }
        } catch (Exception e) {
            HubbleStatisticsUtils.onEvent(context, "6458582918195200");
            e.printStackTrace();
        }
    }
}
