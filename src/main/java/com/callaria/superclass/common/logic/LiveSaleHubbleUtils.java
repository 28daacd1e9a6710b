/*
 * Sends analytics events for the live-sale room through the UploadHubble singleton, each public
 * method committing one click or browse event under its own fixed event id. Four static fields
 * hold the current live's source, id, theme and start time; setLiveSalePublicParams fills them
 * from an ad item, and buildHubble puts them on the singleton before most commits. Calling
 * setLiveSalePublicParams before any buildHubble-based method is what gives those events real
 * values instead of nulls.
 */
package com.callaria.superclass.common.logic;

import android.content.Context;

import com.callaria.superclass.ad.api.model.InEndLiveAdData;
import com.callaria.superclass.common.util.UploadHubble;

public class LiveSaleHubbleUtils {

    /**
     * Process-wide state shared by every buildHubble call; null until setLiveSalePublicParams
     * runs, and only replaced by the next call to it.
     */
    private static String source;
    private static String liveId;
    private static String liveTheme;
    private static String liveTime;

    /**
     * Puts the four shared live fields on the singleton with chained put calls and returns that
     * same instance, so the caller's commitClick or commitBrowse sends them with the event.
     */
    private static UploadHubble buildHubble() {
        UploadHubble instance = UploadHubble.getInstance();
        instance.put("source", source).put("live_id", liveId).put("live_theme", liveTheme).put("live_time", liveTime);
        return instance;
    }

    //端外直播间main-直播间view
    public static void mainToWatchClick(Context context) {
        // Goes straight to the singleton without buildHubble, so this call puts none of the four
        // live fields itself.
        UploadHubble.getInstance().commitClick(context, "6769915079190528");
    }

    //直播间main-订单页view
    public static void mainToOrderClick(Context context) {
        UploadHubble.getInstance().commitClick(context, "6769918384498688");
    }

    //直播间直播-关闭直播间view
    public static void liveDetailCloseLiveClick(Context context) {
        buildHubble().commitClick(context, "6776727733037056");
    }

    //直播间未直播-直播间view
    public static void liveDetailPageView(Context context) {
        buildHubble().commitBrowse(context, "6776631097518080");
    }

    //直播间未直播-商城课卡click
    public static void liveDetailShopCourseCardClick(Context context) {
        buildHubble().commitClick(context, "6776690364344320");
    }

    //直播间未直播-预约直播icon click
    public static void liveDetailToFollowClick(Context context) {
        buildHubble().commitClick(context, "8090119702800384");
    }

    //直播间预约页-已预约icon click
    public static void liveDetailFollowedIconClick(Context context) {
        buildHubble().commitClick(context, "8090124736686080");
    }

    //直播间预约页-取消预约click
    public static void liveDetailCancelFollowClick(Context context) {
        buildHubble().commitClick(context, "8090130257897472");
    }

    //直播间预约页-继续预约click
    public static void liveDetailContinueFollowClick(Context context) {
        buildHubble().commitClick(context, "8090132082157568");
    }

    //直播间预约页-预约成功页分享click
    public static void shareIconClick(Context context) {
        buildHubble().commitClick(context, "8090113241540608");
    }

    //直播间预约页-预约成功页view
    public static void shareCardShow(Context context) {
        buildHubble().commitClick(context, "8090437960361984");
    }

    //直播间预约页-分享方式click
    public static void shareWayClick(Context context) {
        buildHubble().commitClick(context, "8090156457355264");
    }

    //直播间预约页-分享页取消click
    public static void shareCancelClick(Context context) {
        buildHubble().commitClick(context, "8090157606266880");
    }

    //直播间直播-顶部置顶课程卡view
    public static void liveDetailTopCourseCardClick(Context context) {
        buildHubble().commitClick(context, "8094704092932096");
    }

    /**
     * 腰封显示埋点
     * @param context
     */
    public static void liveSaleCardViewShow(Context context) {
        // Like the two main-page methods, skips buildHubble and commits the browse event without
        // putting the live fields.
        UploadHubble.getInstance().commitBrowse(context, "8447035948296192");
    }
    /**
     * The last item passed wins for all later events. The id and start time go through
     * String.valueOf, so a start time of 1700 is sent as "1700".
     */
    public static void setLiveSalePublicParams(InEndLiveAdData item) {
        source = item.getSource();
        liveId = String.valueOf(item.getId());
        liveTheme = item.getSubject();
        liveTime = String.valueOf(item.getStartTime());
    }
}
