// Stand-in for Tencent X5 (TBS) WebViewCallbackClient, the hook X5 calls for its view's own scroll/touch calls.
// The callers only clear it (pass null), so it declares no calls.
package com.tencent.smtt.sdk;

public interface WebViewCallbackClient {
}
