/*
 * Holds the learning guide's shared state in a companion object, along with the helpers that read
 * and change it: the subject id to name map, stored answers, the recommended courses and the set
 * id. Answers from question screens go through getAnswer into recordAnswerToLocal, which appends
 * to commitAnswerData and writes the whole JSON to MMKV. Subject choices go into subjectIdMap, are
 * handed to the routed LearnGuideToMainService and, for signed-in users, are saved under
 * "subject_id_map". At the recommend step, handleEnrollCourses enrolls, may redirect once to the
 * newborn-zone page, and ends the guide through handleFinishLearnGuide. Feedback dialogs fetch
 * their content first and show only if it arrives; otherwise the caller's fallback runs.
 */
package com.valdenix.guide.utils

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.guide.api.GuideApiService
import com.valdenix.guide.data.Answer
import com.valdenix.guide.data.CommitAnswerData
import com.valdenix.guide.data.Course
import com.valdenix.guide.data.DefaultSubject
import com.valdenix.guide.data.LearnGuideCode
import com.valdenix.guide.data.LearnGuideEvent
import com.valdenix.guide.data.Option
import com.valdenix.guide.data.QuestionData
import com.valdenix.guide.data.QuestionItem
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.data.RejectPopInfo
import com.valdenix.guide.data.RejectPopOption
import com.valdenix.guide.data.RejectType
import com.valdenix.guide.logic.IGuideDifferentiation
import com.valdenix.guide.logic.event.ConfirmEvent
import com.valdenix.guide.logic.learnGuideNewLevelAsyncToggle
import com.valdenix.guide.ui.activity.LearnGuideActivity
import com.valdenix.guide.ui.activity.LearnGuideActivityNew
import com.valdenix.guide.ui.dialog.LearnGuideFeedbackDialog
import com.valdenix.subject.bean.Category
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.repository.SubjectRemoteDataSource
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.account.getLocalCityName
import com.callaria.superclass.common.account.getLocalProvinceName
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.common.util.SourceUtils
import com.callaria.superclass.common.util.UploadHubble
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.courseapi.ICourseService
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.service.IGuideService
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.router.service.LearnGuideToMainService
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.shanyan.LoginUtils
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.tab.data.TabOption
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Has no instance members; every field and helper lives in the companion object, so all callers in
 * the process share one copy of the state.
 */
class GuideUtils {


