/*
 * Describes uploaded media: its url, resource type, length as text, and source. It can also hold a
 * nested list of further UploadBeans. makeUploadBean turns a list of punch-in media events into
 * one parent bean whose urlList holds one entry per event.
 */
package com.callaria.superclass.model;

import androidx.annotation.NonNull;

import com.callaria.superclass.router.event.FunPunchDataEvent;

import java.util.ArrayList;
import java.util.List;

public class UploadBean {
    public String url;
    public int resourceType;
    public String length;
    public String originalFrom;
    public List<UploadBean> urlList;

    public UploadBean(String url, int resourceType, String length, String originalFrom) {
        this.url = url;
        this.resourceType = resourceType;
        this.length = length;
        this.originalFrom = originalFrom;
    }

    public UploadBean(String url, int resourceType, String length, String originalFrom, List<UploadBean> urlList) {
        this.url = url;
        this.resourceType = resourceType;
        this.length = length;
        this.urlList = urlList;
        this.originalFrom = originalFrom;
    }

    /**
     * The parent copies the first event's fields, so the first media appears both as the parent
     * and as the list's first element. Durations become strings, for example 12 becomes "12", and
     * a null stays null. An empty list passes the loop and then throws IndexOutOfBoundsException
     * at get(0).
     */
    public static UploadBean makeUploadBean(@NonNull List<FunPunchDataEvent> medias) {
        List<UploadBean> uploadBeans = new ArrayList<UploadBean>();
        for (FunPunchDataEvent event : medias) {
            uploadBeans.add(new UploadBean(event.url,
                    event.type,
                    event.duration != null ? String.valueOf(event.duration) : null,
                    event.from));
        }
        FunPunchDataEvent event = medias.get(0);
        return new UploadBean(event.url,
                event.type,
                event.duration != null ? String.valueOf(event.duration) : null,
                event.from,
                uploadBeans);
    }
}
