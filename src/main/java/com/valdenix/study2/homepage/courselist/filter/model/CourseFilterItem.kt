/*
 * Holds one course filter entry with a main and a sub name and id, exposed through the
 * ICourseFilterItem accessors.
 */
package com.valdenix.study2.homepage.courselist.filter.model

data class CourseFilterItem(
    val name: String,
    val id: Int,
    val subName: String,
    val subId: Int
) : ICourseFilterItem {
    override fun displayId(): Int {
        return id
    }

    /**
     * A blank subName, including whitespace only, falls back to name; for example, a subName of "
     * " displays name.
     */
    override fun displayName(): String {
        return if (subName.isBlank()) name else subName
    }

    override fun subId(): Int {
        return subId
    }

    override fun subName(): String {
        return subName
    }

    override fun toString(): String {
        return "CourseFilterItem(name=$name, id=$id, subName=$subName, subId=$subId)"
    }
}
