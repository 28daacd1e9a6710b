/*
 * Holds one account's profile as Gson maps it from JSON, with each @SerializedName key naming the
 * field's JSON key, plus int codes for sex, grade, subject and role. Helper methods read those
 * codes. isSetGrade and the three role checks each compare one field with a constant, and
 * isInfoPerfect tests a fixed set of fields for completeness. Equality and hashing rest on user_id
 * alone. Two nested types carry the tmpLoginInfo and riskInfo objects of the same response.
 */
package com.callaria.superclass.common.account;

import android.text.TextUtils;

import com.callaria.superclass.persistence.entity.ImageInfo;
import com.google.gson.annotations.SerializedName;

public class UserProfile {
    /**
     * Codes stored in sex. isInfoPerfect rejects SEX_UNKNOWN and accepts male and female.
     */
    public static final int SEX_FEMALE = 1;
    public static final int SEX_MALE = 0;
    public static final int SEX_UNKNOWN = 2;
    /**
     * Zero sentinels for an empty grade, subject and birthday. isInfoPerfect treats grade 0 and
     * subject 0 as missing, and it requires user_birthday above zero rather than comparing it with
     * BIRTHDAY_UNKNOWN.
     */
    public static final int GRADE_UNKNOWN = 0;
    public static final int SUBJECT_UNKNOWN = 0;
    public static final int BIRTHDAY_UNKNOWN = 0;
    /**
     * Kept apart from GRADE_UNKNOWN because isSetGrade tests only this value. A grade of 0 passes
     * isSetGrade yet fails isInfoPerfect, while a grade of 13 fails isSetGrade but passes the
     * grade check in isInfoPerfect.
     */
    public static final int UN_SETTING_GRADE = 13;

    /**
     * Codes stored in role and compared by isStudent, isTeacher and isAdmin; a role outside 0 to 2
     * makes all three return false.
     */
    public static final int CHAT_USER_ROLE_STUDENT = 0;
    public static final int CHAT_USER_ROLE_TEACHER = 1;
    public static final int CHAT_USER_ROLE_ADMIN = 2;

    /**
     * Gson reads and writes each annotated field under the quoted key, so a Java field can be
     * renamed freely, but changing a key stops that value from being read from responses.
     */
    @SerializedName("name")
    public String name;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("userIcon")
    public UserIcon user_icon;

    @SerializedName("grade")
    public int grade;

    /**
     * Has no annotation, so Gson uses the field name as its key; updateGradeAndIdentityName in
     * UserProfileManager fills it from grade in both fetchUserProfile and fetchUserProfileSimple.
     */
    public String gradeName;

    @SerializedName("sex")
    public int sex;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("district")
    public String district;

    @SerializedName("school")
    public String school;

    @SerializedName("notifySwitch")
    public int notify_switch;

    @SerializedName("subject")
    public int subject;

    @SerializedName("userBirthday")
    public long user_birthday;

    public boolean isSetGrade() {
        return grade != UN_SETTING_GRADE;
    }

    /**
     * Its ordinals 0, 1 and 2 line up with SEX_MALE, SEX_FEMALE and SEX_UNKNOWN, but the sex field
     * itself holds the int code.
     */
    public enum Gender{
        /**
         * 男
         */
        Man,
        /**
         * 女
         */
        Female,
        /**
         * 未知
         */
        Unknown
    }

    @SerializedName("coinGold")
    public int coin_gold;

    @SerializedName("displayUid")
    public String display_uid;

    @SerializedName("sessionId")
    public String session_id;

    @SerializedName("userId")
    public String user_id;

    @SerializedName("screenName")
    public String screen_name;

    @SerializedName("accountSrc")
    public String account_src;

    @SerializedName("userName")
    public String user_name;

    @SerializedName("chat_name")
    public String chat_name;

    @SerializedName("diamondBalance")
    public int diamond_balance;

    @SerializedName("role")
    public int role;

    @SerializedName("teacherId")
    public int teacher_id;

    @SerializedName("teacherName")
    public String teacher_name;

    @SerializedName("identityId")
    public String identityId;

    /**
     * Not annotated, like gradeName; updateGradeAndIdentityName fills it from identityId.
     */
    public String identityName;

    @SerializedName("contribute")
    public int contribute;

    @SerializedName("rank")
    public int rank;

    @SerializedName("sign")
    public String sign;

    @SerializedName("photoTotal")
    public int photo_total;

    @SerializedName("loginTime")
    public long login_time;

    @SerializedName("chatAppId")
    public int chat_app_id;

    @SerializedName("chatUserSig")
    public String chat_user_sig;

    /**
     * The JSON key is firstLogin even though the field is named isRegister.
     */
    @SerializedName("firstLogin")
    public boolean isRegister;

    @SerializedName("studentNumber")
    public String student_number;

    @SerializedName("allProfile")
    public boolean all_profile;

    @SerializedName("onlineId")
    public long online_id;

    @SerializedName("weixinName")
    public String weixin_name;

    @SerializedName("weixinIcon")
    public ImageInfo weixin_icon;

    /**
     * 该字段表示账号是否需要重置密码
     */
    @SerializedName("resetPassword")
    public boolean reset_password;

