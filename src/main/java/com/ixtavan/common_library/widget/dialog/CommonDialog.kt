/*
 * Builds a prompt dialog with an optional header image, title, message and up to two buttons, all
 * set up through the nested Builder. Builder collects the layout, texts, drawable, flags and
 * listeners, and create() passes that Builder to the private constructor. The onCreateView
 * override inflates the chosen layout at a fixed width, looks up its views and calls init(), which
 * copies the Builder state onto them. init hides the message or either button when its text is
 * empty, stretches a lone button, and after the first layout pass sets message gravity and the
 * shadow from the line count. Button taps go to onClick, and dismiss also tells the Builder's
 * dismiss listener.
 */
package com.ixtavan.common_library.widget.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.ixtavan.common_library.R
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.utils.string

/**
 * 通用dialog
 */
class CommonDialog private constructor(private val mBuilder: Builder, mContext: Context) :
    BaseDialog(mContext), View.OnClickListener {

    /**
     * Starts false for each dialog instance, and only the global-layout listener set up in init
     * sets it.
     */
    private var refreshContented: Boolean = false
    private lateinit var mContainer: ConstraintLayout

    private lateinit var mHeaderContainer: FrameLayout
    private lateinit var mTitleContainer: FrameLayout
    private lateinit var mContentContainer: FrameLayout
    /**
     * Shown only when the message text lays out to more than six lines.
     */
    private lateinit var mContentContainerShadow: View
    private lateinit var mButtonContainer: ConstraintLayout

    private lateinit var mHeaderImageView: AppCompatImageView
    private lateinit var mTitleTextView: AppCompatTextView
    private lateinit var mContentTextView: AppCompatTextView
    private lateinit var mCancelButtonTextView: AppCompatTextView
    private lateinit var mOKButtonTextView: AppCompatTextView

    override fun onCreateView(inflater: LayoutInflater, rootView: View): View {
        // Passing a null parent means the root's XML layout_ attributes are not applied, so the
        // next line sets the size directly.
        val view = inflater.inflate(mBuilder.mDialogLayout, null, false)
        // Width is fixed at the dp_289 dimension and height wraps the content.
        view.layoutParams = ViewGroup.LayoutParams(R.dimen.dp_289.dimenPx(), ViewGroup.LayoutParams.WRAP_CONTENT)

        mContainer = view.findViewById(R.id.container)
        mHeaderContainer = view.findViewById(R.id.dialog_header_container)
        mTitleContainer = view.findViewById(R.id.dialog_title_container)
        mContentContainer = view.findViewById(R.id.dialog_content_container)
        mContentContainerShadow = view.findViewById(R.id.dialog_content_container_shadow)
        mButtonContainer = view.findViewById(R.id.dialog_button_container)
        mHeaderImageView = view.findViewById(R.id.header_image_view)
        mTitleTextView = view.findViewById(R.id.title_text_view)
        mContentTextView = view.findViewById(R.id.content_text_view)
        mCancelButtonTextView = view.findViewById(R.id.cancel_button)
        mOKButtonTextView = view.findViewById(R.id.ok_button)
        // Must run after every lateinit view above is assigned, because init reads them all and an
        // unassigned one throws UninitializedPropertyAccessException.
        init()
        return view
    }

    fun init() {
        setCancelable(mBuilder.mCancelAble)
        mHeaderImageView.setImageDrawable(mBuilder.mHeaderDrawable)
        mTitleTextView.text = mBuilder.mTitleText
        // Hands the Builder's clickDismiss flag to BaseDialog, and onClick reads it back as
        // mClickDismiss.
        setClickDismiss(mBuilder.clickDismiss)

        when {
            // TextUtils.isEmpty is true for null or zero length, so a message made only of spaces
            // is still shown.
            TextUtils.isEmpty(mBuilder.mContentText) -> {
                mContentContainer.isVisible = false
                mContentTextView.isVisible = false
            }
            else -> {
                mContentTextView.text = mBuilder.mContentText
                // Lets clickable spans inside a spanned message respond to taps.
                mContentTextView.movementMethod = LinkMovementMethod()
                mContentContainer.isVisible = true
                mContentTextView.isVisible = true
            }
        }
        // ok and cancel record which buttons are visible, and the width step below uses them.
        val ok = if (mBuilder.mPositiveText.isNotEmpty()) {
            mOKButtonTextView.text = mBuilder.mPositiveText
            mOKButtonTextView.isVisible = true
            mOKButtonTextView.setOnClickListenerWithoutEffect(this)
            true
        } else {
            // The listener is cleared as well as hidden, so a hidden button never reaches onClick.
            mOKButtonTextView.setOnClickListener(null)
            mOKButtonTextView.isVisible = false
            false
        }
        val cancel = if (mBuilder.mNegativeText.isNotEmpty()) {
            mCancelButtonTextView.text = mBuilder.mNegativeText
            mCancelButtonTextView.isVisible = true
            mCancelButtonTextView.setOnClickListenerWithoutEffect(this)
            true
        } else {
            mCancelButtonTextView.setOnClickListener(null)
            mCancelButtonTextView.isVisible = false
            false
        }

        // a single visible button stretches across the dialog
        if (ok && !cancel) {
            mOKButtonTextView.run {
                val params = layoutParams as? ConstraintLayout.LayoutParams
                params?.let {
                    // A width of 0 in ConstraintLayout means match constraints, so the button
                    // fills the space between its constraints less dp_32 on each side. When both
                    // buttons or neither are visible, the XML layout is left as it is.
                    it.width = 0
                    val margin = R.dimen.dp_32.dimenPx()
                    it.setMargins(margin, 0, margin, 0)
                }
                layoutParams = params
            }
        } else if (!ok && cancel) {
            mCancelButtonTextView.run {
                val params = layoutParams as? ConstraintLayout.LayoutParams
                params?.let {
                    it.width = 0
                    val margin = R.dimen.dp_32.dimenPx()
                    it.setMargins(margin, 0, margin, 0)
                }
                layoutParams = params
            }
        }
        val templateObserver = mContentTextView.viewTreeObserver

        // This listener removes itself after the first layout pass. The refreshContented flag
        // limits the work to that pass, once lineCount is known, so gravity and shadow are not
        // re-evaluated if the text changes later.
        templateObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
            mContentTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (refreshContented) {
                return
            }

            refreshContented = true
            // For example, a one-line message is centered and a two-line one is start-aligned.
            // Seven lines show the shadow, and six do not.
            if (mContentTextView.lineCount == 1) {
                mContentTextView.gravity = Gravity.CENTER_HORIZONTAL
            } else {
                mContentTextView.gravity = Gravity.START
            }

            if (mContentTextView.lineCount > 6) {
                mContentContainerShadow.isVisible = true
            } else {
                mContentContainerShadow.isVisible = false
            }
            }
        })
    }

    /**
     * Dismissing comes first, so on OK the order is super.dismiss(), then the dismiss listener,
     * then the positive listener.
     */
    override fun onClick(view: View) {
        if (view == mOKButtonTextView) {
            if (mClickDismiss) dismiss()
            mBuilder.mPositiveButtonClickListener?.onClick()
        } else if (view == mCancelButtonTextView) {
            if (mClickDismiss) dismiss()
            mBuilder.mNegativeButtonClickListener?.onClick()
        }
    }

    class Builder(val mContext: Context) {
        var mCancelAble: Boolean = true
        var mDialogLayout: Int = R.layout.layout_dialog_common
        /**
         * The default header is resolved when the Builder is constructed.
         */
        var mHeaderDrawable: Drawable? = R.drawable.dialog_header_default_background.drawable()
        var mTitleText: String = ""
        var mContentText: CharSequence = ""
        var mPositiveText: String = ""
        var mNegativeText: String = ""

        var mDismissListener: DismissListener? = null

        var mPositiveButtonClickListener: Listener? = null
        var mNegativeButtonClickListener: Listener? = null

        var clickDismiss = true

        fun setType(uiType: UIType): Builder {
            // Any other UIType value falls back to the default layout.
            mDialogLayout = when (uiType) {
                UIType.DEFAULT -> {
                    R.layout.layout_dialog_common
                }
                UIType.WITH_TITLE_IMAGE -> {
                    R.layout.layout_dialog_common_with_header_view
                }
                else ->
                    R.layout.layout_dialog_common
            }
            return this
        }

        fun setCancelable(cancelAble: Boolean): Builder {
            mCancelAble = cancelAble
            return this
        }

        /**
         * A null argument is ignored and the current drawable stays, so the header image cannot be
         * cleared through this method.
         */
        fun setHeaderDrawable(mHeaderDrawable: Drawable?): Builder {
            mHeaderDrawable?.let {
                this.mHeaderDrawable = it
            }
            return this
        }

        fun setTitle(@StringRes resource: Int): Builder {
            // Falls back to an empty title if string() gives null.
            this.mTitleText = resource.string() ?: ""
            return this
        }

        fun setTitle(str: String = ""): Builder {
            this.mTitleText = str
            return this
        }

        fun setMessage(str: CharSequence = ""): Builder {
            this.mContentText = str
            return this
        }

        /**
         * Passing an empty label hides this button, because init checks isNotEmpty.
         */
        fun setPositiveButton(positive: String = "确定", positiveListener: Listener?): Builder {
            mPositiveText = positive
            mPositiveButtonClickListener = positiveListener
            return this
        }

        fun setNegativeButton(negative: String = "取消", negativeListener: Listener?): Builder {
            mNegativeText = negative
            mNegativeButtonClickListener = negativeListener
            return this
        }

        fun setDismissListener(dismissListener: DismissListener?): Builder {
            mDismissListener = dismissListener
            return this
        }

        fun setClickDismiss(dismiss: Boolean): Builder {
            clickDismiss = dismiss
            return this
        }

        /**
         * Each call makes a new dialog that keeps this Builder. Its fields are read only when
         * onCreateView runs init, so later Builder changes made before that point still take
         * effect.
         */
        fun create(): BaseDialog {
            return CommonDialog(this, mContext)
        }

        /**
         * A new dialog is created on every call, so the isShown guard in show() does not stop two
         * calls from opening two dialogs.
         */
        fun show() {
            create().show()
        }
    }

    /**
     * Runs the Builder's dismiss listener after the base dismiss on every call, including
     * dismissals caused by a button tap.
     */
    override fun dismiss() {
        super.dismiss()
        mBuilder.mDismissListener?.dismiss()
    }

    /**
     * isShown() keeps a second show() on the same instance from showing it again.
     */
    override fun show() {
        if (!isShown()) {
            super.show()
        }
    }
}
