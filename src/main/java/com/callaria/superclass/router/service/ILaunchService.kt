/*
 * ARouter provider that updates crash information after install; its context parameter is
 * nullable.
 */
package com.callaria.superclass.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface ILaunchService : IProvider {
    fun updateCrashInfoAfterInstall(context: Context?)
}
