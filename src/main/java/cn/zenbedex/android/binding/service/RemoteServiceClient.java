/*
 * Reads device identifiers from a remote service through an AIDL-style stub. The inherited start
 * binds with the intent from createIntent, and once the service is bound, onServiceBound wraps the
 * binder and notifies the listener. Until then, or when a remote call throws, the getters return
 * null or false. Action, package and name literals are stored encoded and decoded by a private XOR
 * chain like the base class's, with different constants.
 */
package cn.zenbedex.android.binding.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.zenbedex.android.binding.service.AbstractServiceClient;
import cn.zenbedex.android.binding.service.ProviderListener;

import ext.deviceid.service.DeviceIdService;

public final class RemoteServiceClient extends AbstractServiceClient {

    /**
     * Stays null until onServiceBound runs, and every getter checks it before calling across the
     * binder.
     */
    private DeviceIdService service;

    public RemoteServiceClient(Context context, ProviderListener listener) {
        super(context, listener);
    }

    private static String decodeString(String s, int key) {
        try {
            int dataLen = s.length() / 2;
            char[] dataHex = s.toCharArray();
            int i = 0;
            byte[] data = new byte[dataLen];

            for (; i < dataLen; i++) {
                data[i] = ((byte) ("0123456789abcdef".indexOf(dataHex[i * 2]) << 4
                        | "0123456789abcdef".indexOf(dataHex[i * 2 + 1])));
            }
            byte iVal = ((byte) (key ^ 'P'));
            byte pVal = (byte) (data[0] ^ ')');
            data[0] = pVal;
            for (int k = 1; k < dataLen; k++) {
                pVal = (byte) (pVal ^ data[k] ^ iVal);
                data[k] = pVal;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    @Nullable
    public final String getPrimaryId() {
        if (null != service) {
            try {
                return service.getPrimaryId();
            } catch (Throwable ignored) {
                // Ignored
            }
        }
        return null;
    }

    @Override
    public final boolean isSupported() {
        if (null != service) {
            try {
                return service.isSupported();
            } catch (Throwable ignored) {
                // Ignored
            }
        }
        // False covers both an unbound service and a remote call that threw.
        return false;
    }

    @Override
    public final String getName() {
        return decodeString("6f5e7d6a6262", 58);
    }

    @Override
    protected final Intent createIntent() {
        // The intent sets both an action and a package, so bindService targets that one package's
        // service.
        Intent intent = new Intent(decodeString("4847425e554e4502155e5f4c57424e03074a5f554e49080b565a", 24));
        intent.setPackage(decodeString("4a6866272b6b6e727962692e29757360717f79", 52));
        return intent;
    }

    @Override
    protected final void onServiceBound(IBinder service) {
        // The listener hears only after the field is set, so getters called from onComplete see
        // the bound service.
        this.service = DeviceIdService.Stub.asInterface(service);
        listener.onComplete(this);
    }

    @Nullable
    @Override
    public final String getSecondaryId() {
        if (null != service) {
            try {
                return service.getSecondaryId();
            } catch (Throwable ignored) {
                // Ignored
            }
        }
        return null;
    }

    @Nullable
    @Override
    public final String getTertiaryId() {
        // Always null for this client.
        return null;
    }

}
