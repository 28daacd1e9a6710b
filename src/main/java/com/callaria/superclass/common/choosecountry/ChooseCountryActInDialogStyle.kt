/*
 * Shows the country-code picker as a bottom sheet. It replaces the parent's initView, so the
 * letter-bar touch listener and error view setup are not installed. Instead it restyles the header
 * and hides the letter bar and its tip. onResume pins the window to the bottom at full width and
 * 65% of screen height. popIn starts it with POP_STYLE set, which makes the parent skip the
 * immersion status bar and send the chosen item over EventBus instead of returning a result.
 */
package com.callaria.superclass.common.choosecountry

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.quicksidebar.QuickSideBarTipsView
import com.bigkoo.quicksidebar.QuickSideBarView
import com.callaria.superclass.common.R
import com.callaria.superclass.ui.header.HeadBar
import kotlin.jvm.JvmStatic

@Route(path = "/common/ChooseCountryActivityInDialog")
class ChooseCountryActInDialogStyle : ChooseCountryActivity() {

    override fun initView() {
        setDialogStyle()
    }

    override fun onResume() {
        super.onResume()
        val window = window

        window?.let {
            val wlp = it.attributes

            if (wlp != null) {
                wlp.gravity = Gravity.BOTTOM
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                // The height is 65% of the screen height. For example, a 2000 px screen gives 1300
                // px.
                wlp.height = (resources.displayMetrics.heightPixels * 0.65).toInt()
            }
        }
    }


    private fun setDialogStyle(){
        val container = findViewById<RelativeLayout>(R.id.choose_country_container_rl)
        container?.setBackgroundResource(R.drawable.bg_bottom_up_dialog_container)

        val titleBar = findViewById<HeadBar>(R.id.account_choose_country_title)
        titleBar?.setContainerBackgroundColor(Color.TRANSPARENT)
        titleBar?.rightBtnContainer?.visibility = View.VISIBLE
        // The close button finishes the screen without a selection, so no event is posted.
        titleBar?.rightBtnContainer?.setOnClickListener { finish() }
        titleBar?.setRightBtnIcon(R.drawable.dialog_select_grade_close)
        titleBar?.setLeftButtonType(0)
        titleBar?.setTitle("请选择手机区号")

        val quickTtipView = findViewById<QuickSideBarTipsView>(R.id.account_choose_country_new_tipsView)
        quickTtipView?.visibility = View.GONE

        val quickView = findViewById<QuickSideBarView>(R.id.account_choose_country_new_quickView)
        quickView?.visibility = View.GONE
    }


    companion object {
        
        @JvmStatic
        fun popIn(context: Context?) {
            context?.let {
                // POP_STYLE is set to true here, and the parent reads it in onCreate and when an
                // item is clicked.
                ARouter.getInstance().build("/common/ChooseCountryActivityInDialog").withBoolean(POP_STYLE, true).navigation(it)
            }
        }

    }

}
