/*
 * Shows entered text in a content view with close, confirm and edit controls, and lets the user
 * rewrite that text in a bottom popup. updateContent stores the text in currentContent and on the
 * display, then by default starts the content view's Lottie animation and fetches a background
 * image on an IO coroutine. After the fetch, refreshContent pushes currentContent into the content
 * view and stops the animation. Text finished in the popup goes through updateContent without a
 * fetch. Clicks on every control are debounced by a timestamp kept in each view's tag.
 */
package com.callaria.superclass.discovery.ui.postpicker.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.callaria.superclass.base.extensions.isFragmentActivityAvailable
import com.callaria.superclass.discovery.api.DiscoveryApiService
import com.callaria.superclass.discovery.databinding.ViewCommunityCreateImageLayoutBinding
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.gtui.widget.popup.GTUIPopupBottomDialog
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View for creating a community image from the entered text.
 **/

class CommunityImageCreateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated in init with this view as parent, so the layout is attached to this view.
     */
    private val binding: ViewCommunityCreateImageLayoutBinding
    var onNextClickListener: (() -> Unit)? = null
    var onCloseClickListener: (() -> Unit)? = null

    /**
     * Built on the first fetch, not when the view is constructed.
     */
    private val discoverService: DiscoveryApiService by lazy {
        APIFactory.getMoshiApiService(DiscoveryApiService::class.java)
    }

    /**
     * Set each time the popup opens; both popup listeners dismiss through it.
     */
    private var bottomDialog: GTUIPopupBottomDialog? = null
    private val editPopView: CommunityEditPopView
    /**
     * Holds the text last accepted by updateContent; refreshContent renders from this value.
     */
    private var currentContent = ""

    val contentView: View get() = binding.contentView

    init {
        binding = ViewCommunityCreateImageLayoutBinding.inflate(LayoutInflater.from(context), this)
        editPopView = CommunityEditPopView(context).apply {
            onCloseListener = {
                bottomDialog?.dismiss()
            }
            // Passes false, so an edit starts no animation and no fetch. The content view is
            // therefore updated here directly, because refreshContent is never reached on this
            // path.
            onFinishListener = {
                bottomDialog?.dismiss()
                this@CommunityImageCreateView.updateContent(it, false)
                binding.contentView.updateContent(currentContent)
            }
        }

        // clicks within 600ms of the last handled one are ignored
        binding.ivClose.setOnClickListener {
            // The tag holds the elapsedRealtime of the last handled click. With no tag, the 0L
            // default lets the first click through. For example, after a click at 10,000 ms, a tap
            // at 10,400 is ignored because 400 ≤ 600, while a tap at 10,700 is handled.
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onCloseClickListener?.invoke()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // Uses the same debounce, with its own timestamp in this button's tag.
        binding.btConfirm.setOnClickListener {
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onNextClickListener?.invoke()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // Each of these three views keeps its own timestamp, so a tap on one doesn't block a quick
        // tap on another.
        listOf(binding.ivEdit, binding.tvDisplay, binding.editBg).forEach {
            it.setOnClickListener { v ->
                val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    showEditPopup()
                    v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    /**
     * Ends the loading state that updateContent started; it runs after every fetch result.
     */
    internal fun refreshContent() {
        binding.contentView.updateContent(currentContent)
        binding.contentView.stopLottieAnimation()
    }

    private fun requestWordPictures() {
        // Creates a new scope on each call, not tied to this view's lifecycle.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val rets = apiCall {
                discoverService.wordPictures()
            }
            // Results are handled on the main thread because they touch views. On Success, the
            // background is applied if a non-blank URL loads into a drawable, then the content
            // refreshes and the animation stops; on Failure it does so at once.
            withContext(Dispatchers.Main) {
                when (rets) {
                    is Success -> {
                        val url = rets.data
                        // Data that isn't a String, or is blank, skips the image load.
                        if (url is String && url.isNotBlank()) {
                            url.loadImageDrawable(context) {
                                if (it != null) {
                                    binding.contentView.updateBg(it)
                                }
                                // Runs inside the load callback whether or not a drawable came
                                // back.
                                refreshContent()
                            }
                        } else {
                            refreshContent()
                        }
                    }
                    is Failure -> {
                        refreshContent()
                    }
                }
            }
        }
    }

    internal fun showEditPopup() {
        // Shows nothing unless the context is an available FragmentActivity, because the dialog
        // needs its FragmentManager.
        if (context.isFragmentActivityAvailable()) {
            // Prefills the popup with the text currently displayed.
            editPopView.updateEditText(binding.tvDisplay.text.toString())
            val fm = (context as FragmentActivity).supportFragmentManager
            bottomDialog = GTUIPopupBottomDialog.showDialog(fm, editPopView)
            editPopView.focus()
        }
    }

    fun updateContent(content: String, needUpdateBg: Boolean = true) {
        // Compares against the displayed text, not against currentContent.
        val hasChanged = content != binding.tvDisplay.text.toString()

        // Unchanged text returns before any state changes. For example, calling
        // updateContent("hi") twice starts only one animation and one fetch.
        if (!hasChanged) return

        currentContent = content
        binding.tvDisplay.text = currentContent
        if (needUpdateBg) {
            binding.contentView.startLottieAnimation()
            requestWordPictures()
        }
    }
}
