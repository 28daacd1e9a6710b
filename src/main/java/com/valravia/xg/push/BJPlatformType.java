package com.valravia.xg.push;

/**
 * The push channel a device registered with: Tencent's TPNS (XinGe is its former name) or one of
 * the phone makers' own services. Unknow until a channel has started.
 */
public enum BJPlatformType {
    TPNS,
    XinGe,
    Huawei,
    Xiaomi,
    OPPO,
    VIVO,
    Meizu,
    Unknow;

    /**
     * The vendor code sent with the push id (PushIDUploadHelper): the position in this list.
     */
    public int getId() {
        return ordinal();
    }

    public String getName() {
        return name();
    }
}
