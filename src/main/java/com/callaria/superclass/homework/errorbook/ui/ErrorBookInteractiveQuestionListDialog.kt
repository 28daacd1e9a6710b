/*
 * A full-screen, top-aligned pop-up dialog that lists interactive lessons and their questions for
 * the user to jump to. The constructor sizes the window to the screen and forces immersive mode,
 * and onCreate inflates the layout and finds the list and root views. setData must then be called
 * to bind the adapter and the listener. Taps on a question reach the listener through the adapter,
 * while taps on blank list space or on the root view report an empty-space click. Dismissing drops
 * the stored listener.
 */
package com.callaria.superclass.homework.errorbook.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.camera.util.ScreenUtils
import com.callaria.superclass.homework.errorbook.adapter.ErrorBookInteractiveLessonAdapter
import com.callaria.superclass.homework.errorbook.bean.ErrorBookInteractiveLessonItemData
import com.callaria.superclass.ui.dialog.BasePopDialog

class ErrorBookInteractiveQuestionListDialog(context: Context) : BasePopDialog(context) {
    private lateinit var mRootView: View
    private lateinit var mRvLesson: RecyclerView
    private var lessonAdapter: ErrorBookInteractiveLessonAdapter? = null
    /**
     * Kept so the gesture callback can reach the listener; it is cleared on dismiss so later list
     * taps go nowhere.
     */
    private var itemClickListener: ItemClickListener? = null

    init {
        attr?.gravity = Gravity.TOP
        val layoutParams = window?.attributes
        layoutParams?.width = ScreenUtils.getScreenWidth(context)
        layoutParams?.height = ScreenUtils.getScreenHeight(context)
        window?.attributes = layoutParams
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Non-null assertion: this throws if the dialog has no window at construction.
        setFullScreenMode(window!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_error_book_interactive_overlay)
        // Overrides the pixel size set in init with match-parent in both directions.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initViews()
    }

    private fun initViews() {
        mRvLesson = findViewById(R.id.rvLesson)
        mRootView = findViewById(R.id.rootView)
    }

    /**
     * Must run after onCreate, since the lateinit views are found there; calling it earlier
     * throws.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setData(
        dataList: ArrayList<ErrorBookInteractiveLessonItemData>,
        listener: ItemClickListener,
    ) {
        mRvLesson.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        lessonAdapter = ErrorBookInteractiveLessonAdapter(context, dataList)
        mRvLesson.adapter = lessonAdapter
        val gestureDetector = GestureDetector(context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                itemClickListener?.onClickEmptySpace()
                return super.onSingleTapUp(e)
            }
        })
        // Touches that reach this listener feed the detector, and a single tap calls
        // onClickEmptySpace on the stored listener.
        mRvLesson.setOnTouchListener { v, event ->
            if (v is RecyclerView) {
                gestureDetector.onTouchEvent(event)
            } else {
                false
            }
        }
        itemClickListener = listener
        lessonAdapter?.setOnItemClickListener(listener)

        mRootView.setOnClickListener {
            listener.onClickEmptySpace()
        }
    }

    override fun dismiss() {
        // Cleared first so the list's gesture callback stops reporting empty-space clicks once the
        // dialog is dismissed.
        itemClickListener = null
        super.dismiss()
    }

    interface ItemClickListener {
        /**
         * 题目
         */
        fun onClickItem(lessonIndex: Int, questionIndex: Int)

        /**
         * 空白处点击
         */
        fun onClickEmptySpace()
    }

    private fun setFullScreenMode(window: Window) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // Replaced two lines below by the immersive flags, so low profile does not stay set.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        val decorView = window.decorView
        // Sticky immersive mode hides the status and navigation bars; a swipe shows them only
        // briefly.
        val fullScreenFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        decorView.systemUiVisibility = fullScreenFlags
        // Re-apply immersive mode whenever the system bars change visibility
        decorView.setOnSystemUiVisibilityChangeListener {
            val currentDecorView = this@ErrorBookInteractiveQuestionListDialog.window?.decorView
            // Resets only when the flags differ, which avoids writing the same value back on each
            // callback.
            if (currentDecorView != null && currentDecorView.systemUiVisibility != fullScreenFlags) {
                currentDecorView.systemUiVisibility = fullScreenFlags
            }
        }
    }
}
