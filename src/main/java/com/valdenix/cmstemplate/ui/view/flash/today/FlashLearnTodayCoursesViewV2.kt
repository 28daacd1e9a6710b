/*
 * Shows a snapping horizontal list of class cards followed by market cards, a title, an optional
 * "all courses" link and an optional red dot. bind stores the state, submits the combined list,
 * fills text and visibility, then attaches click handlers. bindViewContent and trackAllCourseClick
 * read the stored data field, so it must be set first. A click hides the red dot and saves the
 * time as JSON in shared preferences. While that time falls on the current calendar day, later
 * binds keep the dot hidden.
 */
package com.valdenix.cmstemplate.ui.view.flash.today

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.LayoutInflater
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.flash.FlashHomeDataUiState
import com.valdenix.cmstemplate.databinding.ViewFlashLearningTodayCoursesV2Binding
import com.valdenix.cmstemplate.statistic.trackFlashCardAllCourseClick
import com.valdenix.cmstemplate.ui.helper.StartLinearSnapHelper
import com.valdenix.cmstemplate.ui.view.flash.CMSFlashBaseView
import com.valdenix.cmstemplate.ui.view.flash.today.adapter.FlashLearnTodayV2Adapter
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.ktx.R
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

/**
 * 多班级类型
 */
@SuppressLint("ViewConstructor")
class FlashLearnTodayCoursesViewV2(
  context: Context,
  override val pageInfo: CMSPageInfo
) : CMSFlashBaseView<FlashHomeDataUiState>(context, pageInfo) {

  val binding =
    ViewFlashLearningTodayCoursesV2Binding.inflate(LayoutInflater.from(context), this, true)
  private val adapter = FlashLearnTodayV2Adapter()
  var data: FlashHomeDataUiState? = null

  init {
    radius = 0f
    setCardBackgroundColor(Color.TRANSPARENT)
    // 启用性能优化
    binding.recycleView.apply {
      setHasFixedSize(true)           // 提升布局性能
      StartLinearSnapHelper().attachToRecyclerView(this)
      adapter = this@FlashLearnTodayCoursesViewV2.adapter
    }
    updateMargins(0, (10).dp, 0)
  }

  override fun bind(data: FlashHomeDataUiState) {
    super.bind(data)
    // Must be assigned before bindViewContent, which reads this field rather than the parameter.
    this.data = data
    submitData(data)
    bindViewContent()
    bindClickListeners()
  }

  private fun submitData(data: FlashHomeDataUiState) {
    // Concatenation keeps all class cards ahead of all market cards.
    adapter.submitList(data.clazzCardDataList + data.marketCardDataList)
  }

  private fun bindClickListeners() {
    listOf(
      binding.ivAllCoursesIcon,
      binding.tvAllCourses
    ).forEach {
      it.setOnClickListener { view ->
        // 600ms 内的重复点击忽略
        val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
          trackAllCourseClick()
          view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
      }
    }
  }

  private fun bindViewContent() {
    binding.tvTitle.text = data?.title
    binding.tvAllCourses.text = data?.hasMoreTitle
    // A null hasMore counts as false and hides the group.
    binding.groupAllCourses.visibility = if (data?.hasMore == true) VISIBLE else GONE
    // Reset first, so a dot from an earlier bind disappears when showRedDot is false or the dot
    // was already closed today.
    binding.redDotIv.visibility = GONE
    if (data?.showRedDot == true) {
      if (!isRedDotClosedToday(this.context)) {
        binding.redDotIv.visibility = VISIBLE
      }
    }
  }

  private fun trackAllCourseClick() {
    data?.let { d ->
      val jumpUrl = d.hasMoreJumpUrl
      if (jumpUrl != null) {
        // A null title becomes an empty pageTitle query parameter. No navigation happens when
        // hasMoreJumpUrl is null.
        val pageTitle = d.hasMoreTitle ?: ""
        val uri = Uri.parse(jumpUrl).buildUpon()
          .appendQueryParameter("pageTitle", pageTitle)
          .build()
          .toString()
        openWebOrScheme(context, uri)
      }
    }
    // 如果小红点是显示的，则记录当前时间为关闭时间
    if (binding.redDotIv.visibility == VISIBLE) {
      saveRedDotCloseTime(this.context, System.currentTimeMillis())
      binding.redDotIv.visibility = GONE
    }
    trackFlashCardAllCourseClick()
  }

  private fun isRedDotClosedToday(context: Context): Boolean {
    val prefs = context.getSharedPreferences("FlashHomeRedDotSP", Context.MODE_PRIVATE)
    // No stored JSON means the dot was never closed.
    val json = prefs.getString("kFlashHomeRedDotShowKey", null) ?: return false
    val jsonObject = JSONObject(json)
    return if (jsonObject.has("closeTime")) {
      val closeTime = jsonObject.optLong("closeTime", 0)
      // The comparison uses the device's default time zone and locale calendar.
      isSameDay(Date(closeTime), Date())
    } else {
      false
    }
  }

  private fun isSameDay(date1: Date, date2: Date): Boolean {
    val cal1 = Calendar.getInstance().apply { time = date1 }
    val cal2 = Calendar.getInstance().apply { time = date2 }
    // Both fields are compared because DAY_OF_YEAR repeats every year.
    return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
            cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
  }

  private fun saveRedDotCloseTime(context: Context, timestamp: Long) {
    val prefs = context.getSharedPreferences("FlashHomeRedDotSP", Context.MODE_PRIVATE)
    val json = JSONObject().apply {
      put("closeTime", timestamp)
    }
    // Replaces the whole stored JSON and writes asynchronously via apply.
    prefs.edit().putString("kFlashHomeRedDotShowKey", json.toString()).apply()
  }
}
