/*
 * A full-screen overlay fragment shows an image from a URL with a status view, close and
 * take-photo buttons, and its own back handling. showPreview removes any instance under the
 * class-name tag, then adds a new one over android.R.id.content with the URL stored as an
 * argument. onViewCreated pads the root for the navigation bar, sizes the background, enables the
 * back callback, wires the listeners and then starts the image load. finishFragment disables the
 * back callback before removing the fragment, so later back presses reach the activity.
 */
package com.valdenix.study2.ui.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.valdenix.study2.R
import com.valdenix.study2.databinding.FragmentCalculateDescBinding
import com.valdenix.study2.statistic.trackCalculateDescShow
import com.valdenix.study2.statistic.trackCalculateTakePhotoClick
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.render.listener.ImageLoadListener
import com.callaria.superclass.ui.utils.ImageRender

class CalculateDescDialog : BaseFragment(R.layout.fragment_calculate_desc) {

    /**
     * Set by showPreview before the fragment is added, then read in onViewCreated as the image URL
     * to load.
     */
    var contentUrl by argument("")

    private val binding by fragmentViewBinding(FragmentCalculateDescBinding::bind)

    /**
     * Created disabled so it consumes no back press until initView enables it once the view
     * exists.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            finishFragment()
        }
    }

    /**
     * Does nothing by default; callers set it on the instance that showPreview returns.
     */
    var onTakePhotoClicked = {}

    companion object {
        fun showPreview(activity: FragmentActivity, url: String): CalculateDescDialog {
            Tracker.w("拍照批改拍照预览页-弹出调用").trackToBizTable()

            // The removal uses commitNow, so it takes effect before the new fragment is added
            // under the same tag.
            activity.supportFragmentManager.findFragmentByTag(CalculateDescDialog::class.java.name)
                ?.run {
                    activity.supportFragmentManager
                        .beginTransaction()
                        .remove(this)
                        .commitNowAllowingStateLoss()
                }
            val fragment = CalculateDescDialog()
            fragment.contentUrl = url
            activity.supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, fragment, CalculateDescDialog::class.java.name)
                .show(fragment)
                .commitAllowingStateLoss()

            return fragment
        }
    }

    fun finishFragment() {
        // Disabled first so a back press that arrives while the removal is still pending is not
        // taken by this fragment.
        this.backPressedCallback.isEnabled = false
        requireActivity().supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    private fun initListener() {
        binding?.apply {
            ivClose.setSafeClickListener {
                finishFragment()
            }
            takePhoto.setSafeClickListener {
                trackCalculateTakePhotoClick("20")
                finishFragment()
                // Runs after the removal has been queued, so the callback acts with this overlay
                // already on its way out.
                onTakePhotoClicked()
            }
            statusView.noNetSure = {
                finishFragment()
            }
        }
    }

    private fun initView() {
        binding?.apply {
            ivBg.apply {
                // The cast requires ivBg to sit directly in a ConstraintLayout. For example, with
                // a 1000px parent, a tablet gets 550px and a phone gets 760px.
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    matchConstraintPercentWidth =
                        if (DisplayUtils.isTablet(context)) 0.55f else 0.76f
                }
            }

            // Tied to viewLifecycleOwner, so the callback is dropped when the view is destroyed
            // and registered again on the next onViewCreated.
            requireActivity().onBackPressedDispatcher.addCallback(this@CalculateDescDialog.viewLifecycleOwner, this@CalculateDescDialog.backPressedCallback)
            this@CalculateDescDialog.backPressedCallback.isEnabled = true
        }
    }

    private fun View.setWindowInsets() {
        binding?.apply {
            ViewCompat.setOnApplyWindowInsetsListener(this@setWindowInsets) { _, insets ->
                val navigationBarHeight =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // Only the bottom padding changes, to the navigation-bar height. The insets are
                // returned unchanged, so child views still receive them.
                root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, navigationBarHeight)
                insets
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setWindowInsets()
        initView()
        initListener()
        binding?.run {
            // Loading shows until the listener either hides the status view on success or switches
            // it to no-network, whose confirm action closes the overlay.
            statusView.showLoading()
            ImageRender.getInstance().load(
                context,
                contentUrl,
                ivContent,
                object : ImageLoadListener {
                    override fun onCompleted(
                        url: String?,
                        target: ImageView?,
                        bitmap: Bitmap?
                    ) {
                        statusView.gone()
                    }

                    override fun onFailure(
                        url: String?,
                        target: ImageView?,
                        exception: java.lang.Exception?
                    ) {
                        statusView.showNoNet()
                    }
                }
            )
        }

        trackCalculateDescShow()
    }
}
