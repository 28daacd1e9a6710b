/*
 * Shows one school search result as a name plus a location line built from its province, city and
 * district.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.data.School
import com.valdenix.course.databinding.SchoolFuzzySearchItemViewBinding

class SchoolSearchItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SchoolFuzzySearchItemViewBinding

    init {
        binding = SchoolFuzzySearchItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(data: School) {
        // Blank parts are dropped before joining with a full-width comma. For example, "Hubei", ""
        // and "Hongshan" give "Hubei，Hongshan", and all blank parts give empty text.
        val words = listOf<String>(data.province, data.city, data.district)
                .filter { it.isNotBlank() }
        val location = words.joinToString("，")
        binding.tvSchoolLocation.text = location
        binding.tvSchoolName.text = data.schoolName
    }
}
