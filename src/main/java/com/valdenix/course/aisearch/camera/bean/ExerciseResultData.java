/*
 * Holds a homework result response as plain public fields that Gson fills by matching JSON keys to
 * field names. The top level carries the homework status and version, the teacher, a general
 * comment with score, excellence and ranking info, and three lists of versioned submission and
 * comment items. The nested static classes mirror the nested JSON objects. CustomData is the leaf
 * item: it carries an image, audio or text, plus fields such as local paths and an upload flag
 * that are set on the device. The integer constants name item types and statuses.
 */
package com.valdenix.course.aisearch.camera.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExerciseResultData extends ContractBase{

    /**
     * 作业的状态
     */
    public int homework_status;

    public int homework_version;

    public TeacherData teacher;

    /**
     * 讲评评语
     * **/
    public GeneralCommentData general_comment;

    /***
     * 排名讲解分享
     * */
    public UserExcellentInfo user_excellent_info;
    /**
     * 订正图片、讲解视频
     * */
    public List<ExerciseAndCommentData> history_items;

    /**
     * 当前版本的订正图片、批改图片
     * */
    public List<ExerciseAndCommentData> stash_items;

    public String subclazz_number;

    /**
     * 当前讲评图片集合
     * */
    public List<ExerciseAndCommentData> amend_items;

    /**
     * Leaves out homework_version, stash_items and subclazz_number, so these never appear in
     * logged output.
     */
    @Override
    public String toString() {
        return "ExerciseResultData{" +
                "homework_status=" + homework_status +
                ", teacher=" + teacher +
                ", amend_items=" + amend_items +
                ", general_comment=" + general_comment +
                ", history_items=" + history_items +
                ", user_excellent_info=" + user_excellent_info +
                '}';
    }

    public static class TeacherData {
        public String icon;
        public String name;
        public String counselor_number;
        /**
         * The annotation names the same key as the field, so the JSON key stays teacherRole even
         * if the field is renamed.
         */
        @SerializedName("teacherRole")
        public String teacherRole;

    }

    public static class GeneralCommentData {
        public TeacherData teacher;
        //作业状态
        public int status;
        //作业评分
        public int score;
        //作业评语
        public List<CustomData> comment_items;

        /**
         * Uses the same type as the top-level user_excellent_info, so excellence data can arrive
         * at either level.
         */
        public UserExcellentInfo user_excellent_info;
    }


    public static class UserExcellentInfo {
        /***
         * 排名
         * */
        public RankData rank;

        /**
         * 被选中
         * */
        public int be_chosen_times;

        /**
         * 作业评分
         * **/
        public int score;

        /**
         * 分享地址
         * **/
        public String share_url;

        /**
         * 是否优秀作业
         */
        public boolean excellent_flag;

        /**
         * 用户
         */
        public UserData user;

    }

    public static class RankData {
        public int user_submit_rank;

        public int total_count;


    }

    public static class UserData {

        /**
         * 用户
         */
        public String user_number;

        /**
         * 头像
         **/
        public String icon;

        public String name;


    }

    /**
     * Must stay Serializable because CustomData holds it; Java serialization of a CustomData fails
     * with NotSerializableException if any non-null nested object is not serializable.
     */
    public static class ImageData implements Serializable {
        public String checksum;
        public int height;
        public String url;
        public int width;
    }

    /**
     * Serializable for the same reason as ImageData, since CustomData holds one in its audio
     * field.
     */
    public static class AudioData implements Serializable {
        public String checksum;
        public int length;
        public String url;
    }

    /**
     * One versioned entry: a single submitted item and the list of comment items made on it.
     */
    public static class ExerciseAndCommentData {

        /**
         * 版本标识
         * **/
        public int version;

        public String versionTip;

        public CustomData submit_item;

        public List<CustomData> comment_items;
    }

    /**
     * Used both for items parsed from the server and for items built locally before upload; the
     * local path, isLocalSource and isSuccess fields record the state of the latter.
     */
    public static class CustomData implements Serializable {
        public ImageData image;

        public String text;

        public AudioData audio;

        /**
         * 订正的id
         * **/
        public String questionId;
        /**
         * 本地图片路径
         * **/
        public String imageLocalPath;
        /**
         * 录音路径
         * **/
        public String audioLocalPath;

        public int audioLength;
        /**
         * 判断是本地上传还是网络上传
         * **/
        public boolean isLocalSource;
        /**
         * 图片上传成功
         * **/
        public boolean isSuccess;
        /**
         * 标志item
         * **/
        public String commentTag;

        /**
         * hw_item 的状态
         * **/
        public int status;

        /**
         * item 类型，取 EXERCISE_TYPE_* 常量
         * **/
        public int type;
    }

    public static final int EXERCISE_TYPE_IMAGE = 1;
    // 语音评论
    public static final int EXERCISE_TYPE_AUDIO = 2;
    // 文字评论
    public static final int EXERCISE_TYPE_TEXT = 3;
    public static final int EXERCISE_TYPE_IMAGE_LIST = 4;
    public static final int EXERCISE_TYPE_COMMAN_JSON = 6;

    /**
     * Shares the value 4 with EXERCISE_TYPE_IMAGE_LIST, so a type check against either constant
     * matches the same items.
     */
    public static final int EXERCISE_TYPE_VIDEO = 4;

    /**
     * Named status values; any other integer passes through these fields unnamed.
     */
    public static final int STATUS_EXERCISE_NO_SUBMIT = 10;
    public static final int STATUS_EXERCISE_REJECT = 35;

}
