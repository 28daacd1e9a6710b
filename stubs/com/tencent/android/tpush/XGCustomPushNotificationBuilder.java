// Stand-in for Tencent TPNS (Tencent Mobile Push) SDK: XGCustomPushNotificationBuilder, written from the app's calls.
package com.tencent.android.tpush;

/** The look of the notifications the push service shows; the stand-in shows none. */
public class XGCustomPushNotificationBuilder {
}
