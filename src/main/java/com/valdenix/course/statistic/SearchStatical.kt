/*
 * Reports search-page and search-result analytics events through three senders. The
 * UploadHubbleStatistical builder takes put pairs and then commit with a context and an event id.
 * The Tracker builder takes typed with calls and then track with an id. For keyword ads,
 * commitBrowse or commitClick take a string map. Most functions read currentPageState,
 * currentSearchWord and the current subject id at call time instead of taking them as arguments,
 * so they report whatever tab and query are current when called. The result-card entry points send
 * a module-specific event for "recommend" and then always a shared card event, and NPS exposure is
 * deduplicated per tab through a module-level list.
 */
package com.valdenix.course.statistic

import android.content.Context
import com.valdenix.course.api.model.CommandData
import com.valdenix.course.util.currentPageState
import com.valdenix.course.util.currentSearchWord
import com.valdenix.course.util.isIntervalClick
import com.valdenix.course.util.SearchHotWordUtils
import com.valdenix.coursecard.statistics.commitBrowse
import com.valdenix.coursecard.statistics.commitClick
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.courser.common.network.bean.HotWordDatas

/**
 * 约定前缀命名规则
 * 页面曝光:   xxxShow
 * 点击事件:   xxxClick
 */
private const val recommendClickId = "9325158548727808"
/**
 * Event id passed to commitSearchResultCourseShow for exposures in the "recommend" module.
 */
private const val recommendShowId = "10519217818003456"
/**
 * Event id passed to commitSearchResultCourseClick for clicks in the "recommend" module.
 */
private const val recommendClickPageId = "10519221913872384"
/**
 * 搜索页面 标签页 以打开
 */
fun allTabShow(context:Context) {
    // Tab code, search words and page name come from the current page state and query, not from
    // arguments, and the same string is used as page_id and as the commit id.
    UploadHubbleStatistical.getInstance()
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("page_tab", currentPageState.code)
        .put("search_words", currentSearchWord)
        .put("page", currentPageState.tabName)
        .put("page_id", "6079311461115904")
        .commit(context, "6079311461115904")
}

/**
 * 同一卡片 大卡片上如点击到内部，内部的点击事件
 * recommend:推荐
 */
fun resultPageCourseClick(context:Context, clazzNumber: String, searchWords: String?, courseType: Int, source: String, position: Int,type: String,moduleCode: String,isFirstScreen: Boolean ) {
    // Only "recommend" gets the extra module event; any other type value skips it and sends only
    // the common card click below.
    when(type){
        "recommend"->{
            commitSearchResultCourseClick(context, clazzNumber, searchWords, courseType, source, position,moduleCode,recommendClickPageId,isFirstScreen)
        }
    }
    // Runs for every type with the default button values, so a card click is reported with
    // click_source "detail" and an empty button_name.
    searchCustomCardClick(clazzNumber,position,moduleCode,isFirstScreen = isFirstScreen)
}


/**
 * 同一卡片 大卡片上如点击到内部，内部的曝光事件
 */
fun resultPageCourseShow(context:Context, clazzNumber: String, searchWords: String?, courseType: Int, source: String, position: Int,moduleType: String,moduleCode: String,isFirstScreen: Boolean,searchType: Int) {
    // As with clicks, only the "recommend" module sends the extra exposure, and other module types
    // send just the common one.
    when(moduleType){
        "recommend"->{
            commitSearchResultCourseShow(context, clazzNumber, searchWords, courseType, source, position,moduleCode,recommendShowId,isFirstScreen)
        }
    }
    // The common exposure can still be dropped inside searchCustomCardShow when the interval flag
    // is set and searchType does not match the current tab type.
    searchCustomCardShow(clazzNumber,position,moduleCode,isFirstScreen = isFirstScreen,searchType = searchType)
}

/**
 * 搜索结果页 返回点击
 */
fun resultPageReturnClick(context:Context){
    // Sends a bare event with no parameters, using recommendClickId as its event id.
    HubbleStatisticsUtils.onEvent(context, recommendClickId)
}

/**
 * 同一卡片 课程曝光，统一处理处理方法，存在上述差异，入口不同则对应一个Id
 */
