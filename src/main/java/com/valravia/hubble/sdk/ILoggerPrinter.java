/*
 * Defines a Binder interface with one call, print(level, tag, message), for passing log lines
 * across a process boundary. A local implementation extends Stub, whose onTransact unpacks
 * incoming parcels and calls print. A caller turns an IBinder into an ILoggerPrinter with
 * asInterface and gets either the same-process object or a Proxy that packs the arguments and
 * sends them through transact. The Proxy and onTransact must write and read the int and the two
 * strings in the same order, under the same descriptor.
 */
package com.valravia.hubble.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILoggerPrinter extends IInterface {
    void print(int level, String tag, String message) throws RemoteException;

    public static abstract class Stub extends Binder implements ILoggerPrinter {
        private static final String DESCRIPTOR = "com.valravia.hubble.sdk.ILoggerPrinter";
        static final int TRANSACTION_print = 1;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return this instance directly to callers in the same process, so no parceling
            // happens.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.valravia.hubble.sdk.ILoggerPrinter interface,
         * generating a proxy if needed.
         */
        public static ILoggerPrinter asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A local match means the binder lives in this process, so calls go straight to the
            // object; otherwise a Proxy wraps the binder and marshals each call.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ILoggerPrinter))) {
                return ((ILoggerPrinter) iin);
            }
            return new Stub.Proxy(obj);
        }

        public static ILoggerPrinter getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is kept; later calls return false and leave it
         * unchanged.
         */
        public static boolean setDefaultImpl(ILoggerPrinter impl) {
            if (((Stub.Proxy.sDefaultImpl == null) && (impl != null))) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_print: {
                    data.enforceInterface(DESCRIPTOR);
                    final int _arg0;
                    _arg0 = data.readInt();
                    final String _arg1;
                    _arg1 = data.readString();
                    final String _arg2;
                    _arg2 = data.readString();
                    this.print(_arg0, _arg1, _arg2);
                    // Writes the success marker that Proxy.print reads back with readException.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ILoggerPrinter {
            public static ILoggerPrinter sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void print(int level, String tag, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    _data.writeString(tag);
                    _data.writeString(message);
                    // Flags 0 makes this a two-way call that waits for the reply. A false result
                    // means the call was not handled; if a default implementation is set, the call
                    // is replayed on it and the reply is not read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_print, _data, _reply, 0);
                    if (!_status && (ILoggerPrinter.Stub.getDefaultImpl() != null)) {
                        ILoggerPrinter.Stub.getDefaultImpl().print(level, tag, message);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // Both pooled parcels are returned even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: print drops its arguments and asBinder returns null, so it has no
     * binder to pass to another process.
     */
    class Default implements ILoggerPrinter {
        @Override
        public void print(int level, String tag, String message) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
