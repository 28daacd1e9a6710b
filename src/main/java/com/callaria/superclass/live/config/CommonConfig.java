/*
 * Lazily creates one CommonConfig whose public LiveProfile field callers set and read directly;
 * clear() nulls the field while the same instance stays in use.
 */
package com.callaria.superclass.live.config;

import com.callaria.superclass.live.model.LiveProfile;

/**
 * Process-wide holder for live data shared outside the live room.
 */
public class CommonConfig {

    public LiveProfile mLiveProfile;

    public static CommonConfig getInstance() {
        return CommonConfig.Holder.getInstance();
    }

    /**
     * The JVM initializes Holder on the first getInstance() call, so the instance is built once,
     * without explicit locking.
     */
    private static final class Holder {
        private static final CommonConfig INSTANCE = new CommonConfig();

        static CommonConfig getInstance() {
            return Holder.INSTANCE;
        }
    }


    private CommonConfig() {
    }

    public void clear() {
        mLiveProfile = null;
    }

}
