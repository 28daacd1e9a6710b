/*
 * Serializable share model with common text, link and image fields. Per-platform overrides are
 * themselves ShareInfoModel instances, and there are also flags, a course reference and
 * mini-program data. The only constructor takes the URL.
 */
package com.callaria.superclass.common.share.bean;

import java.io.Serializable;

/**
 * 封装 Share 实体对象
 */
public class ShareInfoModel implements java.io.Serializable {

    public String title;
    public String content;
    public String img;//分享时自定义图片
    public String img_url;//分享出去的图片
    public String url;
    public String text;
    public String price;
    public String brief;
    public String page;//分享页面url
    /**
     * The per-platform fields nest the same type, and toString prints them recursively, so a model
     * that refers to itself through them recurses without end.
     */
    public ShareInfoModel share_weibo;
    public ShareInfoModel share_weixin;
    public ShareInfoModel share_pyq;
    public ShareInfoModel share_qq;
    public ShareInfoModel share_qzone;

    public ShareInfoModel share_sms;

    /**
     * False unless set; no code shown here reads them.
     */
    public boolean shareQQ = false;

    public boolean shareQZone = false;

    public ShareCourse share_course;
    public ShareInfoModel share_reward;

    public String pageFrom;

    public String copyShareUrl;

    public String imgPath;

    public CommunityPosterInfo communityPosterInfo;

    /**
     * 黑名单
     */
    public boolean block;
    public String blockStatus;

    public boolean against;
    public String againstUrl;

    public String blacklistedPosterNumber;

    public boolean isMiniProgram;

    /**
     * MiniProgramInfo is Serializable, so it travels with this model.
     */
    public MiniProgramInfo miniProgramInfo;

    public void setImg(String img) {
        this.img = img;
    }

    public ShareInfoModel(String url) {
        this.url = url;
    }

    /**
     * Serializable counterpart of KeChengKaShareModel.ShareCourse, which is Parcelable; the two
     * cannot be swapped.
     */
    public static class ShareCourse implements Serializable {
        public String course_number;
        public int course_type;

        public ShareCourse(String course_number, int course_type) {
            this.course_number = course_number;
            this.course_type = course_type;
        }

        public ShareCourse() {
        }
    }

    /**
     * Prints the text fields and the nested per-platform models. The page, pageFrom, imgPath, the
     * flags, the blacklist fields and the mini-program data are left out. share_course has no
     * toString, so it prints as the default class@hash form.
     */
    @Override
    public String toString() {
        return "ShareInfoModel{breif='" + this.brief + '\'' + ", img_url='" + this.img_url + '\'' + ", text='" + this.text
                + '\'' + ", url='" + this.url + '\'' + ", title='" + this.title + '\'' + ", content='" + this.content + '\'' + ", " +
                "img='" + this.img + '\'' + ", price='" + this.price + '\'' + ", share_weibo=" + this.share_weibo + ", " +
                "share_weixin=" + this.share_weixin + ", share_pyq=" + this.share_pyq + ", share_qq=" + this.share_qq + ", " +
                "share_qzone=" + this.share_qzone + ", copyShareUrl=" + this.copyShareUrl + ", share_sms=" + this.share_sms + ", share_reward=" + this.share_reward + ", share_course=" + this.share_course + "}";
    }

}
