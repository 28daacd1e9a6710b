/*
 * Checks a server response code for the overload code 530. On a match with a non-null Context, it
 * shows a centered toast for 4000 ms, records a statistics event and returns true; any other code
 * returns false with no side effects.
 */
package com.callaria.superclass.common.util;

import android.content.Context;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.R;
import com.callaria.superclass.ui.toast.ToastManager;

/**
 * 服务端返回码处理类
 */
public class ServerResponseHelper {

    /**
     * 服务器超载
     */
    public final static int SERVER_OVERLOAD_CODE = 530;

    /**
     * 服务器是否处于超载状态
     *
     * @return true，超载了；false，没有超载
     */
    public static boolean isServerOverLoad(int code, Context context) {

        // A null context returns false even for code 530, so nothing is shown or recorded.
        if (context == null) return false;

        //服务器超载
        if (code == SERVER_OVERLOAD_CODE) {
            ToastManager.getInstance().showToastCenterWithDuration(context, context.getString(R.string.toast_continue_courser_server_overload), 4000);
            HubbleStatisticsUtils.onEvent(context, "4024481313351680");
            return true;
        }

        return false;
    }
}
