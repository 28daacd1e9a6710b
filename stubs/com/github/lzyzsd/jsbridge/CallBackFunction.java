// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry here serves: the reply
// path of one bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
