/*
 * Bound service that answers GET_ID messages from HubbleIDHelper. Its handler keeps the sender's
 * replyTo, asks DeviceIDUtils for the did and OAID, and sends them back in a REPLY_ID bundle.
 * Destroying the service ends the process it runs in.
 */
package com.valravia.hubble;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.valravia.hubble.listener.IDListener;
import com.valravia.hubble.utils.Constant;
import com.valravia.hubble.utils.LogLevel;
import com.valravia.hubble.utils.Logger;

public class IDService extends Service {
    private Messenger clientMessenger;
    /**
     * Created with no looper argument, so it uses the thread that builds the service, which
     * Android makes the main thread.
     */
    private ServerIdHandler serverIdHandler = new ServerIdHandler();
    private Messenger serverIdMessenger = new Messenger(serverIdHandler);

    /**
     * Replies to the most recent requester only, since clientMessenger holds just the last replyTo
     * seen.
     */
    private void sendMessage(String did, String oaid, boolean isSupport) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constant.KEY_IS_Support, isSupport);
        bundle.putString(Constant.KEY_OAID, oaid);
        bundle.putString(Constant.KEY_DID, did);
        msg.setData(bundle);
        msg.what = Constant.REPLY_ID;

        try {
            clientMessenger.send(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.serverIdMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.setDebug(LogLevel.debug);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
        // Drops queued requests before the process is ended by the next call.
        serverIdHandler.removeCallbacksAndMessages(null);
        try {
            System.exit(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private class ServerIdHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stored for any message, not only GET_ID, so a later message without replyTo clears
            // the reply target.
            clientMessenger = msg.replyTo;
            if (msg.what == Constant.GET_ID) {
                Logger.d("收到获取oaid和did的消息");

                DeviceIDUtils.getDidAndOaid(getApplicationContext(), new IDListener() {
                    @Override
                    public void onResult(String did, String oaid, boolean isSupport) {
                        IDService.this.sendMessage(did, oaid, isSupport);
                    }
                });
            }
        }
    }
}
