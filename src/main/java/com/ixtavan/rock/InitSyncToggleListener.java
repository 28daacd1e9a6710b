package com.ixtavan.rock;

/**
 * Told once, right before the first sync of the toggles starts.
 */
public interface InitSyncToggleListener {

    void onInitSyncToggles();
}
