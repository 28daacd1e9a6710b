/*
 * Each member of this object does nothing: the getters always return false, and the setters and
 * functions discard their arguments. The object name and @JvmStatic give both Kotlin and Java
 * callers the same static-style access.
 */
package com.bytedance.applog.devtools

public object AppLogDevTools {

    /**
     * Both clear flags read back false whatever value was assigned, because the setter stores
     * nothing.
     */
    @JvmStatic
    public var isRemoveLogWhenClear: Boolean
        get() = false
        set(value) {
        }

    @JvmStatic
    public var isRemoveEventWhenClear: Boolean
        get() = false
        set(value) {
        }

    @JvmStatic
    public val isFloatingButtonVisible: Boolean
        get() = false

    @JvmStatic
    public val isFloatingButtonEventVisible: Boolean
        get() = false

    @JvmStatic
    public val isTrackEnabled: Boolean
        get() = false

    @JvmStatic
    public fun setFloatingButtonVisibleDefault(visible: Boolean) {
    }

    @JvmStatic
    public fun setFloatingButtonVisible(visible: Boolean) {
    }

    @JvmStatic
    public fun setFloatingButtonEventVisible(visible: Boolean) {
    }

    @JvmStatic
    public fun showPanel() {
    }

    @JvmStatic
    public fun closePanel() {
    }

    @JvmStatic
    public fun setPresetParams(presetParams: Set<String>) {
    }

    @JvmStatic
    public fun setPresetEvents(presetEvents: Set<String>) {
    }

    /**
     * None of the arguments is kept, so later calls cannot see them.
     */
    @JvmStatic
    public fun setOpenApiAuthKey(appId: String, ak: String, sk: String) {
    }

    @JvmStatic
    public fun setCustomDomain(domain: String) {
    }

    @JvmStatic
    public fun setTrackEnabled(enabled: Boolean) {
    }
}
