// Part of the Aliyun RTC SDK stand-in: what the engine knows of one remote user.
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    private String userId;
    private AliRtcEngine.AliRtcVideoCanvas cameraCanvas;

    public String getUserId() { return userId; }
    public AliRtcEngine.AliRtcVideoCanvas getCameraCanvas() { return cameraCanvas; }
    public void setCameraCanvas(AliRtcEngine.AliRtcVideoCanvas canvas) { cameraCanvas = canvas; }
}
