/*
 * Declares the configuration contract each app supplies: hosts and URL prefixes, schemes,
 * third-party keys, page links and many feature switches, with defaults on members that an app may
 * leave as they are. The companion object holds one process-wide implementation together with the
 * Application. init must run before get() or application is read, because otherwise the lateinit
 * fields throw UninitializedPropertyAccessException. init finds the implementation by reflection
 * from the app's package name, so each app needs a class named AppContextImp at its package root.
 */
package com.callaria.superclass.base

import android.app.Application
import android.util.Log
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.Reflection

interface IAppContext {

    fun isPromptUpgrade(): Boolean = true
    /**
     * 升级category
     */
    fun getUpgradeClientCategory(): Int
    fun getUpgradeCategory(): Int
    fun getPClient(): String
    fun apiEnv(): Int
    // 获取 baseHost（不含协议与路径的主机名）
    fun baseHost(): String
    fun baseApiPrefix(): String
    fun baseLiveWebPrefix(): String
    fun baseMPrefix(): String
    // 获取Deep Link Scheme(用于App内进行跳转)
    fun getDeepLinkSchema(): String
    //  获取Push Scheme（用于Push跳转）
    fun getPushSchema(): String
    // 获取友盟统计的AppKey
    fun getUMengAppKey(): String
    fun getRockNameSpace(): String
    fun rockVersion(): String {
        return "0.0.1"
    }

    // 登录后是否可以更新年级信息
    fun afterLoginCanUpdateGradeInfo(): Boolean

    fun getAppLabel(): String
    fun settingPageShowReportItem(): Boolean {
        return false
    }
    fun getRefundUrl(): String
    fun hideMyMessage(): Boolean {
        return false
    }
    fun hideHomeScan(): Boolean = true
    fun hideMyScan(): Boolean= false

    fun hideMySetting(): Boolean = false


    /**
     * Defaults to an empty string rather than null, so callers cannot tell an unset key from an
     * empty one.
     */
    fun getTbsServiceKey(): String {
        return ""
    }

    fun useLiveDefaultHost(): Boolean = false


    fun initBanners()
    /**
     * 通过 sourceType 获取 source
     */
    fun getEnrollSource(sourceType: String): String

    /**
     * Unlike most string members here, this one may return null, and it does so by default.
     */
    fun discoverySource(): String? {
        return null
    }

    //微信应用Id
    fun getWxAppId(): String
    //QQ应用Id
    fun getQQAppId(): String {
        return ""
    }

    fun getRecordUrl(): String?

    // 同盾设置
    fun getZenbeDexAppName(): String {
        return "YOUR_ZENBEDEX_APP_NAME"
    }
    fun getZenbeDexAppKey(): String {
        return ""
    }
    fun getZenbeDexAppPartner(): String {
        return "YOUR_ZENBEDEX_PARTNER"
    }

    fun getTTVideoAppId(): String {
        return "YOUR_TT_VIDEO_APP_ID"
    }

    fun getTTVideoLicenseUri(): String {
        return "assets:///tt_player_licence.lic"
    }

    fun getShanYanAppId(): String

    fun getAliShanYanAuthSecret(): String

    fun getBuglyId(): String

    // Bugly SDK所在APP在Bugly上的PROID
    fun getBuglyProId(): String

    // Bugly SDK所在APP在Bugly上的PROKEY
    fun getBuglyProKey(): String

    // 第三方分享的key
    fun getThirdShareInfo(): String {
        return ""
    }

    fun displayProfileGrade(): Boolean {
        return true
    }

    // 是否检查横屏引导
    fun checkLandScapeGuide(): Boolean {
        return false
    }

    fun getSpecSwitchStatus(): Int

    // 自定义的接口请求头信息
    fun getCustomRequestHeaders(): Map<String, String>?

    fun getClientServicePhone(): String

    fun getHubbleAppType(): String
    fun getHubbleBizName(): String

    fun gradeStartValue() : Int

    // 通知课程是否可以使用新版本的筛选条件
    fun enableNewCourseFilterApi() : Boolean

    fun enableTeenagerPrivacy() : Boolean {
        return true
    }

    fun hideSearchBarLabel(): Boolean {
        return false
    }

    // 是否需要同步年级的id
    fun syncGradeId() : Boolean {
        return false
    }

    fun enableNewUserDialog(): Boolean {
        return false
    }
    // 回弹动画时长
    val pullReboundAnimatorTime: Long
        get() = 0 // 默认为0，子类可选择性重写

    /**
     * 表情 替换规则
     */
    val liveEmoji: Array<Array<String>?>?
        get() = null

    // 获取是否开启极简
    fun useMinimalism() : Boolean {
        return false
    }

