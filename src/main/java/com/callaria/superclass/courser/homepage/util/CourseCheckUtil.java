/*
 * Decides where a course tap should go by asking the server for a jump action, then opens either a
 * native course detail screen or a web page. Each public check method first tries to parse the
 * course JSON with parseLiveCourseData, so that its course_id and course_type take precedence over
 * the plain arguments. It then calls requestJumpData, whose callback receives the action type and
 * a URL carrying the source tag from appendSource. Type 1 goes to a native screen, built either
 * with an Intent or through an ARouter route, and type 2 opens the URL through the web provider
 * service.
 */
package com.callaria.superclass.courser.homepage.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.courser.class_detail.ui.activity.CommonCourseDetailActivity;
import com.callaria.superclass.courser.class_detail.ui.activity.NewClassCourseDetailActivity;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.JumpCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.LiveCourseData;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class CourseCheckUtil {

    /**
     * Package-private wrapper that hands every argument unchanged to launchCommonCourseDetail;
     * checkAndJumpCommonCourseDetail reaches it for action type 1.
     */
    static void startCommonCourseDetail(Context context, String courseId, int courseType, int gradeId, String sellerId, boolean skipFromPayOrder, String courseData, HashMap<String, String> extraParams) {
        launchCommonCourseDetail(context, courseId, courseType, gradeId, sellerId, skipFromPayOrder, courseData, extraParams);
    }

    /**
     * Adds a source query parameter to a URL, choosing "?" or "&" by whether the URL already has a
     * query. For example, with sign "home", "detail" becomes "detail?source=home" and
     * "detail?id=7" becomes "detail?id=7&source=home". A null or empty URL or sign returns the URL
     * untouched.
     */
    public static String appendSource(String byRest, String sign) {
        if (!TextUtils.isEmpty(byRest) && !TextUtils.isEmpty(sign)) {
            String and = "?";
            if (byRest.contains(and)) {
                and = "&";
            }
            StringBuilder sb = new StringBuilder(byRest);
            // Any occurrence of the text "source" anywhere in the URL counts as already tagged, so
            // the URL is returned as given and nothing is appended.
            if (sb.toString().contains("source")) {
                return byRest;
            }
            sb.append(and);
            sb.append("source");
            sb.append("=");
            sb.append(sign);
            byRest = sb.toString();
        }
        return byRest;
    }

    /**
     * Package-private wrapper for navigateNewClassCourseDetail; checkAndJumpFromOtherModule
     * reaches it for action type 1, passing along the source and the three utm values.
     */
    static void startNewClassCourseDetailRoute(Context context, String courseId, int courseType, int gradeId, String sellerId, boolean skipFromPayOrder, String courseData, HashMap<String, String> extraParams, String source, String utmSource, String utmMedium, String utmCampaign) {
        navigateNewClassCourseDetail(context, courseId, courseType, gradeId, sellerId, skipFromPayOrder, courseData, extraParams, source, utmSource, utmMedium, utmCampaign);
    }

    /**
     * Receives the server's action type and its URL, which already has the caller's source tag
     * added by appendSource.
     */
    private interface JumpCallback {
        void onJump(int type, String url);
    }

    /**
     * Posts course_id and course_type to the jump-data endpoint and, on success, passes the
     * returned action to the callback. The observable is composed with TransformHelper's
     * transformer for this context before subscribing.
     */
    private static void requestJumpData(Context context, String courseId, int courseType, String source, JumpCallback callback) {
        CourseApiService mService =
                APIFactory.Companion.getApiService(CourseApiService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("course_type", courseType);
        mService.getJumpData(params).compose(TransformHelper.observableIO2Main(context))
                .subscribe(new FlatResultObserver<JumpCourseDetailData, JsonObject>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable throwable, @NotNull String errMsg, int code) {
                        return super.onFailure(throwable, errMsg, code);
                    }

                    @Override
                    public void onSuccess(JumpCourseDetailData data) {
                        super.onSuccess(data);
                        // A missing response, a missing action or a null callback ends the request
                        // without any jump.
                        if (data == null || data.action == null || callback == null) {
                            return;
                        }
                        JumpCourseDetailData.Action action = data.action;
                        // The source is applied here, so with source "home" an action URL "detail"
                        // reaches the callback as "detail?source=home".
                        callback.onJump(action.type, appendSource(action.url, source));

                    }
                });
    }

    /**
     * Type 1 opens CommonCourseDetailActivity through an Intent, and type 2 opens the returned URL
     * in the web provider. An empty source is passed, so appendSource leaves the server URL as it
     * is. Other types do nothing.
     */
    public static void checkAndJumpCommonCourseDetail(Context context, String courseId, int courseType, int gradeId, String sellerId, boolean skipFromPayOrder, String courseData, HashMap<String, String> extraParams) {
        String courseIdMain;
        int courseTypeMain;
        // Whenever courseData parses into an object, its course_id and course_type are used for
        // the request in place of the arguments. A null or empty string, or malformed JSON, falls
        // back to the arguments.
        LiveCourseData parseData = parseLiveCourseData(courseData);
        if (parseData != null) {
            courseIdMain = parseData.course_id;
            courseTypeMain = parseData.course_type;
        } else {
            courseIdMain = courseId;
            courseTypeMain = courseType;
        }
        requestJumpData(context, courseIdMain, courseTypeMain, "", new JumpCallback() {
            @Override
            public void onJump(int type, String url) {
                if (type == 1) {
                    // The native screen gets the original arguments and raw courseData, not the
                    // parsed id and type.
                    startCommonCourseDetail(context, courseId, courseType, gradeId, sellerId, skipFromPayOrder, courseData, extraParams);
                } else if (type == 2) {
                    // A type 2 action with no URL stops here without opening anything.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // Looks up the web service by its ARouter path and casts it before opening the
                    // URL with these control parameters.
                    WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
                    webService.openWeb(context, url, new WebService.ControlParams("", true), null);
                }
            }
        });
    }

    /**
     * Same flow as checkAndJumpCommonCourseDetail, but type 1 opens NewClassCourseDetailActivity
     * through jumpCourseDetail. The given source is also added to the server URL and passed to
     * that screen.
     */
    public static void checkAndJumpCourseDetail(Context context, String courseId, int courseType, int gradeId, String sellerId, boolean flagSkipFromPay, String courseData, HashMap<String, String> extraParams, String source) {
        String courseIdMain;
        int courseTypeMain;
        LiveCourseData parseData = parseLiveCourseData(courseData);
        if (parseData != null) {
            courseIdMain = parseData.course_id;
            courseTypeMain = parseData.course_type;
        } else {
            courseIdMain = courseId;
            courseTypeMain = courseType;
        }
        requestJumpData(context, courseIdMain, courseTypeMain, source, new JumpCallback() {
            @Override
            public void onJump(int type, String url) {
                if (type == 1) {
                    jumpCourseDetail(context, courseId, courseType, gradeId, sellerId, flagSkipFromPay, courseData, extraParams, source);
                } else if (type == 2) {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
                    webService.openWeb(context, url, new WebService.ControlParams("", true), null);
                }
            }
        });
    }


    /**
     * Like checkAndJumpCourseDetail, but type 1 goes through the ARouter route with the utm
     * values. For type 2 it prefers a URL carried inside courseData, and types other than 1 and 2
     * are logged.
     */
    public static void checkAndJumpFromOtherModule(Context context, String courseId, int courseType, int gradeId, String sellerId, boolean flagSkipFromPay, String courseData, HashMap<String, String> extraParams, String source, String utmSource, String utmMedium, String utmCampaign) {
        String courseIdMain;
        int courseTypeMain;
        LiveCourseData parseData = parseLiveCourseData(courseData);
        if (parseData != null) {
            courseIdMain = parseData.course_id;
            courseTypeMain = parseData.course_type;
        } else {
            courseIdMain = courseId;
            courseTypeMain = courseType;
        }
        requestJumpData(context, courseIdMain, courseTypeMain, source, new JumpCallback() {
            @Override
            public void onJump(int type, String url1) {
                String url = url1;
                if (type == 1) {
                    startNewClassCourseDetailRoute(context, courseId, courseType, gradeId, sellerId, flagSkipFromPay, courseData, extraParams, source, utmSource, utmMedium, utmCampaign);
                } else if (type == 2) {
                    // If courseData parsed and holds a non-empty realCourseDetailUrl, that URL
                    // gets the source added and replaces the one from the server. The choice is
                    // logged to the business tracking table.
                    if (parseData != null) {
                        String realCourseDetailUrl = parseData.realCourseDetailUrl;
                        if (!TextUtils.isEmpty(realCourseDetailUrl)) {
                            url = appendSource(realCourseDetailUrl, source);
                            Tracker.d("采用传递过来的url:" + url).trackToBizTable();
                        }
                    }
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
                    webService.openWeb(context, url, new WebService.ControlParams("", true), null);
                } else {
                    // Action types other than 1 and 2 open nothing and are only recorded with the
                    // type value.
                    Tracker.d("error type:" + type).trackToBizTable();
                }
            }
        });
    }

    /**
     * Builds the Intent through IntentUtils and fills it with the extras
     * CommonCourseDetailActivity reads. extraParams goes in as a Serializable HashMap.
     */
    private static void launchCommonCourseDetail(Context context, String courseId, int courseType, int gradeId, String sellerId, boolean skipFromPayOrder, String courseData, HashMap<String, String> extraParams) {
        Intent intent = IntentUtils.INSTANCE.buildIntent(context, CommonCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("course_type", courseType);
        intent.putExtra("grade_id", gradeId);
        intent.putExtra("seller_id", sellerId);
        intent.putExtra("flag_skip_from_pay", skipFromPayOrder);
        intent.putExtra("course_data", courseData);
        intent.putExtra("extra_params", extraParams);
        context.startActivity(intent);
    }

    /**
     * Opens the detail screen by its ARouter path rather than an Intent. The String courseData and
     * the HashMap are attached as Serializable values, alongside source and the three utm strings.
     */
    private static void navigateNewClassCourseDetail(Context context, String courseId, int courseType, int gradeId, String sellerId, boolean skipFromPayOrder, String courseData, HashMap<String, String> extraParams, String source, String utmSource, String utmMedium, String utmCampaign) {
        ARouter
                .getInstance()
                .build("/courser/NewClassCourseDetailActivity")
                .withString("courseId", courseId)
                .withInt("course_type", courseType)
                .withInt("grade_id", gradeId)
                .withString("seller_id", sellerId)
                .withBoolean("flag_skip_from_pay", skipFromPayOrder)
                .withSerializable("course_data", courseData)
                .withSerializable("extra_params", extraParams)
                .withString("source", source)
                .withString("utm_source", utmSource)
                .withString("utm_medium", utmMedium)
                .withString("utm_campaign", utmCampaign)
                .navigation(context);
    }
    /**
     * Turns the course JSON into LiveCourseData with a new Gson instance. It returns null for a
     * null or empty string and for JSON that Gson rejects, so callers fall back to their own id
     * and type.
     */
    private static LiveCourseData parseLiveCourseData(String courseData) {
        if (!TextUtils.isEmpty(courseData)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(courseData, LiveCourseData.class);
            } catch (JsonSyntaxException e) {
                Log.e("CourseCheckUtil", "Gson().fromJson ：JsonSyntaxException 可能json中有空字符串想要转换成数字");
            }
        }
        return null;
    }

    /**
     * Starts NewClassCourseDetailActivity with an Intent. It carries the same extras as
     * launchCommonCourseDetail plus source, but no utm values.
     */
    public static void jumpCourseDetail(Context context, String courseId, int courseType, int gradeId, String sellerId, boolean skipFromPayOrder, String courseData, HashMap<String, String> extraParams, String source) {
        Intent intent = IntentUtils.INSTANCE.buildIntent(context, NewClassCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("course_type", courseType);
        intent.putExtra("grade_id", gradeId);
        intent.putExtra("seller_id", sellerId);
        intent.putExtra("flag_skip_from_pay", skipFromPayOrder);
        intent.putExtra("course_data", courseData);
        intent.putExtra("extra_params", extraParams);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }
}
