// Stand-in for Huawei AppGallery Connect's SDK entry (com.huawei.agconnect), which no registry serves here:
// initialising it does nothing.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {

    public static void initialize(Context context) {
    }
}
