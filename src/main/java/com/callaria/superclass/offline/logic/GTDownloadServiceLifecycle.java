/*
 * Forwards each download-service lifecycle callback from the downloader library to the shared
 * DownloadStatisticsManager, which uses them to time how long downloads keep running in the
 * background.
 */
package com.callaria.superclass.offline.logic;

import com.ixtavan.gtdownloader.DownloadServiceLifecycle;
import com.callaria.superclass.offline.logic.manager.DownloadStatisticsManager;

public class GTDownloadServiceLifecycle implements DownloadServiceLifecycle {


    @Override
    public void onServiceCreate() {
        DownloadStatisticsManager.getInstance().onServiceCreate();
    }

    @Override
    public void onServiceStartCommand() {
        DownloadStatisticsManager.getInstance().onServiceStartCommand();
    }

    @Override
    public void onServiceDestroy() {
        DownloadStatisticsManager.getInstance().onServiceDestroy();
    }
}
