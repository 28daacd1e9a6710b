package com.baijiahulian.common.network;

import com.baijiahulian.common.network.model.IBaseModel;

/**
 * A request listener that also hears how many bytes of an upload or download have gone through.
 */
public interface INetRequestProgressListener<T extends IBaseModel> extends INetRequestListener<T> {

    void onProgress(long done, long total);
}
