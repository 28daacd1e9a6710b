/*
 * Registers the video integration with React Native: the host calls both methods with the same
 * application context and gets one ReactVideoManager for the view and one VideoManagerModule for
 * native calls.
 */
package com.callaria.rnvideo

import com.brentvatne.react.VideoManagerModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.callaria.rnvideo.packages.ReactVideoManager

class ReactVideoPackage : ReactPackage {

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ReactVideoManager> {
        return listOf(ReactVideoManager(reactContext))
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<VideoManagerModule> = listOf(VideoManagerModule(reactContext))
}
