/*
 * Holds an admission letter response, on top of the ContractBase fields: a list of follow-up
 * tasks, a formatted admit time, body text and a WeChat follow block.
 */
package com.callaria.superclass.order.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;

import java.util.List;

public class AdmissionLetterData extends ContractBase {

    public List<AdmissionTaskData> admissionTaskVOList;

    public String admitTimeFormat;

    public String content;

    public WeChatData followWeChatDTO;


    /**
     * Each task's type is read against the TASK_TYPE_ values and its status against the
     * TASK_STATUS_ values. Because status is an int that defaults to 0, a task without a status
     * counts as TASK_STATUS_UN_FINISH.
     */
    public static class AdmissionTaskData {

        public static final int TASK_STATUS_UN_FINISH = 0; // 未完成
        public static final int TASK_STATUS_FINISH = 1; // 已完成

        public static final int TASK_TYPE_NAME = 1; // 姓名
        public static final int TASK_TYPE_ADD_TEACHER_WECHAT = 2; // 添加老师微信
        public static final int TASK_TYPE_FOCUSE_WECHAT = 3; //关注微信公众号
        public static final int TASK_TYPE_QUESTIONNAIRE = 4; // 填写问卷

        public String admissionTaskNumber;

        public String counselorNumber;

        public String icon;

        public String introduction;

        public String questionnaireUrl;

        public int status;

        public String subjectFullName;

        public String title;

        public int type;
    }

    /**
     * This is its own WeChat shape, separate from the FollowWeChatData.WeChatData used by
     * ActivityInfoData. It keeps one image for display and a list of images for saving.
     */
    public static class WeChatData {
        public int wxQRType;
        public ImageInfo wechatQrcodeImage; // 用于展示
        public List<ImageInfo> androidImages; //用于保存到本地
        public String weChatName;
        public String followTip;
        public String followMoreTip;
        public String followTipH5;
        public ImageInfo followTipImage; //二维码引导图
    }
}
