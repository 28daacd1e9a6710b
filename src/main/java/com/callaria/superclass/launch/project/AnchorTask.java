/*
 * Task with no work of its own that reports a project's start or end to its project listener;
 * Project places one before all real tasks and one after them.
 */
package com.callaria.superclass.launch.project;

import androidx.annotation.NonNull;

import com.callaria.superclass.launch.listener.OnProjectListener;

public class AnchorTask extends Task {
    public static final String ANCHOR_START = "anchor_start";
    public static final String ANCHOR_FINISH = "anchor_finish";

    private boolean isStart;

    private OnProjectListener mProjectListener;

    public AnchorTask(@NonNull String id, boolean isAsync, boolean isStart) {
        super(id, isAsync);
        this.isStart = isStart;
    }

    @Override
    public void doJob() {
        // Passes a null id because Project's inner listener substitutes its own id. Without a
        // listener, running the anchor does nothing.
        if (mProjectListener != null) {
            if (isStart) {
                mProjectListener.onProjectStart(null);
            } else {
                mProjectListener.onProjectFinished(null);
            }
        }
    }

    public void setProjectListener(OnProjectListener listener) {
        this.mProjectListener = listener;
    }
}
