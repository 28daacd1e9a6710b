package com.valravia.android.zenberix_dynamic_skin.dynamic;

/**
 * The dynamic-skin loader's progress: started, finished, or failed with a message.
 */
public interface ILoaderListener {
    void onSkinLoadStart();

    void onSkinLoadComplete();

    void onSkinLoadFailed(String message);
}
