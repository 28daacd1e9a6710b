package com.ixtavan.rock;

/**
 * Told when the list of allowed AB toggles changes and when a full sync ends.
 */
public interface SyncListener {

    /**
     * @param allowABTogglesJson JSON array of the allowed toggles that carry an assignment
     */
    void onAllowABTogglesChanged(String allowABTogglesJson);

    void onSyncFinished(boolean success);
}
