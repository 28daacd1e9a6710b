package com.ixtavan.syrabex.course.ui.living.report

/**
 * The live-room report is one class for both reporters (ui.living.manager and ui.living.report):
 * question views fill it through either and ILiveAction passes it on.
 */
typealias ReportLiveInfo = com.ixtavan.syrabex.course.ui.living.manager.ReportLiveInfo
