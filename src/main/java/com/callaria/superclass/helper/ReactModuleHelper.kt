/*
 * Picks an activity: the one holding the fragment under the map's last key, or
 * Env.getCurrentActivity() when the map is empty or that reference is cleared.
 */
package com.callaria.superclass.helper

import android.app.Activity
import com.callaria.superclass.ReactNativeManager
import com.callaria.superclass.base.runtime.Env

object ReactModuleHelper {
  fun getBackupActivity() : Activity? {
    // Locked so the last key and its value are read together.
    return synchronized(ReactNativeManager.currentFragmentMap) {
      val lastKey =ReactNativeManager.currentFragmentMap.keys.lastOrNull()
      if(lastKey == null) {
        Env.getCurrentActivity() ?: return null
      } else {
        val lastFragment =ReactNativeManager.currentFragmentMap[lastKey]
        lastFragment?.get()?.requireActivity() ?: Env.getCurrentActivity()
      }
    }
  }
}