    @SerializedName("nationalMobile")
    public String nationalMobile;

    @SerializedName("regionCode")
    public String regionCode;

    /**
     * Private and reached through getTmpLoginInfo and setTmpLoginInfo; it stays null when the
     * response has no tmpLoginInfo object.
     */
    @SerializedName("tmpLoginInfo")
    private TmpLoginInfo tmpLoginInfo;

    /**
     * Private and reached through getRiskInfo and setRiskInfo; it stays null when the response has
     * no riskInfo object.
     */
    @SerializedName("riskInfo")
    private RiskInfo riskInfo;

    @SerializedName("shouldBindWeChat")
    public boolean shouldBindWeChat;

    @Override
    public boolean equals(Object o) {
        // Equality rests on user_id alone. The other profile must have a non-null user_id equal to
        // this one's, so a profile with a null user_id equals only itself.
        if (this == o) return true;
        if (o == null || !(o instanceof UserProfile)) return false;
        UserProfile that = (UserProfile) o;
        return that.user_id != null && that.user_id.equals(user_id);
    }

    public boolean isTeacher() {
        return role == CHAT_USER_ROLE_TEACHER;
    }

    public boolean isAdmin() {
        return role == CHAT_USER_ROLE_ADMIN;
    }

    public boolean isStudent() {
        return role == CHAT_USER_ROLE_STUDENT;
    }

    @Override
    public int hashCode() {
        // Hashes user_id to match equals; a null id hashes to 0.
        return user_id == null ? 0 : user_id.hashCode();
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    @SerializedName("captcha")
    private String captcha;

    public String getCaptchaGuid() {
        return captchaGuid;
    }

    public void setCaptchaGuid(String captchaGuid) {
        this.captchaGuid = captchaGuid;
    }

    @SerializedName("captchaGuid")
    private String captchaGuid;

    /**
     * Has a getter but no setter, so only deserialization fills it.
     */
    @SerializedName("imToken")
    private String im_token;

    public String getImToken() {
        return im_token;
    }

    public RiskInfo getRiskInfo() {
        return riskInfo;
    }

    public void setRiskInfo(RiskInfo riskInfo) {
        this.riskInfo = riskInfo;
    }

    /**
     * Returns true only when all eight checks pass: an icon with a non-empty url, a non-empty name
     * and school, a known sex, a birthday above zero, and non-zero grade and subject. For example,
     * a profile with every field filled but subject 0 returns false.
     */
    public boolean isInfoPerfect() {
        return null != user_icon && !TextUtils.isEmpty(user_icon.url) && !TextUtils.isEmpty(name)
                && sex != SEX_UNKNOWN && user_birthday > 0 && !TextUtils.isEmpty(school)
                && grade !=  GRADE_UNKNOWN && subject != SUBJECT_UNKNOWN;
    }

    @Override
    public String toString() {
        // Prints a subset of the fields; district, gradeName, identityId, im_token, the captcha
        // values and the nested login and risk objects are left out.
        return "UserProfile{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", user_icon=" + user_icon +
                ", grade=" + grade +
                ", sex=" + sex +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", school='" + school + '\'' +
                ", notify_switch=" + notify_switch +
                ", subject=" + subject +
                ", user_birthday='" + user_birthday + '\'' +
                ", coin_gold=" + coin_gold +
                ", display_uid='" + display_uid + '\'' +
                ", session_id='" + session_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", screen_name='" + screen_name + '\'' +
                ", account_src='" + account_src + '\'' +
                ", user_name='" + user_name + '\'' +
                ", chat_name='" + chat_name + '\'' +
                ", diamond_balance=" + diamond_balance +
                ", role=" + role +
                ", teacher_id=" + teacher_id +
                ", contribute=" + contribute +
                ", rank=" + rank +
                ", sign='" + sign + '\'' +
                ", photo_total=" + photo_total +
                ", teacher_name='" + teacher_name + '\'' +
                ", login_time=" + login_time +
                ", chat_name=" + chat_name +
                ", chat_user_sig=" + chat_user_sig +
                ", chat_app_id=" + chat_app_id +
                '}';
    }

    public void setTmpLoginInfo(TmpLoginInfo tmpLoginInfo) {
        this.tmpLoginInfo = tmpLoginInfo;
    }

    public TmpLoginInfo getTmpLoginInfo() {
        return this.tmpLoginInfo;
    }

    /**
     * Nested object read from the tmpLoginInfo key, holding a tmpSid string and a tips string.
     */
    public static class TmpLoginInfo {
        @SerializedName("tmpSid")
        public String tmpSid;

        @SerializedName("tips")
        public String tips;

    }

    /**
     * Nested object read from the riskInfo key. desc and requiredLoginMethod have accessors, while
     * mobile and regionCode are read directly.
     */
    public static class RiskInfo {
        @SerializedName("requiredLoginMethod")
        public String requiredLoginMethod;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("regionCode")
        public String regionCode;

        @SerializedName("desc")
        public String desc;

        public String getDesc() {
            return desc;
        }

        public String getRequiredLoginMethod() {
            return requiredLoginMethod;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setRequiredLoginMethod(String requiredLoginMethod) {
            this.requiredLoginMethod = requiredLoginMethod;
        }
    }

}
