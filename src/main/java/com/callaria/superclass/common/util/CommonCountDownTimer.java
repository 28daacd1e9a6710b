/*
 * Counts down from a number of seconds given at construction. It ticks on an RxJava interval and
 * reports each remaining time to a listener on the Android main thread. startCompute subscribes.
 * Each tick subtracts the interval from remainingMillis, formats the result as zero-padded minutes
 * and seconds through getShowTime, and calls countDown. When the time reaches zero or below, it
 * calls countDownFinish. Ticks that arrive while no listener is set are skipped and do not reduce
 * the time. destroy disposes the subscription and drops the listener.
 */
package com.callaria.superclass.common.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CommonCountDownTimer {

    public interface CountDownListener {

        void countDown(final String day, final String hour, final String minute, final String second, final long diff);

        void countDownFinish();

        void countDownError();
    }

    /**
     * Holds the map from the latest tick; it is overwritten on every tick.
     */
    private Map<String, String> timeMap;
    /**
     * Set in onSubscribe and used by finish, onError and destroy to stop the interval.
     */
    private Disposable disposable;
    private CountDownListener countDownListener;
    /**
     * Starts at duration times 1000, so a duration of 90 gives 90000.
     */
    private long remainingMillis;

    private static long MILLIS_PER_SECOND = 1000;

    private static long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;

    private static long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;

    private static long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;

    public CommonCountDownTimer(long duration) {
        super();
        remainingMillis = duration * MILLIS_PER_SECOND;
    }

    /**
     * Notifies first, then disposes, so no later tick can reach the listener.
     */
    private void finish() {
        countDownListener.countDownFinish();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void destroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (countDownListener != null) {
            countDownListener = null;
        }
    }

    /**
     * Mode 1 puts everything in seconds, 2 in minutes and seconds, 4 in days through seconds, and
     * any other mode in hours through seconds. Fields a mode leaves unused come out as "00". For
     * 3725000 ms in mode 2: minute is 62 and second is 5, giving "62" and "05".
     */
    public Map<String, String> getShowTime(long ms, int showMode) {
        int day = 0, hour = 0, minute = 0, second = 0;
        if (showMode == 1) {
            second = (int) (ms / MILLIS_PER_SECOND);
        } else if (showMode == 2) {
            minute = (int) (ms / MILLIS_PER_MINUTE);
            second = (int) (ms % MILLIS_PER_MINUTE / MILLIS_PER_SECOND);
        } else if (showMode == 4) {
            day = (int) (ms / MILLIS_PER_DAY);
            hour = (int) (ms % MILLIS_PER_DAY / MILLIS_PER_HOUR);
            minute = (int) (ms % MILLIS_PER_HOUR / MILLIS_PER_MINUTE);
            second = (int) (ms % MILLIS_PER_MINUTE / MILLIS_PER_SECOND);
        } else {
            hour = (int) (ms / MILLIS_PER_HOUR);
            minute = (int) (ms % MILLIS_PER_HOUR / MILLIS_PER_MINUTE);
            second = (int) (ms % MILLIS_PER_MINUTE / MILLIS_PER_SECOND);
        }
        Map showTimeMap = new HashMap(4);
        // Values under 10 get a leading zero, and larger values keep all their digits, so 125
        // minutes stays "125".
        showTimeMap.put("day", day >= 10 ? String.valueOf(day) : "0" + day);
        showTimeMap.put("hour", hour >= 10 ? String.valueOf(hour) : "0" + hour);
        showTimeMap.put("minute", minute >= 10 ? String.valueOf(minute) : "0" + minute);
        showTimeMap.put("second", second >= 10 ? String.valueOf(second) : "0" + second);
        return showTimeMap;
    }

    public void setCountDownListener(CountDownListener listener) {
        countDownListener = listener;
    }

    public void startCompute(final int intervalSeconds) {
        // Zero or negative intervals fall back to one second.
        final int interval = intervalSeconds > 0 && intervalSeconds != 1 ? intervalSeconds : 1;
        // The first emission comes one interval after subscribing, not immediately.
        Observable.interval(interval, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(Long value) {
                    if (countDownListener == null) {
                        return;
                    }
                    // Starting at 10 s with a 3 s interval, the remaining times are 7000, 4000 and
                    // 1000 ms, and then -2000 ms. That last tick goes straight to finish with no
                    // countDown call. With a 1 s interval from 3 s, the listener gets 2, 1 and 0,
                    // and then the timer finishes.
                    remainingMillis = remainingMillis - MILLIS_PER_SECOND * interval;
                    if (remainingMillis >= 0) {
                        timeMap = getShowTime(remainingMillis, 2);
                        countDownListener.countDown(timeMap.get("day"), timeMap.get("hour"), timeMap.get("minute"),
                            timeMap.get("second"), remainingMillis / 1000);
                        if (remainingMillis <= 0) {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The error path calls the listener directly, so a listener must be set by
                    // then.
                    countDownListener.countDownError();
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }

                @Override
                public void onComplete() {
                    finish();
                }

            });
    }
}
