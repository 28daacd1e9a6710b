/*
 * Passes the preload result between startup tasks through an AtomicBoolean that starts false.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 启动数据类 - 用于在任务之间传递数据
 */
class AppStartupData {
    val shanYanPreloadSuccess = AtomicBoolean(false)
}
