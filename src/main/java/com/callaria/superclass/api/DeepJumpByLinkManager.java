/*
 * Opens course screens from short-link data. jumpToSectionListActivity stores the class and lesson
 * numbers in static fields, and requestLiveStatus later posts the last stored pair to the
 * short-link endpoint. On success, operateLiveStatus can open the lesson detail page first and
 * then branches on the returned type. Type 3 starts online playback, and type 2 asks the live
 * service for room info. Each target screen or service is resolved through an ARouter path.
 */
package com.callaria.superclass.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.model.ShortLinkToCourse;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.router.service.OfflineService;
import com.callaria.superclass.studyapi.IStudyService;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.HashMap;
import java.util.Map;

public class DeepJumpByLinkManager {
    /**
     * These static values are shared by every caller, and each call to jumpToSectionListActivity
     * overwrites them.
     */
    private static String clazzLessonNumber;
    private static String clazzNumber;

    /**
     * Package-level entry point that forwards unchanged to operateLiveStatus.
     */
    static void handleLiveStatus(ShortLinkToCourse data, Context context, boolean jumpToDetail) {
        operateLiveStatus(data, context, jumpToDetail);
    }

    /**
     * Enters the room directly from the given numbers, with no short-link lookup; the last
     * argument is passed as null.
     */
    public static void enterLiveRoomDirect(Context context, String clazzNumber, String clazzLessonNumber) {
        LiveBackService liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation();
        liveBackService.enterDeepLinkRoom(context, clazzNumber, clazzLessonNumber, null);
    }

    /**
     * The numbers are saved before jumping so a later requestLiveStatus call can send them.
     */
    public static void jumpToSectionListActivity(Context context, String clazzNumber, String clazzLessonNumber) {
        DeepJumpByLinkManager.clazzLessonNumber = clazzLessonNumber;
        DeepJumpByLinkManager.clazzNumber = clazzNumber;
        IStudyService iStudyService = (IStudyService) ARouter.getInstance().build("/study/service").navigation(context);
        iStudyService.jumpCourseList(context, clazzNumber, clazzLessonNumber, null, null, Boolean.TRUE, Boolean.TRUE, 0);
    }

    private static void operateLiveStatus(ShortLinkToCourse data, Context context, boolean jumpToDetail) {
        // The detail page is started before the type-specific step runs.
        if (jumpToDetail) {
            //率先跳到目标课次页
            ARouter.getInstance()
                    .build("/bought_courser/CourseSectionDetailActivity")
                    .withString("LECTURE_ID", data.clazzLessonNumber)
                    .withString("COURSE_ID", data.clazzNumber)
                    .navigation(context);
        }
        // Types other than 2 and 3 do nothing beyond the optional detail page.
        switch (data.getType()) {
            case 3:
                watchPlayBack(data, context);
                break;
            case 2:
                LiveBackService liveBackService = (LiveBackService) ARouter.getInstance()
                        .build("/gt_live/live_back_service").navigation(context);
                liveBackService.requestLiveRoomInfo(context, data.clazzLessonNumber);
                break;
        }

    }

    public static void requestLiveStatus(Context context, boolean jumpToDetail) {
        // Sized for exactly the two keys. Both values are read from the static fields, not passed
        // in.
        Map<String, String> params = new HashMap<>(2);
        params.put("clazzLessonNumber", clazzLessonNumber);
        params.put("clazzNumber", clazzNumber);
        APIFactory.Companion.getApiService(SchemeApiService.class)
                .getShortLinkToCourseData(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ShortLinkToCourse>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int status) {
                        // The server's error message is shown to the user as a toast.
                        ToastManager.getInstance().showToast(context, errorMsg);
                        return false;
                    }

                    @Override
                    public void onSuccess(ShortLinkToCourse data) {
                        super.onSuccess(data);
                        // A successful response with no data causes no navigation.
                        if (data == null) {
                            return;
                        }
                        handleLiveStatus(data, context, jumpToDetail);
                    }
                });
    }

    private static void watchPlayBack(ShortLinkToCourse data, Context context) {
        OfflineService offlineService = (OfflineService) ARouter.getInstance().build("/offline/service").navigation(context);

        LiveBackService liveBackService =
                (LiveBackService) ARouter.getInstance()
                        .build("/gt_live/live_back_service")
                        .navigation(context);
        // The response's lesson number and session id select the recording to play.
        liveBackService.playbackOnline(context, data.clazzLessonNumber, data.sessionId, 0);
    }
}
