/*
 * Shared preload settings for this package: a timeout of 30000 and an item count of 15.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live.preload

const val PRELOAD_TIMEOUT = 30000L
const val PRELOAD_ITEM_CNT = 15
