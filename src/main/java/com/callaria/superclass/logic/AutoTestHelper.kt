/*
 * Holds a tag for automated-test logging; isAutoTest returns false on every call.
 */
package com.callaria.superclass.logic

const val TAG_AUTO_TEST = "自动化测试"
private const val AUTO_TEST_NAME = "auto_test"
private const val AUTO_TEST_KEY = "key_auto_test"

fun isAutoTest(): Boolean {
    return false
}

fun saveAutoTestStatus() {
}
