/*
 * A teamwork-mode recorder that adds a lazily created face-beauty engine and sends a teamwork
 * media-publish signal after camera and preview changes. attachVideo can suppress the signal from
 * startPreview through the startPreviewOffSignal flag, then sends one signal itself, so attach and
 * detach always signal once.
 */
package com.zenberix.livecore.wrapper.impl.xstream;

import androidx.annotation.Nullable;

import com.zenberix.livecore.beauty.FaceBeautyEngine;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.utils.InjectControl;
import com.zenberix.livecore.utils.LPFileLog;

public class LPXStreamTeamworkRecorderImpl extends LPXStreamRecorderImpl{

    @Nullable
    private FaceBeautyEngine faceBeautyEngine;
    /**
     * True only while attachVideoInternal runs, and only when InjectControl filters avatar media
     * publishing.
     */
    private boolean startPreviewOffSignal = false;

    public LPXStreamTeamworkRecorderImpl(LPSDKContext sdkContext) {
        super(sdkContext);
    }


    /**
     * Needs both deviceManager and sdkContext, else it returns without effect. The engine is built
     * once, and beauty is switched off on every call.
     */
    @Override
    public void setupFaceBeauty() {
        if (deviceManager == null || sdkContext == null) {
            return;
        }
        if (faceBeautyEngine==null){
            faceBeautyEngine = new FaceBeautyEngine(sdkContext.getContext().getApplicationContext(), deviceManager);
        }
        faceBeautyEngine.closeBeauty();
    }

    @Override
    public void handleBeauty(boolean on) {
        // Before setupFaceBeauty has built the engine, requests are ignored.
        if (faceBeautyEngine == null) return;
        if (on){
            faceBeautyEngine.openBeauty();
        }else {
            faceBeautyEngine.closeBeauty();
        }
    }

    @Override
    public void startPreview() {
        super.startPreview();
        // The signal goes out only while publishing and not during a suppressed attach.
        if (!startPreviewOffSignal){
            if (isPublishing()){
                sendSignal();
            }
        }else {
            LPFileLog.d(LPXStreamTeamworkRecorderImpl.class, "off sendSignal on startPreview");
        }
    }

    @Override
    public void stopPreview() {
        super.stopPreview();
        if (isPublishing()){
            sendSignal();
        }
    }

    @Override
    public void attachVideo() {
        if (InjectControl.INSTANCE.getFilterAvatarMediaPublish()){
            startPreviewOffSignal = true;
        }
        // Any startPreview during attachVideoInternal sees the flag and skips its signal, leaving
        // this method's unconditional sendSignal as the single one.
        attachVideoInternal();
        startPreviewOffSignal = false;
        sendSignal();
        LPFileLog.d(LPXStreamTeamworkRecorderImpl.class, "attachVideo");
    }

    @Override
    public void detachVideo() {
        // Unlike stopPreview, the signal here is sent whether or not publishing.
        detachVideoInternal();
        sendSignal();
        LPFileLog.d(LPXStreamTeamworkRecorderImpl.class, "detachVideo");
    }

    @Override
    public boolean isVideoAttached() {
        return isCameraOn();
    }

    @Override
    public void release() {
        // The parent is released first, then the beauty engine if one was created.
        super.release();
        if (faceBeautyEngine != null)
            faceBeautyEngine.release();
    }

    @Override
    public void sendSignal() {
        sdkContext.getMediaVM().sendTeamworkMediaPublish();
    }
}
