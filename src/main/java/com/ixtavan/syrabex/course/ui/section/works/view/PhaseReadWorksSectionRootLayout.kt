/*
 * Hosts the reading-works section screen: it inflates the layout, fits the content container to
 * the screen, and registers itself as the shared PhaseReadWorksSectionRefreshListener of a
 * question container, a web view container and a user-audio holder. Callers must call init with
 * the view model and coroutine scope before bindData or any click, then forward activity lifecycle
 * events to the matching methods here. A callback from one child pauses or resumes the others, so
 * web-view playback, a shown question and user audio do not run together. The finish button leaves
 * through the view model, first showing a surprise notice when there is one.
 */
package com.ixtavan.syrabex.course.ui.section.works.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.question.view.SurpriseNoticeLayout
import com.ixtavan.syrabex.course.ui.section.works.PhaseReadWorksSectionViewModel
import com.ixtavan.syrabex.course.ui.section.works.dto.PhaseReadWorksSectionPageDto
import com.ixtavan.syrabex.course.ui.section.works.listener.PhaseReadWorksSectionRefreshListener
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class PhaseReadWorksSectionRootLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    :ConstraintLayout(context,attrs), PhaseReadWorksSectionRefreshListener, View.OnClickListener {

    private val container: View
    private val finishBtn: AppCompatImageView
    private val questionContainer: PhaseReadWorksSectionQuestionContainer
    private val webViewContainer: PhaseReadWorksSectionWebViewContainer
    /**
     * Public, and also handed to the user-audio holder when it is built.
     */
    val recyclerView: RecyclerView
    private val headerView: AppCompatImageView
    private val headerPop: AppCompatTextView
    private val userAudiosViewHolder: PhaseReadWorksSectionUserAudioViewHolder
    private val surpriseNotice: SurpriseNoticeLayout

    /**
     * Both are set only by init; reading viewModel before that, as a finish-button tap would,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleScope:LifecycleCoroutineScope
    private lateinit var viewModel: PhaseReadWorksSectionViewModel

    init {

        LayoutInflater.from(context).inflate(R.layout.activity_read_workers_section_layout,this)

        container = findViewById(R.id.container)
        finishBtn = findViewById(R.id.finish_btn)
        questionContainer = findViewById(R.id.question_container)
        webViewContainer = findViewById(R.id.web_view_container)
        recyclerView = findViewById(R.id.recycler_view)
        headerView = findViewById(R.id.header_view)
        headerPop = findViewById(R.id.header_pop)
        // The audio holder is not a view in the layout; it is built in code around the recycler
        // view.
        userAudiosViewHolder = PhaseReadWorksSectionUserAudioViewHolder(context, recyclerView)
        surpriseNotice = findViewById(R.id.surprise_notice_layout)

        //适配逻辑
        val parentHeight = ScreenUtils.getAppScreenHeight().toFloat()
        // The app height is projected through the 594/375 design ratio and compared with 90% of
        // the width. For a 1920×1200 app area, 1200/375×594 = 1900.8 exceeds 0.9×1920 = 1728, so
        // the container is scaled by 1728/1900.8 ≈ 0.909.
        val parentWidth = ScreenUtils.getAppScreenWidth() * 0.9f
        val anchorWidth = 375f
        val anchorHeight = 594f
        val viewHeight = parentHeight / anchorWidth * anchorHeight
        if (viewHeight>parentWidth){
            val scale = parentWidth/viewHeight
            // Scaling both axes by the same factor keeps the aspect ratio; scaleX and scaleY only
            // change drawing around the pivot, not the measured bounds.
            container.scaleY = scale
            container.scaleX = scale
        }

        // Every child reports back to this layout, so the cross-pausing rules live in the
        // overrides below.
        questionContainer.setListener(this)
        webViewContainer.setListener(this)
        userAudiosViewHolder.setListener(this)
        headerView.setOnClickListenerWithoutEffect(this)
        finishBtn.setOnClickListenerWithoutEffect(this)

    }

    /**
     * Passes the same view model and scope to each child; this must run before bindData and before
     * any click reaches onClick.
     */
    fun init(pageViewModel: PhaseReadWorksSectionViewModel, lifecycleScope: LifecycleCoroutineScope) {
        this.viewModel = pageViewModel
        this.lifecycleScope = lifecycleScope
        questionContainer.init(pageViewModel,lifecycleScope)
        webViewContainer.init(pageViewModel,lifecycleScope)
        userAudiosViewHolder.init(pageViewModel,lifecycleScope)
    }

    /**
     * Children are bound first, then the header photo and its prompt bubble are set from the same
     * page data.
     */
    fun bindData( pageDto: PhaseReadWorksSectionPageDto) {
        webViewContainer.bindData(pageDto)
        questionContainer.bindData(pageDto)
        userAudiosViewHolder.bindData(pageDto)

        //添加圆角
        val radius = com.ixtavan.common_library.R.dimen.dp_23.dimenPx()
        val transform = CornerTransform(context, radius)
        transform.setNeedCorner(true, true, true, true)
        val options = RequestOptions()
            .transform(transform)
        Glide.with(context).asBitmap()
            .apply(options)
            .load(pageDto.photoImage)
            .into(headerView)

        // The prompt bubble is visible only while the page has no image.
        if (pageDto.hasImage) {
            headerPop.visibility = View.GONE
        } else {
            headerPop.visibility = View.VISIBLE
        }

    }

    /**
     * While the surprise notice is up, only it is resumed; the question and web view stay paused
     * as onClick left them.
     */
    fun onResume() {
        if (surpriseNotice.isShown) {
            surpriseNotice.onActivityResumed()
        } else {
            if (questionContainer.questionView != null) {
                questionContainer.onResume()
            }
            webViewContainer.resume()
        }
    }

    /**
     * Skipped when no question view exists yet; onRestart repeats the same check.
     */
    fun onStart() {
        if (questionContainer.questionView != null) {
            questionContainer.onStart()
        }
    }

    fun onStop() {
        questionContainer.onStop()
    }

    /**
     * Pauses every part, including the notice, regardless of which one was active.
     */
    fun onPause() {
        surpriseNotice.onActivityPause()
        questionContainer.onPause()
        webViewContainer.pause()
        userAudiosViewHolder.pause()
    }

    fun onRestart() {
        if (questionContainer.questionView != null) {
            questionContainer.onStart()
        }
    }

    fun onDestroy() {
        questionContainer.onDestroy()
        webViewContainer.onDestroy()

    }

    /**
     * Web playback is paused before the question shows; webViewLoadFinish later removes the
     * question again.
     */
    override fun showQuestion(questionId: Int) {
        webViewContainer.pause()
        questionContainer.showQuestionViewById(questionId)
    }

    /**
     * User audio and web playback are kept exclusive: web pauses here and resumes on completion,
     * and webViewStartPlay pauses user audio.
     */
    override fun playAudio() {
        webViewContainer.pause()
    }

    override fun playAudioComplete() {
        webViewContainer.resume()
    }

    override fun webViewLoadFinish() {
        questionContainer.removeQuestion()
    }

    override fun webViewStartPlay() {
        userAudiosViewHolder.pause()
    }

    override fun onClick(v: View?) {
        when (v){
            headerView -> {
                // Navigates by route string through ARouter; no result is handled here.
                ARouter.getInstance().build("/cameraoperation/CameraOperationActivity").navigation()
            }
            finishBtn -> { //离开
                // With a surprise pending, all media is paused before the notice is shown, and the
                // notice's choice is passed to leavePage as true or false.
                if (viewModel.hasSurprise) {
                    questionContainer.onPause()
                    webViewContainer.pause()
                    userAudiosViewHolder.pause()
                    surpriseNotice.show(object: SurpriseNoticeLayout.ActionListener {
                        override fun onViewSurprise() {
                            viewModel.leavePage(true)
                        }

                        override fun onSkipSurprise() {
                            viewModel.leavePage(false)
                        }
                    })
                } else {
                    viewModel.leavePage(false)
                }
            }
        }
    }
}
