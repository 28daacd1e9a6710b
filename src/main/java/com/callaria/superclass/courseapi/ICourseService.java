/*
 * Declares course operations as an ARouter IProvider for lookup by other modules: enrollment,
 * calendar reminders, WeChat jumps, live-sale ad tracking, login navigation and a few int or
 * boolean settings. Asynchronous results go through LoadNetDataListener, not return values.
 */
package com.callaria.superclass.courseapi;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.callaria.superclass.ad.api.model.InEndLiveAdData;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.network.listener.LoadNetDataListener;

import org.json.JSONObject;

public interface ICourseService extends IProvider {
    void addCourseCalendarReminder(Context context, String courseId);

    /**
     * The keys expected in params are defined by the implementation, not by this interface.
     */
    void addOrDelCalendar(Context context, JSONObject params);

    void addTeacherJumpToWechat(Context context, String courseId, String source, boolean isEnrolled);

    void clearCustomerAcquisitionLeads();

    /**
     * The enrollment result reaches the caller as a String through the listener.
     */
    void enrollCourse(Context context, String courseId, int type, String source, LoadNetDataListener<String> listener);

    void enrollJumpToWechat(Context context, String courseId, String source, int type, String extra);

    void enterLiveSaleCourse(Context context, InEndLiveAdData adData, String pageName, String moduleName, String source, String roomId, String lessonId);

    void externalLiveModuleExposure(String pageName, InEndLiveAdData adData);

    void externalLiveReplayCardButtonClick(String pageName, String buttonText, InEndLiveAdData adData);

    void externalLiveReplayCardClick(String pageName, InEndLiveAdData adData);

    void floatWindowRemove(Context context);

    int getClickNewBagType();

    int getClickNewBagTypeDefult();

    String getCommentDetailUrl();

    void navigateToLogin();

    void preloadCustomerAcquisitionLeads(Context context, String courseId);

    /**
     * Unlike the requestEnrollApi in ICourseEnrollService, this one also takes showToast and
     * position, and reports a Boolean through the listener.
     */
    void requestEnrollApi(Context context, String courseId, int type, String source, boolean showToast, int position, LoadNetDataListener<Boolean> listener);

    void setClickNewBagType(int type);

    void setDisableShowPermissionPopup(boolean disable);

    void setLoginType(int loginType);

    void showCourseCatalog(Context context, String courseId);

    /**
     * Takes a ValdeNixBanner and reports a Boolean result through the listener.
     */
    void transformBannerListAndEnroll(Context context, ValdeNixBanner banner, LoadNetDataListener<Boolean> listener);
}
