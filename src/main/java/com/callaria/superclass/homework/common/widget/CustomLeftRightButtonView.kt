/*
 * Builds a horizontal bar with two buttons: an ok button (btn_adjust) and a cancel button
 * (btn_not_adjust). It styles them from XML attributes and passes their clicks to a
 * CustomLeftRightListener. The constructor inflates the layout first, then registers this view as
 * the click handler for both buttons, then reads the attributes. Every setter finds the buttons by
 * id, so styling only works after inflation. The public setters can restyle the buttons later, and
 * each falls back to a built-in drawable, color, label or size when given null. Clicks do nothing
 * until a listener is set.
 */
package com.callaria.superclass.homework.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.callaria.superclass.homework.R

class CustomLeftRightButtonView : LinearLayout, View.OnClickListener {

    /**
     * These fields hold the values read from attributes and are written only by initAtrrs; the
     * public setters change the buttons without updating them.
     */
    private var mOkButtonBackground: Drawable? = null
    private var mCancelButtonBackground: Drawable? = null
    private var mOkText: CharSequence? = null
    private var mCancelText: CharSequence? = null
    private var mOkButtonTextColor: Int? = null
    private var mCancelButtonTextColor: Int? = null
    private var mListener: CustomLeftRightListener? = null
    private var mButtonTextSize: Int? = null

    /**
     * Passes null attributes, so every button gets the fallback values from the setters.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("Recycle")
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // Inflates with this.context, which the super constructor makes non-null, instead of the
        // nullable parameter.
        inflate(this.context, R.layout.view_custom_left_right_button, this)
        initWidgetListener()
        // When the context parameter is null, no attributes are read and the buttons keep whatever
        // the inflated layout gives them.
        initAtrrs(context, attrs)
    }

    private fun initAtrrs(context: Context?, attrs: AttributeSet?) {
        context?.let { it ->
            it.obtainStyledAttributes(attrs, R.styleable.CustomLeftRightButtonView).run {
                mOkText = getText(R.styleable.CustomLeftRightButtonView_okText)
                mCancelText = getText(R.styleable.CustomLeftRightButtonView_cancelText)
                // getText returns null for an absent attribute, so setButtonText substitutes its
                // fixed labels.
                setButtonText(mCancelText, mOkText)

                mOkButtonBackground =
                    getDrawable(R.styleable.CustomLeftRightButtonView_okButtonBackground)
                mCancelButtonBackground =
                    getDrawable(R.styleable.CustomLeftRightButtonView_cancelButtonBackground)
                setButtonBackground(mCancelButtonBackground, mOkButtonBackground)

                // getColor always returns a value (white for ok, black for cancel by default), so
                // the null fallbacks in setButtonTextColor are only reached by outside callers.
                mOkButtonTextColor = getColor(
                    R.styleable.CustomLeftRightButtonView_okButtonTextColor,
                    ContextCompat.getColor(it, R.color.white)
                )
                mCancelButtonTextColor = getColor(
                    R.styleable.CustomLeftRightButtonView_cancelButtonTextColor,
                    ContextCompat.getColor(it, R.color.black)
                )
                setButtonTextColor(mCancelButtonTextColor, mOkButtonTextColor)

                // Uses 16 when the attribute is absent; the value is then applied as a DIP size by
                // setButtonTextSize.
                mButtonTextSize = getDimensionPixelSize(
                    R.styleable.CustomLeftRightButtonView_buttonTextSize,
                    16
                )
                setButtonTextSize(mButtonTextSize)
                // Recycles only after every value has been read, because the TypedArray must not
                // be used afterwards.
                recycle()
            }
        }
    }

    private fun initWidgetListener() {
        findViewById<Button>(R.id.btn_adjust).setOnClickListener(this)
        findViewById<Button>(R.id.btn_not_adjust).setOnClickListener(this)
    }

    /**
     * Chooses the callback by view id and ignores any other view; with no listener set, a click
     * has no effect.
     */
    override fun onClick(v: View?) {
        v?.id?.let {
            when (it) {
                R.id.btn_adjust -> {
                    mListener?.ok()
                }
                R.id.btn_not_adjust -> {
                    mListener?.cancel()
                }
                else -> {}
            }
        }
    }

    /**
     * Every setter takes the cancel value first and the ok value second; null gives the white
     * rounded drawable for cancel and the red one for ok.
     */
    fun setButtonBackground(cancelBackground: Drawable?, okDrawable: Drawable?) {
        findViewById<Button>(R.id.btn_not_adjust).background = cancelBackground
            ?: ContextCompat.getDrawable(
                context,
                R.drawable.rectangle_rounded_white_background
            )
        findViewById<Button>(R.id.btn_adjust).background = okDrawable
            ?: ContextCompat.getDrawable(context, R.drawable.rectangle_rounded_red_background)
    }

    fun setButtonText(cancelText: CharSequence?, okText: CharSequence?) {
        findViewById<Button>(R.id.btn_not_adjust).text = cancelText ?: "取消"
        findViewById<Button>(R.id.btn_adjust).text = okText ?: "确认"
    }

    fun setButtonTextColor(cancelTextColor: Int?, okTextColor: Int?) {
        findViewById<Button>(R.id.btn_adjust).setTextColor(
            okTextColor
                ?: ContextCompat.getColor(context, R.color.white)
        )
        findViewById<Button>(R.id.btn_not_adjust).setTextColor(
            cancelTextColor
                ?: ContextCompat.getColor(context, R.color.black)
        )
    }

    /**
     * Applies the same size to both buttons in DIP units, with 16 as the fallback for null.
     */
    fun setButtonTextSize(textSize: Int?) {
        findViewById<Button>(R.id.btn_not_adjust).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            textSize?.toFloat() ?: 16f
        )
        findViewById<Button>(R.id.btn_adjust).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            textSize?.toFloat() ?: 16f
        )
    }

    /**
     * ok is called for btn_adjust and cancel for btn_not_adjust.
     */
    interface CustomLeftRightListener {
        fun ok()
        fun cancel()
    }

    /**
     * Overloads View.setOnClickListener by parameter type and does not touch this view's own click
     * handler; a later call replaces the stored listener.
     */
    fun setOnClickListener(listener: CustomLeftRightListener) {
        mListener = listener
    }
}
