/*
 * Plays SVGA animations, with an optional fixed aspect ratio and a fallback drawable. The
 * constructor reads styleable attributes: scaleWidth and scaleHeight give a height-to-width ratio,
 * defaultImage is the fallback, and localName names an asset that is loaded and looped forever.
 * decodeFromInputStream plays a file and, if parsing fails, hands the path to ImageRender.
 * animationPending records that a parsed animation was set, so reattaching to a window restarts it
 * and detaching stops it.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.valdenix.course.R
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.utils.ImageRender
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.io.FileInputStream

open class HomeSvgImageView @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : SVGAImageView(context, attrs, defStyleAttr) {

    /**
     * The parser is created on the first load only.
     */
    private val parserLazy = lazy {
        SVGAParser(context)
    }

    private val logTag = "HomeSvgImageView"

    private var scale = 0F
    private var defaultDrawable: Drawable? = null
    private var animationPending = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.HomeSvgImageView)
        val w = array.getInteger(R.styleable.HomeSvgImageView_scaleWidth, 0)
        val h = array.getInteger(R.styleable.HomeSvgImageView_scaleHeight, 0)
        // Ratio is h / w, e.g. 16 wide and 9 high gives 0.5625; a width of 0 turns the ratio off.
        scale = if (w != 0) h.toFloat() / w.toFloat() else 0F
        defaultDrawable = array.getDrawable(R.styleable.HomeSvgImageView_defaultImage)
        val localName = array.getString(R.styleable.HomeSvgImageView_localName)
        // The asset load starts during construction, before the attribute array is recycled.
        if (localName.isNullOrBlank().not()) {
            loadSvgFromAssets(localName!!)
        }
        array.recycle()
    }

    /**
     * Clears the pending flag; with no default drawable, whatever image is already shown stays.
     */
    private fun showDefaultImage() {
        animationPending = false
        defaultDrawable?.let {
            setImageDrawable(it)
        }
    }

    private fun playSvgDrawable(drawable: Drawable) {
        animationPending = true
        // Set before playing so that stopping on detach does not clear the drawable that reattach
        // will restart.
        clearsAfterStop = false

        // 设置动画结束后的行为
        fillMode = SVGAImageView.FillMode.Forward

        // 设置绘制
        setImageDrawable(drawable)
        startAnimation()
    }

    private fun loadSvgFromAssets(svgName: String) {
        val inputStream = context.assets.open(svgName)
        parserLazy.value.decodeFromInputStream(inputStream, svgName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Loops forever, but only for asset animations; the file path leaves loops
                // unchanged.
                loops = -1
                playSvgDrawable(SVGADrawable(videoItem))
            }

            override fun onError() {
                showDefaultImage()
            }
        }, true)
    }

    fun decodeFromInputStream(file: File?) {
        // A null, missing or non-regular file shows the default image instead.
        if (file == null || !file.exists() || !file.isFile) {
            showDefaultImage()
            return
        }
        val inputStream = FileInputStream(file)
        MyLogger.d(logTag, "decodeFromInputStream")
        parserLazy.value.decodeFromInputStream(inputStream, file.name, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    MyLogger.d(logTag, "onComplete")
                    val drawable = SVGADrawable(videoItem)
                    playSvgDrawable(drawable)
                }

                override fun onError() {
                    MyLogger.e(logTag, "load svg onError try to load other")
                    // On a parse error the file is rendered as an ordinary image; animationPending
                    // is left as it was.
                    ImageRender.getInstance().setImage(this@HomeSvgImageView, file.absolutePath)
                }
            }, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only if a parsed animation was set earlier.
        if (animationPending) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Height follows width times the ratio, e.g. width 1080 × 0.5625 = 607.5, which truncates
        // to 607.
        val height = if (scale != 0F) {
            (widthSize * scale).toInt()
        } else {
            heightSize
        }
        // Both specs are forced to EXACTLY, so with no ratio the given height size is used as is,
        // even under AT_MOST or UNSPECIFIED.
        val width = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
        val height2 = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(width, height2)
    }
}
