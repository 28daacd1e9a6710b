/*
 * A collapsing page header that shrinks as the bound list scrolls. It adds two clipped background
 * images behind the inflated layout and then adds a title and a subtitle view. Scroll deltas are
 * added up into recyclerViewOffset and mapped to a scale from 0 to 1, which is passed to all four
 * children. bindData returns the header to full size. Both backgrounds start GONE, and nothing in
 * this class makes either of them visible.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.header.old

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo
import kotlin.math.max

class StudyFragmentHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        private const val TAG = "StudyFragmentHeader"
    }

    private var pageInfo: CoursePageInfo? = null
    private var recyclerView: RecyclerView? = null
    private var backgroundView: StudyFragmentHeaderBackground? = null
    private var backgroundViewWithoutPrepare: StudyFragmentHeaderBackgroundWithoutPrepare? = null
    private var title: StudyFragmentHeaderTitleTextView? = null
    private var subTitle: StudyFragmentHeaderSubTitleTextView? = null
    /**
     * The scroll distance, in pixels, over which the scale falls from 1 to 0.
     */
    private val offsetMax = dimenPx(R.dimen.dp_55)
    /**
     * The running total of -dy: 0 after a reset, and negative once the list has been scrolled
     * down.
     */
    private var recyclerViewOffset = 0
    private var scaleValue: Float = 1.0F

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_fragment_header, this)
        backgroundView = StudyFragmentHeaderBackground(context)
        addView(backgroundView!!, 0)
        backgroundView!!.visibility = GONE
        backgroundViewWithoutPrepare = StudyFragmentHeaderBackgroundWithoutPrepare(context)
        // Inserting at index 0 again puts this view below backgroundView, so it draws first and
        // the other background draws over it.
        addView(backgroundViewWithoutPrepare!!, 0)
        backgroundViewWithoutPrepare!!.visibility = GONE
        title = StudyFragmentHeaderTitleTextView(context)
        addView(title!!)
        subTitle = StudyFragmentHeaderSubTitleTextView(context)
        addView(subTitle!!)
        // backgroundViewWithoutPrepare is not refreshed here, but its own scale already starts at
        // 1.
        backgroundView?.refreshScale(scaleValue)
        title?.refreshScale(scaleValue)
        subTitle?.refreshScale(scaleValue)
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                recyclerViewOffset -= dy
                // For example, with offsetMax 110 and an offset of -55, the scale is (-55+110)/110
                // = 0.5. An offset of -110 or less clamps to 0, and any positive offset clamps to
                // 1.
                scaleValue = max(0F, kotlin.math.min(1F, (recyclerViewOffset + offsetMax).toFloat() / offsetMax))
                XLog.d(TAG, "recyclerViewOffset$recyclerViewOffset")
                refreshChildScale()
            }
        })
    }

    private fun refreshChildScale() {
        backgroundView?.refreshScale(scaleValue)
        backgroundViewWithoutPrepare?.refreshScale(scaleValue)
        title?.refreshScale(scaleValue)
        subTitle?.refreshScale(scaleValue)
    }

    fun bindData(data: CoursePageInfo) {
        // Only the stored offset is zeroed; the list is not scrolled, so later deltas are measured
        // from wherever the list currently sits.
        recyclerViewOffset = 0
        scaleValue = 1F
        refreshChildScale()
        pageInfo = data
    }
}
