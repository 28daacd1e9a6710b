/*
 * Builds each tab's icon, title colors and animation file from three sources in a fixed order: the
 * active home skin (HomeSkinEnum), then a file path from the caller, then a resource bundled with
 * the app. getSelectDrawable maps a TabFlag to its skin entries and default resources and hands
 * them to createStateDrawable, which tries loadBitmapDrawable before the bundled resource.
 * getTabAnimation follows the same order for animation files. getSelectTextColor resolves both
 * title colors and packs them with colorStateListOf, keyed on the selected state like the
 * drawables.
 */
package com.valdenix.tab.logic

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.valdenix.tab.R
import com.valdenix.tab.data.HomeSkinEnum
import com.valdenix.tab.data.TabFlag
import com.valdenix.tab.data.defaultSelectedTitleColor
import com.valdenix.tab.data.defaultTitleColor
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.util.ImageUtils
import java.io.File

/**
 * Yields null for a null or blank path and for a file ImageUtils.readBitMap cannot turn into a
 * bitmap, so callers can chain it with ?:. The suppression covers the single-argument
 * BitmapDrawable constructor, which Android deprecates.
 */
@Suppress("DEPRECATION")
private fun loadBitmapDrawable(filePath: String?): Drawable? =
    filePath?.takeIf { it.isNotBlank() }
        ?.let(ImageUtils::readBitMap)
        ?.let { BitmapDrawable(it) }

/**
 * Each icon is resolved on its own (skin drawable, then the given file, then the default
 * resource), so a skin can replace only the selected icon while the normal one still comes from a
 * file or the default.
 */
private fun createStateDrawable(
    selectedSkin: HomeSkinEnum,
    normalSkin: HomeSkinEnum,
    defaultSelectRes: Int,
    defaultNormalRes: Int,
    selectedIconFilePath: String? = null,
    tabIconFilePath: String? = null,
): StateListDrawable {

    val normalDrawable =
        normalSkin.drawable()
            ?: loadBitmapDrawable(tabIconFilePath)
            ?: ContextCompat.getDrawable(IAppContext.getApplication(), defaultNormalRes)

    val selectDrawable =
        selectedSkin.drawable()
            ?: loadBitmapDrawable(selectedIconFilePath)
            ?: ContextCompat.getDrawable(IAppContext.getApplication(), defaultSelectRes)

    // Registering both selected and not-selected means every view state matches one entry.
    // StateListDrawable uses the first entry that matches.
    return StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), selectDrawable)
        addState(intArrayOf(-android.R.attr.state_selected), normalDrawable)
    }
}

/**
 * Unzips the pairs into parallel state and color arrays in the same order. For example,
 * (notSelected to 0xFF999999, selected to 0xFF0000FF) gives states [[-selected], [selected]] and
 * colors [0xFF999999, 0xFF0000FF]. ColorStateList takes the first state set that matches, so order
 * matters when sets overlap.
 */
fun colorStateListOf(vararg mapping: Pair<IntArray, Int>): ColorStateList {
    return mapping.unzip().let { (states, colors) ->
        ColorStateList(states.toTypedArray(), colors.toIntArray())
    }
}

/**
 * Compares the receiver exactly, case-sensitively, with each TabFlag.value. A string with no match
 * becomes TabFlag.None.
 */
fun String.convertTabFlag() = TabFlag.entries.find { this == it.value } ?: TabFlag.None

/**
 * Only the skin entries and default resources differ per tab, and both file paths pass through
 * unchanged. TabFlag.None and every flag not listed take the else branch and get the new-home
 * icons.
 */
