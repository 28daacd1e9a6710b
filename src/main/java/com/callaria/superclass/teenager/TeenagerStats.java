/*
 * Holds the pending teenager-dialog outcome and turns it into statistics events.
 * TeenagerPolicyManager sets shouldReportTeenagerGranted when a dialog button is tapped.
 * reportTeenagerGranted later reads and clears that value, sending through HubbleStatisticsUtils
 * one event for each dialog shown and each button clicked on that path.
 */
package com.callaria.superclass.teenager;

import android.app.Application;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 日志上报字段的定义
 */
public final class TeenagerStats {

    //第二次提示未成年人弹窗拒绝
    public static final int SECOND_DENIED = 3;
    //第二次提示未成年人弹窗同意
    public static final int SECOND_GRANTED = 2;
    //第一次未成年人弹窗同意
    public static final int FIRST_GRANTED = 1;

    /**
     * 0 means nothing is pending; otherwise it holds one of the three outcome constants. Being
     * atomic, a set and the read-and-clear in reportTeenagerGranted cannot interleave into a lost
     * or doubled report.
     */
    public static AtomicInteger shouldReportTeenagerGranted = new AtomicInteger(0);

    //未成年日志相关事件
    public static final String ID_FIRST_DIALOG_SHOW = "6652983302842368";
    public static final String ID_FIRST_DIALOG_LEFT_CLICK = "6652984527644672";
    public static final String ID_FIRST_DIALOG_RIGHT_CLICK = "6652989279922176";

    /**
     * Second-dialog events are sent only for the two outcomes that went through the confirmation
     * dialog.
     */
    public static final String ID_SECOND_DIALOG_SHOW = "6652990302676992";
    public static final String ID_SECOND_DIALOG_LEFT_CLICK = "6652991456438272";
    public static final String ID_SECOND_DIALOG_RIGHT_CLICK = "6652992529786880";

    public static void reportTeenagerGranted() {
        //第一次询问未成年人弹窗，必曝光
        //第一次同意：第一次弹窗右侧点击
        //第二次拒绝：第一次弹窗左侧点击，第二次弹窗曝光及左侧点击
        //第二次同意：第一次弹窗左侧点击，第二次弹窗曝光及右侧点击
        Application application = IAppContext.Companion.getApplication();
        // getAndSet(0) reports each outcome once: a second call finds 0, matches no case and sends
        // nothing. For example, a stored 2 sends first show, first left click, second show and
        // second right click.
        int andSet = shouldReportTeenagerGranted.getAndSet(0);
        switch (andSet) {
            case SECOND_DENIED:
                HubbleStatisticsUtils.onEvent(application, ID_FIRST_DIALOG_SHOW);
                HubbleStatisticsUtils.onEvent(application, ID_FIRST_DIALOG_LEFT_CLICK);
                HubbleStatisticsUtils.onEvent(application, ID_SECOND_DIALOG_SHOW);
                HubbleStatisticsUtils.onEvent(application, ID_SECOND_DIALOG_LEFT_CLICK);
                break;
            case SECOND_GRANTED:
                HubbleStatisticsUtils.onEvent(application, ID_FIRST_DIALOG_SHOW);
                HubbleStatisticsUtils.onEvent(application, ID_FIRST_DIALOG_LEFT_CLICK);
                HubbleStatisticsUtils.onEvent(application, ID_SECOND_DIALOG_SHOW);
                HubbleStatisticsUtils.onEvent(application, ID_SECOND_DIALOG_RIGHT_CLICK);
                break;
            case FIRST_GRANTED:
                HubbleStatisticsUtils.onEvent(application, ID_FIRST_DIALOG_SHOW);
                HubbleStatisticsUtils.onEvent(application, ID_FIRST_DIALOG_RIGHT_CLICK);
                break;
        }


    }

}
