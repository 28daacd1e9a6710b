package com.valdenix.course.aisearch

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target
import com.valdenix.course.aisearch.markdown.core.AbstractMarkwonPlugin
import com.valdenix.course.aisearch.markdown.core.Markwon
import com.valdenix.course.aisearch.markdown.core.core.MarkwonTheme
import com.valdenix.course.aisearch.markdown.core.image.AsyncDrawable
import com.valdenix.course.aisearch.markdown.core.image.ImagesPlugin
import com.valdenix.course.aisearch.markdown.core.movement.MovementMethodPlugin
import com.valdenix.course.aisearch.markdown.html.HtmlPlugin
import com.valdenix.course.aisearch.markdown.imageglide.GlideImageHolder
import com.valdenix.course.aisearch.markdown.imageglide.GlideImagesPlugin
import com.valdenix.course.aisearch.markdown.inlineparser.MarkwonInlineParserPlugin
import com.valdenix.course.aisearch.markdown.inlineparser.ref.RefPlugin
import com.valdenix.course.aisearch.markdown.latex.JLatexMathPlugin
import com.valdenix.course.aisearch.markdown.tables.TablePlugin
import com.callaria.superclass.base.extensions.getDp

object MarkwonGetter {
    private var cachedMarkwon: Markwon? = null

    private fun configureLatexBuilder(builder: JLatexMathPlugin.Builder) {
        builder.inlinesEnabled(true)
        builder.spannedCacheEnabled(true)
        builder.allowInlinesSingleDollar(true)
        // The offset is 16dp times 4, which is 64dp in pixels.
        builder.resolveOffSet(16.getDp()*4)
    }

    fun getMarkwonInstance(
        context: Context,
        supportLinkMovementMethod : Boolean = false,
        enableGlideImageCache: Boolean = false,
        refClickListener: ((String, View) -> Unit)? = null
    ): Markwon {
        // When an instance is cached, it is returned as is. Context, supportLinkMovementMethod,
        // enableGlideImageCache and refClickListener are then ignored.
        if (cachedMarkwon != null) {
            return cachedMarkwon!!
        }


        val builder = Markwon.builder(context)
            .usePlugin(ImagesPlugin.create())
            .usePlugin(HtmlPlugin.create())
            .usePlugin(TablePlugin.create(context))
            .usePlugin(MarkwonInlineParserPlugin.create())
            .usePlugin(RefPlugin.create(refClickListener))
            .usePlugin(
                JLatexMathPlugin.create(16.getDp()) {
                    configureLatexBuilder(it)
                }
            )
            .usePlugin(
                GlideImagesPlugin.create(object : GlideImagesPlugin.GlideStore {
                    override fun cancel(target: Target<*>) {
                        try {
                            // Glide.with throws for a destroyed Activity. Catching it keeps a
                            // failed cancel from breaking rendering.
                            Glide.with(context).clear(target)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }

                    override fun load(drawable: AsyncDrawable): RequestBuilder<Drawable> {
                        // Image loads are bound to the context given when this instance was built.
                        return Glide.with(context).load(drawable.destination)
                    }

                }, enableGlideImageCache)
            )
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    builder
                        .thematicBreakColor(Color.parseColor("#EBEBEF"))
                        .thematicBreakHeight(1.getDp())
                        .bulletWidth(6.getDp())
                        .headingBreakHeight(0)
                }

                // Turns "{$...$}&&&...&&&" into inline LaTeX "$...$"
                override fun processMarkdown(markdown: String): String {
                    // Example: "{$x^2$}&&&raw&&&" becomes "$x^2$". Group 1 cannot contain '$', and
                    // '.' does not cross newlines, so the "&&&...&&&" tail must be on the same
                    // line. The lazy match stops at the first closing "&&&".
                    val regexEscapeLatex = Regex("\\{\\\$([^$]*)\\\$\\}&&&.*?&&&")
                    return markdown.replace(regexEscapeLatex) { matchResult ->
                        "\$${matchResult.groupValues[1]}\$"
                    }
                }
            })

        // The link movement plugin is only added when the caller asks for it.
        if (supportLinkMovementMethod) {
            builder.usePlugin(MovementMethodPlugin.link())
        }



        return builder.build()
    }

    /**
     * Call this before building with a different context, so the next getMarkwonInstance call
     * builds a fresh instance.
     */
    fun release() {
        GlideImageHolder.destroy()
        cachedMarkwon = null
    }
}
