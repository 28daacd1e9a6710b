/*
 * ARouter provider with a single operation, opening the inspector page for a given jump URL.
 */
package com.callaria.superclass.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IInspectorService : IProvider {

    fun navigateToInspectorPage(
        context: Context,
        jumpUrl: String
    )
}
