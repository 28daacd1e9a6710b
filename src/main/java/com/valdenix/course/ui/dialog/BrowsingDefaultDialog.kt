/*
 * Shows a browsing-limit dialog whose title, content, image and single button text come from a
 * TeenagerPopWindow. showDialog is the entry point: it applies the transparent style, stores the
 * data in a field and adds the fragment by transaction. onCreateView inflates the binding and then
 * fills it through initView. Tapping the button sets the recommend flag on
 * BrowsingRestrictionManager, posts a home-feed refresh event, routes to the main activity's home
 * page, dismisses the dialog and records a tracking event. The back key cannot close the dialog.
 */
package com.valdenix.course.ui.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.R
import com.valdenix.course.api.model.TeenagerPopWindow
import com.valdenix.course.databinding.DialogBrowsingDefaultLayoutBinding
import com.valdenix.course.util.DialogImmersiveUtils
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.router.event.UpdateFeedHomeEvent
import com.callaria.superclass.ui.utils.ImageRender
import org.greenrobot.eventbus.EventBus

/**
 * 浏览限制默认弹窗
 */
class BrowsingDefaultDialog : DialogFragment() {

    /**
     * Set in onCreateView; stays null until the view is inflated.
     */
    private var binding: DialogBrowsingDefaultLayoutBinding? = null
    private var data: TeenagerPopWindow? = null

    companion object {
        fun showDialog(manager: FragmentManager, data: TeenagerPopWindow?): BrowsingDefaultDialog {
            val dialog = BrowsingDefaultDialog()
            // The style is set before the fragment is added, so it is in place when the dialog
            // window is created.
            DialogImmersiveUtils.getInstance().setDialogFragmentStyle(dialog, R.style.TransparentBgDialogTheme)
            dialog.data = data
            val ft = manager.beginTransaction()

            // Commits even after the state has been saved, without throwing. The tag "ALERT" is
            // the same one BrowsingRestrictionDialog uses.
            ft.add(dialog, "ALERT").commitAllowingStateLoss()
            return dialog
        }
    }

    /**
     * Window styling runs here because dialog?.window exists by this point; if binding is somehow
     * null, an empty View is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBrowsingDefaultLayoutBinding.inflate(inflater, container, false)
        DialogImmersiveUtils.getInstance().let {
            it.setDialogWindowStyle(dialog?.window)
            it.setStatusBarTextColor(dialog?.window, true)
        }
        initView()
        return binding?.root ?: View(context)
    }

    /**
     * Returning true for the back key's up event consumes it, so the dialog stays open; the down
     * event and all other keys pass on as usual.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        setOnKeyListener { _, keyCode, event ->
            //拦截返回键抬起事件，弹窗不能通过返回键关闭
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        }
    }

    /**
     * Needs both binding and data; if either is null, the layout keeps its inflated defaults and
     * the button has no listener.
     */
    private fun initView() {
        binding?.let {
            data?.let { data ->
                it.tvTitle.text = data.title
                it.tvContent.text = data.content
                it.btnCancel.setText(data.returnButton)
                ImageRender.getInstance().setImage(it.ivBrowsing, data.imageUrl, R.drawable.iv_browsing_default)
                it.btnCancel.setOnClickListener { view ->
                    //防止快速重复点击
                    val lastClickTime = view.getTag(KtxR.id.fastClickKey) as Long? ?: 0L
                    // Debounce: the view's tag holds the time of the last accepted click, and a
                    // first click reads 0 and passes. A click at 10,000 ms followed by one at
                    // 10,400 ms gives 400, which is not > 600, so the second click is ignored.
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        MyLogger.d("KingKongPrefetch", "好的")
                        // Set before the refresh event is posted and before the home page is
                        // opened.
                        BrowsingRestrictionManager.setRecommend(true)
                        //发送消息刷新首页
                        EventBus.getDefault().post(UpdateFeedHomeEvent("browsingDialog", ""))
                        //跳转回首页
                        ARouter.getInstance().build("/accessory/MainActivity")
                            .withString("forward", "home_page")
                            .withBoolean("needRefreshAnimator",false)
                            .navigation(IAppContext.application)

                        // Dismisses without throwing if the host's state has already been saved.
                        dismissAllowingStateLoss()

                        // button_state 6 identifies this dialog's button;
                        // BrowsingRestrictionDialog sends 4 and 5 under the same event id.
                        Tracker.d("浏览限制弹窗-按钮点击")
                            .withInt("button_state", 6)
                            .track("14583690579765248")
                        // The time is stamped only after an accepted click has run its actions.
                        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }
        }
    }
}
