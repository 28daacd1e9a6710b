package com.valravia.hubble.sdk.autotrack.config.repository;

import com.valravia.hubble.sdk.autotrack.config.repository.model.AutoTrackConfig;

/**
 * Keeps the auto-track config across restarts.
 */
public interface IConfigCacher {
    AutoTrackConfig readConfig();

    void saveConfig(AutoTrackConfig config);
}
