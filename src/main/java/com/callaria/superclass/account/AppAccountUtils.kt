/*
 * Finishes a phone-and-password sign-in and keeps signed-in state in step. performLoginSuccess
 * stores the credentials as JSON, updates the profile and session singletons, uploads any saved
 * push id and records the account. It then starts the profile fetches. When the main profile fetch
 * answers, sign-in and load-data events are posted on the default EventBus, and the user is sent
 * to the main screen if a global flag asks for it. It also starts WeChat authorization and can
 * rewrite the stored credentials on their own.
 */
package com.callaria.superclass.account

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.valravia.xg.push.BJPushManager
import com.callaria.superclass.account.logic.AddAccountManager
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.base.utils.PackageUtils
import com.callaria.superclass.common.GlobalData
import com.callaria.superclass.common.account.AuthManager
import com.callaria.superclass.common.account.LoginData
import com.callaria.superclass.common.account.UserProfile
import com.callaria.superclass.common.account.UserProfileManager
import com.callaria.superclass.common.account.push.PushIDUploadHelper
import com.callaria.superclass.router.event.LoadDataEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.dialog.DialogManager
import com.callaria.superclass.ui.toast.ToastManager
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

object AppAccountUtils {
    /**
     * Navigates only when the context is an Activity that is not finishing and GlobalData's
     * isGoToHome flag is set, so a plain application Context or a closing screen never triggers
     * navigation.
     */
    private fun skipToHomeIfNeeded(context: Context) {
        if (context is Activity && !context.isFinishing &&
            GlobalData.getInstance().isGoToHome
        ) {
            val intentService = ARouter.getInstance()
                .build("/scheme/intent_service")
                .navigation() as IntentService
            intentService.skipToMainActivity(context, "discover")
            // Clearing the flag means a later profile fetch will not navigate again until
            // something sets the flag back.
            GlobalData.getInstance().isGoToHome = false
        }
    }

    /**
     * The response is never inspected, so the events are posted and finishCallback runs whenever
     * fetchUserProfile invokes this callback.
     */
    private fun onUserProfileFetched(
        context: Context,
        finishCallback: (() -> Unit)?,
        response: UserProfile?
    ) {
        postSignInEvents(context)
        finishCallback?.invoke()
    }

    private fun postSignInEvents(context: Context) {
        val signInEvent = SignInEvent()
        // The phone comes from the profile UserProfileManager holds at this moment, not from the
        // fetch response.
        signInEvent.setPhone(UserProfileManager.getInstance().userProfile.mobile)
        EventBus.getDefault().post(signInEvent)
        EventBus.getDefault().post(LoadDataEvent())

        // Both events are posted before navigation starts.
        skipToHomeIfNeeded(context)
    }

    @JvmStatic
    fun loadExtraProfileData(context: Context) {
        UserProfileManager.getInstance().fetchExtraProfile(context)
    }

    @JvmStatic
    fun loadUserProfile(context: Context, finishCallback: (() -> Unit)? = null) {
        UserProfileManager.getInstance()
            .fetchUserProfile(context, 2) { response ->
                onUserProfileFetched(context, finishCallback, response)
            }
    }

    @JvmStatic
    fun performLoginSuccess(
        context: Context,
        userProfile: UserProfile,
        phoneNumber: String,
        password: String,
        finishCallback: (() -> Unit)? = null
    ) {
        // This event is posted before any credentials or session state are saved; the SignInEvent
        // carrying the phone comes only once the profile fetch answers.
        EventBus.getDefault().post(SignInEvent(1))
        val signInData = LoginData(
            phoneNumber,
            password,
            userProfile.regionCode
        )
        val loginStr = Gson().toJson(signInData)
        // Saved as a JSON string of phone, password and region code; updateLocalLoginData writes
        // the same shape through the same setter.
        CommonPrefHelper.getInstance(context).setLoginData(loginStr)
        UserProfileManager.getInstance().updateUserProfile(userProfile)
        SignInUser.getInstance().setSessionId(userProfile.session_id)
        SignInUser.getInstance().setUserName(userProfile.name)

        // Reads the user id from SignInUser after the session id and user name were set on it.
        BuglyUtil.setUserId(context, SignInUser.getInstance().getUserId())

        // 如果存储了push_uid，则在登录后将push_uid上传到后台
        val platformType = BJPushManager.getInstance().getCurrentType(context)
        val uid = CommonPrefHelper.getInstance(context).getPushInfoUid()
        // A push uid that is null or empty, meaning none was stored earlier, skips the upload.
        if (!uid.isNullOrEmpty()) {
            PushIDUploadHelper.uploadPushId(
                context,
                CommonPrefHelper.getInstance(context)
                    .pushInfoUid, platformType.id
            )
        }
        DialogManager.getInstance(context).dismissDialog()

        // 将用户加入账户列表
        AddAccountManager.addAccount(userProfile)
        // Both fetches start after the account is recorded, but only the second one carries
        // finishCallback, so the caller is not told when the extra profile finishes.
        loadExtraProfileData(context)
        loadUserProfile(context, finishCallback)
    }

    /**
     * 检查是否安装微信，未安装则弹toast提示，已安装拉起微信授权
     *
     * @param context 上下文
     */
    @JvmStatic
    fun performWX(context: Context) {
        // bindWeChatType is set to 2 only when WeChat is present, just before authorization;
        // otherwise a centred toast is shown and no global state changes.
        if (PackageUtils.isWechatInstalled(context)) {
            GlobalData.getInstance().bindWeChatType = 2
            AuthManager.authByWeChat(context, "wechat_state_login")
        } else {
            ToastManager.getInstance().showToastCenter(
                context, "未安装微信，请先安装微信再进行绑定"
            )
        }
    }

    /**
     * 更新本地的账号和密码
     *
     * @param context context
     * @param phoneNumber phoneNumber
     * @param password password
     * @param regionCode regionCode
     */
    @JvmStatic
    fun updateLocalLoginData(
        context: Context,
        phoneNumber: String,
        password: String,
        regionCode: String?
    ) {
        // Overwrites only the stored credentials, with no profile, session or event changes; under
        // Gson's default settings a null regionCode is left out of the JSON.
        val signInData = LoginData(
            phoneNumber,
            password,
            regionCode
        )
        val loginStr = Gson().toJson(signInData)
        CommonPrefHelper.getInstance(context).setLoginData(loginStr)
    }
}
