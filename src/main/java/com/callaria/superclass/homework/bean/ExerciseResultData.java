/*
 * Describes a homework record response as plain public fields laid out for Gson. Gson matches JSON
 * keys to field names, so the snake_case names here must equal the server keys. The nested static
 * classes model the user, ranking, teacher, comment and media parts. Of these, only CustomData and
 * the AudioData and ImageData it holds implement Serializable. Despite sharing names, the nested
 * UserExcellentInfo here is a different type from the unqualified UserExcellentInfo used by the
 * parcelable result classes.
 */
package com.callaria.superclass.homework.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExerciseResultData extends ContractBase {

    /**
     * These values are compared against CustomData.type. EXERCISE_TYPE_VIDEO and
     * EXERCISE_TYPE_IMAGE_LIST share the value 4, so the type field alone cannot tell a video from
     * an image list.
     */
    public static final int EXERCISE_TYPE_IMAGE = 1;
    public static final int EXERCISE_TYPE_AUDIO = 2;
    public static final int EXERCISE_TYPE_TEXT = 3;
    public static final int EXERCISE_TYPE_VIDEO = 4;
    public static final int EXERCISE_TYPE_IMAGE_LIST = 4; //图片列表，和视频一样，都是4
    public static final int EXERCISE_TYPE_COMMAN_JSON = 6;

    public static final int STATUS_EXERCISE_NO_SUBMIT = 10; //未提交作业
    public static final int STATUS_EXERCISE_REJECT = 35; //作业被打回

    public static class UserData {  //作业用户信息
        public String icon;
        public String name;
        public String user_number;
    }

    public static class UserExcellentInfo {  //优秀作业信息
        public int be_chosen_times; //作业被评选为优秀作品的次数
        public boolean excellent_flag;
        public RankData rank; //优秀作业排名信息
        public int score;
        public String share_url;
        public UserData user;
    }

    public static class RankData {  //作业排名信息
        public int total_count; //总人数
        public int user_submit_rank; //我的作业排名
    }

    public static class TeacherData { //老师信息
        public String icon;
        public String name; //老师姓名
        public String counselor_number;
        @SerializedName("teacherRole")
        public String teacherRole; //老师角色
    }

    /**
     * One submitted or comment item. type chooses which of text, audio or image carries the
     * content. The local paths and isLocalSource describe files still on the device, as opposed to
     * the uploaded url values inside AudioData and ImageData.
     */
    public static class CustomData implements Serializable{

        public int type;
        public String text;
        public AudioData audio;
        public ImageData image;
        public boolean isLocalSource; //表明是否是本地资源

        public int status;
        public boolean isSuccess;
        public String questionId;
        public String commentTag;

        public int audioLength;
        public String imageLocalPath;
        public String audioLocalPath;
    }

    /**
     * Pairs a submitted item with the comment items made on it for one version. stash_items,
     * history_items and amend_items all use this shape.
     */
    public static class ExerciseAndCommentData {  //作业信息

        public int version;

        public String versionTip;

        public CustomData submit_item;

        public List<CustomData> comment_items;

    }

    public static class GeneralCommentData {
        public int score;
        public int status;
        public TeacherData teacher;
        public UserExcellentInfo user_excellent_info;
        public List<CustomData> comment_items;

    }

    public static class AudioData  implements Serializable{
        public String checksum;
        public int length;
        public String url;
    }

    public static class ImageData  implements Serializable{
        public String checksum;
        public int height;
        public int width;
        public String url;
    }

    public int homework_status; //作业状态
    public int homework_version; //作业版本
    public List<ExerciseAndCommentData> stash_items;
    public List<ExerciseAndCommentData> history_items;

    public List<ExerciseAndCommentData> amend_items;
    public GeneralCommentData general_comment;

    public UserExcellentInfo user_excellent_info;
    public TeacherData teacher;
    public String subclazz_number;

    /**
     * Leaves out homework_version, stash_items and subclazz_number. None of the nested classes
     * override toString, so nested objects and list elements print as class name and hash.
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
}
