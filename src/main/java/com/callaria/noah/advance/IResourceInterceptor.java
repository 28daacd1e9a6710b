package com.callaria.noah.advance;

import com.callaria.noah.NoahManager;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Answers a page's resource request from elsewhere than the network; null lets the request go on.
 */
public interface IResourceInterceptor extends INoahInterceptor {

    WebResourceResponse intercept(NoahManager noahManager, String url);
}
