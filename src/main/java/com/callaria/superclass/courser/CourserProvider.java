/*
 * Registered with the router at /courser/provider, this implements CourserRouterService. It
 * forwards course navigation, new-bag gift checks and floating-window control to shared helpers,
 * and its floating-window methods go through the same FloatWindowManager singleton that
 * CourseServiceImp uses. The two fields hold the most recently created dialog owners:
 * showBannerDialog and enroll or addCarts replace them on each call, and the dismiss methods act
 * only on the latest instance, doing nothing before the first call. showAppBannerDialog and
 * navigateToVideoPlayBackWithDownInfo rebuild objects from JSON strings before showing UI.
 */
package com.callaria.superclass.courser;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.common.course.SubjectsBeanRequest;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.courser.common.network.api.API;
import com.callaria.superclass.courser.common.network.bean.Course;
import com.callaria.superclass.courser.common.network.videoplay.VideoPlayBackActivity;
import com.callaria.superclass.courser.common.ui.dialog.AppBannerDialog;
import com.callaria.superclass.courser.common.util.AfterLoginExecuteForCourseUtils;
import com.callaria.superclass.courser.common.util.CourseCommonUtil;
import com.callaria.superclass.courser.common.util.JumpToDetailManager;
import com.callaria.superclass.courser.homepage.util.CourseCheckUtil;
import com.callaria.superclass.courser.homepage.util.FloatWindowManager;
import com.callaria.superclass.courser.homepage.util.NewBagUtilKt;
import com.callaria.superclass.enroll.manager.EnrollActionManager;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.router.callback.CartsViewUpdateCallback;
import com.callaria.superclass.router.service.CourserRouterService;
import com.google.gson.Gson;

import java.util.HashMap;

@Route(path = "/courser/provider", name = "CourserModuleInit")
public class CourserProvider implements CourserRouterService {

    /**
     * Set by showBannerDialog and read by dismissBannerDialog; each show call replaces it.
     */
    CourseCommonUtil courseCommonUtil;
    /**
     * Replaced on every enroll or addCarts call, so dismissDialogFromEnroll reaches only the
     * manager from the latest call.
     */
    EnrollActionManager enrollActionManager;

    @Override
    public void init(Context context) {
        Log.e("RouterProvider", "CourserProvider init");
    }

    @Override
    public void updateHost() {
        API.updateHost();
    }

    @Override
    public void jumpCourseDetailActivity(Context context, String courseId, int fromWhere, int instanceID,
                                         String enrollStatus, boolean isSurpportAudition, String filterId,
                                         HashMap<String, String> notepadTab, String courseName) {
        // The short form passes empty strings for the notepad id, notepad tab id and study-plan
        // camp id.
        CourseCheckUtil.checkAndJumpFromOtherModule(context, courseId, fromWhere, instanceID, enrollStatus,
                isSurpportAudition, filterId, notepadTab, courseName, "", "", "");
    }

    @Deprecated
    @Override
    public void jumpCourseDetailActivity(Context context, String courseId, int fromWhere, int instanceID,
                                         String enrollStatus, boolean isSurpportAudition, String filterId,
                                         HashMap<String, String> notepadTab, String courseName, String notePadId,
                                         String notePadTabId,
                                         String studyPlanCampId) {
        CourseCheckUtil.checkAndJumpFromOtherModule(context, courseId, fromWhere, instanceID, enrollStatus,
                isSurpportAudition, filterId, notepadTab, courseName, notePadId, notePadTabId, studyPlanCampId);
    }

    @Override
    public void setDataByFinishMainPage() {
        // Clears the grade/subject guide flag and both new-bag flags in GlobalData.
        GlobalData.getInstance().setShowChangeGradeAndSubjectGuide(false);
        GlobalData.getInstance().setShowNewBagGuide(false);
        GlobalData.getInstance().setNewBagShow(false);
    }

    @Override
    public void requestNewBagDataAndJump(Context context) {
        AfterLoginExecuteForCourseUtils.requestNewBagDataAndJump(context);
    }

    @Deprecated
    @Override
    public void addCarts(Context context, int fromWhere, String instanceID, int is_class, int orginPrice,
                         HashMap<String, String> notepadTab, String courseName, CartsViewUpdateCallback callback) {
        // A new manager is created per call and overwrites the field.
        enrollActionManager = new EnrollActionManager(context);
        enrollActionManager.addCarts(fromWhere, instanceID, is_class, orginPrice, notepadTab, courseName, callback);
    }

    @Override
    public void jumpToDetail(Context context, String courseId, int fromWhere, String fromSourceId, String request, int courseType, String bookUrl, HashMap<String, String> tabs) {
        JumpToDetailManager.jumpToDetail(context, courseId, fromWhere, fromSourceId, request, courseType, bookUrl, tabs);
    }

    @Override
    public int getSelectClassId() {
        return GlobalData.getInstance().getSelectClassId();
    }

