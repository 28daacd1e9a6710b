/*
 * Uploads image, audio and video files to Aliyun OSS using temporary STS credentials. When OSS is
 * not ready, the upload fails, or the server callback body cannot be used, it falls back to a
 * multipart POST against the app's own upload API. initOSSClient has to succeed first: it fetches
 * a token, builds or refreshes the shared OSS client and its bucket and callback settings, and
 * starts a countdown that calls it again before the token lapses. asyncUploadFile checks the file,
 * builds an object key and chooses a single put or a multipart upload. Both paths report
 * statistics, record a status for each path in uploadStatusMap and track their tasks per Context
 * so destroy can cancel them.
 */
package com.callaria.superclass.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.callaria.superclass.api.UploadApiService;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.bean.AliTokenResult;
import com.callaria.superclass.bean.UploadAliyunResult;
import com.callaria.superclass.bean.UploadFileData;
import com.callaria.superclass.bean.UploadFileResult;
import com.callaria.superclass.common.util.CommonCountDownTimer;
import com.callaria.superclass.log.GTUploadLog;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * Lazy singleton, but nearly all state is static, so the OSS client, token data, task map and
 * status map are shared by the whole process whichever reference calls in.
 */
public class UploadFileUtils {
    private static final String LOG_TAG = "UploadFile";

    /**
     * Subtracted from the token lifetime to get the countdown length, so the refresh starts
     * slightly before the server-side expiry rather than exactly at it.
     */
    private static final long TOKEN_MARGIN_MS = 100;
    /**
     * First path segment of the object key when the caller passes no folder or an empty one.
     */
    private static final String DEFAULT_FOLDER = "homework";
    private static final long COUNTDOWN_STEP = 10;

    /**
     * Statistics code chosen by uploadFileToServer from the file type and read later in that
     * method's asynchronous callbacks; types other than 1, 2 and 4 leave the value from an earlier
     * call in place.
     */
    private String uploadType;

    /**
     * Started OSS tasks grouped by the hashCode of the Context that started them; created in the
     * token success path before the client is built, so it exists whenever oss does.
     */
    private static Map<Integer, List<OSSAsyncTask>> asyncTaskMap;
    /**
     * Timer that triggers the next token refresh; initOSSClient destroys the previous one before
     * requesting a new token.
     */
    private static CommonCountDownTimer countDownTimer;

    /**
     * Values stored in uploadStatusMap and returned by getFileUploadStatus: 0 none or reset after
     * failure, 1 in flight, 2 stored in OSS.
     */
    private static final Integer STATUS_UPLOADING = 1;
    private static final Integer STATUS_SUCCESS = 2;
    private static final Integer STATUS_NONE = 0;

    //oss config
    private static OSS oss = null;
    /**
     * callbackUrl and callbackBody come from the token response and are attached to every OSS
     * request only when callbackUrl is non-null.
     */
    private static String callbackUrl = null;
    private static String callbackBody = null;
    private static String bucketName = null;
    /**
     * Endpoint from the token response, also used by getCDN as the prefix of returned file URLs,
     * so a successful OSS result is only accepted while this is non-null.
     */
    public static String mEndPoint = null;
    /**
     * Cleared at the start of each refresh and on countdown expiry, so getLocalToken returns null
     * until the next token arrives.
     */
    private static String securityToken = null;
    private static long expirationTimestamp = 0;
    private static long tokenTimestamp = 0;

    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile UploadFileUtils instance = null;

    public static UploadFileUtils getInstance() {
        if (instance == null) {
            synchronized (UploadFileUtils.class) {
                if (instance == null) {
                    instance = new UploadFileUtils();
                }
            }
        }
        return instance;
    }

    private UploadFileUtils() {
    }

    /**
     * Keyed by the local file path, so two uploads of the same path share one entry; every access
     * is wrapped in synchronized on the map because OSS callbacks run on SDK threads.
     */
    private static Map<String, Integer> uploadStatusMap = new HashMap<>();

