/*
 * Hands out a device id (did) and an OAID through a single shared instance. It answers from
 * memory, shared-preference or SD-card caches when it can, and otherwise binds IDService and asks
 * it over a Messenger. Each request queues its listener in mDidListeners or mOAIDListeners. The
 * GET_ID message goes out at once if already bound, or from onServiceConnected after binding, and
 * a 5-second fallback is posted alongside. Either the REPLY_ID answer or that fallback ends in
 * onIdResult, which settles the did, stores the ids, drains both queues and unbinds. Debuggable
 * builds also check a bundled PEM certificate when the instance is first built.
 */
package com.valravia.hubble;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.valravia.hubble.activity.AlertActivity;
import com.valravia.hubble.listener.DidListener;
import com.valravia.hubble.listener.IDListener;
import com.valravia.hubble.listener.OAIDListener;
import com.valravia.hubble.provider.SPHelper;
import com.valravia.hubble.utils.AssetUtils;
import com.valravia.hubble.utils.Constant;
import com.valravia.hubble.utils.CrashReporter;
import com.valravia.hubble.utils.LogLevel;
import com.valravia.hubble.utils.Logger;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;
import java.util.Queue;

public class HubbleIDHelper {
    /**
     * Together with KEY_SUPPORT_OAID, records the SDK level at which OAID support was last stored,
     * so isSupportOaid can try again after an OS upgrade.
     */
    private static final String KEY_PRE_SYSTEM_VERSION = "key_pre_system_version";
    private static final String KEY_SUPPORT_OAID = "key_support_oaid";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile HubbleIDHelper instance;
    private String mCacheAid;
    private String mCacheDid;
    private String mCacheOAID;
    private String mDeviceId;
    private String mImei;
    /**
     * Set only between onServiceConnected and unbind or disconnect; getDid, getOaid and
     * unBindService treat non-null as "bound".
     */
    private Messenger mServerMessenger;
    private Intent mServiceIntent;
    private String mUuid;

