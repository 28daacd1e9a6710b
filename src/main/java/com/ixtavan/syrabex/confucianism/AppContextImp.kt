/*
 * Supplies this app's fixed configuration to the shared code through IAppContext. It covers the
 * server host and its prefixes, link and push schemes, the toggle namespace, ids and keys of
 * outside SDKs, and feature switches. Nearly every answer is a constant. The exceptions are the
 * app label, read from resources through IAppContext.application, the build's API environment, the
 * share module's WXConstants id and LoginConfigUtils' policy pages.
 */
package com.ixtavan.syrabex.confucianism

import com.callaria.superclass.base.IAppContext
import com.ixtavan.login.shanyan.LoginConfigUtils
import com.ixtavan.share.common_share.wxapi.WXConstants

/**
 * This app's IAppContext: IAppContext.init creates it by name ("<package>.AppContextImp").
 * Ids and keys of outside services are the same "YOUR_..." placeholders the rest of the code uses.
 */
class AppContextImp : IAppContext {

    override fun getUpgradeClientCategory(): Int = 0
    override fun getUpgradeCategory(): Int = 0
    override fun getPClient(): String = "0"
    /**
     * Read from the generated build config, so each build variant reports its own API environment.
     */
    override fun apiEnv(): Int = BuildConfig.APP_ENV

    // The app's server host, without scheme or path; AppConfig builds the addresses from it.
    override fun baseHost(): String = "syrabex.example"
    /**
     * Each prefix ends in a dot, ready to stand in front of baseHost.
     */
    override fun baseApiPrefix(): String = "api."
    override fun baseLiveWebPrefix(): String = "live."
    override fun baseMPrefix(): String = "m."

    override fun getDeepLinkSchema(): String = "superclass"
    override fun getPushSchema(): String = "syrabex"
    override fun getUMengAppKey(): String = "YOUR_UMENG_APP_KEY"
    override fun getRockNameSpace(): String = "syrabex"
    override fun afterLoginCanUpdateGradeInfo(): Boolean = true
    /**
     * Resolved at call time, so IAppContext.application must already be set when the label is
     * first asked for.
     */
    override fun getAppLabel(): String = IAppContext.application.getString(R.string.app_name)
    override fun getRefundUrl(): String = ""
    override fun hideHomeScan(): Boolean = false
    override fun initBanners() {}
    /**
     * Passes the source type through unchanged, e.g. "banner" stays "banner".
     */
    override fun getEnrollSource(sourceType: String): String = sourceType
    /**
     * Taken from WXConstants, so it matches the id that ShareApplication.init registers.
     */
    override fun getWxAppId(): String = WXConstants.APP_ID
    override fun getRecordUrl(): String? = null
    override fun getShanYanAppId(): String = "YOUR_SHANYAN_APP_ID"
    override fun getAliShanYanAuthSecret(): String = "YOUR_ALI_SHANYAN_AUTH_SECRET"
    override fun getBuglyId(): String = "YOUR_BUGLY_APP_ID"
    override fun getBuglyProId(): String = "YOUR_BUGLY_PRO_ID"
    override fun getBuglyProKey(): String = "YOUR_BUGLY_PRO_KEY"
    override fun getSpecSwitchStatus(): Int = 0
    override fun getCustomRequestHeaders(): Map<String, String>? = null
    override fun getClientServicePhone(): String = ""
    override fun getHubbleAppType(): String = "0"
    override fun getHubbleBizName(): String = "syrabex"
    override fun gradeStartValue(): Int = 0
    /**
     * These three display and filter options are all off for this app.
     */
    override fun enableNewCourseFilterApi(): Boolean = false
    override fun displayStageByStatus(): Boolean = false
    override fun displayTeacherWorkTime(): Boolean = false
    override fun getBJPayTypeAndKey(): Pair<Int, String> = Pair(0, "YOUR_BJ_PAY_KEY")
    override fun getClazzQuizUrl(type: String): String = ""
    override fun getDefaultCustomServiceSource(): String = ""
    override fun getLiveRoomName(): String = ""
    // The policy pages the app's sign-in links open (LoginConfigUtils'), so the privacy dialogs' links open them too.
    override fun getUserProtocolUrl(): String = LoginConfigUtils.USE_TERMS_URL
    override fun getUserPrivacyPolicyUrl(): String = LoginConfigUtils.PRIVACY_POLICY_URL
    override fun getChildPolicyUrl(): String = LoginConfigUtils.CHILD_URL
    override fun getMiniProgramPath(): String = ""
    override fun getLoganEnableState(): Boolean = false
    override fun getMiniProgramId(): String = "YOUR_MINI_PROGRAM_ID"
    /**
     * An empty list rather than null, so callers can iterate it without a check.
     */
    override fun getParentSupervisionUrlList(): List<String> = emptyList()
}
