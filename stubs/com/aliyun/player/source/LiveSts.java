// Part of the Aliyun player SDK stand-in (com.aliyun.player), written from the app's calls only.
package com.aliyun.player.source;

public class LiveSts extends StsInfo {
    private String vid;
    private String url;

    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
