package com.callaria.noah.advance;

import com.callaria.noah.x5engine.X5WebView;

/**
 * Gives the engine the web view to use (e.g. one created ahead of time); the engine creates its own
 * when none answers.
 */
public interface IWebViewInterceptor extends INoahInterceptor {

    X5WebView intercept();
}
