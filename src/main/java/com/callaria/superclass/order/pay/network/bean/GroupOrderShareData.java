/*
 * Gson-mapped content for sharing a group order as a card or a link: course details, a teacher
 * profile, group size and price, and link-share text. The three nested objects are filled only
 * from their own JSON objects, so each is null when the server leaves it out.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupOrderShareData {
    @SerializedName("course_type")
    public int courseType;

    @SerializedName("card_share_url")
    public String shareUrl;

    @SerializedName("title")
    public String title;

    @SerializedName("subject_full_name")
    public String subjectFullName;

    /**
     * The JSON key is introduction, but the field is read as course time text; renaming the field
     * leaves the parsed key unchanged.
     */
    @SerializedName("introduction")
    public String courseTime;

    @SerializedName("lecture_desc")
    public String courseCountDesc;

    /**
     * The original price is an int, while GroupInfo holds the group price as a string, so the two
     * need converting before any comparison.
     */
    @SerializedName("orig_price")
    public int originPrice;

    @SerializedName("teacher_info_vo")
    public TeacherInfo teacherInfo;

    @SerializedName("group_info")
    public GroupInfo groupInfo;

    @SerializedName("link_share")
    public LinkShare linkShare;

    public static class TeacherInfo {
        @SerializedName("teacher_name")
        public String teacherName;

        @SerializedName("subject_desc")
        public String teacherDesc;

        @SerializedName("image_photo_url")
        public String teacherImage;

        @SerializedName("tag_list")
        public List<String> teacherTags;
    }

    public static class GroupInfo {
        @SerializedName("group_count")
        public int groupCount;

        @SerializedName("group_price")
        public String groupPrice;
    }

    public static class LinkShare {
        public String title;
        public String content;

        @SerializedName("icon_url")
        public String image;
    }
}
