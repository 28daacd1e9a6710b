// Stand-in for Tencent X5 (TBS) TbsLogClient: the X5 engine isn't served; the X5 core's log sink; with no core nothing is logged through it.
package com.tencent.smtt.utils;

import android.content.Context;

public class TbsLogClient {
    public TbsLogClient(Context context) {
    }

    public void writeLogToDisk() {
    }
}
