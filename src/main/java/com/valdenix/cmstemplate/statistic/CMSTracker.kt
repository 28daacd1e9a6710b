/*
 * Builds parameter maps for CMS page analytics and sends them as tracking events. Each track
 * function passes a label to Tracker.d, attaches a common map plus any event-specific fields, then
 * calls track with a fixed key string. A caller can build the common map with
 * generateTemplateParam, which starts from createBaseParam. Ad events merge generateAdParam on top
 * of that map. The ForMine variants first run mapAddAdParam, so page and order keys are set before
 * the ad keys are merged in. No state is kept between calls, and every helper returns a new map
 * rather than changing its input.
 */
package com.valdenix.cmstemplate.statistic

import com.valdenix.cmstemplate.data.CMSPageType
import com.callaria.superclass.ad.api.model.AdData
import com.callaria.superclass.base.statistical.Tracker

/**
 * 创建通用参数
 *
 * @param subjectId 科目id
 * @param pageType 页面类型
 */
private fun createBaseParam(subjectId: String, pageType: String): Map<String, String> {
    // Only these two keys are set here. trackPullToRefresh sends this map as it is, while
    // generateTemplateParam copies it and adds more keys.
    return mapOf("subject_id" to subjectId, "page_type" to pageType)
}

/**
 * 通用埋点-广告事件参数添加
 * @param commonParam 通用参数
 * @param adsenseId 广告id
 * @param adData 广告事件参数封装
 */
fun generateAdParam(commonParam: Map<String, String>, adsenseId: String, adData: AdData): Map<String, String> {
    // The map plus operator keeps all of commonParam but lets the four ad keys win on clashes, so
    // an incoming source or gt_ad_id entry is replaced. adId is sent through toString, so an id of
    // 42 arrives as "42".
    return commonParam + mapOf(
        "gt_adsolt_id" to adsenseId,
        "gt_ad_id" to adData.adId.toString(),
        "gt_adsolt_name" to adData.adName,
        "source" to adData.source
    )
}

/**
 * 通用埋点参数添加
 *
 * @param subjectId 科目Id
 * @param pageType 页面类型
 * @param moduleCode 模块code
 * @param idx 顺序索引
 * @param extra 额外参数
 */
fun generateTemplateParam(
    subjectId: String,
    pageType: String,
    moduleCode: String,
    idx: String,
    extra: Map<String, String>
): Map<String, String> {
    // The base map is copied into a mutable map so the puts below can extend it; the result is
    // still a new map for the caller.
    return createBaseParam(subjectId, pageType).toMutableMap().apply {
        put("modulecode", moduleCode)
        // The same idx value is written under both list_order and idx.
        put("list_order", idx)
        put("idx", idx)
        // channel_id repeats subjectId, so both keys always carry the same value unless extra
        // overrides one of them.
        put("channel_id", subjectId)
        // extra is applied last, so its entries override any key above. For example, idx "0" with
        // extra idx "9" gives idx "9", while list_order stays "0".
        putAll(extra)
    }
}

/**
 * Adds ad-specific page and order keys to a copy of commonParam. The page_type check matches only
 * when the map holds the exact string form of the mine page type; only then are the two fixed page
 * keys added.
 */
fun mapAddAdParam(commonParam: Map<String, String>, position: Int): Map<String, String> {
    val result = commonParam.toMutableMap()
    if (commonParam["page_type"] == CMSPageType.MINE_PAGE.type.toString()) {
        result["page"] = "我的"
        result["page_id"] = "5661149367658496"
    }
    // position is zero-based, so position 0 becomes list_order "1". This overwrites any list_order
    // already in commonParam, such as the one generateTemplateParam set from idx.
    result["list_order"] = (position + 1).toString()
    return result
}

/**
 * 广告点击
 */
fun trackAdClick(commonParam: Map<String, String>, adsenseId: String, adData: AdData) {
    // The label embeds the ad name. trackAdClickForMine uses the same key, so the two events
    // differ only in the parameters they send.
    Tracker.d("广告位-" + adData.adName + "点击")
        .withMap(generateAdParam(commonParam, adsenseId, adData))
        .track("5304526822795264")
}

