/*
 * Plain data class that wraps one JSON content string and does not extend BaseEvent.
 */
package com.callaria.superclass.router.event

data class PhotoEditorStoreEvent(
        val contentJsonStr: String
)
