/*
 * Receives either an error message or a StudyReportShareData result.
 */
package com.callaria.superclass.common.share.listener;

import com.callaria.superclass.common.share.bean.StudyReportShareData;

public interface ShareListener {

    void onErrorResponse(String errorInfo);

    void onResponse(StudyReportShareData studyReportShareData);
}
