/*
 * Holds the user's chosen subjects as state flows, loads them from local storage at startup and
 * keeps them in step with the server. The init block reads the stored lists and then launches a
 * refresh. refreshInterested fetches the server copy. If the server list is empty it pushes the
 * local list up, otherwise it overwrites the local list. filterInvalidSubject then drops ids the
 * server reports as invalid and may open the pick screen. Per-page subject and exam-area ids
 * recorded by recordSubject decide which subjects getUserSubjectBean marks selected. The JiaoYan
 * lists fetched by requestGongKaoJiaoYanSubjectList are cached under "subjectId_examAreaId" keys
 * and read by the JiaoYan getters.
 */
package com.valdenix.subject

import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.subject.api.SubjectApi
import com.valdenix.subject.bean.JiaoYanSubject
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.bean.SubjectsInterestedBean
import com.valdenix.subject.repository.SubjectLocalDataSource
import com.valdenix.subject.util.createMainPageInfo
import com.valdenix.subject.util.filterTrackSubject
import com.valdenix.subject.util.trackSubjectStack
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Keep
object SubjectInterestedManager {
    private val localDataSource by lazy { SubjectLocalDataSource() }

    private val _interested: MutableStateFlow<List<Subject>> = MutableStateFlow(emptyList())
    private val _interestedSubjectsInterestedBean: MutableStateFlow<SubjectsInterestedBean> =
        MutableStateFlow(
            SubjectsInterestedBean()
        )

    val interested: StateFlow<List<Subject>>
        get() = _interested

    val interestedSubjectsInterestedBean: StateFlow<SubjectsInterestedBean>
        get() = _interestedSubjectsInterestedBean

    /**
     * Set only after a successful fetch, so isNeedShowPick can answer without asking the server
     * again.
     */
    private var isRefreshed = false
    /**
     * Starts from the stored flag. The first successful refresh sets it to true and persists that,
     * and nothing here sets it back to false.
     */
    private val _availableFlow = MutableStateFlow(localDataSource.isAvailableFlag())
    val availableFlow = _availableFlow.asStateFlow()
    /**
     * Both maps are keyed by the page type as a string. getUserSubjectBean reads only the "4"
     * entries.
     */
    private val pageCurSubjectIdMap = HashMap<String, String>()
    private val pageExamAreaIdMap = HashMap<String, String>()

    /**
     * Memory-only cache filled by requestGongKaoJiaoYanSubjectList. Entries are overwritten but
     * never removed.
     */
    private val examAreaIdForJiaoYanSubject = HashMap<String, List<JiaoYanSubject>>()

    @JvmStatic
    val gongKaoGuideSubjects: List<Subject>
        get() = localDataSource.getGongKaoInterestedSubjects()

    /**
     * Set as the last step of init, so requestApiIfInit only triggers a refresh once the object is
     * fully initialised.
     */
    private var alreadyInit = false

    init {
        // The stored lists are loaded before refreshIfLogin, so later server results are compared
        // against them in updateLocal. The refresh is launched as a coroutine, so init returns
        // before any network call.
        _interested.value = localDataSource.getInterestedSubjects()
        _interestedSubjectsInterestedBean.value = localDataSource.getInterestedSubjectsInterestedBean()
        filterTrackSubject("manager init", _interested.value)
        refreshIfLogin()
        alreadyInit = true
    }

    private var touchIdentityInfoListener: TouchIdentityInfoListener? = null

