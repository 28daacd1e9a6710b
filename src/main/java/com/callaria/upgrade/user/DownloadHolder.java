/*
 * Carries the details of one update download: version, title, description, URL, allowed networks
 * and download mode. It is Serializable. Instances are only made through DownloadHolderBuilder,
 * whose build copies the builder's values and turns null text fields into empty strings.
 */
package com.callaria.upgrade.user;

import java.io.Serializable;

public class DownloadHolder implements Serializable {
    private String mVersion;
    private String mTitle;
    private String mDesc;
    private String mUrl;
    //支持网络的标识状态， 1：移动网络 2：wifi
    private int mSupportNetType;
    private DownloadType mDownloadType;

    /**
     * Private so that only the builder can create instances; the URL is taken as given, with no
     * null replacement.
     */
    private DownloadHolder(String url){
        mUrl = url;
    }

    public enum DownloadType implements Serializable{
        INCOMPATIBLE, //无法做兼容处理，需要手动安装
        AUTO, //自动下载并安装
        MANUAL  //需要手动下载
    }

    public String getVersion() {
        return mVersion;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getSupportNetType() {
        return mSupportNetType;
    }

    public DownloadType getDownloadType() {
        return mDownloadType;
    }

    public static class DownloadHolderBuilder{
        private String version;
        private String title;
        private String description;
        private String url;
        private int supportNetFlags;
        /**
         * Defaults to AUTO when none of the mode methods is called; otherwise the last mode method
         * called wins.
         */
        private DownloadType downloadType = DownloadType.AUTO;

        public DownloadHolderBuilder(String url){
            this.url = url;
        }

        public DownloadHolderBuilder addDescription(String des) {
            description = des;
            return this;
        }

        public DownloadHolderBuilder addTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Version, title and description fall back to "" when unset, but the URL may stay null.
         */
        public DownloadHolder build() {
            DownloadHolder holder = new DownloadHolder(url);
            holder.mVersion = version == null ? "" : version;
            holder.mTitle = title == null ? "" : title;
            holder.mDesc = description == null ? "" : description;
            holder.mSupportNetType = supportNetFlags;
            holder.mDownloadType = downloadType;
            return holder;
        }

        public DownloadHolderBuilder isIncompatible(){
            this.downloadType = DownloadType.INCOMPATIBLE;
            return this;
        }

        public DownloadHolderBuilder isAutoDown(){
            this.downloadType = DownloadType.AUTO;
            return this;
        }

        public DownloadHolderBuilder isManualDown(){
            downloadType = DownloadType.MANUAL;
            return this;
        }

        public DownloadHolderBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * Sets bit 1 (value 2); combined with supportNetWorkMobileNet, which sets bit 0, the flags
         * become 3, and repeated calls leave them unchanged.
         */
        public DownloadHolderBuilder supportNetWorWifi() {
            supportNetFlags |= 1 << 1;
            return this;
        }

        public DownloadHolderBuilder supportNetWorkMobileNet() {
            supportNetFlags |= 1 << 0;
            return this;
        }
    }
}
