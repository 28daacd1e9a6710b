/*
 * Mutable download-click state passed around as one object; canUpdateView starts true while the
 * other fields start at 0 or null.
 */
package com.callaria.superclass.materials.bean;

import com.callaria.superclass.materials.manager.PdfAndAudioManager;

import java.io.Serializable;

public class DownLoadClickData implements Serializable {
    public int status;
    public String url;
    public String fileName;
    public int type;
    public int progress;
    public boolean canUpdateView = true;
    public String text;
    public PdfAndAudioManager.DownLoadFinishListener listener;
}