    /**
     * 根据subjectId过滤掉无效科目
     */
    suspend fun filterInvalidSubject() {
        // Only the "valdenix" app label checks validity. Every other label returns here.
        val isAppK12 = IAppContext.get().getAppLabel() != "valdenix"
        if (isAppK12) {
            return
        }
        // Only a successful response with a non-empty invalid list changes anything. A failed
        // request leaves the current list as it is.
        val subjectsInvalidResult = apiCall { SubjectApi.getSubjectIsValid() }
        if (subjectsInvalidResult is Success) {
            val invalidSubjectIds = subjectsInvalidResult.data?.invalidSubjectIds
            if (!invalidSubjectIds.isNullOrEmpty()) {
                val newSubjects =
                    _interested.value.filter { !invalidSubjectIds.contains(it.subjectId) }
                // 存库并更新_interested状态
                updateLocal(newSubjects)
                // True when no remaining id differs from -1, for example an emptied list or [-1].
                // In that case a signed-in user is sent to the pick screen.
                if (!userSubjects.any { it != -1 } && SignInUser.getInstance().isSignIn) {
                    val pickSubjectNavigator =
                        ARouter.getInstance().build("/subject/PickSubjectsActivity")
                            .withParcelable("page_type", createMainPageInfo())
                    pickSubjectNavigator.navigation(IAppContext.getApplication())
                }
            }
        }
    }

    fun updateLocal(subjects: List<Subject>) {
        // Comparison is by equality, so an equal list causes no save, no new flow value and no
        // tracking. The flow gets a new ArrayList holding the same Subject objects, while storage
        // receives the caller's list.
        if (subjects != _interested.value) {
            val list = ArrayList<Subject>()
            list.addAll(subjects)
            localDataSource.saveInterestedSubjects(subjects)
            _interested.value = list
            trackSubjectStack(subjects)
        }
    }

    fun updateLocalInterestedSubjectsInterestedBean(data: SubjectsInterestedBean?) {
        // A null argument never equals the non-null current value, so it passes this test and is
        // then dropped by the null check.
        if (data != _interestedSubjectsInterestedBean.value) {
            if (data == null) return
            localDataSource.saveInterestedSubjectsInterestedBean(data)
            _interestedSubjectsInterestedBean.value = data
        }
    }

    /**
     * 用户触碰身份和年纪
     *
     */
    fun setTouchIdentityInfoListener(listener: TouchIdentityInfoListener) {
        touchIdentityInfoListener = listener
    }

    suspend fun updateRemoteIfNeed(subjects: List<Subject>): ApiResult<*> {
        // When signed in, the local copy changes only after the server accepts the list, and a
        // failure is returned with local state untouched. When signed out, only local state
        // changes, and a Success with a placeholder payload is returned.
        if (SignInUser.getInstance().isSignIn) {
            val apiResult = apiCall { SubjectApi.saveInterestedSubject(subjects) }
            if (apiResult is Success) {
                updateLocal(subjects)
            }
            return apiResult
        } else {
            updateLocal(subjects)
            return Success(Any())
        }
    }

    suspend fun refreshInterested(): ApiResult<SubjectsInterestedBean> {
        val result = apiCall { SubjectApi.getInterestedSubject() }
        if (result is Success) {
            isRefreshed = true
            if (!_availableFlow.value) {
                localDataSource.saveAvailableFlag(true)
                _availableFlow.value = true
            }
            // Example: the server returns no subjects while the local list holds one. The local
            // list is sent up and kept, and the bean is not replaced.
            if (result.data.subjects.isEmpty()) {
                if (_interested.value.isNotEmpty()) {
                    syncToRemote(_interested.value)
                }
            } else {
                updateLocal(result.data.subjects)
                updateLocalInterestedSubjectsInterestedBean(result.data)
            }
        }
        // Runs whether the fetch succeeded or failed. The fetch result is returned either way.
        filterInvalidSubject()
        return result
    }

    private suspend fun syncToRemote(subjects: List<Subject>): ApiResult<*> {
        return apiCall { SubjectApi.saveInterestedSubject(subjects) }
    }

    /**
     * Maps each Long subjectId to Int, and the -1 placeholder keeps its value.
     */
    @JvmStatic
    val userSubjects: List<Int>
        get() = _interested.value.map { it.subjectId.toInt() }

    @JvmStatic
    val userSubjectList: List<Subject>
        get() = _interested.value

    /**
     * The same list as userSubjectList, for the callers that ask for it as a function.
     */
    @JvmName("userSubjectListOf")
    fun getUserSubjectList(): List<Subject> = userSubjectList

