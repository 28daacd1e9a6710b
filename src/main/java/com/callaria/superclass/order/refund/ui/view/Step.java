/*
 * Holds one step for StepView: a status code and a non-null description, both fixed at
 * construction since there are no setters.
 */
package com.callaria.superclass.order.refund.ui.view;

import androidx.annotation.NonNull;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Step {
    @NonNull
    private String mDescription;
    private int mStatus;

    public Step(int status, @NonNull String description) {
        mStatus = status;
        mDescription = description;
    }

    @NonNull
    public String getDescription() {
        return mDescription;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Status codes for a step; without IntDef the constructor accepts any int, and StepView draws
     * ERROR, UNCOMPLETED and COMPLETED with their own icons and every other value, CURRENT
     * included, with the current icon.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        /**
         * 错误状态
         */
        int ERROR = -1;
        /**
         * 未完成状态
         */
        int UNCOMPLETED = 0;
        /**
         * 已完成状态
         */
        int COMPLETED = 1;
        /**
         * 当前状态
         */
        int CURRENT = 2;
    }
}
