/*
 * Closed set of banner states, so a when over it needs no else branch.
 */
package com.callaria.superclass.coursesectionlist.data

sealed class CourseSectionBannerUiState
