/*
 * Declares an audio-service hook entry point whose method body is empty, so calling it has no
 * effect.
 */
package com.ixtavan.common_library.service.impl;

public class ServiceManagerRegistryHook {
    private String TAG = "ServiceManagerRegistryHook";

    public void hookAudioService() {
    }
}