    // 获取极简模式地址
    fun getMinimalismUrl() : String {
        return ""
    }

    fun isAutoTest(): Boolean {
        return false
    }

    fun useIntention(): Boolean {
        return false
    }

    fun isK12HomePage(): Boolean {
        return false
    }

    // 获取发现页名称，默认为“发现”
    fun getDiscoverTabName(): String {
        return "发现"
    }

    fun prefetchSSRList(): List<String>? {
        return null
    }

    /*
     * 获取首页皮肤名称
     */
    fun getHomeSkinName(): String {
        return "com.valdenix.homepage.v2"
    }

    fun useSweepLoadingForWeb(): Boolean {
        return false
    }

    fun displayStageByStatus(): Boolean

    fun displayBookBindingTips(): Boolean {
        return true
    }


    // 是否强制指定来源，返回为空不拦截
    fun getCouponSource(): String {
        return ""
    }

    // 是否使用新首页的BFF接口
    fun changeNewHomeBffApi() : Boolean {
        return false
    }

    // 非登录状态是否动态刷新科目
    fun refreshInterestedWithoutSignIn(): Boolean {
        return false
    }

    fun enableNewTaskRemind(): Boolean {
        return true
    }


    // 是否使用旧坑位页面
    fun isUseTuTuOldPage(): Boolean {
        return false
    }

    fun displayTeacherWorkTime(): Boolean

    fun canUseRockSubject(): Boolean {
        return false
    }

    fun getBJPayTypeAndKey(): Pair<Int, String>

    fun showLivingSuspendedReminder(): Boolean {
        return true
    }

    fun localSubjectListKey(): String {
        return "interested_subjects"
    }

    fun enableMiniProgramInApp(): Boolean {
        return false
    }
    fun getClazzQuizUrl(type: String): String

    // 默认客服来源
    fun getDefaultCustomServiceSource(): String

    fun getLocalSubjectFileName(): String {
        return "tutu_local_subject_bean.json"
    }

    fun showAISearch(): Boolean {
        return false
    }

    fun hideGoCourseButton(): Boolean {
        return false
    }

    fun getHubbleBuglyProId(): String {
        return ""
    }

    fun getHubbleBuglyProKey(): String {
        return ""
    }

    fun getMerchantId(): String {
        return "YOUR_MERCHANT_ID"
    }

    fun getLiveRoomName(): String

    fun getUserProtocolUrl(): String

    fun getUserPrivacyPolicyUrl(): String

    fun getChildPolicyUrl(): String

    fun getMiniProgramPath(): String

    /**
     * Appends contract directly to the base M server URL with no separator, so the result is well
     * formed only when that base ends in a slash; a base of X/ gives X/contract.
     */
    fun getOutsideSchoolServiceLink(): String {
        return "${Env.getBaseServerMUrl()}contract"
    }

    fun getLoganEnableState(): Boolean

    fun getMiniProgramId(): String

    fun getParentSupervisionUrlList(): List<String>

    /**
     * Defaults to an empty list, never null, so callers can iterate without a check.
     */
    fun getShuMengChannels(): List<String> = emptyList()

    fun hideTodayRecommend(): Boolean = false

    fun allowNoPhoneBinding(): Boolean  = false

    companion object {

        /**
         * Set only by init; reading it through get() before init throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var appContext: IAppContext

        fun get(): IAppContext = appContext

        /**
         * The JvmName on the getter renames it to application() on the JVM, which avoids a clash
         * with the explicit getApplication() below that would otherwise share the generated
         * getter's signature.
         */
        @get:JvmName("application")
        lateinit var application: Application

        // The same application, for callers that use the method form (Kotlin and Java)
        fun getApplication(): Application = application

        /**
         * Stores the Application first, so it stays set even if creating the implementation fails.
         * The class name is the package name plus .AppContextImp, so com.example.app becomes
         * com.example.app.AppContextImp. Only ClassNotFoundException is caught here, and other
         * failures, such as a ClassCastException from the cast, pass to the caller. Calling init
         * again replaces both fields.
         */
        fun init(app: Application) {
            // Logs the current call stack at debug level without throwing, which shows where init
            // was called from.
            Log.d("IAppContextImp", Throwable().stackTraceToString())
            application = app
            try {
                appContext = Reflection.newInstance(Class.forName("${app.packageName}.AppContextImp")) as IAppContext
            } catch (e: ClassNotFoundException) {
                Log.d("IAppContextImp", "errorMessage=${e.message}")
                Log.d("IAppContextImp", "errorMessage2=${e.localizedMessage}")
                // The original exception is not attached as the cause, so only its messages reach
                // the log above.
                throw IllegalArgumentException("每个App都必须实现IAppContext接口")
            }
        }
    }
}
