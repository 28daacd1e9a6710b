/*
 * Page names as compile-time string constants, shared by callers that refer to pages.
 */
package com.callaria.superclass.constants

const val PAGE_MINE = "Mine"
const val PAGE_LEARN = "LearnMainPage"
const val PAGE_DATA = "Data"
const val PAGE_LOGIN = "Login"
const val PAGE_SETTING = "Setting"
