/*
 * Lists the events the WebView reports to React Native and builds the registration map that React
 * expects for them.
 */
package com.callaria.xzwebview.events

enum class EventTypes(val eventName: String) {

    EVENT_COURSE_WARE_START("onCourseWareStart"),
    EVENT_COURSE_WARE_STOP("onCourseWareStop"),
    EVENT_SCENE_START("onSceneStart"),
    EVENT_SCENE_STOP("onSceneStop"),
    EVENT_SCENE_SCORE("onSceneScore"),
    EVENT_CONSOLE_ERROR("onConsoleError"),
    EVENT_EXIT("onExit"),
    EVENT_RUN_ACTION("onRunAction"),
    EVENT_AUDIO_EVALUATING("onStartAudioEvaluating"),
    EVENT_AUDIO_STOP_EVALUATE("onStopAudioEvaluate"),
    ;

    companion object {
        /**
         * Produces one entry per enum value: for example, EVENT_SCENE_SCORE gives the key
         * "topSceneScore", mapped to registrationName "onSceneScore". These keys match
         * WebViewEvent.getReactEventName, so the names sent by EventDispatcher line up with them.
         */
        fun toMap(): Map<String, Any> {
            val map = mutableMapOf<String, Any>()
            EventTypes.values().toList().forEach {
                // "onXxx" is registered under "topXxx"
                map.put(
                    "top" + it.eventName.removePrefix("on"),
                    hashMapOf("registrationName" to it.eventName)
                )
            }
            return map
        }
    }
}
