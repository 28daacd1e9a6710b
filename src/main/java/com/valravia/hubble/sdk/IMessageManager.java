/*
 * Defines the calls one process makes on the message service through Binder, each carried as a
 * numbered transaction. Callers get the interface from Stub.asInterface, which returns the local
 * object in the same process and otherwise a Proxy that writes the interface token and arguments
 * into a Parcel, sends it, and waits for the reply. On the service side, Stub.onTransact checks
 * the token, reads the arguments back in the order the Proxy wrote them, and calls the
 * implementation. The transaction numbers, argument order and null markers form the protocol, so
 * the declaration, the switch and the Proxy must change together.
 */
package com.valravia.hubble.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.HubbleInitConfig;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.model.SystemInfo;

import java.util.List;
import java.util.Map;

/**
 * The binder interface of the hubble process (UploadService): the app process hands it messages
 * and settings. Written like the AIDL tool writes ILoggerPrinter.
 */
public interface IMessageManager extends IInterface {
    /**
     * Ten values cross in one transaction, written by the Proxy and read in onTransact in exactly
     * this order: booleans as 1 or 0, strings as written, systemInfo and appInfo each as a
     * presence marker followed by their contents, and sessionID last as a long. Adding, removing
     * or reordering a parameter means editing this line, the Proxy method and the init case
     * together.
     */
    void init(boolean ignoreNetwork, int netType, String reportStrategy, int timeTaskInterval, int batchCount, String debug, boolean enableCollectUserData, SystemInfo systemInfo, AppInfo appInfo, long sessionID) throws RemoteException;

    /**
     * Every method here declares RemoteException because a call through the Proxy can fail when
     * the other process has died or the transaction cannot be delivered.
     */
    void setRestrictNetwork(boolean restrict) throws RemoteException;

    /**
     * Through the Proxy, a null info arrives as null on the receiving side, because only a 0
     * marker is sent in its place.
     */
    void setSystemInfo(SystemInfo info) throws RemoteException;

    /**
     * AppInfo travels in the same marker-then-contents form as SystemInfo; its layout is whatever
     * AppInfo.writeToParcel writes and AppInfo.CREATOR reads.
     */
    void setDefaultAppInfo(AppInfo info) throws RemoteException;

    /**
     * addMessage, sendInstantMessage, sendPerformanceMessage and sendRealTimeMessage each carry
     * one Message in the same way and differ only in transaction number, so the number alone
     * decides which implementation method runs.
     */
    void addMessage(Message message) throws RemoteException;

    void sendInstantMessage(Message message) throws RemoteException;

    /**
     * This call takes no arguments, so the parcel holds only the interface token; the same holds
     * for startTimerTask, stopTimerTask, sendAppStartEvent and clearHubbleFilterConfig.
     */
    void sendDBMessage() throws RemoteException;

    /**
     * The id crosses as a 64-bit value, and both sides use the long read and write calls, so its
     * type cannot be narrowed on one side alone.
     */
    void removeMemoryInstantMessageById(long instantMessageId) throws RemoteException;

    void startTimerTask() throws RemoteException;

    void stopTimerTask() throws RemoteException;

    /**
     * setReportCount, setTimeTaskInterval, setDelayCount, setReportNetwork and onAppStateChanged
     * each send one int; nothing in this file checks its range, so 0 or a negative number reaches
     * the implementation unchanged.
     */
    void setReportCount(int count) throws RemoteException;

    void setTimeTaskInterval(int interval) throws RemoteException;

    void setDelayCount(int delayCount) throws RemoteException;

    /**
     * String parameters such as reportStrategy and debugType may be null, because Parcel writes
     * and reads a null string as null.
     */
    void setReportMode(String reportStrategy) throws RemoteException;

    void setReportNetwork(int netType) throws RemoteException;

    /**
     * The printer is passed as a live binder rather than as data, so the receiving process gets a
     * handle it can call back through; null is sent as a null binder.
     */
    void setLoggerPrinter(ILoggerPrinter loggerPrinter) throws RemoteException;

    void setDebug(String debugType) throws RemoteException;

    void onAppStateChanged(int type) throws RemoteException;

    /**
     * The two strings are written and read as a pair with fetchTimeKey first; swapping the order
     * on one side would swap their values on the other.
     */
    void updateRealTimeConfigSp(String fetchTimeKey, String resultJson) throws RemoteException;

    void setEnableCollectUserData(boolean enableCollectUserData) throws RemoteException;

