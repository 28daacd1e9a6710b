/*
 * Builds and runs a confirmation dialog fragment. The nested Builder collects the texts, layout
 * choice, header drawable, cancel flags and listeners, and create() copies them into the private
 * fields of a new dialog. When the content view is requested, onCreateContentView inflates the
 * chosen layout, looks up the views and calls initView. initView shows or hides the message and
 * each button depending on whether its text is empty, widens a lone button, and after layout sets
 * alignment and shadow by line count. Taps go through onClick, and onDestroyView drops the
 * listeners and the drawable.
 */
package com.ixtavan.common_library.widget.dialog

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.ixtavan.common_library.R
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.drawable

class CommonDialogV2 : BaseDialogV2(), View.OnClickListener {

    /**
     * These views are assigned only in onCreateContentView, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mButtonContainer: ConstraintLayout
    private lateinit var mCancelButtonTextView: AppCompatTextView
    private lateinit var mContentContainer: FrameLayout
    private lateinit var mContentContainerShadow: View
    private lateinit var mContentTextView: AppCompatTextView
    private lateinit var mHeaderContainer: FrameLayout
    private lateinit var mHeaderImageView: AppCompatImageView
    private lateinit var mOKButtonTextView: AppCompatTextView
    private lateinit var mTitleContainer: FrameLayout
    private lateinit var mTitleTextView: AppCompatTextView

    /**
     * Builder.create fills these values before the dialog is shown; initView reads them only when
     * the view is built.
     */
    private var mClickDismiss: Boolean = true
    private var mDialogLayout: Int = R.layout.layout_dialog_common
    private var mHeaderDrawable: Drawable? = null
    private var mTitleText: String = ""
    private var mContentText: CharSequence = ""
    private var mPositiveText: String = ""
    private var mNegativeText: String = ""
    private var mNegativeButtonClickListener: Listener? = null
    private var mPositiveButtonClickListener: Listener? = null
    /**
     * Makes the global layout callback registered in initView do its work only once per initView
     * call.
     */
    private var refreshContented = false


    /**
     * The listener is read when the button is clicked, so setting it after the dialog is shown
     * still takes effect.
     */
    fun setNegativeListener(listener: Listener?) {
        mNegativeButtonClickListener = listener
    }

    fun setPositiveListener(listener: Listener?) {
        mPositiveButtonClickListener = listener
    }

    /**
     * Dismissal happens before the listener runs. With mClickDismiss false the dialog stays open,
     * and closing it is left to the listener. Clicks from any other view are ignored.
     */
    override fun onClick(view: View) {
        if (view == mOKButtonTextView) {
            if (mClickDismiss) {
                dismiss()
            }
            mPositiveButtonClickListener?.onClick()
        } else if (view == mCancelButtonTextView) {
            if (mClickDismiss) {
                dismiss()
            }
            mNegativeButtonClickListener?.onClick()
        }
    }

    /**
     * Clearing these after super releases the caller's listeners and the drawable once the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mNegativeButtonClickListener = null
        mPositiveButtonClickListener = null
        mHeaderDrawable = null
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToRoot is false, so the container only supplies layout params. Both layouts chosen
        // by setType must contain every ID looked up below.
        val contentView = inflater.inflate(mDialogLayout, container, false)
        mHeaderContainer = contentView.findViewById(R.id.dialog_header_container)
        mTitleContainer = contentView.findViewById(R.id.dialog_title_container)
        mContentContainer = contentView.findViewById(R.id.dialog_content_container)
        mContentContainerShadow = contentView.findViewById(R.id.dialog_content_container_shadow)
        mButtonContainer = contentView.findViewById(R.id.dialog_button_container)
        mHeaderImageView = contentView.findViewById(R.id.header_image_view)
        mTitleTextView = contentView.findViewById(R.id.title_text_view)
        mContentTextView = contentView.findViewById(R.id.content_text_view)
        mCancelButtonTextView = contentView.findViewById(R.id.cancel_button)
        mOKButtonTextView = contentView.findViewById(R.id.ok_button)
        initView()
        return contentView
    }

    /**
     * Returns false when no Dialog exists yet or any more, as well as when it exists but is
     * hidden.
     */
    fun isShown(): Boolean {
        return dialog?.isShowing == true


    }