fun getSelectDrawable(
    tabId: TabFlag,
    selectedIconFilePath: String? = null,
    tabIconFilePath: String? = null,
): StateListDrawable {
    return when (tabId) {
        TabFlag.NewHomeFragment -> createStateDrawable(
            HomeSkinEnum.NewHomeFragmentSelected,
            HomeSkinEnum.NewHomeFragmentNormal,
            R.drawable.home_tab_new_home_fragment_sel,
            R.drawable.home_tab_new_home_fragment_nor,
            selectedIconFilePath, tabIconFilePath
        )
        TabFlag.ExerciseFragment -> createStateDrawable(
            HomeSkinEnum.ExerciseSelected,
            HomeSkinEnum.ExerciseNormal,
            R.drawable.home_tab_exercise_fragment_sel,
            R.drawable.home_tab_exercise_fragment_nor,
            selectedIconFilePath, tabIconFilePath
        )
        TabFlag.StudyCenterFragment -> createStateDrawable(
            HomeSkinEnum.StudyCenterSelected,
            HomeSkinEnum.StudyCenterNormal,
            R.drawable.home_tab_study_center_fragment_sel,
            R.drawable.home_tab_study_center_fragment_nor,
            selectedIconFilePath, tabIconFilePath
        )
        TabFlag.DiscoveryFragment -> createStateDrawable(
            HomeSkinEnum.DiscoveryFragmentSelected,
            HomeSkinEnum.DiscoveryFragmentNormal,
            R.drawable.home_tab_discovery_fragment_sel,
            R.drawable.home_tab_discovery_fragment_nor,
            selectedIconFilePath, tabIconFilePath
        )
        TabFlag.MessageFragment -> createStateDrawable(
            HomeSkinEnum.MessageFragmentSelected,
            HomeSkinEnum.MessageFragmentNormal,
            R.drawable.home_tab_message_fragment_sel,
            R.drawable.home_tab_message_fragment_nor,
            selectedIconFilePath, tabIconFilePath
        )
        TabFlag.MySuperHighFragment -> createStateDrawable(
            HomeSkinEnum.MineSelected,
            HomeSkinEnum.MineNormal,
            R.drawable.home_tab_my_super_high_fragment_sel,
            R.drawable.home_tab_my_super_high_fragment_nor,
            selectedIconFilePath, tabIconFilePath
        )
        TabFlag.StudyFragment -> createStateDrawable(
            HomeSkinEnum.StudyFragmentSelected,
            HomeSkinEnum.StudyFragmentNormal,
            R.drawable.home_tab_study_fragment_sel,
            R.drawable.home_tab_study_fragment_nor,
            selectedIconFilePath,
            tabIconFilePath
        )
        TabFlag.ConsultFragment -> createStateDrawable(
            HomeSkinEnum.ConsultSelected,
            HomeSkinEnum.ConsultNormal,
            R.drawable.home_tab_consult_sel,
            R.drawable.home_tab_consult_nor,
            selectedIconFilePath, tabIconFilePath
        )
        TabFlag.MonoHomeFragment -> createStateDrawable(
            HomeSkinEnum.MonoHomeSelected,
            HomeSkinEnum.MonoHomeNormal,
            R.drawable.home_tab_mono_home_sel,
            R.drawable.home_tab_mono_home_nor,
            selectedIconFilePath, tabIconFilePath
        )
        TabFlag.PassExamFragment -> createStateDrawable(
            HomeSkinEnum.PassExamSelected,
            HomeSkinEnum.PassExamNormal,
            R.drawable.home_tab_pass_exam_fragment_sel,
            R.drawable.home_tab_pass_exam_fragment_nor,
            selectedIconFilePath, tabIconFilePath
        )
        else -> createStateDrawable(
            HomeSkinEnum.NewHomeFragmentSelected,
            HomeSkinEnum.NewHomeFragmentNormal,
            R.drawable.home_tab_new_home_fragment_sel,
            R.drawable.home_tab_new_home_fragment_nor,
            selectedIconFilePath, tabIconFilePath
        )
    }
}

/**
 * Each color is picked on its own. A non-blank skin color wins; otherwise the CMS argument is
 * used, and a blank argument is replaced by the built-in default. For example, a blank skin
 * selected color with cmsSelectedTabColor "#FF0000" gives a red selected title, while the
 * unselected title can still come from the skin.
 */
fun getSelectTextColor(
    cmsTabColor: String? = null,
    cmsSelectedTabColor: String? = null,
): ColorStateList {
    // If reading the skin data or parsing either string throws, both colors fall back to the
    // defaults, even when only one was bad. Color.parseColor throws IllegalArgumentException for
    // malformed values.
    return try {
        val (selectedTitleColor, titleColor) = HomeSkinEnum.SkinJson.skinJsonData()
        // Skin colors take precedence unless they are missing or blank
        val cmsSelectedTitleColor =
            if (!selectedTitleColor.isNullOrBlank()) selectedTitleColor else cmsSelectedTabColor
        val cmsTitleColor = if (!titleColor.isNullOrBlank()) titleColor else cmsTabColor
        val selectedColor = Color.parseColor(
            if (cmsSelectedTitleColor?.isBlank() == true) defaultSelectedTitleColor else cmsSelectedTitleColor
        )
        val colorInt = Color.parseColor(
            if (cmsTitleColor?.isBlank() == true) defaultTitleColor else cmsTitleColor
        )
        // 定义颜色选择器
        colorStateListOf(
            intArrayOf(-android.R.attr.state_selected) to colorInt,
            intArrayOf(android.R.attr.state_selected) to selectedColor,
        )
    } catch (ex: Exception) {
        val selectedColor = Color.parseColor(defaultSelectedTitleColor)
        val colorInt = Color.parseColor(defaultTitleColor)
        colorStateListOf(
            intArrayOf(-android.R.attr.state_selected) to colorInt,
            intArrayOf(android.R.attr.state_selected) to selectedColor,
        )
    }
}

/**
 * Returns the skin's animation file when HomeSkinEnum.file() gives one. Otherwise it returns a
 * File for a non-blank cmsFilePath, or else null. Flags with no skin entry, such as TabFlag.None,
 * go straight to cmsFilePath. The File is not checked for existence here.
 */
fun getTabAnimation(tabId: TabFlag, cmsFilePath: String? = null): File? {
    val filePath = when (tabId) {
        TabFlag.NewHomeFragment -> HomeSkinEnum.NewHomeFragmentAnimation
        TabFlag.ExerciseFragment -> HomeSkinEnum.ExerciseAnimation
        TabFlag.StudyCenterFragment -> HomeSkinEnum.StudyCenterAnimation
        TabFlag.DiscoveryFragment -> HomeSkinEnum.DiscoveryFragmentAnimation
        TabFlag.MessageFragment -> HomeSkinEnum.MessageFragmentAnimation
        TabFlag.MySuperHighFragment -> HomeSkinEnum.MineAnimation
        TabFlag.StudyFragment -> HomeSkinEnum.StudyFragmentAnimation
        TabFlag.ConsultFragment -> HomeSkinEnum.ConsultAnimation
        TabFlag.MonoHomeFragment -> HomeSkinEnum.MonoHomeAnimation
        TabFlag.PassExamFragment -> HomeSkinEnum.PassExamAnimation
        else -> null
    }
    return filePath?.let { it.file() } ?: cmsFilePath?.takeIf { it.isNotBlank() }?.let { File(it) }
}
