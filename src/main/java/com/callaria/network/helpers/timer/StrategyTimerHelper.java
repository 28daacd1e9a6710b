/*
 * Runs a set of tick-counting timers from one Android Handler that fires about once a second after
 * start() is called. The two factory methods create timers and add them to a shared list. On each
 * tick, timingAction is called on a snapshot of that list, so a timer only advances while this
 * helper is started. cancel() cancels every timer and removes the pending tick.
 */
package com.callaria.network.helpers.timer;

import android.os.Handler;

import java.util.ArrayList;

public class StrategyTimerHelper {


    public StrategyTimerHelper() {
    }

    public void start() {
        handler.post(timerTick);
    }

    public void cancel() {
        for (StrategyTimerImpl timer : this.timers) {
            timer.cancel();
        }
        handler.removeCallbacks(timerTick);
    }

    public IStrategyTimer getStrategyTimerWithListen(Integer interval, IStrategyTimerListener listener) {
        return createTimer(interval, true, listener);
    }

    public IStrategyTimer getStrategyDelayTimerWithListen(Integer interval, IStrategyTimerListener listener) {
        return createTimer(interval, false, listener);
    }

    private IStrategyTimer createTimer(Integer interval, Boolean repeat, IStrategyTimerListener listener) {
        StrategyTimerImpl timer = new StrategyTimerImpl(interval, repeat, listener);
        // Timers are never taken out of the list; a cancelled timer stays in it and ignores ticks
        // through its own state check.
        timers.add(timer);
        return timer;
    }

    private void notifyTimers() {
        // 遍历副本，回调中可能会新建定时器
        for (StrategyTimerImpl timer : new ArrayList<>(this.timers)) {
            timer.timingAction();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the helper, so ticks
     * and listener callbacks run on that thread.
     */
    private Handler handler = new Handler();
    private Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            // The next tick is queued before the listeners run, so a listener that calls cancel()
            // on this helper also removes that queued tick.
            handler.postDelayed(timerTick, 1000);
            notifyTimers();
        }
    };
    ArrayList<StrategyTimerImpl> timers = new ArrayList<>();
}
