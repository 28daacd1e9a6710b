// Stand-in for Tencent TPNS (Tencent Mobile Push) SDK: XGPushClickedResult (the app reads none of it).
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
