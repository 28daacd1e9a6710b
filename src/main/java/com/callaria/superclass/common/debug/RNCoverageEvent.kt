/*
 * Holds one process-wide mutable coverage type, initially "none".
 */
package com.callaria.superclass.common.debug

/**
 *    desc   : rn覆盖缓存类型
 */
class RNCoverageEvent {
    companion object {
        var coverageType: String = "none"
    }
}
