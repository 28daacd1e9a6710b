/*
 * Callback that receives one scan result as a string.
 */
package com.callaria.superclass.scan.interfaces;

public interface ScanResultListener {
    /**
     * 扫描结果回调
     * @param result
     */
    void onResult(String result);
}
