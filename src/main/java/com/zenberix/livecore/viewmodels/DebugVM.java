package com.zenberix.livecore.viewmodels;

import io.reactivex.Observable;

/**
 * The room's debug data: each report (hubble event) as it is sent.
 */
public interface DebugVM {
    Observable<String> getObservableOfHubbleData();
}
