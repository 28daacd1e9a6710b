/*
 * Pages through the question fragments in a ViewPager2 with swiping turned off, so pages change
 * only through toNextPage, toBeforePage and setFragmentList. An indicator and a PageChangeListener
 * are kept in step with the current page. The adapter returns fragments straight from
 * mFragmentList, so setFragmentList must be called to fill it, and that call also resets to the
 * first page. The adapter is installed only when the context is a FragmentActivity; otherwise no
 * pages show.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.question

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixtavan.syrabex.confucianism.R

class EvaluationQuestionHomeLayout : FrameLayout {

    interface PageChangeListener {
        fun selected(index: Int)
    }

    private var mPageChangeListener: PageChangeListener? = null
    /**
     * createFragment hands out these exact instances instead of creating new ones, so the caller's
     * fragment setup, such as fragmentIndex, is what the pager shows.
     */
    val mFragmentList = mutableListOf<Fragment>()

    private lateinit var mIndicator: EvaluationQuestionIndicator
    private lateinit var viewPager: ViewPager2

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_evaluation_question_home, this, true)

        viewPager = findViewById(R.id.viewpager)
        mIndicator = findViewById(R.id.indicator)

        // With user input off, moving between pages depends on the commit and back handlers.
        viewPager.isUserInputEnabled = false
        viewPager.setAnimation(null)
        val parent = (context as? FragmentActivity)
        if (parent != null) {
            viewPager.adapter = object : FragmentStateAdapter(parent) {
                override fun getItemCount(): Int = mFragmentList.size

                override fun createFragment(position: Int): Fragment {
                    return mFragmentList[position]
                }
            }
        }

        viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                // This also runs for programmatic setCurrentItem calls, so together with the
                // explicit calls in toNextPage and toBeforePage the listener can be told twice per
                // move, each time with the new index.
                override fun onPageSelected(position: Int) {
                    mPageChangeListener?.selected(position)
                    mIndicator.setIndex(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}

            }
        )

    }

    fun toNextPage(): Boolean {
        // With 3 fragments on index 2, 2 + 1 < 3 is false, so it returns false and the activity
        // treats the question as the last one.
        return if (viewPager.currentItem + 1 < mFragmentList.size) {
            mIndicator.setIndex(viewPager.currentItem + 1)
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            mPageChangeListener?.selected(viewPager.currentItem)
            true
        } else false

    }

    /**
     * Returns false on the first page, so the caller falls back to default back handling.
     */
    fun toBeforePage(): Boolean {
        return if (viewPager.currentItem > 0) {
            mIndicator.setIndex(viewPager.currentItem - 1)
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
            mPageChangeListener?.selected(viewPager.currentItem)
            true
        } else false

    }

    fun setFragmentList(fragmentList: List<Fragment>){
        // An empty list is ignored, so the earlier pages, if any, stay in place.
        if (fragmentList.isNotEmpty()){
            mFragmentList.clear()
            mFragmentList.addAll(fragmentList)
            viewPager.adapter?.notifyDataSetChanged()
            viewPager.setCurrentItem(0, true)
            mIndicator.setSize(mFragmentList.size)
            mIndicator.setIndex(0)
            mPageChangeListener?.selected(viewPager.currentItem)
        }
    }

    fun setPageChangeListener(listener: PageChangeListener){
        mPageChangeListener = listener
    }
}