    /**
     * Bound to the main looper, so service replies, the fallback runnable and deferred bindService
     * calls all run on the main thread.
     */
    private Handler mClientHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == Constant.REPLY_ID) {
                    String did = msg.getData().getString(Constant.KEY_DID);
                    Logger.d("收到服务端消息 did:" + did);
                    String oaid = msg.getData().getString(Constant.KEY_OAID);
                    Logger.d("收到服务端消息 oaid:" + oaid);
                    boolean isSupport = msg.getData().getBoolean(Constant.KEY_IS_Support);
                    Logger.d("收到服务端消息 isSupport:" + isSupport);

                    mCacheDid = did;
                    // An OAID from a reply that says it is unsupported is passed to listeners but
                    // not cached, so getOaidSync keeps looking elsewhere.
                    if (isSupport) {
                        mCacheOAID = oaid;
                    }

                    onIdResult(did, oaid, isSupport);
                    // Unbinding after each answer means the next uncached request binds the
                    // service again.
                    unBindService();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.postCatchedException(e);
            }
        }
    };

    /**
     * Sent as replyTo with every GET_ID so the service can answer this handler.
     */
    private Messenger mClientMessenger = new Messenger(mClientHandler);
    private Context mContext;
    private final Queue<OAIDListener> mOAIDListeners = new LinkedList<>();
    private final Queue<DidListener> mDidListeners = new LinkedList<>();
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mServerMessenger = new Messenger(iBinder);
            Logger.d("onServiceConnected");
            // Locks the helper because the listener queues are changed inside its synchronized
            // methods.
            synchronized (HubbleIDHelper.this) {
                // If the queues were already drained, for example by the fallback, connecting
                // sends nothing.
                if (!mOAIDListeners.isEmpty() || !mDidListeners.isEmpty()) {
                    sendGetIdMessageToServer();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger.d("onServiceDisconnected");
            mServerMessenger = null;
        }
    };

    // 防止异常情况下，服务不断开
    private Runnable mCrashRunnable = new Runnable() {
        // Posted 5000 ms after each request; if no reply has removed it, it answers all waiting
        // listeners with a did built from the Android id, an empty OAID and "unsupported".
        @Override
        public void run() {
            synchronized (HubbleIDHelper.this) {
                onIdResult(DeviceIDUtils.createDidByAid(mContext), "", false);
                unBindService();
            }
        }
    };

    private SharedPreferences mPreferences;

    private HubbleIDHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else {
            mContext = context.getApplicationContext();
            // Uses the context as passed, while every later call goes through the application
            // context kept in mContext.
            mPreferences = context.getSharedPreferences("sp_oaid", Context.MODE_PRIVATE);
            Logger.setDebug(LogLevel.debug);

            // Runs only once, since the constructor runs only for the first getInstance call.
            checkCertIfDebug(context);
        }
    }

    private void checkCertIfDebug(Context context) {
        if (!isDebugMode(context)) {
            return;
        }

        // The certificate file name comes from the PACKAGE_NAME meta-data value plus ".cert.pem",
        // read from assets.
        String packageName = SPHelper.getMetaData(context, "PACKAGE_NAME");
        String content = AssetUtils.loadAssetFile(context, packageName + ".cert.pem");
        if (TextUtils.isEmpty(content)) {
            context.startActivity(AlertActivity.createIntent(context, "OAID证书为为空，请确保在assert中放入了证书或证书文件命名正确。"));
            return;
        }

        // Converts with the platform default charset, which is enough for ASCII PEM text.
        ByteArrayInputStream is = new ByteArrayInputStream(content.getBytes());

        X509Certificate cert;
        try {
            //实例化CertificateFactory对象
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) certFactory.generateCertificate(is);
        } catch (CertificateException e) {
            context.startActivity(AlertActivity.createIntent(context, "OAID证书格式错误。"));
            return;
        }

        try {
            cert.checkValidity();
        } catch (CertificateExpiredException e) {
            context.startActivity(AlertActivity.createIntent(context, "OAID证书过期。请重新申请。"));
            return;
        } catch (CertificateNotYetValidException e) {
            context.startActivity(AlertActivity.createIntent(context, "OAID证书无效。请重新申请。"));
            return;
        }

        //检测证书有效期
        long days = (cert.getNotAfter().getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24) + 1;
        if (days <= 60) {
            context.startActivity(AlertActivity.createIntent(context, "OAID证书有效天数不足【" + days + "天】，请尽快重新申请并替换。"));
        }
    }

    /**
     * The context is used only on the first call; later calls ignore it.
     */
    public static HubbleIDHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (HubbleIDHelper.class) {
                if (null == instance) {
                    instance = new HubbleIDHelper(context);
                }
            }
        }
        return instance;
    }

    private boolean isDebugMode(Context context) {
        try {
            return context.getApplicationInfo() != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isSupportOaid() {
        int version = Build.VERSION.SDK_INT;
        // Supported unless a stored false exists for this SDK level: stored false at level 28
        // while running 29 gives 29 > 28, true, so support is tried again.
        return mPreferences.getBoolean(KEY_SUPPORT_OAID, true) || version > mPreferences.getInt(KEY_PRE_SYSTEM_VERSION, version);
    }

    /**
     * Every answer, real or fallback, passes through here.
     */
    private synchronized void onIdResult(String did, String oaid, boolean isSupport) {
        // Cancels any pending fallback so the same listeners are not answered twice.
        mClientHandler.removeCallbacks(mCrashRunnable);

        // The flag and SDK level are written only while the stored flag is false or missing, so a
        // stored true is never overwritten.
        if (!mPreferences.getBoolean(KEY_SUPPORT_OAID, false)) {
            mPreferences.edit()
                    .putBoolean(KEY_SUPPORT_OAID, isSupport)
                    .putInt(KEY_PRE_SYSTEM_VERSION, Build.VERSION.SDK_INT)
                    .apply();
        }

        //did不合法时基于oaid重新创建did
        if (!DeviceIDUtils.checkDidIsLegal(did)) {
            did = DeviceIDUtils.createDid(mContext, oaid);
        }

        //对外提供有唯一性的did，不可换的did
        if (DeviceIDUtils.uniqueDid) {
            // When a unique did is requested, an already stored legal did wins over the one just
            // received, and only a new did is saved.
            String didFromSP = DeviceIDUtils.getDidFromSP(mContext);
            if (DeviceIDUtils.checkDidIsLegal(didFromSP)) {
                did = didFromSP;
            } else {
                DeviceIDUtils.saveDidToSP(mContext, did);
            }
        }

        if (isSupport) {
            DeviceIDUtils.saveOaidToSP(mContext, oaid);
        }

        // Did listeners are drained first, so an OAID listener queued from a did callback, as
        // getHubbleId does, is answered by the second loop in this same pass.
        while (true) {
            DidListener didListener = mDidListeners.poll();
            if (didListener == null) {
                break;
            } else {
                didListener.onResult(did);
            }
        }

        while (true) {
            OAIDListener oaidListener = mOAIDListeners.poll();
            if (oaidListener == null) {
                return;
            } else {
                oaidListener.onResult(isSupport, oaid);
            }
        }
    }

    private void sendGetIdMessageToServer() {
        // Does nothing while unbound; onServiceConnected sends the request later.
        if (mServerMessenger != null) {
            Message msg = Message.obtain();
            msg.replyTo = mClientMessenger;
            msg.what = Constant.GET_ID;
            try {
                mServerMessenger.send(msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void sendPreventCrash() {
        // Each request posts a further copy of the same runnable; a single removeCallbacks in
        // onIdResult clears them all.
        mClientHandler.postDelayed(mCrashRunnable, 5000);
    }

    private void startService() {
        // Binding always happens on the main thread; calls from other threads are posted to
        // mClientHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mServiceIntent = new Intent(mContext, IDService.class);
            mContext.bindService(mServiceIntent, mConnection, Context.BIND_AUTO_CREATE);
        } else {
            mClientHandler.post(new Runnable() {
                @Override
                public void run() {
                    mServiceIntent = new Intent(mContext, IDService.class);
                    mContext.bindService(mServiceIntent, mConnection, Context.BIND_AUTO_CREATE);
                }
            });
        }
    }

    private void unBindService() {
        // Skipped when not connected, which also keeps a second unbind after the fallback from
        // throwing.
        if (mServerMessenger != null) {
            try {
                Logger.d("unBindService");
                mContext.unbindService(mConnection);
                // Stopping as well as unbinding lets the service be destroyed; its onDestroy then
                // ends the process it runs in.
                mContext.stopService(mServiceIntent);
                mServerMessenger = null;
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.postCatchedException(e);
            }
        }
    }

    public boolean checkDidIsLegal(String oldDid) {
        return DeviceIDUtils.checkDidIsLegal(oldDid);
    }

    /**
     * Only a non-empty Android id is cached; on failure the previous cache, possibly null, is
     * returned.
     */
    public String getAid() {
        try {
            if (!TextUtils.isEmpty(mCacheAid)) {
                Logger.d("aid走内存缓存");
                return mCacheAid;
            }

            String aid = DeviceIDUtils.getAndroidId(mContext);
            if (!TextUtils.isEmpty(aid)) {
                mCacheAid = aid;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.postCatchedException(e);
        }

        return mCacheAid;
    }

    public String getDeviceId(Context context) {
        // A null result is not cached, so the lookup is tried again on the next call.
        if (mDeviceId == null) {
            mDeviceId = DeviceIDUtils.getDeviceId(mContext);
        }

        return mDeviceId;
    }

    /**
     * Answers at once when getDidSync yields a legal did; otherwise queues the listener and asks
     * the service.
     */
    public synchronized void getDid(DidListener didListener, boolean needOaid) {
        try {
            boolean isSupport = isSupportOaid();

            // OAID is needed only when both requested and supported; otherwise getDidSync builds a
            // did locally.
            String didSync = getDidSync(needOaid && isSupport);
            if (DeviceIDUtils.checkDidIsLegal(didSync)) {
                if (didListener != null) {
                    didListener.onResult(didSync);
                }
                return;
            }

            if (didListener != null) {
                mDidListeners.add(didListener);
            }
            Logger.d("启动子进程取获取did: isGetDid:");
            if (mServerMessenger != null) {
                sendGetIdMessageToServer();
            } else {
                startService();
            }

            // The listener may be answered by the service reply or by the fallback 5 s later.
            sendPreventCrash();
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.postCatchedException(e);

            if (didListener != null) {
                // A listener already queued before the failure may also be called again later from
                // onIdResult.
                didListener.onResult("");
            }
        }
    }

    /**
     * 获取本地存储的Id。有可能不存在
     */
    public synchronized String getDidSync(boolean useOaid) {

        //内存缓存
        if (!TextUtils.isEmpty(mCacheDid)) {
            Logger.d("回调did走内存缓存:" + mCacheDid);
            return mCacheDid;
        }

        // Each miss overwrites mCacheDid with whatever the lookup returned, possibly empty.
        mCacheDid = DeviceIDUtils.getDidFromSP(mContext);
        if (!TextUtils.isEmpty(mCacheDid)) {
            Logger.d("回调did走sp缓存:" + mCacheDid);
            return mCacheDid;
        }

        mCacheDid = DeviceIDUtils.getDidFromSD(mContext);
        if (!TextUtils.isEmpty(mCacheDid)) {
            Logger.d("回调did走sd缓存:" + mCacheDid);
            return mCacheDid;
        }

        boolean isSupport = isSupportOaid();
        // Without OAID a did is built locally and cached; with OAID wanted and supported, an empty
        // string tells getDid to ask the service.
        if (!useOaid || !isSupport) {
            mCacheDid = DeviceIDUtils.getDidWithoutOaid(mContext);
            return mCacheDid;
        }

        return "";
    }

    public String getDidWithoutOaid(Context context) {
        // Uses the passed context, not mContext, and returns an empty string for null.
        if (context == null) {
            return "";
        }

        return DeviceIDUtils.getDidWithoutOaid(context);
    }

    /**
     * Chains the calls: the OAID is requested only after the did callback fires, and both reach
     * idListener together.
     */
    public void getHubbleId(final IDListener idListener) {
        getDid(new DidListener() {
            @Override
            public void onResult(final String did) {
                getOaid(new OAIDListener() {
                    @Override
                    public void onResult(boolean isSupportOaid, String oaid) {
                        idListener.onResult(did, oaid, isSupportOaid);
                    }
                });
            }
        }, true);
    }

    public String getImei() {
        // A null result is not cached and is looked up again next time.
        if (mImei == null) {
            mImei = DeviceIDUtils.getImei(mContext);
        }
        return mImei;
    }

    public synchronized void getOaid(OAIDListener oaidListener) {
        // Answers false with an empty OAID right away, without binding the service.
        if (!isSupportOaid()) {
            Logger.d("不支持oaid,直接返回:");
            if (oaidListener != null) {
                oaidListener.onResult(false, "");
            }
            return;
        }

        try {
            // Any cached OAID, from memory, preferences or SD card, is reported as supported.
            String oaidSync = getOaidSync();
            if (!TextUtils.isEmpty(oaidSync)) {
                if (oaidListener != null) {
                    oaidListener.onResult(true, oaidSync);
                }
                return;
            }

            if (oaidListener != null) {
                mOAIDListeners.add(oaidListener);
            }
            Logger.d("启动子进程取获取oaid");
            if (mServerMessenger != null) {
                sendGetIdMessageToServer();
            } else {
                startService();
            }

            sendPreventCrash();
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.postCatchedException(e);

            if (oaidListener != null) {
                oaidListener.onResult(false, "");
            }
        }
    }

    /**
     * 获取本地存储的Id。有可能不存在
     */
    public synchronized String getOaidSync() {
        if (!TextUtils.isEmpty(mCacheOAID)) {
            Logger.d("回调oaid走内存缓存:" + mCacheOAID);
            return mCacheOAID;
        }

        // Each miss overwrites mCacheOAID with the lookup result, possibly empty.
        mCacheOAID = DeviceIDUtils.getOaidFromSP(mContext);
        if (!TextUtils.isEmpty(mCacheOAID)) {
            Logger.d("回调oaid走sp缓存:" + mCacheOAID);
            return mCacheOAID;
        }

        mCacheOAID = DeviceIDUtils.getOaidFromSD(mContext);
        if (!TextUtils.isEmpty(mCacheOAID)) {
            Logger.d("回调oaid走sd卡缓存:" + mCacheOAID);
            return mCacheOAID;
        }

        Logger.d("缓存没有oaid");
        return "";
    }

    public String getUUIDStr() {
        if (mUuid == null) {
            mUuid = DeviceIDUtils.getUUIDStr(mContext);
        }

        return mUuid;
    }

    /**
     * 设置did唯一，不允许换
     */
    public void setUniqueDid(boolean unique) {
        // Sets a static flag in DeviceIDUtils that onIdResult reads, so it affects every instance
        // and only later results.
        DeviceIDUtils.uniqueDid = unique;
    }

}
