/*
 * Shows a short preparation screen, then opens one of three preview screens and closes itself.
 * onCreate copies the incoming extras into fields before initView runs. initView picks a layout
 * from mTransitionTag, then posts a 2000 ms callback on the handler that calls jumpToTagActivity
 * and finish. jumpToTagActivity forwards the same extras to the next screen. onDestroy and a back
 * press both clear the handler, so the delayed jump never runs once either has happened.
 */
package com.callaria.superclass.homework.preview

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.base.compat.handler.GeneralWeakHandler
import com.callaria.superclass.homework.R
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/preview/TransitionActivity")
class TransitionActivity : BaseActivity() {
    private lateinit var mImmersionBar: ImmersionBar
    private lateinit var mFrameLayout: FrameLayout
    /**
     * Picks both the preparation layout and the target screen. It defaults to 0 (PREVIEW_VIDEO)
     * when the extra is absent.
     */
    private var mTransitionTag = 0
    /**
     * Used only for the delayed jump, and its message lambda is empty. Clearing it with a null
     * token cancels that pending callback.
     */
    private val handler = GeneralWeakHandler<TransitionActivity>(this) {}
    private lateinit var subClazzNumber: String
    private lateinit var clazzLessonNumber: String
    private lateinit var previewNumber: String
    private lateinit var videoUrl: String
    /**
     * When true, the homework layout hides the video row even if videoUrl is non-empty.
     */
    private var isDefaultUrl: Boolean = false
    private var questionType = 0
    /**
     * Not read on this screen; it is only passed on to the next screen.
     */
    private var showPrepareView = false
    private lateinit var clazzNumber: String
    private lateinit var courseNumber: String

    /**
     * 延迟跳转的时间
     */
    private val prepareViewTime = 2000L

    /**
     * Needs every lateinit field set first, because the inflated views and the posted callback
     * read them.
     */
    private fun initView() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_BAR).init()
        mFrameLayout = findViewById(R.id.preview_transition_frame)
        // Clearing the frame first means it holds at most one preparation view.
        mFrameLayout.removeAllViews()
        var view: View? = null
        // A tag outside 0 to 2 leaves view null, so the frame stays empty. The callback is still
        // posted, routes nowhere, and just finishes the activity after the delay.
        when (mTransitionTag) {
            PREVIEW_VIDEO -> {
                view = LayoutInflater.from(this).inflate(R.layout.view_preview_prepare, null)
                val homeWorkLin = view.findViewById<LinearLayout>(R.id.preview_video_homework_lin)
                // questionType 0 hides the homework row, and any other value shows it.
                homeWorkLin.visibility = if (questionType == 0) View.GONE else View.VISIBLE
            }
            PREVIEW_INTERACTIVE, PREVIEW_QUESTION -> {
                view = LayoutInflater.from(this).inflate(R.layout.view_preview_prepare_homework, null)
                val videoLin = view.findViewById<LinearLayout>(R.id.preview_homework_video_lin)
                // For example, videoUrl "" hides the row, and so does a non-empty URL with
                // isDefaultUrl true. The row shows only for a non-empty URL with isDefaultUrl
                // false.
                videoLin.visibility = if (TextUtils.isEmpty(videoUrl) || isDefaultUrl) View.GONE else View.VISIBLE
            }
        }
        if (view != null) {
            mFrameLayout.addView(view)
        }
        // Navigation runs before finish so the next screen is launched from this activity. The
        // transition screen then leaves the back stack.
        handler.postDelayed({
            jumpToTagActivity(mTransitionTag)
            finish()
        }, prepareViewTime)
    }

    /**
     * The literals 0, 1 and 2 must match the companion tag values. Any other tag leaves path null,
     * and nothing is opened.
     */
    private fun jumpToTagActivity(tag: Int) {
        var path: String? = null
        when (tag) {
            0 -> {
                path = "/preview/PreviewVideoActivity"
            }
            1 -> {
                path = "/preview/PreviewInteractActivity"
            }
            2 -> {
                path = "/preview/PreviewQuestionActivity"
            }
        }
        if (path != null) {
            // The keys match the extras read in onCreate, so the next screen gets the same values.
            // Missing strings arrive as "".
            ARouter.getInstance().build(path)
                .withString("clazz_lesson_number", clazzLessonNumber)
                .withString("preview_number", previewNumber)
                .withString("sub_clazz_number", subClazzNumber)
                .withString("clazz_number", clazzNumber)
                .withString("course_number", courseNumber)
                .withString("video_url", videoUrl)
                .withBoolean("show_prepare_view", showPrepareView)
                .withBoolean("is_default_url", isDefaultUrl)
                .withInt("question_type", questionType)
                .navigation(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transition_layout)
        // All fields are filled before initView is called.
        mTransitionTag = intent.getIntExtra(PREVIEW_TRANSITION_TAG, 0)
        clazzLessonNumber = intent.getStringExtra("clazz_lesson_number") ?: ""
        previewNumber = intent.getStringExtra("preview_number") ?: ""
        subClazzNumber = intent.getStringExtra("sub_clazz_number") ?: ""
        videoUrl = intent.getStringExtra("video_url") ?: ""
        clazzNumber = intent.getStringExtra("clazz_number") ?: ""
        courseNumber = intent.getStringExtra("course_number") ?: ""
        questionType = intent.getIntExtra("question_type", 0)
        isDefaultUrl = intent.getBooleanExtra("is_default_url", false)
        // Falls back to the field's initial false.
        showPrepareView = intent.getBooleanExtra("show_prepare_view", showPrepareView)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the delayed jump from opening a screen after this activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The first back press cancels the pending jump and closes without navigating. Held-key
        // repeats fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            handler.removeCallbacksAndMessages(null)
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * These values must stay equal to the literals in jumpToTagActivity, or the layout and the
         * target screen will disagree.
         */
        var PREVIEW_VIDEO = 0
        var PREVIEW_INTERACTIVE = 1
        var PREVIEW_QUESTION = 2
        var PREVIEW_TRANSITION_TAG = "preview_transition_tag"
    }
}
