package com.pelvanex

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * The SVGA native module of JS, paired with RCTSVGAManager.
 */
class RCTSVGAModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    companion object {
        const val NAME = "RCTSVGAModule"
    }
}
