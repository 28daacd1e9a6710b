/*
 * Base recorder that subclasses extend. Most methods do nothing, return fixed defaults or return
 * streams that never emit, so a subclass overrides only the features its engine supports. It
 * stores the operation code and the SDK context, and sendSignal sends the publish request through
 * the context's media view model.
 */
package com.zenberix.livecore.wrapper.impl;

import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.models.LPIpAddress;
import com.zenberix.livecore.wrapper.LPRecorder;

import io.reactivex.Observable;

abstract public class LPRecorderBase implements LPRecorder {

    protected LPSDKContext sdkContext;

    /**
     * Starts at 0, is set only through changeOperationCode and is read back unchanged by
     * getOperationCode.
     */
    private int operationCode;
    public LPRecorderBase(LPSDKContext context) {
        this.sdkContext = context;
    }

    @Override
    public void changeOperationCode(int code) {
        operationCode = code;
    }

    @Override
    public void closeBeautyFilter() {

    }

    @Override
    public void closeFlashLight() {

    }

    @Override
    public LPConstants.LPLinkType getLinkType() {
        return LPConstants.LPLinkType.UDP;
    }

    @Override
    public Observable<Boolean> getObservableOfBeautyFilterChange() {
        // Observable.empty completes at once with no items, so subscribers to this and the other
        // state streams see no changes unless a subclass overrides them.
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> getObservableOfCameraOn() {
        return Observable.empty();
    }

    @Override
    public Observable<LPConstants.LPLinkType> getObservableOfLinkType() {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> getObservableOfMicOn() {
        return Observable.empty();
    }

    @Override
    public Observable<LPConstants.LPResolutionType> getObservableOfVideoDefinition() {
        return Observable.empty();
    }

    @Override
    public int getOperationCode() {
        return operationCode;
    }

    @Override
    public int getPublishIndex() {
        // Default publish index: 0.
        return 0;
    }

    @Override
    public LPIpAddress getUpLinkServer() {
        // No upstream server is known by default, so callers must handle null.
        return null;
    }

    @Override
    public LPConstants.LPResolutionType getVideoDefinition() {
        // Default: HIGH, and setCaptureVideoDefinition does not change it.
        return LPConstants.LPResolutionType.HIGH;
    }

    @Override
    public void invalidVideo() {

    }

    @Override
    public boolean isBeautyFilterOn() {
        return false;
    }

    @Override
    public void openBeautyFilter() {

    }

    @Override
    public void openFlashLight() {

    }

    @Override
    public void sendSignal() {
        // Sends the publish signal through sdkContext.getMediaVM, which must be non-null when this
        // is called.
        sdkContext.getMediaVM().sendMediaPublish();
    }

    @Override
    public void setCaptureVideoDefinition(LPConstants.LPResolutionType videoDefinition) {

    }

    @Override
    public boolean setLinkType(LPConstants.LPLinkType linkType) {
        return false;
    }
}
