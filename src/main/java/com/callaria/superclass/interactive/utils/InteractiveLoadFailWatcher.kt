/*
 * Keeps a process-wide count of interactive load failures and picks a load timeout per URL.
 * Callers raise the count with increaseFailCount and clear it with resetFailCount.
 * shouldLoadOnline turns true at the limit, and InteractiveOfflineUtil.isForceOnline reads it to
 * switch to online resources.
 */
package com.callaria.superclass.interactive.utils

import com.callaria.superclass.gtlog.LiveLog

/**
 * 监视互动题加载失败情况
 */
object InteractiveLoadFailWatcher {

    private const val DEFAULT_FAIL_LIMIT = 3
    private const val DEFAULT_FAIL_TIMEOUT = 12

    private var failCountInSession = 0

    fun getLoadTimeout(url: String?): Long {
        if (url == null) {
            LiveLog.record("Interactive", "URL 为空，使用默认超时时间：$DEFAULT_FAIL_TIMEOUT 秒")
            return (DEFAULT_FAIL_TIMEOUT * 1000L)
        }
        //是否为编程题
        val programList = arrayOf("python", "scratch")
        // The substring check ignores case, so a URL containing "Python" counts as a programming
        // question and gets 12000 ms, while any other URL gets 8000 ms.
        val isProgram = programList.any { url.contains(it, true) }

        val timeout = if (isProgram) {
            DEFAULT_FAIL_TIMEOUT
        } else {
            8
        }
        LiveLog.record("Interactive", "互动题加载超时机制：URL=$url, 超时时长=$timeout 秒，是否为编程题=$isProgram")
        return (timeout * 1000L)
    }

    fun enableAutoBackup() = true

    fun increaseFailCount() {
        failCountInSession++
        LiveLog.record("Interactive", "互动题加载超时机制：计数器+1，当前=$failCountInSession")
    }

    fun resetFailCount() {
        LiveLog.record("Interactive", "互动题加载超时机制：重置加载失败计数器，当前=$failCountInSession")
        failCountInSession = 0
    }

    fun shouldLoadOnline(): Boolean {
        // With a limit of 3, the third failure flips this to true, and it stays true until
        // resetFailCount runs.
        return failCountInSession >= DEFAULT_FAIL_LIMIT
    }
}
