/*
 * Runs one download at a time as a foreground service. onStartCommand takes the URL, an optional
 * tag and an optional directory from the intent, then starts a DownloadThread with itself as
 * listener. Completion and progress are posted as DownloadEvents on the default EventBus, and
 * onDestroy cancels a running thread.
 */
package com.callaria.superclass.homework.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.callaria.superclass.base.compat.service.ServiceCompat;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.router.event.DownloadEvent;

import org.greenrobot.eventbus.EventBus;

public class MyDownloadService extends Service implements MyDownloadListener {
    private String savePath;
    private String downloadUrl;
    /**
     * Non-null while a download runs, so new requests are ignored until the worker thread clears
     * it in a callback, hence volatile.
     */
    private volatile DownloadThread downloadThread;
    private long lastProgressTime;
    private final long progressIntervalMs = 1000;
    private String audioTag;
    public static final String BUNDLE_KEY_DOWNURL="downUrl";
    public static final String AUDIO_TAG="audio_tag";
    public static final String BUNDLE_KEY_SAVAPATH="BUNDLE_KEY_SAVAPATH";

    public MyDownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloadThread != null) {
            downloadThread.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDownLoadError(int errorCode) {
        this.downloadThread = null;
    }

    @Override
    public void onDownLoadStop(int stopCode, boolean success) {
        this.downloadThread = null;
        if(success){
            // The key joins the tag and the URL: tag "t" and URL U give "t"+U.
            EventBus.getDefault().post(DownloadEvent.build(audioTag+downloadUrl,
                    8,100,savePath));
        }
    }

    @Override
    public void onDownloadProgress(long downloadedSize, long totalSize, int progress) {
        // Posts at most one progress event per second; calls inside that window are dropped, not
        // queued.
        if (System.currentTimeMillis() - lastProgressTime >= progressIntervalMs) {
            lastProgressTime = System.currentTimeMillis();
            EventBus.getDefault().post(DownloadEvent.build(downloadUrl, 2, progress, savePath));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a download in progress makes this request a no-op.
        if (intent == null || downloadThread != null){
            return START_NOT_STICKY;
        }
        ServiceCompat.startForeground(this);
        this.downloadUrl = intent.getStringExtra(BUNDLE_KEY_DOWNURL);
        this.audioTag = intent.getStringExtra(AUDIO_TAG);
        if(TextUtils.isEmpty(audioTag)){
            audioTag="";
        }
        if (TextUtils.isEmpty(downloadUrl)){
            return START_NOT_STICKY;
        }
        String fileDir = intent.getStringExtra(BUNDLE_KEY_SAVAPATH);
        if(TextUtils.isEmpty(fileDir)) {
            fileDir = FilePathManager.getNewDownloadRootPath();
        }
        // Takes the text after the last '/' and prefixes the tag: tag "t_" and a URL ending in
        // "/song.mp3" give "t_song.mp3". With no '/', lastIndexOf gives -1 and the whole URL is
        // used.
        String fileName = audioTag+downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        // Built by the same concatenation as in DownloadThread, so fileDir must end with a
        // separator.
        this.savePath = fileDir + fileName;
        downloadThread = new DownloadThread(this.downloadUrl,fileDir,fileName);
        downloadThread.setOnDownloadListener(this);
        downloadThread.start();

        super.onStartCommand(intent, flags, startId);
        return START_NOT_STICKY;
    }
}
