/*
 * Gson target for a list of gift certificates. Each Present carries gift pool, promotion and
 * payment numbers, plus status, type and total count as ints that default to 0 when absent.
 */
package com.callaria.superclass.common.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PresentCourse implements Serializable {

    @SerializedName(value = "giftCertificationList")
    public List<Present> giftCertificationList;


    public static class Present implements Serializable {

        @SerializedName(value = "giftStatus")
        public int giftStatus;

        @SerializedName(value = "giftPoolNumber")
        public String giftPoolNumber;

        @SerializedName(value = "promotionNumber")
        public String promotionNumber;

        @SerializedName(value = "payNumber")
        public String payNumber;

        @SerializedName(value = "totalCount")
        public int totalCount;

        @SerializedName(value = "giftType")
        public int giftType;

    }
}
