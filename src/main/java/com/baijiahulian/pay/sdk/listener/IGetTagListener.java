package com.baijiahulian.pay.sdk.listener;

/**
 * A page that names itself for logs and requests.
 */
public interface IGetTagListener {
    String getTAG();
}
