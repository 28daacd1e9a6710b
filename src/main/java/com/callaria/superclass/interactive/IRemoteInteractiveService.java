/*
 * Declares a Binder interface with five calls: exit, two status queries, moving to the background,
 * and opening with an optional Bundle. Stub is the receiving side: onTransact checks the interface
 * token, calls the matching method on the subclass and writes the result back. Proxy is the
 * calling side: each call writes the token and arguments into a Parcel, sends it with a fixed
 * transaction code and reads the reply in the same order Stub wrote it. If the remote does not
 * handle a code, Proxy falls back to a single process-wide default implementation. Default is a
 * do-nothing implementation that can serve as that fallback.
 */
package com.callaria.superclass.interactive;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteInteractiveService extends IInterface {

    void onExit() throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean isInteractiveShowing() throws RemoteException;

    void moveToBackground() throws RemoteException;

    void openInteractiveForBackground(Bundle bundle) throws RemoteException;

    /**
     * Subclasses supply the five methods. The constructor attaches this object under DESCRIPTOR,
     * so a caller in the same process gets it back from queryLocalInterface instead of a proxy.
     */
    public static abstract class Stub extends Binder implements IRemoteInteractiveService {
        /**
         * Proxy writes this string as the interface token and onTransact checks it with
         * enforceInterface. A mismatch makes enforceInterface throw SecurityException, so both
         * sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.callaria.superclass.interactive.IRemoteInteractiveService";

        /**
         * The transaction codes form the wire format shared by Stub and Proxy. They start at 1,
         * the value of Binder.FIRST_CALL_TRANSACTION, and renumbering one side alone would send
         * calls to the wrong method.
         */
        static final int TRANSACTION_isReady = 1;

        static final int TRANSACTION_moveToBackground = 2;

        static final int TRANSACTION_onExit = 3;

        static final int TRANSACTION_openInteractiveForBackground = 4;

        static final int TRANSACTION_isInteractiveShowing = 5;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. In the same process the attached local object is returned as is, with
         * no parceling. Otherwise a new Proxy wraps the binder, so every call here builds a fresh
         * Proxy.
         */
        public static IRemoteInteractiveService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRemoteInteractiveService) {
                return (IRemoteInteractiveService) iin;
            }
            return new IRemoteInteractiveService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // This answers descriptor queries without a token check, because no interface
                    // token comes with this code.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_isReady: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isReady();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_moveToBackground: {
                    data.enforceInterface(DESCRIPTOR);
                    this.moveToBackground();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onExit: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onExit();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_openInteractiveForBackground: {
                    data.enforceInterface(DESCRIPTOR);
                    android.os.Bundle _arg0;
                    // A leading int says whether a Bundle follows: 0 means null and any other
                    // value means a parcelled Bundle. This matches what
                    // Proxy.openInteractiveForBackground writes.
                    if ((0 != data.readInt())) {
                        _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.openInteractiveForBackground(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_isInteractiveShowing: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isInteractiveShowing();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes not listed here go to Binder, which handles its own built-in codes and returns
            // false for anything else.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The default can be set once only. A second call after a default exists throws
         * IllegalStateException, even with the same object. Passing null returns false and leaves
         * it unset. The value lives in Proxy's static field, so every proxy shares it.
         */
        public static boolean setDefaultImpl(IRemoteInteractiveService impl) {
            if (IRemoteInteractiveService.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                IRemoteInteractiveService.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IRemoteInteractiveService getDefaultImpl() {
            return IRemoteInteractiveService.Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements IRemoteInteractiveService {
            private IBinder mRemote;

            /**
             * Shared by all Proxy instances. It is read only when transact returns false, meaning
             * the remote side did not handle the code.
             */
            public static IRemoteInteractiveService sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isReady() throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block on every
                // path: normal return, fallback return and exception.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isReady, _data, _reply, 0);
                    // A false status sends the call to the default implementation when one is set.
                    // Without one, execution carries on to read the reply as usual.
                    if ((!(_status) && (IRemoteInteractiveService.Stub.getDefaultImpl() != null))) {
                        return IRemoteInteractiveService.Stub.getDefaultImpl().isReady();
                    }
                    // This rethrows an exception the remote side wrote. It must run before
                    // readInt, because Stub writes the exception marker ahead of the result.
                    _reply.readException();
                    _result = ((0 != _reply.readInt()));
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void moveToBackground() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The same pattern as isReady, but with no result to read after the exception
                    // check.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_moveToBackground, _data, _reply, 0);
                    if ((!(_status) && (IRemoteInteractiveService.Stub.getDefaultImpl() != null))) {
                        IRemoteInteractiveService.Stub.getDefaultImpl().moveToBackground();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onExit() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onExit, _data, _reply, 0);
                    if ((!(_status) && (IRemoteInteractiveService.Stub.getDefaultImpl() != null))) {
                        IRemoteInteractiveService.Stub.getDefaultImpl().onExit();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openInteractiveForBackground(android.os.Bundle data) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null Bundle is sent as a single 0. A non-null one is sent as 1 followed by
                    // its contents, matching the flag Stub reads.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_openInteractiveForBackground, _data, _reply, 0);
                    if ((!(_status) && (IRemoteInteractiveService.Stub.getDefaultImpl() != null))) {
                        IRemoteInteractiveService.Stub.getDefaultImpl().openInteractiveForBackground(data);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isInteractiveShowing() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isInteractiveShowing, _data, _reply, 0);
                    if ((!(_status) && (IRemoteInteractiveService.Stub.getDefaultImpl() != null))) {
                        return IRemoteInteractiveService.Stub.getDefaultImpl().isInteractiveShowing();
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()));
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * Every query returns false, the commands do nothing, and asBinder gives null because no
     * binder backs this object.
     */
    class Default implements IRemoteInteractiveService {

        @Override
        public void onExit() throws RemoteException {

        }

        @Override
        public boolean isReady() throws RemoteException {
            return false;
        }

        @Override
        public boolean isInteractiveShowing() throws RemoteException {
            return false;
        }

        @Override
        public void moveToBackground() throws RemoteException {

        }

        @Override
        public void openInteractiveForBackground(Bundle bundle) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
