// Stand-in for the binder interface of a vendor device-id service (ext.deviceid.service), an SDK
// that no registry serves. asInterface wraps a binder whose remote side is not here: it reports
// "not supported" and no ids.
package ext.deviceid.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {

    String getPrimaryId() throws RemoteException;

    String getSecondaryId() throws RemoteException;

    boolean isSupported() throws RemoteException;

    abstract class Stub {
        public static DeviceIdService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new DeviceIdService() {
                @Override
                public String getPrimaryId() {
                    return null;
                }

                @Override
                public String getSecondaryId() {
                    return null;
                }

                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
