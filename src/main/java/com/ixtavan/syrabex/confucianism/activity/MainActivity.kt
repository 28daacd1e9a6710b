/*
 * Main screen activity that supplies the base class with its default tabs, a tab filter and a
 * study guide. The base class decides when these hooks run. One lazily created guide layout is
 * shared by the show and hide paths, so showing the guide first dismisses any visible copy and
 * then attaches it again.
 */
package com.ixtavan.syrabex.confucianism.activity

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.tab.data.TabEntity
import com.valdenix.tab.data.TabFlag
import com.valdenix.tab.logic.TabCreator
import com.valdenix.ui.view.guide.ClipOption
import com.valdenix.ui.view.guide.ClipType
import com.valdenix.ui.view.guide.isShowedGuide
import com.callaria.superclass.discovery.ui.fragment.util.DiscoveryABTestManager
import com.callaria.superclass.ui.activity.BaseMainActivity
import com.callaria.superclass.ui.guide.StudyCenterGuideStepLayout

@Route(path = "/accessory/MainActivity")
class MainActivity : BaseMainActivity() {

    private val studyCenterGuideStepLayout by lazy { StudyCenterGuideStepLayout(this) }

    /**
     * Every tab other than Discovery is kept. Whether Discovery is kept follows the A/B test
     * result at the moment of the call.
     */
    override fun filterTab(tabEntity: TabEntity): Boolean {
        when (tabEntity.tabFlag) {
            TabFlag.DiscoveryFragment -> {
                // 过滤发现tab
                return DiscoveryABTestManager.allowShowDiscovery()
            }
            else -> {}
        }

        return true
    }

    override fun hideStudyGuide() {
        if (studyCenterGuideStepLayout.isShowing()) {
            studyCenterGuideStepLayout.dismiss()
        }
    }


    /**
     * The context is not used. The list order is the order handed to the base class: course, then
     * study, then mine.
     */
    override fun loadDefaultTabData(context: Context): MutableList<TabEntity> {
        return mutableListOf<TabEntity>().apply {
            add(TabCreator.courseTab)
            add(TabCreator.studyTab)
            add(TabCreator.mineTab)
        }
    }

    override fun showStudyGuide(customView: View?) {

        // Returns before building any clip option when isShowedGuide reports the "newStudyGuide"
        // key as already shown.
        if (isShowedGuide("newStudyGuide")) {
            return
        }

        val option = ArrayList<ClipOption>()
        option.add(ClipOption.Builder(customView).clipType(ClipType.Circle).build())

        hideStudyGuide()
        studyCenterGuideStepLayout.attachGuide(window, option)
    }
}
