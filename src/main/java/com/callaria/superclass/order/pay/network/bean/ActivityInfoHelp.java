/*
 * Converts a payment-success activity model (PaySuccessData.ActivityInfo) into the order module's
 * ActivityInfoData by copying fields into newly built objects. The public entry point copies the
 * scalar fields itself and hands nested parts to helpers. WeChat follow data goes to
 * convertWeChatData, and both the single groupon and the groupon list go to activityDetailConvert,
 * which uses convertUserDisplayInfo for the creator and each enrolled user. A null source at any
 * level leaves the matching target null rather than empty, and nothing is shared between calls.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.callaria.superclass.order.common.network.bean.ActivityInfoData;

import java.util.ArrayList;

public class ActivityInfoHelp {
    /**
     * Returns null for null input, which lets the list-building callers drop that entry. Enrolled
     * users that convert to null are skipped, so the output can be shorter than the input: [u1,
     * null, u2] becomes [u1, u2]. A null source list leaves enrolled_user_list null, not empty.
     */
    private static ActivityInfoData.GrouponDetailData activityDetailConvert(PaySuccessData.GrouponDetail detail) {
        if (detail == null) {
            return null;
        }
        ActivityInfoData.GrouponDetailData grouponDetail = new ActivityInfoData.GrouponDetailData();
        grouponDetail.activity_ext_info = detail.activity_ext_info;
        grouponDetail.success_user_count = detail.success_user_count;
        grouponDetail.enrolled_user_count = detail.enrolled_user_count;
        grouponDetail.left_user_count = detail.left_user_count;
        grouponDetail.end_timestamp = detail.end_timestamp;
        grouponDetail.fail_reason = detail.fail_reason;
        grouponDetail.creator_info = convertUserDisplayInfo(detail.creator_info);
        if (detail.enrolled_user_list != null) {
            grouponDetail.enrolled_user_list = new ArrayList<ActivityInfoData.UserDisplayInfo>();
            for (PaySuccessData.UserDisplayInfo userDisplayInfo : detail.enrolled_user_list) {
                ActivityInfoData.UserDisplayInfo enrolledUserInfo = convertUserDisplayInfo(userDisplayInfo);
                if (enrolledUserInfo != null) {
                    grouponDetail.enrolled_user_list.add(enrolledUserInfo);
                }
            }
        }
        return grouponDetail;
    }

    /**
     * Copies id, icon and name into the order-side user model. A null input gives null, and
     * callers read that as "skip this entry".
     */
    private static ActivityInfoData.UserDisplayInfo convertUserDisplayInfo(PaySuccessData.UserDisplayInfo userDisplayInfo) {
        if (userDisplayInfo == null) {
            return null;
        }
        ActivityInfoData.UserDisplayInfo userInfo = new ActivityInfoData.UserDisplayInfo();
        userInfo.user_id = userDisplayInfo.user_id;
        userInfo.user_icon = userDisplayInfo.user_icon;
        userInfo.user_name = userDisplayInfo.user_name;
        return userInfo;
    }

    /**
     * Copies the follow-WeChat fields one by one into the model used by the follow-WeChat feature.
     * Object fields are assigned by reference, not deep-copied. A null input returns null, so
     * follow_wx_tip stays null when the source has none.
     */
    private static FollowWeChatData.WeChatData convertWeChatData(PaySuccessData.WeChatData weChatData) {
        if (weChatData == null) {
            return null;
        }
        FollowWeChatData.WeChatData data = new FollowWeChatData.WeChatData();
        data.follow_more_tip = weChatData.follow_more_tip;
        data.follow_tip = weChatData.follow_tip;
        data.wx_name = weChatData.wx_name;
        data.tip_head = weChatData.tip_head;
        data.tip_image = weChatData.tip_image;
        data.wx_qrcode_image = weChatData.wx_qrcode_image;
        data.follow_tip_image_list = weChatData.follow_tip_image_list;
        data.wx_qr_type = weChatData.wx_qr_type;
        data.follow_tip_image_v2 = weChatData.follow_tip_image_v2;
        return data;
    }

    /**
     * Returns null for null input; otherwise each nested target is built only when its source is
     * present.
     */
    public static ActivityInfoData playActivityInfoCovert2OrderActivityInfoData(PaySuccessData.ActivityInfo activityInfo) {
        if (activityInfo == null) {
            return null;
        }
        ActivityInfoData orderActivityInfoData = new ActivityInfoData();
        orderActivityInfoData.activity_type = activityInfo.activity_type;
        orderActivityInfoData.activity_number = activityInfo.activity_number;
        orderActivityInfoData.activity_name = activityInfo.activity_name;
        orderActivityInfoData.activity_ext_info = activityInfo.activity_ext_info;
        orderActivityInfoData.activity_price = activityInfo.activity_price;
        orderActivityInfoData.user_activity_status = activityInfo.user_activity_status;
        orderActivityInfoData.follow_wx_tip = convertWeChatData(activityInfo.follow_wx_tip);
        // alert_info is created only when the source has one, so null keeps meaning "no alert".
        if (activityInfo.alert_info != null) {
            orderActivityInfoData.alert_info = new ActivityInfoData.AlertInfoData();
            orderActivityInfoData.alert_info.code = activityInfo.alert_info.code;
            orderActivityInfoData.alert_info.msg = activityInfo.alert_info.msg;
        }
        if (activityInfo.activity_desc_list != null) {
            orderActivityInfoData.activity_desc_list = new ArrayList<ActivityInfoData.ActivityDescData>();
            // Each entry becomes a new ActivityDescData with title and desc copied, in source
            // order.
            for (PaySuccessData.ActivityDescData descData : activityInfo.activity_desc_list) {
                ActivityInfoData.ActivityDescData desc = new ActivityInfoData.ActivityDescData();
                desc.desc = descData.desc;
                desc.title = descData.title;
                orderActivityInfoData.activity_desc_list.add(desc);
            }
        }
        // activityDetail is built only when present; its counts are copied directly before the
        // groupon parts are converted.
        if (activityInfo.activityDetail != null) {
            orderActivityInfoData.activityDetail = new ActivityInfoData.ActivityDetailData();
            orderActivityInfoData.activityDetail.success_user_count = activityInfo.activityDetail.success_user_count;
            orderActivityInfoData.activityDetail.total_enrolled_count = activityInfo.activityDetail.total_enrolled_count;
            // Ends as null when the source groupon_detail is null, because activityDetailConvert
            // returns null for null.
            orderActivityInfoData.activityDetail.groupon_detail = activityDetailConvert(activityInfo.activityDetail.groupon_detail);
            if (activityInfo.activityDetail.groupon_list != null) {
                orderActivityInfoData.activityDetail.groupon_list = new ArrayList<ActivityInfoData.GrouponDetailData>();
                // Groupons that convert to null are dropped, so this list may be shorter than the
                // source list.
                for (PaySuccessData.GrouponDetail detail : activityInfo.activityDetail.groupon_list) {
                    ActivityInfoData.GrouponDetailData grouponDetail = activityDetailConvert(detail);
                    if (grouponDetail != null) {
                        orderActivityInfoData.activityDetail.groupon_list.add(grouponDetail);
                    }
                }
            }
        }
        return orderActivityInfoData;
    }
}
