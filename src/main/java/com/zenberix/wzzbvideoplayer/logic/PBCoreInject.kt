/*
 * Holds a process-wide mutable skip-correction value in seconds, default 0.
 */
package com.zenberix.wzzbvideoplayer.logic

object PBCoreInject {

    /**
     * 修正跳转时间
     */
    var correctSkipSecond: Int = 0

}
