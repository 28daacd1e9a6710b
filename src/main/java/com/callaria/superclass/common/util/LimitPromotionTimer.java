/*
 * Drives a promotion label in a TextView: it shows a plain label, a remaining-count text or a
 * ticking countdown, and hides the view when no promotion applies. Each initPromotion overload
 * stores the view (and, where given, the listener), then picks a branch from the remaining time
 * and count. The countdown is anchored to an absolute deadline, so repeated calls with the same
 * remaining time keep counting toward the first deadline; a changed remaining time resets it. Both
 * start methods replace any running CountDownTimer, tick every 100 ms, and on expiry hide the view
 * and notify the listener. destroy cancels the running timer.
 */
package com.callaria.superclass.common.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.bean.CamelPromotionInfo;
import com.callaria.superclass.common.bean.PromotionInfo;

import java.util.Locale;

public class LimitPromotionTimer {

    /**
     * Needed by onTick and onFinish to resolve string resources; both callbacks return early when
     * it is null.
     */
    private Context context;
    /**
     * At most one timer exists at a time: each start method and destroy cancel the previous one
     * and clear this field.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set when the deadline is computed or recomputed. Later calls compare against the previous
     * call's value.
     */
    private long lastRemainingTime = Long.MAX_VALUE; // 上次刷新时候的剩余时间;
    /**
     * Absolute wall-clock time in epoch milliseconds. Long.MAX_VALUE means no deadline has been
     * computed yet, which is how the first timed initPromotion call is recognised.
     */
    private long deadline = Long.MAX_VALUE;// 秒杀的截止日期时间;

    /**
     * Replaced on every initPromotion call, so ticks always write to the most recently passed
     * view.
     */
    private TextView countdownView;
    private CountDownListener countDownListener;

    public LimitPromotionTimer(Context context) {
        this.context = context;
    }

