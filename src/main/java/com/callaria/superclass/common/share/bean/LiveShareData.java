/*
 * Serializable response of the live share endpoint: a list of entries, each with its own
 * shareType, link, text and image fields.
 */
package com.callaria.superclass.common.share.bean;

import java.io.Serializable;
import java.util.List;

public class LiveShareData implements Serializable{

    public List<ShareData> shareList;


    /**
     * Distinct from bean.ShareData, despite the same simple name.
     */
    public static class ShareData implements Serializable {
        public int shareType;
        public String url;
        public String content;
        public String image;
        public String shareTitle;
        public String contentTitle;
        public String shareIcon;
    }

}
