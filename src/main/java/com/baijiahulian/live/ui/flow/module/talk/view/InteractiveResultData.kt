/*
 * Defines three fixed outcomes of a video interaction step: spoke up, stayed silent, or missed.
 * Each outcome fixes a Lottie animation, a sound, and title and content text with their colours.
 * InteractiveResultLayout.setupResult reads one of them to build and animate its result card.
 */
package com.baijiahulian.live.ui.flow.module.talk.view

import androidx.annotation.RawRes

import com.baijiahulian.live.ui.R

/**
 * The subclasses are singleton objects, so the var fields (subTitle, coin and energy counts,
 * showEnergy) are shared state. A value set for one display stays on that object until it is
 * overwritten. The totals default to 0, which hides both groups in ResultCoinEnergyLayout.
 */
sealed class InteractiveResultData(
    @RawRes val animRes: Int,
    val title: String = "",
    var subTitle: String = "",
    val titleColorRes: Int = R.color.color_E5000000,
    val content: String = "",
    val contentColorRes: Int = R.color.color_E5000000,
    @RawRes val mediaRes:Int,
    var coinCount: Int = 0,
    var totalCoin: Int = 0,       // 总学币
    var energyCount: Int = 0,
    var totalEnergy: Int = 0,     // 总能量值
    var showEnergy: Boolean = false
) {
    // 视频互动 按步 开口
    object VideoStartTalkPart : InteractiveResultData(
        R.raw.anim_live_interactive_part,
        "你真棒！",
        titleColorRes = R.color.flow_live_FFF154,
        content = "勇敢开口，继续加油！",
        contentColorRes = R.color.flow_live_FFC131,
        mediaRes = R.raw.live_interactive_part
    )

    // 视频互动 按步 不开口
    object VideoStartTalkNoPart : InteractiveResultData(
        R.raw.anim_live_interactive_no_part,
        "别害羞～",
        titleColorRes = R.color.flow_live_FAFFD2,
        content = "下次更加勇敢大声表达吧！",
        contentColorRes = R.color.flow_live_FFC131,
        mediaRes = R.raw.live_interactive_no_part
    )

    // 视频互动 开播 未及时响应
    object VideoStartTalkMiss : InteractiveResultData(
        R.raw.anim_live_interactive_miss,
        "错过了互动",
        titleColorRes = R.color.flow_live_E6FEFF,
        content = "下次记得提前开启权限！",
        contentColorRes = R.color.flow_live_9FFFFD,
        mediaRes = R.raw.live_interactive_miss
    )

}
