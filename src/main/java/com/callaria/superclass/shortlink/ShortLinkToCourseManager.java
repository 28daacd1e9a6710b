/*
 * Resolves a short link in two steps that the caller chains. redirectUri sends an asynchronous
 * OkHttp request with a sanitized user agent and reports the URL reached after redirects.
 * getShortLinkToCourseData loads course data for an app id and code, routes through ARouter to a
 * page chosen by the returned type, and records a tracking event. The instance keeps the context
 * used for every navigation and the last redirected URL. Both load callbacks clear the static
 * isShortLink flag.
 */
package com.callaria.superclass.shortlink;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.model.ShortLinkToCourse;
import com.callaria.superclass.model.ShortLinkToCourseModel;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpClientFactory;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.studyapi.IStudyService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShortLinkToCourseManager {
    private static final String trackId = "5751551690631168";
    /**
     * Static, so it is shared by every instance; both load callbacks reset it to false whether the
     * request failed or succeeded.
     */
    public static boolean isShortLink;
    private Context context;
    /**
     * Cleared at the start of each redirectUri call and assigned on the OkHttp callback thread
     * only when a network response exists.
     */
    private HttpUrl redirectedUrl;

    public ShortLinkToCourseManager(Context context) {
        this.context = context;
    }

    /**
     * Invoked from OkHttp's enqueue callback, which runs off the main thread, so implementations
     * that touch views must switch threads.
     */
    public interface RedirectUriListener {
        void onSuccess(HttpUrl url);
    }

    // System user agent with non-printable characters escaped as \\uXXXX
    private String buildUserAgent() {
        StringBuilder agent = new StringBuilder();
        String oldAgent = System.getProperty("http.agent");
        if (oldAgent != null) {
            int length = oldAgent.length();
            for (int i = 0; i < length; ++i) {
                char c = oldAgent.charAt(i);
                // Both bounds are exclusive, so only 0x20 to 0x7e pass; OkHttp's header validation
                // rejects control and non-ASCII characters, and escaping keeps the request
                // buildable.
                if (c > 0x1f && c < 0x7f) {
                    agent.append(c);
                } else {
                    agent.append(String.format("\\u%04x", (int) c));
                }
            }
        }
        return agent.toString();
    }

    /**
     * Picks the destination by type: 0 is course detail, 4 lesson list, 2 live room, 3 playback, 1
     * lesson detail. Any other value navigates nowhere, and each path ends with one tracking event
     * carrying a page label.
     */
    private void navigateToCourse(ShortLinkToCourse shortLinkToCourse) {
        String pageUrl;
        switch (shortLinkToCourse.getType()) {
            case 0:
                CourserRouterService service = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(context);
                // When the provider lookup returns null, navigation is skipped, but the event
                // below is still tracked with the course-detail label.
                if (service != null) {
                    service.jumpCourseDetailActivity(context, shortLinkToCourse.clazzNumber, -1,
                            0, null, false, null,
                            null, "tj166944156630913024z");
                }
                pageUrl = "课程详情-选课";
                break;
            case 4:
                ((IStudyService) ARouter.getInstance().build("/study/service").navigation(context)).jumpCourseList(context, shortLinkToCourse.clazzNumber, null, null);
                pageUrl = "课节列表";
                break;
            case 2:
                ((LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context)).requestLiveRoomInfo(context, shortLinkToCourse.clazzLessonNumber);
                pageUrl = "直播教室";
                break;
            case 3:
                openPlayback(shortLinkToCourse);
                pageUrl = "回放教室";
                break;
            case 1:
                ARouter.getInstance().build("/bought_courser/CourseSectionDetailActivity")
                        .withString("LECTURE_ID", shortLinkToCourse.clazzLessonNumber)
                        .withString("COURSE_ID", shortLinkToCourse.clazzNumber)
                        .navigation(context);
                pageUrl = "课节详情";
                break;
            default:
                pageUrl = "首页";
                break;
        }
        // Runs after the switch for every type, so the label records the intended page even if
        // that navigation did not happen.
        Tracker.detail("短链跳转课程相关页")
                .withString("page_url", pageUrl)
                .track(trackId);
    }

    /**
     * Plays back using the lesson number and session id from the short-link data, with 0L passed
     * as the final argument.
     */
    private void openPlayback(ShortLinkToCourse shortLinkToCourse) {
        ((LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context)).playbackOnline(context, shortLinkToCourse.clazzLessonNumber, shortLinkToCourse.sessionId, 0L);
    }

    public void getShortLinkToCourseData(String appId, String code) {
        // A fresh model per call; results come back only through the listener below.
        ShortLinkToCourseModel shortLinkToCourseModel = new ShortLinkToCourseModel();
        shortLinkToCourseModel.getShortLinkToCourseData(context, appId, code, new ShortLinkToCourseModel.LoadShortLinkToCourseListener() {
            @Override
            public void onLoadFail() {
                isShortLink = false;
                MyLogger.d("MainActivity", "催到课短信的url跳转获取课节信息请求失败");
            }

            @Override
            public void onSuccess(ShortLinkToCourse shortLinkToCourseData) {
                isShortLink = false;
                // Null data clears the flag without navigating or tracking.
                if (shortLinkToCourseData != null) {
                    navigateToCourse(shortLinkToCourseData);
                }
            }
        });
    }

    /**
     * A null uri returns at once and the listener is never called. It is also never called on
     * network failure or when no network response exists.
     */
    public void redirectUri(Uri uri, RedirectUriListener listener) {
        if (uri == null) {
            return;
        }
        redirectedUrl = null;
        String userAgent = buildUserAgent();
        Request request = new Request.Builder()
                .url(uri.toString())
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgent)
                .build();
        OkHttpClient okHttpClient = OkHttpClientFactory.Companion.getInstance().getOkHttp();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {}

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                response.headers().get("Location");
                try {
                    if (response.networkResponse() != null) {
                        // The network response's request is the last hop OkHttp actually sent, so
                        // after redirects are followed its URL is the resolved target.
                        redirectedUrl = response.networkResponse().request().url();
                        listener.onSuccess(redirectedUrl);
                    }
                } finally {
                    // Closing in finally releases the connection even if the listener throws.
                    response.close();
                }
            }
        });
    }
}
