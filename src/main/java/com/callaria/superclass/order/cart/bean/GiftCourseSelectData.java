/*
 * Gson model of the gift list reply: promotions, each listing the gifts that may be picked and how
 * many, plus tips and the promotionGoodsList that chooseGift needs. PresentData also holds the
 * current picks in selectedClazzData and selectedTempPresent, which have no @SerializedName and so
 * are keyed by field name. PresentData and ClazzData compare by their product or class number. A
 * blank number never compares equal, so lookups by equality never find entries that have no
 * number.
 */
package com.callaria.superclass.order.cart.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.course.FullGiveValidateData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftCourseSelectData implements Serializable {

    /**
     * These are the values for type; 0 (TYPE_SUCCESS) is the good case.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAIL = 1;

    @SerializedName("promotionList")
    public List<PromotionData> promotionList; //赠品促销信息列表

    @SerializedName("type")
    public int type; //type 0 为正确

    /**
     * This is the same GiftPromotionData type that ChooseGift carries, so it can be wrapped with a
     * pay number and sent without conversion.
     */
    @SerializedName("promotionGoodsList")
    public List<FullGiveValidateData.GiftPromotionData> promotionGoodsList; //促销课程集合,用来调用选择赠品接口

    @SerializedName("needChoice")
    public boolean needChoice; //true 有赠品能选，false 有赠品不能选，手动修改

    @SerializedName("noPresentTip")
    public String noPresentTip; //无赠品 提示信息

    @SerializedName("stopGiftTip")
    public String stopGiftTip; //赠品 无货提示

    /**
     * Shares its simple name with com.callaria.superclass.common.course.PromotionData, which
     * CartValidateData uses, so imports must pick the right one.
     */
    public static class PromotionData implements Serializable {
        @SerializedName("objType")
        public int objType; // 赠品objType

        @SerializedName("promotionNumber")
        public String promotionNumber; // 赠品promotionNumber

        @SerializedName("objNumber")
        public String objNumber; // 赠品objNumber

        @SerializedName("name")
        public String name; //班级名称

        @SerializedName("needChoiceProductCount")
        public int needChoiceProductCount; //选择赠品的数量

        @SerializedName("needChoice")
        public boolean needChoice; //是否选择赠品

        @SerializedName("presentList")
        public List<PresentData> presentList;

        @SerializedName("productType")
        public int productType; //产品类型
    }

    public static class PresentData implements Serializable{

        /**
         * Equal only when the other item's productNumber is non-empty and matches this one; "A1"
         * equals "A1", but "" never equals "". Arguments that are not PresentData fall back to
         * identity.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof PresentData) {
                PresentData data = (PresentData) obj;
                return !TextUtils.isEmpty(data.productNumber) && data.productNumber.equals(productNumber);
            }
            return super.equals(obj);
        }

        /**
         * Hashes productNumber, using 0 for null, so it agrees with equals for every pair that
         * equals reports as equal.
         */
        @Override
        public int hashCode() {
            return productNumber == null ? 0 : productNumber.hashCode();
        }

        @SerializedName("productNumber")
        public String productNumber; //赠品的productNumber

        @SerializedName("productName")
        public String productName; //赠品名称

        @SerializedName("productType")
        public int productType; //赠品类型

        @SerializedName("price")
        public int price; //赠品价格

        @SerializedName("gradeName")
        public String gradeName; //年级

        @SerializedName("subjectName")
        public String subjectName; //学科

        @SerializedName("introduction")
        public String introduction; //赠品简介

        @SerializedName("lessonCount")
        public int lessonCount; //赠品课时

        @SerializedName("teacherName")
        public String teacherName; //赠品老师姓名

        @SerializedName("clazzList")
        public List<ClazzData> clazzList; //班级列表

        @SerializedName("canJoin")
        public boolean canJoin; //是否能参加赠品

        @SerializedName("reason")
        public String reason; //不能参加原因

        @Expose
        public ClazzData selectedClazzData; // 选中班级

        /**
         * Holds a TempPresent snapshot of the chosen gift, set through setSelectedTempPresent.
         */
        @Expose
        public TempPresent selectedTempPresent;

        public ClazzData getSelectedClazzData() {
            return selectedClazzData;
        }

        public TempPresent getSelectedTempPresent() {
            return selectedTempPresent;
        }

        public void setSelectedClazzData(ClazzData selectedClazzData) {
            this.selectedClazzData = selectedClazzData;
        }

        public void setSelectedTempPresent(TempPresent selectedTempPresent) {
            this.selectedTempPresent = selectedTempPresent;
        }

    }

    public static class TempPresent implements Serializable {
        /**
         * Copies six fields; gradeName and subjectName are left null and must be assigned
         * afterwards if they are needed.
         */
        public TempPresent(String introduction, String productNumber, String teacherName, String productName, int lessonCount, int productType) {
            this.introduction = introduction;
            this.productNumber = productNumber;
            this.teacherName = teacherName;
            this.productName = productName;
            this.lessonCount = lessonCount;
            this.productType = productType;
        }

        @SerializedName("productNumber")
        public String productNumber; //赠品的productNumber

        @SerializedName("productName")
        public String productName; //赠品名称

        @SerializedName("productType")
        public int productType; //赠品类型

        @SerializedName("lessonCount")
        public int lessonCount; //赠品课时

        @SerializedName("teacherName")
        public String teacherName; //赠品老师姓名

        @SerializedName("introduction")
        public String introduction; //赠品简介

        @SerializedName("gradeName")
        public String gradeName; //年级

        @SerializedName("subjectName")
        public String subjectName; //学科
    }

    /**
     * beginTime and endTime are longs as the server sends them, and no unit conversion is done
     * here.
     */
    public static class ClazzData implements Serializable {
        @SerializedName("clazzNumber")
        public String clazzNumber; //班级号码

        @SerializedName("name")
        public String name; //班级名称

        @SerializedName("teacherNumber")
        public String teacherNumber; //老师编号

        @SerializedName("teacherName")
        public String teacherName; //赠品老师

        @SerializedName("introduction")
        public String introduction; //班级简介

        @SerializedName("lessonCount")
        public int lessonCount; //班级课时个数

        @SerializedName("beginTime")
        public long beginTime; //开课时间

        @SerializedName("endTime")
        public long endTime; //下课时间

        @SerializedName("canJoin")
        public boolean canJoin; //是否可以参加

        @SerializedName("reason")
        public String reason; //不能参与原因

        /**
         * Follows the same rule as PresentData.equals but is keyed on clazzNumber, so a blank
         * class number never matches.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof ClazzData) {
                ClazzData data = (ClazzData) obj;
                return !TextUtils.isEmpty(data.clazzNumber) && data.clazzNumber.equals(clazzNumber);
            }
            return super.equals(obj);
        }

        /**
         * Agrees with equals by returning 0 for a null class number and the string hash otherwise.
         */
        @Override
        public int hashCode() {
            return clazzNumber == null ? 0 : clazzNumber.hashCode();
        }

    }
}
