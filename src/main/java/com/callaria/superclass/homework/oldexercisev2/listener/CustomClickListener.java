package com.callaria.superclass.homework.oldexercisev2.listener;

import android.view.View;

/**
 * Click listener that ignores clicks repeated within a given interval
 */
public abstract class CustomClickListener implements View.OnClickListener {

    /**
     * Minimum interval between valid clicks, in milliseconds
     */
    private long intervalMillis = 1000;

    /**
     * Time of the last valid click
     */
    private long lastClickTime;

    /**
     * Custom constructor
     */
    public CustomClickListener() {
    }

    /**
     * Custom constructor
     *
     * @param intervalMillis {@link CustomClickListener#intervalMillis}
     */
    public CustomClickListener(long intervalMillis) {
        // Replaces the default interval of 1000 ms.
        this.intervalMillis = intervalMillis;
    }

    /**
     * Click event
     *
     * @param v {@link View}
     */
    @Override
    public void onClick(View v) {
        // A click is valid only if strictly more than intervalMillis has passed since the last
        // valid click. Fast clicks do not move lastClickTime. With 1000 ms, clicks at 0, 1000 and
        // 1001 ms are valid, fast and valid.
        final long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > intervalMillis) {
            onValidClick();
            lastClickTime = currentTime;
        } else {
            onFastClick();
        }
    }

    /**
     * Called when clicked again within the interval
     */
    protected abstract void onFastClick();

    /**
     * It will be triggered if not fast click
     */
    protected abstract void onValidClick();
}
