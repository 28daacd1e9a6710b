package com.valdenix.subject.util

import com.valdenix.subject.data.PageInfo
import com.valdenix.subject.data.PageType

/**
 * info of home page
 */
fun createHomePageInfo(): PageInfo {
  // Each builder takes type, name and id from one PageType entry, so they never mix pages.
  return PageInfo(PageType.HOME_PAGE.type, PageType.HOME_PAGE.pageName, PageType.HOME_PAGE.pageId)
}

/**
 * info of main page
 */
fun createMainPageInfo(): PageInfo {
  return PageInfo(PageType.MAIN_PAGE.type, PageType.MAIN_PAGE.pageName, PageType.MAIN_PAGE.pageId)
}

/**
 * info of study page
 */
fun createStudyPageInfo(): PageInfo {
  return PageInfo(PageType.STUDY_PAGE.type, PageType.STUDY_PAGE.pageName, PageType.STUDY_PAGE.pageId)
}
