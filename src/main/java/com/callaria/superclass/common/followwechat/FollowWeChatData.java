/*
 * Gson model for the teacher WeChat response. The outer object holds one nested WeChatData, read
 * from the followWeChatDTO key, which carries the texts, images, WeChat name and QR code that a
 * follow dialog shows. Both classes are Serializable with fixed serialVersionUIDs, so serialized
 * instances stay readable after compatible class changes.
 */
package com.callaria.superclass.common.followwechat;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FollowWeChatData extends ContractBase implements Serializable {

    private static final long serialVersionUID = 4991533629677141461L;

    public static class WeChatData implements Serializable {

        private static final long serialVersionUID = 6806079798975526610L;
        /**
         * FollowWeChatDialog copies this into its type, where 0 and 1 pick its two WeChat texts
         * and other values pick the enrolment texts.
         */
        @SerializedName("wxQRType")
        public int wx_qr_type;
        // 顶部文案
        @SerializedName("headTip")
        public String tip_head;
        // 上方图片
        @SerializedName("headerImage")
        public ImageInfo tip_image;
        // 中间模块图片
        @SerializedName("androidImages")
        public List<ImageInfo> follow_tip_image_list;
        @SerializedName("paragraphTip")
        public String tip_paragraph;
        // 下方模块文案
        @SerializedName("followTip")
        public String follow_tip;
        /**
         * FollowWeChatDialog loads this image only when no drawable has been set on it.
         */
        @SerializedName("followTipImagesV2")
        public ImageInfo follow_tip_image_v2;
        // 微信名
        @SerializedName("weChatName")
        public String wx_name;
        // 微信二维码
        @SerializedName("wechatQrcodeImage")
        public ImageInfo wx_qrcode_image;
        // 更多课程文案
        @SerializedName("extendTip")
        public String follow_more_tip;
        // 老师工作时间
        @SerializedName("workTimeDesc")
        public String workTimeDesc;
    }

    @SerializedName("followWeChatDTO")
    public WeChatData follow_wx_tip;
}
