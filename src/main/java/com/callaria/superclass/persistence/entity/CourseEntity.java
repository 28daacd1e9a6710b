/*
 * Describes one course video row in the course_video_info table through ORMLite, and also
 * implements Parcelable so the same object can pass between Android components. Database identity
 * is the generated db_id, while equals and hashCode depend only on video_id, so copies with the
 * same video_id collapse in sets and maps. writeToParcel and the Parcel constructor form a
 * hand-written wire format that walks the fields in one fixed sequence, and CREATOR sends
 * unparcelling through that constructor. video_cover links to an ImageInfo row that ORMLite
 * refreshes when this row is read.
 */
package com.callaria.superclass.persistence.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "course_video_info")
public class CourseEntity implements Parcelable {
    /**
     * 老师名字
     */
    @DatabaseField
    public String teacher_name;

    /**
     * 课程介绍
     */
    @DatabaseField
    public String video_description;

    /**
     * 助教名字
     */
    @DatabaseField
    public String assistantName;

    /**
     * 视频ID
     */
    @DatabaseField
    public String video_id;

    /**
     * 价格
     */
    @DatabaseField
    public int video_price;

    /**
     * 评分
     */
    @DatabaseField
    public float video_rate;

    /**
     * 教学科目
     */
    @DatabaseField
    public String video_subject;

    /**
     * 课程name名称/标题
     */
    @DatabaseField
    public String video_title;

    /**
     * 观看人数
     */
    @DatabaseField
    public int watcher_count;

    /**
     * 视频课的真实id号
     */
    @DatabaseField
    public String realVideoId;

    /**
     * 主科目id
     */
    @Expose
    @DatabaseField
    public int subject_id;

    /**
     * 视频课视频数量
     */
    @DatabaseField
    public int sub_video_count;


    // 原价
    @DatabaseField
    public int orig_price;

    // 钻石价
    @DatabaseField
    public int diamond_price;

    // 真实实缴费用
    @DatabaseField
    public int real_diamond_price;

    // 是否是视频课最热属性
    @DatabaseField
    public boolean is_best;
    // 是否是视频课最新属性
    @DatabaseField
    public boolean is_new;
    // 是否是视频课折扣属性
    @DatabaseField
    public boolean is_discount;



    /**
     * Lecture ID
     */
    @DatabaseField
    public String lecture_id;

    /**
     * 视频类型
     */
    @DatabaseField
    public int live_type;

    @DatabaseField
    public String version;

    /**
     * 年级ID
     */
    @DatabaseField
    public int gradeId;

    /**
     * 年级
     */
    @DatabaseField
    public String grade;

    /**
     * 科目名称
     */
    @DatabaseField
    public String subject;

    /**
     * 视频课管理项，标记属于哪个视频课
     */
    @Expose
    @DatabaseField
    public String db_key;

    /**
     * 数据库自增id
     */
    @DatabaseField(generatedId = true)
    public int db_id;

    /**
     * realVideoId is the only field with accessors; every other field is public and read or
     * written directly.
     */
    public String getRealVideoId() {
        return realVideoId;
    }

    public void setRealVideoId(String realVideoId) {
        this.realVideoId = realVideoId;
    }

    /**
     * Declared after the accessors but still a column; in the parcel it sits between subject and
     * db_key.
     */
    @DatabaseField
    public int lectureIndex;

    /**
     * 直播间视频唯一标识
     */
    @DatabaseField
    public String roomId;

    /**
     * 视频后缀标识
     */
    @DatabaseField
    public String videoSuffix;

    /**
     * Parcelled as an int between videoSuffix and fileSize.
     */
    @DatabaseField
    public int sessionId;

    /**
     * 文件大小
     */
    @DatabaseField
    public long fileSize;

    /**
     * 大直播间id
     */
    @DatabaseField
    public String bigRoomId;

    /**
     * 子直播间id
     */
    @DatabaseField
    public String subRoomId;

    @DatabaseField
    public String sessionTitle;

    @DatabaseField
    public String videoType;    // 视频课类型字段

    @DatabaseField
    public String courseType;

    @DatabaseField
    public String fid;

    @DatabaseField
    public String sectionType;

    /**
     * 班号
     */
    @DatabaseField
    public String classNumber;

    /**
     * 子班号
     */
    @DatabaseField
    public String subClassNumber;

    /**
     * 视频子类型
     */
    @DatabaseField
    public int roomType;

    /**
     * 绑定类型
     */
    @DatabaseField
    public int bindType;

    /**
     * 绑定视频对应的类型
     */
    @DatabaseField
    public int bindRoomType;

    /**
     * 版本号
     */
    @DatabaseField
    public String realVersion;

    /**
     * 视频课属性
     */
    @DatabaseField
    public String property;

    /**
     * 回放图片
     */
    @DatabaseField
    public String playbackImg;

    /**
     * 布局类型
     */
    @DatabaseField
    public String layoutType;

    /**
     * Parcelled as an int 1 or 0, unlike the is_* flags, which are written as bytes.
     */
    @DatabaseField
    public boolean flexiblySwitchGreyFlag;

    /**
     * 视频播放列表
     */
    @DatabaseField
    public String playList;

    /**
     * 视频播放时长
     */
    @DatabaseField
    public String duration;

    /**
     * foreign = true stores only the ImageInfo id in this table; foreignAutoRefresh makes ORMLite
     * load the rest of that ImageInfo row whenever this row is queried.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public ImageInfo video_cover;

    /**
     * Plain boolean column; a new CourseEntity() starts with false.
     */
    @DatabaseField
    public boolean bought;

    /**
     * ORMLite builds each queried row with this no-argument constructor before filling the fields.
     */
    public CourseEntity() {
    }

