/*
 * Sends a user feedback report: each selected picture is uploaded on its own as a multipart file,
 * the returned file ids are collected, and once the last upload succeeds the ids are joined into a
 * parameter map and posted as the feedback. The map holds the text, the type code, device details
 * and app details. createFeedbackUploadParams builds that map and submitFeedbackInfo posts it,
 * reporting to an ISubmitCallback; the upload path passes the FeedbackActivity as that callback.
 * Both network calls use the shared Retrofit service and the IO-to-main transform, and
 * BaseObserver first decides whether it handles a failure itself.
 */
package com.callaria.superclass.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.callaria.superclass.activity.mysuperhigh.FeedbackActivity;
import com.callaria.superclass.api.UserApiService;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.model.UploadFileResult;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackUtil {
    private static final String LOG_TAG = "FeedbackUtil";

    private static final int TYPE_WEBSITE = 1;
    private static final int TYPE_APP = 2;
    private static final int TYPE_LIVE_CLASS = 3;
    private static final int TYPE_TEACHER = 4;
    private static final int TYPE_OTHER = 5;
    private static final int TYPE_LIVE_LESSON = 3;

    /**
     * Maps the category text to the numeric code sent as the "type" parameter; keys must match the
     * mode text exactly, and a mode that is not a key yields null from get, which
     * createFeedbackUploadParams sends as the text "null".
     */
    private static final Map<String, Integer> FEEDBACK_TYPE_CODES = new HashMap<>();
    static {
        FEEDBACK_TYPE_CODES.put("网站", TYPE_WEBSITE);
        FEEDBACK_TYPE_CODES.put("手机APP", TYPE_APP);
        FEEDBACK_TYPE_CODES.put("直播上课", TYPE_LIVE_LESSON);
        FEEDBACK_TYPE_CODES.put("老师", TYPE_TEACHER);
        FEEDBACK_TYPE_CODES.put("其他", TYPE_OTHER);
    }

    /**
     * Receives the outcome of submitFeedbackInfo; the error text is the throwable's message, which
     * may be null.
     */
    public interface ISubmitCallback {
        void onSubmitSuccess();

        void onSubmitError(String error);
    }

    /**
     * Starts one upload per path at once, without waiting for earlier ones; an empty list starts
     * nothing, so nothing is submitted or reported. The feedback is posted only when the number of
     * returned ids reaches the number of paths, so a single failed upload reports an error and
     * leaves the feedback unsent.
     */
    public static void uploadFeedbackPicture(final Context context, final List<String> uploadFilePaths,
                                             final String feedbackMode, final String desc, final FeedbackActivity activity) {
        try {
            // Shared by every upload observer; ids are added in the order the uploads finish,
            // which need not match the order of uploadFilePaths.
            final List<String> listFileId = new ArrayList<>();
            for (String feedbackPicPath : uploadFilePaths) {
                File file = new File(feedbackPicPath);
                RequestBody imageBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // The file name is URL-encoded as UTF-8 so non-ASCII names survive the multipart
                // header; the checked exception is caught around the whole loop.
                MultipartBody.Part photoPart = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), imageBody);
                Map<String, Object> map = new HashMap<>(2);
                // Each upload carries the current session id as the sid field.
                map.put("sid", SignInUser.getInstance().getSessionId());

                APIFactory.Companion.getApiService(UserApiService.class).uploadFile(photoPart, map)
                        .compose(TransformHelper.<Result<UploadFileResult>>observableIO2Main(context))
                        .subscribe(new BaseObserver<UploadFileResult>() {
                            @Override
                            public boolean onFailure(@NonNull Throwable throwable, @NonNull String message, int code) {
                                // The error reaches the activity only when BaseObserver's own
                                // handling returns false.
                                if (!super.onFailure(throwable, message, code)) {
                                    activity.onSubmitError(message);
                                    MyLogger.d(LOG_TAG, "uploadFeedbackPicture onErrorResponse: " + message);
                                }
                                return false;
                            }

                            @Override
                            public void onSuccess(UploadFileResult uploadFileResult) {
                                super.onSuccess(uploadFileResult);
                                // A null result counts as a failure; no id is recorded, so the
                                // total is never reached and no feedback is posted.
                                if (uploadFileResult == null) {
                                    activity.onSubmitError("");
                                    return;
                                }
                                listFileId.add(String.valueOf(uploadFileResult.getFileId()));
                                // Example: with three paths, the third successful response brings
                                // the size to 3 and triggers the single submit.
                                if (listFileId.size() == uploadFilePaths.size()) {
                                    submitFeedbackInfo(context, createFeedbackUploadParams(context, feedbackMode, desc, listFileId), activity);
                                }
                            }
                        });
            }
        } catch (UnsupportedEncodingException e) {
            // Only a generic error is reported here; the activity gets no callback.
            BuglyUtil.postError(new Throwable("FeedbackUtil uploadFeedbackPicture"));
        }
    }

    /**
     * Builds the form fields from the session user, the device build, the mode's type code and the
     * app's version name; a null fileIds leaves storageIds out.
     */
    public static Map<String, String> createFeedbackUploadParams(Context context, String feedbackMode, String desc, List<String> fileIds) {
        Map<String, String> map = new HashMap<>();
        map.put("sid", SignInUser.getInstance().getSessionId());
        // clientType is the fixed value 3 on every request built here.
        map.put("clientType", String.valueOf(3));
        String phoneNumber = SignInUser.getInstance().getUserMobile();
        // A missing mobile number is sent as an empty string rather than null.
        map.put("mobile", phoneNumber == null ? "" : phoneNumber);
        map.put("phoneModel", Build.BRAND + ":" + Build.MODEL);
        map.put("type", String.valueOf(FEEDBACK_TYPE_CODES.get(feedbackMode)));
        map.put("content", desc);
        map.put("systemVersion", Build.VERSION.RELEASE);

        if (fileIds != null) {
            StringBuilder builder = new StringBuilder();
            for (String s : fileIds) {
                // Each id gets a leading comma and replaceFirst then drops the first one: ids 12
                // and 34 give ",12,34" and then "12,34"; an empty list gives an empty string.
                builder.append(",").append(s);
            }
            map.put("storageIds", builder.toString().replaceFirst(",", ""));
        }

        PackageManager pm = context.getPackageManager();
        try {
            // If the package lookup fails, appVersion is simply absent from the map.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            String version = packageInfo.versionName;
            map.put("appVersion", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Posts params as the feedback. Success calls onSubmitSuccess; a failure calls onSubmitError
     * unless BaseObserver's own handling returns true, in which case the callback hears nothing.
     */
    public static void submitFeedbackInfo(final Context context, Map<String, String> params, ISubmitCallback callback) {
        APIFactory.Companion.getApiService(UserApiService.class).feedbackComment(params)
                .compose(TransformHelper.<Result<Object>>observableIO2Main(context))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public boolean onFailure(Throwable throwable, String message, int code) {
                        if (super.onFailure(throwable, message, code)) {
                            return true;
                        }
                        // Passes throwable.getMessage(), not the message argument that the upload
                        // path reports.
                        callback.onSubmitError(throwable.getMessage());
                        MyLogger.d(LOG_TAG, "submitFeedbackInfo onErrorResponse: " + throwable);
                        return false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        callback.onSubmitSuccess();
                    }
                });
    }
}
