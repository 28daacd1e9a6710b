/*
 * Sends analytics events for course lists, course detail, channel tabs and enrollment. Most
 * methods chain string key-value pairs onto UploadHubble and commit them as a click, show or
 * browse event under a fixed event id. publicClassEnrollSuccess instead builds a plain map and
 * hands it to HubbleStatisticsUtils. Show events for list items are deduplicated through the id
 * set kept in GlobalData, so a repeat call with the same key sends nothing. The static channel
 * fields are written only by mainTabChannelSwitchClick and hold the last tab switched to.
 */
package com.callaria.superclass.courser.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.courser.class_detail.network.OrderRequestUtils;
import com.callaria.superclass.courser.common.data.GlobalData;

import java.util.HashMap;

public class HubbleUtil {
    /**
     * Last channel id passed to mainTabChannelSwitchClick, and 0 until the first switch;
     * channelName below follows the same rule with an empty string as its start value.
     */
    public static int channelId = 0;
    public static String channelName = "";
    /**
     * Constants for callers to pass as place, list or type values; the strings themselves are what
     * gets reported, so changing one changes the data sent.
     */
    public static final String FIRST_PAGE = "shouye";
    public static final String PUBLIC_COURSE_LIST = "gkkList";
    public static final String TYPE_DISCOUNT_SHOW = "discount";
    public static final String TYPE_EVALUATE_SHOW = "evaluate";
    public static final String TYPE_NORMAL_SHOW = "normal";
    public static final String ENROLL_TYPE_DETAIL_PAGE = "详情页报名";
    public static final String ENROLL_TYPE_ONEKEY = "一键报名";
    public static final String SUBJECT_LIST = "kmList";

    /**
     * gt_course_id is sent three times, as gt_course_id, course_number and activity_number, so all
     * three fields carry the same id; source is a fixed tag for this event.
     */
    public static void systemClassClickUpload(Context context, String place, String list_order, String grade, String gt_course_id, String subject_id) {
        UploadHubble.getInstance().put("place", place).put("list_order", list_order).put("grade", grade).put("gt_course_id", gt_course_id).put("subject_id", subject_id).put("course_number", gt_course_id).put("activity_number", gt_course_id).put("source", "tj166687314409442304z").commitClick(context, "6290888656381952");
    }

    /**
     * Same shape as systemClassClickUpload plus button_name and clazz_number, with its own source
     * tag and event id.
     */
    public static void publicClassClickUpload(Context context, String place, String list_order, String grade, String gt_course_id, String button_name, String subject_id, String clazz_number) {
        UploadHubble.getInstance().put("place", place).put("list_order", list_order).put("grade", grade).put("gt_course_id", gt_course_id).put("button_name", button_name).put("subject_id", subject_id).put("course_number", gt_course_id).put("activity_number", gt_course_id).put("clazz_number", clazz_number).put("source", "tj166687313265445888z").commitClick(context, "5311231968962560");
    }

    public static void publicClassUpload(Context context, String place, String list_order, String grade, String clazz_number, String gt_course_id, String subject_id) {
        // Each course is reported as shown only once
        if (!GlobalData.getInstance().isContainsBannerId(gt_course_id)) {
            // The id is recorded only after the commit, and the set lives in GlobalData, so the
            // once-only rule spans every caller for as long as the set keeps the id.
            // subClassCourseItemShow stores its list_order keys in the same set, so keys from both
            // methods share one namespace.
            UploadHubble.getInstance().put("place", place).put("list_order", list_order).put("grade", grade).put("gt_course_id", gt_course_id).put("clazz_number", clazz_number).put("course_number", gt_course_id).put("subject_id", subject_id).put("activity_number", gt_course_id).put("source", "tj166687313265445888z").put("onekey_enroll", "enroll_enable").commitShow(context, "5311228803835904");
            GlobalData.getInstance().addBannerId(gt_course_id);
        }
    }

    public static void addFriendShow(Context context, String clazz_num) {
        UploadHubble.getInstance().put("clazz_number", clazz_num).commitClick(context, "8249314667030528");
    }

    public static void freeCourseEnrollSuccess(Context context, String clazz_num) {
        UploadHubble.getInstance().put("clazz_number", clazz_num).commitClick(context, "8248671742748672");
    }

    public static void freeApiSuccess(Context context, String clazz_num, String source) {
        // The index field is filled from SignInUser at call time with the signed-in user's mobile
        // number, not from an argument.
        UploadHubble.getInstance().put("clazz_number", clazz_num).put("source", source).put("index", SignInUser.getInstance().getUserMobile()).commitClick(context, "8254821882685440");
    }