fun trackAdClickForMine(commonParam: Map<String, String>, adsenseId: String, adData: AdData, position: Int) {
    // This runs first, so the adjusted map rather than the raw one is merged with the ad keys.
    val actualCommonParam = mapAddAdParam(commonParam, position)
    Tracker.d("广告位-" + adData.adName + "点击")
        .withMap(generateAdParam(actualCommonParam, adsenseId, adData))
        .track("5304526822795264")
}

/**
 * 广告曝光
 */
fun trackAdShow(commonParam: Map<String, String>, adsenseId: String, adData: AdData) {
    // This shares its key with trackAdShowForMine, which differs only by the page and order keys
    // added from position.
    Tracker.d("广告位-" + adData.adName + "曝光")
        .withMap(generateAdParam(commonParam, adsenseId, adData))
        .track("5304530297448448")
}

fun trackAdShowForMine(commonParam: Map<String, String>, adsenseId: String, adData: AdData, position: Int) {
    val actualCommonParam = mapAddAdParam(commonParam, position)
    Tracker.d("广告位-" + adData.adName + "曝光")
        .withMap(generateAdParam(actualCommonParam, adsenseId, adData))
        .track("5304530297448448")
}

/**
 * 确认添加日历点击
 */
fun trackAddCalendarClick(commonParam: Map<String, String>) {
    // toMap() passes a fresh copy, so the event gets the contents of commonParam as they are at
    // call time even if a mutable map is passed in.
    Tracker.d("确认添加日历点击事件")
        .withMap(commonParam.toMap())
        .track("9165930359646208")
}

/**
 * 继续考试事件点击
 */
fun trackContinueExamClick(commonParam: Map<String, String>) {
    Tracker.d("继续考试按钮点击事件")
        .withMap(commonParam.toMap())
        .track("9165977610643456")
}

/**
 * 立即报名按钮点击事件
 */
fun trackEnrollRightNowClick(commonParam: Map<String, String>) {
    Tracker.d("立即报名按钮点击事件")
        .withMap(commonParam.toMap())
        .track("9165397036918784")
}

/**
 * 进入考场按钮点击事件
 */
fun trackEnterExamClick(commonParam: Map<String, String>) {
    Tracker.d("进入考场按钮点击事件")
        .withMap(commonParam.toMap())
        .track("9165958932555776")
}

/**
 * 考试提醒点击埋点
 */
fun trackExamRemindClick(commonParam: Map<String, String>, examId: Int) {
    // examId is attached as an int under examid instead of being placed in the string map.
    Tracker.d("点击考试提醒组件")
        .withMap(commonParam)
        .withInt("examid", examId)
        .track("9467327508146176")
}

/**
 * 考试提醒曝光埋点
 */
fun trackExamRemindShow(commonParam: Map<String, String>, examId: Int) {
    Tracker.d("考试提醒组件曝光")
        .withMap(commonParam)
        .withInt("examid", examId)
        .track("9557289493293056")
}

/**
 * 滚动条组件点击
 */
fun trackHorScrollClick(commonParam: Map<String, String>) {
    Tracker.d("滚动条组件点击")
        .withMap(commonParam)
        .track("10021212209965056")
}

/**
 * 滚动条组件更多点击
 */
fun trackHorScrollMoreInfoClick(commonParam: Map<String, String>) {
    Tracker.d("滚动条组件更多点击")
        .withMap(commonParam)
        .track("10021218738857984")
}

/**
 * 滚动条组件曝光
 */
fun trackHorScrollShow(commonParam: Map<String, String>) {
    Tracker.d("滚动条组件曝光")
        .withMap(commonParam)
        .track("10021190778054656")
}

/**
 * This uses the same key as trackInfoCardItemClick but sends no common map, only the category ids
 * and the book number.
 */
fun trackInfoCardDownloadGroupClick(cmsCategoryIds: String, bookNumber: String) {
    Tracker.d("资料点击事件")
        .withString("subject_id_lvl_n", cmsCategoryIds)
        .withString("book_number", bookNumber)
        .track("10434142456735744")
}

/**
 * No parameters are attached; only the label and key are sent.
 */