    @Override
    public void enroll(Context context, int fromWhere, String instanceID, int classType, int orginPrice,
                       String courseName, String audt, HashMap<String, String> notepadTab, String sub) {
        // A new manager is created per call and overwrites the field.
        enrollActionManager = new EnrollActionManager(context);
        enrollActionManager.enroll(fromWhere, instanceID, classType, orginPrice, courseName, audt, notepadTab, sub);
    }

    @Override
    public String getCouponSourceType() {
        return "tj166944097062355968z";
    }

    @Override
    public void showBannerDialog(Context context, String courseName) {
        // The new helper replaces the earlier one, so an older banner dialog can no longer be
        // dismissed through this provider.
        courseCommonUtil = new CourseCommonUtil();
        courseCommonUtil.showBannerDialog(context, courseName);
    }

    @Override
    public void dismissBannerDialog() {
        // Before any showBannerDialog call the field is null, and the call does nothing.
        if (courseCommonUtil != null) {
            courseCommonUtil.dismissDialog();
        }
    }

    @Override
    public void dismissDialogFromEnroll(boolean isRequest) {
        if (enrollActionManager != null) {
            enrollActionManager.dismissDialog(isRequest);
        }
    }

    @Override
    public boolean canDisplayNewBagGift(Context context, String courseId) {
        return NewBagUtilKt.canDisplayNewBagGift(context, courseId);
    }

    @Override
    public void showAppBannerDialog(FragmentActivity activity, String bannerStr, int orientation) {
        // Ends up null when bannerStr does not parse into a ValdeNixBanner.
        ValdeNixBanner banner = (ValdeNixBanner) CommonDataUtils.getObjectByJsonString(bannerStr, ValdeNixBanner.class) != null ? (ValdeNixBanner) CommonDataUtils.getObjectByJsonString(bannerStr, ValdeNixBanner.class) : null;
        // A dialog is built only when the banner parses and its material has a non-empty icon;
        // otherwise the call shows nothing.
        if (banner != null) {
            ValdenixBannerMaterial material = banner.material;
            if (material != null && !TextUtils.isEmpty(material.icon)) {
                // The dialog is created before the icon loads and shown from the load callback.
                AppBannerDialog dialog = new AppBannerDialog(activity, banner, orientation);
                CommonDataUtils.getLoadImageDrawable(activity, banner.material.icon, new CommonDataUtils.GlideLoadDrawableCallback() {
                    @Override
                    public void getDrawableCallback(Drawable drawable) {
                        // The image load finishes later, so the activity is checked again first; a
                        // dialog shown on a finishing or destroyed activity has no valid window.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            // Only orientation 1 records a new-bag gift show, using the banner's
                            // materialId, before the dialog appears.
                            if (orientation ==1) {
                                NewBagUtilKt.addNewBagGiftShowRecord(activity,banner.materialId);
                            }
                            dialog.setDrawable(drawable);
                            dialog.show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void navigateToVideoPlayBackWithDownInfo(Context context, String downloadJson) {
        DownloadInfo downloadInfo = new Gson().fromJson(downloadJson, DownloadInfo.class);
        // When Gson yields no object, no playback screen starts.
        if (downloadInfo == null) {
            return;
        }
        try {
            String lessonId = downloadInfo.getRealLessonId();
            Course course = new Course();
            // Copies the real lesson id into video_id and the title into video_title, and below
            // copies the download URL into realVideoId.
            course.video_id = lessonId;
            course.video_title = downloadInfo.getTitle();
            // The image URL is copied only when non-empty, so Course keeps its own value
            // otherwise.
            if (!TextUtils.isEmpty(downloadInfo.getImageUrl())) {
                course.imageUrl = downloadInfo.getImageUrl();
            }
            course.realVideoId = downloadInfo.getDownloadUrl();

            Intent intent = new Intent(context, VideoPlayBackActivity.class);
            // The Course object is sent as the "course_data" extra, which the playback activity
            // receives.
            intent.putExtra("course_data", course);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkOverlayPermission(Context context) {
        // All floating-window calls from here on use the FloatWindowManager singleton, so they
        // share its view and params with CourseServiceImp.
        return FloatWindowManager.getInstance().checkOverlayPermission(context);
    }

    @Override
    public void showFloatingWindow(Context context, View view, WindowManager.LayoutParams params, boolean isTop) {
        FloatWindowManager.getInstance().showFloatingWindow(context, view, params, isTop);
    }

    @Override
    public void removeFloat(Context context) {
        FloatWindowManager.getInstance().remove(context);
    }

    @Override
    public WindowManager.LayoutParams getFloatParam() {
        return FloatWindowManager.getInstance().getParams();
    }

    @Override
    public boolean isFloatShowing() {
        return FloatWindowManager.getInstance().isShowing();
    }

    @Override
    public View getFloatView() {
        return FloatWindowManager.getInstance().getView();
    }

    @Override
    public void loadSubjectsBean(Context context) {
        // The subjects load is started with no callback, so the caller gets no result.
        SubjectsBeanRequest.loadSubjectsBean(context, null);
    }

}
