/*
 * Wires "[ref_N]" references into Markwon. RefInlineProcessor gets the first chance at each '['.
 * The visitor appends each RefNode's digits and attaches the span that RefSpanFactory builds. When
 * a listener is given, it also adds a ClickableSpan over the same characters. The digits reach the
 * factory only through the REF_NUMBER render prop, so that prop must be set before setSpansForNode
 * runs.
 */
package com.valdenix.course.aisearch.markdown.inlineparser.ref

import android.graphics.Color
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.inlineparser.OpenBracketInlineProcessor

class RefPlugin(private val clickListener: ((referNumber: String, view: View) -> Unit)? = null) :
    AbstractMarkwonPlugin() {

    override fun configure(registry: MarkwonPlugin.Registry) {
        // "[ref_N]" must be tried before Markwon's own '[' (link) processor, which takes any bracket
        registry.require(MarkwonInlineParserPlugin::class.java) {
            // Excluding OpenBracketInlineProcessor and then adding it again places it after
            // RefInlineProcessor, so ordinary links still parse when the ref pattern does not
            // match.
            it.factoryBuilder()
                .excludeInlineProcessor(OpenBracketInlineProcessor::class.java)
                .addInlineProcessor(RefInlineProcessor())
                .addInlineProcessor(OpenBracketInlineProcessor())
        }
    }

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        builder.setFactory(RefNode::class.java, RefSpanFactory())
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.on(RefNode::class.java, object : MarkwonVisitor.NodeVisitor<RefNode> {
            override fun visit(visitor: MarkwonVisitor, node: RefNode) {
                RefProps.REF_NUMBER[visitor.renderProps()] = node.refNumber()
                // This is the start offset captured before the digits are appended. The RefSpan
                // and the ClickableSpan both run from here to the new end, so a start of 40 with
                // "12" covers 40 to 42.
                val length = visitor.length()
                visitor.builder().append(node.refNumber())
                visitor.setSpansForNode(node, length)
                clickListener?.let {
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            it.invoke(node.refNumber(), widget)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // ClickableSpan underlines its text by default; this turns that off
                            // and clears the background, but keeps the link colour.
                            ds.isUnderlineText = false
                            ds.color = ds.linkColor
                            ds.bgColor = Color.TRANSPARENT
                        }
                    }
                    visitor.builder().setSpan(clickableSpan, length, visitor.length(), SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        })
    }

    companion object {
    /**
     * Static factories for Java callers. Without a listener no ClickableSpan is attached, so
     * references still render but ignore taps.
     */
    @JvmStatic
        fun create(): RefPlugin {
            return RefPlugin()
        }

    @JvmStatic
        fun create(onClickListener: ((referNumber: String, view: View) -> Unit)?): RefPlugin {
            return RefPlugin(onClickListener)
        }
    }
}
