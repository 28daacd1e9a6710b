package com.callaria.superclass.scan.interfaces;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.List;

/**
 * Callback for a batch of HmsScan results together with a width and height.
 */
public interface ScanListener {
    /**
     * 扫描结果回调
     * @param result
     * @param width
     * @param height
     * @return
     */
    boolean onScanResult(List<HmsScan> result, int width, int height);
}