    /**
     * 0 tells Android that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            // instanceof is already false for null, and subclasses of CourseEntity pass this
            // check.
            if ((o == null) || !(o instanceof CourseEntity)) {
                return false;
            }
            CourseEntity compare = (CourseEntity) o;
            // Only video_id is compared, so rows with different db_id or prices but the same
            // video_id count as equal.
            return video_id.equals(compare.video_id);
        }
    }

    @Override
    public int hashCode() {
        // A null video_id hashes to 0; equal video_id strings give equal hashes, which keeps the
        // equals contract.
        return video_id == null ? 0 : video_id.hashCode();
    }

    @Override
    public String toString() {
        // Appends Object.toString, so the output ends with the class name and hashCode().
        return "CourseEntity [video_id=" + video_id + ", video_title=" + video_title + ", real_diamond_price " + real_diamond_price + ", price" + video_price +
                "]" + super.toString();
    }

    /**
     * The order of writes is the wire format. The Parcel constructor reads the same sequence, so
     * adding, removing or reordering a write needs the same change there, or every later field
     * reads shifted data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teacher_name);
        dest.writeString(this.video_description);
        dest.writeString(this.assistantName);
        dest.writeString(this.video_id);
        dest.writeInt(this.video_price);
        dest.writeFloat(this.video_rate);
        dest.writeString(this.video_subject);
        dest.writeString(this.video_title);
        dest.writeInt(this.watcher_count);
        dest.writeString(this.realVideoId);
        dest.writeInt(this.subject_id);
        dest.writeInt(this.sub_video_count);
        dest.writeInt(this.orig_price);
        dest.writeInt(this.diamond_price);
        dest.writeInt(this.real_diamond_price);
        // Each flag takes one byte, 1 or 0, and is read back with readByte() != 0.
        dest.writeByte(this.is_best ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_new ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_discount ? (byte) 1 : (byte) 0);
        dest.writeString(this.lecture_id);
        dest.writeInt(this.live_type);
        dest.writeString(this.version);
        dest.writeInt(this.gradeId);
        dest.writeString(this.grade);
        dest.writeString(this.subject);
        dest.writeInt(this.lectureIndex);
        dest.writeString(this.db_key);
        // db_id travels too, so the unparcelled copy still points to the same database row for
        // update or delete by id.
        dest.writeInt(this.db_id);
        dest.writeString(this.roomId);
        dest.writeString(this.videoSuffix);
        dest.writeInt(this.sessionId);
        dest.writeLong(this.fileSize);
        dest.writeString(this.bigRoomId);
        dest.writeString(this.subRoomId);
        dest.writeString(this.sessionTitle);
        dest.writeString(this.videoType);
        dest.writeString(this.courseType);
        dest.writeString(this.fid);
        dest.writeString(this.sectionType);
        dest.writeString(this.classNumber);
        dest.writeString(this.subClassNumber);
        dest.writeInt(this.roomType);
        dest.writeInt(this.bindType);
        dest.writeInt(this.bindRoomType);
        dest.writeString(this.realVersion);
        dest.writeString(this.property);
        dest.writeString(this.playbackImg);
        dest.writeString(this.layoutType);
        // Written as a 4-byte int, so the reader must use readInt, not readByte, at this position.
        dest.writeInt(this.flexiblySwitchGreyFlag ? 1 : 0);
        dest.writeString(this.playList);
        dest.writeString(this.duration);
    }

    /**
     * Mirrors writeToParcel step for step; a read of the wrong type or at the wrong position
     * shifts every later field.
     */
    protected CourseEntity(Parcel in) {
        this.teacher_name = in.readString();
        this.video_description = in.readString();
        this.assistantName = in.readString();
        this.video_id = in.readString();
        this.video_price = in.readInt();
        this.video_rate = in.readFloat();
        this.video_subject = in.readString();
        this.video_title = in.readString();
        this.watcher_count = in.readInt();
        this.realVideoId = in.readString();
        this.subject_id = in.readInt();
        this.sub_video_count = in.readInt();
        this.orig_price = in.readInt();
        this.diamond_price = in.readInt();
        this.real_diamond_price = in.readInt();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.is_best = in.readByte() != 0;
        this.is_new = in.readByte() != 0;
        this.is_discount = in.readByte() != 0;
        this.lecture_id = in.readString();
        this.live_type = in.readInt();
        this.version = in.readString();
        this.gradeId = in.readInt();
        this.grade = in.readString();
        this.subject = in.readString();
        this.lectureIndex = in.readInt();
        this.db_key = in.readString();
        this.db_id = in.readInt();
        this.roomId = in.readString();
        this.videoSuffix = in.readString();
        this.sessionId = in.readInt();
        this.fileSize = in.readLong();
        this.bigRoomId = in.readString();
        this.subRoomId = in.readString();
        this.sessionTitle = in.readString();
        this.videoType = in.readString();
        this.courseType = in.readString();
        this.fid = in.readString();
        this.sectionType = in.readString();
        this.classNumber = in.readString();
        this.subClassNumber = in.readString();
        this.roomType = in.readInt();
        this.bindType = in.readInt();
        this.bindRoomType = in.readInt();
        this.realVersion = in.readString();
        this.property = in.readString();
        this.playbackImg = in.readString();
        this.layoutType = in.readString();
        // Only exactly 1 becomes true, which matches the 1 or 0 written for this flag.
        this.flexiblySwitchGreyFlag = in.readInt() == 1;
        this.playList = in.readString();
        this.duration = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild parcelled instances.
     */
    public static final Creator<CourseEntity> CREATOR = new Creator<CourseEntity>() {
        @Override
        public CourseEntity createFromParcel(Parcel source) {
            return new CourseEntity(source);
        }

        @Override
        public CourseEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel framework then
            // fills.
            return new CourseEntity[size];
        }
    };
}
