/*
 * Runs two repeating callbacks on the main thread while playback events allow it: onCounterUpdated
 * every counterInterval milliseconds and onSecondUpdated every 1000 milliseconds. proxyPlayEvent
 * maps event codes to starting or cancelling both loops through the start and isLegal flags. Each
 * tick re-posts itself only while both flags are true, so clearing either flag ends the loop at
 * the next tick.
 */
package com.zenberix.wzzbvideoplayer.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenberix.wzzbvideoplayer.event.OnCounterListener;

public class InternalTimerCounter {

    private final int MSG_CODE_COUNTER = 1;
    private final int MSG_CODE_SECOND = 2;

    private OnCounterListener counterListener;
    private boolean start;
    private boolean isLegal;
    private int counterInterval;

    /**
     * This handler posts to the main looper, so the listener is always called on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CODE_COUNTER) {
                // The callback runs before the next tick is scheduled, so the gap is measured from
                // the moment the callback returns.
                if (start && isLegal) {
                    if (counterListener != null) {
                        counterListener.onCounterUpdated();
                    }
                    nextLoop();
                }
            }
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CODE_SECOND) {
                if (start && isLegal) {
                    if (counterListener != null) {
                        counterListener.onSecondUpdated();
                    }
                    nextSecondLoop();
                }
            }
        }
    };

    /**
     * updateInterval is a delay in milliseconds; a value of zero makes the counter loop re-post
     * with no delay.
     */
    public InternalTimerCounter(int updateInterval) {
        counterInterval = updateInterval;
    }

    private void cancel() {
        // Clearing start here also lets the guard in start() post fresh ticks the next time a
        // start event arrives.
        start = false;
        mHandler.removeMessages(MSG_CODE_COUNTER);
        handler.removeMessages(MSG_CODE_SECOND);
    }

    public void proxyPlayEvent(int event, Bundle bundle) {
        boolean needStart = false;
        boolean needClean = false;
        // Player event codes: some start counting, others stop it
        switch (event) {
            case -99001:
                isLegal = true;
                needStart = true;
                break;
            case -99006:
            case -99004:
                isLegal = true;
                needStart = true;
                break;
            case -99009:
            case -99008:
            case -99007:
            case -99005:
                isLegal = false;
                needClean = true;
                break;
            case -99016:
                isLegal = false;
                needClean = true;
                break;
        }
        // An unlisted code sets neither flag and leaves both loops as they are; no code sets both
        // flags.
        if (needStart) {
            start();
        }
        if (needClean) {
            cancel();
        }
    }

    private void nextLoop() {
        mHandler.removeMessages(MSG_CODE_COUNTER);
        mHandler.sendEmptyMessageDelayed(MSG_CODE_COUNTER, counterInterval);
    }

    private void nextSecondLoop() {
        handler.removeMessages(MSG_CODE_SECOND);
        handler.sendEmptyMessageDelayed(MSG_CODE_SECOND, 1000);
    }

    private void start() {
        // A repeated start event, such as a second -99004, returns here and keeps the running
        // schedule instead of restarting it.
        if (start) {
            return;
        }
        start = true;
        mHandler.removeMessages(MSG_CODE_COUNTER);
        // The first tick is sent without delay, so both callbacks fire at once and then repeat.
        mHandler.sendEmptyMessage(MSG_CODE_COUNTER);
        handler.removeMessages(MSG_CODE_SECOND);
        handler.sendEmptyMessage(MSG_CODE_SECOND);
    }

    public void setCounterListener(OnCounterListener counterListener) {
        this.counterListener = counterListener;
    }

    public void setCounterInterval(int counterInterval) {
        // A tick already queued keeps its old delay; the new value applies from the next
        // reschedule.
        this.counterInterval = counterInterval;
    }
}
