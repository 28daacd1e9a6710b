/*
 * Decides whether to show a bottom prompt-bar tip by fetching tip data for a page type and
 * checking timestamps stored in common prefs under keys built from the prompt type.
 * getMineFloatData asks for the home-page tip first and queries the main page only when the home
 * page yields nothing. The main-page result arrives as Moshi JSON or as an empty string.
 * mineFloatClick records a click time that hides the main-page tip until its next-display interval
 * has passed.
 */
package com.valdenix.subject.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.valdenix.subject.api.SubjectApi
import com.valdenix.subject.bean.BottomTipData
import com.valdenix.subject.data.PageType
import com.valdenix.subject.statistical.overallTipFromPage
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch

object BottomFloatHelper {

  /**
   * The hide, next and click keys share the prompt type but differ by suffix, so each prompt type
   * keeps three separate timestamps.
   */
  private fun buildHideKey(promptType: String): String {
    return promptType + "hide}"
  }

  private fun buildNextKey(promptType: String): String {
    return promptType + "next}"
  }

  private fun buildClickKey(promptType: String): String {
    return promptType + "click}"
  }

  /**
   * The callback gets an empty string when the context is not a FragmentActivity or when the
   * home-page tip is visible; otherwise it gets the main-page result.
   */
  fun getMineFloatData(context: Context, callback: ((String?) -> Unit)) {
    (context as? FragmentActivity)?.lifecycleScope?.launch {
      requestApiForVisible(PageType.HOME_PAGE.type, true) { data ->
        // Only fall back to the main page tip when the home page has none to show
        if (data == null) {
          launch {
            executeRealRequest(callback)
          }
        } else {
          callback.invoke("")
        }
      }
    } ?: run {
      callback.invoke("")
    }
  }

  /*** 获取主页BottomBar tip信息 ***/
  suspend fun executeRealRequest(callback: (String?) -> Unit) {
    requestApiForVisible(PageType.MAIN_PAGE.type, false) { data ->
      if (data != null) {
        callback.invoke(Moshi.Builder().build().adapter(BottomTipData::class.java).toJson(data))
      } else {
        callback.invoke("")
      }
    }
  }

  /**
   * Expects JSON from executeRealRequest and stores the current time under the next key, which
   * checkVisibility's non-auto-hide branch then measures against.
   */
  fun mineFloatClick(data: String) {
    val tipData =
      Moshi.Builder().build().adapter(BottomTipData::class.java).fromJson(data)
    if (tipData != null) {
      Storage.commonPrefs.putLong(
        this.buildNextKey(tipData.promptType),
        System.currentTimeMillis()
      )
      overallTipFromPage = 3
    }
  }

  private suspend fun requestApiForVisible(
    pageType: Int,
    isAutoHideType: Boolean,
    visibleAction: ((BottomTipData?) -> Unit)? = null
  ) {
    // Signed-out users get no tip, and no request is made.
    if (!SignInUser.getInstance().isSignIn) {
      visibleAction?.invoke(null)
      return
    }
    when (val data = apiCall { SubjectApi.getPromptBar(pageType) }) {
      is Success -> {
        // A successful response with no body is replaced by a default BottomTipData, which then
        // goes through the flag checks.
        this.handleTip(data.data ?: BottomTipData(), isAutoHideType, visibleAction)
      }

      else -> {
        visibleAction?.invoke(null)
      }
    }
  }

  private fun handleTip(
    tipData: BottomTipData, isAutoHideType: Boolean, visibleAction: ((BottomTipData?) -> Unit)? = null
  ) {
    // forceShowPromptBar skips every timestamp check.
    if (tipData.forceShowPromptBar) {
      visibleAction?.invoke(tipData)
    } else if (tipData.showPromptBar) {
      checkVisibility(tipData, isAutoHideType, visibleAction)
    } else {
      visibleAction?.invoke(null)
    }
  }

  private fun checkVisibility(
    tipData: BottomTipData, isAutoHideType: Boolean, visibleAction: ((BottomTipData?) -> Unit)? = null
  ) {
    var isVisible = false
    val timestamp = System.currentTimeMillis()
    // Auto-hide: the first check stores a hide time and shows the tip for visibilityTime seconds
    // from then; a stored click time wins and uses visibilityTimeAfterClick instead. With
    // visibilityTime 5 and a hide time 3000 ms ago, 3000 < 5000, so the tip is visible.
    if (isAutoHideType) {
      val clickTime = Storage.commonPrefs.getLong(buildClickKey(tipData.promptType), 0)
      val hideTime = Storage.commonPrefs.getLong(buildHideKey(tipData.promptType), 0)
      if (clickTime == 0L) {
        if (hideTime == 0L) {
          Storage.commonPrefs.putLong(buildHideKey(tipData.promptType), timestamp)
          isVisible = true
        } else {
          isVisible = (timestamp - hideTime) < tipData.visibilityTime * 1000
        }
      } else {
        isVisible = (timestamp - clickTime) < tipData.visibilityTimeAfterClick * 1000
      }
    } else {
      // Non-auto-hide: the tip shows if it was never clicked or if more than
      // nextDisplayTimeAfterClick seconds have passed. With 60 and a click 30 s ago, 30000 > 60000
      // is false, so it is hidden.
      val time = Storage.commonPrefs.getLong(buildNextKey(tipData.promptType), 0)
      isVisible = time == 0L || (timestamp - time) > tipData.nextDisplayTimeAfterClick * 1000
    }
    visibleAction?.invoke(if (isVisible) tipData else null)
  }
}
