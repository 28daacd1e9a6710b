/*
 * Renders one tab of the flash-learning home tab bar: a title plus two stacked icons, of which
 * only one is shown at a time. bind loads the icons and title from a tab entity; the
 * TabStateHandler callbacks then switch the title color and icon visibility. The selected and
 * unselected colors live in two fields that start at 0, which as a ColorInt is fully transparent,
 * so the color setters should run before any selection callback.
 */
package com.valdenix.cmstemplate.ui.view.flash.tablayout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.databinding.TabFlashLearningHomePageBinding
import com.valdenix.cmstemplate.ui.view.flash.tablayout.entity.FlashLearnHomePageTabEntity
import com.valdenix.cmstemplate.ui.view.flash.tablayout.listener.TabStateHandler
import com.callaria.superclass.ui.utils.ImageRender

class FlashLearningTabView(context: Context) : ConstraintLayout(context), TabStateHandler {
  val binding: TabFlashLearningHomePageBinding = TabFlashLearningHomePageBinding.inflate(
    LayoutInflater.from(context), this, true
  )
  private var selectedTextColor: Int = 0
  private var unselectedTextColor: Int = 0
  /**
   * 更新选中和未选中的图标
   */
  private fun updateIcons(tabEntity: FlashLearnHomePageTabEntity) {
    // Resource ids stay 0 unless both icon URLs are empty and tabCode matches an enum entry. For
    // example, tabCode "flashCard" with no URLs gets the FlashCard selected and unselected
    // drawables.
    val defaultIconEnum = DefaultIconRes.getEnumByCode(tabEntity.tabCode)
    var selectedIconId = 0
    var unselectedIconId = 0
    if (tabEntity.selectedIconUrl.isEmpty() && tabEntity.unselectedIconUrl.isEmpty()) {
      //都没有图片资源，使用默认的
      selectedIconId = defaultIconEnum?.selectedIconRes ?: 0
      unselectedIconId = defaultIconEnum?.unselectedIconRes ?: 0
    }
    ImageRender.getInstance().setImage(binding.ivSelectedIcon, tabEntity.selectedIconUrl, selectedIconId)
    ImageRender.getInstance().setImage(binding.ivUnselectedIcon, tabEntity.unselectedIconUrl, unselectedIconId)
  }

  /**
   * 按 tabCode 对应的默认图标资源
   */
  enum class DefaultIconRes(val tabCode: String, val selectedIconRes: Int, val unselectedIconRes: Int) {

    Learn("flashLearn", R.drawable.flash_learn_tab_selected, R.drawable.flash_learn_tab_unselected),
    FlashCard("flashCard", R.drawable.flash_card_tab_selected, R.drawable.flash_card_tab_unselected);

    companion object {
      /**
       * 根据 tabCode 获取对应的 DefaultIconRes
       */
      fun getEnumByCode(tabCode: String): DefaultIconRes? {
        // Returns null for an unknown code, so callers fall back to 0.
        return values().firstOrNull { it.tabCode == tabCode }
      }
    }
  }

  /**
   * Only loads content and does not touch selection state, so one of the selection callbacks must
   * follow to decide which icon is visible.
   */
  fun bind(tabEntity: FlashLearnHomePageTabEntity) {
    updateIcons(tabEntity)
    binding.tvTabTitle.setText(tabEntity.title)
  }

  override fun onUserTabSelected() {
    binding.tvTabTitle.setTextColor(selectedTextColor)
    binding.ivSelectedIcon.visibility = View.VISIBLE
    binding.ivUnselectedIcon.visibility = View.INVISIBLE
  }

  /**
   * The icon hidden here stays INVISIBLE, so it keeps its layout space, unlike
   * updateTabSelectionState.
   */
  override fun onUserTabUnselected() {
    binding.tvTabTitle.setTextColor(unselectedTextColor)
    binding.ivSelectedIcon.visibility = View.INVISIBLE
    binding.ivUnselectedIcon.visibility = View.VISIBLE
  }

  override fun setSelectedTextColor(@ColorInt color: Int) {
    selectedTextColor = color
  }

  override fun setText(text: CharSequence) {
    binding.tvTabTitle.setText(text)
  }

  override fun setTextBold(bold: Boolean) {
    binding.tvTabTitle.paint.isFakeBoldText = bold
  }

  override fun setTextColor(@ColorInt color: Int) {
    binding.tvTabTitle.setTextColor(color)
  }

  override fun setTextSize(unit: Int, size: Float) {
    binding.tvTabTitle.setTextSize(unit, size)
  }

  override fun setUnselectedTextColor(@ColorInt color: Int) {
    unselectedTextColor = color
  }

  /**
   * The hidden icon is set to GONE, so it takes no layout space, whereas the user-selection
   * callbacks use INVISIBLE.
   */
  override fun updateTabSelectionState(isSelected: Boolean) {
    binding.tvTabTitle.setTextColor(if (isSelected) selectedTextColor else unselectedTextColor)
    binding.ivSelectedIcon.visibility = if (isSelected) View.VISIBLE else View.GONE
    binding.ivUnselectedIcon.visibility = if (isSelected) View.GONE else View.VISIBLE
  }

}
