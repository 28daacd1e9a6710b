/*
 * Serializable bean with the details of one course: display text, prices, counts, teacher and
 * counselor info, an optional promotion, share links and recommendation text. The nested types
 * hold the recommendation, a compact course summary and per-teacher entries. Every nested type is
 * Serializable with its own serialVersionUID, so the whole graph can be serialized.
 */
package com.callaria.superclass.common.share.bean;

import com.callaria.superclass.persistence.entity.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class ClassCourseDetailData implements java.io.Serializable {

    /**
     * Must stay fixed for stored instances to deserialize.
     */
    private static final long serialVersionUID = 7653819290982139562L;

    public String cover_url;
    public String title;
    public String course_id;

    /**
     * 课程卡课程类型
     */
    public int card_course_type;

    public String live_id;//直播设备id
    public int grade;//年级
    public int price;//价格
    public int orig_price;//原价
    public int live_countdown;//倒计时
    public int enrolled_count;//报名人数
    public int left_count;//剩余名额
    public String season;//学季
    public String lecture_desc;//讲次
    public String teacher_name;//老师姓名
    public String teacher_number;//老师编号 uid
    public String teacher_intro;//老师简介
    public String teacher_icon;//老师头像地址
    public String introduction;//课程介绍
    public String introduction_two;
    /**
     * Per-teacher entries that sit beside the single teacher_* fields above.
     */
    public List<TeacherInfoData> teacher_list;
    public String card_time_desc;//课程卡课程播出时间
    public int live_type;//直播状态
    public int course_type;//课程类型
    public String counselor_id;//助教number
    public String counselor_name;//助教姓名
    public String counselor_icon;//助教头像url

    /**
     * Compare its fields against the ActivityInfoData constants.
     */
    public ActivityInfoData activity_info;//促销活动对象

    public String share_url;//分享页面url

    public int spike_price_status; // 秒杀价状态

    /**
     * Two levels deep: the text is at propose_action.proposer_voucher_desc.proposer_voucher_desc,
     * with the amount beside it.
     */
    public ProposeData propose_action;//推荐信息

    public String title_grade;
    public String title_subject;
    public ImageInfo cover;

    public String card_share_url; //卡课分享链接


    public static class ProposeData implements Serializable {

        private static final long serialVersionUID = 6771733445529834532L;

        public ProposeDescData proposer_voucher_desc;
    }

    public static class ProposeDescData implements Serializable {

        private static final long serialVersionUID = 3446066628049422899L;

        public String proposer_voucher_desc;//推荐赠送描述
        public String proposer_voucher_desc_price;//推荐赠送金额
    }

    /**
     * A self-contained course summary with its own prices and cover; no field of the outer class
     * holds one.
     */
    public static class CommonCourseData implements Serializable {

        private static final long serialVersionUID = -1513802091679034688L;

        public int product_id;
        public String counselor_name;
        public int orig_price;
        public int price;
        public String title;
        public String teacher_name;
        public ImageInfo cover;

    }

    public static class TeacherInfoData implements Serializable {

        private static final long serialVersionUID = -7713429000044140970L;

        public String teacher_name;
        public String teacher_number;
        public String teacher_icon;
    }
}
