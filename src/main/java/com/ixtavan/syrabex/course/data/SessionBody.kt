/*
 * Holds the content and media settings for one course session, filled from JSON by Gson through
 * the serialized key names and carried between Android components as a Parcelable. The secondary
 * constructor and writeToParcel form one binary layout: scalars go in declaration order, and each
 * list goes as a count followed by its elements' own parcel records. The CREATOR companion lets
 * the platform rebuild an instance from that layout. Serializable is also declared, so the object
 * can travel through Java serialization as well.
 */
package com.ixtavan.syrabex.course.data

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so on the JVM Kotlin also generates a no-argument
 * constructor, and a JSON object missing a key leaves that property at its default. For example, a
 * missing themeId stays 100 and a missing overdueTimeStamp stays "0". The Kotlin name
 * listenVideoUrl is read from and written to the JSON key openMicVideoUrl, so renaming the
 * property does not change the wire format.
 */
data class SessionBody(
    @SerializedName(value = "interactiveFeedbackThemeId")
    var interactiveFeedbackThemeId: String = "",
    @SerializedName(value = "author")
    val author: String = "",
    @SerializedName(value = "dynasty")
    val dynasty: String = "",
    @SerializedName(value = "poem_name")
    val poem_name: String = "",
    @SerializedName(value = "voice_url")
    val voice_url: String = "",
    @SerializedName(value = "content")
    val content: String = "",
    @SerializedName(value = "pageSetting")
    var pageSetting: List<PageLayout> = arrayListOf(),
    @SerializedName(value = "isJump")
    val isJump: Int = 2, // 是否支持结束页跳转按钮1:支持 2：不支持
    @SerializedName("sessionVideoUrl") // 环节问音频线上文件
    val sessionVideoUrl: String = "",
    @SerializedName("sessionLottieUrl")
    val sessionLottieUrl: String = "",
    @SerializedName("sessionMvUrl")
    val sessionMvUrl: String = "",
    @SerializedName("videoName") // 视频文件名
    val videoName: String = "",
    @SerializedName("image") // 视频缩略图
    val image: String = "",
    @SerializedName("guideAudioUrl1") // 小问号头像参考音频1
    val guideAudioUrl1: String = "",
    @SerializedName("guideAudioUrl2") // 小问号头像参考音频2
    val guideAudioUrl2: String = "",
    @SerializedName("sessionVideoVodId") // 环节问音频vodId
    var sessionVideoVodId: String = "",
    @SerializedName("themeId") // 皮肤主题ID
    val themeId: Int = 100,
    @SerializedName("chineseCharacters") // 生字
    var chineseCharacters: List<ChineseCharacter> = arrayListOf(),
    @SerializedName("words") // 词汇
    var words: List<Word> = arrayListOf(),
    @SerializedName("questionBgImageUrl") // 环节问问题背景
    var questionBgImageUrl: String = "",
    @SerializedName("coursewareVideoUrl") // 课件讲解视频url
    val coursewareVideoUrl: String = "",
    @SerializedName("openMicVideoUrl") // 真人老师视频播放 链接地址
    val listenVideoUrl: String = "",
    @SerializedName("studentHeadImg") // 课前热身使用的学生头像
    val studentHeadImg: String = "",
    @SerializedName("teacherAIModelId") // AI形象ID
    val teacherAIModelId: String = "",
    @SerializedName("teacherVideoUrl") // AI老师URL
    val teacherVideoUrl: String = "",
    @SerializedName("videoSetionAnswer") // 全课视频sectionId map
    val videoSetionAnswer: String = "",
    @SerializedName("videoSetionAskMore") // 全课视频sectionId map
    val videoSetionAskMore: String = "",
    @SerializedName("videoSetionCallRoll") // 全课视频sectionId map
    val videoSetionCallRoll: String = "",
    @SerializedName("videoSetionEncourage") // 全课视频sectionId map
    val videoSetionEncourage: String = "",
    @SerializedName("videoSetionGuide") // 全课视频sectionId map
    val videoSetionGuide: String = "",
    @SerializedName("videoSetionPraise") // 全课视频sectionId map
    val videoSetionPraise: String = "",
    @SerializedName("videoSetionRepair") // 全课视频sectionId map
    val videoSetionRepair: String = "",
    @SerializedName("visualStudents") // 视觉模态虚拟学生形象信息
    val visualStudents: List<VisualStudent> = arrayListOf(),
    @SerializedName("appearTimeStampList") // 环节中真人连麦的出现节点列表
    val appearTimeStampList: List<RealOpenMicTimeStamps> = arrayListOf(),
    @SerializedName("coverAudioUrl") // 封面音频地址
    val coverAudioUrl: String = "",
    @SerializedName("coverImageUrl") // 封面绘本亮屏地址
    val coverImageUrl: String = "",
    @SerializedName("resourcePackage") // 文件夹名称
    val resourcePackage: String = "",
    @SerializedName("picbookType") // 绘本图片类型（0-图片，1-lottie）
    val picbookType: String = "",
    @SerializedName("overdueTimeStamp")
    var overdueTimeStamp: String = "0",
    @SerializedName("promptSalutation")
    val promptSalutation: String = "",
    @SerializedName("videoSetionSalutation")
    val videoSetionSalutation: String = "",
    @SerializedName("salutationTimeStampList")
    val salutationTimeStampList: List<AiRealChildLateSaveTimePoint> = arrayListOf(),
    @SerializedName("liveRoomVersion")
    val liveRoomVersion: Int = 0,                   //老师视频数字人视频版本ID
    @SerializedName("visualStudentTrophyInfo")
    var visualStudentTrophyInfo: VirtualStudentTrophyInfo = VirtualStudentTrophyInfo(),
    @SerializedName("teacherCharacter")
    var teacherCharacter: String = ""
): Parcelable, Serializable {
    // Rebuilds the object by reading fields in exactly the order writeToParcel writes them, one
    // positional argument per constructor parameter. Parcel has no field names, so inserting,
    // removing or reordering a field on one side without the other shifts every later read onto
    // the wrong bytes. Each readString is asserted non-null with !!, so a null string in the
    // parcel throws here.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        kotlin.run {
            // The count written by writeToParcel comes first and sets the initial capacity. A
            // count of 3, for example, means three PageLayout records follow back to back.
            val size = parcel.readInt()
            val list = ArrayList<PageLayout>(size)
            for (i in 0 until size) {
                // Elements were written with their own writeToParcel, not writeParcelable, so no
                // class name precedes them, and they must be read through the element type's
                // creator directly.
                list.add(PageLayout.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        kotlin.run {
            val size = parcel.readInt()
            val list = ArrayList<ChineseCharacter>(size)
            for (i in 0 until size) {
                list.add(ChineseCharacter.CREATOR.createFromParcel(parcel))
            }
            list
        },
        kotlin.run {
            val size = parcel.readInt()
            val list = ArrayList<Word>(size)
            for (i in 0 until size) {
                // parcelableCreator from kotlinx.parcelize looks up Word's CREATOR by reified
                // type; the record it reads is the same one Word.writeToParcel produced.
                list.add(parcelableCreator<Word>().createFromParcel(parcel))
            }
            list
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        kotlin.run {
            // Visual students follow the seven section-id strings; this position must stay matched
            // with the writeInt of visualStudents.size.
            val size = parcel.readInt()
            val list = ArrayList<VisualStudent>(size)
            for (i in 0 until size) {
                list.add(VisualStudent.CREATOR.createFromParcel(parcel))
            }
            list
        },
        kotlin.run {
            val size = parcel.readInt()
            val list = ArrayList<RealOpenMicTimeStamps>(size)
            for (i in 0 until size) {
                list.add(RealOpenMicTimeStamps.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        kotlin.run {
            val size = parcel.readInt()
            val list = ArrayList<AiRealChildLateSaveTimePoint>(size)
            for (i in 0 until size) {
                // This reads the same way as the other lists, and the creator comes from
                // kotlinx.parcelize as it does for Word.
                list.add(parcelableCreator<AiRealChildLateSaveTimePoint>().createFromParcel(parcel))
            }
            list
        },
        parcel.readInt(),
        VirtualStudentTrophyInfo.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,)

    // Returning 0 declares that no file descriptors are among the written contents.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the layout read back by the Parcel constructor, in the same order. Each list is
    // flattened as an Int count followed by each element's own record, so an empty list costs only
    // the count 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(interactiveFeedbackThemeId)
        dest.writeString(author)
        dest.writeString(dynasty)
        dest.writeString(poem_name)
        dest.writeString(voice_url)
        dest.writeString(content)
        // The count must be written before the elements, because the reader uses it to know how
        // many PageLayout records to consume.
        dest.writeInt(pageSetting.size)
        pageSetting.forEach { pageLayout ->
            pageLayout.writeToParcel(dest, flags)
        }
        dest.writeInt(isJump)
        dest.writeString(sessionVideoUrl)
        dest.writeString(sessionLottieUrl)
        dest.writeString(sessionMvUrl)
        dest.writeString(videoName)
        dest.writeString(image)
        dest.writeString(guideAudioUrl1)
        dest.writeString(guideAudioUrl2)
        dest.writeString(sessionVideoVodId)
        // themeId is an Int and goes with writeInt; swapping it for writeString would break the
        // matching readInt.
        dest.writeInt(themeId)
        dest.writeInt(chineseCharacters.size)
        // Each character is written inline with the same flags the caller passed, so nested writes
        // follow the parent's flags.
        chineseCharacters.forEach { characer ->
            characer.writeToParcel(dest, flags)
        }
        dest.writeInt(words.size)
        words.forEach { word ->
            word.writeToParcel(dest, flags)
        }
        dest.writeString(questionBgImageUrl)
        dest.writeString(coursewareVideoUrl)
        dest.writeString(listenVideoUrl)
        dest.writeString(studentHeadImg)
        dest.writeString(teacherAIModelId)
        dest.writeString(teacherVideoUrl)
        dest.writeString(videoSetionAnswer)
        dest.writeString(videoSetionAskMore)
        dest.writeString(videoSetionCallRoll)
        dest.writeString(videoSetionEncourage)
        dest.writeString(videoSetionGuide)
        dest.writeString(videoSetionPraise)
        dest.writeString(videoSetionRepair)
        dest.writeInt(visualStudents.size)
        visualStudents.forEach { visualStudent ->
            visualStudent.writeToParcel(dest, flags)
        }
        dest.writeInt(appearTimeStampList.size)
        appearTimeStampList.forEach { timeStamp ->
            timeStamp.writeToParcel(dest, flags)
        }
        dest.writeString(coverAudioUrl)
        dest.writeString(coverImageUrl)
        dest.writeString(resourcePackage)
        dest.writeString(picbookType)
        // overdueTimeStamp is written as a String, matching its declared type rather than a
        // numeric timestamp.
        dest.writeString(overdueTimeStamp)
        dest.writeString(promptSalutation)
        dest.writeString(videoSetionSalutation)
        dest.writeInt(salutationTimeStampList.size)
        salutationTimeStampList.forEach { timeStamp ->
            timeStamp.writeToParcel(dest, flags)
        }
        // liveRoomVersion is the last scalar before the nested trophy object; the reader expects
        // readInt here, followed by the trophy record.
        dest.writeInt(liveRoomVersion)
        // Written unconditionally and inline, which matches the reader's direct call to
        // VirtualStudentTrophyInfo.CREATOR.
        visualStudentTrophyInfo.writeToParcel(dest, flags)
        // teacherCharacter is the final field; anything added after it must be appended at the end
        // of the Parcel constructor too.
        dest.writeString(teacherCharacter)
    }

    // The companion is named CREATOR so that Kotlin emits a static field of that name on
    // SessionBody, which is what the Android Parcelable lookup requires.
    companion object CREATOR : Parcelable.Creator<SessionBody> {
        /**
         * Video id given to the courseware player when the courseware video failed: it loads no url.
         */
        const val COURSEWARE_VIDEO_ERROR = "courseware_video_error"

        /**
         * Delegates to the secondary constructor, so all layout knowledge stays in the constructor
         * and writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): SessionBody {
            return SessionBody(parcel)
        }

        /**
         * Returns a null-filled array of the requested size, which the platform then fills when
         * unparcelling arrays of sessions.
         */
        override fun newArray(size: Int): Array<SessionBody?> {
            return arrayOfNulls(size)
        }
    }

}
