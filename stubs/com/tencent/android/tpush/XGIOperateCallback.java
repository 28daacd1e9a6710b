// Stand-in for Tencent TPNS (Tencent Mobile Push) SDK: XGIOperateCallback, written from the app's calls.
package com.tencent.android.tpush;

/** Result of a push operation such as registration. */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