    @JvmStatic
    fun getUserSubjectBean(): SubjectsInterestedBean {
        // With no subjects, the stored bean is returned as is. Otherwise, listener values take
        // priority over the stored identity and grade ids.
        return if (userSubjectList.isNotEmpty()) {
            val userIdentityName = touchIdentityInfoListener?.let {
                it.localIdentityId
            } ?: _interestedSubjectsInterestedBean.value.identityId

            val gradeName =
                touchIdentityInfoListener?.
                localGradeId ?: _interestedSubjectsInterestedBean.value.gradeId

            val userSubjects = userSubjectList
            // This writes isSelected on the same Subject objects held in the flow. Example: page
            // "4" recorded subject "12" with exam area "3", so only subjects with id 12 and
            // examAreaId 3 become selected. With no exam area recorded, only subjects whose
            // examAreaId is null can match. A non-numeric id leaves all marks unchanged.
            if (pageCurSubjectIdMap.isNotEmpty() && pageCurSubjectIdMap.containsKey("4")) {
                val subjectIdStr = pageCurSubjectIdMap["4"]
                val examAreaIdStr = pageExamAreaIdMap["4"]
                val realSubjectId = subjectIdStr?.toLongOrNull()
                val realExamAreaId = examAreaIdStr?.toLongOrNull()

                if (realSubjectId != null) {
                    userSubjects.forEach {
                        it.isSelected = it.subjectId == realSubjectId && it.examAreaId == realExamAreaId
                    }
                }
            }
            SubjectsInterestedBean(
                userIdentityName,
                gradeName,
                userSubjects
            )
        } else {
            _interestedSubjectsInterestedBean.value
        }
    }

    @JvmStatic
    val userSubjectNameList: List<String>
        get() = _interested.value.filter { it.subjectId != -1L }.map { it.name }

    @JvmStatic
    val k12UserSubjects: List<Int>
        get() = _interested.value.getOrNull(0)?.subSubjects?.map {
            it.subjectId.toInt()
        } ?: emptyList()

    @JvmStatic
    val k12UserSubjectList: List<Subject>
        get() = _interested.value.getOrNull(0)?.subSubjects ?: emptyList()

    @JvmStatic
    fun getPageCurSubjectId(pageType: Int = 7): String {
        // Gives an empty string when nothing is recorded for the page. The default page type is 7.
        return pageCurSubjectIdMap[pageType.toString()] ?: ""
    }

    fun getJiaoYanSubjectListByExamAreaId(subjectId: Long, examAreaId: Long?): List<JiaoYanSubject> {
        if (examAreaId == null) return emptyList()
        val key = "${subjectId}_$examAreaId"
        val jiaoYanSubjectList = examAreaIdForJiaoYanSubject[key]

        val selectedSubjectId = localDataSource.getGongKaoJiaoYanSubjects(
            subjectId.toString(),
            examAreaId.toString()
        )
        // A stored choice wins. Each cached item is marked selected only if its category id string
        // equals the stored one.
        if (selectedSubjectId.isNotEmpty()) {//有之前选中的教研科目
            jiaoYanSubjectList?.let {
                it.forEach {
                    it.isSelected = it.jiaoYanCategoryId.toString() == selectedSubjectId
                }
            }
        } else {
            // With no stored choice, the first cached item is selected and persisted, so later
            // calls take the branch above.
            if (!jiaoYanSubjectList.isNullOrEmpty()) {
                jiaoYanSubjectList[0].isSelected = true
                saveGongKaoJiaoYanSubject(
                    subjectId.toString(),
                    examAreaId.toString(),
                    jiaoYanSubjectList[0].jiaoYanCategoryId.toString()
                )
            }
        }
        return jiaoYanSubjectList ?: emptyList()
    }

    /**
     * 获取本地存储的选中的教研科目
     */
    fun getSelectedJiaoYanSubjectId(subjectId: Long, examAreaId: Long?): String {
        // Checks the stored choice first, then the first cached item, and persists neither. It
        // gives an empty string when neither exists or examAreaId is null.
        if (examAreaId == null) return ""
        var jiaoYanSubjectId = localDataSource.getGongKaoJiaoYanSubjects(
            subjectId.toString(),
            examAreaId.toString()
        )
        if (jiaoYanSubjectId.isEmpty()) {
            val key = "${subjectId}_$examAreaId"
            val jiaoYanSubjectList = examAreaIdForJiaoYanSubject[key]
            if (!jiaoYanSubjectList.isNullOrEmpty()) {
                jiaoYanSubjectId = jiaoYanSubjectList[0].jiaoYanCategoryId.toString()
            }
        }

        return jiaoYanSubjectId
    }

