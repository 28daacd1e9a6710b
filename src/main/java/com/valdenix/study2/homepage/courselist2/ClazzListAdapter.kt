/*
 * Renders a mixed list of class cards, section titles, section cards, expand or fold toggles and a
 * footer in a RecyclerView, with each row's view type taken straight from the item's itemType. The
 * adapter holds one list that submitList replaces as a whole, which redraws every row.
 * onCreateViewHolder and onBindViewHolder branch on the same type constants, so each type must map
 * to the same holder class in both places. Clickable holders look up the tapped item in the
 * adapter's items by position and pass it to the single onItemClick callback, after a 600 ms
 * repeat-click guard. Class cards start their live-badge SVGA animation when attached to the
 * window.
 */
package com.valdenix.study2.homepage.courselist2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.coursecard.ui.textspan.CenterSpaceImageSpan
import com.valdenix.study2.homepage.courselist2.log.trackClazzCardShow
import com.valdenix.study2.homepage.courselist2.log.trackSectionCardAndExpandToggleShow
import com.valdenix.study2.homepage.courselist2.model.ClazzCardTeacherModule
import com.valdenix.study2.homepage.courselist2.view.ClazzTeacherItem1v1View
import com.valdenix.study2.homepage.courselist2.view.ClazzTeacherItemNormalView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getSp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.study.R
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.study.databinding.LayoutClazzListSectionCardBinding
import com.callaria.superclass.study.databinding.LayoutClazzListSectionExpandToggleBinding
import com.callaria.superclass.study.databinding.LayoutClazzListSectionTitleBinding
import com.callaria.superclass.study.databinding.LayoutItemClazzCardBinding
import com.callaria.superclass.study.databinding.LayoutNoMoreDataFooterBinding
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlin.collections.emptyList
import kotlin.math.roundToInt

