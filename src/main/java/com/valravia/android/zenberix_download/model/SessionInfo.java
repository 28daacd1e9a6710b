package com.valravia.android.zenberix_download.model;

/**
 * One downloaded session (a part of a playback): where its files lie and what they are. The
 * session's files are in fileFolder/tag+sessionId; suffix is the file type and videoSize the
 * video's size in bytes.
 */
public class SessionInfo {
    public String sessionId;
    public String videoId;
    public String classId;
    public String partnerId;
    public String cdn;
    public String fileFolder;
    public String tag;
    public String suffix;
    public long videoSize;
}