private fun commitSearchResultCourseShow(context:Context, clazzNumber: String?, searchWords: String?, courseType: Int, source: String?, position: Int,moduleCode: String?,Hubble:String,isFirstScreen: Boolean) {
    // list_order is 1-based, so position 0 is sent as "1". The event id comes from the caller
    // through Hubble, so each entry module can report under its own id while sharing these keys.
    UploadHubbleStatistical.getInstance()
        .put("clazz_number", clazzNumber)
        .put("course_type", courseType.toString())
        .put("search_words", searchWords)
        .put("page_id", "6079311461115904")
        .put("source", source)
        .put("module_code", moduleCode)
        .put("page", currentPageState.tabName)
        .put("list_order", "${position + 1}")
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("is_first_screen",isFirstScreen.toString())
        .put("page_tab", currentPageState.code)
        .commit(context, Hubble)
}

/**
 * 同一卡片 课程点击，统一处理处理方法，存在上述差异，入口不同则对应一个Id
 */
private fun commitSearchResultCourseClick(context:Context, clazzNumber: String?, searchWords: String?, courseType: Int, source: String?, position: Int,moduleCode: String?,Hubble:String,isFirstScreen: Boolean) {
    // Same keys as the exposure variant, with the caller-chosen id in Hubble; search_words comes
    // from the argument here, not from currentSearchWord.
    UploadHubbleStatistical.getInstance()
        .put("clazz_number", clazzNumber)
        .put("course_type", courseType.toString())
        .put("search_words", searchWords)
        .put("page_id", "6079311461115904")
        .put("source", source)
        .put("list_order", "${position + 1}")
        .put("module_code", moduleCode)
        .put("page", currentPageState.tabName)
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("is_first_screen",isFirstScreen.toString())
        .put("page_tab", currentPageState.code)
        .commit(context, Hubble)
}

/**
 * 统计搜索无结果
 */
fun resultNoDataPage(context:Context) {
    // Reports the query held in currentSearchWord at call time, together with the current tab
    // name.
    UploadHubbleStatistical.getInstance()
        .put("search_words", currentSearchWord)
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("page_id", "6079311461115904")
        .put("page", currentPageState.tabName)
        .commit(context, "6079315537061888")
}

/**
 * 搜索页面 搜索按钮点击
 */
fun searchButtonClick(context:Context, searchWords: String?, source: String? = null){
    // A null or empty source sends the search-page event with page_id and page set. Any other
    // source uses a different event id, is sent as page_from, and omits page and page_id.
    if(source.isNullOrEmpty()){
        UploadHubbleStatistical.getInstance()
            .put("search_words", searchWords)
            .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
            .put("page_id", "6079285187536896")
            .put("page", "搜索页")
            .commit(context, "6079292258674688")
    }else{
        UploadHubbleStatistical.getInstance()
            .put("search_words", searchWords)
            .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
            .put("page_from", source)
            .commit(context, "15033215726807040")
    }
}
/**
 * 搜索页面 历史搜索item点击
 */
fun historySearchItemClick(context: Context, searchWords: String?) {
    // Same keys as the null-source branch of searchButtonClick, differing only in the commit id.
    UploadHubbleStatistical.getInstance()
        .put("search_words", searchWords)
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("page_id", "6079285187536896")
        .put("page", "搜索页")
        .commit(context, "6079296873129984")
}

/**
 * 搜索页面 热门item点击
 */
fun hotSearchItemClick(context: Context, searchWords: String?) {
    // Same keys as historySearchItemClick, differing only in the commit id.
    UploadHubbleStatistical.getInstance()
        .put("search_words", searchWords)
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("page_id", "6079285187536896")
        .put("page", "搜索页")
        .commit(context, "6079294424705024")
}

/**
 * 搜索页面 热门搜索item曝光
 */
fun hotSearchShow(item: String) {
    // Looks up ad data for the shown word; a null result sends no event, only a debug log.
    val bean = SearchHotWordUtils.obtainSearchHotItem(item)
    if (bean != null) {
        MyLogger.d("热门搜索广告曝光 isBanner $item")
        val param = mutableMapOf<String, String>()
        param["page"] = "搜索"
        // Missing ad fields fall back to source "-1", slot id 0, ad id -1 and an empty slot name,
        // and channel_id is always "-1" here instead of the current subject id.
        param["source"] = bean.keywordAdVO?.source ?: "-1"
        param["gt_adsolt_id"] = "${bean.keywordAdVO?.adsenseId ?: 0}"
        param["gt_ad_id"] = "${bean.keywordAdVO?.adId ?: -1}"
        param["list_order"] = "${bean.sort}"
        param["page_id"] = "6079311461115904"
        param["gt_adsolt_name"] = bean.keywordAdVO?.adName ?: ""
        param["channel_id"] = "-1"

        // Exposures go through commitBrowse with the string map rather than the Hubble or Tracker
        // builders, and hintBannerShow uses the same id.
        commitBrowse("5304530297448448", param)
    } else {
        MyLogger.d("热门搜索广告曝光 notBanner $item")
    }
}

