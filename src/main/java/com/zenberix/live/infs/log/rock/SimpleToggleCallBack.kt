package com.zenberix.live.infs.log.rock

import android.util.Log
import com.ixtavan.rock.ToggleCallback

/**
 * A toggle callback of the live SDK's Rock client for callers that only care about the answer:
 * a failed fetch is logged. Subclasses override onFailure to react to it.
 */
abstract class SimpleToggleCallBack : ToggleCallback {

    override fun onFailure(e: Exception) {
        Log.w("rock", "toggle fetch failed", e)
    }
}
