/*
 * Holds the SDK's init options with chainable setters and carries them across processes as a
 * Parcelable. The parcel holds the keep-alive flag as one byte and then the branch string. The
 * reading constructor takes them back in that order.
 */
package com.valravia.hubble.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options of HubbleStatisticsSDK.initSDK; handed to the upload service process too.
 */
public class HubbleInitConfig implements Parcelable {

    private boolean enableKeepAlive;
    private String gitBranchInfo;

    public HubbleInitConfig() {
    }

    protected HubbleInitConfig(Parcel in) {
        // Any non-zero byte reads as true; writeToParcel writes only 0 or 1.
        enableKeepAlive = in.readByte() != 0;
        gitBranchInfo = in.readString();
    }

    public boolean isEnableKeepAlive() {
        return enableKeepAlive;
    }

    /**
     * Returns this so options chain, e.g. new
     * HubbleInitConfig().setEnableKeepAlive(true).setGitBranchInfo(branch).
     */
    public HubbleInitConfig setEnableKeepAlive(boolean enableKeepAlive) {
        this.enableKeepAlive = enableKeepAlive;
        return this;
    }

    public String getGitBranchInfo() {
        return gitBranchInfo;
    }

    public HubbleInitConfig setGitBranchInfo(String gitBranchInfo) {
        this.gitBranchInfo = gitBranchInfo;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enableKeepAlive ? 1 : 0));
        dest.writeString(gitBranchInfo);
    }

    public static final Creator<HubbleInitConfig> CREATOR = new Creator<HubbleInitConfig>() {
        @Override
        public HubbleInitConfig createFromParcel(Parcel in) {
            return new HubbleInitConfig(in);
        }

        @Override
        public HubbleInitConfig[] newArray(int size) {
            return new HubbleInitConfig[size];
        }
    };
}
