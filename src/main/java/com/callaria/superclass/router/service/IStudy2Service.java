/*
 * Declares an ARouter provider that exposes study-module features to other modules. It opens a
 * course card's detail page and shows a book guide inside a given FragmentManager. It also loads a
 * banner course list, shows two dialogs that each take their own data object and callback, opens
 * an audio floating window and returns a string black list.
 */
package com.callaria.superclass.router.service;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.callaria.superclass.router.callback.FlashLearnExtraCoursePosterShareCallback;
import com.callaria.superclass.router.callback.ShanXueDialogCloseCallback;
import com.callaria.superclass.router.common.FlashLearnExtraCourseSharePosterData;
import com.callaria.superclass.router.common.ShanXueDialogData;

import java.util.List;

public interface IStudy2Service extends IProvider {

    /**
     * 跳转课程卡的详情页
     * @param context
     */
    void courseCardToDetailPage(Context context, String courseId);

    /**
     * Takes a FragmentManager rather than a Context, so the caller must supply the manager of the
     * screen that will host the guide.
     */
    void openBookGuidePage(FragmentManager supportFragmentManager);
    /**
     * Returns a plain boolean with no callback, so the answer must be available at the moment of
     * the call.
     */
    boolean isShowTodayRecommendGuide();
    /**
     * Result contract for getCourseListForBanner: onFail carries an error message, and onSuccess
     * carries the course list as an unparsed JSON string that the caller parses itself.
     */
    public interface CourseListForBannerCallback {
        void onFail(String errorMsg);
        void onSuccess(String json);
    }
    /**
     * The LifecycleOwner is passed with the callback, so the implementation has the caller's
     * lifecycle available when it delivers the result.
     */
    void getCourseListForBanner(LifecycleOwner lifecycleOwner, CourseListForBannerCallback callback);

    /**
     * 闪学彩蛋弹窗UI
     */
    void showShanXueDialog(Context context, ShanXueDialogData shanXueDialogData, ShanXueDialogCloseCallback shanXueDialogCloseCallback);

    /**
     * 海报分享弹窗UI
     */
    void showExtraCoursePosterShareDialog(Context context,
                                      FlashLearnExtraCourseSharePosterData shanXueSharePosterData,
                                      FlashLearnExtraCoursePosterShareCallback flashLearnExtraCoursePosterShareCallback);

    /**
     * 音频悬浮窗
     * @param context
     * @param moduleId
     * @param lectureId
     * @param title
     * @param content_url
     * @param originDuration
     */
    void openAudioFloatWindow(@NonNull Activity context, @NonNull String moduleId, @NonNull String lectureId, @NonNull String title, @NonNull String content_url, @Nullable Long originDuration);


    /**
     * Returns the floating-window black list as plain strings. The signature states nothing about
     * nullability, so callers should handle a null or empty list.
     */
    public List<String> getStudyFloatBlackList();
}
