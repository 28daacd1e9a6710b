/*
 * Shows teacher search results as rows with an avatar, a name (HTML when present), intro text and
 * a follow button. setData replaces the list and redraws every row. onCreateViewHolder builds a
 * holder that sets its click listeners and exposure tracking once, and bind later updates the
 * holder's searchTeacher and currentPosition fields, which those handlers read when they fire. A
 * row tap opens the teacher's detailUrl and reports a click. A button tap reports a click, sends
 * signed-out users to login, and otherwise toggles the follow state through requestCareApi and
 * posts SearchCareFinishEvent when that completes.
 */
package com.valdenix.course.ui.view.search

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.R
import com.valdenix.course.api.model.SearchTeacher
import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.databinding.ViewTeacherCareListLayoutBinding
import com.valdenix.course.event.SearchCareFinishEvent
import com.valdenix.course.statistic.searchCustomCardClick
import com.valdenix.course.statistic.searchCustomCardShow
import com.valdenix.course.util.SearchFirstExposeLogic
import com.valdenix.course.util.requestCareApi
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.ImageRender
import org.greenrobot.eventbus.EventBus

class TeacherCareAdapter constructor(
    val context: Context,
    val searchType: Int
) : RecyclerView.Adapter<TeacherCareAdapter.TeacherCareHolder>() {

    /**
     * Owned by the adapter, and setData copies the caller's items into it, so later changes to the
     * caller's list object do not reach the rows.
     */
    private val teacherList = ArrayList<SearchTeacher>()

    override fun getItemCount(): Int {
        return teacherList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(anyList: List<SearchTeacher>) {
        teacherList.clear()
        teacherList.addAll(anyList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TeacherCareHolder, position: Int) {
        // When the list is empty, getItemCount returns 0, so this guard only matters if bind is
        // requested anyway.
        if (teacherList.isEmpty()) {
            return
        }

        holder.bind(teacherList[position], position)
    }

    class TeacherCareHolder constructor(
        itemView: View,
        val context: Context,
        val searchType: Int
    ) : RecyclerView.ViewHolder(itemView) {

        var binding: ViewTeacherCareListLayoutBinding =
            ViewTeacherCareListLayoutBinding.bind(itemView)

        /**
         * This is null until the first bind, and the handlers use whatever was bound last, so
         * after recycling a tap refers to the row's new teacher.
         */
        var searchTeacher: SearchTeacher? = null
        var currentPosition = 0

        /**
         * These run once per holder, not per bind, so they must read the mutable fields rather
         * than capture bind's arguments.
         */
        init {
            initExposeLogic()
            bindClickListeners()
        }

        private fun bindClickListeners() {
            binding.root.setOnClickListener { view: View -> onItemClick(view) }
            binding.careButton.setOnClickListener { view: View -> onCareButtonClick(view) }
        }

        private fun onItemClick(view: View) {
            val webService =
                ARouter.getInstance().build("/web/provider").navigation(context) as WebService
            // When no teacher is bound, a null URL is passed through.
            webService.openWeb(context, searchTeacher?.detailUrl, WebService.ControlParams("", false), null)

            // The id falls back to an empty string when the teacher or its number is null.
            val id = searchTeacher?.number?.toString() ?: ""
            // false marks a row click, unlike the button path, which passes true with the button
            // text.
            searchCustomCardClick(id, currentPosition, SearchViewEnum.TEACHER.code, false, "", 0, isFirstExpose())
        }

        /**
         * The first-exposure state is looked up by search type, current position and the teacher
         * view code.
         */
        private fun isFirstExpose(): Boolean {
            return SearchFirstExposeLogic
                .getFirstExposeMapValue(searchType, currentPosition, SearchViewEnum.TEACHER.code)
                .state
        }

        private fun onCareButtonClick(view: View) {
            val id = searchTeacher?.number?.toString() ?: ""
            // The click is reported before the sign-in check, so taps by signed-out users are
            // still logged, with the label shown at that moment.
            searchCustomCardClick(id, currentPosition, SearchViewEnum.TEACHER.code, true, binding.careButton.text.toString(), 0,  isFirstExpose())

            if (!SignInUser.getInstance().isSignIn) {
                val intentService =
                    ARouter.getInstance().build("/scheme/intent_service").navigation() as IntentService
                intentService.navigateToLogin(context, 1)
                return
            }

            val teacher = searchTeacher
            if (null != teacher) {
                // Passing !isFollowed unfollows a followed teacher and follows any other. The
                // button is not restyled here; it changes only when bind runs again with updated
                // data.
                requestCareApi(context, !teacher.isFollowed, teacher.number) {
                    EventBus.getDefault().post(SearchCareFinishEvent())
                }
            } else {
                ToastManager.getInstance().showToastCenter(context, "请稍后再试～")
            }
        }

        @SuppressLint("SetTextI18n")
        private fun updateCareButton(noCare: Boolean) {
            val careText = if (noCare) "关注" else "已关注"
            val backgroundRes = if (noCare) R.drawable.search_care else R.drawable.search_no_care
            val textColor = if (noCare) 0xFFFA4B40 else 0xFFB2B7C1

            binding.careButton.text = careText
            binding.careButton.background = ContextCompat.getDrawable(binding.careButton.context, backgroundRes)
            // The colour is a Long literal including alpha, and toInt keeps its low 32 bits, which
            // is the ARGB int setTextColor expects.
            binding.careButton.setTextColor(textColor.toInt())
        }

        private fun initExposeLogic() {
            // The callback reports a card show using the position and teacher current when
            // exposure fires.
            ExposeLogic(binding.root, exposeCallback = {
                val id = searchTeacher?.number?.toString() ?: ""
                searchCustomCardShow(id, currentPosition, SearchViewEnum.TEACHER.code, 0, isFirstExpose(), searchType)
            })
        }

        @SuppressLint("SetTextI18n")
        fun bind(searchTeacher: SearchTeacher?, position: Int) {
            this.searchTeacher = searchTeacher
            this.currentPosition = position

            if (searchTeacher != null) {
                updateCareButton(!searchTeacher.isFollowed)

                ImageRender.getInstance()
                    .setImage(binding.cirIcon, searchTeacher.avatarUrl, R.drawable.default_teacher_image)

                binding.teacherIntroduce.text = searchTeacher.exMsg
                // A non-empty htmlName is rendered through Html.fromHtml; otherwise the plain name
                // is shown.
                binding.teacherName.text = if (TextUtils.isEmpty(searchTeacher.htmlName)) searchTeacher.name else
                    Html.fromHtml(searchTeacher.htmlName)
                // Both branches are needed because a recycled holder may carry the other
                // visibility.
                if (searchTeacher.displayCareButton) {
                    binding.careButton.visible()
                } else {
                    binding.careButton.gone()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeacherCareHolder {
        val rootView: View =
            LayoutInflater.from(context).inflate(R.layout.view_teacher_care_list_layout, parent, false)

        return TeacherCareHolder(rootView, context, searchType)
    }
}