/**
 * 搜索框 提示词广告曝光
 */
fun hintBannerShow(wordData: HotWordDatas.WordData) {
    // Only words of type 1 are reported, and every other type returns without sending.
    if (wordData.type != 1) {
        return
    }
    val param = mutableMapOf<String, String>()
    param["page"] = "搜索"
    param["source"] = wordData.keywordAdVO?.source ?: "-1"
    param["gt_adsolt_id"] = "${wordData.keywordAdVO?.adsenseId ?: 0}"
    // Defaults mirror hotSearchShow, so a hint without ad data sends ad id -1 and slot id 0.
    param["gt_ad_id"] = "${wordData.keywordAdVO?.adId ?: -1L}"
    param["list_order"] = "${wordData.sort}"
    param["page_id"] = "6079311461115904"
    param["gt_adsolt_name"] = wordData.keywordAdVO?.adName ?: ""
    param["channel_id"] = "-1"

    commitBrowse("5304530297448448", param)
}

/**
 * 搜索页面 热门公开课模块点击
 */
fun hotPublicCourseItemClick(searchWords: String) {
    // channel_id is fixed at -1 here rather than taken from the current subject id.
    Tracker.d("搜索-热门公开课模块点击")
        .withString("search_words", searchWords)
        .withInt("channel_id", -1)
        .track("13730157940074496")
}

/**
 * 搜索页面 关联搜索提示某一条关键词点击
 * @param searchType 点击标签页
 */