    /**
     * Counts down with tenths of a second shown, inserting the formatted time into the
     * promotion_time string resource.
     */
    private void startCountDown(long ms) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        //秒杀倒计时小于0说明秒杀时间已过了
        if (ms <= 0) {
            // An already-expired deadline skips the timer entirely: the view is hidden and the
            // listener is notified at once.
            countdownView.setVisibility(View.GONE);
            countDownListener.onCompleted();
        }
        else {
            // Runs 500 ms longer than the real remaining time. CountDownTimer calls onTick once
            // when it starts, so ms = 3000 first shows formatDate(3500), which is "00:00:03.5".
            countDownTimer = new CountDownTimer(ms + 500, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (context == null) {
                        return;
                    }

                    String date = formatDate(millisUntilFinished);
                    countdownView.setText(String.format(context.getString(R.string.promotion_time), date + ""));
                }

                @Override
                public void onFinish() {
                    if (context == null) {
                        return;
                    }
                    countdownView.setVisibility(View.GONE);
                    countDownListener.onCompleted();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Same flow as startCountDown, but the view text is only the bare HH:MM:SS time, with no
     * tenths and no string resource.
     */
    private void startCountDownWithoutMill(long ms) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        //秒杀倒计时小于0说明秒杀时间已过了
        if (ms <= 0) {
            countdownView.setVisibility(View.GONE);
            countDownListener.onCompleted();
        }
        else {
            countDownTimer = new CountDownTimer(ms + 500, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String date = formatDateWithoutMill(millisUntilFinished);
                    countdownView.setText(date);
                }

                @Override
                public void onFinish() {
                    if (context == null) {
                        return;
                    }
                    countdownView.setVisibility(View.GONE);
                    countDownListener.onCompleted();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Only stops ticking; the view, listener and deadline stay as they are, so a later timed
     * initPromotion with an unchanged remaining time resumes toward the same deadline.
     */
    public void destroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Splits ms into whole hours, minutes, seconds and tenths. Example: 3723456 gives second =
     * 3723, hour = 1, minute = 62 % 60 = 2, sec = 3 and tenths = 456 / 100 = 4, so "01:02:03.4".
     * Hours do not wrap at 24, so 90000000 ms gives "25:00:00.0".
     */
    public String formatDate(long ms) {
        long second = ms / 1000;
        int hour = (int) (second / 3600);
        int minute = (int) (second / 60) % 60;
        int sec = (int) (second % 60);

        int millis = (int) ((ms % 1000) / 100);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d"+"."+"%01d", hour, minute, sec, millis);
    }

    /**
     * Same split as formatDate without the tenths digit, so 3723456 gives "01:02:03".
     */
    public String formatDateWithoutMill(long ms) {
        long second = ms / 1000;
        int hour = (int) (second / 3600);
        int minute = (int) (second / 60) % 60;
        int sec = (int) (second % 60);

        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, sec);
    }

    /**
     * 初始化课程的限时优惠/额满优惠
     */
    public void initPromotion(TextView textView, PromotionInfo promotionInfo) {
        // Shows only a static label and never starts a timer. A time-limited promotion takes
        // precedence over a quota promotion when both values are positive.
        if (textView == null) {
            return;
        }
        textView.setVisibility(View.VISIBLE);
        this.countdownView = textView;
        if (promotionInfo.remainingTime > 0) {
            textView.setText(R.string.time_limit_promotion);
        }
        else if (promotionInfo.remainingCount > 0) {
            textView.setText(R.string.quota_promotion);
        }
        else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化Camel秒杀信息
     */
    public void initPromotion(TextView textView, CamelPromotionInfo cmsPromotionBean, CountDownListener countDownListener) {
        if (textView == null || countDownListener == null) {
            return;
        }
        this.countdownView = textView;
        this.countDownListener = countDownListener;
        textView.setVisibility(View.VISIBLE);
        // Positive remaining time starts a countdown, otherwise a positive count shows the count
        // text, and with neither the view is hidden.
        if (cmsPromotionBean.remainingTime > 0) {
            // 计算秒杀活动截止的日期时间;
            if (deadline == Long.MAX_VALUE) {
                // Example: a first call at t = 1000 with remainingTime 60000 sets deadline =
                // 61000. A call at t = 11000 with the same 60000 keeps that deadline and counts
                // 50000 ms; a call then with 45000 resets the deadline to 11000 + 45000 = 56000.
                deadline = System.currentTimeMillis() + cmsPromotionBean.remainingTime;
                // 初始化化时，记录秒杀活动的剩余时间;
                this.lastRemainingTime = cmsPromotionBean.remainingTime;
            }
            else {
                // 如果当前秒杀的剩余时间，跟上一次刷新时候记录的秒杀剩余时间不一样，说明秒杀信息被修改了，需要刷新秒杀的截止日期;
                if (lastRemainingTime != cmsPromotionBean.remainingTime) {
                    deadline = System.currentTimeMillis() + cmsPromotionBean.remainingTime;
                    this.lastRemainingTime = cmsPromotionBean.remainingTime;
                }
            }

            // 计算当前秒杀倒计时的初始时间;
            long remainTime = deadline - System.currentTimeMillis();
            // remainTime can be zero or negative if the stored deadline has already passed, and
            // startCountDown then hides the view instead of starting a timer.
            startCountDown(remainTime);
        }
        else if (cmsPromotionBean.remainingCount > 0) {
            // Requires a non-null context, because the count is inserted into the promotion_count
            // string resource.
            textView.setText(String.format(context.getString(R.string.promotion_count), cmsPromotionBean.remainingCount + ""));
        }
        else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化秒杀信息
     */
    public void initPromotion(TextView textView, PromotionInfo promotionInfo, CountDownListener countDownListener) {
        if (textView == null || countDownListener == null) {
            return;
        }
        this.countdownView = textView;
        this.countDownListener = countDownListener;
        textView.setVisibility(View.VISIBLE);
        // Same deadline handling as the CamelPromotionInfo overload, reading remainingTime and
        // remainingCount from a PromotionInfo.
        if (promotionInfo.remainingTime > 0) {
            // 计算秒杀活动截止的日期时间;
            if (deadline == Long.MAX_VALUE) {
                deadline = System.currentTimeMillis() + promotionInfo.remainingTime;
                // 初始化化时，记录秒杀活动的剩余时间;
                this.lastRemainingTime = promotionInfo.remainingTime;
            }
            else {
                // 如果当前秒杀的剩余时间，跟上一次刷新时候记录的秒杀剩余时间不一样，说明秒杀信息被修改了，需要刷新秒杀的截止日期;
                if (lastRemainingTime != promotionInfo.remainingTime) {
                    deadline = System.currentTimeMillis() + promotionInfo.remainingTime;
                    this.lastRemainingTime = promotionInfo.remainingTime;
                }
            }

            // 计算当前秒杀倒计时的初始时间;
            long remainTime = deadline - System.currentTimeMillis();
            startCountDown(remainTime);
        }
        else if (promotionInfo.remainingCount > 0) {
            textView.setText(String.format(context.getString(R.string.promotion_count), promotionInfo.remainingCount + ""));
        }
        else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化秒杀信息
     */
    public void initPromotion(TextView textView, long remainingTime, CountDownListener countDownListener) {
        if (textView == null || countDownListener == null) {
            return;
        }
        this.countdownView = textView;
        this.countDownListener = countDownListener;
        textView.setVisibility(View.VISIBLE);
        // Raw-millisecond variant: there is no count branch, so any non-positive time hides the
        // view.
        if (remainingTime > 0) {
            // 计算秒杀活动截止的日期时间;
            if (deadline == Long.MAX_VALUE) {
                deadline = System.currentTimeMillis() + remainingTime;
                // 初始化化时，记录秒杀活动的剩余时间;
                this.lastRemainingTime = remainingTime;
            }
            else {
                // 如果当前秒杀的剩余时间，跟上一次刷新时候记录的秒杀剩余时间不一样，说明秒杀信息被修改了，需要刷新秒杀的截止日期;
                if (lastRemainingTime != remainingTime) {
                    deadline = System.currentTimeMillis() + remainingTime;
                    this.lastRemainingTime = remainingTime;
                }
            }

            // 计算当前秒杀倒计时的初始时间;
            long remainTime = deadline - System.currentTimeMillis();
            // Uses the HH:MM:SS display without tenths, unlike the other timed overloads.
            startCountDownWithoutMill(remainTime);
        }
        else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Invoked when the countdown finishes, or straight away when the computed remaining time is
     * already zero or less.
     */
    public interface CountDownListener {
        void onCompleted();
    }
}