    /**
     * 初始化 View
     */
    private fun initView() {
        mHeaderImageView.setImageDrawable(mHeaderDrawable)
        mTitleTextView.text = mTitleText
        // TextUtils.isEmpty treats both null and "" as empty. The container and the text view are
        // hidden together, so an empty message leaves no gap.
        if (!TextUtils.isEmpty(mContentText)) {
            mContentTextView.text = mContentText
            // Lets ClickableSpans inside a CharSequence message respond to taps.
            mContentTextView.movementMethod = LinkMovementMethod()
            mContentContainer.visibility = View.VISIBLE
            mContentTextView.visibility = View.VISIBLE
        } else {
            mContentContainer.visibility = View.GONE
            mContentTextView.visibility = View.GONE
        }
        // These flags record which buttons became visible, for the lone-button margin step below.
        var hasPositiveButton = false
        var hasNegativeButton = false
        if (mPositiveText.isNotEmpty()) {
            mOKButtonTextView.text = mPositiveText
            mOKButtonTextView.visibility = View.VISIBLE
            mOKButtonTextView.setOnClickListenerWithoutEffect(this)
            hasPositiveButton = true
        } else {
            // A hidden button has its listener removed, so it cannot trigger onClick.
            mOKButtonTextView.setOnClickListener(null)
            mOKButtonTextView.visibility = View.GONE
        }
        if (mNegativeText.isNotEmpty()) {
            mCancelButtonTextView.text = mNegativeText
            mCancelButtonTextView.visibility = View.VISIBLE
            mCancelButtonTextView.setOnClickListenerWithoutEffect(this)
            hasNegativeButton = true
        } else {
            mCancelButtonTextView.setOnClickListener(null)
            mCancelButtonTextView.visibility = View.GONE
        }
        /**
         * 仅当按钮有一个的情况下，View 才需要向左、向右各自延伸 32 dp
         */
        if (!(hasPositiveButton && hasNegativeButton)) {
            // Example: with only a positive text, the OK button gets width 0, which
            // ConstraintLayout treats as match-constraints, plus 32dp margins left and right. With
            // neither text, neither branch matches and no params change.
            val margin = resources.getDimensionPixelSize(R.dimen.dp_32)
            when {
                hasPositiveButton -> {
                    mOKButtonTextView.layoutParams =
                            (mOKButtonTextView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                                width = 0
                                setMargins(margin, 0, margin, 0)
                            }

                }
                hasNegativeButton -> {
                    mCancelButtonTextView.layoutParams =
                            (mCancelButtonTextView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                                width = 0
                                setMargins(margin, 0, margin, 0)
                            }
                }
            }
        }
        // Reset before registering the new callback, so the callback runs its body exactly once
        // after this initView.
        refreshContented = false
        // lineCount is only valid after layout, which is why the check waits for a global layout
        // pass. The callback stays registered, and later passes return early on the flag.
        mContentTextView.viewTreeObserver.addOnGlobalLayoutListener {
            if (refreshContented) {
                return@addOnGlobalLayoutListener
            }
            refreshContented = true
            if (mContentTextView.lineCount == 1) {//如果只有一行，居中显示
                mContentTextView.gravity = Gravity.CENTER_HORIZONTAL
            } else {//如果多余一行，左对齐显示
                mContentTextView.gravity = Gravity.START
            }
            // Example: a 7-line message is start-aligned and shows the shadow, while a 1-line
            // message is centered with no shadow.
            if (mContentTextView.lineCount > 6) {//行数大于6需要显示阴影
                mContentContainerShadow.visibility = View.VISIBLE
            } else {
                mContentContainerShadow.visibility = View.GONE
            }
        }
    }


