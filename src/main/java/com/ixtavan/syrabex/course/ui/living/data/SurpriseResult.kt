/*
 * Holds a round result deserialized by Gson under the given JSON names, and its two methods turn
 * the integer flags into booleans.
 */
package com.ixtavan.syrabex.course.ui.living.data

import com.google.gson.annotations.SerializedName

data class SurpriseResult(
    @SerializedName("hitPrize")
    val hitPrize: Int = 0, //0：未中奖；1：中奖
    @SerializedName("totalTrophy")
    val totalTrophy: Int = 0, //宝箱累积数量
    @SerializedName("trophyThisRound")
    val trophyThisRound: Int = 0, //本轮获得宝箱数量
    @SerializedName("figureToGem")
    val figureToGem: Int = 0, //1：转为宝石
    @SerializedName("figureDetail")
    val figureDetail: FigureDetail? = null
) {
    fun figureToGem(): Boolean {
        // Only exactly 1 counts as true; 0, 2 or any other value gives false.
        return figureToGem == 1
    }
    fun hitPrize(): Boolean {
        // Same rule: 1 means a prize was hit, every other value means none.
        return hitPrize == 1
    }
}