fun associativeItemClick(searchType: String, content: String, position: Int,editContent:String){
    // search_words carries the text typed in the box (editContent), while word carries the clicked
    // suggestion; list_order is position + 1.
    Tracker.d("补搜索提示某一条关键词点击")
        .withString("search_type", searchType)
        .withString("search_words", editContent)
        .withString("word", content)
        .withString("page", "搜索页")
        .withInt("list_order", position +1)
        .withString("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .withString("page_id", "6079285187536896")
        .track("6079299921078272")
}

/**
 * 搜索页面 关联搜索提示某一条关键词曝光
 * @param searchType 当前落在那个标签页
 * @param editContent 用户搜索关键字
 */
fun associativeItemShow(searchType: String, content: String, position: Int,editContent:String?){
    // Same keys as associativeItemClick under a different id, and editContent may be null here.
    Tracker.d("补搜索提示某一条关键词曝光")
        .withString("search_type", searchType)
        .withString("search_words", editContent)
        .withString("word", content)
        .withString("page", "搜索页")
        .withInt("list_order", position +1)
        .withString("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .withString("page_id", "6079285187536896")
        .track("6079298342381568")
}

/**
 * 搜索结果页面 搜索结果卡片 通用曝光
 * 通用打点置于底部，统一打点
 *@param  searchCardId 卡片ID
 *@param  position 卡片位置
 *@param  moduleCode 模块编码
 */
fun searchCustomCardShow(searchCardId:String,position:Int,moduleCode:String,courseType:Int = 0,isFirstScreen:Boolean = true,searchType: Int){
    // With isIntervalClick set, an exposure whose searchType differs from currentPageState.type is
    // dropped. For example, with type 2 on screen and searchType 1, nothing is sent. With the flag
    // clear, every exposure is sent.
    if(isIntervalClick && currentPageState.type != searchType){
        return
    }
    // Tab and search words come from the shared page state, while card identity and order come
    // from the arguments; courseType defaults to 0 and isFirstScreen to true.
    Tracker.d("搜索结果页卡片通用曝光")
        .withInt("course_type",courseType)
        .withString("search_card_id",searchCardId)
        .withString("page_tab", currentPageState.code)
        .withString("search_words", currentSearchWord)
        .withInt("list_order", position +1)
        .withString("page_id","6079311461115904")
        .withString("module_code",moduleCode)
        .withBoolean("is_first_screen",isFirstScreen)
        .track("11368468324837376")

}

/**
 * 搜索结果页面 搜索结果卡片 通用点击
 * 通用打点置于底部，统一打点
 * @param  searchCardId 卡片ID
 * @param  position 卡片位置
 * @param  moduleCode 模块编码
 * @param  isButtonClick 是否按钮点击
 * @param buttonName 按钮名字
 */
fun searchCustomCardClick(searchCardId:String,position:Int,moduleCode:String,isButtonClick: Boolean = false,buttonName:String = "",courseType:Int = 0,isFirstScreen:Boolean){
    // click_source is "button" when isButtonClick is true and "detail" otherwise. isFirstScreen
    // has no default here, so every caller passes it.
    Tracker.d("搜索结果页卡片通用点击")
        .withString("button_name",buttonName)
        .withInt("course_type",courseType)
        .withString("search_card_id",searchCardId)
        .withString("page_tab", currentPageState.code)
        .withString("search_words", currentSearchWord)
        .withInt("list_order", position +1)
        .withString("page_id","6079311461115904")
        .withString("module_code",moduleCode)
        .withString("click_source",if(isButtonClick) "button" else "detail")
        .withBoolean("is_first_screen",isFirstScreen)
        .track("11368473479768064")
}
/**
 * 已曝光过NPS浮窗的标签页
 */
var searchNpsTipShowList = mutableListOf<String>()

/**
 * 搜索结果页面 NPS浮窗曝光事件
 * 根据标签页区分
 */
fun searchNpsTipShow(){
    // Each tab code fires the exposure at most once while it stays in searchNpsTipShowList.
    // Nothing in this file removes entries, so a second call on the same tab sends nothing.
    if(!searchNpsTipShowList.contains(currentPageState.code)){
        searchNpsTipShowList.add(currentPageState.code)
        Tracker.d("搜索NPS浮窗曝光")
            .withString("page_tab", currentPageState.code)
            .withString("search_words", currentSearchWord)
            .track("11486692171868160")
    }

}
/**
 * 搜索结果页面 NPS浮窗点击按钮事件
 */
fun searchNpsTipClick(){
    // Unlike the exposure, clicks are not deduplicated per tab.
    Tracker.d("搜索NPS浮窗按钮点击")
        .withString("page_tab", currentPageState.code)
        .withString("search_words", currentSearchWord)
        .track("11486693361084416")
}

/**
 * Type 1 is reported as an ad click through commitClick, with fields read straight from
 * keywordAdVO. Any other type goes to Tracker with jumpType sent as page_type.
 */
fun specialSearchWordClick(searchWords:String,commandData: CommandData){
    /**
     * 热门搜索配置文件为广告(ADSENSE)
     */
    if (commandData.type == 1) {
        val param = mutableMapOf<String, String>()
        param["page"] = "搜索"
        param["source"] = commandData.keywordAdVO.source
        param["gt_adsolt_id"] = "${commandData.keywordAdVO.adsenseId}"
        param["gt_ad_id"] = "${commandData.keywordAdVO.adId}"
        param["list_order"] = "${commandData.sort}"
        param["page_id"] = "6079311461115904"
        param["gt_adsolt_name"] = commandData.keywordAdVO.adName
        param["channel_id"] = "-1"

        // Ad clicks use commitClick with an id different from the exposure id used by
        // hotSearchShow and hintBannerShow.
        commitClick("5304526822795264", param)
    }else{
        // Non-ad special words report only the query and the jump type.
        Tracker.d("特殊搜索词点击")
            .withString("search_words", searchWords)
            .withInt("page_type", commandData.jumpType)
            .track("9408703494842368")
    }
}
/**
 * 搜索页面曝光
 */
fun searchPageShow(context:Context){
    // The same string serves as page_id and commit id, and the page name is fixed rather than
    // taken from currentPageState.
    UploadHubbleStatistical.getInstance()
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("page_id", "6079285187536896")
        .put("page", "搜索页")
        .commit(context, "6079285187536896")
}

/**
 * 搜索框点击
 */
fun searchEditClick(context:Context){
    // Reads the current tab and query, so it reports whatever the result page holds when the box
    // is clicked.
    UploadHubbleStatistical.getInstance()
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("page_tab", currentPageState.code)
        .put("search_words", currentSearchWord)
        .put("page", currentPageState.tabName)
        .put("page_id", "6079311461115904")
        .commit(context, "8435534948755456")
}
