/*
 * Hosts one porcelain card, chosen from the module data, and wires exposure reporting to it. bind
 * picks the child card from the module type, fills it through updateView, and makes it the only
 * child. initView builds the exposure logic once, and its callback forwards to whichever child is
 * current.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic

/**
 * 瓷器异形卡
 */
class HomepagePorcelainView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr), HomepageViewProxy {

    private var moduleInfo: HomeModuleInfo? = null
    private var porcelain: IHomepagePorcelain? = null
    private var subjectId = 0
    private var exposeLogic: HomePageExposeLogic? = null

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // Equal module info skips the rebuild, so binding the same data again keeps the current
        // child.
        if (this.moduleInfo == moduleInfo) return
        this.moduleInfo = moduleInfo

        val type = moduleInfo.moduleData.type.value
        val porcelainList = moduleInfo.moduleData.porcelainList

        // Type 2 gives the course card and type 1 the WeChat card. Any other type, or an empty
        // list, yields null and hides this view.
        porcelain = when {
            type == 2 && porcelainList.isNotEmpty() -> {
                HomepagePorcelainCourseView(context)
            }

            type == 1 && porcelainList.isNotEmpty() -> {
                HomepagePorcelainWechatView(context)
            }

            else -> null
        }
        porcelain?.updateView(moduleInfo)

        // A local copy lets the null check below narrow the value, which the mutable property
        // cannot be.
        val porcelain = this@HomepagePorcelainView.porcelain
        visibility = if (porcelain == null) View.GONE else View.VISIBLE
        // On null, older child views stay attached but are hidden by GONE.
        porcelain ?: return

        // 重用
        removeAllViews()
        addView(porcelain as View, LayoutParams(-1, -2))
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        this.subjectId = subjectId
        // 曝光上报
        if (exposeLogic == null) {
            // Built only on the first call. The position lambda reads moduleInfo at report time,
            // but the module code is fixed at creation.
            exposeLogic = HomePageExposeLogic(this, subjectId, {
                moduleInfo?.realItemPosition ?: 0
            }, moduleInfo?.moduleCode ?: moduleCode) { }
                .apply {
                    registerEffectiveExposeCallback { _, _ ->
                        porcelain?.eventShow(subjectId)
                    }
                }
        }
    }
}
