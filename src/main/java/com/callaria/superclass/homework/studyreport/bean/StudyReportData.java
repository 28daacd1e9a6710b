/*
 * Response model for a study report, holding class and teacher details, scores, the teacher's
 * comment and a list of wrongly answered questions. It also checks whether the in-class test rate
 * holds a number.
 */
package com.callaria.superclass.homework.studyreport.bean;

import android.text.TextUtils;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;

import java.util.List;
import java.util.regex.Pattern;

public class StudyReportData extends ContractBase {

    public CommentData comment;
    public String class_time;
    public String class_progress;
    public String course_title;
    public ImageInfo tutor_portrait; //老师头像
    public String tutor_name; //老师姓名
    public int sex; //老师性别
    public String lesson_progress; //课程进度
    public String classes_name;
    public List<WrongData> wrong_questions; // 错题列表数据
    public int average_score; // 平均分
    public int score; // 我的分数
    public String interact_correct_rate; // 随堂测正确率
    public String lesson;

    public static class CommentData {
        public ImageInfo comment_image; //图片
        public String comment_text; //文字
        public String comment_audio; //音频
        public String comment_audio_duration; //音频时长
    }

    public static class WrongData {
        public String exercise_no; //题号
        public ImageInfo answer_image;
    }

    public static final String STR_NO_CLASSING_TEST = "未布置";

    // 正确率不是数字时视为随堂测未布置
    public boolean isNoClassingTest() {
        // A null or empty rate returns true before the pattern is applied.
        if (TextUtils.isEmpty(interact_correct_rate)) {
            return true;
        }
        // Accepts an optional minus sign, digits and an optional fraction: "85" and "-3.5" match,
        // while "85%", "1." or ".5" do not and so count as not assigned.
        Pattern pattern = Pattern.compile("^-?\\d+(\\.\\d+)?$");
        return !pattern.matcher(interact_correct_rate).matches();
    }
}
