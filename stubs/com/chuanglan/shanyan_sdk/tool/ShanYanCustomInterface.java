// Stand-in for the ShanYan SDK's click callback of a custom view on the auth page
// (com.chuanglan.shanyan_sdk.tool.ShanYanCustomInterface), which no registry serves. Written from the app's calls only.
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
