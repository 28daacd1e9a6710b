/*
 * Holds one mutable strategy flag, off until a caller sets it.
 */
package com.zenberix.livecore.utils

internal object LiveStrategyHolder {

    /**
     * 是否调整摄像头画面等级
     */
    var adjustCameraLevel = false

}
