/*
 * Builds a Markwon renderer that turns Markdown with HTML, tables, images, reference markers and
 * LaTeX into styled text. getMarkwonInstance stacks the plugins in one builder chain and adds a
 * single-dollar math processor through the inline-parser plugin. It also rewrites escaped LaTeX
 * markers before parsing and loads images through Glide bound to the given context. release tears
 * down the image holder and clears the cached field that getMarkwonInstance checks first.
 */
package com.valdenix.course.aisearch

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.ImagesPlugin
import io.noties.markwon.movement.MovementMethodPlugin
import io.noties.markwon.html.HtmlPlugin
import com.valdenix.course.aisearch.markdown.imageglide.GlideImageHolder
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import com.valdenix.course.aisearch.markdown.inlineparser.ref.RefPlugin
import io.noties.markwon.ext.latex.JLatexMathPlugin
import com.valdenix.course.aisearch.markdown.latex.SingleDollarLatexInlineProcessor
import io.noties.markwon.ext.tables.TablePlugin
import com.callaria.superclass.base.extensions.getDp

object MarkwonGetter {
    /**
     * Read at the start of getMarkwonInstance and reset to null by release.
     */
    private var cachedMarkwon: Markwon? = null

    private fun configureLatexBuilder(builder: JLatexMathPlugin.Builder) {
        // Enables formulas inside running text, in addition to block formulas.
        builder.inlinesEnabled(true)
        // Markwon 4.6.2's builder has no spannedCacheEnabled / resolveOffSet (the repackaged copy's); single-dollar
        // inlines ($...$, allowInlinesSingleDollar) come from SingleDollarLatexInlineProcessor, added in configure below
    }

    fun getMarkwonInstance(
        context: Context,
        supportLinkMovementMethod : Boolean = false,
        enableGlideImageCache: Boolean = false,
        refClickListener: ((String, View) -> Unit)? = null
    ): Markwon {
        // When an instance is cached, it is returned as is. This call's arguments, including
        // refClickListener and supportLinkMovementMethod, are then not applied.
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
                JLatexMathPlugin.create(16.getDp().toFloat()) {
                    configureLatexBuilder(it)
                }
            )
            .usePlugin(
                GlideImagesPlugin.create(object : GlideImagesPlugin.GlideStore {
                    override fun cancel(target: Target<*>) {
                        try {
                            // Any exception from Glide here is printed and swallowed, so
                            // cancelling an image load does not propagate a failure into
                            // rendering.
                            Glide.with(context).clear(target)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }

                    override fun load(drawable: AsyncDrawable): RequestBuilder<Drawable> {
                        // Loads the image from the destination given in the Markdown, such as the
                        // URL inside ![](url).
                        return Glide.with(context).load(drawable.destination)
                    }

                }) // Markwon 4.6.2 takes no enableGlideImageCache flag (the copy's); Glide's own cache serves
            )
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configure(registry: MarkwonPlugin.Registry) {
                    // require fetches the inline-parser plugin added earlier in the chain and
                    // registers the single-dollar processor in its factory. Removing that plugin
                    // from the chain would break this lookup.
                    registry.require(MarkwonInlineParserPlugin::class.java) {
                        it.factoryBuilder().addInlineProcessor(SingleDollarLatexInlineProcessor())
                    }
                }

                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    // Thematic breaks become a 1 dp line in a fixed light color, bullets are 6 dp
                    // wide, and headings get no break line beneath them.
                    builder
                        .thematicBreakColor(Color.parseColor("#EBEBEF"))
                        .thematicBreakHeight(1.getDp())
                        .bulletWidth(6.getDp())
                        .headingBreakHeight(0)
                }

                // Turns "{$...$}&&&...&&&" into inline LaTeX "$...$"
                override fun processMarkdown(markdown: String): String {
                    // Group 1 takes everything between the braces' dollar signs and excludes
                    // further $ characters. The lazy .*? stops at the first closing &&&, so two
                    // markers on one line are replaced separately. The dot does not match
                    // newlines, so each marker must sit on one line. For example, "a {$x^2$}&&&x
                    // squared&&& b" becomes "a $x^2$ b".
                    val regexEscapeLatex = Regex("\\{\\\$([^$]*)\\\$\\}&&&.*?&&&")
                    return markdown.replace(regexEscapeLatex) { matchResult ->
                        "\$${matchResult.groupValues[1]}\$"
                    }
                }
            })

        // Link taps respond only when this movement method is installed; otherwise links render
        // but are not clickable.
        if (supportLinkMovementMethod) {
            builder.usePlugin(MovementMethodPlugin.link())
        }



        // Reaching this point always builds and returns a new Markwon.
        return builder.build()
    }

    fun release() {
        // Destroys the shared image holder and drops the cached instance, so the next
        // getMarkwonInstance call builds from scratch.
        GlideImageHolder.destroy()
        cachedMarkwon = null
    }
}
