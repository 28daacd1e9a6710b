/*
 * Sends subject diagnostics to the business tracking table under one shared tag, and only does so
 * when BaseLibRockHelper.isTrackSubject() is on. filterTrackSubject always logs the message with
 * the list, and logs an extra "illegal" entry first if any subject has id 0 or a blank name.
 * trackSubjectStack adds two stack frames to the message before doing the same.
 */
package com.valdenix.subject.util

import com.valdenix.subject.bean.Subject
import com.callaria.superclass.base.rock.BaseLibRockHelper
import com.callaria.superclass.base.statistical.Tracker

private const val TRACK_TAG = "subjectTag"

fun filterTrackSubject(preMsg: String, subjects: List<Subject>) {
    if (!BaseLibRockHelper.isTrackSubject()) {
        return
    }
    var track = false
    subjects.forEach {
        if (it.subjectId == 0L || it.name.isBlank()) {
            track = true
            // return@forEach only ends this element's lambda, so the loop goes on over the
            // remaining subjects while track stays true.
            return@forEach
        }
    }

    if (track) {
        Tracker.d(TRACK_TAG, "illegal $preMsg;$subjects").trackToBizTable()
    }
    Tracker.d(TRACK_TAG, "$preMsg;$subjects").trackToBizTable()
}

fun trackSubject(message: String) {
    if (!BaseLibRockHelper.isTrackSubject()) {
        return
    }
    Tracker.d(TRACK_TAG, message).trackToBizTable()
}

fun trackSubjectStack(subjects: List<Subject>) {
    if (!BaseLibRockHelper.isTrackSubject()) {
        return
    }
    val stack = Thread.currentThread().stackTrace
    // Uses frames 4 and 5 of the current thread's trace. The size > 5 check keeps index 5 in
    // range; with fewer frames the prefix is just "track:".
    val track = "track:" + if (stack.size > 5) "${stack[4]};${stack[5]};" else ""
    filterTrackSubject(track, subjects)
}
