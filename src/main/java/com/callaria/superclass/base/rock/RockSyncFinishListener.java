package com.callaria.superclass.base.rock;

/**
 * Told when the toggle client's first full sync after RockUtils.initRock ends.
 */
public interface RockSyncFinishListener {
    void onSyncFinish(boolean success);
}
