/*
 * Overlay dialog drawn inside a BaseActivity's content view rather than in its own window. A fixed
 * root layout holds a background view and a container, and the subclass's onCreateView result is
 * placed into that container. show attaches the content and the root when they are not yet
 * attached and then runs the show animator. dismiss runs the dismiss animator and, in its
 * completion callback, detaches the root and notifies the listener. The content view is created
 * once and reused on later shows.
 */
package com.ixtavan.common_library.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.ixtavan.common_library.R
import com.ixtavan.common_library.activity.BaseActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class BaseDialog(context: Context) {
    internal val mContext: Context = context
    private val mInflater = LayoutInflater.from(mContext)
    /**
     * Inflated with no parent; show later adds it to the activity content view with -1
     * (MATCH_PARENT) for both width and height.
     */
    internal val mViewRoot =
        mInflater.inflate(R.layout.layout_dialog_base, null) as ConstraintLayout
    private val mContainer: FrameLayout = mViewRoot.findViewById(R.id.container)
    private val mBackground: View = mViewRoot.findViewById(R.id.background)

    fun getBackground(): View {
        return mBackground
    }

    private val mShowAnimator = DefaultDialogShowAnimator()
    private val mDismissAnimator = DefaultDialogDismissAnimator()
    private var contentView: View? = null
    var mClickDismiss: Boolean = true
    fun getContainer(): FrameLayout {
        return mContainer
    }

    fun isShown(): Boolean {
        // Returns false if the content is not in the container or the root is not in the activity;
        // these checks are skipped when the content was never created or the context is not a
        // BaseActivity, leaving only the root's visibility.
        contentView?.let {
            if (mContainer.indexOfChild(it) == -1) {
                return false
            }
        }
        val activity = mContext as? BaseActivity
        activity?.getBaseContentView()?.let {
            if (it.indexOfChild(mViewRoot) == -1) {
                return false
            }
        }
        return mViewRoot.visibility == View.VISIBLE
    }

    private var mCancelAble: Boolean = true
    private var mDismissListener: DismissListener? = null

    init {
        mViewRoot.setOnClickListener {
            if (mCancelAble) {
                dismiss()
            }
        }
        // The empty listener makes the container consume taps, so taps on the dialog content never
        // reach the root's dismiss-on-tap handler.
        mContainer.setOnClickListener { }
        mContainer.visibility = View.INVISIBLE
        mBackground.visibility = View.INVISIBLE
    }

    open fun show() {
        val activity = mContext as? BaseActivity
        // If the context is not a BaseActivity, nothing is launched, so show does nothing.
        activity?.lifecycleScope?.launch {
            if (contentView == null) {
                contentView = onCreateView(mInflater, mViewRoot)
            }
            // Both index checks stop the same view from being added twice, which would throw
            // because a view can only have one parent.
            if (mContainer.indexOfChild(contentView!!) == -1) {
                mContainer.addView(contentView)
            }
            activity.getBaseContentView().apply {
                if (indexOfChild(mViewRoot) == -1) {
                    addView(mViewRoot, ViewGroup.LayoutParams(-1, -1))
                }
            }
            mShowAnimator.showHandAnime(this@BaseDialog)
        }

    }

    fun setCancelable(cancelable: Boolean) {
        mCancelAble = cancelable;
    }

    abstract fun onCreateView(inflater: LayoutInflater, rootView: View): View

    fun setDismissListener(dismissListener: DismissListener) {
        mDismissListener = dismissListener
    }

    fun setClickDismiss(clickDismiss: Boolean) {
        mClickDismiss = clickDismiss
    }

    open fun dismiss() {
        // Uses a new MainScope instead of the activity's lifecycleScope, so dismiss runs even when
        // the context is not a BaseActivity; the removal and the listener call happen only once
        // the animator invokes its callback.
        MainScope().launch {
            mDismissAnimator.showHandAnime(this@BaseDialog) {
                val activity = mContext as? BaseActivity
                activity?.getBaseContentView()?.removeView(mViewRoot)
                mDismissListener?.dismiss()
            }
        }
    }
}