    /**
     *  开始初始化OSSClient，初始化成功后，可以调用 {@link #asyncUploadFile(Context, UploadFileData, UploadCallback)} 方法进行异步上传.
     */
    public void initOSSClient() {
        // Cancels the old countdown so a manual refresh and a timer-driven refresh do not leave
        // two timers each calling initOSSClient.
        if (countDownTimer != null) {
            countDownTimer.destroy();
        }

        // Token fields are reset before the request, so during the refresh window the old client
        // keeps its credentials while getLocalToken reports nothing.
        securityToken = null;
        expirationTimestamp = 0;
        tokenTimestamp = 0;

        // Requests a token with an empty parameter map; results are delivered on the main thread,
        // bound to the Application rather than to any screen.
        APIFactory.Companion
                .getApiService(UploadApiService.class)
                .getOSSToken(new HashMap())
                .compose(TransformHelper.observableIO2Main(IAppContext.Companion.getApplication()))
                .subscribe(new BaseObserver<AliTokenResult>() {
                    @Override
                    public void onSuccess(AliTokenResult aliTokenResult) {
                        if (aliTokenResult != null) {
                            // Token fetch outcomes are reported with code "40": success here,
                            // failure in onFailure below.
                            UploadHubbleUtil.fileUploadSuccess(IAppContext.Companion.getApplication(), "40");
                            GTUploadLog.INSTANCE.log("获取Token成功");

                            try {
                                if (asyncTaskMap == null) {
                                    asyncTaskMap = new HashMap<>();
                                }
                                securityToken = aliTokenResult.getSecurityToken();
                                mEndPoint = aliTokenResult.getEndpoint();

                                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(aliTokenResult.getAccessKeyId(),
                                        aliTokenResult.getAccessKeySecret(),
                                        aliTokenResult.getSecurityToken());
                                // An existing client only swaps its credential provider, so
                                // endpoint and configuration from the first token stay in effect;
                                // only the first successful fetch builds the client.
                                if (oss != null) {
                                    oss.updateCredentialProvider(credentialProvider);
                                } else {
                                    // Client settings: 15-second connect and socket timeouts, at
                                    // most 5 concurrent requests and 2 retries per error.
                                    ClientConfiguration conf = new ClientConfiguration();
                                    conf.setConnectionTimeout(15 * 1000);
                                    conf.setSocketTimeout(15 * 1000);
                                    conf.setMaxConcurrentRequest(5);
                                    conf.setMaxErrorRetry(2);
                                    OSSLog.enableLog();
                                    oss = new OSSClient(IAppContext.Companion.getApplication(), aliTokenResult.getEndpoint(), credentialProvider, conf);
                                }

                                callbackUrl = aliTokenResult.getCallbackUrl();
                                callbackBody = aliTokenResult.getCallbackBody();
                                bucketName = aliTokenResult.getBucketName();
                                tokenTimestamp = aliTokenResult.getTokenTimestamp();
                                expirationTimestamp = aliTokenResult.getExpirationTimestamp();

                                MyLogger.d(LOG_TAG, "expiration=" + expirationTimestamp + "，timestamp=" + tokenTimestamp);
                                // Timer length is expiration minus token time minus 100. For
                                // example, expiration 1,000,000 and timestamp 400,000 give
                                // 599,900. If the result is zero or negative, no timer starts and
                                // the token is never refreshed automatically.
                                if (expirationTimestamp - tokenTimestamp - TOKEN_MARGIN_MS > 0) {
                                    countDownTimer = new CommonCountDownTimer(expirationTimestamp - tokenTimestamp - TOKEN_MARGIN_MS);
                                    countDownTimer.setCountDownListener(new CommonCountDownTimer.CountDownListener() {
                                        @Override
                                        public void countDown(String day, String hour, String minute, String second, long remain) {
                                            MyLogger.d(LOG_TAG, "countdown: remain=" + remain);
                                        }

                                        @Override
                                        public void countDownFinish() {
                                            MyLogger.e(LOG_TAG, "倒计时完成: Token失效");
                                            GTUploadLog.INSTANCE.log("获取Token过期，expiration" + expirationTimestamp + "，timestamp" + tokenTimestamp);

                                            // Expiry clears the token and calls initOSSClient
                                            // again, which destroys this timer and arms a new one
                                            // on success, forming a refresh loop.
                                            securityToken = null;
                                            UploadFileUtils.this.initOSSClient();
                                        }

                                        @Override
                                        public void countDownError() { }
                                    });
                                    //开始计时
                                    countDownTimer.startCompute(10);
                                }

                            } catch (Exception e) {
                                // Any exception while building the client is only printed; oss may
                                // then remain null, which sends later uploads down the backup
                                // path.
                                e.printStackTrace();
                            }
                        } else {
                            GTUploadLog.INSTANCE.log("获取Token数据为空");
                        }
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable throwable, @NotNull String errMsg, int errCode) {
                        // On failure the client and settings keep whatever a previous success
                        // left; with no earlier success oss stays null and asyncUploadFile uses
                        // uploadFileToServer.
                        UploadHubbleUtil.fileUploadFailure(IAppContext.Companion.getApplication(), "40");
                        GTUploadLog.INSTANCE.log("获取Token失败");
                        return super.onFailure(throwable, errMsg, errCode);
                    }
                });

    }

