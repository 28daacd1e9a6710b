/*
 * String key constants; callers store and read values under these names.
 */
package com.callaria.superclass.base.extensions

const val ACTION_ID = "action_id"

const val SECONDARY_TAB_PAGE_TYPE_KEY = "secondary_tab_page_type"

const val FORWARD_KEY = "forward"
