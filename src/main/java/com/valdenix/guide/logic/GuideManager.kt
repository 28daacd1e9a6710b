/*
 * Decides whether to show a learning-guide questionnaire and, if so, opens its screen. The public
 * entry points (isNeedShowLearnGuide, checkStudyPlannerWhenColdStart and the banner, specified-set
 * and debug helpers) all end in requestGuideData. That call records the scene and trigger, fires
 * off a tip request, picks the V2 or V1 question endpoint based on a toggle, and stores the
 * response in questionData. navigation reads questionData and only routes when it has items, so
 * requestGuideData must finish first. The singleton's mutable fields, plus the global
 * GUIDE_SOURCE_CACHE, are the state these calls share.
 */
package com.valdenix.guide.logic

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.guide.api.GuideApiService
import com.valdenix.guide.api.GuideModel
import com.valdenix.guide.data.CommitAnswerData
import com.valdenix.guide.data.GuideTipData
import com.valdenix.guide.data.LearnGuideScene
import com.valdenix.guide.data.LearnGuideTrigger
import com.valdenix.guide.data.QuestionData
import com.valdenix.guide.logic.callback.DebugDifferentiationInterface
import com.valdenix.guide.utils.GuideUtils
import com.valdenix.guide.utils.LearnGuideCacheManager
import com.valdenix.guide.utils.allowJump
import com.valdenix.guide.utils.getLearnGuideSkipWhiteList
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.source.GUIDE_SOURCE_CACHE
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.common.util.SourceUtils
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.shanyan.LoginUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object GuideManager {

    private const val TAG = "GuideManager"
    /**
     * Each requestGuideData call overwrites both fields before any network work, so they stay
     * LOGIN until the first call and then reflect the latest request even if it failed.
     */
    var currentScene: LearnGuideScene? = LearnGuideScene.LOGIN
    var currentTrigger: LearnGuideTrigger = LearnGuideTrigger.LOGIN

    /**
     * The service is created on first access through getGuideApiService.
     */
    private val remoteDataSource: GuideApiService by lazy {
        APIFactory.getApiService(GuideApiService::class.java)
    }

    internal fun getGuideApiService(): GuideApiService {
        return remoteDataSource
    }

    /**
     * markNeedReset sets this back to true, and clearStatus calls markNeedReset on logout.
     */
    private var needReset = true

    /**
     * Only a Success response assigns this, so a failed request leaves the previous questions in
     * place.
     */
    var questionData: QuestionData? = null
    /**
     * Filled by the listener of the un-awaited tip request, so it can still be null after
     * requestGuideData returns.
     */
    var guideTip: GuideTipData? = null
    var showFromColdStart = false


    /**
     * 是否需要展示新版学习规划师
     */
    private suspend fun isNeedShowLearnGuideNewLogic(ctx: Context, advertInto: Boolean, isFromBanner: Boolean = false): Boolean {
        val isFirstLogin = SignInUser.getInstance().isFirstLogin
        val changeAccount = SignInUser.getInstance().isChangeAccount
        Tracker.detail("学习规划师是否弹出")
            .withBoolean("isFromBanner", isFromBanner)
            .withBoolean("isChangeAccount", changeAccount)
            .withBoolean("isFirstLogin", isFirstLogin)
            .trackToBizTable()
        // Signed in with a banner, first-login or account-change trigger: show unless the login
        // scene is whitelisted, then ask the server. Signed in otherwise: ask only when the user
        // has no interested subjects, so with two subjects the result is false with no request.
        // Signed out: ask only when stage choice is enabled.
        var isShow: Boolean
        if (SignInUser.getInstance().isSignIn) {
            // 换账号、首次登录或banner位唤起
            isShow = if (isFromBanner || isFirstLogin || changeAccount) {
                val whiteList = getLearnGuideSkipWhiteList()
                // 登录白名单相关
                val beSkip = LoginUtils.loginScene.takeIf { it.isNullOrBlank().not() }
                whiteList.contains(beSkip).not() && requestGuideData(advertInto, true)
            } else {
                val userInterested = SubjectInterestedManager.userSubjects
                if (userInterested.isEmpty()) {
                    requestGuideData(advertInto, true)
                } else {
                    false
                }
            }
        } else {
            // 未登录且无需选择学段时直接返回
            if (!LearnGuideCacheManager.showStageChoose) return false
            isShow = requestGuideData(advertInto, false)
        }
        Tracker.detail("学习规划师是否弹出").withBoolean("isShow", isShow).trackToBizTable()
        return isShow
    }

    /**
     * 请求学习规划师提示语
     */
    private fun requestGuideTip(context: Context) {
        // The listener call returns at once, and the result only lands in guideTip when the
        // listener fires.
        val model = GuideModel(context)
        model.getGuideTip(object : LoadNetDataListener<GuideTipData>() {

            override fun onLoadDataSuccess(data: GuideTipData?) {
                guideTip = data
                Tracker.detail("学习规划师获取提示语成功").trackToBizTable()
            }

            override fun onLoadFail(e: Throwable?, msg: String?, code: Int) {
                Tracker.detail("学习规划师获取提示语失败")
                    .withString("msg", msg)
                    .trackToBizTable()
            }

        })
    }

    /**
     * 标记需要重置数据
     */
    private fun markNeedReset() {
        needReset = true
    }

    /**
     * 同步答案接口
     */
    private suspend fun updateLocalGuideAnswer(data: CommitAnswerData) {
        // Signed-out users keep their local answers because nothing is sent.
        if (SignInUser.getInstance().isSignIn.not()) return
        MyLogger.d(TAG, "answers = " + CommonDataUtils.getJsonStringByObject(data))
        val answer = apiCall { getGuideApiService().commitAnswerFirst(data) }
        // Only a Success result clears the local answers; any other result leaves them stored.
        val isSync = answer is Success<*>
        if (isSync) {
            // 同步答案数据后 先清空本地答案
            GuideUtils.clearAnswerData()
            Tracker.detail("学习规划师同步本地答案成功，清空本地答案").trackToBizTable()
        }
        MyLogger.d(TAG, "updateLocalGuideAnswer = $isSync")
    }

    suspend fun checkStudyPlannerWhenColdStart(): Boolean {
        if (SignInUser.getInstance().isSignIn.not()) return false
        // Both toggles are fetched at once on IO, and coroutineScope waits for both. awaitAll
        // keeps argument order, so index 0 is the cold-start toggle and index 1 the new-level
        // toggle. Each callback must run exactly once, since resuming twice throws
        // IllegalStateException.
        val (coldAsync, newLevelToggle) = coroutineScope {
            val coldAsyncDef = async(Dispatchers.IO) {
                suspendCoroutine<Boolean> { continuation ->
                    learnGuideColdStartAsyncToggle(true) {
                        continuation.resume(it)
                    }
                }
            }
            val newLevelToggleDef = async(Dispatchers.IO) {
                suspendCoroutine<Boolean> { continuation ->
                    learnGuideNewLevelAsyncToggle(true) {
                        continuation.resume(it)
                    }
                }
            }
            awaitAll(coldAsyncDef, newLevelToggleDef).let { it[0] to it[1] }
        }
        // needFetchNewLevelRock is false because the new-level toggle is already known to be true
        // here, which makes requestGuideData take the V2 endpoint.
        return if (coldAsync && newLevelToggle) {
            requestGuideData(
                advertInto = false,
                isSignIn = true,
                scene = LearnGuideScene.COLD_START,
                needFetchNewLevelRock = false,
                trigger = LearnGuideTrigger.COLD_START
            )
        } else {
            false
        }
    }

    /**
     * 清除数据
     */
    fun clearStatus() {
        markNeedReset()
        GuideUtils.clearStatus()
        Tracker.detail("学习规划师-退出登录清空数据").trackToBizTable()
    }

    suspend fun fetchNeedShowAssistantBySelfApi(): Boolean {
        // The API result counts only when it is Success with data == true. takeIf turns false into
        // null, so the A/B toggle is fetched only for approved users, and its value is returned
        // after tracking the experiment or control group. For example, data false is tracked as
        // false and returns false without the toggle call.
        return (apiCall { getGuideApiService().getNeedShowAssistantGuide() }.let { result ->
            return@let (result is Success<*> && (result.data == true))
                .also {
                    Tracker.detail("心理接口返回心理获取是否需要展示助手引导")
                        .withBoolean("result", it)
                        .trackToBizTable()
                }
        }).takeIf { it }
            ?.let {
                assistantABShowSyncToggle().also {
                    if (it) Tracker.detailWithTag("心理小助手", "实验组用户列表")
                        .track("15474423916161024")
                    else Tracker.detailWithTag("心理小助手", "对照组用户列表")
                        .track("15474425430501376")
                }
            }
            ?: false
    }

    suspend fun isNeedShowLearnGuide(
        ctx: Context,
        advertInto: Boolean = false,
        isFromBanner: Boolean = false
    ): Boolean {
        // When the debug checkbox is set, a default subject is applied and the guide never shows.
        return if (DebugDifferentiationInterface.get().checkBoxAbandonJumpLearn().not()) {
            isNeedShowLearnGuideNewLogic(ctx, advertInto, isFromBanner)
        } else { // 调试开关：不弹出学习规划师
            DebugDifferentiationInterface.get().userDefaultSubject(ctx)
            false
        }
    }

    fun navigation(
        context: Context,
        advertInto: Boolean = false,
        source: String = GUIDE_SOURCE_CACHE,
        isFromGuideStage: Boolean = false,
        path: String = "/guide/LearnGuideActivityNew",
    ) {
        // A null questionData also counts as empty, because the safe call yields null.
        if (questionData?.questionItems.isNullOrEmpty()) {
            if (isFromGuideStage) { //在引导期时 如果导航过程中遇到问题 结束引导去主页
                GuideUtils.skipToMainActivity(context)
            }
            Tracker.detail("学习规划师问题数据为空，无法调起")
                .withBoolean("advertInto", advertInto)
                .withString("source", source)
                .trackToBizTable()
            return
        }
        // The source is recorded before the click check, so it is saved even when the route is
        // suppressed.
        SourceUtils.recordLearnGuideSource(source)
        // Calls rejected by GuideUtils.isNotFastClick(2000) neither route nor send the launch
        // event.
        if (GuideUtils.isNotFastClick(2000)) {
            ARouter.getInstance()
                .build(path)
                .withBoolean("advertInto", advertInto)
                .withString("sourceId", source)
                .withBoolean("isFromGuideStage", isFromGuideStage)
                .navigation(context)
            Tracker.detail("学习规划师被调起")
                .withBoolean("advertInto", advertInto)
                .withString("source", source)
                .trackToBizTable()
        }
    }

    suspend fun requestGuideData(
        advertInto: Boolean,
        isSignIn: Boolean,
        scene: LearnGuideScene? = LearnGuideScene.LOGIN,
        needFetchNewLevelRock: Boolean = true,
        setId: String? = null,
        trigger: LearnGuideTrigger = LearnGuideTrigger.LOGIN
    ): Boolean {
        this.currentScene = scene
        this.currentTrigger = trigger
        // 获取提示语
        requestGuideTip(IAppContext.application)
        // The channel falls back from loginSourceChannel to studyPlannerChannel, and to an empty
        // string if both are blank.
        var sourceChannel = Storage.commonPrefs.getString("loginSourceChannel", "")
        if (sourceChannel.isBlank()) sourceChannel = Storage.commonPrefs.getString("studyPlannerChannel", "")
        // A true toggle selects getGuideQuestionFirstV2, and skipping the fetch counts as true.
        val toggle = if (needFetchNewLevelRock) suspendCoroutine<Boolean> { continuation ->
            learnGuideNewLevelAsyncToggle(true) {
                continuation.resume(it)
            }
        } else {
            true
        }
        // Both endpoints get advertInto split by app label: a "xinli" app sets only the fourth
        // argument, any other app only the first. With advertInto true and label "xinli", that
        // gives (false, …, true).
        val isShow = withContext(Dispatchers.Main) {
            val result = apiCall {
                if (toggle) {
                    getGuideApiService().getGuideQuestionFirstV2(
                        advertInto && IAppContext.get().getAppLabel() != "xinli",
                        allowJump(),
                        sourceChannel,
                        advertInto && IAppContext.get().getAppLabel() == "xinli",
                        scene?.run { this.value },
                        setId
                    )
                } else {
                    getGuideApiService().getGuideQuestionFirst(
                        advertInto && IAppContext.get().getAppLabel() != "xinli",
                        allowJump(),
                        sourceChannel,
                        advertInto && IAppContext.get().getAppLabel() == "xinli",
                        scene?.run { this.value },
                        setId
                    )
                }
            }
            if (result is Success<*>) {
                questionData = result.data as QuestionData?
                val jumpUrl = questionData?.skipUrl
                // A non-blank skipUrl is saved to prefs and forces false, even if question items
                // are present.
                if (jumpUrl.isNullOrBlank().not()) {
                    Storage.commonPrefs.putString("kNewBornSkipUrl", jumpUrl ?: "")
                    return@withContext false
                }
                // 只要有一个题显示就认为有题
                val isShow =
                    questionData?.questionItems?.filterNotNull()
                        .let { !it.isNullOrEmpty() && questionData?.done == false }
                // A non-blank server source replaces the global GUIDE_SOURCE_CACHE, which
                // navigation uses as its default source.
                questionData?.apply {
                    this.source?.takeIf { it.isNotBlank() }?.let {
                        GUIDE_SOURCE_CACHE = it
                    }
                }
                return@withContext isShow
            }
            false
        }.also {
            // This runs for every outcome. GuideUtils.source becomes "-1" when questionData or its
            // source is null, and after a failure it keeps the earlier questionData's source.
            val actualSource = questionData?.source?:"-1"
            GuideUtils.source = actualSource
            Tracker.detail("学习规划师获取问题数据")
                .withBoolean("isSignIn", isSignIn)
                .withBoolean("isShow", it)
                .withBoolean("advertInto", advertInto)
                .withString("source", GUIDE_SOURCE_CACHE)
                .withString("questionData", CommonDataUtils.getJsonStringByObject(questionData))
                .trackToBizTable()
        }
        return isShow
    }

    fun tryToShowLearnGuideForBanner(
        context: Context,
        source: String?,
        lifecycleOwner: LifecycleOwner
    ) {
        // The coroutine belongs to the owner's lifecycle scope and is cancelled when that
        // lifecycle is destroyed. Both advertInto and isFromBanner are passed as true.
        lifecycleOwner.lifecycle.coroutineScope.launch {
            val isShow = isNeedShowLearnGuide(context, true, true)
            if (isShow) {
                MyLogger.d(TAG, "learn guide show")
                navigation(context, advertInto = true, source ?: "")
            }
        }
    }

    fun tryToShowSpecifiedLearnGuide(
        context: Context,
        setId: String,
        source: String?,
        lifecycleOwner: LifecycleOwner,
        path: String = "/guide/LearnGuideActivityNew",
    ) {
        // Signed-out users get no request. Passing a null scene sends a null scene value and
        // selects the set by setId.
        if (SignInUser.getInstance().isSignIn.not()) return
        lifecycleOwner.lifecycle.coroutineScope.launch {
            val isShow =
                requestGuideData(advertInto = false, isSignIn = true, scene = null, needFetchNewLevelRock = true, setId = setId)
            if (isShow) {
                navigation(context, advertInto = false, source ?: "", isFromGuideStage = false, path = path)
            }
        }
    }

    fun showGuideActivityForDebug(
        context: Context,
        lifecycleOwner: LifecycleOwner
    ) {
        lifecycleOwner.lifecycle.coroutineScope.launch {
            // This bypasses the debug checkbox and the show rules of isNeedShowLearnGuide, and
            // routes to a different activity path.
            val isShow = requestGuideData(false, SignInUser.getInstance().isSignIn)
            if (isShow) navigation(context, path = "/guide/LearnGuideActivityNewXinLI")
        }
    }
}
