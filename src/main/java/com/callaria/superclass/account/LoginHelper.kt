/*
 * Handles the two ends of the login screen: leaving it without signing in, and finishing a
 * successful sign-in. On close it clears the report fields, posts a load event and, for a
 * FragmentActivity, asks LoginPageDismissAction in a lifecycle coroutine whether to show a guide.
 * On success it saves the credentials and profile and passes the user id to the crash, statistics
 * and log libraries. It then uploads a stored push id, refreshes subject and config data, and
 * posts sign-in events. intentData, held on the object, is read at the end of loginSuccess to
 * notify whoever asked for the login.
 */
package com.callaria.superclass.account

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.alibaba.android.arouter.launcher.ARouter
import com.valravia.hubble.sdk.HubbleStatisticsSDK
import com.valravia.xg.push.BJPlatformType
import com.valravia.xg.push.BJPushManager
import com.callaria.gtlog.GTLog
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.common.account.LoginData
import com.callaria.superclass.common.account.UserProfile
import com.callaria.superclass.common.account.UserProfileManager
import com.callaria.superclass.common.account.push.PushIDUploadHelper
import com.callaria.superclass.common.account.syncConfigDataByChangeUser
import com.callaria.superclass.common.channel.MatchChannelUtils
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.event.LoadDataEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignNotifyFromEvent
import com.callaria.superclass.router.service.CourserRouterService
import com.callaria.superclass.router.service.IGuideService
import com.callaria.superclass.router.service.ISubjectService
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object LoginHelper {
    /**
     * When set, loginSuccess posts its callbackId and extra as a SignNotifyFromEvent; nothing in
     * this object resets it.
     */
    var intentData: LoginIntentData? = null

    fun loginActivityClose(context: Activity,callback: (String) -> Unit) {
        MatchChannelUtils.updateSourceChannels(1)
        EventBus.getDefault().post(LoadDataEvent("login_page_close"))
        AccountReportHelper.disagreement = ""
        AccountReportHelper.loginPageSource = ""
        // Only a FragmentActivity offers a lifecycle scope here; with a plain Activity the guide
        // check is skipped and callback is never called.
        if (context is FragmentActivity){
            // The coroutine is cancelled if the activity's lifecycle is destroyed before it
            // finishes.
            context.lifecycle.coroutineScope.launch {
                LoginPageDismissAction.tryToShowGuideStageRN(context,callback)
            }
        }
    }

    fun loginSuccess(context: Activity, userProfile: UserProfile, phoneNumber: String, password: String) {
        val loginData = LoginData(phoneNumber, password, userProfile.regionCode)
        // Phone, password and region code are stored together as one JSON string in preferences.
        val loginDataJson = Gson().toJson(loginData)
        CommonPrefHelper.getInstance(context).loginData = loginDataJson
        CommonPrefHelper.getInstance(context).putBoolean("key_had_login", true)
        UserProfileManager.getInstance().updateUserProfile(userProfile)
        SignInUser.getInstance().sessionId = userProfile.session_id
        SignInUser.getInstance().userName = userProfile.name
        BuglyUtil.setUserId(context, SignInUser.getInstance().userId)
        val pushManager: BJPushManager = BJPushManager.getInstance()
        val pushType: BJPlatformType = pushManager.getCurrentType(context)
        // The push id is uploaded only when a uid is already stored, together with the id of the
        // current push platform type.
        if (!CommonPrefHelper.getInstance(context).pushInfoUid.isNullOrEmpty()) {
            PushIDUploadHelper.uploadPushId(
                context,
                CommonPrefHelper.getInstance(context).pushInfoUid,
                pushType.id
            )
        }
        UserProfileManager.getInstance().updateFirstPageUserAreaProfile(context, userProfile)
        val userId: String = SignInUser.getInstance().userId
        HubbleStatisticsSDK.setUserId(userId)
        GTLog.setUserId(userId)
        syncConfigDataByChangeUser()
        val subjectService: ISubjectService? =ARouter.getInstance().build("/subject/subject_service")
            .navigation() as? ISubjectService
        subjectService?.refreshSubjectLogin()
        EventBus.getDefault().post(SignInEvent(0))
        EventBus.getDefault().post(LoadDataEvent())
        // The new-bag request and jump run only when login was not opened from launch.
        if (!IGuideService.isFromLaunch) {
            val courserRouterService: CourserRouterService? =ARouter.getInstance().build("/courser/provider")
                .navigation(context) as? CourserRouterService
            courserRouterService?.requestNewBagDataAndJump(context)
        }
        intentData?.let {
            EventBus.getDefault().post(SignNotifyFromEvent(it.callbackId, it.extra))
        }
    }
}
