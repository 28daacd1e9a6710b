/*
 * Implements a timer that counts ticks delivered through timingAction rather than measuring time
 * itself. When the count reaches interval, it calls the listener. A repeating timer then starts
 * counting again from zero, and a one-shot timer cancels itself. Ticks are ignored unless the
 * state is RUNNING.
 */
package com.callaria.network.helpers.timer;

public class StrategyTimerImpl implements IStrategyTimer {


    public StrategyTimerImpl(Integer interval, Boolean repeat, IStrategyTimerListener listener) {
        this.interval = interval;
        this.repeat = repeat;
        this.listener = listener;
    }

    // region IStrategyTimer

    @Override
    public void start() {
        // A cancelled repeating timer ignores start(). Every other case sets the count to zero and
        // RUNNING, so calling start() on a running one-shot timer restarts its countdown.
        if (repeat && state == TimerState.CANCEL) {
            return;
        } else {
            count = 0;
            state = TimerState.RUNNING;
        }
    }

    @Override
    public void cancel() {
        count = 0;
        state = TimerState.CANCEL;
    }

    @Override
    public void resetTime() {
        count = 0;
    }

    @Override
    public void resetInterval(Integer interval) {
        // The timer is left in CANCEL with count 0, so the new interval only counts once start()
        // succeeds again.
        cancel();
        this.interval = interval;
    }

    @Override
    public TimerState getTimerState() {
        return state;
    }

    @Override
    public Integer getCurrentCount() {
        return count;
    }

    // endregion

    public void timingAction() {
        if (state != TimerState.RUNNING) {
            return;
        }

        count++;

        // With interval 3, ticks make the count 1, 2, 3 and the listener fires on the third. A
        // null, zero or negative interval is never matched, so such a timer never fires.
        if (count.equals(interval)) {
            count = 0;
            if (listener != null) {
                listener.timeAction();
            }
            if (!repeat) {
                cancel();
            }
        }
    }

    TimerState state = TimerState.NONE;
    Integer count = 0;

    Integer interval;
    Boolean repeat;
    IStrategyTimerListener listener;
}
