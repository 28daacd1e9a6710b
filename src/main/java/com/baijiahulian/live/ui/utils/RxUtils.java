package com.baijiahulian.live.ui.utils;

import io.reactivex.disposables.Disposable;

/** The live kit's Rx helper: the base module's. */
public class RxUtils {

    public static void unSubscribe(Disposable disposable) {
        com.valravia.android.zenberix_basesdk.util.RxUtils.unSubscribe(disposable);
    }
}
