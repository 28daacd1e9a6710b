/*
 * Keeps one process-wide holder for the crop page event listener. Builder collects the listener,
 * and build() installs it into the shared instance through init(). After that,
 * getCropPageEventListener() returns it from anywhere. resetInstance() drops the shared instance,
 * so the next getInstance() creates a fresh one with a null listener.
 */
package com.valdenix.course.aisearch.camera.picker;

import com.valdenix.course.aisearch.camera.picker.listener.OnCropPageEventListener;

public class AISearchPickerRuntime {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static AISearchPickerRuntime instance;

    private OnCropPageEventListener mCropPageEventListener;

    private AISearchPickerRuntime() {

    }

    public static AISearchPickerRuntime getInstance() {
        if (instance == null) {
            synchronized (AISearchPickerRuntime.class) {
                if (instance == null) {
                    instance = new AISearchPickerRuntime();
                }
            }
        }
        return instance;
    }

    public OnCropPageEventListener getCropPageEventListener() {
        return mCropPageEventListener;
    }

    public void init(Builder builder) {
        this.mCropPageEventListener = Builder.listenerOf(builder);
    }

    /**
     * Only clears the static reference; callers still holding the old instance keep its listener.
     */
    public void resetInstance() {
        synchronized (AISearchPickerRuntime.class) {
            instance = null;
        }
    }

    public static class Builder {

        private OnCropPageEventListener mCropPageEventListener;

        public Builder() {
        }

        static OnCropPageEventListener listenerOf(Builder builder) {
            return builder.mCropPageEventListener;
        }

        public Builder setOnCropPageEventListener(OnCropPageEventListener listener) {
            mCropPageEventListener = listener;
            return this;
        }

        /**
         * Returns the shared singleton rather than a new object, so each build() overwrites the
         * listener, even with null when none was set.
         */
        public AISearchPickerRuntime build() {
            AISearchPickerRuntime dragImageRuntime = AISearchPickerRuntime.getInstance();
            dragImageRuntime.init(this);
            return dragImageRuntime;
        }

    }

}