    /**
     * State here lasts across guide screens and runs until clearStatus or clearAnswerData resets
     * parts of it; the fields are plain vars with no locking.
     */
    companion object {

        /**
         * Target page for the one-time redirect in handleEnrollCourses, passed there as jumpUrl to
         * handleFinishLearnGuide.
         */
        private const val NEWBORN_ZONE_URL =
            "https://m.learning.example/newborn-zone/home?showStatusBar=0&showNavigationBar=0&isNoah=1&source=tj181995164133231616z"
        /**
         * CommonPrefHelper key for a boolean; once it is stored as true, handleEnrollCourses no
         * longer takes the redirect branch.
         */
        private const val LEARN_GUIDE_HAS_SHOW_NEW_LOGIC_KEY = "LearnGuideHasShowNewLogic"
        const val TAG = "GuideUtils"

        // 各问题回答信息
        var commitAnswerData: CommitAnswerData? = null

        var learnStatusData: CommitAnswerData? = null

        // 右侧动态tab切换状态
        fun clearTabSelectStatus(subOptions: List<TabOption>) {
            // Mutates the items in place and returns nothing, so callers see the change through
            // the same TabOption objects.
            for (option in subOptions) {
                option.isSelect = false
            }
        }

        /**
         * 获取多选tab选中的选项的id，逗号拼接
         */
        fun getOptionIds(list: List<TabOption>): String {
            // Adds a comma after every item except the last. For example, ids 3, 7 and 9 give
            // "3,7,9", a single item gives its id with no comma, and an empty list gives "".
            var optionsId = ""
            for (i in list.indices) {
                optionsId =
                    if (i == list.size - 1) optionsId + list[i].optionId else optionsId + list[i].optionId + ","
            }
            return optionsId
        }

        /**
         * 获取多选tab选中的选项的value，逗号拼接
         */
        fun getOptionValues(list: List<TabOption>): String {
            // Same joining rule as getOptionIds, applied to each option's value.
            var optionsValue = ""
            for (i in list.indices) {
                optionsValue =
                    if (i == list.size - 1) optionsValue + list[i].value else optionsValue + list[i].value + ","
            }
            return optionsValue
        }

        /**
         * 获取多选tab选中的选项，逗号拼接
         */
        fun getMultipleTarget(list: List<TabOption>): String {
            // Same joining rule as getOptionIds, applied to each option's display text.
            var target = ""
            for (i in list.indices) {
                target =
                    if (i == list.size - 1) target + list[i].display else target + list[i].display + ","
            }
            return target
        }

        /**
         * Handles the case where no course can be recommended: it shows a toast, sends a browse
         * event and a tracker event, then ends the guide.
         */
        fun recommendEmptyListLogic(context: Context) {
            ToastManager.getInstance()
                .showToastCenter(context, "已为你定制专属课程，进入首页查看")
            var category = ""
            var key: Long
            // Concatenates names with no separator, skipping key 0 and blank names. For example,
            // {0:"A", 5:"X", 8:"Y"} gives "XY" or "YX", because HashMap iteration order sets the
            // order.
            for (map in subjectIdMap) {
                key = map.key
                if (key != 0L && map.value.isNotBlank()) {
                    category += map.value
                }
            }
            // The event carries the concatenated category, province plus city, and getSetId(),
            // which is "0" when no set id was stored.
            UploadHubble.getInstance().put("category", category)
                .put(
                    "area_name",
                    getLocalProvinceName() + getLocalCityName()
                )
                .put("set_id", getSetId())
                .commitBrowse(context, "9794873071724544")
            Tracker.d("学习规划师无课程推荐").trackToBizTable()
            // Ends the guide after reporting; the type of context decides between finishing a
            // guide activity and going to the main screen.
            handleFinishLearnGuide(context)
        }

        /**
         * Enrolls the signed-in user in the course at recommendDataIndex, then sends the learn
         * plan status once. When the user is signed out or there are no courses, it returns early
         * and the status is not sent.
         */
        fun enrollFreeCourse(
            context: Context,
            source: String = SourceUtils.try2GetGuideSource()
        ) {
            if (!SignInUser.getInstance().isSignIn) {
                MyLogger.d(TAG, "enrollFreeCourse  isSignIn = false")
                return
            }
            if (recommendCourses.isNullOrEmpty()) {
                // 空集合，直接返回
                MyLogger.d(TAG, "enrollFreeCourse  recommendCourseList is unreasonable")
                return
            }
            val service = ARouter.getInstance().build("/courser/service")
                .navigation(context) as ICourseService
            val recommendList = recommendCourses
            MyLogger.d(
                TAG,
                "enrollFreeCourse  recommendDataIndex = $recommendDataIndex  recommendList.size = ${recommendList?.size}"
            )
            // The bounds check guards the list access. The fifth argument is true when the chosen
            // course is the last one, so index 0 of a one-course list passes true and index 0 of
            // three courses passes false.
            if (recommendList != null && recommendDataIndex < recommendList.size) {
                val courseId = recommendList[recommendDataIndex]
                // Falls back to jump type 1 when recommendData or its wechatJumpType is null.
                val jumpType = recommendData?.wechatJumpType ?: 1
                service.requestEnrollApi(
                    IAppContext.getApplication(),
                    courseId.clazzId,
                    courseId.courseType,
                    source,
                    recommendDataIndex == recommendList.size - 1,
                    jumpType,
                    object : LoadNetDataListener<Boolean>() {
                        // Only failures are handled, and they are only logged; the lead below is
                        // created whatever the request's result.
                        override fun onLoadFail(t: Throwable?, errorInfo: String?, status: Int) {
                            MyLogger.d(TAG, "enrollFreeCourse  onFail  source = $source")
                        }
                    }
                )

                // Issued right after the enroll request is started, without waiting for it to
                // finish.
                SourceUtils.createFakeLeads(
                    context, source, courseId.clazzId, courseId.courseType.toString(),
                    "10042572948531200"
                )
            }
            // Runs whenever the sign-in and empty checks pass, even if the index was out of range
            // and nothing was enrolled.
            updateUserLearnPlanStatus()
        }

        /**
         * 预加载获客线索
         */
        fun preloadCustomerAcquisitionLeads(context: Context?, source: String?) {
            // Skips the call for a null context, an empty source, or "-1", the same value
            // dealSource treats as missing. The as? cast turns a missing or different service into
            // a no-op.
            if (context != null && !source.isNullOrEmpty() && source != "-1") {
                (ARouter.getInstance().build("/courser/service").navigation() as? ICourseService)?.preloadCustomerAcquisitionLeads(
                    context,
                    source
                )
            }
        }

        /**
         * 清除获客线索
         */
        fun clearSingleLeadsWithSource(context: Context?) {
            // The context is only checked for null; it is not passed to the service.
            if (context != null) {
                (ARouter.getInstance().build("/courser/service").navigation() as? ICourseService)?.clearCustomerAcquisitionLeads()
            }
        }

        /**
         * Unlike enrollFreeCourse, this uses only the first recommended course. On success it ends
         * the guide; on failure it gives callback the error text, or "" when that is null.
         */
        fun enrollSingleCourse(
            context: Context,
            source: String = SourceUtils.try2GetGuideSource(),
            callback: (String) -> Unit
        ) {
            if (!SignInUser.getInstance().isSignIn) {
                MyLogger.d(TAG, "enrollFreeCourse  isSignIn = false")
                return
            }
            if (recommendCourses.isNullOrEmpty()) {
                // 空集合，直接返回
                MyLogger.d(TAG, "enrollFreeCourse  recommendCourseList is unreasonable")
                return
            }
            val service = ARouter.getInstance().build("/courser/service")
                .navigation(context) as ICourseService
            // The empty check above keeps first() from throwing NoSuchElementException; the ?:
            // return only narrows the type.
            val course = recommendCourses?.first() ?: return

            // dealSource replaces an empty or "-1" source with GuideUtils.source, both here and
            // for the lead below.
            service.enrollCourse(
                IAppContext.getApplication(),
                course.clazzId,
                course.courseType,
                dealSource(source),
                object : LoadNetDataListener<String>() {
                    override fun onLoadDataSuccess(t: String?) {
                        handleFinishLearnGuide(context)
                    }

                    override fun onLoadFail(t: Throwable?, errorInfo: String?, status: Int) {
                        callback.invoke(errorInfo.orEmpty())
                    }
                }
            )

            SourceUtils.createFakeLeads(
                context, dealSource(source), course.clazzId, course.courseType.toString(),
                "10042572948531200"
            )
        }

        /**
         * For each id string, looks up the subject with that id across every category's
         * subSubjects and writes id→name, or id→"" when no subject matches. Existing keys are
         * overwritten. Each id must parse as a Long, or toLong throws NumberFormatException.
         */
        private fun fillSubjectIdMap(
            subjectIds: List<String>?,
            subjectIdMap: MutableMap<Long, String>,
            subjects: List<Category>
        ) {
            subjectIds?.run {
                forEach {
                    // The flattened subject list is rebuilt for every id, so the work grows as ids
                    // × total subjects.
                    val subjectList = mutableListOf<Subject>()
                    for (category in subjects) {
                        subjectList.addAll(category.subSubjects)
                    }
                    val buffer = subjectList.firstOrNull { sub ->
                        sub.subjectId == it.toLong()
                    }?.name ?: ""
                    subjectIdMap[it.toLong()] = buffer
                }
            }
        }

        fun requestDefaultSubjectApi(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            listener: ((List<DefaultSubject>, Boolean, Boolean) -> Unit)? = null
        ) {
            // The coroutine runs in the owner's lifecycle scope, so the request is cancelled when
            // that lifecycle is destroyed.
            lifecycleOwner.lifecycle.coroutineScope.launch {
                requestDefaultSubjectApi(context, listener)
            }
        }

        /**
         * The listener receives (subjects, success, isDefaultSubjects). It is invoked exactly once
         * on every path, including failure.
         */
        suspend fun requestDefaultSubjectApi(
            context: Context,
            listener: ((List<DefaultSubject>, Boolean, Boolean) -> Unit)? = null
        ) {
            val app = ARouter.getInstance().build("/guide/subject")
                .navigation(context) as LearnGuideToMainService
            val douAppSubjectList = app.userSubjects
            // Skips the network if the main app already has user subjects or either local cache is
            // non-empty. The listener then gets the cached defaultSubjectList, which can be empty
            // when only another source had data, with success true and the last stored flag.
            if (douAppSubjectList.isNotEmpty() || subjectIdMap.isNotEmpty() || defaultSubjectList.isNotEmpty()) {
                listener?.invoke(defaultSubjectList, true, defaultSubjectsFlag)
                return
            }
            // Reset before the request, so a failed or empty response leaves the flag false.
            defaultSubjectsFlag = false
            val result = apiCall {
                APIFactory.getApiService(GuideApiService::class.java).getDefaultSubjectList()
            }
            if (result is Success) {
                val list = result.data?.defaultSubject
                // True only when the response explicitly says so; null data counts as false.
                defaultSubjectsFlag = result.data?.isDefaultSubjects == true
                if (!list.isNullOrEmpty()) {
                    // Clears before adding, so repeated successful calls do not duplicate entries;
                    // subjectIdMap entries with the same id are overwritten.
                    defaultSubjectList.clear()
                    defaultSubjectList.addAll(list)

                    list.forEach {
                        subjectIdMap[it.subjectId] = it.name
                    }

                    // Hands the whole merged map, not just the defaults, to the main app.
                    app.recordMap(subjectIdMap)

                    // Persists only for signed-in users, which matches initSubjectIdMap, since
                    // that only reads the stored map when signed in.
                    if (SignInUser.getInstance().isSignIn) {
                        val jsonData = CommonDataUtils.getJsonStringByObject(subjectIdMap)
                        Storage.commonMMKV.putString("subject_id_map", jsonData)
                    }

                    listener?.invoke(defaultSubjectList, true, defaultSubjectsFlag)
                } else {
                    // An empty subject list and a failed call both report (empty, false, false).
                    listener?.invoke(emptyList(), false, false)
                }
            } else {
                listener?.invoke(emptyList(), false, false)
            }
        }

        /**
         * When signed in, it enrolls and then either does the one-time newborn-zone redirect or
         * finishes normally. When signed out, it opens login without enrolling.
         */
        fun handleEnrollCourses(
            context: Context,
            source: String
        ) {
            if (SignInUser.getInstance().isSignIn) {
                Tracker.d("learn_guide", "学习规划师开始调用课程报名接口").trackToBizTable()
                enrollFreeCourse(context, dealSource(source))
                // 查看用户分流结果
                val hasNewUserResource = recommendData?.courseAppShowVO?.currentApp ?: false
                if (hasNewUserResource) {
                    val hasShowNewLogic = CommonPrefHelper.getInstance(context)
                        .getBoolean(LEARN_GUIDE_HAS_SHOW_NEW_LOGIC_KEY)
                    // Both jumpToUserActivity() and an unset preference are required. The
                    // preference is written after the redirect starts, so a later call takes the
                    // normal finish instead.
                    if (jumpToUserActivity() && !hasShowNewLogic) {
                        // 时机符合，命中分流条件，直接跳转且只展示一次
                        handleFinishLearnGuide(context, NEWBORN_ZONE_URL)
                        CommonPrefHelper.getInstance(context)
                            .putBoolean(LEARN_GUIDE_HAS_SHOW_NEW_LOGIC_KEY, true)
                        Tracker.d(
                            "learn_guide",
                            "学习规划师点击课程领取按钮-首页进入新人专区"
                        ).trackToBizTable()
                        return
                    }
                }
                // 常规关闭，不涉及分流
                handleFinishLearnGuide(context)
                return
            } else {
                // Set before the login screen opens; nothing is enrolled on this path.
                IGuideService.fromLeanGuide = true
                LoginUtils.handlerLogin(context, 1, "")
                Tracker.d("learn_guide", "学习规划师课程报名未登录-弹出登录页")
                    .trackToBizTable()
            }
        }

        private fun transformQuestionForHome(
            context: Context,
            event: ConfirmEvent,
            questionItem: QuestionItem?
        ) {
            // Delegates to whatever IGuideDifferentiation.get() returns, so the update logic can
            // differ per implementation.
            IGuideDifferentiation.get()
                .transformQuestionForHomePage(context, event, questionItem)
        }

        /**
         * Only question codes that LearnGuideCode.canStoreSubject accepts change the map. For
         * those, the update is delegated, and then the current map is saved for signed-in users.
         */
        fun storeSubjectIdMap(context: Context, questionItem: QuestionItem?, event: ConfirmEvent) {
            if (!LearnGuideCode.canStoreSubject(questionItem?.code)) {
                return
            }
            transformQuestionForHome(context, event, questionItem)
            if (SignInUser.getInstance().isSignIn) {
                val mapJson = CommonDataUtils.getJsonStringByObject(subjectIdMap)
                Storage.commonMMKV.putString("subject_id_map", mapJson)
            }
        }

        fun recordAllSubjectFromQuestionData(
            context: Context,
            questionItem: QuestionItem?,
            map: Map<Long, String>
        ) {
            // Exceptions from routing, the cast or the service call are caught and printed, so
            // they do not reach the caller.
            try {
                val app = ARouter.getInstance().build("/guide/subject")
                    .navigation(context) as LearnGuideToMainService
                app.recordAllSubjectAndMap(CommonDataUtils.getJsonStringByObject(questionItem), map)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun initSubOptionListStatus(list: List<TabOption>): List<TabOption> {
            // Resets both flags and returns the same list instance, so the call can be used
            // inline.
            list.forEach {
                it.forbidClick = false
                it.isSelect = false
            }
            return list
        }

        /**
         * Chooses between the related-question update, which fetches all subjects in the
         * background, and a direct update from the chosen options. Any exception, including
         * NumberFormatException from a non-numeric option value, is caught and logged.
         */
        fun transformQuestionForHomePage(
            context: Context,
            event: ConfirmEvent,
            questionItem: QuestionItem?
        ) {
            try {
                if (LearnGuideCode.canUpdateByRelated(questionItem?.code)) {
                    // 根据问题更新
                    updateSubjectIdMapWithIdentityQues(context, event)
                } else {
                    // 常规更新
                    if (event.isSingle || event.isArea) {
                        // Single or area answers add one entry from value to display; for example,
                        // value "12" with display "X" puts 12→"X".
                        event.option?.run {
                            subjectIdMap[value.toLong()] = display
                        }
                    } else {
                        // Multi-choice answers add one entry per option in optionList, using the
                        // same value→display rule.
                        event.optionList?.run {
                            isNotEmpty().run {
                                forEach {
                                    subjectIdMap[it.value.toLong()] = it.display
                                }
                            }
                        }
                    }
                    // Only this direct branch pushes the map here; the related branch pushes it
                    // after its request finishes.
                    val app = ARouter.getInstance().build("/guide/subject")
                        .navigation(context) as LearnGuideToMainService
                    app.recordMap(subjectIdMap)
                }
            } catch (e: Exception) {
                MyLogger.d(TAG, e.toString())
            }
        }

        /**
         * Fetches every subject in the background, then names the ids in event.optionList from
         * that list. A single-choice event with no optionList adds nothing, but the map is still
         * pushed to the main app.
         */
        private fun updateSubjectIdMapWithIdentityQues(
            context: Context,
            event: ConfirmEvent
        ) {
            val subjectApi =
                APIFactory.getMoshiApiService(SubjectRemoteDataSource::class.java)
            // This runs on Dispatchers.Default in a fresh scope tied to no lifecycle, so it
            // outlives the calling screen. subjectIdMap is mutated on the main thread.
            CoroutineScope(Dispatchers.Default)
                .launch {
                    // The request runs before any switch back to the main thread, so the calling
                    // screen is not blocked.
                    val result = apiCall { subjectApi.getAllSubject() }
                    // 回调到主线程
                    withContext(Dispatchers.Main) {
                        if (result is Success) {
                            // Option values are used as subject ids. When the request fails, this
                            // step is skipped, but the current map is still recorded below.
                            val subjectIds = event.optionList?.map { it.value }
                            if (!subjectIds.isNullOrEmpty()) {
                                fillSubjectIdMap(subjectIds, subjectIdMap, result.data.subjects)
                                // 更新storage
                                if (SignInUser.getInstance().isSignIn) {
                                    val jsonData =
                                        CommonDataUtils.getJsonStringByObject(subjectIdMap)
                                    Storage.commonMMKV.putString("subject_id_map", jsonData)
                                }
                            }
                        }
                        // Runs whether or not the request succeeded, so the main app always
                        // receives the map as it stands after this block.
                        val app =
                            ARouter.getInstance().build("/guide/subject")
                                .navigation(context) as
                                    LearnGuideToMainService
                        app.recordMap(subjectIdMap)
                    }
                }
        }

        /**
         * Turns a confirm event into an Answer for questionItem. Single or area events with an
         * option give one Option; other non-single events copy every entry of optionList. Any
         * other case gives an Answer with an empty options list. Returns null only when
         * questionItem is null.
         */
        fun getAnswer(event: ConfirmEvent, questionItem: QuestionItem?): Answer? {
            if (null == questionItem) {
                return null
            }
            val optionList = mutableListOf<Option>()
            val option = event.option
            if ((event.isSingle || event.isArea) && option != null) {
                optionList.add(
                    Option(
                        optionId = option.optionId,
                        optionValue = option.value,
                        next = option.next,
                        optionDisplay = option.display
                    )
                )
            } else if (!event.isSingle && !event.optionList.isNullOrEmpty()) {
                event.optionList?.forEach {
                    optionList.add(
                        Option(
                            optionId = it.optionId,
                            optionValue = it.value,
                            next = it.next,
                            optionDisplay = it.display
                        )
                    )
                }
            }
            return Answer(
                itemId = questionItem.itemId,
                itemCode = questionItem.code,
                options = optionList
            )
        }

        fun recordRecommendAnswerToMap(key: String?, value: String?) {
            // Null or empty keys are ignored; null values are stored as given, and a repeated key
            // overwrites the earlier value.
            if (key != null && key != "") {
                recommendAnswerMap[key] = value
            }
        }

        fun clearRecommendAnswerMap() {
            recommendAnswerMap.clear()
        }

        /**
         * The first answer creates commitAnswerData with isLearnGuide true and the given setId;
         * later answers are appended, and their setId is ignored. Every call with a non-null
         * answer rewrites the whole JSON under "commit_answer_data_list", so storage matches
         * memory afterwards.
         */
        fun recordAnswerToLocal(answer: Answer?, setId: String?) {
            answer ?: return
            if (commitAnswerData == null) {
                commitAnswerData = CommitAnswerData(
                    answers = mutableListOf(answer),
                    isLearnGuide = true,
                    setId = setId
                )
            } else {
                commitAnswerData?.answers?.add(answer)
            }
            val jsonData = CommonDataUtils.getJsonStringByObject(commitAnswerData)
            Storage.commonMMKV.putString("commit_answer_data_list", jsonData)
        }

        /**
         * Reads what recordAnswerToLocal wrote. An empty stored string, as left by
         * clearAnswerData, gives null. The result is not copied into commitAnswerData, and
         * malformed JSON makes Gson throw.
         */
        fun getAnswerFromLocal(): CommitAnswerData? {
            val jsonData = Storage.commonMMKV
                .getString("commit_answer_data_list", "")
            val type: Type = object : TypeToken<CommitAnswerData?>() {}.type
            return if (TextUtils.isEmpty(jsonData)) null
            else Gson().fromJson(jsonData, type)
        }

        // 提交学习规划师事件(记录学习规划师出现/点击事件)
        fun submitStudyPlanEvent(eventType: LearnGuideEvent) {
            // MainScope is not tied to any screen, so the event is still sent after the caller
            // closes. The call goes to the top-level suspend function with the same name, not to
            // this method.
            mainScope.launch {
                com.valdenix.guide.utils.submitStudyPlanEvent(eventType)
            }
        }

        /**
         * Maps subject id to display name. initSubjectIdMap replaces the whole object, so a
         * reference kept from before that call no longer sees updates.
         */
        var subjectIdMap: MutableMap<Long, String> = HashMap()
        /**
         * Cache filled by requestDefaultSubjectApi; once non-empty, it makes later calls skip the
         * network.
         */
        private val defaultSubjectList: MutableList<DefaultSubject> = ArrayList()
        var recommendData: RecommendData? = null
        private var currentSetId: String? = null
        /**
         * Enrollment reads the item at recommendDataIndex; the single-course enroll, the status
         * update and the WeChat jump read the first item.
         */
        var recommendCourses: List<Course>? = null
        var alreadyShowRecommendDialog: Boolean = false
        /**
         * Limits updateUserLearnPlanStatus to one attempt until clearStatus sets it back to false.
         */
        var hasUpdateLearnPlanStatus: Boolean = false
        private var defaultSubjectsFlag: Boolean = false
        /**
         * Milliseconds of the previous isNotFastClick call, shared by every caller.
         */
        private var lastFastClickTime: Long = 0
        /**
         * Index into recommendCourses used by enrollFreeCourse; clearStatus resets it to 0.
         */
        private var recommendDataIndex: Int = 0
        private val mainScope = MainScope()

        /**
         * Answers collected for the recommend step, keyed by non-empty strings; cleared only by
         * clearRecommendAnswerMap.
         */
        val recommendAnswerMap: MutableMap<String, Any?> = HashMap()

        // 学习规划帅首页入口埋点的source
        var learnPlanSource: String? = ""

        private var wechatJumpSource: String = ""

        /**
         * Fallback returned by dealSource. Its default "-1" is the same value dealSource treats as
         * missing, so callers get "-1" until it is assigned.
         */
        var source: String = "-1"

        /**
         * Returns "0" when no set id is stored. updateUserLearnPlanStatus reads currentSetId
         * directly, so it may send null instead.
         */
        fun getSetId(): String {
            return currentSetId ?: "0"
        }

        fun setSetId(setId: String?) {
            currentSetId = setId
        }

        fun requestAllIntentionAndExamAreaApi(
            lifecycleOwner: LifecycleOwner,
            listener: ((List<Subject>) -> Unit)? = null
        ) {
            // Runs in the owner's lifecycle scope, so the request stops when that lifecycle is
            // destroyed.
            lifecycleOwner.lifecycle.coroutineScope.launch {
                requestAllIntentionAndExamAreaApi(listener)
            }
        }

        /**
         * A failed request gives the listener an empty list, not an error, so callers cannot tell
         * "no subjects" from "request failed".
         */
        private suspend fun requestAllIntentionAndExamAreaApi(listener: ((List<Subject>) -> Unit)?) {
            val entries = apiCall {
                requestAllIntentionAndExamAreaResult()
            }
            if (entries is Success) {
                listener?.invoke(entries.data.subjects)
            } else {
                listener?.invoke(emptyList())
            }
        }

        /**
         * 获取弹窗数据
         */
        private suspend fun getRejectPopInfo(rejectType: RejectType): RejectPopInfo? {
            // Returns null without any request when allowFeedback() is false, and null for a
            // failed request. tryShowFeedbackDialog treats both as "show no dialog".
            if (!allowFeedback()) return null
            val entries = apiCall {
                APIFactory.getApiService(GuideApiService::class.java).getRejectPopInfo(rejectType.type)
            }
            return if (entries is Success) {
                entries.data
            } else {
                null
            }
        }

        /**
         * 提交反馈弹窗数据
         */
        private fun submitRejectPop(
            lifecycleCoroutineScope: CoroutineScope,
            params: Map<String, Any?>
        ) {
            // Signed-out users submit nothing. The result is ignored, and the request lives in the
            // scope passed in.
            if (!SignInUser.getInstance().isSignIn) return
            lifecycleCoroutineScope.launch {
                apiCall {
                    APIFactory.getApiService(GuideApiService::class.java).submitRejectPop(params)
                }
            }
        }

        private fun tryShowFeedbackDialog(
            lifecycleCoroutineScope: CoroutineScope,
            supportFragmentManager: FragmentManager,
            rejectType: RejectType,
            onTry: ((Boolean) -> Unit)? = null,
            onPrimary: ((LearnGuideFeedbackDialog.MyOption?) -> Unit)? = null,
            onSecondary: (() -> Unit)? = null,
            onItemClick: ((RejectPopOption) -> Unit)? = null
        ) {
            // Runs on the main dispatcher so the dialog can be shown after the suspending fetch
            // returns.
            lifecycleCoroutineScope.launch(Dispatchers.Main) {
                // 请求弹窗数据
                val rejectPopInfo = getRejectPopInfo(rejectType)
                if (rejectPopInfo == null) {
                    // 弹窗数据为空，不展示弹窗
                    onTry?.invoke(false)
                    return@launch
                }
                // Fires before the dialog is shown. Callers act only on false, which is how they
                // run their fallback when no dialog appears.
                onTry?.invoke(true)
                // 展示弹窗
                LearnGuideFeedbackDialog.show(
                    supportFragmentManager,
                    rejectType,
                    rejectPopInfo,
                    onPrimary = {
                        onPrimary?.invoke(it)
                    },
                    onSecondary = {
                        onSecondary?.invoke()
                    },
                    onItemClick = {
                        onItemClick?.invoke(it)
                    }
                )
            }
        }

        /**
         * 回答阶段
         * @param lifecycleScope 负责视图生命周期，弹窗请求可能因为快速关闭视图
         * @param supportFragmentManager 用于展示弹窗
         * @param onContinueOriginalLogic 原业务逻辑，非弹窗行为，用于退出、下一题等
         */
        fun tryShowFeedbackDialogAtAnswer(
            lifecycleScope: CoroutineScope,
            supportFragmentManager: FragmentManager,
            questionData: QuestionData? = null,
            currentQuestionItem: QuestionItem? = null,
            currentProgress: Int = 0,
            onContinueOriginalLogic: (() -> Unit)? = null
        ) {
            // Without a dialog, the original logic runs at once. With one, only the primary button
            // submits feedback (the type, the question code and the option text) and then
            // continues; the secondary button and item clicks do nothing.
            val type = RejectType.ANSWER
            tryShowFeedbackDialog(
                lifecycleScope,
                supportFragmentManager,
                type,
                onTry = { isShow ->
                    if (!isShow) onContinueOriginalLogic?.invoke()
                },
                onPrimary = { option ->
                    submitRejectPop(
                        lifecycleScope,
                        mapOf(
                            "type" to type,
                            "questionCode" to currentQuestionItem?.code,
                            "content" to buildOptionContent(option)
                        )
                    )
                    onContinueOriginalLogic?.invoke()
                },
                onSecondary = { },
                onItemClick = { })
        }

        /**
         * 推荐阶段
         * @param onFinishGuide 结束流程的回调
         * @param onEnrollCourses 领课的回调
         */
        fun tryShowFeedbackDialogAtRecommend(
            context: Context,
            recommendData: RecommendData?,
            onFinishGuide: (() -> Unit)? = null,
            onEnrollCourses: (() -> Unit)? = null,
        ) {
            (context as? FragmentActivity)?.run {
                // This whole block, including any call to onFinishGuide, is skipped when the
                // context is not a FragmentActivity.
                val lifecycleCoroutineScope = this.lifecycleScope
                val supportFragmentManager = this.supportFragmentManager
                val type = RejectType.RECOMMEND
                // Collects the clazzIds of the recommended lecture courses for the feedback
                // payload; the list is empty when any link in the chain is null.
                val clazzIdList = recommendData?.recommendCoursePlan?.lectureBlock?.courseList?.map {
                    it.clazzId
                } ?: emptyList()
                // With no dialog, the guide finishes. The primary button submits feedback and
                // finishes, and the secondary button enrolls instead.
                tryShowFeedbackDialog(
                    lifecycleCoroutineScope,
                    supportFragmentManager,
                    type,
                    onTry = { isShow ->
                        if (!isShow) onFinishGuide?.invoke()
                    },
                    onPrimary = { option ->
                        submitRejectPop(
                            lifecycleCoroutineScope,
                            mapOf(
                                "type" to type,
                                "clazzIds" to clazzIdList,
                                "content" to buildOptionContent(option)
                            )
                        )
                        onFinishGuide?.invoke()
                    },
                    onSecondary = {
                        onEnrollCourses?.invoke()
                    },
                    onItemClick = { })
            }
        }

        private fun buildOptionContent(option: LearnGuideFeedbackDialog.MyOption?): String {
            // Joins the option value and the extra text with a full-width comma. For example, "A"
            // and "B" give "A，B", "A" alone gives "A", extra text alone gives "B", and both empty
            // give "".
            val optionContent = StringBuilder(option?.option?.optionValue ?: "")
            val extraText = option?.extraText ?: ""
            if (extraText.isNotEmpty()) {
                if (optionContent.isNotEmpty()) {
                    optionContent.append("，")
                }
                optionContent.append(extraText)
            }
            return optionContent.toString()
        }

        private fun clearSubjectIdMapStorage() {
            // Writes "" so that initSubjectIdMap returns early; the in-memory subjectIdMap is left
            // untouched.
            Storage.commonMMKV.putString("subject_id_map", "")
        }

        fun clearAnswerData() {
            // Clears memory and storage together, so getAnswerFromLocal returns null afterwards.
            commitAnswerData = null
            Storage.commonMMKV
                .putString("commit_answer_data_list", "")
        }

        /**
         * Leaves subjectIdMap in memory, recommendData, the set id, recommendAnswerMap and
         * alreadyShowRecommendDialog unchanged.
         */
        fun clearStatus() {
            hasUpdateLearnPlanStatus = false
            recommendDataIndex = 0
            clearSubjectIdMapStorage()
            recommendCourses = null
            clearAnswerData()
        }

        private fun updateUserLearnPlanStatus() {
            // 如果已经更新过了就不再更新
            if (hasUpdateLearnPlanStatus) {
                return
            }
            // The flag is set before anything is sent, so it also blocks later attempts when
            // recommendCourses is null and this call sends nothing.
            hasUpdateLearnPlanStatus = true
            recommendCourses?.firstOrNull()?.run {
                val params = LinkedHashMap<String, String?>().apply {
                    this["clazzNumber"] = clazzId
                    this["courseNumber"] = courseId
                    this["setId"] = currentSetId
                }
                val apiService = APIFactory.getApiService(GuideApiService::class.java)
                // Starts with the first endpoint and switches to V2 when the toggle callback
                // reports the new level. The call happens inside that callback, so nothing is sent
                // until learnGuideNewLevelAsyncToggle invokes it.
                var api: (Map<String, String?>) -> Unit = { apiService.updateUserLearnPlanStatus(it) }
                learnGuideNewLevelAsyncToggle { isNewLevel ->
                    if (isNewLevel) {
                        api = { apiService.updateUserLearnPlanStatusV2(it) }
                    }
                    api(params)
                }
            }
        }

        fun finishLearnGuideAndJumpToWechat(context: Context, wechatJumpType: Int, source: String) {
            // Only the first recommended course is used. With none, the WeChat jump is skipped but
            // the guide still ends.
            recommendCourses?.firstOrNull()?.run {
                val service = ARouter.getInstance().build("/courser/service")
                    .navigation(context) as ICourseService
                service.enrollJumpToWechat(
                    context,
                    courseId,
                    wechatJumpSource,
                    wechatJumpType,
                    dealSource(source)
                )
            }
            handleFinishLearnGuide(context)
        }

        /**
         * Guide activities finish themselves with jumpUrl. Any other context goes to the main
         * screen and then opens jumpUrl if it is non-null; the default "" is blank, so
         * jumpToWebPage opens nothing.
         */
        fun handleFinishLearnGuide(context: Context, jumpUrl: String? = "") {
            if (context is LearnGuideActivity) {
                context.finishGuide(jumpUrl)
                Tracker.d("learn_guide", "老版学习规划师结束流程").trackToBizTable()
            } else if (context is LearnGuideActivityNew) {
                context.finishGuide(jumpUrl)
                Tracker.d("learn_guide", "新版学习规划师结束流程").trackToBizTable()
            } else {
                skipToMainActivity(context)
                jumpUrl?.run {
                    jumpToWebPage(context, jumpUrl)
                }
                Tracker.d("learn_guide", "当前context非LearnGuideActivity，进入首页")
                    .trackToBizTable()
            }
        }

        fun skipToMainActivity(context: Context?) {
            val intentService = ARouter.getInstance().build("/scheme/intent_service")
                .navigation(context) as IntentService
            // Always asks for the "discover" tab.
            intentService.skipToMainActivity(context, "discover")
        }

        fun jumpToWebPage(context: Context, url: String) {
            val service = ARouter.getInstance().build("/web/provider")
                .navigation(context) as WebService
            // Blank URLs are ignored, but the web service has already been resolved by then.
            if (url.isNotBlank()) {
                service.openWeb(context, url, WebService.ControlParams("", false), null)
            }
        }

        /**
         * Runs only for signed-in users. An empty stored string returns early and keeps the
         * current map; otherwise subjectIdMap is replaced with the parsed object.
         */
        fun initSubjectIdMap() {
            if (SignInUser.getInstance().isSignIn) {
                val jsonData = Storage.commonMMKV
                    .getString("subject_id_map", "")
                val type: Type = object : TypeToken<MutableMap<Long, String>>() {}.type
                subjectIdMap = if (TextUtils.isEmpty(jsonData)) {
                    return
                } else {
                    CommonDataUtils.getObjectByJsonString(jsonData, type) as MutableMap<Long, String>
                }
            }
        }

        fun getViewTopToBar(view: View): Int {
            val location = IntArray(2)
            // getLocationInWindow fills [x, y] relative to the window, so index 1 is the top
            // edge's y.
            view.getLocationInWindow(location)
            return location[1]
        }

        fun getViewBottomToBar(view: View): Int {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            // Adds measuredHeight, which is 0 before the view's first measure pass, so the result
            // then equals the top.
            return location[1] + view.measuredHeight
        }

        /**
         * 规定防快速点击逻辑，快速点击的间隔时间为time
         *
         * @param time
         * @return 是否快速点击 true：不是  false：是
         */
        fun isNotFastClick(time: Int): Boolean {
            // Records the time on every call, including rejected ones, and the timestamp is shared
            // by all callers. For example, with time 500 and taps at T, T+300 and T+700, only the
            // first passes, because each later tap is measured from the tap just before it.
            val curTime = System.currentTimeMillis()
            val isNotFastClick = curTime - lastFastClickTime >= time
            lastFastClickTime = curTime
            return isNotFastClick
        }

        fun dealSource(source: String): String {
            // For example, "" or "-1" gives GuideUtils.source, while "x" gives "x".
            return if (TextUtils.isEmpty(source) || source == "-1") {
                this.source
            } else {
                source
            }
        }
    }
}
