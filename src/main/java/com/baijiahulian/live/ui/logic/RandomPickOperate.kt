/*
 * Drives the random student-pick wheel from room messages: handleOperation reads the operation
 * string and either builds and attaches a new wheel, stops the current one, or detaches it. A new
 * wheel view is created for each start message and mounted through an InteractiveViewBinder under
 * the RANDOM_PICK slot. Only a weak reference to it is kept, for stopping it later.
 */
package com.baijiahulian.live.ui.logic

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.business.view.wheel.AutoWheelLayout
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.zenberix.livecore.models.roomresponse.LPRoomRandomSelectStudentModel

import java.lang.ref.WeakReference

class RandomPickOperate {

    /**
     * Weak so this class does not keep the view alive; once the view is collected or replaced by a
     * newer start, stopPick reaches only the latest surviving wheel, or nothing.
     */
    private var autoWheelRef: WeakReference<AutoWheelLayout>? = null
    private var interactiveViewBinder: InteractiveViewBinder? = null

    private fun showPick(context: Context?, model: LPRoomRandomSelectStudentModel) {
        if (context == null || model.studentList == null || model.targetStudentList == null) return
        // The binder is fetched once from the activity's ViewModel store and then cached; if the
        // context is not a FragmentActivity it stays null and the wheel built below is never
        // attached.
        if (context is FragmentActivity && interactiveViewBinder == null) {
            interactiveViewBinder = ViewModelProviders.of(context).get(InteractiveViewBinder::class.java)
        }
        val autoWheel = AutoWheelLayout(context)
        autoWheelRef = WeakReference(autoWheel)
        val wheelList = model.studentList
        val prizeList = model.targetStudentList
        autoWheel.setupWheelConfig(wheelList, prizeList, model.selectCount)
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Pinning all four edges to the parent centres the wrap-content wheel.
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        interactiveViewBinder?.attach(autoWheel, InteractiveType.RANDOM_PICK, layoutParams)
    }

    private fun stopPick() {
        autoWheelRef?.get()?.stopPick()
    }

    fun handleOperation(context: Context?, model: LPRoomRandomSelectStudentModel) {
        trackFlow("randomPickOperate=${model.operation}")
        when (model.operation) {
            "start" -> {
                showPick(context, model)
            }
            "end" -> {
                stopPick()
            }
            "close" -> {
                removePick()
            }
            else -> {
                trackFlow("error operation=${model.operation}")
            }
        }
    }

    /**
     * Does nothing if no binder was ever obtained, and the weak wheel reference is left untouched.
     */
    fun removePick() {
        interactiveViewBinder?.detach(InteractiveType.RANDOM_PICK)
    }

}
