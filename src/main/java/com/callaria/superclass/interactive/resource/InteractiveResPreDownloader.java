/*
 * Pre-downloads interactive quiz resources for the signed-in user's next lesson of the day, with
 * throttling. request() fetches today's lessons and picks the unfinished lesson that ends first.
 * downloadLesson() then posts one background check for its big-class number and one for its
 * sub-room number. The single instance keeps mLastRequestTime between calls, so requests that come
 * less than 60 seconds apart are dropped.
 */
package com.callaria.superclass.interactive.resource;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdenix.superclass.zwebview.resource.InteractiveLocalResChecker;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.interactive.program.InteractiveCodingResChecker;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveBaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InteractiveResPreDownloader {
    private static final String TAG = "InteractiveResPreDownloader";
    /**
     * Minimum gap between today-lesson requests: 60 seconds, which is 60000 ms.
     */
    private static final long DEFAULT_INTERVAL_MS = TimeUnit.SECONDS.toMillis(60);
    private static InteractiveResPreDownloader sInstance;
    private long mRequestIntervalMS = DEFAULT_INTERVAL_MS;
    /**
     * The starting value of 0 lets the first request through, because the current time is far
     * larger than 60000 ms.
     */
    private long mLastRequestTime = 0;

    private InteractiveResPreDownloader() {
        LiveLog.record(TAG, "创建互动题预下载器：走互动题预下载新接口，最小间隔：" + mRequestIntervalMS);
    }

    /**
     * An empty ID is skipped. Otherwise both the local resource check and the coding-question
     * check run on a background thread, and the listener gets the application context.
     */
    private void download(String toDownload, boolean isBigClass) {
        if (TextUtils.isEmpty(toDownload)) {
            LiveLog.record(TAG, "互动题：lessonNumber为空，不进行预下载");
            return;
        }
        LiveLog.record(TAG, "互动题：预下载 " + toDownload + "; 大班：" + isBigClass);
        ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND, () -> {
            new InteractiveLocalResChecker(toDownload, InteractiveLocalResChecker.PRE_DOWNLOAD_TYPE_TODAY, isBigClass)
                    .check(new InteractiveResManager.InteractiveResLoadListener(Env.getApplicationContext()));
            // 互动题代码题目资源检查
            InteractiveCodingResChecker.INSTANCE.check(toDownload, null, false);
        });
    }

    /**
     * When both numbers are set, two separate downloads are posted, the big-class one first. When
     * neither is set, nothing happens.
     */
    private void downloadLesson(@NonNull TodayLessons.Lesson lesson) {
        if (!TextUtils.isEmpty(lesson.lessonNumber)) {
            // 先检验大班
            LiveLog.record(TAG, "互动题：" + lesson.lessonName + " 尝试下载大班资源包，" + lesson.lessonNumber);
            download(lesson.lessonNumber, true);

        }
        if (!TextUtils.isEmpty(lesson.subRoomNumber)) {
            LiveLog.record(TAG, "互动题：" + lesson.lessonName + " 尝试下载小班资源包，" + lesson.subRoomNumber);
            download(lesson.subRoomNumber, false);
        }
    }

    /**
     * Builds the instance on the first call and checks again inside the class lock, so two first
     * calls that overlap still create one instance.
     */
    public static InteractiveResPreDownloader getInstance() {
        if (sInstance == null) {
            synchronized (InteractiveResPreDownloader.class) {
                if (sInstance == null) {
                    sInstance = new InteractiveResPreDownloader();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取第一个尚未结束（即将或正在进行）的课程；
     *
     * @param lessons lessons list
     * @return 结束时间最早且尚未结束的课程，没有则为null;
     */
    private TodayLessons.Lesson getPreDownloadLesson(@NonNull List<TodayLessons.Lesson> lessons) {
        if (lessons.isEmpty()) {
            return null;
        }
        // 按结束时间升序排序
        Collections.sort(lessons);
        for (TodayLessons.Lesson lesson : lessons) {
            // endTime is compared in seconds against currentTimeMillis()/1000, and a lesson that
            // ends exactly now counts as ended. For example, at 1000500 ms the time is 1000 s, so
            // endTime 1000 is skipped and endTime 1001 is picked.
            if (lesson.endTime > System.currentTimeMillis() / 1000) {
                LiveLog.record(TAG, "互动题：获取第一个即将/正在进行的课程：" + lesson.lessonNumber + "; " + lesson.subRoomNumber);
                return lesson;
            }
        }
        return null;
    }

    public void request() {
        // 距上次请求不足最小间隔时忽略本次请求
        if (System.currentTimeMillis() - mLastRequestTime < mRequestIntervalMS) {
            MyLogger.d(TAG, "互动题：请求太频繁，忽略本次请求");
            return;
        }
        if (!SignInUser.getInstance().isSignIn()) {
            MyLogger.d(TAG, "互动题：用户未登录，不请求today接口");
            return;
        }
        LiveLog.record(TAG, "互动题：开始请求新预下载接口");
        // The request runs on a computation thread and results arrive on the main thread.
        // download() then moves the actual checks to the background pool.
        LiveAPIFactory.getInstance().getApiService().getTodayLessons()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveBaseObserver<TodayLessons>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String description, int code) {
                        LiveLog.record(TAG, "互动题：请求当日课程列表失败:" + description);
                        // Returning the base observer's result keeps its default failure handling,
                        // and this override only adds a log line.
                        return super.onFailure(e, description, code);
                    }

                    @Override
                    public void onSuccess(TodayLessons todayLessons) {
                        LiveLog.record(TAG, "互动题：请求当日课程列表成功");
                        if (todayLessons != null) {
                            List<TodayLessons.Lesson> lessons = todayLessons.getLessons();
                            if (lessons != null) {
                                // A null response, a null list or no unfinished lesson ends
                                // quietly and downloads nothing.
                                TodayLessons.Lesson lessonId = getPreDownloadLesson(lessons);
                                if (lessonId != null) {
                                    downloadLesson(lessonId);
                                }
                            }
                        }
                    }
                });
        // Set right after subscribing, before any response arrives, so a failed or slow request
        // still holds back the next one for the full interval.
        mLastRequestTime = System.currentTimeMillis();
    }
}
