/*
 * Collects timestamps for one entry into a live room and reports them once as JSON through the
 * statistics manager. `setReportEnterInfoStart` must come first because it creates the
 * `XStreamReport`; until then the connect, join and enter-end calls do nothing. Per-stream and
 * first-frame calls also need a term, which `setReportTeacherInOrOut(true)` opens and `false`
 * closes. A term opened with `isTeacher` set starts a 15-second interval: the report is sent on
 * the second tick, after which `resetManager` clears everything so a new start is needed. All
 * state lives in one lazily created instance, so the calls must share it.
 */
package com.zenberix.livecore.manager;

import android.text.TextUtils;
import android.util.Log;

import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.utils.LPRxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class WZLXStreamReportManager {

    private LPHubbleManager         hubbleManager;

    private static WZLXStreamReportManager INSTANCE;

    private Disposable                  subscriptionOfReportTimer;

    private WZLXStreamReportListener reportListener;


    private XStreamReport reportXStream;

    private TermItemInfo reportTermItemInfo;

    private String teacherInTime;

    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static WZLXStreamReportManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WZLXStreamReportManager();
        }
        return INSTANCE;
    }

    private void startReportTimer() {
        stopReportTimer();
        // With an initial delay of 0 and a period of 15 seconds, tick 0 fires at once and tick 1
        // fires about 15 seconds later; ticks are handled on the Android main thread.
        subscriptionOfReportTimer = Observable.interval(0, 15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<Long>() {
                    @Override
                    public void call(Long along) {
                        Log.d("lly", "along " + along);
                        // report once on the second tick, then stop
                        if (along == 1 && reportXStream != null) {
                            if (reportListener != null) {
                                // `isCdn` becomes 1 when the listener reports a TCP link and 0 for
                                // any other link type; it keeps its default of 0 when there is no
                                // listener.
                                reportXStream.isCdn = reportListener.getLinkType() == LPConstants.LPLinkType.TCP ? 1 : 0;
                            }

                            reportXStream.reportTime = currentTimeMillis();

                            Log.d("lly", "report:" + LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(reportXStream)));
                            HashMap<String, String> map = new HashMap<>();
                            map.put("firstFrameReport", LPJsonUtils.toString(reportXStream));

                            if (hubbleManager != null) {
                                // The whole report is sent as a single JSON string under the
                                // `firstFrameReport` key with a fixed event id.
                                hubbleManager.sendCommondEventIDReport("12858086131394560", map);
                            }
                            // Resetting stops the timer and drops the report, so each start
                            // produces at most one send.
                            resetManager();
                        } else if (along > 1) {
                            resetManager();
                        }
                    }
                });
    }

    public String currentTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    public void reportChannelNetWeak() {
        if (reportTermItemInfo == null) {
            return;
        }
        reportTermItemInfo.channelNetWeak = 1;
    }

    public void reportReceivedFirstFrame(String streamId) {
        if (reportTermItemInfo == null) {
            return;
        }
        // Only the first frame of a term is kept; later calls leave the stored stream id and time
        // unchanged.
        if (TextUtils.isEmpty(reportTermItemInfo.receivedFirstFrameStreamId)) {
            reportTermItemInfo.receivedFirstFrameStreamId = streamId;
            reportTermItemInfo.receivedFirstFrameTime = currentTimeMillis();
        }
    }

    /**
     * Only streams already registered by `reportSourceAdd` are stamped; unknown ids are ignored.
     */
    public void reportRequestStream(String streamId) {
        if (reportTermItemInfo != null && reportTermItemInfo.streamInfo != null) {
            StreamItemInfo streamItemInfo = reportTermItemInfo.streamInfo.get(streamId);
            if (streamItemInfo != null) {
                streamItemInfo.requestStream = currentTimeMillis();
                reportTermItemInfo.streamInfo.put(streamId, streamItemInfo);
            }
        }
    }

    public void reportSFUConnect() {
        if (reportXStream == null) {
            return;
        }
        reportXStream.sfuConnected = currentTimeMillis();
    }

    public void reportSourceAdd(String streamId, String userId, String type) {
        if (reportTermItemInfo == null) {
            return;
        }
        // Only whiteboard, camera and paint sources are tracked. Adding the same stream id again
        // replaces its entry, which clears any request and remove times.
        if ("whiteboard".equals(type) || "camera".equals(type) || "paint".equals(type)) {
            StreamItemInfo streamItemInfo = new StreamItemInfo();
            streamItemInfo.sourceAdd = currentTimeMillis();
            streamItemInfo.type = type;
            reportTermItemInfo.streamInfo.put(streamId, streamItemInfo);
        }
    }

    public void reportSourceRemove(String streamId) {
        if (reportTermItemInfo != null && reportTermItemInfo.streamInfo != null) {
            StreamItemInfo streamItemInfo = reportTermItemInfo.streamInfo.get(streamId);
            if (streamItemInfo != null) {
                streamItemInfo.sourceRemove = currentTimeMillis();
                reportTermItemInfo.streamInfo.put(streamId, streamItemInfo);
            }
        }
    }

    public void reportXMPPConnect() {
        if (reportXStream == null) {
            return;
        }
        reportXStream.xmppConnected = currentTimeMillis();
    }

    public void reportXSJoinRoom() {
        if (reportXStream == null) {
            return;
        }
        reportXStream.joinRoom = currentTimeMillis();
    }

    public void resetManager() {
        stopReportTimer();
        reportXStream = null;
        reportTermItemInfo = null;
    }

    public void setReportEnterInfoEnd() {
        if (reportXStream == null) {
            return;
        }
        reportXStream.endEnterInfo = currentTimeMillis();
        Log.d("lly", "setReportEnterInfoEnd:");
    }

    /**
     * Discards any report and timer in progress, then starts a new report with the entry start
     * time and keeps the statistics manager for sending.
     */
    public void setReportEnterInfoStart(LPHubbleManager hubbleManager) {
        resetManager();
        reportXStream = new XStreamReport();
        reportXStream.startEnterInfo = currentTimeMillis();
        this.hubbleManager = hubbleManager;
        Log.d("lly", "setReportEnterInfoStart:");
    }

    public void setReportListener(WZLXStreamReportListener listener) {
        this.reportListener = listener;
    }

    /**
     * A term is keyed by its teacher-in timestamp. Two entries in the same millisecond would
     * therefore share a key, and the later term would replace the earlier one in `termInfo`.
     */
    public void setReportTeacherInOrOut(boolean teacherIn, String streamId, boolean isTeacher) {
        if (reportXStream == null) {
            return;
        }

        Log.d("lly", "setReportTeacherInOrOut:" + teacherIn + streamId);

        if (teacherIn) {
            teacherInTime = currentTimeMillis();
            reportTermItemInfo = new TermItemInfo();
            reportTermItemInfo.teacherIn = teacherInTime;
            reportXStream.termInfo.put(teacherInTime, reportTermItemInfo);

            if (isTeacher) {
                startReportTimer();
            }
        } else {
            // A leave with no open term is ignored.
            if (reportTermItemInfo == null) {
                return;
            }
            reportTermItemInfo.teacherOut = currentTimeMillis();
            reportXStream.termInfo.put(teacherInTime, reportTermItemInfo);
            // Clearing the current term makes later stream and first-frame calls do nothing until
            // the next entry.
            reportTermItemInfo = null;
        }

    }

    /**
     * Safe to call repeatedly: the field is nulled, so the second call finds nothing to dispose.
     */
    public void stopReportTimer() {
        if (subscriptionOfReportTimer != null) {
            LPRxUtils.unSubscribe(subscriptionOfReportTimer);
            subscriptionOfReportTimer = null;
        }
    }

}
