/*
 * Reports host manager progress into the app's statistics and logs. On START it saves the current
 * client and base host, and on END it sends them as a host-manager event flagged false. Text and
 * exception reports go to the biz table only when they are non-empty or non-null.
 */
package com.callaria.superclass.launch.task.host;

import android.text.TextUtils;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.hostmanager.logic.manager.HostTracker;
import com.callaria.superclass.network.utils.ParamsUtil;
import com.callaria.superclass.setting.AppConfig;
import com.callaria.superclass.statistic.AppStatisticKt;

public class HostTaskTracker implements HostTracker {
    /**
     * Saved at START so that END reports the values from before the fetch. Both stay null if END
     * arrives without an earlier START.
     */
    private String currentDn;
    private String currentPClient;

    @Override
    public void onReport(ReportType type) {
        // Any report type other than START or END is ignored.
        if (type == ReportType.START) {
            this.currentPClient = ParamsUtil.getPClient();
            this.currentDn = AppConfig.BASE_HOST;
        } else if (type == ReportType.END) {
            AppStatisticKt.eventHostManager(this.currentPClient, this.currentDn, false);
        }
    }

    @Override
    public void onTracker(String content) {
        if (!TextUtils.isEmpty(content)) {
            Tracker.d(content).trackToBizTable();
        }
    }

    @Override
    public void onTrackerException(Throwable e) {
        if (e != null) {
            Tracker.e(e).trackToBizTable();
        }
    }
}
