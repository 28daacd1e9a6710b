/*
 * TBS log client whose writeLogToDisk only emits a debug line, so nothing is written to disk
 * through that method.
 */
package com.callaria.superclass.launch.fix;

import android.content.Context;

import com.callaria.superclass.base.logger.MyLogger;
import com.tencent.smtt.utils.TbsLogClient;

public class TbsNoLogClient extends TbsLogClient {

    public TbsNoLogClient(Context context) {
        super(context);
    }

    @Override
    public void writeLogToDisk() {
        MyLogger.d("TbsNoLogClient", "write log to disk is disabled");
    }
}
