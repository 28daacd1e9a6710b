/*
 * Decides whether the device id (did) held in the SDK's system info can be used, and waits a
 * limited time for it to appear. The first call that finds no did records an uptime start mark.
 * Once more than 10 seconds have passed since that mark, it stops waiting. It then fills an empty
 * did with a fallback id or the placeholder "emptyDid" and reports true. Once the result is true
 * it is latched in a field, so later calls return true without checking again.
 */
package com.valravia.hubble.sdk.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valravia.hubble.HubbleIDHelper;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.SystemInfo;

public class DidLegalChecker {

    private static class Holder {
        private static final DidLegalChecker INSTANCE = new DidLegalChecker();
    }

    /**
     * The grace period in milliseconds. The wait ends only when the elapsed time is strictly
     * greater than this value.
     */
    private final long maxKeepIllegalTime = 10000L;
    /**
     * Zero means no wait has started yet. The first call that finds no did sets it.
     */
    private long recordIllegalDidStartTime = 0L;
    /**
     * Latched result: once it is set to true, nothing in this class sets it back to false.
     */
    private boolean isDidCheckLegal = false;

    public static DidLegalChecker getInstance() {
        return Holder.INSTANCE;
    }

    private DidLegalChecker() {

    }

    public boolean isDidLegal() {
        if (isDidCheckLegal) {
            return true;
        } else {
            SystemInfo sysInfo = HubbleStatisticsSDK.getSystemInfo();
            // A did counts as present only when system info exists and its did is neither null nor
            // empty.
            isDidCheckLegal = sysInfo != null && !TextUtils.isEmpty(sysInfo.did);
            if (!isDidCheckLegal) {
                if (recordIllegalDidStartTime == 0L) {
                    recordIllegalDidStartTime = SystemClock.uptimeMillis();
                } else {
                    // For example, with a start mark of 5000 ms uptime, a call at 15001 gives
                    // 10001 > 10000, which is true, while a call at 15000 still gives false.
                    isDidCheckLegal = Math.abs(SystemClock.uptimeMillis() - recordIllegalDidStartTime) > maxKeepIllegalTime;
                    if (isDidCheckLegal) {
                        // With no system info there is nothing to fill, so the expired wait alone
                        // makes the result true.
                        if (sysInfo == null || !TextUtils.isEmpty(sysInfo.did)) {
                            return isDidCheckLegal;
                        }
                        Context context = HubbleStatisticsSDK.getContext();
                        if (context == null) {
                            sysInfo.did = "emptyDid";
                        } else {
                            HubbleIDHelper mHubbleIDHelper = HubbleIDHelper.getInstance(context);
                            String did = mHubbleIDHelper.getDidWithoutOaid(context);
                            // The id computed without OAID is stored only if the helper accepts
                            // it. Otherwise the placeholder is used.
                            if (mHubbleIDHelper.checkDidIsLegal(did)) {
                                sysInfo.did = did;
                            } else {
                                sysInfo.did = "emptyDid";
                            }
                        }
                    }
                }
            }
            if (!isDidCheckLegal) {
                Logger.d(DidLegalChecker.class.getSimpleName(), "did is illegal");
            }
            return isDidCheckLegal;
        }
    }
}
