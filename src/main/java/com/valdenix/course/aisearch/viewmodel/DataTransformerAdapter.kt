/*
 * Prepares a page of history search data for display, changing the given AISearchData in place and
 * replacing its moduleList where items are added or removed. transformForContent marks every
 * module as finished historical content, unpacks user image cards, and uses getExpandState to
 * decide whether an AI card opens its deep-think section. filterIllegalItemSafe parses moduleData,
 * which transformForContent fills from content, and drops AI cards that have neither content nor
 * think content. transformForCreateTime inserts new-session timestamp banners wherever two
 * createTime values are further apart than the configured sessionTimeInterval, which is in seconds
 * and multiplied by 1000 for milliseconds.
 */
package com.valdenix.course.aisearch.viewmodel

import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AIContentModel
import com.valdenix.course.aisearch.api.model.AISearchData
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message.SubtitleStatus
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.callaria.superclass.network.rx.impl.GsonFactory

/**
 * 将历史消息内容转换为卡片数据
 */
fun transformForContent(searchData: AISearchData) {

    // Each module is changed in place, and the local copy of content is replaced only for image
    // cards.
    searchData.moduleList.forEach { moduleInfo ->
        var conetnt = moduleInfo.content
        val cardType = moduleInfo.cardType

        // 第一步：处理用户图片卡片的特殊内容转换
        if (cardType == AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_IMAGE.moduleCode ||
            cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_USER_IMAGE.moduleCode) {

            // For image cards, content holds a JSON AISearchModuleInfo. The image list is copied,
            // and the displayed content becomes the first image URL, or "" when the list is empty.
            // If parsing fails, the raw JSON is kept as content.
            try {
                val moduleData = GsonFactory.getGson().fromJson(conetnt, AISearchModuleInfo::class.java)
                moduleInfo.imageDetailList = moduleData.imageDetailList
                conetnt = moduleData.imageDetailList.firstOrNull()?.imageUrl ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 设置历史消息标记
        moduleInfo.moduleData = conetnt
        moduleInfo.finish = true
        moduleInfo.ishistorical = 1
        // This is given the processed content, but only AI cards are parsed, so every other card
        // type gets false.
        moduleInfo.expandDeepThink = getExpandState(moduleInfo.cardType, conetnt)
        moduleInfo.status = SubtitleStatus.End
    }

}

/**
 * Returns true only for an AI card whose JSON parses to an AIContentModel with an empty content
 * string. For example, {"content":"","thinkContent":"x"} gives true. Other card types, non-empty
 * content or any parse exception give false.
 */
fun getExpandState(cardType:Int, processedContent:String):Boolean{
    var isExpandDeepThink = false
    try {
        // 对于AI卡片类型，检查content是否为空，若为空则展开深度思考
        if (cardType == AISearchModuleCodeEnum.CARD_CODE_AI.moduleCode) {
            val aiContentModel = GsonFactory.getGson().fromJson(processedContent, AIContentModel::class.java)
            if (aiContentModel.content.isEmpty()) {
                isExpandDeepThink = true
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isExpandDeepThink
}

/**
 * 过滤掉无内容的AI卡片
 */
 fun filterIllegalItemSafe(searchData: AISearchData) {
    try {
        // Non-AI cards are always kept. If parsing throws for any item, toList aborts before the
        // assignment, so moduleList stays unchanged and no card is filtered.
        searchData.moduleList = searchData.moduleList.asSequence().filter {
            var needShow = true
            if (it.cardType == AISearchModuleCodeEnum.CARD_CODE_AI.moduleCode) {
                val aiContentModel = GsonFactory.getGson().fromJson(it.moduleData, AIContentModel::class.java)
                // 如果content为空且思考内容也为空，则不显示
                if (aiContentModel?.content.isNullOrEmpty() && aiContentModel?.thinkContent.isNullOrEmpty()) {
                    needShow = false
                }
            }
            needShow
        }.toList()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}



/**
 * 转换数据以添加时间戳横幅标记
 * 用于在原始数据转换为 UI 数据之前添加时间戳横幅
 * hasMore = true 表示还有历史数据
 *
 * @param searchData 当前页的搜索数据
 * @param lastPageData 上一页的搜索数据（用于跨页判断）
 */
fun transformForCreateTime(searchData: AISearchData, lastPageData: AISearchData) {
    // Banners are inserted into a mutable copy, and the copy is written back at the end.
    val moduleList = searchData.moduleList.toMutableList()

    // 第一步：检查当前页内部的时间差距，添加新会话时间戳
    var i = 0
    // The size is read again on every pass, because insertions make the list longer.
    while (i < moduleList.size - 1) {
        val currentItem = moduleList[i]
        val nextItem = moduleList[i + 1]

        // 如果两条消息的时间差超过配置的时间间隔，在中间插入新会话时间戳
        if (nextItem.createTime - currentItem.createTime > AISearchStorageHelper.getConfig().sessionTimeInterval * 1000) {
            // 获取时间戳横幅的创建时间（使用下一条消息的时间戳）
            val timestampCreateTime = nextItem.createTime

            // 创建新会话时间戳横幅
            val timestampItem = AISearchModuleInfo(
                cardType = AISearchModuleCodeEnum.CARD_CODE_NEW_SESSION_TIMESTAMP.moduleCode,
                createTime = timestampCreateTime
            )

            // 插入时间戳横幅到列表中
            moduleList.add(i + 1, timestampItem)

            // 跳过新插入的项，继续检查下一组
            i++
        }

        // Together with the extra increment above, this steps over the new banner, so the next
        // pair compared is the original next item and the one after it.
        i++
    }

    // When no older history remains and the user guide is not due, a banner goes at the very top.
    // It is stamped with the first item's time, or the current time if the page is empty.
    if (!searchData.hasMore&&!AISearchStorageHelper.shouldShowUserGuide()) {
        // 获取时间戳条目的创建时间（使用第一条消息的时间戳）
        val timestampCreateTime = searchData.moduleList.firstOrNull()?.createTime ?: System.currentTimeMillis()

        // 创建新会话时间戳横幅
        val newTimestamp = AISearchModuleInfo(
            cardType = AISearchModuleCodeEnum.CARD_CODE_NEW_SESSION_TIMESTAMP.moduleCode,
            createTime = timestampCreateTime
        )

        // 插入时间戳介条目到列表中
        moduleList.add(0, newTimestamp)
    }

    // lastPageData's first item is compared with this page's last item. If the gap is larger than
    // the interval, a banner stamped with lastPageData's first time is appended at the end of this
    // page, so it sits between the two pages. Example: 10,000,000 − 7,000,000 = 3,000,000 >
    // 1,800,000, so the banner is appended.
    if (lastPageData.moduleList.isNotEmpty()) {
        val lastFistCreateTime = lastPageData.moduleList.firstOrNull()?.createTime ?: System.currentTimeMillis()
        val pageSequenceTime = searchData.moduleList.lastOrNull()?.createTime ?: System.currentTimeMillis()
        if (lastFistCreateTime - pageSequenceTime > AISearchStorageHelper.getConfig().sessionTimeInterval * 1000) {
            // 创建新会话时间戳横幅
            val newTimestamp = AISearchModuleInfo(
                cardType = AISearchModuleCodeEnum.CARD_CODE_NEW_SESSION_TIMESTAMP.moduleCode,
                createTime = lastFistCreateTime
            )

            // 插入时间戳介条目到列表中
            moduleList.add(newTimestamp)
        }
    }

    // 更新原始列表
    searchData.moduleList = moduleList
}