    void sendAppStartEvent() throws RemoteException;

    /**
     * The configuration crosses as raw text; this file neither parses nor checks it, so whatever
     * string the caller gives reaches the implementation as is.
     */
    void updateSwitchConfig(String configJson) throws RemoteException;

    /**
     * Nullable like the other parcelable arguments: a 0 marker stands for null.
     */
    void setHubbleInitConfig(HubbleInitConfig initConfig) throws RemoteException;

    /**
     * configJsonArray is passed as a plain string and is not parsed in this file.
     */
    void updateHubbleFilterConfig(String configJsonArray) throws RemoteException;

    void clearHubbleFilterConfig() throws RemoteException;

    void sendPerformanceMessage(Message message) throws RemoteException;

    void sendRealTimeMessage(Message message) throws RemoteException;

    /**
     * The boolean crosses as an int, 1 for true and 0 for false.
     */
    void updateRealTimeOpenConfig(boolean enableRealtTimeOpen) throws RemoteException;

    /**
     * Through the Proxy, the list is written with writeStringList and rebuilt by
     * createStringArrayList, so the implementation receives a new list, and a null list arrives as
     * null.
     */
    void updateLimitBlacklist(List<String> urlList) throws RemoteException;

    /**
     * The raw Map goes through Parcel.writeMap, so every key and value must be a type Parcel can
     * write, such as a String, a boxed number or a Parcelable; any other type makes the Proxy
     * throw before the call is sent. The receiving side rebuilds it as a HashMap.
     */
    void putCustomCommonParams(Map params) throws RemoteException;

    /**
     * This is the receiving half. A concrete subclass implements the methods, and the Stub object
     * itself is the binder handed to other processes. Calls from another process arrive in
     * onTransact on a Binder thread, so implementations must cope with being called from threads
     * other than the main one.
     */
    abstract class Stub extends Binder implements IMessageManager {
        /**
         * The descriptor is the token written at the head of every call and the key asInterface
         * looks up, so both processes must use the same string or enforceInterface rejects each
         * call.
         */
        private static final String DESCRIPTOR = "com.valravia.hubble.sdk.IMessageManager";

