/*
 * Fetches the class-reporting data for a lesson, caches it in static state, and passes it to the
 * live SDK's LPAppNotify. fetchHermesReportInfo sends the lesson number, user id and fixed role
 * through the live API service. On a non-null result it stores the data and calls notifyClazzInfo.
 * The getters read the cached data and return "" when the data or a field is missing, so they
 * never return null. setLPAppNotify must have been called, and that object must still be
 * reachable, before notifyClazzInfo can hand anything to the SDK; otherwise only
 * LiveVerifyInformation is updated.
 */
package com.callaria.superclass.hubble;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.live.model.LiveVerifyInformation;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 爱马仕二期上报助手
 */
public class HermesReportHelper {
    public static final String USER_ROLE = "0";
    /**
     * Shared by all callers in the process; it is null until first set and replaced whole on each
     * non-null fetch result.
     */
    private static HermesReportData hermesReportData;
    /**
     * Held weakly so this static field does not keep the SDK notify object alive; once that object
     * is collected, getLPAppNotify returns null.
     */
    private static WeakReference<LiveSDKWithUI.LPAppNotify> lPAppNotify;

    /**
     * 一期一班上报数据的外部设置
     *
     * @param hermesReportData
     */
    static void setHermesReportData(HermesReportData hermesReportData) {
        HermesReportHelper.hermesReportData = hermesReportData;
    }

    /**
     * 请求爱马仕上报的数据并设置数据到LPSDKNotify
     *
     * @param context
     * @param lessonNumber
     * @param sid
     */
    public static void fetchHermesReportInfo(Context context, String lessonNumber, String sid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("clazzLessonNumber", lessonNumber);
        params.put("userNumber", sid);
        params.put("userRole", USER_ROLE);

        // Nothing is returned to the caller; the result arrives later in the observer below, so
        // callers read the getters afterwards.
        APIFactory.Companion
                .getApiService(LiveApiService.class)
                .getHermesReportInfo(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<HermesReportData>() {
                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int errorCode) {
                        // Passes on the base class's handled flag unchanged: true if it handled
                        // the error, false otherwise.
                        if (super.onFailure(e, errorMsg, errorCode)) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(HermesReportData data) {
                        super.onSuccess(data);
                        // A null body leaves the previously cached data and the SDK untouched.
                        if (data != null) {
                            setHermesReportData(data);
                            notifyClazzInfo();
                        }
                    }

                });
    }


    /**
     * 获取一期一班上报的班级号
     *
     * @return
     */
    public static String getClazzNumber() {
        // Both a null cache and a null field map to "", which notifyClazzInfo treats as absent
        // through TextUtils.isEmpty.
        if (hermesReportData == null || hermesReportData.getClazzNumber() == null) {
            return "";
        }
        return hermesReportData.getClazzNumber();
    }

    /**
     * 获取LPSDK的上下文环境
     *
     * @return
     */
    public static LiveSDKWithUI.LPAppNotify getLPAppNotify() {
        // Null before setLPAppNotify is first called; get() also returns null after the referent
        // has been collected.
        if (lPAppNotify == null) {
            return null;
        }
        return lPAppNotify.get();
    }

    /**
     * 获取房间类型
     *
     * @return
     */
    public static String getLiveRoomType() {
        if (hermesReportData == null || hermesReportData.getLiveRoomType() == null) {
            return "";
        }
        return hermesReportData.getLiveRoomType();
    }

    /**
     * 获取sessionId
     *
     * @return
     */
    public static String getSessionId() {
        // Returns "" when no notify object is reachable; otherwise it returns the value the SDK
        // object gives back.
        LiveSDKWithUI.LPAppNotify notify = getLPAppNotify();
        if (notify == null) {
            return "";
        }
        return notify.getSessionId();
    }

    /**
     * 获取子班群Id
     *
     * @return
     */
    public static String getSubClazzNumber() {
        if (hermesReportData == null || hermesReportData.getSubClazzNumber() == null) {
            return "";
        }
        return hermesReportData.getSubClazzNumber();
    }

    /**
     * 是否是家长会房间
     *
     * @return
     */
    public static boolean isParentMeeting() {
        // The constant is the receiver of equals, so the "" default is handled; with nothing
        // cached, both room checks return false.
        return HermesReportData.LiveRoomType.PARENT_MEETING.equals(getLiveRoomType());
    }

    /**
     * 是否是1v6轻答疑房间
     *
     * @return
     */
    public static boolean isQA1v6() {
        return HermesReportData.LiveRoomType.QA_1_V_6.equals(getLiveRoomType());
    }

    /**
     * 将班级信息通知给LPAppNotify
     */
    public static void notifyClazzInfo() {
        LiveSDKWithUI.LPAppNotify lpAppNotify = HermesReportHelper.getLPAppNotify();
        // Runs before the null check, so LiveVerifyInformation receives the sub-class id, or "",
        // even when no notify object is registered.
        LiveVerifyInformation.getInstance().setSubClazzNumber(HermesReportHelper.getSubClazzNumber());
        if (null != lpAppNotify) {
            // The SDK call is skipped only when both ids are empty. For example, clazz "" with
            // sub-class "A1" still sends an info object whose clazzId is "".
            if (!TextUtils.isEmpty(HermesReportHelper.getClazzNumber()) || !TextUtils.isEmpty(HermesReportHelper.getSubClazzNumber())) {
                LiveSDKWithUI.LPClazzIdInfo clazzIdInfo = new LiveSDKWithUI.LPClazzIdInfo();
                clazzIdInfo.clazzId = HermesReportHelper.getClazzNumber();
                clazzIdInfo.subClazzId = HermesReportHelper.getSubClazzNumber();
                clazzIdInfo.liveRoomType = HermesReportHelper.getLiveRoomType();
                lpAppNotify.setClazzId(clazzIdInfo);
                MyLogger.d("爱马仕二期上报 lPAppNotify getClazzNumber:" + HermesReportHelper.getClazzNumber() + "---getSubClazzNumber" + HermesReportHelper.getSubClazzNumber());
            }
        }
    }

    /**
     * Each call replaces the earlier reference. Passing null wraps null, so getLPAppNotify then
     * returns null.
     */
    public static void setLPAppNotify(LiveSDKWithUI.LPAppNotify lPAppNotify) {
        HermesReportHelper.lPAppNotify = new WeakReference<>(lPAppNotify);
    }
}
