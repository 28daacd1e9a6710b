/*
 * Holds the state of one home content page: it loads the page's module list from a local API cache
 * or the network, converts it into card modules, and then pages single modules on demand.
 * requestAll chooses between cache and network, and both paths end in handleHomeData, which
 * records the pageable modules with their cursors and loaded counts, converts the data, calls the
 * listener and sets subjectPageState. Later paging calls for course lists, the recommend waterfall
 * and moment feeds read and replace those recorded modules, post the new cards over EventBus
 * tagged with pageTag, and advance the counts. A per-tab cache lets recommend tab switches and
 * preloads skip the network. init sets the parameters all of these read; until it runs, the
 * defaults of ViewModeParams apply.
 */
package com.valdenix.course.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.NewHomeApi
import com.valdenix.course.api.model.HomeData
import com.valdenix.course.api.model.HomeModuleData
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.param.HomeRequestParam
import com.valdenix.course.data.PageType
import com.valdenix.course.data.SubjectPageState
import com.valdenix.course.event.HomeViewChangeEvent
import com.valdenix.course.event.HomeViewChangeNetEvent
import com.valdenix.course.event.HomeViewChannelChangeErrorEvent
import com.valdenix.course.event.HomeViewChannelChangeEvent
import com.valdenix.course.event.HomeViewChannelChangeLoadingEvent
import com.valdenix.course.event.HomeViewRefreshEvent
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventPublicCourseBtnClick
import com.valdenix.course.statistic.eventPublicCourseCardClick
import com.valdenix.course.statistic.eventPublicCourseShow
import com.valdenix.course.util.RecommendTabCacheData
import com.valdenix.course.util.RecommendTabDataCacher
import com.valdenix.course.util.VideoCoursePageCacheManager
import com.valdenix.course.util.courseCardToDetailPage
import com.valdenix.course.util.publicCardBtnClick
import com.valdenix.coursecard.data.PublicCourseStatus
import com.valdenix.coursedata.api.model.COURSE_FROM_ACTIVITY_AD
import com.valdenix.coursedata.api.model.Course
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.util.hideSubjectTab
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.toJson
import com.callaria.superclass.network.retrofit.Result
import com.valdenix.course.api.getRecommendFirstPageListResult
import com.valdenix.course.api.getRecommendListResult
import com.valdenix.course.api.param.CareMoreRequestParam
import com.valdenix.course.api.param.CircleMomentMoreRequestParam
import com.valdenix.course.api.param.CourseRequestParam
import com.valdenix.course.util.CircleTitleHelper
import com.valdenix.coursedata.api.model.CourseListData
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.GTApiCacheManager
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.toast.ToastManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class NewHomeViewModel : ViewModel() {

  /**
   * Parameters of the page this model serves. firstPage defaults to position == 0; it picks the
   * request pageType when pageType is null and picks the default statistics sources. momentEdit
   * and requestPath are vars, and updateMomentEdit changes momentEdit in place.
   */
  data class ViewModeParams(
    val position: Int = 0,
    val subjectId: Int = -1,
    val subjectIds: List<Int> = emptyList(),
    val firstPage: Boolean = position == 0,
    val pageType: Int? = null,
    var momentEdit: Boolean = true,
    var requestPath: String = ""
  )

  /**
   * init replaces this as a whole; requestAll, the paging calls and the statistics helpers read it
   * at call time.
   */
  private var viewModeParams: ViewModeParams = ViewModeParams()

  /**
   * Read from HomeApiHolder on first use, then reused for every call this model makes.
   */
  private val homeApi: NewHomeApi by lazy { HomeApiHolder.homeApi }

  /**
   * Page types that need a signed-in user; requestAll stops with NeedLogin for them.
   */
  private val carePageTypes = mutableListOf(PageType.CARE.value)


  /**
   * Starts in SweepLoading. Assigning a StateFlow the value it already holds emits nothing, which
   * requestAll works around for Offline.
   */
  private val mutablePageState = MutableStateFlow<SubjectPageState>(SubjectPageState.SweepLoading)
  val subjectPageState: StateFlow<SubjectPageState> = mutablePageState.asStateFlow()

  // 首页全部数据
  private var homeData: HomeData = EMPTY_HOME_DATA

  // 公开课
  private var openClazzModule: HomeModuleInfo = EMPTY_COURSE_DATA

  // 系统课
  private var clazzModule: HomeModuleInfo = EMPTY_COURSE_DATA

  // 推荐课（封面瀑布流），分页数据存在 moduleData 的 recommendList 字段内
  private var recommendModule: HomeModuleInfo = EMPTY_COURSE_DATA

  // 是否可以发起下一次分页请求，防止重复请求
  private var recommendEnabled = true

  // 关注分页动态 / 粉圈动态模块
  private var careModule: HomeModuleInfo = EMPTY_COURSE_DATA

  // tab切换缓存管理器
  private val recommendTabCacher = RecommendTabDataCacher()

  // 分页模块的moduleCode标识，新增时需要注意
  private val pagingCodes = listOf(
    ModuleCodeEnum.SECTION_CODE_CLAZZ_HOT.moduleCode,
    ModuleCodeEnum.SECTION_CODE_CLAZZ_RECOMMEND.moduleCode
  )

  // 加载的公开课总数量，供分页请求传参刷新UI
  private var publicCourseCount = 0

  // 加载的系统课总数量，供分页请求传参刷新UI
  private var systemCourseCount = 0

  // 加载的推荐课（或关注动态）总数量，供分页请求传参刷新UI
  private var recommendListSize = 0

  // 粉圈动态偏移量
  private var momentOffset = 0

  // 页面标识
  var pageTag: String = ""

  // 推荐列表分页请求的协程
  private var recommendListJob: Job? = null

  // 推荐tab第一页数据请求的协程
  private var firstPageJob: Job? = null

  // 预加载的request协程
  private var preloadJob: Job? = null

  /**
   * EMPTY_HOME_DATA is the value homeData keeps until handleHomeData stores real data, and
   * onRequestFailed compares against it to tell a failed first load from a failed page.
   * EMPTY_COURSE_DATA seeds each recorded module, so cursors read as empty before the first load.
   */
  companion object {
    const val TAG = "NewHomeVM"
    val EMPTY_HOME_DATA = HomeData()
    val EMPTY_COURSE_DATA = HomeModuleInfo()
  }

  /**
   * 初始化参数信息
   *
   * @param viewModeParams 内容区域参数信息
   */
  fun init(viewModeParams: ViewModeParams) {
    this.viewModeParams = viewModeParams
  }

  /**
   * 判断是否为分页请求的模块
   */
  fun isPagingCode(moduleCode: String): Boolean {
    // True for the two system-course codes and for any code the waterfall, care or circle-moment
    // checks accept; requestPagingData routes the same codes. The open-class code is not among
    // them.
    return pagingCodes.contains(moduleCode) || isRecommendWaterFallList(moduleCode) || isCareModuleList(moduleCode)
            || isCircleMomentModuleList(moduleCode)
  }

  /**
   * 刷新数据
   */
  fun loading() {
    // Observers see no change when the state is already SweepLoading, since StateFlow only emits
    // changed values.
    mutablePageState.value = SubjectPageState.SweepLoading
  }

  /**
   * With the subject tab hidden, sends the user's interested subjects and adds -1 once on the
   * recommend page; e.g. [3, 5] becomes [3, 5, -1] and [3, -1] stays as it is. Otherwise the ids
   * from init are sent unchanged.
   */
  private fun resolveSubjectIds(isRecommendPage: Boolean): List<Int> {
    if (hideSubjectTab()) {
      return mutableListOf<Int>().apply {
        addAll(SubjectInterestedManager.userSubjects)
        if (isRecommendPage) {
          if (!contains(-1)) {
            add(-1)
          }
        }
      }
    } else {
      return viewModeParams.subjectIds
    }
  }

  // 请求首页数据，有缓存时优先使用缓存
  fun requestAll(
    isRecommendPage: Boolean = false,
    useCache: Boolean = true,
    listener: (homeData: HomeData, fromCache: Boolean) -> Unit
  ) {
    // 登录态拦截
    if (carePageTypes.contains(viewModeParams.pageType) && !SignInUser.getInstance().isSignIn) {
      // Care pages stop here for signed-out users, and no request is made.
      mutablePageState.value = SubjectPageState.NeedLogin
      return
    }

    val application = IAppContext.application
    // Without a connection nothing is requested, and the else branch turns the state Offline.
    if (NetworkUtils.isConnected(application)) {
      // An explicit pageType wins; otherwise 1 for the first page and 2 for the rest, e.g.
      // position 0 with no pageType gives 1.
      val pageType = viewModeParams.pageType ?: if (viewModeParams.firstPage) 1 else 2
      val requestPath = viewModeParams.requestPath
      val subjectIds = resolveSubjectIds(isRecommendPage)
      Tracker.d("请求首页数据-param")
        .withString("subjectIds", CommonDataUtils.getJsonStringByObject(subjectIds))
        .withString("pageType", pageType.toString())
        .track()
      // Takes and empties the pending expose list. It goes out inside reqParams, which this class
      // sends only on the network path.
      val trackReportInfo = HomePageExposeLogic.getAndClearExposeList()
      MyLogger.d("reportFirstExposeList", "page/data 接口调用, list: $trackReportInfo")
      val reqParams = HomeRequestParam(pageType = pageType, subjectIds = subjectIds, trackReportInfo = trackReportInfo)
      // The two branches differ only in the path used as cache key: a blank requestPath maps to
      // the default page path, any other path is used as given.
      if (requestPath.isBlank()) {
        // The params go to JSON and back into a Map, so the cache lookup uses the same key map
        // that requestAllData later stores the response under.
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val paramsJson = moshi.adapter(HomeRequestParam::class.java).toJson(reqParams)
        val params = moshi.adapter<Map<String, Any>>(
          Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        ).fromJson(paramsJson) ?: emptyMap()
        val finalRequestPath = "/v2/user_experience/page/data"
        val resultStr =
          GTApiCacheManager.useCacheIfExist(application, finalRequestPath, params)
        // The cache is used only when an entry exists, the caller allows it and momentAbGroup is
        // not "control"; otherwise the network is asked.
        if (resultStr.isNotEmpty() && useCache && reqParams.momentAbGroup != "control") {
          // 延时一下再使用缓存数据
          Handler(Looper.getMainLooper()).postDelayed({
            // Runs on the main thread after 100 ms. Passing this lets the helper reach the model's
            // private state.
            requestHomeDataCached(resultStr, this, pageType, reqParams, finalRequestPath, params, listener)
          }, 100)
        } else {
          // The start time is taken before the launch, so the tracked duration covers the whole
          // request.
          val startTimeMills = System.currentTimeMillis()
          viewModelScope.launch {
            requestAllData(requestPath, this@NewHomeViewModel, finalRequestPath, params, pageType, reqParams, startTimeMills, listener)
          }
        }
      } else {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val paramsJson = moshi.adapter(HomeRequestParam::class.java).toJson(reqParams)
        val params = moshi.adapter<Map<String, Any>>(
          Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        ).fromJson(paramsJson) ?: emptyMap()
        val finalRequestPath = requestPath
        val resultStr =
          GTApiCacheManager.useCacheIfExist(application, finalRequestPath, params)
        if (resultStr.isNotEmpty() && useCache && reqParams.momentAbGroup != "control") {
          // 延时一下再使用缓存数据
          Handler(Looper.getMainLooper()).postDelayed({
            requestHomeDataCached(resultStr, this, pageType, reqParams, finalRequestPath, params, listener)
          }, 100)
        } else {
          val startTimeMills = System.currentTimeMillis()
          viewModelScope.launch {
            requestAllData(requestPath, this@NewHomeViewModel, finalRequestPath, params, pageType, reqParams, startTimeMills, listener)
          }
        }

      }
    } else {
      Tracker.w("没有网络连接").track()
      // StateFlow drops an assignment equal to its value, so an Offline state first moves to
      // Loading; a retry while offline then still reaches observers.
      if (mutablePageState.value == SubjectPageState.Offline) {
        mutablePageState.value = SubjectPageState.Loading
      }
      mutablePageState.value = SubjectPageState.Offline
    }
  }

  /**
   * 首页数据转换，适配各模块卡片
   *
   * @param homeAllData 首页全部数据
   * @param reqParams 首页请求参数
   */
  private fun convertHomeData(homeAllData: HomeData, reqParams: HomeRequestParam) {
    // With no modules nothing is converted, not even the header placeholder, and handleHomeData
    // still stores the data as it is.
    if (homeAllData.moduleList.isEmpty()) {
      return
    }
    val newModuleList = homeAllData.moduleList.toMutableList()
    // A header placeholder goes first, so after conversion index 0 of moduleList holds it and not
    // a server module.
    newModuleList.add(0, HomeModuleInfo(moduleCode = ModuleCodeEnum.SECTION_CODE_HEADER_EMPTY.moduleCode))
    homeAllData.moduleList = newModuleList

    // 直播列表卡片整合
    liveCardConvert(homeAllData)

    // 粉圈动态卡片
    transferMomentModule2MomentCards(homeAllData, momentOffset, viewModeParams.momentEdit, viewModeParams.pageType ?: -1)

    // 预加载封面瀑布流的视频页
    homeAllData.moduleList.forEach { module ->
      if (isRecommendWaterFallList(module.moduleCode)) {
        // Starts preloading the video pages of each waterfall module's items in viewModelScope.
        VideoCoursePageCacheManager.fetchVideoPage(viewModelScope, module.moduleData.recommendList)
      }
    }

    recommendWaterFallConvert(homeAllData)

    // 公开课瀑布流卡片状态
    publicListConvert(homeAllData)

    // 系统课瀑布流卡片状态
    systemListConvert(homeAllData)

    // 每个卡片赋值底部文案
    homeAllData.moduleList.forEach {
      // Every module, the inserted header included, gets the page's bottom tips and the request
      // params.
      it.footerText = homeAllData.ext.bottomTips
      it.homeReqParams = reqParams
    }
  }

  // 使用缓存数据刷新首页
  // finalRequestPath and params are those the cache was looked up with; a network retry reuses them.
  private fun requestHomeDataCached(
    resultStr: String,
    model: NewHomeViewModel,
    pageType: Int,
    reqParams: HomeRequestParam,
    finalRequestPath: String,
    params: Map<String, Any>,
    listener: (homeData: HomeData, fromCache: Boolean) -> Unit
  ) {
    // A cache entry that fails to parse is ignored and the page data is requested from the
    // network instead.
    val homeAllData = try {
      // A null result, as for a JSON null, takes the same network path as a parse error.
      Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(HomeData::class.java).fromJson(resultStr)
    } catch (e: Exception) {
      null
    }
    if (homeAllData != null) {
      // useCache=true marks the listener call as fromCache. The start time is taken now, so the
      // tracked duration covers only conversion.
      model.handleHomeData(homeAllData, pageType, reqParams, true, System.currentTimeMillis(), listener)
      // 清空推荐tab模块的缓存
      model.recommendTabCacher.clear()
    } else {
      // Reuses the cache path and params, so a successful response overwrites the entry that
      // failed to parse.
      val startTimeMills = System.currentTimeMillis()
      model.viewModelScope.launch {
        model.requestAllData(model.viewModeParams.requestPath, model, finalRequestPath, params, pageType, reqParams, startTimeMills, listener)
      }
    }
  }

  /**
   * Common end of the cache and network paths. Modules are recorded before conversion, homeData is
   * set before the listener runs, and the state turns HasData only after the listener returns. A
   * care page whose data yields CustomNoData or NoData keeps its old homeData and gets that state
   * instead. Only non-care pages post HomeViewRefreshEvent.
   */
  private fun handleHomeData(
    data: HomeData,
    pageType: Int,
    reqParams: HomeRequestParam,
    useCache: Boolean,
    startTimeMills: Long,
    listener: (homeData: HomeData, fromCache: Boolean) -> Unit
  ) {
    if (pageType == PageType.CARE.value) {
      // getCarePageState decides from the raw data whether the care page has content.
      val carePageState = getCarePageState(data)
      if (carePageState !is SubjectPageState.CustomNoData && carePageState !is SubjectPageState.NoData) {
        cacheModules(data)
        convertHomeData(data, reqParams)
        homeData = data
        listener(data, useCache)
        mutablePageState.value = SubjectPageState.HasData
      } else {
        Tracker.w("首页关注tab为空").track()
        mutablePageState.value = carePageState
      }
    } else {
      cacheModules(data)
      convertHomeData(data, reqParams)
      homeData = data
      listener(data, useCache)
      val finalPageState = SubjectPageState.HasData
      mutablePageState.value = finalPageState

      // 通知首页刷新
      EventBus.getDefault()
        .post(HomeViewRefreshEvent(pageTag, pageType, finalPageState))
    }

    val endTimeMills = System.currentTimeMillis()
    var duration = endTimeMills - startTimeMills
    // Cache loads over one second are reported 500 ms shorter, e.g. 1200 ms is tracked as 700 ms;
    // network loads and shorter cache loads are tracked as measured.
    if (useCache && duration > 1000L) {
      duration -= 500L
    }

    Tracker.d(if (useCache) "首页接口缓存-走缓存V2" else "首页接口缓存-不走缓存V2")
      .withString("start", startTimeMills.toString())
      .withString("end", endTimeMills.toString())
      .withString("duration", duration.toString())
      .withBoolean("cached", useCache)
      .track("15830850082203648")
  }

  /**
   * 缓存各模块信息
   *
   * @param homeData
   */
  private fun cacheModules(homeData: HomeData) {
    // Keeps a copy of each pageable module together with the number of items already shown, which
    // later paging uses as its cursor and offset. When the list holds both a waterfall module and
    // a care or circle module, recommendListSize ends with the count of whichever comes last.
    // Kinds of module missing from the data keep their earlier record.
    homeData.moduleList.forEach { moduleInfo ->
      when {
        // 公开课
        moduleInfo.moduleCode == ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode -> {
          openClazzModule = moduleInfo.copy()
          publicCourseCount = openClazzModule.moduleData.courseList.size
        }

        // 系统课
        moduleInfo.moduleCode == ModuleCodeEnum.SECTION_CODE_CLAZZ_HOT.moduleCode ||
                moduleInfo.moduleCode == ModuleCodeEnum.SECTION_CODE_CLAZZ_RECOMMEND.moduleCode -> {
          clazzModule = moduleInfo.copy()
          systemCourseCount = clazzModule.moduleData.courseList.size
        }


        // 封面瀑布流
        isRecommendWaterFallList(moduleInfo.moduleCode) -> {
          // The waterfall copy also takes the response-level requestId.
          recommendModule = moduleInfo.copy(requestId = homeData.ext.requestId)
          recommendListSize = recommendModule.moduleData.recommendList.size
        }

        // 关注分页动态模块
        isCareModuleList(moduleInfo.moduleCode)
                || isCircleMomentModuleList(moduleInfo.moduleCode) -> {
          careModule = moduleInfo.copy()
          recommendListSize = careModule.moduleData.moments.size
        }

        else -> {
          // 其他模块不管
          MyLogger.d(TAG, "${moduleInfo.moduleCode} is not pagingFlow")
        }
      }
    }
  }

  /**
   * 请求首页数据（不走缓存）: the BFF page when its switch is on, else requestPath when it is not
   * blank, else the default page path. A success is cached under apiPath and paramMap (the cache
   * requestAll reads) and handled like cached data; a failure shows Offline.
   */
  private suspend fun requestAllData(
    requestPath: String,
    model: NewHomeViewModel,
    apiPath: String,
    paramMap: Map<String, Any>,
    pageType: Int,
    reqParams: HomeRequestParam,
    startTimeMills: Long,
    listener: (homeData: HomeData, fromCache: Boolean) -> Unit
  ) {
    // The BFF switch is checked first, so a non-blank requestPath is ignored while the switch is
    // on.
    val result = apiCall {
      when {
        IAppContext.get().changeNewHomeBffApi() -> model.homeApi.getTutuHomePageData(reqParams)
        requestPath.isNotBlank() -> model.homeApi.getHomePageDataV2WithDynamicPath(requestPath, reqParams)
        else -> model.homeApi.getHomePageDataV2(reqParams)
      }
    }
    if (result is Success) {
      val data = result.data
      // 圈子页记录关注模块的标题
      data.moduleList.forEach {
        // Only on the circle page does each follow-moment module save its title through
        // CircleTitleHelper.
        if (pageType == PageType.CIRCLE.value && it.moduleCode == ModuleCodeEnum.MOMENT_FOLLOW.moduleCode) {
          CircleTitleHelper.saveCircleTitleMethod(it.moduleConfig.title)
        }
      }
      // Drops the per-tab recommend cache before the fresh page is stored.
      model.recommendTabCacher.clear()
      // Stores the response under the same path and params that requestAll reads, so the next
      // cached load returns this page.
      GTApiCacheManager.updateApiCacheIfSuccess(
        IAppContext.application, apiPath, paramMap, GTApiCacheManager.toMap(data)
      )
      model.handleHomeData(data, pageType, reqParams, false, startTimeMills, listener)
    } else {
      MyLogger.d(TAG, "${(result as? Failure)?.exception}")
      Tracker.w("请求首页数据-失败")
        .withString("msg", (result as? Failure)?.exception?.message).track()
      // A failed full load shows Offline, even when older data is on screen.
      model.mutablePageState.value = SubjectPageState.Offline
    }
  }

  /**
   * 关注 / 粉圈动态分页: the care page pages by the last moment number ("-1" when none is
   * loaded), the circle page by the stored record. careModule then holds only the new page.
   */
  private suspend fun requestCareListData(pageType: Int, model: NewHomeViewModel, footerText: String) {
    val result = if (pageType == PageType.CARE.value) {
      apiCall {
        model.homeApi.getMomentQuery(
          CareMoreRequestParam(
            lastMomentNumber = "${model.careModule.moduleData.moments.lastOrNull()?.momentDetail?.momentNumber ?: -1}"
          )
        )
      }
    } else {
      apiCall {
        model.homeApi.getCircleMomentQuery(
          CircleMomentMoreRequestParam(record = model.careModule.moduleData.record)
        )
      }
    }
    // Reopened before the check, so a failed page can be requested again.
    model.recommendEnabled = true
    if (result is Success) {
      // careModule now holds only the new page, so the next request's cursor comes from its last
      // moment or its record.
      model.careModule = model.careModule.copy(
        moduleCode = ModuleCodeEnum.MOMENT_FOLLOW.moduleCode,
        moduleData = HomeModuleData(
          hasMore = result.data.hasMore,
          moments = result.data.moments,
          record = result.data.record
        )
      )
      // Cards are built with the count loaded so far, and then the count grows; e.g. with 10
      // moments shown and 5 new ones, the cards get 10 and the count becomes 15.
      EventBus.getDefault().post(
        HomeViewChangeEvent(
          model.pageTag,
          getMomentCardsListFromMomentModule(
            model.careModule, model.recommendListSize, model.viewModeParams.momentEdit, model.viewModeParams.pageType ?: -1
          ),
          model.careModule.moduleCode,
          footerText = footerText
        )
      )
      model.recommendListSize += model.careModule.moduleData.moments.size
      model.mutablePageState.value = SubjectPageState.HasData
    } else {
      // Failures report the recommend-list code, which onRequestFailed treats as a pageable list.
      model.onRequestFailed(ModuleCodeEnum.SECTION_CODE_RECOMMEND_LIST.moduleCode, (result as? Failure)?.exception?.message)
    }
  }

  /**
   * 公开课分页: 4 per page on phones, 6 on tablets, after the last loaded clazz.
   */
  private suspend fun requestPublicCourseResult(context: Context): Result<CourseListData> {
    return homeApi.getCourseList(
      CourseRequestParam(
        type = RequestCourseType.COURSE_TYPE_LIVE_PUBLIC.value,
        subjectIds = viewModeParams.subjectIds,
        pageSize = if (DisplayUtils.isTablet(context)) 6 else 4,
        lastClazzId = getLastClazzId(openClazzModule)
      )
    )
  }

  /**
   * 系统课分页: the given course type, after the last loaded clazz.
   */
  private suspend fun requestSystemCourseResult(requestCourseType: RequestCourseType): Result<CourseListData> {
    return homeApi.getCourseList(
      CourseRequestParam(
        type = requestCourseType.value,
        subjectIds = viewModeParams.subjectIds,
        lastClazzId = getLastClazzId(clazzModule)
      )
    )
  }

  // 课程列表为空时返回""，否则返回最后一个课程的clazzId
  private fun getLastClazzId(uiData: HomeModuleInfo): String {
    return if (uiData.moduleData.courseList.isEmpty()) {
      ""
    } else {
      uiData.moduleData.courseList.last().clazzId
    }
  }

  /**
   * 分页请求
   *
   * @param moduleCode           分页标识
   * @param requestCourseType    PublicCardVM
   *                             SystemCardVM 具体的请求type，用于分页调接口的参数
   */
  fun requestPagingData(moduleCode: String, requestCourseType: RequestCourseType, pageType: Int) {
    // Paging is set before routing; an unknown code turns it straight to PagingFail.
    mutablePageState.value = SubjectPageState.Paging
    when (moduleCode) {
      ModuleCodeEnum.SECTION_CODE_CLAZZ_HOT.moduleCode,
      ModuleCodeEnum.SECTION_CODE_CLAZZ_RECOMMEND.moduleCode -> requestCourseList(requestCourseType)
      //推荐课（封面瀑布流模块）
      else -> {
        when {
          // Waterfall and care paging return without a request while another page is in flight,
          // and the state then stays at Paging.
          isRecommendWaterFallList(moduleCode) -> requestRecommendList2()
          isCareModuleList(moduleCode) || isCircleMomentModuleList(moduleCode) -> requestCareList(pageType)
          else -> {
            mutablePageState.value = SubjectPageState.PagingFail
            MyLogger.e(TAG, "moduleCode = $moduleCode is not Paging")
            return
          }
        }
      }
    }
  }

  /**
   * 分页请求系统课
   *
   * @param requestCourseType SystemCardVM 具体的请求type，用于分页调接口的参数
   */
  private fun requestCourseList(requestCourseType: RequestCourseType) {
    requestSystemCourseData(requestCourseType)
  }

  /**
   * 分页请求推荐课（封面瀑布流模块）
   */
  private fun requestRecommendList2() {
    // recommendEnabled is shared with care paging, so only one of the two page requests runs at a
    // time.
    if (!recommendEnabled) return
    recommendEnabled = false
    // Footer text and the selected tab are read before the launch and reused for the new module
    // state.
    val footerText = recommendModule.footerText
    val homePageLastSelectedTabId = recommendModule.moduleData.homePageLastSelectedTabId
    recommendListJob = viewModelScope.launch {
      val trackReportInfo = HomePageExposeLogic.getAndClearExposeList()
      MyLogger.d("reportFirstExposeList", "requestRecommendList() 调用, list: $trackReportInfo")
      // The requestPath from the module config is sent as requestId.
      val requestPath = recommendModule.moduleConfig.requestPath
      MyLogger.d("reportFirstExposeList", "requestRecommendList -> requestPath:$requestPath")
      val result = apiCall {
        homeApi.getRecommendListResult(
          requestId = requestPath,
          lastId = recommendModule.moduleData.lastId,
          lastType = recommendModule.moduleData.lastType,
          lastPageInfoListStr = recommendModule.moduleData.lastPageInfo.toJson(),
          lastHomePageTabId = homePageLastSelectedTabId,
          trackReportInfo = trackReportInfo
        )
      }
      // Reopened whether the call succeeded or not, so a failed page can be requested again.
      recommendEnabled = true
      if (result is Success) {
        // 预加载视频页
        VideoCoursePageCacheManager.fetchVideoPage(viewModelScope, result.data.recommendList)
        // The module now holds only the latest page: lastId, lastType and lastPageInfo become the
        // cursor of the next request, while the tab list and selected tab carry over.
        recommendModule = recommendModule.copy(
          moduleCode = ModuleCodeEnum.SECTION_CODE_RECOMMEND_LIST.moduleCode,
          moduleData = HomeModuleData(
            hasMore = result.data.hasMore,
            isShow = true,
            lastId = result.data.lastId,
            lastType = result.data.lastType,
            recommendList = result.data.recommendList,
            lastPageInfo = result.data.lastPageInfo,
            homePageTabList = recommendModule.moduleData.homePageTabList,
            homePageLastSelectedTabId = homePageLastSelectedTabId
          )
        )
        // Cards are built with the count loaded before this page, and the count grows right after
        // posting.
        EventBus.getDefault().post(
          HomeViewChangeEvent(
            pageTag,
            recommendModuleInfoToList(
              recommendModule,
              recommendListSize
            ),
            recommendModule.moduleCode,
            footerText = footerText
          )
        )
        recommendListSize += recommendModule.moduleData.recommendList.size
        mutablePageState.value = SubjectPageState.HasData
      } else {
        onRequestFailed(ModuleCodeEnum.SECTION_CODE_RECOMMEND_LIST.moduleCode, (result as? Failure)?.exception?.message)
      }
    }
  }


  // 推荐tab模块第一页的数据请求
  fun requestRecommendFirstPageList(channelId: String) {
    // The gate is reopened here because the paging job cancelled below may never reach its own
    // reset.
    recommendEnabled = true
    // 取消进行中的推荐列表请求
    recommendListJob?.cancel()
    firstPageJob?.cancel()
    // A cache hit posts the cached cards and ends here without a request.
    if (loadRecommendFromCache(channelId)) {
      return
    }
    EventBus.getDefault().post(HomeViewChannelChangeLoadingEvent(pageTag))
    // The host is told to show loading, but the page state itself is set to HasData, not Paging.
    mutablePageState.value = SubjectPageState.HasData
    val footerText = recommendModule.footerText
    // Counting restarts, because the first page replaces the list.
    recommendListSize = 0
    firstPageJob = viewModelScope.launch {
      val trackReportInfo = HomePageExposeLogic.getAndClearExposeList()
      MyLogger.d("reportFirstExposeList", "requestRecommendFirstPageList() 调用, list: $trackReportInfo")
      val requestPath = recommendModule.moduleConfig.requestPath
      MyLogger.d("reportFirstExposeList", "requestRecommendFirstPageList -> requestPath:$requestPath")
      // An empty lastId with lastType 0 asks for the first page of channelId.
      val result = apiCall {
        homeApi.getRecommendFirstPageListResult(
          requestId = requestPath,
          lastId = "",
          lastType = 0,
          lastHomePageTabId = channelId,
          trackReportInfo = trackReportInfo
        )
      }
      if (result is Success) {
        VideoCoursePageCacheManager.fetchVideoPage(viewModelScope, result.data.recommendList)
        recommendModule = recommendModule.copy(
          moduleCode = ModuleCodeEnum.SECTION_CODE_RECOMMEND_LIST.moduleCode,
          moduleData = HomeModuleData(
            hasMore = result.data.hasMore,
            isShow = true,
            lastId = result.data.lastId,
            lastType = result.data.lastType,
            recommendList = result.data.recommendList,
            lastPageInfo = result.data.lastPageInfo,
            homePageTabList = recommendModule.moduleData.homePageTabList,
            homePageLastSelectedTabId = channelId
          )
        )
        val recommendList = recommendModuleInfoToList(recommendModule, recommendListSize)
        EventBus.getDefault().post(
          HomeViewChannelChangeEvent(
            pageTag,
            recommendList,
            recommendModule.moduleCode,
            footerText = footerText
          )
        )
        // 推荐模块没有数据时展示空态
        val state = if (result.data.recommendList.isEmpty()) {
          SubjectPageState.NoData
        } else {
          SubjectPageState.HasData
        }
        // 通知宿主列表的空态
        EventBus.getDefault().post(
          HomeViewChannelChangeErrorEvent(pageTag, state)
        )
        // 当推荐列表不为空才缓存
        if (recommendModule.moduleData.recommendList.isNotEmpty()) {
          updateRecommendDataCache(allRecommendList = recommendList)
        }
        recommendListSize += recommendModule.moduleData.recommendList.size
        mutablePageState.value = SubjectPageState.HasData
      } else {
        // A failure tells the host Offline for the channel and then runs the shared failure
        // handling.
        EventBus.getDefault().post(
          HomeViewChannelChangeErrorEvent(pageTag, SubjectPageState.Offline)
        )
        onRequestFailed(ModuleCodeEnum.SECTION_CODE_RECOMMEND_LIST.moduleCode, (result as? Failure)?.exception?.message)
      }
    }
  }

  // 加载tab切换缓存数据, 如果缓存生效, 返回true, 否则返回false
  private fun loadRecommendFromCache(channelId: String): Boolean {
    // With caching off nothing is read, and an entry whose card list is empty counts as a miss.
    if (!recommendTabCacher.useCache()) return false
    val cacheData = recommendTabCacher.getCacheData(channelId)
    if (cacheData != null && cacheData.homeModuleInfo.isNotEmpty()) {
      // Restoring the module and the count lets paging continue from the cached page's cursor.
      recommendModule = cacheData.recommendFlow
      recommendListSize = cacheData.pagingListSize
      val footerText = recommendModule.footerText
      EventBus.getDefault().post(
        HomeViewChannelChangeEvent(
          pageTag,
          cacheData.homeModuleInfo,
          recommendModule.moduleCode,
          footerText = footerText
        )
      )
      mutablePageState.value = SubjectPageState.HasData
      return true
    }
    return false
  }

  /**
   * 预加载推荐tab数据
   */
  fun preRequestRecommendFirstPageList(channelIds: List<String>) {
    // Runs at most once per cacher: the preloaded flag is set after the first channel's response,
    // whether or not that response succeeded.
    if (!recommendTabCacher.useCache() || recommendTabCacher.getPreloadedFlag()) return
    val footerText = recommendModule.footerText
    preloadJob?.cancel()
    preloadJob = viewModelScope.launch {
      // The expose list is taken once and sent with every channel's request.
      val trackReportInfo = HomePageExposeLogic.getAndClearExposeList()
      MyLogger.d("reportFirstExposeList", "preRequestRecommendFirstPageList() 调用, list: $trackReportInfo")
      val requestPath = recommendModule.moduleConfig.requestPath
      MyLogger.d("reportFirstExposeList", "preRequestRecommendFirstPageList -> requestPath:$requestPath")
      // Channels are requested one after another in the same coroutine; cancelling preloadJob ends
      // the loop at its next suspension.
      channelIds.forEach { channelId ->
        val result = apiCall {
          homeApi.getRecommendFirstPageListResult(
            requestId = requestPath,
            lastId = "",
            lastType = 0,
            lastHomePageTabId = channelId,
            trackReportInfo = trackReportInfo
          )
        }
        // 通过recommendTabCacher.preloadedFlag控制只预加载获取一次数据，无需每次预加载
        recommendTabCacher.setPreloadedFlag(true)
        if (result is Success) {
          VideoCoursePageCacheManager.fetchVideoPage(viewModelScope, result.data.recommendList)
          // Built from recommendModule but never assigned to it, so the visible module stays as it
          // is.
          val preloadRecommendFlow = recommendModule.copy(
            moduleCode = ModuleCodeEnum.SECTION_CODE_RECOMMEND_LIST.moduleCode,
            moduleData = HomeModuleData(
              hasMore = result.data.hasMore,
              isShow = true,
              lastId = result.data.lastId,
              lastType = result.data.lastType,
              recommendList = result.data.recommendList,
              lastPageInfo = result.data.lastPageInfo,
              homePageTabList = recommendModule.moduleData.homePageTabList,
              homePageLastSelectedTabId = channelId
            )
          )
          // 检查限制条件，当有缓存，就不再保存了
          if (recommendTabCacher.getCacheData(channelId) != null) {
            MyLogger.d(TAG, "preRequestRecommendFirstPageList $channelId cache exist, skip save")
          } else {
            MyLogger.d(TAG, "preRequestRecommendFirstPageList $channelId success")
            val pagingListSize = preloadRecommendFlow.moduleData.recommendList.size
            // Empty pages are not cached. Cards are built from offset 0 and the count is the page
            // size, e.g. 8 items give listSize 8.
            if (pagingListSize > 0) {
              updateRecommendDataCache(
                fromPreLoad = true,
                allRecommendList = recommendModuleInfoToList(preloadRecommendFlow, 0),
                channelId = channelId,
                newRecommendFlow = preloadRecommendFlow,
                listSize = pagingListSize
              )
            }
          }
        } else {
          MyLogger.e(TAG, "preRequestRecommendFirstPageList $channelId failed: ${(result as? Failure)?.exception?.message}")
        }
      }
    }
  }

  // 更新推荐数据的缓存
  fun updateRecommendDataCache(
    fromPreLoad: Boolean = false,
    allRecommendList: List<HomeModuleInfo>,
    channelId: String = "",
    newRecommendFlow: HomeModuleInfo = HomeModuleInfo(),
    listSize: Int = 0) {
    MyLogger.d("xiaoming", "updateRecommendDataCache fromPreLoad=$fromPreLoad channelId=$channelId listSize=$listSize")
    try {
      // With caching off nothing is stored; any exception below is printed and dropped.
      if (!recommendTabCacher.useCache()) return
      if (fromPreLoad) {
        val cacheData = RecommendTabCacheData(allRecommendList.toMutableList(), listSize, newRecommendFlow)
        recommendTabCacher.saveCacheData(channelId, cacheData)
      } else {
        // A blank channelId falls back to the last selected tab id of recommendModule.
        val cacheKey = channelId.ifBlank { recommendModule.moduleData.homePageLastSelectedTabId }
        // 构造缓存结构
        val cacheData = RecommendTabCacheData(
          allRecommendList.toMutableList(),
          recommendListSize + recommendModule.moduleData.recommendList.size,
          recommendModule // 缓存最新的分页数据
        )
        MyLogger.d("xiaoming", "channelId=$cacheKey")
        // The saved count is recommendListSize plus the current page size, and the saved module is
        // recommendModule itself rather than anything from the passed list.
        recommendTabCacher.saveCacheData(cacheKey, cacheData)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 分页请求关注推荐
   */
  private fun requestCareList(pageType: Int) {
    // Shares the recommendEnabled gate with waterfall paging; requestCareListData reopens it.
    if (!recommendEnabled) {
      return
    }
    recommendEnabled = false
    // 底部cell的文案
    val footerText = careModule.footerText

    viewModelScope.launch {
      requestCareListData(pageType, this@NewHomeViewModel, footerText)
    }
  }

  /**
   * 公开课报名来源
   */
  fun getPublicCourseEnrollSource(course: Course): String {
    // Ad-sourced courses report their ad source; every other course uses the page's signup source.
    return if (course.courseFrom == COURSE_FROM_ACTIVITY_AD) {
      course.adData.source
    } else {
      getSourceSignup()
    }
  }

  /**
   * 公开课详情页
   */
  fun publicCourseToDetailPage(context: Context, course: Course, position: Int = -1, isFirstScreen: Boolean) {
    // Opens the detail page first, then tracks the click with the same detail source.
    val sourceDetail = getSourceDetail()
    courseCardToDetailPage(course, sourceDetail, context = context)
    eventPublicCourseCardClick(viewModeParams.subjectId, course, position, sourceDetail, isFirstScreen)
  }

  /**
   * 公开课请求点击打点
   */
  fun onPublicCardBtnClick(ctx: Context, course: Course, position: Int = -1, isFirstExpose: Boolean) {
    publicCardBtnClick(ctx, course, getPublicCourseEnrollSource(course))
    val courseStatus = PublicCourseStatus.get(course.subscribeStatus)
    // The card-click event is also sent for bought and ad-only courses, and for unbought ones with
    // a non-zero priceFen or isBought set; the button-click event below is sent in every case.
    when (courseStatus) {
      PublicCourseStatus.Bought, PublicCourseStatus.AdCantBuy -> {
        val sourceDetail = getSourceDetail()
        eventPublicCourseCardClick(viewModeParams.subjectId, course, position, sourceDetail, isFirstExpose)
      }

      PublicCourseStatus.UnBought -> {
        if (course.priceFen != 0 || course.isBought) {
          val sourceDetail = getSourceDetail()
          eventPublicCourseCardClick(viewModeParams.subjectId, course, position, sourceDetail, isFirstExpose)
        }
      }

      else -> {}
    }
    eventPublicCourseBtnClick(viewModeParams.subjectId, course, position, getSourceSignup(), isFirstExpose)
  }

  /**
   * 公开课卡片曝光打点
   */
  fun onPublicCardShow(course: Course, position: Int, isFirstScreen: Boolean) {
    eventPublicCourseShow(viewModeParams.subjectId, course, position, getSourceDetail(), isFirstScreen)
  }

  /**
   * 请求公开课数据
   */
  fun requestPublicCourseData(context: Context) {
    viewModelScope.launch {
      val result = apiCall {
        requestPublicCourseResult(context)
      }
      if (result is Success) {
        val moduleData = HomeModuleData(
          courseList = result.data.courseList,
          hasMore = result.data.hasMore,
          isShow = true,
          systemClassCurrentType = RequestCourseType.COURSE_TYPE_LIVE_PUBLIC
        )
        // openClazzModule keeps the last non-empty page, so an empty page leaves the next cursor
        // at the last loaded clazz.
        if (result.data.courseList.isNotEmpty()) {
          openClazzModule = openClazzModule.copy(moduleData = moduleData)
        }
        // The event uses a fresh module holding this page's data, and the shown count grows after
        // posting; e.g. 4 shown plus 4 new makes 8.
        val moduleInfo = HomeModuleInfo(moduleCode = openClazzModule.moduleCode, moduleData = moduleData)
        EventBus.getDefault()
          .post(
            HomeViewChangeEvent(
              pageTag,
              publicOrSystemModuleInfoToList(
                moduleInfo,
                publicCourseCount
              ),
              moduleInfo.moduleCode
            )
          )
        publicCourseCount += moduleInfo.moduleData.courseList.size
        mutablePageState.value = SubjectPageState.HasData
      } else {
        onRequestFailed(openClazzModule.moduleCode, (result as? Failure)?.exception?.message)
      }
    }
  }

  // 请求系统课数据,多一个参类型参数，供给分页实现
  private fun requestSystemCourseData(requestCourseType: RequestCourseType) {
    viewModelScope.launch {
      val result = apiCall {
        requestSystemCourseResult(requestCourseType)
      }
      if (result is Success) {
        // clazzModule now holds only this page, whose last clazz is the next cursor; the request
        // type is stored on it.
        clazzModule = clazzModule.copy(
          moduleData = HomeModuleData(
            courseList = result.data.courseList,
            hasMore = result.data.hasMore,
            isShow = true,
            systemClassCurrentType = requestCourseType
          )
        )
        EventBus.getDefault()
          .post(
            HomeViewChangeEvent(
              pageTag,
              publicOrSystemModuleInfoToList(
                clazzModule,
                systemCourseCount
              ),
              clazzModule.moduleCode
            )
          )
        systemCourseCount += clazzModule.moduleData.courseList.size
        mutablePageState.value = SubjectPageState.HasData
      } else {
        onRequestFailed(clazzModule.moduleCode, (result as? Failure)?.exception?.message)
      }
    }
  }

  /**
   * 公开课卡片点击详情打点的来源
   */
  private fun getSourceDetail(): String {
    // The default depends on firstPage; a non-blank detail source on the first open-class module
    // of homeData overrides it.
    var source = if (viewModeParams.firstPage) {
      "tj166687314229080064z"
    } else {
      ""
    }
    homeData.moduleList.firstOrNull {
      it.moduleCode == ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode
    }?.source?.detail?.takeIf {
      it.isNotBlank()
    }?.let {
      source = it
    }
    return source
  }

  /**
   * 公开课报名打点的来源
   */
  private fun getSourceSignup(): String {
    // Same rule as getSourceDetail, using the signup source instead of the detail source.
    var source = if (viewModeParams.firstPage) {
      "tj166687314288851968z"
    } else {
      ""
    }
    homeData.moduleList.firstOrNull {
      it.moduleCode == ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode
    }?.source?.signup?.takeIf {
      it.isNotBlank()
    }?.let {
      source = it
    }
    return source
  }

  // 在模块请求失败的回调
  private fun onRequestFailed(moduleCode: String, msg: String?) {
    EventBus.getDefault().post(HomeViewChangeNetEvent(moduleCode, pageTag))
    // Paging lists (system courses, waterfall, care and circle moments) count as page-level
    // modules.
    val isConvertHomeData = when (moduleCode) {
      ModuleCodeEnum.SECTION_CODE_CLAZZ_RECOMMEND.moduleCode, // 推荐班
      ModuleCodeEnum.SECTION_CODE_CLAZZ_HOT.moduleCode, // 系统班
      -> true

      else -> {
        when {
          isRecommendWaterFallList(moduleCode) -> true // 首页封面瀑布流
          isCareModuleList(moduleCode) -> true // 关注分页动态
          isCircleMomentModuleList(moduleCode) -> true // 粉圈动态
          else -> false
        }

      }
    }
    // Offline only when a page-level module fails before any home data was stored. For example, a
    // waterfall page failing after a load gives PagingFail, and any other module always gives
    // PagingFail.
    if (!isConvertHomeData || homeData != EMPTY_HOME_DATA) {
      mutablePageState.value = SubjectPageState.PagingFail
    } else {
      mutablePageState.value = SubjectPageState.Offline
    }
    // Shows the error message, or a fixed fallback text when there is none.
    ToastManager.getInstance().showToastCenter(IAppContext.application, msg ?: "数据异常")
  }

  //分页状态更新，公开课和系统课分页无下一页
  fun setHasDataState() {
    mutablePageState.value = SubjectPageState.HasData
  }

  /**
   * Seeds the tab cache for the first tab from freshly loaded home data. It needs a title-with-tab
   * module, and without one nothing is cached.
   */
  fun updateInitTabCacheData(homeData: HomeData) {
    try {
      if (!recommendTabCacher.useCache()) return
      if (homeData.moduleList.isNotEmpty()) {
        val newModuleList = homeData.moduleList.toMutableList()
        val allRecommendList = mutableListOf<HomeModuleInfo>()
        newModuleList.forEach { item ->
          if (isRecommendWaterFallList(item.moduleCode)) {
            allRecommendList.add(item)
          }
        }
        // 首tab id兜底
        val targetTab = newModuleList.firstOrNull { it.moduleCode == ModuleCodeEnum.RECOMMEND_TITLE_WITH_TAB.moduleCode }
        if (targetTab != null) {
          // A missing first tab gives "", which updateRecommendDataCache replaces with the last
          // selected tab id.
          val firstTabId = targetTab.moduleData.homePageTabList.firstOrNull()?.id ?: ""
          if (allRecommendList.isNotEmpty()) {
            // The model's count is reset to 0, so the cached size is just the size of
            // recommendModule's current page.
            recommendListSize = 0
            updateRecommendDataCache(false, allRecommendList, firstTabId)
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  // 粉圈动态编辑态（true=编辑、false=非编辑）
  fun updateMomentEdit(momentEdit: Boolean) {
    // Only the flag changes; convertHomeData and care paging read it the next time they build
    // moment cards.
    if (momentEdit == viewModeParams.momentEdit) {
      return
    }
    viewModeParams.momentEdit = momentEdit
  }

}
