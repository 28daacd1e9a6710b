/*
 * Relays report strings to a debug view through a PublishSubject. notifyHubbleDataAdded pushes
 * each string to current subscribers only, and destory completes the stream.
 */
package com.zenberix.livecore.viewmodels.impl;

import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.viewmodels.DebugVM;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Hands the report data the room sends (hubble events) on to a debug view.
 */
public class LPDebugViewModel extends LPBaseViewModel implements DebugVM {

    /**
     * Hot and unbuffered, so data sent before a view subscribes is lost; after onComplete, further
     * onNext calls are ignored.
     */
    private final PublishSubject<String> subjectOfHubbleData = PublishSubject.create();

    public LPDebugViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
    }

    public void notifyHubbleDataAdded(String data) {
        subjectOfHubbleData.onNext(data);
    }

    @Override
    public Observable<String> getObservableOfHubbleData() {
        return subjectOfHubbleData;
    }

    public void destory() {
        subjectOfHubbleData.onComplete();
    }
}