    /**
     * 监控异步上传任务
     */
    private void trackTask(Context context, OSSAsyncTask task) {
        // Keyed by hashCode, so destroy must be called with the same Context object that started
        // the uploads to find them.
        int key = context.hashCode();
        // Tasks are silently not tracked if no token has ever been fetched, though in that case
        // oss is also null and no OSS task is started.
        if (asyncTaskMap != null) {
            if (asyncTaskMap.get(key) != null) {
                List<OSSAsyncTask> taskList = asyncTaskMap.get(key);
                taskList.add(task);
                asyncTaskMap.put(key, taskList);
            } else {
                List<OSSAsyncTask> taskList = new ArrayList<>();
                taskList.add(task);
                asyncTaskMap.put(key, taskList);
            }
        }
    }

    /**
     * 构建objectKey名称
     */
    private String buildObjectKey(String folderName) {
        // Key layout is folder/Android/yyyyMMdd/ followed by the millisecond time, the statistics
        // device id and a sequence number, with no separator between the last three; the caller
        // appends the extension.
        long timeStamp = System.currentTimeMillis();
        String did = HubbleStatisticsSDK.getDid();
        Calendar curDate = new GregorianCalendar();
        curDate.setTimeInMillis(timeStamp);
        String day = new SimpleDateFormat("yyyyMMdd").format(curDate.getTime());
        // The counter cycles 1 to 1000: at 999 it becomes 1000, and the next call resets it to 0
        // and then increments it to 1. It is not synchronized.
        if (fileSequence >= 1000) {
            fileSequence = 0;
        }
        String fileKey = folderName + "/Android/" + day + "/" + timeStamp + did + (++fileSequence);
        MyLogger.e(LOG_TAG, fileKey);
        return fileKey;
    }

    /**
     *  获取CDN网址
     */
    public String getCDN() {
        // Returns the endpoint from the last token response, or null before one arrives; used as
        // the URL prefix for OSS results.
        return mEndPoint;
    }

    private static int fileSequence = 0;

    /**
     * 返回文件的上传状态：0未上传，1正在上传，2上传成功
     */
    public Integer getFileUploadStatus(String filePath) {
        // Returns 0 for any path never recorded, including while the map is empty, otherwise the
        // stored 0, 1 or 2.
        synchronized (uploadStatusMap) {
            if (uploadStatusMap.isEmpty()) {
                return STATUS_NONE;
            }

            if (!uploadStatusMap.containsKey(filePath)) {
                return STATUS_NONE;
            }
            return uploadStatusMap.get(filePath);
        }
    }