fun trackInfoCardDownloadShow() {
    Tracker.d("下载页面浏览事件")
        .track("10434503167666176")
}

fun trackInfoCardItemClick(
    commonParam: Map<String, String>,
    bookType: String,
    bookNumber: String,
    bookLabel: String,
    bookTags: String,
    subjectIdN: String
) {
    Tracker.d("资料点击事件")
        .withMap(commonParam)
        .withString("book_type", bookType)
        .withString("book_number", bookNumber)
        .withString("book_label", bookLabel)
        .withString("book_tags", bookTags)
        .withString("subject_id_lvl_n", subjectIdN)
        .track("10434142456735744")
}

fun trackInfoCardMoreClick(commonParam: Map<String, String>) {
    Tracker.d("查看更多按钮点击事件")
        .withMap(commonParam)
        .track("10434175383726080")
}

fun trackInfoCardShow(commonParam: Map<String, String>) {
    Tracker.d("资料组件曝光事件")
        .withMap(commonParam)
        .track("10434137162344448")
}

/**
 * 资讯点击
 *
 * @param commonParam 通用埋点
 * @param newsId 新闻id
 * @param newsLevel 新闻级别
 * @param lastSubjectId 最后科目id
 */
fun trackInformationClick(commonParam: Map<String, String>, newsId: String, newsLevel: String, lastSubjectId: String) {
    // click_source is fixed to "1" for every call, and lastSubjectId is sent under
    // subject_id_lvl_n.
    Tracker.d("资讯点击")
        .withMap(commonParam)
        .withString("news_id", newsId)
        .withString("news_level", newsLevel)
        .withString("click_source", "1")
        .withString("subject_id_lvl_n", lastSubjectId)
        .track("8992599469156352")
}

/**
 * 资讯标签曝光
 *
 * @param commonParam 通用参数
 * @param labelName 标签名称
 */
fun trackInformationLabelBrowse(commonParam: Map<String, String>, labelName: String) {
    Tracker.d("学习页-资讯-标签曝光")
        .withMap(commonParam)
        .withString("label_names", labelName)
        .track("9795380101670912")
}

/**
 * 资讯标签点击事件
 *
 * @param commonParam 通用参数
 * @param labelName 标签名称
 * @param labelIdx 标签位置
 */
fun trackInformationLabelClick(commonParam: Map<String, String>, labelName: String, labelIdx: Int) {
    // labelIdx goes in as an int, while labelName is a string.
    Tracker.d("学习页-资讯-标签点击")
        .withMap(commonParam)
        .withString("label_name", labelName)
        .withInt("label_idx", labelIdx)
        .track("9795381517314048")
}

/**
 * 资讯曝光事件
 *
 * @param commonParam 通用参数
 */
fun trackInformationShow(commonParam: Map<String, String>) {
    Tracker.d("资讯组件曝光")
        .withMap(commonParam)
        .track("9093128841291776")
}

/**
 * 组件浏览事件
 */
fun trackMockExamShow(commonParam: Map<String, String>) {
    Tracker.d("模考组件浏览事件")
        .withMap(commonParam)
        .track("10021674328614912")
}

/**
 * 模考卡片浏览事件
 */
fun trackMockItemShow(commonParam: Map<String, String>) {
    Tracker.d("模考卡片浏览事件")
        .withMap(commonParam.toMap())
        .track("10021686591514624")
}

/**
 * 模考组件中，登录页面浏览事件
 */
fun trackMockLoginShow(commonParam: Map<String, String>, source: String) {
    // source is sent under the key page_source, not source.
    Tracker.d("模考组件登录页面浏览事件")
        .withMap(commonParam.toMap())
        .withString("page_source", source)
        .track("10021758987823104")
}

/**
 * CMS-更多资讯点击事件
 */
fun trackMoreInfoClick(commonParam: Map<String, String>) {
    Tracker.d("更多资讯点击")
        .withMap(commonParam)
        .track("8992601978398720")
}

/**
 * 我的模考入口点击事件
 */
fun trackMyMockExamClick(commonParam: Map<String, String>) {
    Tracker.d("我的模考点击事件")
        .withMap(commonParam)
        .track("9165897592694784")
}

