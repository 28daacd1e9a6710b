/*
 * Receives start and end events of fetch runs, text messages and exceptions.
 */
package com.callaria.superclass.hostmanager.logic.manager;

public interface HostTracker {
    enum ReportType {
        START, END
    }

    void onReport(ReportType reportType);

    void onTracker(String trackerMsg);

    void onTrackerException(Throwable t);
}
