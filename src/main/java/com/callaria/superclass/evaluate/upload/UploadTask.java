/*
 * Runs upload work on its own looper thread so audio bytes reach a WebSocketUploader in order, off
 * the caller's thread. Callers start the thread, post MSG_SEND_BUFFER_DATA messages carrying byte
 * arrays through the handler, and finally call end, which queues the end request and stops the
 * looper after earlier messages. Connecting, sending the begin text and setting callbacks go
 * straight to the uploader on the caller's thread.
 */
package com.callaria.superclass.evaluate.upload;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.callaria.superclass.evaluate.EvaluateConfig;

public class UploadTask extends HandlerThread {

    public static final String TAG = "UploadTask";

    public static final int MSG_SEND_BUFFER_DATA = 0x1;
    public static final int MSG_END = 0x2;


    private Handler handler;
    private IUploader uploader;


    IUploadResultCallBack resultCallBack;

    public UploadTask(EvaluateConfig config) {
        super(TAG);
        uploader = new WebSocketUploader(config);
    }

    public void connect() {
        uploader.connect();
    }

    public void disconnect() {
        uploader.disconnect();
    }

    /**
     * Needs the thread started and its looper prepared, since handler stays null until
     * onLooperPrepared runs.
     */
    public void end() {
        handler.sendEmptyMessage(MSG_END);
    }

    public int getConnectTimes(){
        return this.uploader.getConnectTimes();
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isConnect(){
        return uploader.isConnected();
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        //绑定到UploadTask的Looper
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleUploadMessage(msg);
            }
        };
    }

    @Override
    public void run() {
        //7.0和7.1.1上捕获Exception
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            // An exception thrown out of the looper is printed instead of crashing the process,
            // and the thread then ends.
            try {
                super.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.run();
        }
    }

    protected void handleUploadMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEND_BUFFER_DATA: {
                // A reconnect resets the session, so these bytes wait in the uploader's queue
                // until the begin text is sent again.
                if (!uploader.isConnected()){
                    uploader.connect();
                }
                byte[] bytes = (byte[]) msg.obj;
                uploader.addDataWrapper(bytes);
                break;
            }
            case MSG_END: {
                uploader.end();
                try {
                    // Lets messages already due be handled before the looper stops; quit is the
                    // fallback if that throws.
                    quitSafely();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    quit();
                }
            }
        }
    }


    public void sentBeginText(){
        this.uploader.sentBeginText();
    }

    public void setDataCallback(IUploadResultCallBack resultCallBack){
        uploader.setResultCallBack(resultCallBack);
    }



}