class ClazzListAdapter(
    private val onItemClick: (ClazzItemUiState) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole and never changed in place; the nested holders read it directly by
     * bindingAdapterPosition when a row is clicked.
     */
    private var items: List<ClazzItemUiState> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The item's own itemType is the RecyclerView view type, so it must be one of the
        // ClazzItemUiState type constants; any other value falls to the footer holder in
        // onCreateViewHolder.
        return items[position].itemType
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<ClazzItemUiState>) {
        items = list
        // A full refresh with no diffing: every visible row is bound again, so the show-tracking
        // calls in the holders' bind methods fire again for rows already on screen.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ClazzItemUiState.TYPE_CLAZZ_CARD -> ClazzCardHolder(
                LayoutItemClazzCardBinding.inflate(inflater, parent, false), onItemClick
            )
            ClazzItemUiState.TYPE_SECTION_TITLE -> SectionHeaderHolder(
                LayoutClazzListSectionTitleBinding.inflate(inflater, parent, false)
            )
            ClazzItemUiState.TYPE_SECTION_CARD -> SectionCardHolder(
                LayoutClazzListSectionCardBinding.inflate(inflater, parent, false),
                onItemClick
            )
            ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_EXPAND,
            ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_FOLD -> SectionToggleHolder(
                LayoutClazzListSectionExpandToggleBinding.inflate(inflater, parent, false),
                onItemClick
            )
            else -> NoDataFooterHolder(
                LayoutNoMoreDataFooterBinding.inflate(inflater, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The casts rely on onCreateViewHolder having built the matching holder for the same type;
        // a type with no branch here is left unbound.
        when (item.itemType) {
            ClazzItemUiState.TYPE_SECTION_TITLE -> (holder as SectionHeaderHolder).bind(item.moduleTitle)
            ClazzItemUiState.TYPE_CLAZZ_CARD -> (holder as ClazzCardHolder).bind(item)
            ClazzItemUiState.TYPE_SECTION_CARD -> (holder as SectionCardHolder).bind(item)
            ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_EXPAND,
            ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_FOLD -> (holder as SectionToggleHolder).bind(item)
            ClazzItemUiState.TYPE_BOTTOM_DESC -> (holder as NoDataFooterHolder).bind()
        }
    }

    /**
     * bind never starts the live animation itself; it starts here when a bound card comes on
     * screen, and again each time a recycled card is attached.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ClazzCardHolder) {
            holder.restartSVGAAnimationIfNeeded()
        }
    }

    class ClazzCardHolder(
        private val binding: LayoutItemClazzCardBinding,
        private val onClazzCardClick: (ClazzItemUiState) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set once per holder, not per bind, so it reads the current item through
         * the position instead of capturing one. The last accepted click time is kept as a view
         * tag, 0 when absent. Example: a click accepted at 10,000 ms stores 10,000; a click at
         * 10,400 differs by 400 and is ignored; one at 10,700 differs by 700 and goes through.
         * Ignored clicks do not update the stored time.
         */
        init {
            // 600ms 内的重复点击被忽略
            binding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    val position = bindingAdapterPosition
                    // bindingAdapterPosition is -1 (NO_POSITION) while the holder has no valid
                    // adapter position; the click is then dropped, but the time is still stored
                    // below.
                    if (position >= 0) {
                        val adapter = bindingAdapter as ClazzListAdapter
                        onClazzCardClick(adapter.items[position])
                    }
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        fun bind(cardItem: ClazzItemUiState) {
            // A card item without cardData binds nothing and sends no show event.
            val clazzCardUiState = cardItem.cardData ?: return
            // Runs on every bind, so scrolling a card back into view or calling submitList reports
            // it again.
            trackClazzCardShow(clazzCardUiState.clazzNumber, cardItem.index, cardItem.moduleTitle)

            // cardStyle 1 picks the new-card background and shows the icon and description; every
            // other value picks the plain background and hides both. Each branch sets all three so
            // a recycled row does not keep the other style.
            if (clazzCardUiState.cardStyle == 1) {
                binding.root.background =
                    ResourcesCompat.getDrawable(
                        binding.root.context.resources,
                        R.drawable.bg_clazz_card_new,
                        null
                    )
                binding.ivNewClazzIcon.visible()
                binding.tvNewClazzDesc.visible()
                //  TextUtils.isEmpty(null) = true
                if (!TextUtils.isEmpty(clazzCardUiState.cardDesc)) {
                    binding.tvNewClazzDesc.text = clazzCardUiState.cardDesc
                } else {
                    // Cleared explicitly so a recycled row does not keep the previous card's
                    // description.
                    binding.tvNewClazzDesc.text = ""
                }
            } else {
                binding.root.background =
                    ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.bg_clazz_card, null)
                binding.ivNewClazzIcon.gone()
                binding.tvNewClazzDesc.gone()
            }

            binding.tvTitle.fakeBold(500)
            // moduleStyle 2 selects the color_525461 title color; any other value selects
            // color_2C2E40.
            if (cardItem.moduleStyle == 2) {
                binding.tvTitle.setTextColor(IAppContext.application.resources.getColor(R.color.color_525461))
            } else {
                binding.tvTitle.setTextColor(IAppContext.application.resources.getColor(R.color.color_2C2E40))
            }
            // Only an exact, case-sensitive match with "LIVE" counts as live.
            val isLiving = (clazzCardUiState.cardStatus == "LIVE")
            applyTagAndTitle(
                binding.tvTitle, clazzCardUiState.cardTitle, clazzCardUiState.cardTag, isLiving
            )
            if (isLiving) {
                binding.flLive.visible()
            } else {
                binding.flLive.gone()
                // Stopped here because the holder may have been bound to a live card before being
                // recycled.
                binding.itemLiveSvga.stopAnimation()
            }

            // The divider shows only when both a non-empty prefix and at least one suffix segment
            // exist.
            if (!TextUtils.isEmpty(clazzCardUiState.subTitlePrefix) && clazzCardUiState.subTitleSuffix.isNotEmpty()) {
                binding.vSubtitleDivision.visible()
            } else {
                binding.vSubtitleDivision.gone()
            }
            if (!TextUtils.isEmpty(clazzCardUiState.subTitlePrefix)) {
                binding.tvSubtitlePrefix.text = clazzCardUiState.subTitlePrefix
                binding.tvSubtitlePrefix.visible()
            } else {
                binding.tvSubtitlePrefix.gone()
            }
            if (clazzCardUiState.subTitleSuffix.isNotEmpty()) {
                val span = SpannableStringBuilder()
                // Each segment gets color, size and style spans covering only its own appended
                // text; all three start offsets equal the length before the append. Example:
                // segments "12" and " lessons" get spans 0..2 and 2..10. A color string that
                // Color.parseColor cannot read makes it throw.
                clazzCardUiState.subTitleSuffix.forEach {
                    val colorSpan = ForegroundColorSpan(Color.parseColor(it.color))
                    val colorSpanStart = span.length
                    // The single-argument AbsoluteSizeSpan takes pixels, so the segment's fontSize
                    // goes through getSp and is rounded to an int.
                    val sizeSpan = AbsoluteSizeSpan(it.fontSize.getSp().roundToInt())
                    val sizeSpanStart = span.length
                    val styleSpan = StyleSpan(if (it.isBold) {
                        Typeface.BOLD
                    } else {
                        Typeface.NORMAL
                    })
                    val styleSpanStart = span.length
                    span.append(it.text)
                    span.setSpan(styleSpan, styleSpanStart, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    span.setSpan(sizeSpan, sizeSpanStart, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    span.setSpan(colorSpan, colorSpanStart, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // SpannedString makes an immutable copy of the built text for the view.
                binding.tvSubtitleSuffix.text = SpannedString(span)
                binding.tvSubtitleSuffix.visible()
            } else {
                binding.tvSubtitleSuffix.invisible()
            }
            // Teacher views are rebuilt on every bind because the holder may be reused for another
            // card.
            binding.teacherList.removeAllViews()
            // cardType 1 or 2, or a positive teacherModule.count, chooses the 1v1 style; for
            // example cardType 0 with count 3 still takes the 1v1 branch, while cardType 0 with
            // count 0 takes the normal one.
            if (clazzCardUiState.cardType == 1 ||
                clazzCardUiState.cardType == 2 ||
                clazzCardUiState.teacherModule.count > 0
            ) {
                addTeacherViewsWithOverflow(clazzCardUiState.teacherModule)
            } else {
                addNormalTeacherViews(clazzCardUiState.teacherModule)
            }

        }

        /**
         *   1v1 样式的教师列表,有剩余人数时最后一位显示 "+数量"
         */
        private fun addTeacherViewsWithOverflow(
            teacherCardUiState: ClazzCardTeacherModule) {
            // Only the last teacher carries the "+count" label, and only when count is above 0.
            // Example: three teachers with count 4 give two plain views and a third showing "+4".
            // With cardType 1 or 2 and count 0, no view is labelled; an empty list adds nothing.
            teacherCardUiState.teacherList.forEachIndexed { index, teacher ->
                if (index == teacherCardUiState.teacherList.lastIndex && teacherCardUiState.count > 0) {
                    binding.teacherList.addView(
                        create1v1TeacherView(
                            ClazzListTeacherUiState(
                                teacher.avatar,
                                teacher.name,
                                teacher.role,
                                true,
                                "+${teacherCardUiState.count}"
                            )
                        )
                    )
                } else {
                    binding.teacherList.addView(
                        create1v1TeacherView(
                            ClazzListTeacherUiState(
                                teacher.avatar, teacher.name, teacher.role
                            )
                        )
                    )
                }
            }
        }

        /**
         * 正常卡片教师列表
         */
        private fun addNormalTeacherViews(teacherCardUiState: ClazzCardTeacherModule) {
            // One normal-style view per teacher, in list order, with no overflow label.
            teacherCardUiState.teacherList.forEach { teacher ->
                binding.teacherList.addView(
                    createNormalTeacherView(
                        ClazzListTeacherUiState(
                            teacher.avatar, teacher.name, teacher.role
                        )
                    )
                )
            }
        }

        /**
         * With a non-blank tag, the text is "$tag $title" and the tag characters are drawn over by
         * a bitmap of a styled TextView; without one, the plain title is used. In both cases a
         * live card gets a 20 dp value that the untagged branch uses as the first-line indent.
         */
        private fun applyTagAndTitle(
            titleView: TextView, title: String, tag: String, isLiving: Boolean
        ) {
            when {
                // A tag of only spaces counts as blank and takes the plain-title branch.
                !tag.isBlank() -> {
                    val builder = SpannableStringBuilder("$tag $title")
                    val tagView = LinearLayout(titleView.context)
                    val tv = TextView(titleView.context).apply {
                        text = tag
                        background = ResourcesCompat.getDrawable(
                            context.resources, R.drawable.bg_task_remind_dialog_tag, null
                        )
                        textSize = 10f
                        setTextColor(
                            ResourcesCompat.getColor(
                                context.resources, R.color.white, null
                            )
                        )
                        gravity = Gravity.CENTER
                    }
                    tagView.addView(
                        tv,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                    // UNSPECIFIED lets the tag view take its natural size. The layout call is what
                    // gives tv a non-zero width and height; without it both stay 0 and
                    // Bitmap.createBitmap throws on zero dimensions.
                    tagView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    tagView.layout(0, 0, tv.measuredWidth, tv.measuredHeight)
                    val bitmap = Bitmap.createBitmap(tv.width, tv.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // Draws the tag label, background included, into the bitmap once; the span
                    // then shows this bitmap, not live text.
                    tv.draw(canvas)
                    // Gets the same live-dependent 20 dp or 0 value that the untagged branch
                    // passes to LeadingMarginSpan.
                    val imageSpan = CenterSpaceImageSpan(
                        titleView.context, bitmap, if (isLiving) 20.getDp() else 0, 0
                    )
                    // The span covers only the tag characters, so the space after them stays as
                    // text. Example: tag "New" and title "Math" give "New Math" with the span over
                    // 0..3.
                    builder.setSpan(
                        imageSpan, 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    titleView.text = builder
                }
                else           -> {
                    val builder = SpannableStringBuilder(title)
                    // LeadingMarginSpan.Standard(first, rest) indents only the first line: 20 dp
                    // for a live card, 0 otherwise; later lines are not indented.
                    builder.setSpan(
                        LeadingMarginSpan.Standard(if (isLiving) 20.getDp() else 0, 0),
                        0,
                        title.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    titleView.text = builder
                }
            }
        }

        private fun create1v1TeacherView(
            ui: ClazzListTeacherUiState
        ): ClazzTeacherItem1v1View {
            // Built with the item view's context and filled through its teacher property.
            return ClazzTeacherItem1v1View(itemView.context).apply {
                teacher = ui
            }
        }

        private fun createNormalTeacherView(
            ui: ClazzListTeacherUiState
        ): ClazzTeacherItemNormalView {
            return ClazzTeacherItemNormalView(itemView.context).apply {
                teacher = ui
            }
        }

        /**
         * Called from onViewAttachedToWindow; flLive is visible only when the last bind saw a live
         * card.
         */
        fun restartSVGAAnimationIfNeeded() {
            if (binding.flLive.isVisible()) {
                startSVGAAnimation()
            }
        }

        /**
         * Builds a new parser and decodes the asset on each call; the drawable is set and the
         * animation started only in the success callback.
         */
        private fun startSVGAAnimation() {
            val svgaImageView = binding.itemLiveSvga
            val svgaParser = SVGAParser(svgaImageView.context)
            svgaParser.decodeFromAssets("task_remind_live.svga",
                                        object : SVGAParser.ParseCompletion {
                                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                                val svgaDrawable = SVGADrawable(videoItem)
                                                svgaImageView.setImageDrawable(
                                                    svgaDrawable
                                                )
                                                svgaImageView.startAnimation()
                                            }

                                            override fun onError() {
                                                // On a decode failure the view's animation is
                                                // stopped with the clear flag set.
                                                svgaImageView.stopAnimation(true)
                                            }
                                        })
        }
    }

    /**
     * Shows a section title; fakeBold is applied once in init because it does not depend on the
     * item.
     */
    class SectionHeaderHolder(
        private val binding: LayoutClazzListSectionTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.tvSectionTitle.fakeBold(500)
        }

        fun bind(title: String) {
            binding.tvSectionTitle.text = title
        }
    }

    class SectionCardHolder(
        private val binding: LayoutClazzListSectionCardBinding,
        private val onSectionCardClick: (ClazzItemUiState) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Same 600 ms repeat-click guard as the class card, passing the tapped section item to the
         * shared callback.
         */
        init {
            // 600ms 内的重复点击被忽略
            binding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    val pos = bindingAdapterPosition
                    if (pos >= 0) {
                        val adapter = bindingAdapter as ClazzListAdapter
                        onSectionCardClick(adapter.items[pos])
                    }
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.tvSectionTitle.fakeBold(500)
        }

        fun bind(item: ClazzItemUiState) {
            // Passes 2 for a section card, while the toggle holder passes 1 for its expand state;
            // the title goes along as well.
            trackSectionCardAndExpandToggleShow(2, item.moduleTitle)
            binding.tvSectionTitle.text = item.moduleTitle
        }
    }

    /**
     * One holder serves both the expand and fold toggle types; bind picks the text and arrow from
     * itemType.
     */
    class SectionToggleHolder(
        private val binding: LayoutClazzListSectionExpandToggleBinding,
        private val onSectionToggleClick: (ClazzItemUiState) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Same 600 ms repeat-click guard; the callback gets the toggle item, and its itemType
         * tells which state was tapped.
         */
        init {
            // 600ms 内的重复点击被忽略
            binding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    val pos = bindingAdapterPosition
                    if (pos >= 0) {
                        val adapter = bindingAdapter as ClazzListAdapter
                        onSectionToggleClick(adapter.items[pos])
                    }
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        fun bind(item: ClazzItemUiState) {
            // Every type except FOLD shows "expand all" with a down arrow and is tracked; the fold
            // state shows "collapse all" with an up arrow and sends no tracking call.
            if (item.itemType != ClazzItemUiState.TYPE_SECTION_BOTTOM_TOGGLE_FOLD) {
                trackSectionCardAndExpandToggleShow(1, item.moduleTitle)
                binding.tvToggleText.text = "展开全部"
                binding.ivToggleArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context, R.drawable.study2_ic_down_arrow
                    )
                )
            } else {
                binding.tvToggleText.text = "收起全部"
                binding.ivToggleArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context, R.drawable.study2_ic_up_arrow
                    )
                )
            }
        }
    }

    class NoDataFooterHolder(
        private val binding: LayoutNoMoreDataFooterBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The 4 dp bottom padding is set once when the holder is created, not on each bind.
            binding.root.setPadding(0, 0, 0, 4.getDp())
        }

        fun bind() {
            // The footer hint is hidden on every bind, so only the footer layout's other content
            // shows.
            binding.tvFooterHint.gone()
        }
    }
}
