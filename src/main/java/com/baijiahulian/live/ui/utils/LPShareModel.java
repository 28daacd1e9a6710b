package com.baijiahulian.live.ui.utils;

import java.io.Serializable;

/** One entry of the live room's share panel, given by the app: its icon, label, corner badge and share type. */
public abstract class LPShareModel implements Serializable {

    public abstract boolean hasCorner();

    public abstract String getCornerText();

    public abstract int getShareIconRes();

    public abstract String getShareIconText();

    public abstract int getShareType();
}