    /**
     * Backup upload through the app's own API, used directly when OSS is unavailable and as the
     * fallback after OSS failures. It posts the file as a multipart "file" part with the session
     * id and a type. It reports through the same callback, tagged BACKUP_UPLOAD.
     */
    public void uploadFileToServer(Context context, final UploadFileData uploadFile, final UploadCallback callback) {
        // The callback learns of the channel switch before any request is built.
        if (callback != null) {
            callback.onSwitchUploadType(UploadType.BACKUP_UPLOAD);
        }

        String fileType = "";
        // File type 1 sends "jpg", 2 sends "wav" and 4 sends "mp4"; any other type sends an empty
        // type string.
        if (1 == uploadFile.fileType) {
            uploadType = "11";
            fileType = "jpg";
            GTUploadLog.INSTANCE.log("上传图片路径：" + uploadFile.filePath + "，文件是否存在：" + fileIsExists(uploadFile.filePath));
        } else if (2 == uploadFile.fileType) {
            uploadType = "21";
            fileType = "wav";
            GTUploadLog.INSTANCE.log("上传音频路径：" + uploadFile.filePath + "，文件是否存在：" + fileIsExists(uploadFile.filePath));
        } else if (4 == uploadFile.fileType) {
            uploadType = "31";
            fileType = "mp4";
            GTUploadLog.INSTANCE.log("上传视频路径：" + uploadFile.filePath + "，文件是否存在：" + fileIsExists(uploadFile.filePath));
        }

        File file = new File(uploadFile.filePath);
        final HashMap<String, String> params = new HashMap<>();
        // File size is captured now; duration and, on failure, errcode and errmsg are added to the
        // same map before it goes to statistics.
        params.put("fileSize", String.valueOf(file.length()));
        final long startTime = System.currentTimeMillis();

        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        Map<String, String> fieldMap = new HashMap<>(2);
        fieldMap.put("sid", SignInUser.getInstance().getSessionId());
        fieldMap.put("type", fileType);
        APIFactory.Companion
                .getApiService(UploadApiService.class)
                .uploadFile(filePart, fieldMap)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<UploadFileResult>() {
                    @Override
                    public void onSuccess(UploadFileResult uploadFileResult) {
                        long time = System.currentTimeMillis() - startTime;
                        params.put("duration", String.valueOf(time));
                        UploadHubbleUtil.fileUploadSuccess(context, uploadType, params);
                        super.onSuccess(uploadFileResult);
                        // Success needs a non-empty URL; the checksum and fid are copied too, and
                        // the thumbnail only for type 1.
                        if (uploadFileResult != null && !TextUtils.isEmpty(uploadFileResult.getUrl())) {
                            if (uploadFile != null) {
                                uploadFile.isSuccess = true;
                                uploadFile.setUrl(uploadFileResult.getUrl(), uploadFileResult.getCheckSum());
                                uploadFile.setUploadedFid(uploadFileResult.getFid());

                                if (1 == uploadFile.fileType) {
                                    uploadFile.setThumbnail(uploadFileResult.getThumbnail());
                                }

                                if (callback != null) {
                                    GTUploadLog.INSTANCE.log("上传资源成功：" + uploadFileResult.getUrl());
                                    callback.onSuccess(UploadType.BACKUP_UPLOAD, uploadFile, null);
                                }

                                // The early return keeps the failure branch below from firing
                                // after a reported success.
                                return;
                            }
                        }
                        if (uploadFile != null && !uploadFile.isSuccess) {
                            uploadFile.isSuccess = false;
                        }
                        if (callback != null) {
                            // A response without a URL counts as failure code 1, the same code as
                            // a network error.
                            callback.onFailed(uploadFile, 1);
                        }
                        GTUploadLog.INSTANCE.log("上传资源失败：上传文件、上传结果、上传Url为空");
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable throwable, @NotNull String errMsg, int errCode) {
                        long time = System.currentTimeMillis() - startTime;
                        params.put("duration", String.valueOf(time));
                        params.put("errcode", String.valueOf(errCode));
                        params.put("errmsg", errMsg + Log.getStackTraceString(throwable));
                        UploadHubbleUtil.fileUploadFailure(context, uploadType, params);
                        if (uploadFile != null) {
                            uploadFile.isSuccess = false;
                        }
                        if (callback != null) {
                            GTUploadLog.INSTANCE.log("上传资源失败：errCode=" + errCode + ", errMsg=" + errMsg);
                            callback.onFailed(uploadFile, 1);
                        }
                        // The base observer's result is returned unchanged; the caller has already
                        // been told of the failure either way.
                        if (super.onFailure(throwable, errMsg, errCode)) {
                            return true;
                        }
                        return false;
                    }
                });

    }

    /**
     * STS security token from the last successful fetch, or null before one arrives, during a
     * refresh, or after expiry.
     */
    public String getLocalToken() {
        return securityToken;
    }

    /**
     * Uses the default folder for the object key.
     */
    public void asyncUploadFile(Context context, UploadFileData uploadFile, final UploadCallback callback) {
        asyncUploadFile(context, DEFAULT_FOLDER, uploadFile, callback);
    }

    /**
     * Checks input and then chooses the channel. Invalid input or a missing file fail with code 0
     * and an oversized file with code 2. Type 3 succeeds at once without uploading. A null client
     * goes to the backup server. Otherwise files up to 30 MiB take a single put and larger ones
     * take a multipart upload.
     */
    public void asyncUploadFile(final Context context, String folderName, final UploadFileData uploadFile, final UploadCallback callback) {
        // A null file or type 0 fails with code 0; the callback still receives the null when
        // uploadFile is null.
        if (uploadFile == null || uploadFile.fileType == 0) {
            if (uploadFile != null) {
                uploadFile.isSuccess = false;
            }
            if (callback != null) {
                GTUploadLog.INSTANCE.log("上传失败：uploadFile为空，或不支持的文件类型");
                callback.onFailed(uploadFile, 0);
            }
            return;
        }

        // Type 3 is reported as a BACKUP_UPLOAD success with no URL set and no upload made.
        if (3 == uploadFile.fileType) {
            uploadFile.isSuccess = true;
            if (callback != null) {
                callback.onSuccess(UploadType.BACKUP_UPLOAD, uploadFile, null);
            }
            return;
        }

        File file = new File(uploadFile.filePath);
        if (!file.exists()) {
            GTUploadLog.INSTANCE.log("上传文件不存在");
            uploadFile.isSuccess = false;
            if (callback != null) {
                callback.onFailed(uploadFile, 0);
            }
            return;
        }

        // Runs before the OSS and backup paths, so the 500 MB limit applies to both channels.
        if (rejectOversizedFile(context, file, uploadFile)) {
            uploadFile.isSuccess = false;
            if (callback != null) {
                GTUploadLog.INSTANCE.log("上传文件失败：超过文件大小上限");
                callback.onFailed(uploadFile, 2);
            }
            return;
        }

        final HashMap<String, String> params = new HashMap<>();
        params.put("fileSize", String.valueOf(file.length()));
        long startTime = System.currentTimeMillis();

        // The extension is chosen from the data kind: image gives .jpg, audio gives .wav and
        // anything else gives .mp4.
        if (TextUtils.isEmpty(folderName)) {
            folderName = DEFAULT_FOLDER;
        }
        String objectKey = buildObjectKey(folderName);

        if (uploadFile.isImageData()) {
            objectKey += ".jpg";
        } else if (uploadFile.isAudioData()) {
            objectKey += ".wav";
        } else {
            objectKey += ".mp4";
        }

        // The key built above is dropped on this path because the backup server names the file
        // itself.
        if (oss == null) {
            /**
             * 如果OSSClient没能初始化成功，走自有服务备用通道进行上传
             */
            uploadFileToServer(context, uploadFile, callback);

            return;
        }

        long fileSize = file.length();
        // 30 MiB is 31,457,280 bytes. A 100,000,000-byte video exceeds it and goes multipart,
        // while a 20 MB recording goes through uploadSimple.
        long maxThreadhold = 30 * 1024 * 1024;
        GTUploadLog.INSTANCE.log("上传文件: fileSize=" + fileSize + ", threshold=" + maxThreadhold);
        if (fileSize > maxThreadhold) {
            uploadMultipart(context, startTime, uploadFile, objectKey, params, callback);
        } else {
            uploadSimple(context, startTime, uploadFile, objectKey, params, callback);
        }
    }

    private boolean rejectOversizedFile(Context context, File file, UploadFileData uploadData) {
        // The limit is 500,000,000 bytes in decimal units, unlike the binary 30 MiB split
        // threshold. The toast is posted to the UI thread because this can be called off it.
        long maxSize = 500 * 1000 * 1000;
        if (file.length() > maxSize) {
            ThreadManager.getInstance().post(ThreadManager.ThreadType.UI, new Runnable() {
                @Override
                public void run() {
                    ToastManager.getInstance().showToast(context, "视频最大支持" + 500 + "M");
                }
            });

            GTUploadLog.INSTANCE.log("上传文件超过最大阈值：file=" + file.length() + ", max=" + maxSize);
            return true;
        }
        return false;
    }

    /**
     * Single-request OSS put with CRC64 checking and progress forwarding. Success needs a server
     * callback body carrying a file URL; otherwise the file is sent again through
     * uploadFileToServer.
     */
    private void uploadSimple(final Context context, final long startTime, final UploadFileData uploadFile, String objectKey, final HashMap<String, String> params, final UploadCallback callback) {
        GTUploadLog.INSTANCE.log(LOG_TAG, "简单上传");

        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey, uploadFile.filePath);
        ///////////////////////////////////////////
        // 实现实时上传进度监听
        ///////////////////////////////////////////
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                MyLogger.w(LOG_TAG, "简单上传，上传进度：" + currentSize + ", total=" + totalSize);

                if (callback != null) {
                    callback.onProgress(currentSize, totalSize);
                }
            }
        });

        ///////////////////////////////////////////
        // 实现 CRC64 校验
        ///////////////////////////////////////////
        putObjectRequest.setCRC64(OSSRequest.CRC64Config.YES);

        ///////////////////////////////////////////
        // 设置服务器回调Url
        ///////////////////////////////////////////
        if (callbackUrl != null) {
            Map<String, String> callbackParam = new HashMap<String, String>() {
                {
                    put("callbackUrl", callbackUrl);
                    put("callbackBody", callbackBody);
                }
            };
            putObjectRequest.setCallbackParam(callbackParam);
        }

        // The completion callbacks run on an SDK thread, which is why status updates lock
        // uploadStatusMap.
        OSSAsyncTask task = oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                GTUploadLog.INSTANCE.log("上传文件成功");
                long time = System.currentTimeMillis() - startTime;
                params.put("duration", String.valueOf(time));
                reportUploadResult(true, uploadFile, params);

                // Marked as succeeded before the callback body is checked; reset below when the
                // backup upload follows.
                synchronized (uploadStatusMap) {
                    uploadStatusMap.put(uploadFile.filePath, STATUS_SUCCESS);
                }

                try {
                    // Parsing problems, an empty body, missing files or URL, a null CDN, or an
                    // exception from getData all reach the catch and trigger the backup upload,
                    // even though OSS already stored the object.
                    if (result != null && !TextUtils.isEmpty(result.getServerCallbackReturnBody())) {
                        Gson gson = new Gson();
                        UploadAliyunResult uploadResult = gson.fromJson(result.getServerCallbackReturnBody(), UploadAliyunResult.class);
                        if (getCDN() != null && uploadResult != null &&
                                uploadResult.getData().getFiles() != null &&
                                uploadResult.getData().getFiles().size() > 0 &&
                                uploadResult.getData().getFiles().get(0).getUrl() != null) {
                            // With no callback the file data is left untouched, but the status
                            // stays at success.
                            if (callback != null) {
                                uploadFile.isSuccess = true;
                                // The final URL is the endpoint, a slash and the relative path
                                // from the callback body; the checksum is left empty on this
                                // channel.
                                uploadFile.setUrl(getCDN() + "/" + uploadResult.getData().getFiles().get(0).getUrl(), "");
                                uploadFile.setUploadedFid(String.valueOf(uploadResult.getData().getFiles().get(0).getFid()));

                                GTUploadLog.INSTANCE.log("上传文件成功：fid=" + uploadFile.uploadedFid + ", url=" + uploadFile.uploadedUrl);
                                callback.onSuccess(UploadType.ALIYUN_OSS, uploadFile, uploadResult);
                            }
                        } else {
                            throw new RuntimeException("上传文件结果：files或者url为空");
                        }
                    } else {
                        throw new RuntimeException("上传文件结果：结果为空");
                    }
                } catch (Exception e) {
                    GTUploadLog.INSTANCE.log("上传文件返回的数据异常");
                    synchronized (uploadStatusMap) {
                        uploadStatusMap.put(uploadFile.filePath, STATUS_NONE);
                    }
                    /**
                     *  如果服务器返回的数据错误，走自有服务进行上传
                     */
                    uploadFileToServer(context, uploadFile, callback);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null; the message keeps both stack traces for
                // statistics.
                String errMsg = "client=" + Log.getStackTraceString(clientException) + "; service=" + Log.getStackTraceString(serviceException);

                GTUploadLog.INSTANCE.log("上传文件失败: " + errMsg);
                long time = System.currentTimeMillis() - startTime;
                params.put("duration", String.valueOf(time));
                params.put("errcode", "0");
                params.put("errrmsg", errMsg);
                reportUploadResult(false, uploadFile, params);
                synchronized (uploadStatusMap) {
                    uploadStatusMap.put(uploadFile.filePath, STATUS_NONE);
                }

                // With network available it falls back to the backup server and refreshes the OSS
                // token at the same time. Offline, it fails with code 1 without trying the backup.
                if (NetworkUtils.isConnected(context)) {
                    GTUploadLog.INSTANCE.log("上传文件失败: 转兜底上传-自有服务");
                    uploadFileToServer(context, uploadFile, callback);
                    //如果OSSClient上传失败，尝试重新初始化OSSClient
                    UploadFileUtils.this.initOSSClient();
                } else {
                    if (uploadFile != null) {
                        uploadFile.isSuccess = false;
                    }
                    if (callback != null) {
                        callback.onFailed(uploadFile, 1);
                    }
                }
            }
        });

        // The task is tracked under the caller's Context, and the path is marked as uploading
        // after the request has been handed to the SDK.
        trackTask(context, task);
        synchronized (uploadStatusMap) {
            uploadStatusMap.put(uploadFile.filePath, STATUS_UPLOADING);
        }
    }

    /**
     * Same flow as uploadSimple, but the file goes up in 4 MiB parts (4,194,304 bytes) without the
     * CRC64 setting.
     */
    private void uploadMultipart(final Context context, final long startTime, final UploadFileData uploadFile, String objectKey, final HashMap<String, String> params, final UploadCallback callback) {
        GTUploadLog.INSTANCE.log(LOG_TAG, "分片上传");

        ///////////////////////////////////////////
        // 分片上传
        ///////////////////////////////////////////
        MultipartUploadRequest request = new MultipartUploadRequest(bucketName, objectKey, uploadFile.filePath);
        // 每个分片的大小为4M
        long partSize = 4 * 1024 * 1024;
        // A 100,000,000-byte file at this part size needs 24 parts, the last one shorter.
        request.setPartSize(partSize);

        ///////////////////////////////////////////
        // 实现 服务器配置回调Url
        ///////////////////////////////////////////
        if (callbackUrl != null) {
            Map<String, String> callbackParam = new HashMap<String, String>() {
                {
                    put("callbackUrl", callbackUrl);
                    put("callbackBody", callbackBody);
                }
            };
            request.setCallbackParam(callbackParam);
        }

        // Progress is forwarded as cumulative bytes against the file total, the same as the
        // single-put path.
        request.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
            @Override
            public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
                MyLogger.w(LOG_TAG, "分片上传：上传进度：" + currentSize + ", total=" + totalSize);
                if (callback != null) {
                    callback.onProgress(currentSize, totalSize);
                }
            }
        });

        OSSAsyncTask task = oss.asyncMultipartUpload(request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                GTUploadLog.INSTANCE.log("上传文件成功");
                long time = System.currentTimeMillis() - startTime;
                params.put("duration", String.valueOf(time));
                reportUploadResult(true, uploadFile, params);

                synchronized (uploadStatusMap) {
                    uploadStatusMap.put(uploadFile.filePath, STATUS_SUCCESS);
                }

                try {
                    if (result != null && !TextUtils.isEmpty(result.getServerCallbackReturnBody())) {
                        Gson gson = new Gson();
                        UploadAliyunResult uploadResult = gson.fromJson(result.getServerCallbackReturnBody(), UploadAliyunResult.class);
                        // Same acceptance rule as the single put: the CDN must be non-null and the
                        // first file entry must have a URL, otherwise the catch reruns the upload
                        // through the backup server.
                        if (getCDN() != null && uploadResult != null &&
                                uploadResult.getData().getFiles() != null &&
                                uploadResult.getData().getFiles().size() > 0 &&
                                uploadResult.getData().getFiles().get(0).getUrl() != null) {
                            if (callback != null) {
                                uploadFile.isSuccess = true;
                                uploadFile.setUrl(getCDN() + "/" + uploadResult.getData().getFiles().get(0).getUrl(), "");
                                uploadFile.setUploadedFid(String.valueOf(uploadResult.getData().getFiles().get(0).getFid()));

                                GTUploadLog.INSTANCE.log("上传文件成功：fid=" + uploadFile.uploadedFid + ", url=" + uploadFile.uploadedUrl);

                                callback.onSuccess(UploadType.ALIYUN_OSS, uploadFile, uploadResult);
                            }
                        } else {
                            throw new RuntimeException("上传文件结果：files或者url为空");
                        }
                    } else {
                        throw new RuntimeException("上传文件结果：结果为空");
                    }
                } catch (Exception e) {
                    GTUploadLog.INSTANCE.log("上传文件返回的数据异常: " + Log.getStackTraceString(e));
                    synchronized (uploadStatusMap) {
                        uploadStatusMap.put(uploadFile.filePath, STATUS_NONE);
                    }

                    /**
                     *  如果服务器返回的数据错误，走自有服务进行上传
                     */
                    uploadFileToServer(context, uploadFile, callback);
                }
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                String errMsg = "client=" + Log.getStackTraceString(clientException) + "; service=" + Log.getStackTraceString(serviceException);

                GTUploadLog.INSTANCE.log("上传文件失败: " + errMsg);
                long time = System.currentTimeMillis() - startTime;
                params.put("duration", String.valueOf(time));
                params.put("errcode", "0");
                params.put("errrmsg", errMsg);
                reportUploadResult(false, uploadFile, params);
                synchronized (uploadStatusMap) {
                    uploadStatusMap.put(uploadFile.filePath, STATUS_NONE);
                }

                // Connectivity is checked against the Application here instead of the caller's
                // Context used by uploadSimple.
                if (NetworkUtils.isConnected(IAppContext.Companion.getApplication())) {
                    GTUploadLog.INSTANCE.log("上传文件失败: 转兜底上传-自有服务");
                    uploadFileToServer(context, uploadFile, callback);
                    //如果OSSClient上传失败，尝试重新初始化OSSClient
                    UploadFileUtils.this.initOSSClient();
                } else {
                    if (uploadFile != null) {
                        uploadFile.isSuccess = false;
                    }
                    if (callback != null) {
                        callback.onFailed(uploadFile, 1);
                    }
                }
            }
        });
        // The task joins the same per-Context list as single puts, so destroy cancels both kinds
        // together.
        trackTask(context, task);

        synchronized (uploadStatusMap) {
            uploadStatusMap.put(uploadFile.filePath, STATUS_UPLOADING);
        }
    }

    /**
     * Returns false and logs when the file is missing or building the File throws, for example a
     * NullPointerException for a null path; it is used only for log text before backup uploads.
     */
    public boolean fileIsExists(String path) {
        File f;
        try {
            f = new File(path);
            if (!f.exists()) {
                GTUploadLog.INSTANCE.log("文件不存在");
                return false;
            }
        } catch (Exception e) {
            GTUploadLog.INSTANCE.log("文件判断存在出现异常");
            return false;
        }
        return true;
    }

    /**
     * Sends OSS upload outcomes to statistics with code "12", "22" or "32" for image, audio or
     * video data; data matching none of the three is not reported.
     */
    private void reportUploadResult(boolean success, UploadFileData uploadFile, HashMap<String, String> params) {
        Application context = IAppContext.Companion.getApplication();
        if (success) {
            if (uploadFile.isImageData()) {
                UploadHubbleUtil.fileUploadSuccess(context, "12", params);
            } else if (uploadFile.isAudioData()) {
                UploadHubbleUtil.fileUploadSuccess(context, "22", params);
            } else if (uploadFile.isVideoData()) {
                UploadHubbleUtil.fileUploadSuccess(context, "32", params);
            }
        } else {
            if (uploadFile.isImageData()) {
                UploadHubbleUtil.fileUploadFailure(context, "12", params);
            } else if (uploadFile.isAudioData()) {
                UploadHubbleUtil.fileUploadFailure(context, "22", params);
            } else if (uploadFile.isVideoData()) {
                UploadHubbleUtil.fileUploadFailure(context, "32", params);
            }
        }
    }

    /**
     * Cancels the tracked OSS tasks started with this Context and drops its list; backup uploads
     * are not tracked and keep running, and uploadStatusMap entries are not cleared.
     */
    public void destroy(Context context) {
        int key = context.hashCode();
        if (asyncTaskMap != null && asyncTaskMap.get(key) != null) {
            List<OSSAsyncTask> taskList = asyncTaskMap.get(key);
            for (OSSAsyncTask task : taskList) {
                // Each listed task is cancelled unless it is both completed and cancelled.
                if (!task.isCompleted() || !task.isCanceled()) {
                    task.cancel();
                }
            }
            asyncTaskMap.remove(key);
        }
    }
}
