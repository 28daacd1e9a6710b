package com.callaria.superclass.common.share.manager.platform;

import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;

/**
 * 分享平台接口, 不同平台需要实现对应的分享接口;
 */
public interface Platform {
  /**
   *  分享调用
   * @param shareMessage 分享内容
   */
  void share(ShareMessage shareMessage);
}
