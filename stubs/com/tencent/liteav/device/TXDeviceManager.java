// Stand-in for the Tencent TRTC SDK's device manager (com.tencent.liteav.device.TXDeviceManager),
// which no registry the build uses serves: keeps the camera side and volume type its callers set.
package com.tencent.liteav.device;

public class TXDeviceManager {

    public enum TXSystemVolumeType {
        TXSystemVolumeTypeAuto, TXSystemVolumeTypeMedia, TXSystemVolumeTypeVOIP
    }

    private boolean frontCamera = true;
    private TXSystemVolumeType systemVolumeType = TXSystemVolumeType.TXSystemVolumeTypeAuto;

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** Selects the front camera (true) or the back camera (false); returns 0 on success. */
    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return 0;
    }

    public void setSystemVolumeType(TXSystemVolumeType type) {
        this.systemVolumeType = type;
    }

    public TXSystemVolumeType getSystemVolumeType() {
        return systemVolumeType;
    }
}
