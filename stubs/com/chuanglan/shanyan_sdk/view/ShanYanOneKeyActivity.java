// Stand-in for the ShanYan SDK's auth page (com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity);
// the app only tests activities against this type.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class ShanYanOneKeyActivity extends Activity {
}
