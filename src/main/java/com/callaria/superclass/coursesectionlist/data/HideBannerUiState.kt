/*
 * Payload-free banner state; being an object, every use shares one instance.
 */
package com.callaria.superclass.coursesectionlist.data

object HideBannerUiState : CourseSectionBannerUiState()
