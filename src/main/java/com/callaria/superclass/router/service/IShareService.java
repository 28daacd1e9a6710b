package com.callaria.superclass.router.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

/**
 * @name IShareService
 */
public interface IShareService extends IProvider {
    /**
     * 自定义分享, 老师信息分享
     */

    void shareTeacherInfo(Activity activity, String lecture_num);

    /**
     * 推嘉分享
     */
    void sharePromotion(Context context, String orderId, String couponId, String refereeId, String refereeName,
                        String location, boolean showPoster, String posterCourseId,
                        boolean showCoupon, String courseCouponType, String lectureBizType, String lectureId,
                        JSONObject positionJson, JSONObject extraJson,
                        boolean isDebug, boolean isTest, String shareId);

    /**
     * 分享阶段报告页
     */
    void shareStageReport(Context context, String orderId);

    /**
     * 分享我的海报
     */
    void sharePoster(Context context, String orderId);

    /**
     * 分享阶段报告和海报,用于视频播放页右上角分享和阶段报告页
     */
    void sharePosterFromCorner(Context context, String orderId);

    /**
     * 分享小b图片
     */
    void flashShare(Context context, String courseId, String courseName, String refereeIconUrl,
                    String flashPrice, String location);
}
