package com.zenberix.livecore.launch;

import com.zenberix.livecore.context.LPError;
import com.zenberix.livecore.context.LiveRoom;

/**
 * 进入房间流程回调: the launch queue's steps (their messages), retries, and the end.
 */
public interface LPLaunchListener {

    default void onItemStart(String msg) {
    }

    default void onItemFinish(String msg) {
    }

    void onLaunchSteps(int step, int totalSteps, String msg);

    void onReconnectTimes(String msg, int reconnectTimes);

    void onLaunchError(LPError error, String msg);

    void onLaunchSuccess(LiveRoom liveRoom, String msg);
}
