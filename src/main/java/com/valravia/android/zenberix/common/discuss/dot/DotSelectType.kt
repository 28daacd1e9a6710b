/*
 * The three dot kinds offered by the popup, each with its display name.
 */
package com.valravia.android.zenberix.common.discuss.dot

enum class DotSelectType(val typeName: String) {
    KEYNOTE("重点"), QUERY("疑问点"), CUSTOM("自定义")
}
