/*
 * Sets spacing for the home card list, one child at a time, using the module code of the matching
 * HomeCardAdapter entry. Single-column modules get only a top offset, chosen from their adapter
 * position. Staggered-grid waterfall items get left, right and bottom offsets from their column.
 * Some views also have their own margin or padding changed directly. normalTransformersPosition
 * carries over between calls, so the result for one item can depend on which items were measured
 * before it.
 */
package com.valdenix.course.ui.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.ui.adapter.HomeCardAdapter
import com.valdenix.course.ui.view.HomepageKingKongViewNew
import com.valdenix.course.viewmodel.getViewType
import com.valdenix.course.viewmodel.isRecommendWaterFallList
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.utils.feed.userNewHomeList

class HomeCardItemDecorations(val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * These codes are checked last in the top-offset branch, so they force a top of 0 whatever the
     * position rules chose.
     */
    private val withOutTopMarginList by lazy {
        listOf(
            ModuleCodeEnum.PUBLIC_FOOTER,
            ModuleCodeEnum.SECTION_CODE_CLAZZ_RECOMMEND,
            ModuleCodeEnum.CHIP_CARD_BANNER_NEW,
            ModuleCodeEnum.SECTION_CODE_CLAZZ_HOT,
            ModuleCodeEnum.COURSE_PORCELAIN,
        ).map { it.moduleCode }
    }
    /**
     * These codes get an 8dp top only when they sit at adapter position 1.
     */
    private val needFirstTopMarginList by lazy {
        listOf(
            ModuleCodeEnum.CARE_MOMENT_PICTURE_VIEW,
            ModuleCodeEnum.CARE_MOMENT_VIDEO_VIEW,
            ModuleCodeEnum.CIRCLE_MOMENT_VIDEO_VIEW,
            ModuleCodeEnum.CIRCLE_MOMENT_PICTURE_VIEW,
        ).map { it.moduleCode }
    }

    // 头部日常元素的位置
    private var normalTransformersPosition = -1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // This is -1 (RecyclerView.NO_POSITION) for a view that is no longer bound, and the range
        // check below skips it along with any index past the list end.
        val position: Int = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter is HomeCardAdapter) {
            if (position in 0 until adapter.list.size) {
                val moduleCode = adapter.list[position].moduleCode
                // super has already zeroed all four sides, so a gone view takes up no extra space.
                if (view.isGone) {
                    outRect.top = 0
                } else {
                    if (moduleCode == ModuleCodeEnum.NORMAL_TRANSFORMERS.moduleCode) {
                        // Kept only once this item has been measured. Until then it stays -1, and
                        // the check for -1 + 1 = 0 is never reached because position 0 is handled
                        // earlier. Example: with the transformer at 3, the item at 4 gets top 0.
                        normalTransformersPosition = position
                    }
                    if (moduleCode == ModuleCodeEnum.RECOMMEND_IMAGE_TITLE.moduleCode) {
                        // The margins are applied to the view itself rather than to outRect, so
                        // they add to any offset set below.
                        view.updateMargin(left = getDp(8), right = getDp(8), bottom = getDp(4))
                    }
                    if (moduleCode == ModuleCodeEnum.RECOMMEND_TITLE_WITH_TAB.moduleCode) {
                        view.updateMargin(left = getDp(8), right = getDp(8))
                        view.setPadding(
                            view.paddingLeft,
                            view.paddingTop,
                            view.paddingRight,
                            getDp(10)
                        )
                    }
                    // 金刚区
                    if (view is HomepageKingKongViewNew) {
                        // For the last item, getOrNull gives null, and the padding is left
                        // unchanged.
                        val nextModuleInfo = adapter.list.getOrNull(position + 1)
                        if (nextModuleInfo?.moduleCode == ModuleCodeEnum.COURSE_PORCELAIN.moduleCode) {
                            view.updateRootBottomPadding(getDp(3))
                        }
                    }

                    // School explore cards get 8dp side margins and 16dp bottom padding, but no
                    // outRect offsets beyond the zeros from super.
                    if (
                        getViewType(moduleCode) == WaterFallEnum.SCHOOL_EXPLORE_CARD.viewType
                    ) {
                        view.updateMargin(
                            left = getDp(8),
                            right = getDp(8)
                        )
                        view.setPadding(
                            view.paddingLeft,
                            view.paddingTop,
                            view.paddingRight,
                            getDp(16)
                        )
                    } else if (!isRecommendWaterFallList(moduleCode) && moduleCode != ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode) {
                        // Example on a phone: a module at position 1 that is not in
                        // needFirstTopMarginList gets a 4dp top, and on a tablet it gets 0. A
                        // module at position 5 gets 8dp when userNewHomeList() is true, and 12dp
                        // otherwise.
                        val childAdapterPosition = parent.getChildAdapterPosition(view)
                        // 首个模块
                        if (childAdapterPosition == 0) {
                            outRect.top = getDp(0) // 0
                        } else if (childAdapterPosition == 1) {
                            // 第二个模块
                            if (needFirstTopMarginList.contains(moduleCode)) {
                                outRect.top = getDp(8)
                            } else {
                                if (DisplayUtils.isTablet(context)) {
                                    outRect.top = getDp(0)
                                } else {
                                    outRect.top = getDp(4)
                                }
                            }
                        } else if (childAdapterPosition == normalTransformersPosition + 1) {
                            outRect.top = getDp(0) // 0
                        } else if (userNewHomeList()) {
                            outRect.top = getDp(8)
                        } else {
                            outRect.top = getDp(12)
                        }
                        if (withOutTopMarginList.contains(moduleCode)) {
                            outRect.top = getDp(0) // 0
                        }
                    } else {
                        // Example on a phone: spanCount is 2, so spanIndex 0 is the left column
                        // and 1 is the right. A non-recommend item in column 0 gets 15dp left and
                        // 4dp right. The middle branch can only be reached on a tablet.
                        val spanCount = if (DisplayUtils.isTablet(context)) 3 else 2
                        val recyclerPadding = getDp(15)
                        val oneRecyclerPadding = if (isRecommendWaterFallList(moduleCode)) 0 else recyclerPadding
                        // The unchecked cast requires the RecyclerView to use
                        // StaggeredGridLayoutManager.
                        when ((view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex) {
                            0 -> {
                                outRect.left = oneRecyclerPadding
                                outRect.right = getDp(4)
                                // Recommend waterfall items have no outer outRect padding, and
                                // they get their 8dp outer gap as a view margin instead.
                                if (isRecommendWaterFallList(moduleCode)) {
                                    view.updateMargin(left = getDp(8), right = 0)
                                }
                            }

                            spanCount - 1 -> {
                                outRect.left = getDp(4)
                                outRect.right = oneRecyclerPadding
                                if (isRecommendWaterFallList(moduleCode)) {
                                    view.updateMargin(left = 0, right = getDp(8))
                                }
                            }

                            else -> {
                                outRect.left = getDp(4)
                                outRect.right = getDp(4)
                                if (isRecommendWaterFallList(moduleCode)) {
                                    view.updateMargin(left = 0, right = 0)
                                }
                            }
                        }
                        // Every waterfall item gets an 8dp gap below it, whatever its column.
                        outRect.bottom = getDp(8)
                    }
                }
            }
        }
    }
}
