// Stand-in for Tencent X5 (TBS) TbsListener: download and install events of the X5 core. The core
// isn't served here, so no event ever comes.
package com.tencent.smtt.sdk;

public abstract class TbsListener {
    public abstract void onDownloadFinish(int code);

    public abstract void onDownloadProgress(int progress);

    public abstract void onInstallFinish(int code);
}
