/*
 * Row kinds in the exercise-topic edit list, each tagged with a distinct integer from 1 to 5.
 */
package com.valdenix.cmstemplate.data

/**
 * 列表项类型
 * @param type 类型
 */
enum class EditExerciseTopicItemType(val type: Int) {
    FollowedTitle(1),
    ExerciseTopicItem(2),
    FollowableTitle(3),
    AllFollowableTopicsFollowed(4),
    FollowableHeaderSpace(5),
}
