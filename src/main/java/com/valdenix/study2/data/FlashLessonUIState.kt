/*
 * Turns course data and lesson-list data from the API into UI state objects. The list mapper walks
 * every lesson card and works out which card is selected and which is expanded, using the click
 * state or the default position. It then builds a state class chosen by the card's type string.
 * Locked AI video cards become lock states, and cards with an unrecognised type are dropped.
 */
package com.valdenix.study2.data

import com.valdenix.cmstemplate.api.model.FlashLearnClazzLessonData
import com.valdenix.cmstemplate.api.model.FlashLearnClazzLessonListData
import com.valdenix.cmstemplate.data.flash.LessonTaskUIState

/**
 * Copies course-level fields one to one, renaming courseNumber to courseId.
 */
fun FlashLearnClazzLessonData.toUIState() = run {
    FlashCourseIntroductionUIState(
        courseId = courseNumber,
        title = title,
        lectureTeacherDesc = lectureTeacherDesc,
        iconAnimUrl = iconAnimUrl,
        bgUrl = bgUrl,
        rewardStars = rewardStars,
        preClassPreparation = preClassPreparation,
        extraInfo = extraInfo,
        floatingData = floatingData
    )
}

/**
 * lessonClickState pairs a clicked card index, negative when nothing was clicked, with whether
 * that card should expand. clickChangeCB is handed to the normal, AI video and lock states.
 */
fun FlashLearnClazzLessonListData.toUIState(
    courseId: String,
    clazzNumber: String,
    defaultLocatePosition: Int,
    clickChangeCB: (position: Int, shouldLocked: Boolean) -> Unit,
    lessonClickState: Pair<Int, Boolean>
) = run {
    // Collects only the states that were built, so the result can be shorter than lessonCardList.
    val placeHolder = ArrayList<FlashLessonBaseUIState>()
    lessonCardList.forEachIndexed { index, card ->
        // A clicked position (non-negative) takes precedence over the default locate position
        val locatePos =
            if (lessonClickState.first >= 0) lessonClickState.first else defaultLocatePosition
        // The index is the card's position in lessonCardList, counted before any cards are
        // dropped.
        val isSelect = index == locatePos
        // After a click, only the clicked card expands, and only when the pair's flag is true;
        // with no click, the selected card expands. In both cases the card needs tasks. For
        // example, click (2, false) selects card 2 without expanding it, while click (-1, false)
        // with default 1 selects card 1 and expands it if it has tasks.
        val showHighlightContainer =
            (if (lessonClickState.first >= 0) (index == lessonClickState.first) && lessonClickState.second
            else isSelect) && card.taskList.isNotEmpty()
        // Type strings must match exactly; any other value yields null, and that card is skipped
        // below.
        val cardUIState = when (card.cardType) {
            "normalLesson" -> {
                FlashLiveLessonUIState(
                    lessonNumber = card.lessonNumber,
                    courseId = courseId,
                    clazzNumber = clazzNumber,
                    title = card.title,
                    subTitle = card.subTitle,
                    button = card.button,
                    titleTag = card.titleTag,
                    cardTag = card.cardTag,
                    isSelect = isSelect,
                    lockToast = card.lockToast,
                    clickChangeCB = clickChangeCB
                )
            }
            "aiVideoLesson" -> {
                // Only unlocked AI video cards carry their tasks and expansion. A locked one
                // becomes a lock state that keeps its title, its lock message and the
                // aiVideoLesson type string.
                if (card.unlocked) {
                    val button = card.button
                    val cardContent = card.cardContent
                    val cardType = card.cardType
                    val lessonNumber = card.lessonNumber
                    val rewardStars = card.rewardStars
                    // Each task gets the course number, the class number and its parent card's
                    // lesson number alongside its own fields, all passed by position to
                    // LessonTaskUIState.
                    val tasks = card.taskList.map { task ->
                        LessonTaskUIState(
                            courseId,
                            task.taskId,
                            task.clazzLessonNumber,
                            task.oesLessonNumber,
                            task.icon,
                            task.progress,
                            task.title,
                            task.status,
                            task.taskType,
                            task.schema,
                            task.lockToast,
                            clazzNumber,
                            card.lessonNumber,
                            task.videoUrl,
                            task.progressBefore,
                            task.showUpgradeDialog
                        )
                    }
                    FlashAiVideoLessonUIState(
                        lessonNumber = lessonNumber,
                        courseId = courseId,
                        clazzNumber = clazzNumber,
                        button = button,
                        cardContent = cardContent,
                        cardType = cardType,
                        rewardStars = rewardStars,
                        taskList = tasks,
                        title = card.title,
                        subTitle = card.subTitle,
                        cardTag = card.cardTag,
                        isSelect = isSelect,
                        isExpand = showHighlightContainer,
                        clickChangeCB = clickChangeCB
                    )
                } else {
                    FlashLessonLockUIState(
                        lessonNumber = card.lessonNumber,
                        courseId = courseId,
                        clazzNumber = clazzNumber,
                        title = card.title,
                        isSelect = isSelect,
                        lockToast = card.lockToast,
                        cardType = card.cardType,
                        clickChangeCB = clickChangeCB
                    )
                }
            }
            "singleLesson" -> {
                // Same task mapping as for AI video cards, applied whether or not the card is
                // unlocked.
                val tasks = card.taskList.map { task ->
                    LessonTaskUIState(
                        courseId,
                        task.taskId,
                        task.clazzLessonNumber,
                        task.oesLessonNumber,
                        task.icon,
                        task.progress,
                        task.title,
                        task.status,
                        task.taskType,
                        task.schema,
                        task.lockToast,
                        clazzNumber,
                        card.lessonNumber,
                        task.videoUrl,
                        task.progressBefore,
                        task.showUpgradeDialog
                    )
                }
                // Unlike an AI video card, a single-task card keeps its unlocked flag inside one
                // state rather than switching to a lock state.
                FlashSingleTaskLessonUIState(
                    lessonNumber = card.lessonNumber,
                    courseId = courseId,
                    clazzNumber = clazzNumber,
                    title = card.title,
                    isSelect = isSelect,
                    lockToast = card.lockToast,
                    cardIcon = card.cardIcon,
                    cardBgUrl = card.cardBgUrl,
                    cardTag = card.cardTag,
                    unlocked = card.unlocked,
                    minVersion = card.minVersion,
                    taskList = tasks
                )
            }
            else -> null
        }
        if (cardUIState != null) {
            placeHolder.add(cardUIState)
        }
    }
    // Returns a new mutable copy of the collected states.
    placeHolder.toMutableList()
}