    suspend fun isNeedShowPick(): ApiResult<Boolean> {
        // Checked in this order: any local subjects mean no pick screen. Signed-out users, or any
        // call after a successful refresh, show the pick screen. Otherwise one refresh decides.
        return if (_interested.value.isNotEmpty()) {
            Success(false)
        } else if (!SignInUser.getInstance().isSignIn || isRefreshed) {
            Success(true)
        } else {
            when (val result = refreshInterested()) { // 首次且未读到选科数据, 网络请求查一下
                is Success -> {
                    Success(result.data.subjects.isEmpty())
                }
                is Failure -> result
            }
        }
    }

    fun syncSubject(subjects: List<Subject>) {
        try {
            // The save result is ignored and local state is not touched. apiCall turns a failed
            // request into a result; the catch only covers launching the coroutine.
            CoroutineScope(Dispatchers.Default).launch {
                if (SignInUser.getInstance().isSignIn) {
                    apiCall(false) { SubjectApi.saveInterestedSubject(subjects) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun recordSubject(
        pageType: Int,
        subjectId: String,
        examAreaId: Long? = -1
    ) {
        pageCurSubjectIdMap[pageType.toString()] = subjectId
        // The default -1 leaves the page's earlier exam area in place. A null is stored as the
        // string "null", which toLongOrNull later reads back as null.
        if (examAreaId == null || examAreaId != -1L) {
            pageExamAreaIdMap[pageType.toString()] = examAreaId.toString()
        }
    }

    /**
     * @param refreshAction 刷新结束后的回调
     */
    fun refreshIfLogin(refreshAction: (() -> Unit)? = null) {
        // Launched on the process lifecycle scope. The callback runs after the refresh or filter
        // finishes, including when the request failed.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            if (SignInUser.getInstance().isSignIn || IAppContext.get().refreshInterestedWithoutSignIn()) {
                refreshInterested()
            } else {
                filterInvalidSubject()
            }
            refreshAction?.invoke()
        }
    }

    /**
     * 已经初始化时才刷新
     */
    fun requestApiIfInit() {
        if (alreadyInit) {
            refreshIfLogin()
        }
    }

    suspend fun requestGongKaoJiaoYanSubjectList() {
        val result = apiCall { SubjectApi.getSubjectIncludeJiaoYanList(userSubjects) }
        if (result is Success) {
            if (!result.data.isNullOrEmpty()) {
                result.data.forEach {
                    // Lists with fewer than two entries are not cached, so the JiaoYan getters
                    // give an empty list or an empty id for those keys.
                    if (it.teachCloudSubjectsWithName.size > 1) {
                        val key = "${it.subjectId}_${it.examAreaId}"
                        examAreaIdForJiaoYanSubject[key] = it.teachCloudSubjectsWithName
                    }
                }
            }
        }
        Log.e("dbg123","examAreaIdForJiaoYanSubject=$examAreaIdForJiaoYanSubject")
    }

    fun saveGongKaoGuideSubject(subjects: List<Subject>) {
        localDataSource.saveGongKaoInterestedSubjects(subjects)
    }

    fun saveGongKaoJiaoYanSubject(subjectId: String, examAreaId: String, jiaoYanCategoryId: String) {
        localDataSource.saveGongKaoJiaoYanSubjects(subjectId, examAreaId, jiaoYanCategoryId)
    }

    /**
     * getUserSubjectBean uses these values in place of the stored ids when they are not null.
     */
    interface TouchIdentityInfoListener {

        //这个代表用户正在选择的身份
        val localIdentityId: String?

        //这个代表用户正在选择的年级
        val localGradeId: String?

    }
}
