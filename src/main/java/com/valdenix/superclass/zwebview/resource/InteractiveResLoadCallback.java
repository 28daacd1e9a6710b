/*
 * Callback for offline courseware package loading: download start and completion, unzip result,
 * download check, common resource requests and IQ list and download steps, reported with a params
 * map, a flag or an identifier.
 */
package com.valdenix.superclass.zwebview.resource;

import java.util.Map;

/**
 * 标准课件 离线包接口回调
 *
 */
public interface InteractiveResLoadCallback {
  
  void onResDownloadStart(final Map<String, String> params);
  
  void onResDownloadCompleted(boolean result, String msg, final Map<String, String> params);

  void onResUnzipCompleted(String msg, final Map<String, String> params, boolean result);

  void onResDownloadCheck(boolean needDownload);
  
  void onStartRequestCommonRes();
  
  void onDownloadCommonResSuccess();

  void IQListRequest(String lessonId);

  void IQDownloadRequest(String url);

  void IQNeedDownload(String url);

  void IQDownloadSuccess(String zipKey);

  void IQDownloadFail(String error);
}
