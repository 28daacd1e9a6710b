/*
 * Mutable record for one selectable tab option: ids, display text, score, selection and
 * click-blocked flags, guide texts and related ids, with subOptions nesting options of the same
 * type into a tree.
 */
package com.callaria.superclass.ui.view.tab.data

class TabOption {
    var optionId: String = ""
    var value: String = ""
    var display: String = ""
    var shortDisplay: String = ""
    var score: String = ""
    var subOptions: List<TabOption> = ArrayList()
    var isSelect: Boolean = false
    var position: Int = 0
    var sectionId: Int = 0
    var gradeId: Int = 0
    var relatedIdentityIds: List<String> = emptyList()
    var relatedGradeIds: List<Int> = emptyList()
    var relatedSubjectIds: List<String> = emptyList()
    var isSingle: Boolean = false
    /**
     * Starts at -1, unlike sectionId and gradeId, which start at 0.
     */
    var subjectId: Long = -1L
    // A stored value of 0 is treated as 1
    val maxCheck: Int = 1
        get() = if (field == 0) 1 else field
    var next: Boolean = false
    var forbidClick : Boolean = false
    var secondLevelGuide : String = ""
    var thirdLevelGuide : String = ""
    var targetOrder : Int = 0
}
