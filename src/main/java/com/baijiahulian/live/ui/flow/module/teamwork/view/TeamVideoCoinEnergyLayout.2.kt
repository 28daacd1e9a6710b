package com.baijiahulian.live.ui.flow.module.teamwork.view

import android.content.Context

import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.logic.model.AddCoinData
import com.baijiahulian.live.ui.teamwork.notification.CoinEnergyModel

private const val MSG_ACTION_FLY_ANIM = 1091 //金币飞行动画效果通知

private const val MSG_ACTION_CLOSE = 1093 //关闭

private const val MSG_CHECK_DELAY_CLOSE = 1094 //延时检测是否可以关闭

private const val FLY_ANIM_DURATION = 1500L //每个金币飞行的时间

private const val CLOSE_AUTO_DURATION = FLY_ANIM_DURATION * 2 //金币弹窗显示延时自动关闭

private const val FLY_ANIM_COUNT = 5 //金币飞行个数

private const val COIN_AMPLIFY_ANIM = 100L //盒子金币放大动画

private const val COIN_SCALE_ANIM = COIN_AMPLIFY_ANIM * 2 //盒子金币缩小动画

/**
 * 激励弹窗
 */
fun showTeamVideoCoinEnergy(roomViewModel: LiveRoomViewModel?, coinData: AddCoinData) {
    // Missing values count as 0, and toInt keeps only the low 32 bits of a larger Long.
    val data = CoinEnergyModel(
        coinData.coinNumber.toInt(),
        coinData.energyValue?.toInt() ?: 0,
        coinData.totalCoin?.toInt() ?: 0,
        coinData.totalEnergy?.toInt() ?: 0
    )
    showTeamVideoCoinEnergyByModel(roomViewModel, data)
}

/**
 * 直接通过CoinEnergyModel数据展示激励
 */
fun showTeamVideoCoinEnergyByModel(roomViewModel: LiveRoomViewModel?, model: CoinEnergyModel) {
    roomViewModel?.apply {
        touchActivityContext()?.takeIf {
            // Nothing is shown unless the context is non-null and all four conditions hold.
            layoutStrategy.teamGroupParams?.supportTeamGroup == true && isIncentiveOptimization() && chatViewExpanded && (model.coinCount > 0 || model.energyCount > 0)
        }?.let { context ->
            TeamVideoCoinEnergyLayout(context)
                .showVideoCoinEnergy(model)
        }
    }
}

/**
 * 直接通过COIN提醒通知数据展示激励
 */
fun showTeamVideoCoinEnergyForRemind(roomViewModel: LiveRoomViewModel, coinData: AddCoinData) {
    // When incentive optimization is off, energy is zeroed on the caller's coinData itself, so
    // only coins are shown.
    if (!roomViewModel.isIncentiveOptimization()) {
        coinData.energyValue = 0L
        coinData.totalEnergy = 0L
    }
    val data = CoinEnergyModel(
        coinData.coinNumber.toInt(),
        coinData.energyValue?.toInt() ?: 0,
        coinData.totalCoin?.toInt() ?: 0,
        coinData.totalEnergy?.toInt() ?: 0
    )

    roomViewModel.touchActivityContext()?.let {
        // Unlike the model path, this skips the incentive optimization check; with energy zeroed,
        // a zero coin count shows nothing.
        if (roomViewModel.layoutStrategy.teamGroupParams?.supportTeamGroup == true && roomViewModel.chatViewExpanded && (data.coinCount > 0 || data.energyCount > 0)) {
            TeamVideoCoinEnergyLayout(it)
                .showVideoCoinEnergy(data)
        }
    }
}