/**
 * 测评组件曝光事件
 */
fun trackPsychologyTestShow(commonParam: Map<String, String>) {
    Tracker.d("测评组件曝光")
        .withMap(commonParam.toMap())
        .track("10162182444378112")
}

/**
 * 不同分类测评点击事件
 */
fun trackPsychologyTestTagItemClick(commonParam: Map<String, String>, classify_id: String) {
    Tracker.d("不同分类测评点击事件")
        .withMap(commonParam.toMap())
        .withString("classify_id", classify_id)
        .track("10162196090873856")
}

/**
 * 单个测评点击事件
 */
fun trackPsychologyTestItemClick(commonParam: Map<String, String>, package_id: String) {
    Tracker.d("测评组件单个测评点击事件")
        .withMap(commonParam.toMap())
        .withString("package_id", package_id)
        .track("10162185732515840")
}

/**
 * 查看更多按钮点击事件
 */
fun trackPsychologyTestSeeMoreClick(commonParam: Map<String, String>) {
    // The label text is the same as in trackInfoCardMoreClick but the key differs, so only the key
    // separates the two events.
    Tracker.d("查看更多按钮点击事件")
        .withMap(commonParam.toMap())
        .track("10162198197463040")
}

/**
 * cms下拉刷新
 */
fun trackPullToRefresh(subjectId: String, pageType: String) {
    // This builds its own map from createBaseParam, so only subject_id and page_type are sent,
    // with none of the template keys.
    Tracker.d("CMS页面下拉刷新")
        .withMap(createBaseParam(subjectId, pageType))
        .track("8992569753888768")
}

/**
 * 单个试卷点击
 */
fun trackRealExamItemClick(
    commonParam: Map<String, String>,
    examId: String,
    subjectIdN: String,
    subjectIdOne: String
) {
    Tracker.d("真题组件单个试卷点击事件")
        .withMap(commonParam)
        .withString("exam_id", examId)
        .withString("subject_id_lvl_n", subjectIdN)
        .withString("subject_id_lvl1", subjectIdOne)
        .track("10242286011836416")
}

/**
 * 查看全部点击
 */
fun trackRealExamMoreClick(commonParam: Map<String, String>) {
    Tracker.d("真题组件查看全部点击事件")
        .withMap(commonParam)
        .track("10242294646925312")
}

/**
 * 真题组件曝光
 */
fun trackRealExamShow(commonParam: Map<String, String>, examId: String) {
    Tracker.d("真题组件曝光事件")
        .withMap(commonParam)
        .withString("exam_id", examId)
        .track("10242276541425664")
}

/**
 * 真题组件品类点击
 */
fun trackRealExamTabClick(commonParam: Map<String, String>) {
    Tracker.d("真题组件品类点击事件")
        .withMap(commonParam)
        .track("10735038148536320")
}

/**
 * 练习组件点击
 *
 * @param commonParam 通用参数
 * @param title 标题
 * @param jumpUrl 跳转URL
 */
fun trackTileClick(commonParam: Map<String, String>, title: String, jumpUrl: String, detailAction: String) {
    // The label comes from the caller through detailAction instead of being fixed text, while the
    // key stays the same for every call.
    Tracker.d(detailAction)
        .withMap(commonParam)
        .withString("title", title)
        .withString("jumpUrl", jumpUrl)
        .track("8992580426295296")
}

/**
 * 练习组件曝光
 */
fun trackTileShow(commonParam: Map<String, String>) {
    Tracker.d("练习组件曝光")
        .withMap(commonParam)
        .track("9210130614478848")
}

/**
 * 宝藏小工具点击事件
 */
fun trackTreasureToolClick(commonParam: Map<String, String>, title: String, jumpUrl: String) {
    Tracker.d("宝藏小工具点击事件")
        .withMap(commonParam)
        .withString("title", title)
        .withString("jumpurl", jumpUrl)
        .track("10309094556002304")
}

/**
 * 宝藏小工具曝光
 */
fun trackTreasureToolShow(commonParam: Map<String, String>) {
    Tracker.d("宝藏小工具曝光")
        .withMap(commonParam)
        .track("10321653702748160")
}