    public static void courseDetailPageView(Context context, String utm_source, String utm_medium, String utm_campaign, String source, int course_type, String course_number, String clazz_number, String activity_number, HashMap<String, String> extraParams) {
        // last_page is read only when extraParams is non-null; with a null map or a missing key it
        // stays null.
        String last_page = null;
        if (extraParams != null) {
            last_page = extraParams.get("last_page");
        }
        // course_type goes out as its decimal string, so 2 becomes "2"; gkk_type is read from
        // OrderRequestUtils at call time rather than passed in.
        UploadHubble log = UploadHubble.getInstance().put("utm_source", utm_source).put("utm_medium", utm_medium).put("utm_campaign", utm_campaign).put("source", source).put("course_type", String.valueOf(course_type)).put("gkk_type", OrderRequestUtils.getPublicClassType()).put("clazz_number", clazz_number).put("course_number", course_number).put("activity_number", activity_number);
        // Both null and an empty string leave last_page out of the event entirely.
        if (!TextUtils.isEmpty(last_page)) {
            log.put("last_page", last_page);
        }
        log.commitClick(context, "5311244816246784");
    }

    public static void courseDetailLiveIconClick(Context context, String roomid, String activity_number) {
        UploadHubble.getInstance().put("room_id", roomid).put("activity_number", activity_number).commitClick(context, "8090442463078400");
    }

    public static void courseDetailLiveWindowClick(Context context) {
        UploadHubble.getInstance().commitClick(context, "8090448133974016");
    }

    public static void courseDetailCloseLiveWindowClick(Context context) {
        UploadHubble.getInstance().commitClick(context, "8164999178119168");
    }

    public static void mainTabChannelSwitchClick(Context context, int newChannelId, String newChannelName, int subject_id) {
        // The static fields are updated before the event is built, so they already hold the new
        // channel when the commit runs.
        channelId = newChannelId;
        channelName = newChannelName;
        UploadHubble.getInstance().put("channel_id", String.valueOf(newChannelId)).put("channel_Name", newChannelName).put("subject_id", String.valueOf(subject_id)).commitClick(context, "8165082998466560");
    }

    public static void mainPageViewShow(Context context, int shownChannelId, String shownChannelName) {
        // Uses the shown channel passed in, not the static fields, and reads the grade from the
        // locally stored grade id at call time.
        UploadHubble.getInstance().put("channel_ID", String.valueOf(shownChannelId)).put("channel_Name", shownChannelName).put("grade", String.valueOf(GradeAddressManagerKt.getLocalGradeId())).commitBrowse(context, "5311152778602496");
    }

    public static void subClassCourseShow(Context context) {
        UploadHubble.getInstance().commitBrowse(context, "6290894649583616");
    }

    public static void subClassCourseItemShow(Context context, String cell_type, String list_order, String grade) {
        // Deduplicated by list_order rather than by course, so two items at the same list position
        // report only once, even with a different cell_type or grade.
        if (!GlobalData.getInstance().isContainsBannerId(list_order)) {
            UploadHubble.getInstance().put("cell_type", cell_type).put("list_order", list_order).put("grade", grade).commitShow(context, "6290929244858368");
            GlobalData.getInstance().addBannerId(list_order);
        }
    }

    public static void subClassCourseItemClick(Context context, String cell_type, String list_order, String grade) {
        UploadHubble.getInstance().put("cell_type", cell_type).put("list_order", list_order).put("grade", grade).commitClick(context, "6290934375344128");
    }

    public static void publicClassEnrollClick(Context context) {
        UploadHubble.getInstance().put("onekey_enroll", "enroll_enable").commitClick(context, "6713525424646144");
    }

    public static void publicClassEnrollSuccess(Context context, String source, String channel, String appchannel, String index) {
        // Only non-empty arguments become entries: with source "a" and the other three null or
        // empty, the map holds just source and onekey_enroll.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        if (!TextUtils.isEmpty(appchannel)) {
            params.put("appchannel", appchannel);
        }
        if (!TextUtils.isEmpty(index)) {
            params.put("index", index);
        }
        params.put("onekey_enroll", "enroll_enable");
        // Sent through HubbleStatisticsUtils.onEvent directly instead of UploadHubble, so the
        // event carries exactly the entries in this map.
        HubbleStatisticsUtils.onEvent(context, "6713532847908864", params);
    }
}
