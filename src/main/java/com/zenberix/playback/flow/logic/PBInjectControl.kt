/*
 * Holds a mutable, process-wide permission version number, starting at 30.
 */
package com.zenberix.playback.flow.logic

object PBInjectControl {
    // 当前支持权限版本
    var supportPermissionVersion = 30
}
