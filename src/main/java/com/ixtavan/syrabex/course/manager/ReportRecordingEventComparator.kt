/*
 * Orders PartInfo entries by ascending partNumber, so parts 3, 1, 2 become 1, 2, 3.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.syrabex.course.recording.session.PartInfo

internal class ReportRecordingEventComparator : Comparator<PartInfo> {
    override fun compare(left: PartInfo, right: PartInfo): Int {
        return compareValues(left.partNumber, right.partNumber)
    }
}
