/*
 * Sends users from the login system into live rooms, deep-linked rooms, playback and course pages.
 * Each public entry first calls ensureNetworkInitialized, which sets up APIFactory and then
 * RockClient if they are not ready yet. It then looks up the account service by ARouter path and
 * runs the destination inside needLoginAction. If the left side of the elvis is null, which
 * includes a missing account service, the destination opens with no login check. Login state comes
 * from SignInUser, and every failure there turns into false or an empty string.
 */
package com.ixtavan.syrabex.confucianism.live

import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.rock.RockClient
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.okhttp.OkHttpClientFactory
import com.callaria.superclass.router.service.LiveBackService
import com.callaria.superclass.setting.AppConfig

/**
 * 高途账号系统与外源直播间的入口服务
 *
 * 登录校验委托给 AccountService 处理,
 * 直播间/回放的拉起委托给 LiveBackService 处理。
 */
object ValdenixLiveEntryService {

    /**
     * Shared log tag for every message in this object.
     */
    private const val TAG = "ValdenixLiveEntry"

    // ========== 网络初始化 ==========

    /**
     * 确保 APIFactory 和 RockClient 已初始化
     */
    private fun ensureNetworkInitialized() {
        // 初始化 API 网络层
        try {
            // The hasInit guard keeps an existing APIFactory from being set up again. Any
            // exception is logged and swallowed, and Rock setup still runs afterwards.
            if (!APIFactory.hasInit()) {
                Log.d(TAG, "Initializing Valdenix APIFactory...")
                // This is the same Env class as the import, written with its full name.
                val baseUrl = com.callaria.superclass.base.runtime.Env.getBaseUrl()
                val okHttpClient = OkHttpClientFactory.getInstance().okHttp
                APIFactory.init(baseUrl, okHttpClient)
                Log.d(TAG, "Valdenix APIFactory initialized with baseUrl: $baseUrl")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize APIFactory", e)
        }
        // 初始化 Rock
        ensureRockInitialized()
    }

    /**
     * Failures here never reach the caller; they are only logged.
     */
    private fun ensureRockInitialized() {
        try {
            // A NullPointerException from getInstance is taken to mean RockClient is not
            // initialized yet. Any other exception is only logged, and setup is not attempted.
            RockClient.getInstance()
            Log.d(TAG, "RockClient already initialized")
        } catch (e: NullPointerException) {
            Log.d(TAG, "RockClient not initialized, initializing now...")
            try {
                val nameSpace = IAppContext.get().getRockNameSpace()
                val version = Env.getVersion()
                val deviceId = Env.getDeviceId()
                // A logged-out user gives an empty uid. The uid is read once, when Rock is set up,
                // and this code never updates it after a later login.
                val uid = if (isValdenixLoggedIn()) getValdenixUserId() else ""
                RockUtils.initRock(nameSpace, version, deviceId, uid, AppConfig.isDebug)
                Log.d(TAG, "RockClient initialized with nameSpace=$nameSpace, deviceId=$deviceId")
            } catch (e2: Exception) {
                Log.e(TAG, "Failed to initialize RockClient", e2)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error checking RockClient", e)
        }
    }

    // ========== 账号系统对接 ==========

    /**
     * 获取高途账号服务(通过路由获取)
     */
    private fun getAccountService(): IAccountService? {
        // The as? cast returns null if the route resolves to some other type, and exceptions also
        // return null. Callers read null as "no login gate".
        return try {
            ARouter.getInstance()
                .build("/account/service")
                .navigation() as? IAccountService
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get AccountService", e)
            null
        }
    }

    /**
     * 通过 SignInUser 查询登录状态
     */
    fun isValdenixLoggedIn(): Boolean {
        // Besides Exception, this catches the two Errors that a broken or missing SignInUser class
        // can raise, so those cases read as logged out instead of crashing.
        return try {
            SignInUser.getInstance().isSignIn
        } catch (e: Exception) {
            Log.e(TAG, "Error checking login status", e)
            false
        } catch (e: ExceptionInInitializerError) {
            Log.e(TAG, "SignInUser initialization failed, Env not initialized", e)
            false
        } catch (e: NoClassDefFoundError) {
            Log.e(TAG, "SignInUser class not found", e)
            false
        }
    }

    /**
     * 通过 SignInUser 获取用户 UID
     */
    fun getValdenixUserId(): String {
        return try {
            // A null userId becomes "", so callers never get null.
            SignInUser.getInstance().userId ?: ""
        } catch (e: Exception) {
            ""
        } catch (e: ExceptionInInitializerError) {
            Log.e(TAG, "SignInUser initialization failed", e)
            ""
        } catch (e: NoClassDefFoundError) {
            ""
        }
    }

    /**
     * 通过 SignInUser 获取手机号
     */
    fun getValdenixPhone(): String {
        return try {
            // Like the uid getter, but all three failure cases return "" without logging.
            SignInUser.getInstance().userMobile ?: ""
        } catch (e: Exception) {
            ""
        } catch (e: ExceptionInInitializerError) {
            ""
        } catch (e: NoClassDefFoundError) {
            ""
        }
    }

    /**
     * 委托给 AccountService 触发登录
     */
    fun navigateToValdenixLogin(context: Context) {
        Log.d(TAG, "navigateToValdenixLogin")
        // Networking is set up before login is requested; logoutValdenix skips this step.
        ensureNetworkInitialized()
        getAccountService()?.navigateToLogin(context)
    }

    /**
     * 委托给 AccountService 退出登录
     */
    fun logoutValdenix(context: Context) {
        Log.d(TAG, "logoutValdenix")
        getAccountService()?.logOut(context)
    }

    // ========== 进入直播间(简化入口) ==========

    /**
     * 进入直播间
     * 自动处理登录逻辑,用户已登录则直接拉起直播间
     *
     * @param context 上下文
     * @param roomId 直播间 ID
     */
    fun enterLiveRoom(context: Context, roomId: String) {
        // The login state here only goes into the log line; the real gate is needLoginAction
        // below.
        Log.d(TAG, "enterLiveRoom: roomId=$roomId, isLoggedIn=${isValdenixLoggedIn()}")
        ensureNetworkInitialized()

        val accountService = getAccountService()
        // Without an account service the room opens with no login check.
        if (accountService == null) {
            Log.w(TAG, "AccountService not available, trying direct entry")
            // 无法获取账号服务,直接尝试进入
            enterLiveDirectly(context, roomId)
            return
        }

        // 委托给 AccountService.needLoginAction,登录校验通过后跳转
        accountService.needLoginAction(context) {
            // Runs as the needLoginAction callback, so the room opens only after the account
            // service lets the action through.
            Log.d(TAG, "Login verified, entering live room")
            enterLiveDirectly(context, roomId)
        }
    }

    /**
     * 直接进入直播间
     * 使用 LiveBackService 的 requestLiveRoomInfo 方法拉起直播间
     */
    private fun enterLiveDirectly(context: Context, roomId: String) {
        // Log.e returns Int, so the elvis can log the error. It fires when the service is null,
        // and also when requestLiveRoomInfo itself returns null.
        val liveBackService = getLiveBackService()
        liveBackService?.requestLiveRoomInfo(context, roomId)
            ?: Log.e(TAG, "LiveBackService not available")
    }

    /**
     * 获取 LiveBackService
     * 路由路径: /gt_live/live_back_service
     */
    private fun getLiveBackService(): LiveBackService? {
        return try {
            ARouter.getInstance()
                .build("/gt_live/live_back_service")
                .navigation() as? LiveBackService
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get LiveBackService", e)
            null
        }
    }

    /**
     * 通过深度链接进入直播间
     *
     * @param context 上下文
     * @param liveId 直播间 ID
     */
    fun enterLiveByDeepLink(context: Context, liveId: String) {
        // Deep-link entry follows the same login gate and fallback as playback and the course
        // pages.
        Log.d(TAG, "enterLiveByDeepLink: liveId=$liveId")
        ensureNetworkInitialized()

        val accountService = getAccountService()
        // LiveBackService is looked up inside the callback, so it is resolved when the action
        // runs, not when the gate is entered.
        accountService?.needLoginAction(context) {
            getLiveBackService()?.deepLinkEnterLiveRoom(context, liveId)
        } ?: getLiveBackService()?.deepLinkEnterLiveRoom(context, liveId)
    }

    /**
     * 进入录播课程回放
     *
     * @param context 上下文
     */
    fun enterPlayback(context: Context, liveId: String, sessionId: String = "0", offsetTime: Long = 0L) {
        // The defaults sessionId "0" and offsetTime 0 are passed to LiveBackService unchanged.
        Log.d(TAG, "enterPlayback: liveId=$liveId, sessionId=$sessionId")
        ensureNetworkInitialized()

        val accountService = getAccountService()
        accountService?.needLoginAction(context) {
            getLiveBackService()?.enterPlayback(context, liveId, sessionId, offsetTime)
        } ?: getLiveBackService()?.enterPlayback(context, liveId, sessionId, offsetTime)
    }

    // ========== 进入录播/课程(ARouter 路由) ==========

    /**
     * 进入 RN 课程详情页面
     * 委托给 AccountService 检查登录状态
     *
     * @param context 上下文
     * @param clazzNumber 课程编号(必填)
     * @param clazzLessonNumber 课节编号(选填,传空字符串或 null 表示直接进入课程)
     */
    fun enterCourseDetail(context: Context, clazzNumber: String, clazzLessonNumber: String? = null) {
        // The login state, uid and phone are read only to build this message; each getter handles
        // its own errors.
        Log.d(TAG, "enterCourseDetail: clazzNumber=$clazzNumber, clazzLessonNumber=$clazzLessonNumber, " +
                "isLoggedIn=${isValdenixLoggedIn()}, uid=${getValdenixUserId()}, phone=${getValdenixPhone()}")
        ensureNetworkInitialized()
        
        // 使用 AccountService 检查登录状态
        val accountService = getAccountService()
        accountService?.needLoginAction(context) {
            navigateToCourseDetail(context, clazzNumber, clazzLessonNumber)
        } ?: navigateToCourseDetail(context, clazzNumber, clazzLessonNumber)
    }
    
    /**
     * 实际跳转到 CourseDetail 页面
     * 使用 RN 路由跳转到 StudyCenterCourseDetail
     * params: clazzNumber, clazzLessonNumber(可选)
     */
    private fun navigateToCourseDetail(context: Context, clazzNumber: String, clazzLessonNumber: String?) {
        // A routing failure is logged and dropped; callers get no signal.
        try {
            // targetName picks the React Native screen that the shared RN activity shows.
            val postcard = ARouter.getInstance()
                .build("/react_native/mainActivity")
                .withString("targetName", "StudyCenterCourseDetail")
            
            // 必填参数：clazzNumber
            postcard.withString("clazzNumber", clazzNumber)
            
            // 选填参数：clazzLessonNumber
            if (!clazzLessonNumber.isNullOrEmpty()) {
                // Example: null or "" leaves the key out, so the course opens at its top level;
                // "L12" adds clazzLessonNumber=L12.
                postcard.withString("clazzLessonNumber", clazzLessonNumber)
            }
            
            // The caller's context is passed here, unlike navigateToCoursePage.
            postcard.navigation(context)
            Log.d(TAG, "Navigated to RN CourseDetail page: targetName=StudyCenterCourseDetail, clazzNumber=$clazzNumber, clazzLessonNumber=$clazzLessonNumber")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to navigate to RN CourseDetail page", e)
        }
    }

    /**
     * 进入课程列表页
     * 委托给 AccountService 检查登录状态
     *
     * @param context 上下文
     * @param courseId 课程ID(必填)
     * @param clazzLessonNumber 课节编号(选填)
     */
    fun enterCoursePage(context: Context, courseId: String, clazzLessonNumber: String? = null) {
        Log.d(TAG, "enterCoursePage: courseId=$courseId, clazzLessonNumber=$clazzLessonNumber")
        ensureNetworkInitialized()
        
        // 使用 AccountService 检查登录状态
        val accountService = getAccountService()
        accountService?.needLoginAction(context) {
            // The context is not forwarded to navigateToCoursePage, so the launch there does not
            // use the caller's context.
            navigateToCoursePage(courseId, clazzLessonNumber)
        } ?: navigateToCoursePage(courseId, clazzLessonNumber)
    }
    
    /**
     * 实际跳转到课程章节列表页
     */
    private fun navigateToCoursePage(courseId: String, clazzLessonNumber: String? = null) {
        try {
            // The course id goes under the key course_id, while the lesson number keeps the
            // camel-case key clazzLessonNumber.
            val postcard = ARouter.getInstance()
                .build("/bought_courser/CourseSectionListActivity")
                .withString("course_id", courseId)

            if (!clazzLessonNumber.isNullOrEmpty()) {
                postcard.withString("clazzLessonNumber", clazzLessonNumber)
            }
            
            // With no context argument, ARouter starts the activity from its own application
            // context.
            postcard.navigation()
            Log.d(TAG, "Navigated to course page")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to navigate to course page", e)
        }
    }
}