    /**
     * 主要包括 title、content、positive、negative
     */
    class Builder(private val context: FragmentActivity) {
        /**
         * Defaults give the standard layout, the default header background, dismiss on click, a
         * cancelable dialog, and no buttons until their texts are set.
         */
        private var mClickDismiss: Boolean = true
        private var mDialogLayout: Int = R.layout.layout_dialog_common
        private var mHeaderDrawable: Drawable? = drawable(R.drawable.dialog_header_default_background)
        private var mTitleText: String = ""
        private var mContentText: CharSequence = ""
        private var mPositiveText: String = ""
        private var mNegativeText: String = ""
        private var mCancelAble = true
        private var mNegativeButtonClickListener: Listener? = null
        private var mPositiveButtonClickListener: Listener? = null
        private var mDismissListener: DismissListener? = null

        /**
         * Does not show the dialog. Each call returns a new instance carrying the same values and
         * the same listener objects.
         */
        fun create(): CommonDialogV2 {
            return CommonDialogV2().also {
                it.mDialogLayout = mDialogLayout
                it.mHeaderDrawable = mHeaderDrawable
                it.mTitleText = mTitleText
                it.mContentText = mContentText
                it.mPositiveText = mPositiveText
                it.mNegativeText = mNegativeText
                // isCancelable is the fragment property that controls back-press and outside-touch
                // cancelling.
                it.isCancelable = mCancelAble
                it.mClickDismiss = mClickDismiss
                it.mPositiveButtonClickListener = mPositiveButtonClickListener
                it.mNegativeButtonClickListener = mNegativeButtonClickListener
                it.setDismissListener(mDismissListener)
            }
        }

        fun setCancelable(cancelAble: Boolean): Builder {
            mCancelAble = cancelAble
            return this
        }

        fun setClickDismiss(dismiss: Boolean): Builder {
            mClickDismiss = dismiss
            return this
        }

        fun setDismissListener(dismissListener: DismissListener?): Builder {
            mDismissListener = dismissListener
            return this
        }

        /**
         * A null argument keeps the current drawable, so the default header cannot be cleared
         * through this method.
         */
        fun setHeaderDrawable(mHeaderDrawable: Drawable?): Builder {
            mHeaderDrawable?.let {
                this.mHeaderDrawable = it
            }
            return this
        }

        fun setTitle(str: String = ""): Builder {
            mTitleText = str
            return this
        }

        /**
         * Resolves the string from the activity immediately, so a later locale change does not
         * update the title.
         */
        fun setTitle(resource: Int): Builder {
            mTitleText = context.getString(resource)
            return this
        }

        fun setMessage(str: CharSequence = ""): Builder {
            mContentText = str
            return this
        }

        /**
         * The label defaults to "确定". Passing an empty string hides the OK button in initView,
         * even if a listener was given.
         */
        fun setPositiveButton(
                positive: String = "确定",
                positiveListener: Listener?
        ): Builder {
            mPositiveText = positive
            mPositiveButtonClickListener = positiveListener
            return this
        }

        /**
         * The label defaults to "取消". An empty string hides the cancel button in the same way.
         */
        fun setNegativeButton(
                negative: String = "取消",
                negativeListener: Listener?
        ): Builder {
            mNegativeText = negative
            mNegativeButtonClickListener = negativeListener
            return this
        }

        /**
         * The when covers both UIType values, so adding a type requires a new branch.
         * WITH_TITLE_IMAGE picks the layout meant to show the header image.
         */
        fun setType(uiType: UIType): Builder {
            mDialogLayout = when (uiType) {
                UIType.DEFAULT -> R.layout.layout_dialog_common
                UIType.WITH_TITLE_IMAGE -> R.layout.layout_dialog_common_with_header_view
            }
            return this
        }

        /**
         * Builds a new dialog and shows it with the builder's activity, returning it so the caller
         * can dismiss it or query isShown.
         */
        fun show(): CommonDialogV2 {
            return create().also { it.show(context) }
        }
    }
}
