package com.ixtavan.syrabex.course.question.interfaces

/**
 * 录课，录音回调
 */
interface RecordOpusInterface
