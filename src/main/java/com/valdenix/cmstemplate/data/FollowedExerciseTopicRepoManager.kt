/*
 * Maps a view's hash code to its repository through a weak reference, so code holding only the
 * hash code can later find the repository bound to that view.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.ui.view.ExerciseTopicTemplateView
import java.lang.ref.WeakReference

object FollowedExerciseTopicRepoManager {
    private val viewRepoMap = mutableMapOf<Int, WeakReference<FollowedExerciseTopicRepository>>()

    fun bindRepoToExerciseTopicView(view: ExerciseTopicTemplateView, repo: FollowedExerciseTopicRepository) {
        viewRepoMap[view.hashCode()] = WeakReference(repo)
    }

    /**
     * Returns null if nothing was bound for this hash code or the repository has been garbage
     * collected.
     */
    fun getRepoForView(hashCodeOfView: Int): FollowedExerciseTopicRepository? {
        val weakReference = viewRepoMap[hashCodeOfView]
        return weakReference?.get()
    }
}
