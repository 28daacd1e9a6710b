package com.zenberix.playback.model;

/**
 * One entry of the playback share panel: its type (handed back when tapped), icon, label and an
 * optional corner badge.
 */
public abstract class PBShareModel {

    public abstract int getShareType();

    public abstract int getShareIconRes();

    public abstract String getShareIconText();

    public abstract boolean hasCorner();

    public abstract String getCornerText();
}
