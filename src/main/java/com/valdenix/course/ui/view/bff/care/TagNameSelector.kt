/*
 * Maps each Tag to its tagName as display text.
 */
package com.valdenix.course.ui.view.bff.care

import com.valdenix.coursedata.api.model.Tag

internal object TagNameSelector : (Tag) -> CharSequence {
    override fun invoke(tag: Tag): CharSequence {
        return tag.tagName
    }
}
