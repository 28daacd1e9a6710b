/*
 * Pop-up dialog that shows courseware items in a vertical grid and reports the tapped position.
 * onCreate inflates the layout and binds the RecyclerView, so setData must come after it. setData
 * fits the grid's column count to the dialog width and routes item taps to the ItemClickListener,
 * while a tap on the list's parent dismisses the dialog.
 */
package com.callaria.superclass.homework.interactive.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.camera.util.ScreenUtils
import com.callaria.superclass.homework.interactive.adapter.RvInteractiveQuestionAdapter
import com.callaria.superclass.homework.interactive.bean.InteractiveQuestionItemData
import com.callaria.superclass.ui.dialog.BasePopDialog
import com.callaria.superclass.ui.utils.DisplayUtils

class InteractiveQuestionListDialog : BasePopDialog {
    private lateinit var context: Context
    private var recyclerView: RecyclerView? = null
    private var adapter: RvInteractiveQuestionAdapter? = null
    private var itemClickListener: ItemClickListener? = null

    /**
     * Top-aligned dialog as tall as the screen, with a width of the screen width less
     * MARGIN_HORIZONTAL dp on each side; it can be dismissed by back or by an outside touch.
     */
    constructor(context: Context) : super(context) {
        this.context = context
        attr?.gravity = Gravity.TOP

        // Horizontal margin on both sides of the dialog
        window?.attributes?.width =
                (ScreenUtils.getScreenWidth(this.context) - DisplayUtils.dp2px(context, MARGIN_HORIZONTAL * 2f))
        window?.attributes?.height =
                (ScreenUtils.getScreenHeight(this.context))
        // Assigning the attributes back is what makes the window apply the new width and height.
        window?.attributes = window?.attributes

        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Themed variant that is centered, sets no size override and ignores touches outside.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        this.context = context
        attr!!.gravity = Gravity.CENTER
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    private fun bindRecyclerView() {
        recyclerView = findViewById(R.id.interactive_rv_question)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_interactive_question_list_view)
        bindRecyclerView()
    }


    /**
     * Needs onCreate to have run, because recyclerView is bound there and its parent is cast to
     * View below.
     */
    fun setData(list: MutableList<InteractiveQuestionItemData>){
        // Column count is the usable width divided by ITEM_WIDTH in pixels, using integer
        // division. If dp2px gives 320 for the margins and 146 for an item on a 1080-pixel screen,
        // (1080 - 320) / 146 = 5 columns.
        val lm = GridLayoutManager(
            getContext(),
            (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(getContext(), MARGIN_HORIZONTAL * 2f)) / DisplayUtils
                .dp2px(getContext(),
                    ITEM_WIDTH.toFloat()))
        lm.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = lm
        adapter = RvInteractiveQuestionAdapter(list).apply {
            setOnItemClickListener(object : RvInteractiveQuestionAdapter.OnItemClickListener{
                override fun onItemClick(view: View, position: Int) {
                    itemClickListener?.onClick(position)
                }
            })
        }
        recyclerView?.adapter = adapter
        (recyclerView?.parent as View).setOnClickListener {
            dismiss()
        }
    }

    fun setFullScreenMode(window: Window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        var decorView = window.decorView
        // Overrides the low-profile flag set just above with sticky immersive full screen.
        val option = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        decorView.systemUiVisibility = option
        // Reapplies the option whenever the system UI flags change, such as after the bars are
        // revealed.
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            val decorView = this@InteractiveQuestionListDialog.window?.decorView
            if (decorView != null && decorView.systemUiVisibility != option) {
                decorView.systemUiVisibility = option
            }
        }
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.itemClickListener = listener
    }

    interface ItemClickListener {
        fun onClick(pos: Int)
    }


    companion object {
        const val MARGIN_HORIZONTAL = 80;
        const val ITEM_WIDTH = 73;
    }

}
