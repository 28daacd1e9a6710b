/*
 * Declares the publishing side of the audio/video engine. It covers preview and publish control,
 * camera, flash and beauty-filter toggles, attaching and detaching audio and video, and capture
 * resolution and link type. Camera-on, mic-on, definition, link-type and beauty-filter changes are
 * exposed as RxJava Observables, and input volume as a Flowable. A few optional settings are
 * defaults that do nothing or report false.
 */
package com.zenberix.livecore.wrapper;

import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPIpAddress;
import com.zenberix.livecore.models.LPMediaResolutionModel;
import com.zenberix.livecore.wrapper.impl.LPRecorderView;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public interface LPRecorder {

    void publish();

    void stopPublishing();

    void stopStartTalkPublishing(String streamName);

    void sendSignal();

    void startPreview();

    void stopPreview();

    void release();

    void closeBeautyFilter();

    void openBeautyFilter();

    void closeFlashLight();

    void openFlashLight();

    boolean getCameraOrientation();

    /**
     * Empty default, so engines that do not override it ignore the value.
     */
    default void setCameraOrientation(int width) {
    }

    boolean isBeautyFilterOn();

    int getPublishIndex();

    void switchCamera();

    LPRecorderView getPreview();

    void setPreview(LPRecorderView preview);

    int getCameraCount();

    void attachAudio();

    void detachAudio();

    void attachVideo();

    void detachVideo();

    boolean isAudioAttached();

    boolean isVideoAttached();

    void setCaptureVideoDefinition(LPConstants.LPResolutionType videoDefinition);

    LPConstants.LPResolutionType getVideoDefinition();

    void setRecordingAudioVideo(boolean audio, boolean video);

    String getStreamName();

    boolean isPublishing();

    Observable<LPConstants.LPResolutionType> getObservableOfVideoDefinition();

    Observable<LPConstants.LPLinkType> getObservableOfLinkType();

    Observable<Boolean> getObservableOfCameraOn();

    Observable<Boolean> getObservableOfMicOn();

    boolean setLinkType(LPConstants.LPLinkType linkType);

    LPConstants.LPLinkType getLinkType();

    LPMediaResolutionModel getResolution();

    void attachStartTalkAudio(boolean b, String streamName);

    void detachStartTalkAudio(String streamName);

    int getOperationCode();

    void changeOperationCode(int code);

    boolean isCameraOn();

    void invalidVideo();

    Flowable<Integer> getObservableOfVolume();

    LPIpAddress getUpLinkServer();

    Observable<Boolean> getObservableOfBeautyFilterChange();

    default void setUseNewMicRoll(boolean useNewMicRoll) {
    }

    /**
     * False by default, matching the empty setter above. An implementation must override both for
     * the new mic roll to take effect.
     */
    default boolean isUseNewMicRoll() {
        return false;
    }

    /**
     * Interface constants are implicitly public static final, so this value is shared by every
     * implementation.
     */
    int MEDIA_REPLY_CODE = 0;

    /**
     * Empty default, so engines that do not override it ignore the permission result.
     */
    default void setBlueToothPermission(Boolean success) {
    }
}
