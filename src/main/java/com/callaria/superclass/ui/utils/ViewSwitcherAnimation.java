/*
 * Cycles a ViewSwitcher through a list of items. Each item goes to a change listener, while
 * fade-and-slide animations move the old view up and out and bring the new one up from below.
 * create() reports the first item, builds the animations and starts a Handler loop that keeps
 * posting switchNext. stop, handleStop and handleResume cancel or restart that loop and record its
 * state in status.
 */
package com.callaria.superclass.ui.utils;

import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewSwitcher 以上下轮播带有透明度变化的动画轮训
 */

public class ViewSwitcherAnimation<T> {
    /**
     * Holds its own copy: the list constructor and setList copy elements in, so later changes to
     * the caller's list are not seen.
     */
    private List<T> items = new ArrayList<>();
    private ViewSwitcher switcher;
    private ViewSwitcherChange<T> listener;
    private int marker;
    private AnimationSet inAnimation;
    private AnimationSet outAnimation;
    private int delayTime = 1000;
    private int animDuration = 1000;
    private SwitcherLifeStatus status = SwitcherLifeStatus.PRE_INIT;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * this object.
     */
    private Handler handler = new Handler();
    private Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            switchNext();
            // Reschedules itself, so the first switch comes delayTime after start and the rest
            // every 2 × delayTime: with the default 1000 ms, switches happen at 1 s, 3 s and 5 s.
            handler.postDelayed(switchRunnable, delayTime * 2);
        }
    };

    public ViewSwitcherAnimation(ViewSwitcher switcher, List<T> items) {
        this.switcher = switcher;
        this.items.addAll(items);
    }

    public ViewSwitcherAnimation(ViewSwitcher switcher, ViewSwitcherChange<T> listener) {
        this.switcher = switcher;
        this.listener = listener;
    }

    private void buildAnimations() {
        int fromHeight = switcher.getHeight();
        // The slide distance is the switcher's height; before layout that is 0, so the switcher is
        // measured with unspecified size instead.
        if (fromHeight <= 0) {
            switcher.measure(0, 0);
            fromHeight = switcher.getMeasuredHeight();
        }

        // The incoming view fades in while sliding up from one switcher height below; the outgoing
        // set fades out while sliding one height up.
        inAnimation = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, fromHeight,
                Animation.ABSOLUTE, 0);
        inAnimation.addAnimation(alphaAnimation);
        inAnimation.addAnimation(translateAnimation);
        inAnimation.setDuration(animDuration);

        outAnimation = new AnimationSet(true);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
        TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -fromHeight);
        outAnimation.addAnimation(alphaAnimation1);
        outAnimation.addAnimation(translateAnimation1);
        outAnimation.setDuration(animDuration);
    }

    public void setList(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Resets to the first item. It needs a non-empty list, a switcher and a listener; a single
     * item is reported without animations and the loop is stopped.
     */
    public void create() {
        marker = 0;
        if (items == null || items.isEmpty()) {
            handleStop();
            return;
        }
        if (switcher == null) {
            return;
        }

        if (listener == null) {
            return;
        }

        // Passes initial as true only here; switchNext always passes false.
        listener.onSwitcherChange(items.get(0), true);

        if (items.size() > 1) {
            buildAnimations();
            switcher.setInAnimation(inAnimation);
            switcher.setOutAnimation(outAnimation);
            start();
        } else {
            stop();
        }
    }

    /**
     * 下一个
     */
    private void switchNext() {
        // Pre-increments, then wraps: with 3 items, marker 2 becomes 3 % 3 = 0.
        marker = ++marker % items.size();
        if (listener != null) {
            listener.onSwitcherChange(items.get(marker), false);
        }
    }

    public void start() {
        // Removing pending callbacks first keeps a single loop running when start is called twice.
        stop();
        handler.postDelayed(switchRunnable, delayTime);
        status = SwitcherLifeStatus.RUNNING;
    }

    public void stop() {
        handler.removeCallbacks(switchRunnable);
        status = SwitcherLifeStatus.STOP;
    }

    public void handleStop() {
        // Only stops a running loop; the PRE_INIT and STOP states are left as they are.
        if (status == SwitcherLifeStatus.RUNNING) {
            stop();
        }
    }

    public void handleResume() {
        // Restarts only after a stop and only with more than one item; a switcher still in
        // PRE_INIT is not started here.
        if (items.size() > 1) {
            if (status == SwitcherLifeStatus.STOP) {
                start();
            }
        }
    }

    public int getMarker() {
        return marker;
    }

    public void setDelayTime(int delayTime) {
        // Read each time the loop posts, so a change takes effect from the next scheduling.
        this.delayTime = delayTime;
    }

    public void setAnimDuration(int animDuration) {
        // Read only by buildAnimations, so a change takes effect at the next create call.
        this.animDuration = animDuration;
    }

    /**
     * ViewSwitcher 切换的回调函数
     */
    public interface ViewSwitcherChange<T> {
        /**
         * @param obj     当前切换的内容
         * @param initial 是否是初始化
         */
        void onSwitcherChange(T obj, boolean initial);
    }

    /**
     * 触发器当前生命状态
     */
    public enum SwitcherLifeStatus {
        PRE_INIT,
        RUNNING,
        STOP
    }
}
