/*
 * Shows one of two subject pager layouts, chosen by userNewHomeList(): feedSubjectPageLayout when
 * it returns true, subjectPageLayout otherwise. Most callbacks and methods read the flag again on
 * each call and pass the work to the layout that was made visible in init. Callers therefore rely
 * on the flag keeping the value it had when the view was built. A few methods always target one
 * fixed layout.
 */
package com.valdenix.course.ui.view.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.AbsListView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.valdenix.course.databinding.FeedSubjectControlViewBinding
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.data.PageInfo
import com.valdenix.subject.ui.view.SubjectPageLayout
import com.valdenix.ui.view.UiStateView
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.utils.feed.userNewHomeList
import com.google.android.material.tabs.TabLayout

class FeedSubjectControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this as the parent attaches both layouts as children of this view, so init only has
     * to toggle their visibility.
     */
    private val binding = FeedSubjectControlViewBinding.inflate(LayoutInflater.from(context), this)

    var onSubjectChangeHandled: (() -> Unit)? = null
        set(value) {
            // The layout is picked when the callback is assigned, so a callback set once keeps
            // going to that same layout.
            if (isNewHomeList()) {
                binding.feedSubjectPageLayout.onSubjectChangeHandled = value
            } else {
                binding.subjectPageLayout.onSubjectChangeHandled = value
            }
            field = value
        }

    var onPageChange: ((Int) -> Unit)? = null
        set(value) {
            if (isNewHomeList()) {
                binding.feedSubjectPageLayout.onPageChange = value
            } else {
                binding.subjectPageLayout.onPageChange = value
            }
            field = value
        }

    var onGradeChangeListener: ((Subject) -> Unit)? = null
        set(value) {
            // Only the old layout receives grade changes; on the new home list the listener is
            // stored in the field but never forwarded.
            if (!isNewHomeList()) {
                binding.subjectPageLayout.onGradeChangeListener = value
            }
            field = value
        }

    /**
     * The new home list has no readable current item, so callers get -1 there instead of a real
     * position.
     */
    val currentItem
        get() = if (isNewHomeList()) -1 else binding.subjectPageLayout.currentItem

    init {
        if (!isNewHomeList()) {
            // The 8 dp top margin is applied only when the old layout will be the one shown.
            binding.subjectPageLayout.updateMargin(top = 8.getDp())
        }
        binding.subjectPageLayout.visible(!isNewHomeList())
        binding.feedSubjectPageLayout.visible(isNewHomeList())
    }

    // Whether the new home feed layout is enabled for this user
    private fun isNewHomeList(): Boolean = userNewHomeList()

    fun getSubjects() {
        if (isNewHomeList()) {
            binding.feedSubjectPageLayout.getSubjects()
        } else {
            binding.subjectPageLayout.getSubjects()
        }
    }

    /**
     * Always goes to the feed layout, whichever layout is visible.
     */
    fun setTeenagerCallback(callback: (String) -> Unit) {
        binding.feedSubjectPageLayout.setDisplayHomeTeenagerCallback {
            callback(it)
        }
    }

    fun removeViewPagerMargin() {
        binding.subjectPageLayout.removeViewPagerMargin()
    }

    fun selectFirstTab() {
        if (isNewHomeList()) {
            binding.feedSubjectPageLayout.selectFirstTab()
        } else {
            binding.subjectPageLayout.selectFirstTab()
        }
    }

    /**
     * Does nothing while the old layout is shown.
     */
    fun selectCircleTab() {
        if (isNewHomeList()) {
            binding.feedSubjectPageLayout.selectCircleTab()
        }
    }

    /**
     * Always targets the old layout, like setAllSubjectName and openInterests below.
     */
    fun updateFirstTabName(subjectName: String) {
        binding.subjectPageLayout.updateFirstTabName(subjectName)
    }

    fun setAllSubjectName(subjectName: String) {
        binding.subjectPageLayout.setAllSubjectName(subjectName)
    }

    fun cancelTabBackground() {
        binding.feedSubjectPageLayout.cancelTabBackground()
    }

    fun addSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        if (isNewHomeList()) {
            binding.feedSubjectPageLayout.addSelectedListener(listener)
        } else {
            binding.subjectPageLayout.addSelectedListener(listener)
        }
    }

    fun openInterests() {
        binding.subjectPageLayout.openInterests()
    }

    fun bindFragment(
        fragment: Fragment,
        scrollListener: AbsListView.OnScrollListener,
        userInputEnabled: Boolean = true,
        preSubjects: List<Subject> = listOf(),
        pageInfo: PageInfo = PageInfo(),
        errorView: UiStateView,
        providePageFragment: ((item: Subject, position: Int, subjectIds: List<Int>) -> Fragment)
    ) {
        // The feed layout uses only scrollListener and errorView. The old layout uses the other
        // arguments, so each branch ignores the rest.
        if (isNewHomeList()) {
            binding.feedSubjectPageLayout.bindFragment(fragment, scrollListener, errorView)
        } else {
            binding.subjectPageLayout.bindFragment(
                fragment,
                userInputEnabled,
                preSubjects,
                pageInfo,
                providePageFragment
            )
        }
    }
}
