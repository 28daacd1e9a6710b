/*
 * Maps one PartInfo to a one-key JSON object from partNumber to eTag.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.syrabex.course.recording.session.PartInfo

/**
 * For example, part 2 with eTag abc gives {"2":"abc"}.
 */
private val ReportRecordingEventPartsJson =
    { it: PartInfo -> """{"${it.partNumber}":"${it.eTag}"}""" }
