// Stand-in for Tencent TPNS (Tencent Mobile Push) SDK: XGPushShowedResult, written from the app's receiver.
package com.tencent.android.tpush;

/** What the push service delivers: the server's custom content (JSON). */
public class XGPushShowedResult {
    private String customContent;

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult{customContent=" + customContent + "}";
    }
}