        /**
         * attachInterface registers this object under the descriptor; without it,
         * queryLocalInterface would return null and even same-process callers would go through a
         * Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Example: for a binder from a service in the same process, queryLocalInterface returns
         * the Stub itself, and calls run directly on the caller's thread with no parceling. For a
         * binder from another process it returns null, so a Proxy is wrapped around it. A null
         * binder yields null, not a Proxy.
         */
        public static IMessageManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMessageManager) {
                return (IMessageManager) iin;
            }
            return new Proxy(obj);
        }

        /**
         * Returns itself because the Stub is the binder object.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each code is FIRST_CALL_TRANSACTION, which is 1, plus the method's position, so init is
         * 1 and putCustomCommonParams is 30. Both processes must agree on these numbers: inserting
         * a method anywhere but the end renumbers every method after it, and a caller using the
         * old numbering would then reach the wrong case.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setRestrictNetwork = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setSystemInfo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setDefaultAppInfo = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_addMessage = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_sendInstantMessage = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_sendDBMessage = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_removeMemoryInstantMessageById = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_startTimerTask = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_stopTimerTask = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setReportCount = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setTimeTaskInterval = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setDelayCount = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setReportMode = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setReportNetwork = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setLoggerPrinter = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setDebug = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_onAppStateChanged = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_updateRealTimeConfigSp = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setEnableCollectUserData = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_sendAppStartEvent = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_updateSwitchConfig = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_setHubbleInitConfig = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_updateHubbleFilterConfig = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_clearHubbleFilterConfig = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_sendPerformanceMessage = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_sendRealTimeMessage = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_updateRealTimeOpenConfig = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_updateLimitBlacklist = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_putCustomCommonParams = IBinder.FIRST_CALL_TRANSACTION + 29;

        /**
         * Runs once for each incoming transaction. Each case checks the token, reads the arguments
         * in the Proxy's order, calls the method, then writes the success header the Proxy's
         * readException expects; returning true tells Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This system-defined code asks which interface the binder implements; it is
                // answered with the descriptor and carries no token or exception header.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_init: {
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it differs from this descriptor, so a parcel meant for
                    // another interface is never read as arguments.
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, and any nonzero value reads as true.
                    boolean ignoreNetwork = data.readInt() != 0;
                    int netType = data.readInt();
                    String reportStrategy = data.readString();
                    int timeTaskInterval = data.readInt();
                    int batchCount = data.readInt();
                    String debug = data.readString();
                    boolean enableCollectUserData = data.readInt() != 0;
                    // A 0 marker means null, with no object data after it; any other marker is
                    // followed by the object's fields, which CREATOR reads. Each read must match
                    // the Proxy's write in order and type, or every later value down to sessionID
                    // is read from the wrong bytes.
                    SystemInfo systemInfo = data.readInt() != 0 ? SystemInfo.CREATOR.createFromParcel(data) : null;
                    AppInfo appInfo = data.readInt() != 0 ? AppInfo.CREATOR.createFromParcel(data) : null;
                    long sessionID = data.readLong();
                    // If the implementation throws, writeNoException below is skipped and the
                    // exception is left to Binder's own handling of the transaction.
                    this.init(ignoreNetwork, netType, reportStrategy, timeTaskInterval, batchCount, debug, enableCollectUserData, systemInfo, appInfo, sessionID);
                    // Marks the reply as successful; the Proxy's readException consumes this
                    // header before anything else.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRestrictNetwork: {
                    data.enforceInterface(DESCRIPTOR);
                    // restrict is true for any nonzero int, matching the 1 or 0 the Proxy writes.
                    boolean restrict = data.readInt() != 0;
                    this.setRestrictNetwork(restrict);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSystemInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // This is null when the caller passed null, because the marker is read before
                    // any object data.
                    SystemInfo info = data.readInt() != 0 ? SystemInfo.CREATOR.createFromParcel(data) : null;
                    this.setSystemInfo(info);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDefaultAppInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // AppInfo.CREATOR reads exactly the fields AppInfo.writeToParcel wrote in the
                    // Proxy; changing one without the other misreads this argument.
                    AppInfo info = data.readInt() != 0 ? AppInfo.CREATOR.createFromParcel(data) : null;
                    this.setDefaultAppInfo(info);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // The four Message cases decode in the same way; only their case label routes
                    // the message to a different method.
                    Message message = data.readInt() != 0 ? Message.CREATOR.createFromParcel(data) : null;
                    this.addMessage(message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendInstantMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    Message message = data.readInt() != 0 ? Message.CREATOR.createFromParcel(data) : null;
                    this.sendInstantMessage(message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendDBMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token, so nothing else is read from data.
                    this.sendDBMessage();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeMemoryInstantMessageById: {
                    data.enforceInterface(DESCRIPTOR);
                    // This is paired with writeLong in the Proxy; reading an int here would
                    // misread the value.
                    long instantMessageId = data.readLong();
                    this.removeMemoryInstantMessageById(instantMessageId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startTimerTask: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startTimerTask();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopTimerTask: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopTimerTask();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReportCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int count = data.readInt();
                    this.setReportCount(count);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTimeTaskInterval: {
                    data.enforceInterface(DESCRIPTOR);
                    int interval = data.readInt();
                    this.setTimeTaskInterval(interval);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDelayCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int delayCount = data.readInt();
                    this.setDelayCount(delayCount);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReportMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString returns null when the caller sent null.
                    String reportStrategy = data.readString();
                    this.setReportMode(reportStrategy);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReportNetwork: {
                    data.enforceInterface(DESCRIPTOR);
                    // netType, here and in init, is passed on as the int that was written; no
                    // mapping of its values is done in this file.
                    int netType = data.readInt();
                    this.setReportNetwork(netType);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLoggerPrinter: {
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming binder is wrapped by ILoggerPrinter.Stub.asInterface, so the
                    // implementation receives an ILoggerPrinter rather than a raw binder.
                    ILoggerPrinter loggerPrinter = ILoggerPrinter.Stub.asInterface(data.readStrongBinder());
                    this.setLoggerPrinter(loggerPrinter);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDebug: {
                    data.enforceInterface(DESCRIPTOR);
                    String debugType = data.readString();
                    this.setDebug(debugType);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAppStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // type reaches onAppStateChanged exactly as sent; this switch gives it no
                    // meaning of its own.
                    int type = data.readInt();
                    this.onAppStateChanged(type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateRealTimeConfigSp: {
                    data.enforceInterface(DESCRIPTOR);
                    String fetchTimeKey = data.readString();
                    // The strings are read in the order the Proxy wrote them: fetchTimeKey, then
                    // resultJson.
                    String resultJson = data.readString();
                    this.updateRealTimeConfigSp(fetchTimeKey, resultJson);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnableCollectUserData: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enableCollectUserData = data.readInt() != 0;
                    this.setEnableCollectUserData(enableCollectUserData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendAppStartEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    this.sendAppStartEvent();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateSwitchConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    // configJson arrives as the caller's text or null and is not parsed here.
                    String configJson = data.readString();
                    this.updateSwitchConfig(configJson);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setHubbleInitConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    // This uses the same null marker as the other parcelable arguments, and
                    // HubbleInitConfig.CREATOR rebuilds the config.
                    HubbleInitConfig initConfig = data.readInt() != 0 ? HubbleInitConfig.CREATOR.createFromParcel(data) : null;
                    this.setHubbleInitConfig(initConfig);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateHubbleFilterConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    String configJsonArray = data.readString();
                    this.updateHubbleFilterConfig(configJsonArray);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearHubbleFilterConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearHubbleFilterConfig();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendPerformanceMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    Message message = data.readInt() != 0 ? Message.CREATOR.createFromParcel(data) : null;
                    this.sendPerformanceMessage(message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendRealTimeMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    Message message = data.readInt() != 0 ? Message.CREATOR.createFromParcel(data) : null;
                    this.sendRealTimeMessage(message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateRealTimeOpenConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enableRealtTimeOpen = data.readInt() != 0;
                    this.updateRealTimeOpenConfig(enableRealtTimeOpen);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateLimitBlacklist: {
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArrayList returns null when the caller sent a null list, and
                    // otherwise a new ArrayList in the caller's order.
                    List<String> urlList = data.createStringArrayList();
                    this.updateLimitBlacklist(urlList);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_putCustomCommonParams: {
                    data.enforceInterface(DESCRIPTOR);
                    // readHashMap uses the Stub subclass's class loader to load the classes of
                    // Parcelable values in the map, and returns null when a null map was sent.
                    Map params = data.readHashMap(getClass().getClassLoader());
                    this.putCustomCommonParams(params);
                    reply.writeNoException();
                    return true;
                }
                // Codes not listed here go to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * This is the calling half, used when the binder belongs to another process. Each method
         * obtains two pooled Parcels, writes the token and arguments, calls transact with flags 0
         * so the thread blocks until the reply arrives, rethrows any exception from the reply, and
         * recycles both Parcels in finally.
         */
        private static class Proxy implements IMessageManager {
            /**
             * The remote binder that every transaction is sent to; it is never replaced after
             * construction.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this Proxy on to another call hands over
                // the original binder rather than a wrapper.
                return mRemote;
            }

            @Override
            public void init(boolean ignoreNetwork, int netType, String reportStrategy, int timeTaskInterval, int batchCount, String debug, boolean enableCollectUserData, SystemInfo systemInfo, AppInfo appInfo, long sessionID) throws RemoteException {
                // Both Parcels come from Android's pool and are recycled in finally even when
                // transact or readException throws; they must not be used after recycle.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because onTransact's enforceInterface reads it before
                    // any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Booleans are written as 1 or 0 to match the != 0 reads in onTransact.
                    _data.writeInt(ignoreNetwork ? 1 : 0);
                    _data.writeInt(netType);
                    _data.writeString(reportStrategy);
                    _data.writeInt(timeTaskInterval);
                    _data.writeInt(batchCount);
                    _data.writeString(debug);
                    _data.writeInt(enableCollectUserData ? 1 : 0);
                    // Example: a null systemInfo is sent as a single 0, and a non-null one as 1
                    // followed by its fields; flags 0 passed to writeToParcel means it is not
                    // being written as a return value.
                    if (systemInfo != null) {
                        _data.writeInt(1);
                        systemInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (appInfo != null) {
                        _data.writeInt(1);
                        appInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // sessionID must be the last write, to match the last read in the init case.
                    _data.writeLong(sessionID);
                    // With flags 0 the call is two-way: this thread waits until the other process
                    // has run init and filled _reply, so a slow implementation stalls the caller
                    // for as long as it runs.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    // Rethrows on this side an exception the receiving process recorded in the
                    // reply, and otherwise consumes the success header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRestrictNetwork(boolean restrict) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(restrict ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setRestrictNetwork, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSystemInfo(SystemInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // This uses the same null-marker form as init's parcelable arguments.
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setSystemInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDefaultAppInfo(AppInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setDefaultAppInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addMessage(Message message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The Message is written by its own writeToParcel, so its layout on the wire
                    // is defined by Message and must match Message.CREATOR on the receiving side.
                    if (message != null) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_addMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendInstantMessage(Message message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (message != null) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendInstantMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendDBMessage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written; the transaction number alone selects
                    // sendDBMessage on the receiving side.
                    mRemote.transact(Stub.TRANSACTION_sendDBMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeMemoryInstantMessageById(long instantMessageId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long to pair with readLong in onTransact.
                    _data.writeLong(instantMessageId);
                    mRemote.transact(Stub.TRANSACTION_removeMemoryInstantMessageById, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startTimerTask() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startTimerTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopTimerTask() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopTimerTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReportCount(int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(count);
                    mRemote.transact(Stub.TRANSACTION_setReportCount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTimeTaskInterval(int interval) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(interval);
                    mRemote.transact(Stub.TRANSACTION_setTimeTaskInterval, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDelayCount(int delayCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(delayCount);
                    mRemote.transact(Stub.TRANSACTION_setDelayCount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReportMode(String reportStrategy) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, which readString on the other side returns as
                    // null.
                    _data.writeString(reportStrategy);
                    mRemote.transact(Stub.TRANSACTION_setReportMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReportNetwork(int netType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(netType);
                    mRemote.transact(Stub.TRANSACTION_setReportNetwork, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLoggerPrinter(ILoggerPrinter loggerPrinter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the printer's binder rather than its data, so the receiver gets a
                    // handle to the same object; a null printer is written as a null binder.
                    _data.writeStrongBinder(loggerPrinter != null ? loggerPrinter.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setLoggerPrinter, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDebug(String debugType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // debugType, like the debug string in init, is sent as text that this file
                    // does not interpret.
                    _data.writeString(debugType);
                    mRemote.transact(Stub.TRANSACTION_setDebug, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAppStateChanged(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_onAppStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateRealTimeConfigSp(String fetchTimeKey, String resultJson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // fetchTimeKey must be written before resultJson, which is the order
                    // onTransact reads them.
                    _data.writeString(fetchTimeKey);
                    _data.writeString(resultJson);
                    mRemote.transact(Stub.TRANSACTION_updateRealTimeConfigSp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEnableCollectUserData(boolean enableCollectUserData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as 1 or 0; onTransact reads any nonzero value as true.
                    _data.writeInt(enableCollectUserData ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setEnableCollectUserData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendAppStartEvent() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments are sent; the parcel carries only the token.
                    mRemote.transact(Stub.TRANSACTION_sendAppStartEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateSwitchConfig(String configJson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The JSON text is copied into the parcel as a string, so a very large text
                    // counts against Binder's transaction size limit and can make transact fail
                    // with TransactionTooLargeException.
                    _data.writeString(configJson);
                    mRemote.transact(Stub.TRANSACTION_updateSwitchConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setHubbleInitConfig(HubbleInitConfig initConfig) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (initConfig != null) {
                        _data.writeInt(1);
                        // Marker 1 is followed by the config's own fields, as written by
                        // HubbleInitConfig.writeToParcel.
                        initConfig.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setHubbleInitConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateHubbleFilterConfig(String configJsonArray) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(configJsonArray);
                    mRemote.transact(Stub.TRANSACTION_updateHubbleFilterConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearHubbleFilterConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the token only; the receiving case reads nothing after it.
                    mRemote.transact(Stub.TRANSACTION_clearHubbleFilterConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendPerformanceMessage(Message message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (message != null) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendPerformanceMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendRealTimeMessage(Message message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Null is sent as a lone 0 marker, so the receiving case passes null on to
                    // sendRealTimeMessage.
                    if (message != null) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendRealTimeMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateRealTimeOpenConfig(boolean enableRealtTimeOpen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enableRealtTimeOpen ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_updateRealTimeOpenConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateLimitBlacklist(List<String> urlList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeStringList writes a null marker for a null list, which
                    // createStringArrayList on the receiving side turns back into null.
                    _data.writeStringList(urlList);
                    mRemote.transact(Stub.TRANSACTION_updateLimitBlacklist, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void putCustomCommonParams(Map params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeMap writes each key and value with writeValue. An unsupported value
                    // type throws here, before transact, and the finally block still recycles both
                    // Parcels.
                    _data.writeMap(params);
                    mRemote.transact(Stub.TRANSACTION_putCustomCommonParams, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
