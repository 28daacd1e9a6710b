package com.callaria.superclass.discovery.ui.postpicker.photoediting.basic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The community editor's photo editing: texts put over the photo of a PhotoEditorView (centred;
 * dragged with a finger, tapped to edit), and the photo with its texts saved as a PNG. The listener
 * hears of added texts, drags, taps on a text (to edit it) and touches on the photo.
 */
class PhotoEditor private constructor(builder: Builder) {

    private val context: Context = builder.context
    private val parentView: PhotoEditorView = builder.photoEditorView
    private val isTextPinchScalable: Boolean = builder.isTextPinchScalable
    private val defaultTextTypeface: Typeface? = builder.textTypeface
    private val addedViews = mutableListOf<View>()
    private var listener: OnPhotoEditorListener? = null

    init {
        parentView.source.setOnTouchListener { _, event ->
            listener?.onTouchSourceImage(event)
            false
        }
    }

    fun setOnPhotoEditorListener(onPhotoEditorListener: OnPhotoEditorListener) {
        listener = onPhotoEditorListener
    }

    /** Puts a new text over the photo, centred, in the given style (the default typeface unless the style names one). */
    fun addText(text: String, styleBuilder: TextStyleBuilder?) {
        val style = styleBuilder ?: TextStyleBuilder()
        val textView = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            defaultTextTypeface?.let { typeface = it }
            this.text = text
        }
        style.applyStyle(textView)
        textView.tag = style
        attachDragAndTap(textView)
        parentView.addView(
            textView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        addedViews.add(textView)
        listener?.onAddViewListener(ViewType.TEXT, addedViews.size)
    }

    /** Changes a text put over the photo (its words and style); a view this editor didn't add is left as it is. */
    fun editText(view: View, inputText: String, styleBuilder: TextStyleBuilder?) {
        val textView = view as? TextView ?: return
        if (!addedViews.contains(textView)) return
        textView.text = inputText
        if (styleBuilder != null) {
            styleBuilder.applyStyle(textView)
            textView.tag = styleBuilder
        }
    }

    fun clearAllViews() {
        addedViews.forEach { parentView.removeView(it) }
        addedViews.clear()
    }

    /**
     * Draws the photo with its texts (on the main thread) and writes it as a PNG to imagePath. With
     * transparency off the picture gets a white ground; with clearViews on the texts are taken off
     * after saving.
     */
    suspend fun saveAsFile(imagePath: String, saveSettings: SaveSettings): SaveFileResult {
        return try {
            val bitmap = withContext(Dispatchers.Main) {
                val width = parentView.width.coerceAtLeast(1)
                val height = parentView.height.coerceAtLeast(1)
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)
                if (!saveSettings.isTransparencyEnabled) {
                    canvas.drawColor(Color.WHITE)
                }
                parentView.draw(canvas)
                bmp
            }
            withContext(Dispatchers.IO) {
                val file = File(imagePath)
                file.parentFile?.mkdirs()
                FileOutputStream(file, false).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                }
            }
            if (saveSettings.isClearViewsEnabled) {
                withContext(Dispatchers.Main) { clearAllViews() }
            }
            SaveFileResult.Success
        } catch (e: Exception) {
            SaveFileResult.Failure(e)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachDragAndTap(view: TextView) {
        var downX = 0f
        var downY = 0f
        var moved = false
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    moved = false
                    listener?.onStartViewChangeListener(ViewType.TEXT)
                }
                MotionEvent.ACTION_MOVE -> {
                    v.translationX += event.rawX - downX
                    v.translationY += event.rawY - downY
                    if (event.rawX != downX || event.rawY != downY) moved = true
                    downX = event.rawX
                    downY = event.rawY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    listener?.onStopViewChangeListener(ViewType.TEXT)
                    if (!moved && event.actionMasked == MotionEvent.ACTION_UP) v.performClick()
                }
            }
            true
        }
        view.setOnClickListener {
            listener?.onEditTextChangeListener(view, view.text.toString(), view.tag as? TextStyleBuilder)
        }
    }

    class Builder(val context: Context, val photoEditorView: PhotoEditorView) {
        var isTextPinchScalable = true
            private set
        var textTypeface: Typeface? = null
            private set

        /** Whether texts may be resized with two fingers (kept; this editor moves texts only). */
        fun setPinchTextScalable(isTextPinchScalable: Boolean): Builder {
            this.isTextPinchScalable = isTextPinchScalable
            return this
        }

        fun setDefaultTextTypeface(textTypeface: Typeface?): Builder {
            this.textTypeface = textTypeface
            return this
        }

        fun build(): PhotoEditor = PhotoEditor(this)
    }
}
