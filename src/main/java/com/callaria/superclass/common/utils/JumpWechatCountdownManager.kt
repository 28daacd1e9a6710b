/*
 * Shows a countdown dialog before a WeChat jump and picks which dialog to use from the experiment
 * group. Only the payment-success and learning-planner sources consult the experiment; enroll and
 * other sources always get the control dialog. GROUP3 skips the dialog and runs the finish
 * callback at once. The fragment that is shown stays in one shared singleton field until
 * clearDialogFragment resets it.
 */
package com.callaria.superclass.common.utils

import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.ui.JumpWechatBaseFragment
import com.callaria.superclass.common.ui.JumpWechatCountdownDialogFragment
import com.callaria.superclass.common.ui.JumpWechatCountdownDialogV2Fragment
import com.callaria.superclass.router.service.IGuideService

object JumpWechatCountdownManager {
    /**
     * Holds the last dialog shown, and is cleared when GROUP3 skips the dialog.
     */
    private var dialogFragment: JumpWechatBaseFragment? = null

    fun clearDialogFragment() {
        dialogFragment = null
    }

    const val TYPE_JUMP_WECHAT = "1"
    const val TYPE_JUMP_BUSINESS_WECHAT = "2"

    const val PAGE_SOURCE_ENROLL = 1
    const val PAGE_SOURCE_PAYMENT_SUCCESS = 2
    const val PAGE_SOURCE_LEARNING_PLANNER = 3

    fun showDialog(
        fragmentManager: FragmentManager,
        onCountdownFinishedCallback: () -> Unit,
        clazzNumber: String,
        pageSource: Int,
        type: String
    ) {
        try {
            // For example, pageSource 1 (enroll) yields CONTROL without reading the toggle, so the
            // original dialog appears.
            val rockGroup = if (listOf(PAGE_SOURCE_PAYMENT_SUCCESS, PAGE_SOURCE_LEARNING_PLANNER).contains(pageSource)) {
                JumpWechatAbTest.getRockGroup()
            } else {
                JumpWechatAbTest.CONTROL
            }
            when (rockGroup) {
                JumpWechatAbTest.GROUP3 -> {
                    clearDialogFragment()
                    onCountdownFinishedCallback()
                }
                else -> {
                    dialogFragment = when (rockGroup) {
                        // GROUP1 and GROUP2 both use the V2 dialog, while CONTROL and any
                        // unrecognised group name use the original.
                        JumpWechatAbTest.GROUP1, JumpWechatAbTest.GROUP2 -> {
                            JumpWechatCountdownDialogV2Fragment()
                        }
                        else -> {
                            JumpWechatCountdownDialogFragment()
                        }
                    }.apply {
                        this.onCountdownFinishedCallback = onCountdownFinishedCallback
                        this.clazzNumber = clazzNumber
                        this.pageSource = pageSource
                        this.type = type
                        this.rockGroup = rockGroup

                        val guideService = ARouter.getInstance().build("/guide/service")
                            .navigation(IAppContext.application) as? IGuideService
                        // Only the learning-planner source takes a set id from the guide service,
                        // and it stays null if that service cannot be resolved.
                        if (pageSource == PAGE_SOURCE_LEARNING_PLANNER) {
                            setId = guideService?.getSetId()
                        } else {
                            setId = null
                        }
                    }

                    dialogFragment?.show(fragmentManager, "JumpWechatCountdownDialogFragment")
                }
            }
        } catch (e: Exception) {
            // Any exception raised while picking or showing the dialog is reported to Tracker and
            // not rethrown.
            Tracker.e(e)
        }
    }
}
