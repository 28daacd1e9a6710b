/*
 * Models each kind of course regulation as a subclass of one sealed base, and moves each one
 * between JSON and Android parcels. Gson fills the fields by their @SerializedName keys, and
 * constructor defaults cover any key the JSON leaves out. A few subclasses fix qTypeId, rTypeId or
 * priority through their super call. Each subclass moves its own constructor fields across a
 * Parcel: writeToParcel writes them in a fixed order, and the matching Creator, secondary
 * constructor or @Parcelize code reads them back in exactly that order, so any added, removed or
 * reordered field must change both sides together. The base writeToParcel writes nothing, so base
 * fields come back from a parcel at whatever the subclass constructor gives them. Several live
 * regulations also implement ILiveCourseInteractDtoMerge and route each merge kind to one of their
 * own LiveCourseInteractDto fields.
 */
package com.ixtavan.syrabex.course.manager

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.ChineseCharacter
import com.ixtavan.syrabex.course.data.Word
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.mindmap.dto.MindMapChildSelectionDto
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.BaseReadPictureBooksPageDto
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseFollowVideoDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDtoMergeAdapter
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractSpecialNodeDto
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import com.ixtavan.syrabex.course.ui.living.data.playback.merge.LiveCoursePlaybackMerge
import java.io.Serializable
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

/**
 * Base fields are filled from JSON by their Gson keys, like every subclass field. Because they
 * belong to the base constructor, no subclass equals, hashCode or toString looks at them, so two
 * data-class regulations of one kind that differ only in questionId or priority compare equal.
 * Subclasses pass qTypeId, rTypeId or priority here where a kind needs a fixed value. Those passed
 * values are the only base values an unparcelled copy keeps; every other base field returns to its
 * default.
 */
sealed class BaseRegulation(
    @SerializedName("questionId")
    var questionId: Int = 0,
    @SerializedName("qTypeId")
    var qTypeId: Int = 104,
    @SerializedName("qTypeName")
    var qTypeName: String = "",
    @SerializedName("qName")
    var qName: String = "",
    @SerializedName("rTypeId")
    var rTypeId: REGULATION_TYPE = REGULATION_TYPE.EMPTY,
    @SerializedName("priority")
    var priority: Int = 0
) : Serializable, Parcelable {

    /**
     * Choice regulation whose JSON key showTimeStamp fills the timeStamp property. It overrides
     * only toString and the parcel methods, so equals and hashCode are the data-class versions
     * over its twelve constructor properties. The inherited base fields play no part in either.
     */
    data class RChoiceHasBoard(
        @SerializedName("boardImage")
        var boardImage: String = "",
        @SerializedName("showTimeStamp")
        var timeStamp: Long = 0,
        @SerializedName("qAudio")
        var qAudio: String = "",
        // 是否含语义题
        @SerializedName("hasSem")
        var hasSem: Boolean = false,
        // 语义题的选项是否是文字
        @SerializedName("qSemIsWord")
        var qSemIsWord: Boolean = true,
        // 选项是否是文字
        @SerializedName("optionIsWord")
        var optionIsWord: Boolean = true,
        @SerializedName("qText")
        var qText: String = "",
        @SerializedName("qImage")
        var qImage: String = "",
        @SerializedName("selectAudio")
        var selectAudio: MutableList<String> = ArrayList(),
        @SerializedName("selectText")
        var selectText: MutableList<String> = ArrayList(),
        @SerializedName("selectImage")
        var selectImage: MutableList<String> = ArrayList(),
        @SerializedName("answer")
        var answer: String = ""
    ) : BaseRegulation() {

        /**
         * Prints every constructor property in declaration order. The inherited base fields are
         * left out.
         */
        override fun toString(): String {
            return "RChoiceHasBoard(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', " +
                "hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', " +
                "qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, " +
                "selectImage=$selectImage, answer='$answer')"
        }

        /**
         * Zero marks the parcel as holding no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the twelve fields in constructor order as a flat sequence with no field tags.
         * createFromParcel below reads them back by position, so a field added here must be
         * written and read at the same place. Otherwise every later read picks up the wrong bytes:
         * reading a string where a long was written misaligns everything after it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(boardImage)
            parcel.writeLong(timeStamp)
            parcel.writeString(qAudio)
            // Each flag is written as an int, true as 1 and false as 0. The reader treats any
            // non-zero int as true.
            parcel.writeInt(if (hasSem) 1 else 0)
            parcel.writeInt(if (qSemIsWord) 1 else 0)
            parcel.writeInt(if (optionIsWord) 1 else 0)
            parcel.writeString(qText)
            parcel.writeString(qImage)
            // writeStringList writes the element count followed by each string, and -1 for a null
            // list. createStringArrayList returns null for -1, which the !! on the read side turns
            // into a NullPointerException. Example: ["a", "b"] is written as 2, "a", "b" and read
            // back as an ArrayList of the same two strings.
            parcel.writeStringList(selectAudio)
            parcel.writeStringList(selectText)
            parcel.writeStringList(selectImage)
            parcel.writeString(answer)
        }

        companion object CREATOR : Parcelable.Creator<RChoiceHasBoard> {
            /**
             * Kotlin evaluates named arguments in the order they appear at the call. So it is the
             * order of these lines, not the order of the constructor parameters, that must match
             * writeToParcel. Each readString()!! expects that a non-null string was written for
             * that field.
             */
            override fun createFromParcel(parcel: Parcel): RChoiceHasBoard {
                return RChoiceHasBoard(
                    boardImage = parcel.readString()!!,
                    timeStamp = parcel.readLong(),
                    qAudio = parcel.readString()!!,
                    hasSem = parcel.readInt() != 0,
                    qSemIsWord = parcel.readInt() != 0,
                    optionIsWord = parcel.readInt() != 0,
                    qText = parcel.readString()!!,
                    qImage = parcel.readString()!!,
                    selectAudio = parcel.createStringArrayList()!!,
                    selectText = parcel.createStringArrayList()!!,
                    selectImage = parcel.createStringArrayList()!!,
                    answer = parcel.readString()!!
                )
            }

            /**
             * Required by Parcelable.Creator for typed arrays; every slot starts as null.
             */
            override fun newArray(size: Int): Array<RChoiceHasBoard?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.10.kt
    companion object {
        /**
         * 体验标准发音
         * **/
        const val LISTEN_FOLLOW_PRACTISE_STANDARD_PRONUNCIATION: Int = 0
        /**
         * 体验错误发音
         * **/
        const val LISTEN_FOLLOW_PRACTISE_ERROR_PRONUNCIATION: Int = 1
        /**
         * 开始评测
         * **/
        const val LISTEN_FOLLOW_PRACTISE_START_SPEECH_EVALUATION: Int = 2
        /**
         * 停止评测
         */
        const val LISTEN_FOLLOW_PRACTISE_STOP_SPEECH_EVALUATION: Int = 3

        const val POINT_CODE_DISCONNECT = 1
        const val POINT_CODE_CONNECT = 2

        /**
         * Internal constant returned by getDefaultVolumeLevel, and the only volume level this
         * class defines.
         */
        internal const val ERROR_VOLUME_LEVEL = 0

    }

    // from BaseRegulation.10.kt
    @Suppress("UNCHECKED_CAST")
    open fun <T: BaseRegulation> getRealRegulation():T{
        // The cast is unchecked because T is erased, so nothing is checked inside this function. A
        // wrong T shows up as a ClassCastException where the caller uses the result as that type.
        // No subclass here overrides this body, so it always returns the receiver itself.
        return this as T
    }

    // from BaseRegulation.10.kt
    open fun resetToDefault() {}

    // from BaseRegulation.10.kt
    fun getDefaultVolumeLevel(): Int {
        // This function is final, so every regulation returns ERROR_VOLUME_LEVEL, which is 0.
        return ERROR_VOLUME_LEVEL
    }



    // from BaseRegulation.10.kt
    override fun describeContents(): Int {
        // Returns 0 for every regulation. RCheckBefore and RLiveOfflineWarmUp do not override it,
        // so they use this one.
        return 0
    }

    /**
     * Writes nothing, and no subclass override calls it. So questionId, qTypeId, qTypeName, qName,
     * rTypeId, priority and roundIndex never enter a parcel. After unparcelling they hold their
     * defaults, or the values a subclass passes to the base constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

    }

    // from BaseRegulation.24.kt
    @SerializedName("roundIndex")
    var roundIndex : Int = 0


    // from BaseRegulation.2.kt
    data class RChoiceNoBoard(
        //白板的ReviewImage，纯题目无需填充此字段
        @SerializedName("boardImage") var boardImage: String = "",
        //出现在整体白板动画的时间戳
        @SerializedName("showTimeStamp") var showTimeStamp: Long = 0L,
        //题目的语音url
        @SerializedName("qAudio") var qAudio: String = "",
        //是否包含答题中SEM动画
        @SerializedName("hasSem") var hasSem: Boolean = false,
        //SEM动画是否是文字类的，true文字，false为图片
        @SerializedName("qSemIsWord") var qSemIsWord: Boolean = true,
        //选项是否是文字，true文字，false为图片
        @SerializedName("optionIsWord") var optionIsWord: Boolean = true,
        //题目内容
        @SerializedName("qText") var qText: String = "",
        //题目图片的url
        @SerializedName("qImage") var qImage: String = "",
        //选项的语音url
        @SerializedName("selectAudio") var selectAudio: MutableList<String> = mutableListOf(),
        //选项的文字url
        @SerializedName("selectText") var selectText: MutableList<String> = mutableListOf(),
        //选项的图片url
        @SerializedName("selectImage") var selectImage: MutableList<String> = mutableListOf(),
        //选中状态时出现的图片
        @SerializedName("selectEnableImage") var selectEnableImage: MutableList<String> = mutableListOf(),
        //进入作答阶段的时间戳
        @SerializedName("readyTimeStamp") var readyTimeStamp: Long = 0L,
        //第几道题
        @SerializedName("qSubject") var qSubject: Int = 0,
        //是否是礼物题
        @SerializedName("isGift") var isGift: Boolean = false,
        //本题总时长
        @SerializedName("totalDuration") var totalDuration: Int = 8,
        //唯一正确答案
        @SerializedName("answer") var answer: String = ""
    ) : BaseRegulation() {

        /**
         * Prints all seventeen constructor properties; the inherited base fields are omitted.
         */
        override fun toString(): String =
            "RChoiceNoBoard(boardImage='$boardImage', showTimeStamp=$showTimeStamp, qAudio='$qAudio', " +
                "hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', " +
                "qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, selectImage=$selectImage, " +
                "selectEnableImage=$selectEnableImage, readyTimeStamp=$readyTimeStamp, qSubject=$qSubject, " +
                "isGift=$isGift, totalDuration=$totalDuration, answer='$answer')"

        override fun describeContents() = 0

        /**
         * Writes the seventeen fields in constructor order. Creator.createFromParcel reads them
         * back by position, so both sides must keep the same length and order. equals and hashCode
         * are left to the data class, so they cover the same seventeen properties.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(boardImage)
            out.writeLong(showTimeStamp)
            out.writeString(qAudio)
            out.writeInt(if (hasSem) 1 else 0)
            out.writeInt(if (qSemIsWord) 1 else 0)
            out.writeInt(if (optionIsWord) 1 else 0)
            out.writeString(qText)
            out.writeString(qImage)
            out.writeStringList(selectAudio)
            out.writeStringList(selectText)
            out.writeStringList(selectImage)
            // selectEnableImage is the fourth string list, written between selectImage and
            // readyTimeStamp. The reader's fourth createStringArrayList call depends on that
            // position.
            out.writeStringList(selectEnableImage)
            out.writeLong(readyTimeStamp)
            // qSubject, isGift and totalDuration follow as ints, with isGift as 1 or 0.
            // totalDuration is written as is, so its constructor default of 8 applies only to JSON
            // that leaves the key out.
            out.writeInt(qSubject)
            out.writeInt(if (isGift) 1 else 0)
            out.writeInt(totalDuration)
            out.writeString(answer)
        }

        class Creator : Parcelable.Creator<RChoiceNoBoard> {
            /**
             * Arguments are positional, so each read fills the constructor parameter at the same
             * index. The first readString is boardImage, the first readLong is showTimeStamp, and
             * so on down to answer.
             */
            override fun createFromParcel(parcel: Parcel): RChoiceNoBoard =
                RChoiceNoBoard(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<RChoiceNoBoard?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RChoiceNoBoard> = Creator()
        }
    }

    // from BaseRegulation.3.kt
    // Drag-and-fill regulation: question audio, text and image, the options to drag and the answer.
    data class RDragFill(
        @SerializedName("boardImage")var boardImage: String = "",
        @SerializedName(value = "showTimeStamp")
        var timeStamp: Long = 0,
        @SerializedName(value = "stopTimeStamp")
        var stopTimeStamp: Long = 0,

        @SerializedName("qAudio")
        var qAudio: String = "",
        @SerializedName("hasSem")
        var hasSem: Boolean = false,
        @SerializedName("qSemIsWord")
        var qSemIsWord: Boolean = true,
        @SerializedName("optionIsWord")
        var optionIsWord: Boolean = true,
        @SerializedName("qText")
        var qText: String = "",
        @SerializedName("qImage")
        var qImage:String = "",
        @SerializedName(value = "selectAudio")
        var selectAudio:List<String> = ArrayList(),
        @SerializedName("selectText")
        var selectText:List<String> = ArrayList(),
        @SerializedName("selectImage")
        var selectImage:List<String> = ArrayList(),
        @SerializedName("answer")
        var answer: String = "") : BaseRegulation() {
        /**
         * Leaves stopTimeStamp and the base fields out of the text. Two instances that print the
         * same can still be unequal under equals.
         */
        override fun toString(): String {
            return "RDragFill(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, selectImage=$selectImage, answer='$answer')"
        }

        /**
         * Compares all thirteen constructor properties one by one and returns false at the first
         * difference; inherited base fields are ignored. The lists compare with List.equals, so
         * two lists with the same strings in the same order match whatever their concrete class.
         */
        override fun equals(other: Any?): Boolean {
           if (this === other) return true

            if (other !is RDragFill) return false

            if (boardImage != other.boardImage) return false
            if (timeStamp != other.timeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false
            if (qAudio != other.qAudio) return false
            if (hasSem != other.hasSem) return false
            if (qSemIsWord != other.qSemIsWord) return false
            if (optionIsWord != other.optionIsWord) return false
            if (qText != other.qText) return false
            if (qImage != other.qImage) return false
            if (selectAudio != other.selectAudio) return false
            if (selectText != other.selectText) return false
            if (selectImage != other.selectImage) return false
            if (answer != other.answer) return false

            return true
        }

        /**
         * Folds the same thirteen properties as equals with factor 31, booleans counting as 1 or
         * 0, so equal instances hash alike. Each step is 31 * result + next: a running value of 2
         * followed by hasSem = true gives 31 * 2 + 1 = 63.
         */
        override fun hashCode(): Int {
            var result = boardImage.hashCode()
            result = 31 * result + timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            result = 31 * result + qAudio.hashCode()
            result = 31 * result + (if (hasSem) 1 else 0)
            result = 31 * result + (if (qSemIsWord) 1 else 0)
            result = 31 * result + (if (optionIsWord) 1 else 0)
            result = 31 * result + qText.hashCode()
            result = 31 * result + qImage.hashCode()
            result = 31 * result + selectAudio.hashCode()
            result = 31 * result + selectText.hashCode()
            result = 31 * result + selectImage.hashCode()
            result = 31 * result + answer.hashCode()
            return result
        }

        /**
         * Written in constructor order. Each List<String> goes out through writeStringList, and
         * createStringArrayList gives back an ArrayList whatever list type was written.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(boardImage)
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
            parcel.writeString(qAudio)
            parcel.writeInt(if (hasSem) 1 else 0)
            parcel.writeInt(if (qSemIsWord) 1 else 0)
            parcel.writeInt(if (optionIsWord) 1 else 0)
            parcel.writeString(qText)
            parcel.writeString(qImage)
            parcel.writeStringList(selectAudio)
            parcel.writeStringList(selectText)
            parcel.writeStringList(selectImage)
            parcel.writeString(answer)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Reads the thirteen values by position, in the order writeToParcel wrote them. The two
         * readLong calls fill timeStamp and then stopTimeStamp.
         */
        companion object CREATOR : Parcelable.Creator<RDragFill> {
            override fun createFromParcel(parcel: Parcel): RDragFill {
                return RDragFill(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RDragFill?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.4.kt
    data class RDragSelect(
            // 主图
            @SerializedName("boardImage")
            var boardImage: String = "",
            // 听音展示的时间戳
            @SerializedName("showTimeStamp")
            var timeStamp: Long = 0,
            // 听音停止的时间戳
            @SerializedName("stopTimeStamp")
            var stopTimeStamp: Long = 0,
            // 听音音频url
            @SerializedName("qAudio")
            var qAudio: String = "",
            // 题目
            @SerializedName("hasSem")
            var hasSem: Boolean = false,
            // 题目是否为单词
            @SerializedName("qSemIsWord")
            var qSemIsWord: Boolean = true,
            // 选项是否为单词
            @SerializedName("optionIsWord")
            var optionIsWord: Boolean = true,
            // 题目
            @SerializedName("qText")
            var qText: String = "",
            // 题目
            @SerializedName("qImage")
            var qImage: String = "",
            // 音频选项
            @SerializedName("selectAudio")
            var selectAudio: MutableList<String> = mutableListOf(),
            // 文字选项
            @SerializedName("selectText")
            var selectText: MutableList<String> = mutableListOf(),
            // 图片选项
            @SerializedName("selectImage")
            var selectImage: MutableList<String> = mutableListOf(),
            @SerializedName("answer")
            var answer: String = ""
    ) : BaseRegulation(){
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same layout as RDragFill: board image, the two time stamps, question audio, three flags
         * as ints, question text and image, three string lists, then answer.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(boardImage)
            dest.writeLong(timeStamp)
            dest.writeLong(stopTimeStamp)
            dest.writeString(qAudio)
            dest.writeInt(if (hasSem) 1 else 0)
            dest.writeInt(if (qSemIsWord) 1 else 0)
            dest.writeInt(if (optionIsWord) 1 else 0)
            dest.writeString(qText)
            dest.writeString(qImage)
            dest.writeStringList(selectAudio)
            dest.writeStringList(selectText)
            dest.writeStringList(selectImage)
            dest.writeString(answer)
        }

        class Creator : Parcelable.Creator<RDragSelect> {
            override fun createFromParcel(parcel: Parcel): RDragSelect {
                // Depends on that exact layout. The readLong pair gives timeStamp then
                // stopTimeStamp, and the three createStringArrayList calls fill selectAudio,
                // selectText and selectImage in that order.
                return RDragSelect(
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RDragSelect?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Exposes the nested Creator as the static CREATOR field Android requires for this class.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RDragSelect> = Creator()
        }

        /**
         * The text form omits stopTimeStamp and the inherited fields.
         */
        override fun toString(): String {
            return "RDragSelect(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio'" +
                ", hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord" +
                ", qText='$qText', qImage='$qImage', selectAudio=" +
                    "$selectAudio, selectText=$selectText, selectImage=$selectImage, answer='$answer')"
        }

        /**
         * Field-by-field equality over the thirteen constructor properties. A difference in
         * stopTimeStamp alone makes two instances unequal even though toString does not show it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if(other !is RDragSelect) return false

            if (boardImage != other.boardImage) return false
            if (timeStamp != other.timeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false
            if (qAudio != other.qAudio) return false
            if (hasSem != other.hasSem) return false
            if (qSemIsWord != other.qSemIsWord) return false
            if (optionIsWord != other.optionIsWord) return false
            if (qText != other.qText) return false
            if (qImage != other.qImage) return false
            if (selectAudio != other.selectAudio) return false
            if (selectText != other.selectText) return false
            if (selectImage != other.selectImage) return false
            if (answer != other.answer) return false

            return true
        }

        /**
         * Matches equals: the same thirteen properties are folded with factor 31. If a property is
         * added to or dropped from equals, it must change here too, or equal objects could land in
         * different HashMap or HashSet buckets.
         */
        override fun hashCode(): Int {
            var result = boardImage.hashCode()
            result = 31 * result + timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            result = 31 * result + qAudio.hashCode()
            result = 31 * result + (if (hasSem) 1 else 0)
            result = 31 * result + (if (qSemIsWord) 1 else 0)
            result = 31 * result + (if (optionIsWord) 1 else 0)
            result = 31 * result + qText.hashCode()
            result = 31 * result + qImage.hashCode()
            result = 31 * result + selectAudio.hashCode()
            result = 31 * result + selectText.hashCode()
            result = 31 * result + selectImage.hashCode()
            result = 31 * result + answer.hashCode()
            return result
        }
    }

    // from BaseRegulation.5.kt
    data class RFind(

        @SerializedName("boardImage")
        var boardImage: String = "",

        @SerializedName("showTimeStamp")
        var timeStamp: Long = 0,

        @SerializedName("stopTimeStamp")
        var stopTimeStamp: Long = 0,

        @SerializedName("qAudio")
        var qAudio: String = "",

        @SerializedName("hasSem")
        var hasSem: Boolean = false,

        @SerializedName("qSemIsWord")
        var qSemIsWord: Boolean = true,

        @SerializedName("optionIsWord")
        var optionIsWord: Boolean = true,

        @SerializedName("qText")
        var qText: String = "",

        @SerializedName("qImage")
        var qImage: String = "",

        @SerializedName("selectAudio")
        var selectAudio: List<String> = ArrayList(),

        @SerializedName("selectText")
        var selectText: List<String> = ArrayList(),

        @SerializedName("selectImage")
        var selectImage: List<String> = ArrayList(),

        @SerializedName("answer")
        var answer: String = ""
    ) : BaseRegulation() {

        /**
         * Omits stopTimeStamp and the base fields, like the other choice-style regulations.
         */
        override fun toString(): String {
            return "RFind(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, selectImage=$selectImage, answer='$answer')"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Explicit equality on the thirteen constructor properties, ignoring base fields; it
         * returns true at once for the same instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RFind) return false

            if (boardImage != other.boardImage) return false
            if (timeStamp != other.timeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false
            if (qAudio != other.qAudio) return false
            if (hasSem != other.hasSem) return false
            if (qSemIsWord != other.qSemIsWord) return false
            if (optionIsWord != other.optionIsWord) return false
            if (qText != other.qText) return false
            if (qImage != other.qImage) return false
            if (selectAudio != other.selectAudio) return false
            if (selectText != other.selectText) return false
            if (selectImage != other.selectImage) return false
            if (answer != other.answer) return false

            return true
        }

        /**
         * Uses the same properties as equals, keeping the equals and hashCode contract for
         * hash-based collections.
         */
        override fun hashCode(): Int {
            var result = boardImage.hashCode()
            result = 31 * result + timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            result = 31 * result + qAudio.hashCode()
            result = 31 * result + (if (hasSem) 1 else 0)
            result = 31 * result + (if (qSemIsWord) 1 else 0)
            result = 31 * result + (if (optionIsWord) 1 else 0)
            result = 31 * result + qText.hashCode()
            result = 31 * result + qImage.hashCode()
            result = 31 * result + selectAudio.hashCode()
            result = 31 * result + selectText.hashCode()
            result = 31 * result + selectImage.hashCode()
            result = 31 * result + answer.hashCode()
            return result
        }

        /**
         * This field order is the contract with createFromParcel below, which reads thirteen
         * values by position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(boardImage)
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
            parcel.writeString(qAudio)
            parcel.writeInt(if (hasSem) 1 else 0)
            parcel.writeInt(if (qSemIsWord) 1 else 0)
            parcel.writeInt(if (optionIsWord) 1 else 0)
            parcel.writeString(qText)
            parcel.writeString(qImage)
            parcel.writeStringList(selectAudio)
            parcel.writeStringList(selectText)
            parcel.writeStringList(selectImage)
            parcel.writeString(answer)
        }

        companion object CREATOR : Parcelable.Creator<RFind> {
            override fun createFromParcel(parcel: Parcel): RFind {
                // Reads by position in write order: a string, two longs, a string, three int flags
                // (non-zero is true), two strings, three string lists and a string.
                return RFind(parcel.readString()!!, parcel.readLong(), parcel.readLong(),
                        parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                        parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!, parcel.createStringArrayList()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RFind?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.5.kt
    data class RFindWord(

        @SerializedName("showTimeStamp")
        var timeStamp: Long = 0,

        @SerializedName("stopTimeStamp")
        var stopTimeStamp: Long = 0
    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Equality depends only on the two time stamps; the JSON key showTimeStamp fills
         * timeStamp.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RFindWord) return false

            if (timeStamp != other.timeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false

            return true
        }

        /**
         * Example: timeStamp 1 and stopTimeStamp 2 have Long hashes 1 and 2, so the result is 31 *
         * 1 + 2 = 33.
         */
        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "RFindWord(timeStamp=$timeStamp, stopTimeStamp=$stopTimeStamp)"
        }

        /**
         * Only the two longs are parcelled, timeStamp first.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
        }

        companion object CREATOR : Parcelable.Creator<RFindWord> {
            override fun createFromParcel(parcel: Parcel): RFindWord {
                // Argument order matches the write order, so the first readLong is timeStamp.
                return RFindWord(parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<RFindWord?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.5.kt
    data class RHitHand(

        @SerializedName("timeStamp")
        var timeStamp: Long = 0,

        @SerializedName("stopTimeStamp")
        var stopTimeStamp: Long = 0
    ) : BaseRegulation() {

        /**
         * Unlike most time-stamp regulations in this file, RHitHand takes its timeStamp from the
         * JSON key timeStamp rather than showTimeStamp. The text prints both stamps.
         */
        override fun toString(): String {
            return "RHitHand(timeStamp=$timeStamp" + " stopTimeStamp=$stopTimeStamp)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Two instances are equal when both stamps match; base fields do not count.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RHitHand) return false

            if (timeStamp != other.timeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            return result
        }

        /**
         * Writes timeStamp then stopTimeStamp, and createFromParcel reads them back in that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
        }

        companion object CREATOR : Parcelable.Creator<RHitHand> {
            override fun createFromParcel(parcel: Parcel): RHitHand {
                return RHitHand(parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<RHitHand?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.6.kt
    data class RLine(
        @SerializedName("boardImage")
        var boardImage : String = "",//黑板图片
        @SerializedName("showTimeStamp")
        var timeStamp : Long = 0,//对应播放时间片段

        @SerializedName("stopTimeStamp")
        var stopTimeStamp : Long = 0,

        //题目部分
        @SerializedName("qAudio")
        var qAudio : String = "",//题目音频
        @SerializedName("hasSem")
        var hasSem : Boolean = false,//是否有题目语义语音
        @SerializedName("qSemIsWord")
        var qSemIsWord : Boolean = true,//题目语义部分是单词还是句子
        @SerializedName("optionIsWord")
        var optionIsWord : Boolean = true,//选项部分是单词还是句子
        @SerializedName("qText")
        var qText : String = "",//题目内容
        @SerializedName("qImage")
        var qImage : String = "",//题目图片

        //答案部分
        @SerializedName("selectAudio")
        var selectAudio : MutableList<String> = mutableListOf(),//答案音频
        @SerializedName("selectText")
        var selectText : MutableList<String> = mutableListOf(),//答案文本
        @SerializedName("selectImage")
        var selectImage : MutableList<String> = mutableListOf(),//选项图片
        @SerializedName("answer")
        var answer : String = "")
: BaseRegulation(){
        /**
         * Lists every constructor property except stopTimeStamp, one per concatenated piece.
         */
        override fun toString(): String {
            return "RLine(" +
                "boardImage='$boardImage', " +
                "timeStamp=$timeStamp, " +
                "qAudio='$qAudio', " +
                "hasSem=$hasSem, " +
                "qSemIsWord=$qSemIsWord, " +
                "optionIsWord=$optionIsWord, " +
                "qText='$qText', " +
                "qImage='$qImage', " +
                "selectAudio=$selectAudio, " +
                "selectText=$selectText, " +
                "selectImage=$selectImage, " +
                "answer='$answer')"
        }

        override fun describeContents(): Int {
            return 0
        }
        /**
         * The same thirteen-property equality as the other choice-style regulations.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RLine) return false

            if (boardImage != other.boardImage) return false
            if (timeStamp != other.timeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false
            if (qAudio != other.qAudio) return false
            if (hasSem != other.hasSem) return false
            if (qSemIsWord != other.qSemIsWord) return false
            if (optionIsWord != other.optionIsWord) return false
            if (qText != other.qText) return false
            if (qImage != other.qImage) return false
            if (selectAudio != other.selectAudio) return false
            if (selectText != other.selectText) return false
            if (selectImage != other.selectImage) return false
            if (answer != other.answer) return false

            return true
        }
        /**
         * Hash over the same properties as equals, in the same order.
         */
        override fun hashCode(): Int {
            var result = boardImage.hashCode()
            result = 31 * result + timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            result = 31 * result + qAudio.hashCode()
            // booleans contribute 1 or 0
            result = 31 * result + (if (hasSem) 1 else 0)
            result = 31 * result + (if (qSemIsWord) 1 else 0)
            result = 31 * result + (if (optionIsWord) 1 else 0)
            result = 31 * result + qText.hashCode()
            result = 31 * result + qImage.hashCode()
            result = 31 * result + selectAudio.hashCode()
            result = 31 * result + selectText.hashCode()
            result = 31 * result + selectImage.hashCode()
            result = 31 * result + answer.hashCode()
            return result
        }

        /**
         * Parcel layout: boardImage, timeStamp, stopTimeStamp, qAudio, three flags as 1 or 0 ints,
         * qText, qImage, selectAudio, selectText, selectImage and answer.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(boardImage)
            dest.writeLong(timeStamp)
            dest.writeLong(stopTimeStamp)
            dest.writeString(qAudio)
            dest.writeInt(if(hasSem) 1 else 0)
            dest.writeInt(if(qSemIsWord) 1 else 0)
            dest.writeInt(if(optionIsWord) 1 else 0)
            dest.writeString(qText)
            dest.writeString(qImage)
            dest.writeStringList(selectAudio)
            dest.writeStringList(selectText)
            dest.writeStringList(selectImage)
            dest.writeString(answer)
        }

        class Creator : Parcelable.Creator<RLine> {
            override fun createFromParcel(parcel: Parcel): RLine {
                // Named arguments are evaluated in the order written, which here is the write
                // order. So the layout holds even though names are used.
                return RLine(
                    boardImage =  parcel.readString()!!,
                    timeStamp = parcel.readLong(),
                    stopTimeStamp = parcel.readLong(),
                    qAudio = parcel.readString()!!,
                    hasSem = parcel.readInt() != 0,
                    qSemIsWord = parcel.readInt() != 0,
                    optionIsWord = parcel.readInt() != 0,
                    qText = parcel.readString()!!,
                    qImage = parcel.readString()!!,
                    selectAudio = parcel.createStringArrayList()!!,
                    selectText = parcel.createStringArrayList()!!,
                    selectImage = parcel.createStringArrayList()!!,
                    answer = parcel.readString()!!
                )
            }
            override fun newArray(size: Int): Array<RLine?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Static CREATOR for Android, backed by the nested Creator.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLine> = Creator()
        }

    }

    // from BaseRegulation.7.kt
    data class RLiveAppear(
        @SerializedName(value = "timeStamp") var timeStamp: Long = 0,
        @SerializedName(value = "stopTimeStamp") var stopTimeStamp: Long = 0
    ) : BaseRegulation() {

        /**
         * Equality and hash use only the two stamps; the JSON key timeStamp fills timeStamp.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RLiveAppear) return false

            if (timeStamp != other.timeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "RLiveAppear(timeStamp=$timeStamp, stopTimeStamp=$stopTimeStamp)"
        }

        /**
         * Two longs, timeStamp first, matched by the two readLong calls in Creator.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<RLiveAppear> {
            override fun createFromParcel(parcel: Parcel): RLiveAppear {
                return RLiveAppear(
                    parcel.readLong(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<RLiveAppear?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLiveAppear> = Creator()
        }


    }

    // from BaseRegulation.7.kt
    data class RLineRead(
        @SerializedName("boardImage") var boardImage: String = "",
        @SerializedName("showTimeStamp") var timeStamp: Long = 0,
        @SerializedName("stopTimeStamp") var stopTimeStamp: Long = 0,
        @SerializedName("qAudio") var qAudio: String = "",
        @SerializedName("hasSem") var hasSem: Boolean = false,
        @SerializedName("qSemIsWord") var qSemIsWord: Boolean = true,
        @SerializedName("optionIsWord") var optionIsWord: Boolean = true,
        @SerializedName("qText") var qText: String = "",
        @SerializedName("qImage") var qImage: String = "",
        @SerializedName("selectAudio") var selectAudio: List<String> = ArrayList<String>(),
        @SerializedName("selectText") var selectText: List<String> = arrayListOf(),
        @SerializedName("selectImage") var selectImage: List<String> = arrayListOf(),
        @SerializedName("answer") var answer: String = ""
    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Thirteen-property equality. selectAudio defaults to an ArrayList and the other two lists
         * to arrayListOf; all compare equal when empty, because List.equals looks only at
         * elements.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RLineRead) return false

            if (boardImage != other.boardImage) return false
            if (timeStamp != other.timeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false
            if (qAudio != other.qAudio) return false
            if (hasSem != other.hasSem) return false
            if (qSemIsWord != other.qSemIsWord) return false
            if (optionIsWord != other.optionIsWord) return false
            if (qText != other.qText) return false
            if (qImage != other.qImage) return false
            if (selectAudio != other.selectAudio) return false
            if (selectText != other.selectText) return false
            if (selectImage != other.selectImage) return false
            if (answer != other.answer) return false

            return true
        }

        /**
         * Hash over the same thirteen properties as equals.
         */
        override fun hashCode(): Int {
            var result = boardImage.hashCode()
            result = 31 * result + timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            result = 31 * result + qAudio.hashCode()
            result = 31 * result + (if (hasSem) 1 else 0)
            result = 31 * result + (if (qSemIsWord) 1 else 0)
            result = 31 * result + (if (optionIsWord) 1 else 0)
            result = 31 * result + qText.hashCode()
            result = 31 * result + qImage.hashCode()
            result = 31 * result + selectAudio.hashCode()
            result = 31 * result + selectText.hashCode()
            result = 31 * result + selectImage.hashCode()
            result = 31 * result + answer.hashCode()
            return result
        }

        /**
         * Omits stopTimeStamp and the inherited fields.
         */
        override fun toString(): String {
            return "RLineRead(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', " +
                    "hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, " +
                    "qText='$qText', qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, " +
                    "selectImage=$selectImage, answer='$answer')"
        }

        /**
         * Same field order as the constructor; Creator below must read in this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(boardImage)
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
            parcel.writeString(qAudio)
            parcel.writeInt(if (hasSem) 1 else 0)
            parcel.writeInt(if (qSemIsWord) 1 else 0)
            parcel.writeInt(if (optionIsWord) 1 else 0)
            parcel.writeString(qText)
            parcel.writeString(qImage)
            parcel.writeStringList(selectAudio)
            parcel.writeStringList(selectText)
            parcel.writeStringList(selectImage)
            parcel.writeString(answer)
        }

        class Creator : Parcelable.Creator<RLineRead> {
            override fun createFromParcel(parcel: Parcel): RLineRead {
                // Positional constructor call. The string lists come back as ArrayList instances,
                // which fill the List<String> properties.
                return RLineRead(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RLineRead?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLineRead> = Creator()
        }

    }

    // from BaseRegulation.9.kt
    /**
     * 满分习得跟读与测评
     */
    class RLiveFollowEvaluator(
        @SerializedName("timeStamp")
        var showTimeStamp: Long = 0,

        @SerializedName("qEvalLang")
        var qEvalLang: Int = 0,

        @SerializedName("qStandardAnswer")
        var qStandardAnswer: String = "",

        @SerializedName("qShowAnswer")
        var qShowAnswer : String = "",

        @SerializedName("qAnswerWordNum")
        var qAnswerWordNum : Int = 0,

        @SerializedName("videoLittlePraise")
        var videoLittlePraise: LiveCourseInteractDto = LiveCourseInteractDto(),

        @SerializedName("videoLittlePraiseType")
        var videoLittlePraiseType: String = "",
        @SerializedName("videoBigPraise")
        var videoBigPraise: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("videoBigPraiseType")
        var videoBigPraiseType: String = "",

        @SerializedName("videoList")
        var videoList: MutableList<LiveCourseFollowVideoDto> = mutableListOf(),

        @SerializedName("capabilityType")
        var capabilityType: String = "",

        @SerializedName("evaluationMethod")
        var evaluationMethod: String = "",

        @SerializedName("knowledgePoint")
        var knowledgePoint: String = "",

        @SerializedName("correctEndSilentWaitTime")
        var correctEndSilentWaitTime: Long = 0L,
        @SerializedName("inCorrectEndSilentWaitTime")
        var inCorrectEndSilentWaitTime: Long = 0L,
    ) : BaseRegulation(), ILiveCourseInteractDtoMerge {

        /**
         * RLiveFollowEvaluator is a plain class, so equality is identity and there is no generated
         * toString. Write order: time stamp, language, the two answers, word count, the
         * little-praise DTO and its type, the big-praise DTO and its type, the video list, the
         * three stat strings, then the two wait times.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(showTimeStamp)
            parcel.writeInt(qEvalLang)
            parcel.writeString(qStandardAnswer)
            parcel.writeString(qShowAnswer)
            parcel.writeInt(qAnswerWordNum)
            // The praise DTOs go through Java serialization, which records their class.
            // readSerializable on the other side must yield a LiveCourseInteractDto, or the cast
            // throws.
            parcel.writeSerializable(videoLittlePraise)
            parcel.writeString(videoLittlePraiseType)
            parcel.writeSerializable(videoBigPraise)
            parcel.writeString(videoBigPraiseType)
            // The list is written as its size followed by each element's own writeToParcel output,
            // with no per-element class marker, so the reader must already know the element type.
            // Example: two videos give int 2, then the first video's fields, then the second's.
            parcel.writeInt(videoList.size)
            for (dto in videoList){
                dto.writeToParcel(parcel, flags)
            }
            // These three strings are the ones getInitStatModel passes into QuestionStatModel.
            parcel.writeString(capabilityType)
            parcel.writeString(evaluationMethod)
            parcel.writeString(knowledgePoint)
            parcel.writeLong(correctEndSilentWaitTime)
            parcel.writeLong(inCorrectEndSilentWaitTime)
        }

        /**
         * 初始化[QuestionStatModel]
         */
        fun getInitStatModel(): QuestionStatModel {
            // As in the other live regulations: score -1 and mistake count 0 until the question
            // ends, with this regulation's capability, evaluation method and knowledge point.
            return QuestionStatModel(-1, 0, capabilityType, evaluationMethod, knowledgePoint)
        }

        /**
         * RLiveFollowEvaluator implements ILiveCourseInteractDtoMerge without overriding any
         * member and without a delegate, so every merge call on it runs the interface's own
         * default body.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RLiveFollowEvaluator> {
            override fun createFromParcel(parcel: Parcel): RLiveFollowEvaluator {
                // Reads into locals, one per line, so the read order stays explicit and equal to
                // the write order before the constructor is called.
                val showTimeStamp = parcel.readLong()
                val qEvalLang = parcel.readInt()
                // Strings use ?: "" rather than !!, so a null written for any of them comes back
                // as an empty string instead of throwing.
                val qStandardAnswer = parcel.readString() ?: ""
                val qShowAnswer = parcel.readString() ?: ""
                val qAnswerWordNum = parcel.readInt()
                // readSerializable returns a nullable Serializable, and the cast throws if the
                // value is null or of another class.
                val videoLittlePraise = parcel.readSerializable() as LiveCourseInteractDto
                val videoLittlePraiseType = parcel.readString() ?: ""
                val videoBigPraise = parcel.readSerializable() as LiveCourseInteractDto
                val videoBigPraiseType = parcel.readString() ?: ""
                val size = parcel.readInt()
                // The list is pre-sized with the count read just above and then filled by exactly
                // that many element reads. A count of 0 gives an empty list and no element reads.
                val tempList = ArrayList<LiveCourseFollowVideoDto>(size)
                for (i in 0 until size){
                    // parcelableCreator returns LiveCourseFollowVideoDto's Parcelable.Creator,
                    // whose createFromParcel consumes one element as its writeToParcel wrote it.
                    tempList.add(parcelableCreator<LiveCourseFollowVideoDto>().createFromParcel(parcel))
                }
                val capabilityType = parcel.readString() ?: ""
                val evaluationMethod = parcel.readString() ?: ""
                val knowledgePoint = parcel.readString() ?: ""
                val correctEndSilentWaitTime = parcel.readLong()
                val inCorrectEndSilentWaitTime = parcel.readLong()
                // The arguments are positional and in declared order, matching the locals one for
                // one.
                return RLiveFollowEvaluator(showTimeStamp, qEvalLang, qStandardAnswer, qShowAnswer, qAnswerWordNum,
                    videoLittlePraise, videoLittlePraiseType, videoBigPraise, videoBigPraiseType, tempList,
                    capabilityType, evaluationMethod, knowledgePoint, correctEndSilentWaitTime,
                    inCorrectEndSilentWaitTime)
            }

            override fun newArray(size: Int): Array<RLiveFollowEvaluator?> {
                return arrayOfNulls(size)
            }
        }

    }

    // from BaseRegulation.9.kt
    data class RLiveInteract(
        @SerializedName("promptCallRoll")
        var promptCallRoll: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptEncourage")
        var promptEncourage: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptGuide")
        var promptGuide: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptFinish")
        var promptFinish: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptFirst")
        var promptFirst: String = "",
        @SerializedName("promptSecond")
        var promptSecond: String = "",
        @SerializedName("listenVideoUrl")
        var listenVideoUrl: String = "", //听课的片段
        @SerializedName("listenVideoOriginalUrl")
        var listenVideoOriginalUrl: String = "",//听课的原视频
        @SerializedName("packageId")
        var packageId: Int = 0,

        //满分习得参数
        @SerializedName("timeStamp")
        var timeStamp: Long = 0,//显示开始的时间
        @SerializedName("appearTimeStamp")
        var appearTimeStamp: Long = -1L,//提示开始显示的时间点

        @SerializedName("qStandardAnswer")
        var qStandardAnswer: String = "",//标准答案
        @SerializedName("qHotWords")
        var qHotWords: String = "",//热词内容
        @SerializedName("qEvalLang")
        var qEvalLang: Int = 1,//语句语言类型
        @SerializedName("qAnswerWordNum")
        var qAnswerWordNum: Int = 0,

        @SerializedName("inCorrectEndSilentWaitTime")
        var inCorrectEndSilentWaitTime: Long = -2L,//错误时长

        @SerializedName("startSilentWaitTime")
        var startSilentWaitTime: Int = -2,//开始时长
    ) : BaseRegulation(), ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter(){
        // Write order: the four prompt DTOs by Java serialization, the two prompt strings, the two
        // video URLs, packageId, the two time stamps, the standard answer, hot words, language and
        // word count, then the two wait times.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(promptCallRoll)
            parcel.writeSerializable(promptEncourage)
            parcel.writeSerializable(promptGuide)
            parcel.writeSerializable(promptFinish)
            parcel.writeString(promptFirst)
            parcel.writeString(promptSecond)
            parcel.writeString(listenVideoUrl)
            parcel.writeString(listenVideoOriginalUrl)
            parcel.writeInt(packageId)
            parcel.writeLong(timeStamp)
            parcel.writeLong(appearTimeStamp)
            parcel.writeString(qStandardAnswer)
            parcel.writeString(qHotWords)
            parcel.writeInt(qEvalLang)
            parcel.writeInt(qAnswerWordNum)
            parcel.writeLong(inCorrectEndSilentWaitTime)
            // startSilentWaitTime is an Int written with writeInt, while
            // inCorrectEndSilentWaitTime above is a Long. The reader must use readInt and readLong
            // for them.
            parcel.writeInt(startSilentWaitTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        // The four merge overrides route each merge kind to its own DTO: guide data into
        // promptGuide, call roll into promptCallRoll, finish into promptFinish and encourage into
        // promptEncourage. Any other merge method goes to the LiveCourseInteractDtoMergeAdapter
        // this instance was built with.
        override fun mergeGuideData(data: LiveCourseInteractDto?) {
            promptGuide.mergeGuideData(data)
        }

        // Call-roll data merges into promptCallRoll only; the other prompt DTOs are untouched.
        override fun mergeCallRollData(data: LiveCourseInteractDto?) {
            promptCallRoll.mergeCallRollData(data)
        }

        override fun mergeFinishData(data: LiveCourseInteractDto?) {
            promptFinish.mergeFinishData(data)
        }

        override fun mergeEncourageData(data: LiveCourseInteractDto?) {
            promptEncourage.mergeEncourageData(data)
        }

        companion object CREATOR : Parcelable.Creator<RLiveInteract> {
            override fun createFromParcel(parcel: Parcel): RLiveInteract {
                // Starts from a default instance and overwrites every constructor field. So
                // defaults such as appearTimeStamp = -1L and qEvalLang = 1 never survive a round
                // trip, and each restored instance gets a new merge adapter of its own.
                val p = RLiveInteract()
                // The reads follow the write order exactly. Each of the four DTO casts throws if
                // the serialized value is not a LiveCourseInteractDto.
                p.promptCallRoll = parcel.readSerializable() as LiveCourseInteractDto
                p.promptEncourage = parcel.readSerializable() as LiveCourseInteractDto
                p.promptGuide = parcel.readSerializable() as LiveCourseInteractDto
                p.promptFinish = parcel.readSerializable() as LiveCourseInteractDto
                // A null string read here becomes an empty string rather than failing.
                p.promptFirst = parcel.readString() ?: ""
                p.promptSecond = parcel.readString() ?: ""
                p.listenVideoUrl = parcel.readString() ?: ""
                p.listenVideoOriginalUrl = parcel.readString() ?: ""
                p.packageId = parcel.readInt()
                p.timeStamp = parcel.readLong()
                p.appearTimeStamp = parcel.readLong()
                p.qStandardAnswer = parcel.readString() ?: ""
                p.qHotWords = parcel.readString() ?: ""
                p.qEvalLang = parcel.readInt()
                p.qAnswerWordNum = parcel.readInt()
                p.inCorrectEndSilentWaitTime = parcel.readLong()
                p.startSilentWaitTime = parcel.readInt()
                return p
            }

            override fun newArray(size: Int): Array<RLiveInteract?> {
                return arrayOfNulls(size)
            }
        }
    }


    // from BaseRegulation.11.kt
    data class RLiveInteractFollow(
            @SerializedName("showTimeStamp")
            internal var showTimeStamp: Long = 0,
            @SerializedName("qEvalLang")
            internal var qEvalLang: Int = 0,
            @SerializedName("listenVideoUrl")
            internal var listenVideoUrl: String = "",
            @SerializedName("listenVideoOriginalUrl")
            internal var listenVideoOriginalUrl: String = "",
            @SerializedName("qStandardAnswer")
            internal var qStandardAnswer: String = "",
            @SerializedName("qAnswerWordNum")
            internal var qAnswerWordNum: Int = 0,
            @SerializedName("promptUnsaidOnce")
            internal val promptUnsaidOnce: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("promptUnsaidTwice")
            internal val promptUnsaidTwice: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("promptOnceMore")
            internal val promptOnceMore: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("promptEndEncourage")
            internal val promptEndEncourage: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("promptLittlePraise")
            internal val promptLittlePraise: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("promptBigPraise")
            internal val promptBigPraise: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("qShowAnswer")
            internal var qShowAnswer: String = "",
            @SerializedName("capabilityType")
            internal var capabilityType: String = "",
            @SerializedName("evaluationMethod")
            internal var evaluationMethod: String = "",
            @SerializedName("knowledgePoint")
            internal var knowledgePoint: String = "",
            @SerializedName("correctEndSilentWaitTime")
            internal var correctEndSilentWaitTime: Long = 0,
            @SerializedName("inCorrectEndSilentWaitTime")
            internal var inCorrectEndSilentWaitTime: Long = 0
    ) : BaseRegulation(), ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter() {

        // Field order: time stamp, language, the two video URLs, the standard answer, word count,
        // the six prompt DTOs by Java serialization, then the show answer, the three stat strings
        // and the two wait times.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(showTimeStamp)
            out.writeInt(qEvalLang)
            out.writeString(listenVideoUrl)
            out.writeString(listenVideoOriginalUrl)
            out.writeString(qStandardAnswer)
            out.writeInt(qAnswerWordNum)
            // The prompt DTOs are val properties. After unparcelling they are newly deserialized
            // objects, not the instances held on the writing side.
            out.writeSerializable(promptUnsaidOnce)
            out.writeSerializable(promptUnsaidTwice)
            out.writeSerializable(promptOnceMore)
            out.writeSerializable(promptEndEncourage)
            out.writeSerializable(promptLittlePraise)
            out.writeSerializable(promptBigPraise)
            out.writeString(qShowAnswer)
            out.writeString(capabilityType)
            out.writeString(evaluationMethod)
            out.writeString(knowledgePoint)
            out.writeLong(correctEndSilentWaitTime)
            out.writeLong(inCorrectEndSilentWaitTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<RLiveInteractFollow> {

            override fun createFromParcel(parcel: Parcel): RLiveInteractFollow {
                // Reads by position in write order. Every string uses !!, so a null written for
                // any string field makes this throw.
                return RLiveInteractFollow(parcel.readLong(), parcel.readInt(),
                        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                        parcel.readInt(), parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<RLiveInteractFollow?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLiveInteractFollow> = Creator()
        }

        /**
         * 初始化[QuestionStatModel]
         */
        fun getInitStatModel(): QuestionStatModel {
            // A new model is built on each call, so a caller that keeps score or mistake state in
            // it must hold on to the returned object.
            return QuestionStatModel(-1, 0, capabilityType, evaluationMethod, knowledgePoint)
        }
    }

    // from BaseRegulation.12.kt
    //直播互动
    data class RLiveInteractV3(
        @SerializedName("listenVideoUrl") var listenVideoUrl: String = "",//听视频Url
        @SerializedName("originalListenVideoUrl") var originalListenVideoUrl: String = "",//听视频原始Url
        @SerializedName("AIDialogPraiseVideo") var aiDialogPraiseVideo: String = "",//表扬视频
        @SerializedName("praiseVideoType") var praiseVideoType: String = "",//表扬视频类型
        @SerializedName("originalAIDialogPraiseVideo") var originalAIDialogPraiseVideo: String = "",//原始表扬视频
        @SerializedName("AIReviewPromptGroup") var aiReviewPromptGroup: Int = 0,//开课提问复习回答组
        @SerializedName("AIDialogPromptContent") var aiDialogPromptContent: String = "",//开课提问复习题目
        @SerializedName("maxInteraction") var maxInteraction: Int = 5,//最大互动次数
        @SerializedName("timeStamp") var timeStamp: Long = 0,//时间戳
        @SerializedName("qEvalLang") var qEvalLang: Int = 1,//测评语言
        @SerializedName("capabilityType") var capabilityType: String = "",//能力值
        @SerializedName("evaluationMethod") var evaluationMethod: String = "2",//测评方式
        @SerializedName("knowledgePoint") var knowledgePoint: String = "",//知识点
        @SerializedName("inCorrectEndSilentWaitTime") var inCorrectEndSilentWaitTime: Long = -2,
        @SerializedName("startSilentWaitTime") var startSilentWaitTime: Int = -2,
    ) : BaseRegulation(qTypeId = 531, rTypeId = REGULATION_TYPE.LIVE_INTERACT_V3), ILiveCourseInteractDtoMerge {
        /**
         * TAG is a body property, not a constructor property, so it is outside equals, hashCode
         * and the parcel. The XLog call below uses it.
         */
        val TAG = "RLiveInteractV3"
        /**
         * Prints only listenVideoUrl, aiDialogPraiseVideo, aiReviewPromptGroup,
         * aiDialogPromptContent, maxInteraction and timeStamp.
         */
        override fun toString(): String {
            return StringBuilder()
                .append("RLiveInteractV3(")
                .append("listenVideoUrl='").append(listenVideoUrl)
                .append("', aiDialogPraiseVideo='").append(aiDialogPraiseVideo)
                .append("', aiReviewPromptGroup=").append(aiReviewPromptGroup)
                .append(", aiDialogPromptContent='").append(aiDialogPromptContent)
                .append("', maxInteraction=").append(maxInteraction)
                .append(", timeStamp=").append(timeStamp)
                .append(")")
                .toString()
        }

        /**
         * Computed on every read, so each access returns a new QuestionStatModel with score -1,
         * count 0 and the current capabilityType, evaluationMethod and knowledgePoint.
         * evaluationMethod is "2" when the JSON leaves that key out.
         */
        val initStatModel: QuestionStatModel
            get() = QuestionStatModel(
                -1,
                0,
                capabilityType,
                evaluationMethod,
                knowledgePoint
            )

        /**
         * The only merge method this class overrides. It delegates to no adapter, so the other
         * merge methods run the interface's own default bodies.
         */
        override fun mergeAiDialogPraiseVideo(data: LiveCourseInteractDto?) {
            // Merging applies only when praiseVideoType is exactly "3". For any other value,
            // including the empty default, the call returns with nothing changed.
            if (praiseVideoType != "3") return
            XLog.d(TAG, "3.0跟读题 替换鼓励url = ${data?.videoUrl ?: ""}")
            // A null data or a null videoUrl sets the video to an empty string. Example:
            // praiseVideoType "3" and data.videoUrl "a.mp4" leave both aiDialogPraiseVideo and
            // originalAIDialogPraiseVideo as "a.mp4".
            aiDialogPraiseVideo = data?.videoUrl ?: ""
            // The original copy is overwritten too, so after a merge both fields hold the merged
            // URL and the value from JSON is gone.
            originalAIDialogPraiseVideo = aiDialogPraiseVideo
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the fifteen constructor fields in declaration order. qTypeId 531 and rTypeId
         * LIVE_INTERACT_V3 are not written, but they come back anyway because the constructor
         * passes them to the base class.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(listenVideoUrl)
            dest.writeString(originalListenVideoUrl)
            dest.writeString(aiDialogPraiseVideo)
            dest.writeString(praiseVideoType)
            dest.writeString(originalAIDialogPraiseVideo)
            dest.writeInt(aiReviewPromptGroup)
            dest.writeString(aiDialogPromptContent)
            dest.writeInt(maxInteraction)
            dest.writeLong(timeStamp)
            dest.writeInt(qEvalLang)
            dest.writeString(capabilityType)
            dest.writeString(evaluationMethod)
            dest.writeString(knowledgePoint)
            dest.writeLong(inCorrectEndSilentWaitTime)
            dest.writeInt(startSilentWaitTime)
        }

        class Creator : Parcelable.Creator<RLiveInteractV3> {
            override fun createFromParcel(parcel: Parcel): RLiveInteractV3 {
                // Named arguments in write order. readLong fills timeStamp and
                // inCorrectEndSilentWaitTime and readInt fills startSilentWaitTime, matching their
                // declared types.
                return RLiveInteractV3(
                    listenVideoUrl = parcel.readString()!!,
                    originalListenVideoUrl = parcel.readString()!!,
                    aiDialogPraiseVideo = parcel.readString()!!,
                    praiseVideoType = parcel.readString()!!,
                    originalAIDialogPraiseVideo = parcel.readString()!!,
                    aiReviewPromptGroup = parcel.readInt(),
                    aiDialogPromptContent = parcel.readString()!!,
                    maxInteraction = parcel.readInt(),
                    timeStamp = parcel.readLong(),
                    qEvalLang = parcel.readInt(),
                    capabilityType = parcel.readString()!!,
                    evaluationMethod = parcel.readString()!!,
                    knowledgePoint = parcel.readString()!!,
                    inCorrectEndSilentWaitTime = parcel.readLong(),
                    startSilentWaitTime = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<RLiveInteractV3?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLiveInteractV3> = Creator()
        }
    }

    // from BaseRegulation.14.kt
    /**
     * 课前签到
     */
    @Keep
    class RCheckBefore(
            @SerializedName("timeStamp") var timeStamp: Long = 0,
            @SerializedName("promptFirstClass") var promptFirstClass: String = "",
            @SerializedName("promptOld") var promptOld: String = "",
            @SerializedName("duration") var duration: Int = 0,
            @SerializedName("prompt") var prompt: String = "",
            @SerializedName("listenVideoOldUrl") var listenVideoOldUrl: String = "",
            @SerializedName("listenVideoNewUrl") var listenVideoNewUrl: String = "",
            @SerializedName("listenVideoNewOriginUrl") var listenVideoNewOriginUrl: String = "",
            @SerializedName("listenVideoOldOriginUrl") var listenVideoOldOriginUrl: String = ""
    ) : BaseRegulation() {
        /**
         * RCheckBefore is a plain class, so equality is identity. This text has no class-name
         * prefix and leaves out timeStamp.
         */
        override fun toString(): String {
            return "(promptFirstClass='$promptFirstClass', promptOld='$promptOld', duration=$duration, prompt='$prompt', listenVideoOldUrl='$listenVideoOldUrl', listenVideoNewUrl='$listenVideoNewUrl', listenVideoNewOriginUrl='$listenVideoNewOriginUrl', listenVideoOldOriginUrl='$listenVideoOldOriginUrl')"
        }

        /**
         * Nine values, timeStamp first, with duration the only int among them; the creator reads
         * them in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(timeStamp)
            dest.writeString(promptFirstClass)
            dest.writeString(promptOld)
            dest.writeInt(duration)
            dest.writeString(prompt)
            dest.writeString(listenVideoOldUrl)
            dest.writeString(listenVideoNewUrl)
            dest.writeString(listenVideoNewOriginUrl)
            dest.writeString(listenVideoOldOriginUrl)
        }

        companion object CREATOR : Parcelable.Creator<RCheckBefore> {
            override fun createFromParcel(parcel: Parcel): RCheckBefore {
                // Positional reads. Every string uses !!, so each must have been written non-null.
                return RCheckBefore(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RCheckBefore?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.14.kt
    @Keep
    data class RLiveOfflineInteract(
            @SerializedName("promptCallRoll") internal var offlineFinishPraise: LiveCourseOfflineInteractSpecialNodeDto = LiveCourseOfflineInteractSpecialNodeDto(),
            @SerializedName("promptEncourage") internal var offlineEncourage: LiveCourseOfflineInteractSpecialNodeDto = LiveCourseOfflineInteractSpecialNodeDto(),
            @SerializedName("promptGuide") internal var offlineGuide: LiveCourseOfflineInteractSpecialNodeDto = LiveCourseOfflineInteractSpecialNodeDto(),
            @SerializedName("promptFinish") internal var offlineFinish: LiveCourseOfflineInteractSpecialNodeDto = LiveCourseOfflineInteractSpecialNodeDto(),
            @SerializedName("promptNotClear") internal var notClear: LiveCourseOfflineInteractSpecialNodeDto = LiveCourseOfflineInteractSpecialNodeDto(),
            @SerializedName("prompt") internal var promptFirst: String = "",
            @SerializedName("listenVideoUrl") internal var listenVideoUrl: String = "",
            @SerializedName("listenVideoOriginalUrl") internal var listenVideoOriginalUrl: String = "",
            @SerializedName("packageId") internal var packageId: Int = 0,
            @SerializedName("timeStamp") internal var timeStamp: Long = 0L,
            @SerializedName("appearTimeStamp") internal var appearTimeStamp: Long = 0L,
            @SerializedName("qStandardAnswer") internal var qStandardAnswer: String = "",
            @SerializedName("qAnswerWordNum") internal var qAnswerWordNum: Int = 0,
            @SerializedName("qHotWords") internal var qHotWords: String = "",
            @SerializedName("callRollQuestionId") internal var callRollQuestionId: Int = 0,
            @SerializedName("qAnswerType") internal var qAnswerType: Int = 0,  //哪种体验测评
            @SerializedName("qEvalLang") internal var qEvalLang: Int = 0, //评测语言
            @SerializedName("correctEndSilentWaitTime") internal var correctEndSilentWaitTime: Long = 0L, //正确结束后等多久
            @SerializedName("inCorrectEndSilentWaitTime") internal var inCorrectEndSilentWaitTime: Long = 0L, //不正确结束后等多久
            @SerializedName("startSilentWaitTime") internal var startSilentWaitTime: Int = 0, //开始静默等多久提醒

    ) : BaseRegulation(), ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter() {

        // Gson fills these properties by their keys, not their names: promptCallRoll fills
        // offlineFinishPraise, promptEncourage fills offlineEncourage, promptGuide fills
        // offlineGuide, promptFinish fills offlineFinish, promptNotClear fills notClear and prompt
        // fills promptFirst.
        override fun describeContents(): Int = 0

        // The five node DTOs are written through their own writeToParcel, with no null marker or
        // class name, so each must be non-null. The reader calls
        // LiveCourseOfflineInteractSpecialNodeDto.CREATOR once per node, in the same order.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            offlineFinishPraise.writeToParcel(parcel, flags)
            offlineEncourage.writeToParcel(parcel, flags)
            offlineGuide.writeToParcel(parcel, flags)
            offlineFinish.writeToParcel(parcel, flags)
            notClear.writeToParcel(parcel, flags)
            // After the nodes come the scalar fields in constructor order: three strings,
            // packageId, the two time stamps, the answer, word count and hot words, then three
            // ints, two longs and startSilentWaitTime.
            parcel.writeString(promptFirst)
            parcel.writeString(listenVideoUrl)
            parcel.writeString(listenVideoOriginalUrl)
            parcel.writeInt(packageId)
            parcel.writeLong(timeStamp)
            parcel.writeLong(appearTimeStamp)
            parcel.writeString(qStandardAnswer)
            parcel.writeInt(qAnswerWordNum)
            parcel.writeString(qHotWords)
            parcel.writeInt(callRollQuestionId)
            parcel.writeInt(qAnswerType)
            parcel.writeInt(qEvalLang)
            parcel.writeLong(correctEndSilentWaitTime)
            parcel.writeLong(inCorrectEndSilentWaitTime)
            parcel.writeInt(startSilentWaitTime)
        }

        companion object CREATOR : Parcelable.Creator<RLiveOfflineInteract> {
            override fun createFromParcel(parcel: Parcel): RLiveOfflineInteract {
                // Each CREATOR.createFromParcel call consumes one node as it was written, so the
                // five calls restore offlineFinishPraise through notClear in order.
                return RLiveOfflineInteract(
                        LiveCourseOfflineInteractSpecialNodeDto.CREATOR.createFromParcel(parcel),
                        LiveCourseOfflineInteractSpecialNodeDto.CREATOR.createFromParcel(parcel),
                        LiveCourseOfflineInteractSpecialNodeDto.CREATOR.createFromParcel(parcel),
                        LiveCourseOfflineInteractSpecialNodeDto.CREATOR.createFromParcel(parcel),
                        LiveCourseOfflineInteractSpecialNodeDto.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RLiveOfflineInteract?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.14.kt
    @Keep
    class RLiveOfflineWarmUp(
            @SerializedName("listenVideoUrl") var listenVideoUrl: String = "",
            @SerializedName("listenVideoOriginalUrl") var listenVideoOriginalUrl: String = "",
            @SerializedName("timeStamp") var timeStamp: Long = 0,
            @SerializedName("appearTimeStamp") var appearTimeStamp: Long = -1,
            @SerializedName("qHotWords") var qHotWords: String = "",
            @SerializedName("qStandardAnswer") var qStandardAnswer: String = "",
            @SerializedName("qAnswerWordNum") var qAnswerWordNum: Int = 15,
            @SerializedName("qEvalLang") var qEvalLang: Int = 1,
            @SerializedName("listenVideoExpandUrl") var listenVideoExpandUrl: String = "",
            @SerializedName("listenVideoExpandOriginalUrl") var listenVideoExpandOriginalUrl: String = "",
            @SerializedName("correctEndSilentWaitTime") internal var correctEndSilentWaitTime: Long = -2, //正确结束后等多久
            @SerializedName("inCorrectEndSilentWaitTime") internal var inCorrectEndSilentWaitTime: Long = -2, //不正确结束后等多久
            @SerializedName("startSilentWaitTime") internal var startSilentWaitTime: Int = -2, //开始静默等多久提醒
    ): BaseRegulation() {

        /**
         * A plain class, so equality is identity. The text leaves out the three wait times and the
         * inherited fields.
         */
        override fun toString(): String {
            return "RLiveOfflineWarmUp(listenVideoUrl='$listenVideoUrl', listenVideoOriginalUrl='$listenVideoOriginalUrl', timeStamp=$timeStamp, appearTimeStamp=$appearTimeStamp, qHotWords='$qHotWords', qStandardAnswer='$qStandardAnswer', qAnswerWordNum=$qAnswerWordNum, qEvalLang=$qEvalLang, listenVideoExpandUrl='$listenVideoExpandUrl', listenVideoExpandOriginalUrl='$listenVideoExpandOriginalUrl')"
        }

        /**
         * Thirteen values in constructor order, ending with correctEndSilentWaitTime and
         * inCorrectEndSilentWaitTime as longs and startSilentWaitTime as an int.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(listenVideoUrl)
            dest.writeString(listenVideoOriginalUrl)
            dest.writeLong(timeStamp)
            dest.writeLong(appearTimeStamp)
            dest.writeString(qHotWords)
            dest.writeString(qStandardAnswer)
            dest.writeInt(qAnswerWordNum)
            dest.writeInt(qEvalLang)
            dest.writeString(listenVideoExpandUrl)
            dest.writeString(listenVideoExpandOriginalUrl)
            dest.writeLong(correctEndSilentWaitTime)
            dest.writeLong(inCorrectEndSilentWaitTime)
            dest.writeInt(startSilentWaitTime)
        }

        companion object CREATOR : Parcelable.Creator<RLiveOfflineWarmUp> {

            override fun createFromParcel(parcel: Parcel): RLiveOfflineWarmUp {
                // Positional reads matching the write. Every field is overwritten here, so the
                // constructor defaults (appearTimeStamp -1, qAnswerWordNum 15, qEvalLang 1, wait
                // times -2) apply only to JSON that leaves keys out.
                return RLiveOfflineWarmUp(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<RLiveOfflineWarmUp?> {
                return arrayOfNulls(size)
            }
        }

    }

    // from BaseRegulation.15.kt
    // Self-introduction regulation: holds the prompt and timing fields, forwards merge calls to its
    // parts and handles parcel serialization.
    data class RLiveOfflineSelfIntroduction(
        @SerializedName("praiseInfo")
        internal var praiseInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("nameAskInfo")
        internal var nameAskInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("nameEncourageInfo")
        internal var nameEncourageInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("ageAskInfo")
        internal var ageAskInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("ageEncourageInfo")
        internal var ageEncourageInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptFinish")
        internal var promptFinish: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptComment")
        internal var promptComment: String = "",
        @SerializedName("listenVideoUrl")
        internal var listenVideoUrl: String = "",
        @SerializedName("listenVideoOriginalUrl")
        internal var listenVideoOriginalUrl: String = "",
        @SerializedName("timeStamp")
        internal var timeStamp: Long = 0,
        @SerializedName("appearTimeStamp")
        internal var appearTimeStamp: Long = 0,
        @SerializedName("qStandardAnswer")
        internal var qStandardAnswer: String = "",
        @SerializedName("askAge")
        internal var askAge: Boolean = false,
        @SerializedName("qEvalLang")
        internal var qEvalLang: Int = 0,
        @SerializedName("qAnswerWordNum")
        var qAnswerWordNum: Int = 0,
        @SerializedName("correctEndSilentWaitTime")
        var correctEndSilentWaitTime: Long = 0,
        @SerializedName("inCorrectEndSilentWaitTime")
        var inCorrectEndSilentWaitTime: Long = 0,
        @SerializedName("startSilentWaitTime")
        var startSilentWaitTime: Int = 0
    ) : BaseRegulation(),ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter(){

        // Each merge override sends one kind of data to the DTO of the same role: praise info into
        // praiseInfo, name ask into nameAskInfo, and so on. Merge methods not overridden here go
        // to the delegated adapter.
        override fun mergePraiseInfoData(data: LiveCourseInteractDto?) {
            this.praiseInfo.mergePraiseInfoData(data)
        }

        override fun mergeNameAskInfoData(data: LiveCourseInteractDto?) {
            this.nameAskInfo.mergeNameAskInfoData(data)
        }

        // Name-encourage data merges into nameEncourageInfo only.
        override fun mergeNameEncourageInfoData(data: LiveCourseInteractDto?) {
            this.nameEncourageInfo.mergeNameEncourageInfoData(data)
        }

        override fun mergeAgeAskInfoData(data: LiveCourseInteractDto?) {
            this.ageAskInfo.mergeNameAskInfoData(data)
        }

        override fun mergeAgeEncourageInfoData(data: LiveCourseInteractDto?) {
            this.ageEncourageInfo.mergeAgeEncourageInfoData(data)
        }

        // Finish data merges into promptFinish only.
        override fun mergeFinishData(data: LiveCourseInteractDto?) {
            this.promptFinish.mergeFinishData(data)
        }

        override fun describeContents() = 0

        // Write order: the six DTOs by Java serialization in constructor order, then
        // promptComment, the two video URLs and the two time stamps. After those come
        // qStandardAnswer, askAge as 1 or 0, qEvalLang and qAnswerWordNum, the two wait times as
        // longs and startSilentWaitTime as an int.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(praiseInfo)
            out.writeSerializable(nameAskInfo)
            out.writeSerializable(nameEncourageInfo)
            out.writeSerializable(ageAskInfo)
            out.writeSerializable(ageEncourageInfo)
            out.writeSerializable(promptFinish)
            out.writeString(promptComment)
            out.writeString(listenVideoUrl)
            out.writeString(listenVideoOriginalUrl)
            out.writeLong(timeStamp)
            out.writeLong(appearTimeStamp)
            out.writeString(qStandardAnswer)
            // The boolean is stored as an int; the reader turns any non-zero value back into true.
            out.writeInt(if (askAge) 1 else 0)
            out.writeInt(qEvalLang)
            out.writeInt(qAnswerWordNum)
            out.writeLong(correctEndSilentWaitTime)
            out.writeLong(inCorrectEndSilentWaitTime)
            out.writeInt(startSilentWaitTime)
        }

        companion object CREATOR : Parcelable.Creator<RLiveOfflineSelfIntroduction> {
            override fun createFromParcel(parcel: Parcel): RLiveOfflineSelfIntroduction {
                // The reads mirror the write order. The six DTO casts throw if a serialized value
                // is not a LiveCourseInteractDto.
                return RLiveOfflineSelfIntroduction(
                    parcel.readSerializable() as LiveCourseInteractDto,
                    parcel.readSerializable() as LiveCourseInteractDto,
                    parcel.readSerializable() as LiveCourseInteractDto,
                    parcel.readSerializable() as LiveCourseInteractDto,
                    parcel.readSerializable() as LiveCourseInteractDto,
                    parcel.readSerializable() as LiveCourseInteractDto,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RLiveOfflineSelfIntroduction?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.16.kt
    data class RLiveOpenEndedChoice(
            @SerializedName("timeStamp")
            var timeStamp: Long = 0L,
            @SerializedName("selectType")
            var selectType: Int = 1,
            @SerializedName("listenVideoUrl")
            var listenVideoUrl: String = "",

            // 开放式选择题
            @SerializedName("totalDuration")
            var totalDuration: Int = 8,
            @SerializedName("noSelectVideo")
            var noSelectVideo: String = "",
            @SerializedName("selectVideo1")
            var selectVideo1: String = "",
            @SerializedName("selectVideo2")
            var selectVideo2: String = "",
            @SerializedName("selectVideo3")
            var selectVideo3: String = "",
            @SerializedName("selectImage1")
            var selectImage1: String = "",
            @SerializedName("selectImage2")
            var selectImage2: String = "",
            @SerializedName("selectImage3")
            var selectImage3: String = "",
            @SerializedName("selectVideoA")
            var selectVideoA: String = "",
            @SerializedName("selectVideoB")
            var selectVideoB: String = "",
            @SerializedName("selectVideoC")
            var selectVideoC: String = "",
            @SerializedName("selectVideoCorrect")
            var selectVideoCorrect: String = "",
            @SerializedName("selectVideoWrong")
            var selectVideoWrong: String = ""
    ) : BaseRegulation(rTypeId = REGULATION_TYPE.LIVE_OPEN_ENDED_CHOICE) {
        /**
         * rTypeId LIVE_OPEN_ENDED_CHOICE is passed to the base constructor, so an unparcelled copy
         * keeps it even though base fields are never written.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLiveOpenEndedChoice> = Creator()
        }

        class Creator : Parcelable.Creator<RLiveOpenEndedChoice> {
            /**
             * Sixteen positional reads: a long, an int, a string, an int, then twelve strings,
             * mirroring writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): RLiveOpenEndedChoice = RLiveOpenEndedChoice(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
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
                    parcel.readString()!!)

            override fun newArray(size: Int): Array<RLiveOpenEndedChoice?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * selectType and totalDuration are written as ints among the strings. Moving either one
         * breaks the reader's fixed pattern of long, int, string, int, then strings.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timeStamp)
            parcel.writeInt(selectType)
            parcel.writeString(listenVideoUrl)
            parcel.writeInt(totalDuration)
            parcel.writeString(noSelectVideo)
            parcel.writeString(selectVideo1)
            parcel.writeString(selectVideo2)
            parcel.writeString(selectVideo3)
            parcel.writeString(selectImage1)
            parcel.writeString(selectImage2)
            parcel.writeString(selectImage3)
            parcel.writeString(selectVideoA)
            parcel.writeString(selectVideoB)
            parcel.writeString(selectVideoC)
            parcel.writeString(selectVideoCorrect)
            parcel.writeString(selectVideoWrong)
        }

        /**
         * Compares all sixteen constructor properties; base fields are ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RLiveOpenEndedChoice) return false

            if (timeStamp != other.timeStamp) return false
            if (selectType != other.selectType) return false
            if (listenVideoUrl != other.listenVideoUrl) return false
            if (totalDuration != other.totalDuration) return false
            if (noSelectVideo != other.noSelectVideo) return false
            if (selectVideo1 != other.selectVideo1) return false
            if (selectVideo2 != other.selectVideo2) return false
            if (selectVideo3 != other.selectVideo3) return false
            if (selectImage1 != other.selectImage1) return false
            if (selectImage2 != other.selectImage2) return false
            if (selectImage3 != other.selectImage3) return false
            if (selectVideoA != other.selectVideoA) return false
            if (selectVideoB != other.selectVideoB) return false
            if (selectVideoC != other.selectVideoC) return false
            if (selectVideoCorrect != other.selectVideoCorrect) return false
            if (selectVideoWrong != other.selectVideoWrong) return false

            return true
        }

        /**
         * Int properties are added directly and strings by their hashCode. Example: with timeStamp
         * 0 and selectType 1, the running result is 31 * 0 + 1 = 1 before listenVideoUrl is folded
         * in.
         */
        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + selectType
            result = 31 * result + listenVideoUrl.hashCode()
            result = 31 * result + totalDuration
            result = 31 * result + noSelectVideo.hashCode()
            result = 31 * result + selectVideo1.hashCode()
            result = 31 * result + selectVideo2.hashCode()
            result = 31 * result + selectVideo3.hashCode()
            result = 31 * result + selectImage1.hashCode()
            result = 31 * result + selectImage2.hashCode()
            result = 31 * result + selectImage3.hashCode()
            result = 31 * result + selectVideoA.hashCode()
            result = 31 * result + selectVideoB.hashCode()
            result = 31 * result + selectVideoC.hashCode()
            result = 31 * result + selectVideoCorrect.hashCode()
            result = 31 * result + selectVideoWrong.hashCode()
            return result
        }
    }

    // from BaseRegulation.17.kt
    /**
     * 连麦规则
     */
    data class RLiveOpenMic(
            /**
             * 连麦开启
             */
            @SerializedName("startTimeStamp")
            var startTimeStamp: Long = 0,
            /**
             * 连麦关闭
             */
            @SerializedName("stopTimeStamp")
            var stopTimeStamp: Long = 0
    ):BaseRegulation(){
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes startTimeStamp then stopTimeStamp, and the creator's two readLong calls map to
         * the constructor in that order. equals and hashCode are the data-class ones over these
         * two stamps.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(startTimeStamp)
            parcel.writeLong(stopTimeStamp)
        }
        companion object CREATOR : Parcelable.Creator<RLiveOpenMic> {
            override fun createFromParcel(parcel: Parcel): RLiveOpenMic =
                RLiveOpenMic(parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int): Array<RLiveOpenMic?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.17.kt
    /**
     * 直播回放
     */
    data class RLivePlayBack(
            /**
             * 触发时间
             */
            @SerializedName("showTimeStamp")
            var showTimeStamp: Long = 0L,
            /**
             * 回放互动记录列表
             */
            @SerializedName("playbackInfoList")
            var playbackInfoList: List<LiveCoursePlaybackInteractRecordDto> = ArrayList()
    ) : BaseRegulation(priority = -500, rTypeId = REGULATION_TYPE.LIVE_PLAYBACK), LiveCoursePlaybackMerge {
        /**
         * Stores the caller's list object itself rather than a copy. Later changes the caller
         * makes to that list show up here, and the old list reference is replaced.
         */
        override fun mergePlaybackInfo(record: List<LiveCoursePlaybackInteractRecordDto>) {
            this.playbackInfoList = record
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The base constructor gets priority -500 and rTypeId LIVE_PLAYBACK, so those values
         * survive unparcelling without being written.
         */
        override fun writeToParcel(parcel: Parcel, flag: Int) {
            parcel.writeLong(showTimeStamp)
            // Records are written as a count followed by each record's own writeToParcel output;
            // an empty list writes just 0.
            parcel.writeInt(playbackInfoList.size)
            for (item in playbackInfoList){
                item.writeToParcel(parcel,flag)
            }
        }
        companion object CREATOR : Parcelable.Creator<RLivePlayBack> {
            override fun createFromParcel(parcel: Parcel): RLivePlayBack{
                // Kotlin evaluates the arguments left to right, so showTimeStamp is read before
                // the count inside the let block, matching the write order.
                return  RLivePlayBack(
                    parcel.readLong(),
                    ArrayList<LiveCoursePlaybackInteractRecordDto>().let { result ->
                        val size = parcel.readInt()
                        for (item in 0 until size){
                            // parcelableCreator supplies the record type's creator, which reads
                            // one record per iteration; the loop runs exactly the written count.
                            result.add(parcelableCreator<LiveCoursePlaybackInteractRecordDto>().createFromParcel(parcel))
                        }
                        result
                    }
                )
            }
            override fun newArray(size: Int): Array<RLivePlayBack?> {
                return arrayOfNulls(size)
            }
        }


    }

    // from BaseRegulation.17.kt
    data class RLiveRollCall(
            /**
             * 点名互动数据
             */
            @SerializedName("promptCallRoll")
            var promptCallRoll: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("qAskVideoUrl")
            var qAskVideoUrl: String = "",
            @SerializedName("timeStamp")
            var timeStamp:Long = 0L
    ) : BaseRegulation(),ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter() {
        /**
         * Call-roll merges go into promptCallRoll; every other merge method goes to the delegated
         * adapter.
         */
        override fun mergeCallRollData(data: LiveCourseInteractDto?) {
            promptCallRoll.mergeCallRollData(data)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order: promptCallRoll by Java serialization, then qAskVideoUrl and timeStamp.
         * createFromParcel reads the same three values in that order.
         */
        override fun writeToParcel(parcel: Parcel, flag: Int) {
            parcel.writeSerializable(promptCallRoll)
            parcel.writeString(qAskVideoUrl)
            parcel.writeLong(timeStamp)
        }
        companion object CREATOR : Parcelable.Creator<RLiveRollCall> {
            override fun createFromParcel(parcel: Parcel): RLiveRollCall{
                return  RLiveRollCall(
                    parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readString()!!,
                        parcel.readLong()
                    )
            }
            override fun newArray(size: Int): Array<RLiveRollCall?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.18.kt
    // Live self-introduction prompts and timing settings
    data class RLiveSelfIntroduction(
            //点名
            @SerializedName("promptCallRoll")
            var promptCallRoll: LiveCourseInteractDto = LiveCourseInteractDto(),
            //鼓励
            @SerializedName("promptEncourage")
            var promptEncourage: LiveCourseInteractDto = LiveCourseInteractDto(),
            //结束
            @SerializedName("promptFinish")
            var promptFinish: LiveCourseInteractDto = LiveCourseInteractDto(),
            //评语
            @SerializedName("promptComment")
            var promptComment: String = "",
            //听录音对应视频url
            @SerializedName("listenVideoUrl")
            var listenVideoUrl: String = "",
            //听录音对应视频原始url
            @SerializedName("listenVideoOriginalUrl")
            var listenVideoOriginalUrl: String = "",
            //对话时间点
            @SerializedName("timeStamp")
            var timeStamp: Long = 0,
            @SerializedName("appearTimeStamp")
            var appearTimeStamp: Long = -1,
            //标准答案
            @SerializedName("qStandardAnswer")
            var qStandardAnswer: String = "",
            //评测答案字数限制
            @SerializedName("qAnswerWordNum")
            var qAnswerWordNum: Int = 15,
            //评测语言
            @SerializedName("qEvalLang")
            var qEvalLang: Int = 1,
            //回答错误结束等待时间
            @SerializedName("inCorrectEndSilentWaitTime")
            var inCorrectEndSilentWaitTime:Long = -2,
            //回答开始等待时间
            @SerializedName("startSilentWaitTime")
            var startSilentWaitTime: Int = -2
    ) : BaseRegulation(), ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter() {

        /**
         * Routes call-roll, finish and encourage merges to their own DTOs; other merge kinds go to
         * the delegated adapter.
         */
        override fun mergeCallRollData(data: LiveCourseInteractDto?) {
            promptCallRoll.mergeCallRollData(data)
        }

        override fun mergeFinishData(data: LiveCourseInteractDto?) {
            promptFinish.mergeFinishData(data)
        }

        override fun mergeEncourageData(data: LiveCourseInteractDto?) {
            promptEncourage.mergeEncourageData(data)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Thirteen values: three DTOs by Java serialization, three strings, the two time stamps as
         * longs, the answer, two ints, the incorrect-end wait as a long and the start wait as an
         * int.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(promptCallRoll)
            dest.writeSerializable(promptEncourage)
            dest.writeSerializable(promptFinish)
            dest.writeString(promptComment)
            dest.writeString(listenVideoUrl)
            dest.writeString(listenVideoOriginalUrl)
            dest.writeLong(timeStamp)
            dest.writeLong(appearTimeStamp)
            dest.writeString(qStandardAnswer)
            dest.writeInt(qAnswerWordNum)
            dest.writeInt(qEvalLang)
            dest.writeLong(inCorrectEndSilentWaitTime)
            dest.writeInt(startSilentWaitTime)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLiveSelfIntroduction> = Creator()
        }

        class Creator : Parcelable.Creator<RLiveSelfIntroduction> {
            override fun createFromParcel(source: Parcel): RLiveSelfIntroduction {
                // Reads in write order. qAnswerWordNum and qEvalLang are the two readInt calls, in
                // that order. Both are ints, so swapping their writes would silently swap their
                // values with no error.
                return RLiveSelfIntroduction(
                        source.readSerializable() as LiveCourseInteractDto,
                        source.readSerializable() as LiveCourseInteractDto,
                        source.readSerializable() as LiveCourseInteractDto,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readLong(),
                        source.readLong(),
                        source.readString()!!,
                        source.readInt(),
                        source.readInt(),
                        source.readLong(),
                        source.readInt()
                )}

            override fun newArray(size: Int): Array<RLiveSelfIntroduction?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.19.kt
    data class RMindMapFind(
        @SerializedName("showTimeStamp")
        var timeStamp: Long = 0L,
        @SerializedName("questionOrder")
        var questionOrder: Int = 0,
        @SerializedName("qAudio")
        var qAudio: String = "",
        @SerializedName("qText")
        var qText: String = "",
        @SerializedName("qImage")
        var qImage: String = "",
        @SerializedName("selectionList")
        var selectionList: MutableList<MindMapChildSelectionDto> = mutableListOf()
    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Equality over all six constructor properties. selectionList compares element by element
         * using the elements' own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RMindMapFind) return false

            if (timeStamp != other.timeStamp) return false
            if (questionOrder != other.questionOrder) return false
            if (qAudio != other.qAudio) return false
            if (qText != other.qText) return false
            if (qImage != other.qImage) return false
            if (selectionList != other.selectionList) return false

            return true
        }

        /**
         * questionOrder is an Int and is added directly; the rest use hashCode.
         */
        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + questionOrder
            result = 31 * result + qAudio.hashCode()
            result = 31 * result + qText.hashCode()
            result = 31 * result + qImage.hashCode()
            result = 31 * result + selectionList.hashCode()
            return result
        }
        /**
         * Renders selectionList as JSON with a new Gson on each call, and leaves out
         * questionOrder.
         */
        override fun toString(): String {
            return "RMindMapFind(timeStamp=$timeStamp, qAudio='$qAudio', qText='$qText', qImage='$qImage', selectionList=${Gson().toJson(
                selectionList
            )})"
        }
        /**
         * Five scalar fields, then the selection count, then each selection by Java serialization.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timeStamp)
            parcel.writeInt(questionOrder)
            parcel.writeString(qAudio)
            parcel.writeString(qText)
            parcel.writeString(qImage)
            parcel.writeInt(selectionList.size)
            selectionList.forEach {
                // Each selection is written as a Serializable, so MindMapChildSelectionDto must be
                // serializable, and the reader gets new copies.
                parcel.writeSerializable(it)
            }
        }


        companion object CREATOR: Parcelable.Creator<RMindMapFind> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RMindMapFind {
                val timeStamp = parcel.readLong()
                val questionOrder = parcel.readInt()
                val qAudio = parcel.readString()!!
                val qText = parcel.readString()!!
                val qImage = parcel.readString()!!
                // This count decides how many selections follow; a count of 0 leaves the list
                // empty.
                val tempSelectionSize = parcel.readInt()
                val tempSelectionList = mutableListOf<MindMapChildSelectionDto>()
                repeat(tempSelectionSize) {
                    // The cast throws if a value in the parcel is not a MindMapChildSelectionDto.
                    tempSelectionList.add(parcel.readSerializable() as MindMapChildSelectionDto)
                }
                return RMindMapFind(timeStamp, questionOrder, qAudio, qText, qImage, tempSelectionList)
            }

            override fun newArray(size: Int): Array<RMindMapFind?> {
                return arrayOfNulls(size)
            }

        }
    }

    // from BaseRegulation.19.kt
    data class RPictureRead(
        @SerializedName("qHbImage")
        var qHbImage: String = "",
        @SerializedName("qHbDuration")
        var qHbDuration: Double = 8.0,
        @SerializedName("qHbAudio")
        var qHbAudio: String = "",
        @SerializedName("qJson")
        var qJson: String = "",
        @SerializedName("qHbText")
        var qHbText: String = "",
        @SerializedName("qEvalLang")
        var qEvalLang: Int = 2
    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Six-property equality, with qHbDuration compared by Double.compareTo rather than ==.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RPictureRead) return false

            if (qHbImage != other.qHbImage) return false
            // compareTo treats NaN as equal to NaN and 0.0 as greater than -0.0, which agrees with
            // Double.hashCode, so equal objects hash alike. Example: 8.0 against 8.0 gives 0 and
            // passes; 0.0 against -0.0 gives 1 and fails.
            if (qHbDuration.compareTo(other.qHbDuration) != 0) return false
            if (qHbAudio != other.qHbAudio) return false
            if (qJson != other.qJson) return false
            if (qHbText != other.qHbText) return false
            if (qEvalLang != other.qEvalLang) return false

            return true
        }

        /**
         * qEvalLang is added directly. qHbDuration uses Double's hashCode, consistent with the
         * compareTo check in equals.
         */
        override fun hashCode(): Int {
            var result = qHbImage.hashCode()
            result = 31 * result + qHbDuration.hashCode()
            result = 31 * result + qHbAudio.hashCode()
            result = 31 * result + qJson.hashCode()
            result = 31 * result + qHbText.hashCode()
            result = 31 * result + qEvalLang
            return result
        }
        override fun toString(): String {
            return "RPictureRead(qHbImage=$qHbImage, qHbDuration=$qHbDuration, qHbAudio=$qHbAudio, qJson=$qJson, qHbText=$qHbText, qEvalLang=$qEvalLang)"
        }

        /**
         * qHbDuration travels as a double, second after qHbImage.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(qHbImage)
            parcel.writeDouble(qHbDuration)
            parcel.writeString(qHbAudio)
            parcel.writeString(qJson)
            parcel.writeString(qHbText)
            parcel.writeInt(qEvalLang)
        }

        companion object CREATOR: Parcelable.Creator<RPictureRead> {
            override fun createFromParcel(parcel: Parcel): RPictureRead {
                // Reads into locals in write order, then builds the object with named arguments.
                val qHbImage = parcel.readString()!!
                val qHbDuration = parcel.readDouble()
                val qHbAudio = parcel.readString()!!
                val qJson = parcel.readString()!!
                val qHbText = parcel.readString()!!
                val qEvalLang = parcel.readInt()
                return RPictureRead(
                    qHbImage = qHbImage,
                    qHbDuration = qHbDuration,
                    qHbAudio = qHbAudio,
                    qJson = qJson,
                    qHbText = qHbText,
                    qEvalLang = qEvalLang
                )
            }

            override fun newArray(size: Int): Array<RPictureRead?> {
                return arrayOfNulls(size)
            }
        }


    }

    // from BaseRegulation.19.kt
    data class RReadPictureBooks(
        @SerializedName("showTimeStamp")
        var timeStamp: Long = 0L,
        // 图片list
        @SerializedName("pageList")
        var pageList: MutableList<BaseReadPictureBooksPageDto> = mutableListOf(),
        @SerializedName("chineseCharacters")
        var chineseCharacters: MutableList<ChineseCharacter> = mutableListOf(),
        @SerializedName("words")
        var words: MutableList<Word> = mutableListOf()
    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Equality over the four constructor properties; the three lists compare element by
         * element.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RReadPictureBooks) return false

            if (timeStamp != other.timeStamp) return false
            if (pageList != other.pageList) return false
            if (chineseCharacters != other.chineseCharacters) return false
            if (words != other.words) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + pageList.hashCode()
            result = 31 * result + chineseCharacters.hashCode()
            result = 31 * result + words.hashCode()
            return result
        }

        /**
         * Shows timeStamp and pageList as JSON; chineseCharacters and words are not printed.
         */
        override fun toString(): String {
            return "RReadPictureBooks(timeStamp=$timeStamp,selectionList=${Gson().toJson(
                pageList
            )})"
        }

        /**
         * Three lists, each written as a count and then its elements, with a different encoding
         * per list: pages by Java serialization, characters and words by their own writeToParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timeStamp)
            parcel.writeInt(pageList.size)
            pageList.forEach {
                parcel.writeSerializable(it)
            }
            // Characters are written with writeToParcel and no class marker, so the reader must
            // call ChineseCharacter.CREATOR exactly as many times as the count says.
            parcel.writeInt(chineseCharacters.size)
            chineseCharacters.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(words.size)
            words.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<RReadPictureBooks> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RReadPictureBooks {
                val timeStamp = parcel.readLong()
                // The page count comes right after timeStamp, and each page read must consume
                // exactly one serialized object.
                val pageListSize = parcel.readInt()
                val pageList = mutableListOf<BaseReadPictureBooksPageDto>()
                repeat(pageListSize) {
                    // The cast throws if a serialized page is not a BaseReadPictureBooksPageDto.
                    pageList.add(parcel.readSerializable() as BaseReadPictureBooksPageDto)
                }
                val chineseCharactersSize = parcel.readInt()
                val chineseCharacters = mutableListOf<ChineseCharacter>()
                repeat(chineseCharactersSize) {
                    // ChineseCharacter.CREATOR reads one character as its writeToParcel wrote it.
                    chineseCharacters.add(ChineseCharacter.CREATOR.createFromParcel(parcel))
                }
                val wordsSize = parcel.readInt()
                val words = mutableListOf<Word>()
                repeat(wordsSize) {
                    // Words use parcelableCreator for Word's creator, the counterpart of
                    // Word.writeToParcel above.
                    words.add(parcelableCreator<Word>().createFromParcel(parcel))
                }

                return RReadPictureBooks(
                    timeStamp,
                    pageList,
                    chineseCharacters,
                    words
                )
            }

            override fun newArray(size: Int): Array<RReadPictureBooks?> {
                return arrayOfNulls(size)
            }
        }

    }

    // from BaseRegulation.20.kt
    data class RReadPoem(
        @SerializedName("timeStamp")
        var timeStamp: Long = 0L,
        @SerializedName("totalDuration")
        var totalDuration: Double = 8.0,
        @SerializedName("qAudio")
        var qAudio: String = "",
        @SerializedName("qJson")
        var qJson: String = "",
        @SerializedName("qText")
        var qText: String = "",
        @SerializedName("qImage")
        var qImage: String = "",
        @SerializedName("defaultBg")
        var defaultBg: Int = 0
    ) : BaseRegulation() {
        /**
         * Leaves defaultBg out of the text. equals and hashCode are the data-class ones over all
         * seven properties, defaultBg included.
         */
        override fun toString(): String {
            return "RReadPoem(timeStamp=$timeStamp, totalDuration=$totalDuration, qAudio='$qAudio', qJson='$qJson', qText='$qText', qImage='$qImage')"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Inside apply the parcel is the receiver, so each bare write call goes to out. Order:
         * timeStamp, totalDuration as a double, four strings, then defaultBg.
         */
        override fun writeToParcel(out: android.os.Parcel, flags: Int) {
            out.apply {
                writeLong(timeStamp)
                writeDouble(totalDuration)
                writeString(qAudio)
                writeString(qJson)
                writeString(qText)
                writeString(qImage)
                writeInt(defaultBg)
            }
        }

        companion object CREATOR : Parcelable.Creator<RReadPoem> {
            /**
             * Positional reads matching that order; the four strings must have been written
             * non-null.
             */
            override fun createFromParcel(parcel: android.os.Parcel) =  RReadPoem(
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<RReadPoem?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.20.kt
    data class RReadWord(
        @SerializedName("boardImage")
        var boardImage: String = "",
        /**
         * 提问时间
         */
        @SerializedName("showTimeStamp")
        var timeStamp: Long = 0L,
        /**
         * 课阶停止时间
         */
        @SerializedName("stopTimeStamp")
        var stopTimeStamp: Long = 0L,
        @SerializedName("qAudio")
        var qAudio: String = "",
        @SerializedName("hasSem")
        var hasSem: Boolean = false,
        /**
         * 问题的语义是否是文字 （是显示文字）
         */
        @SerializedName("qSemIsWord")
        var qSemIsWord: Boolean = true,
        /**
         * 选项的语义是否是文字 （是显示文字）
         */
        @SerializedName("optionIsWord")
        var optionIsWord: Boolean = true,
        @SerializedName("qText")
        var qText: String = "",
        @SerializedName("qImage")
        var qImage: String = "",
        @SerializedName("selectAudio")
        var selectAudio: MutableList<String> = mutableListOf(),
        @SerializedName("selectText")
        var selectText: MutableList<String> = mutableListOf(),
        @SerializedName("selectImage")
        var selectImage: MutableList<String> = mutableListOf(),
        @SerializedName("answer")
        var answer: String = "",
    ) : BaseRegulation() {
        /**
         * Omits stopTimeStamp. equals and hashCode are the data-class versions over all thirteen
         * properties.
         */
        override fun toString(): String {
            return "RReadWord(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, selectImage=$selectImage, answer='$answer')"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The same thirteen-value layout as the other choice-style regulations, written through
         * apply with out as the receiver.
         */
        override fun writeToParcel(out: android.os.Parcel, flags: Int) {
            out.apply {
                writeString(boardImage)
                writeLong(timeStamp)
                writeLong(stopTimeStamp)
                writeString(qAudio)
                writeInt(if (hasSem) 1 else 0)
                writeInt(if (qSemIsWord) 1 else 0)
                writeInt(if (optionIsWord) 1 else 0)
                writeString(qText)
                writeString(qImage)
                writeStringList(selectAudio)
                writeStringList(selectText)
                writeStringList(selectImage)
                writeString(answer)
            }
        }

        companion object CREATOR : Parcelable.Creator<RReadWord> {
            override fun createFromParcel(parcel: android.os.Parcel): RReadWord {
                // Positional reads in the same order; the three lists come back as ArrayList
                // instances.
                val rReadWord = RReadWord(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                )

                return rReadWord
            }

            override fun newArray(size: Int): Array<RReadWord?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.21.kt
    data class RReviewLiveBadge(

            @SerializedName("showTimeStamp")
            var showTimeStamp:Long=-1
    ) : BaseRegulation() {


        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only showTimeStamp is parcelled; its default of -1 applies only when the JSON leaves the
         * key out.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(showTimeStamp)
        }

        class Creator : Parcelable.Creator<RReviewLiveBadge> {
            /**
             * with(parcel) makes the parcel the receiver, so readLong reads from it.
             */
            override fun createFromParcel(parcel: Parcel): RReviewLiveBadge = with(parcel) {
                RReviewLiveBadge(
                        readLong()
                )
            }

            override fun newArray(size: Int): Array<RReviewLiveBadge?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RReviewLiveBadge> = Creator()

        }
    }

    // from BaseRegulation.21.kt
    data class RReviewLiveChoice(

            @SerializedName("showTimeStamp")
            var showTimeStamp:Long=0,

            @SerializedName("startTimeStamp")
            var startTimeStamp:Long=0,

            @SerializedName("openAnswerTimeStamp")
            var openAnswerTimeStamp:Long=0,

            @SerializedName("stopTimeStamp")
            var stopTimeStamp:Long=0,

            @SerializedName("qText")
            var qText: String = "",

            @SerializedName("qImage")
            var qImage: String = "",

            @SerializedName("qOptionType")
            var qOptionType:Int =1,

            @SerializedName("selectTextList")
            var selectTextList:MutableList<String>  = ArrayList(),

            @SerializedName("selectImageList")
            var selectImageList:MutableList<String> = ArrayList(),

            @SerializedName("showTimeStampList")
            var showTimeStampList:MutableList<Long> = ArrayList(),

            @SerializedName("selectShowProportionList")
            var selectShowProportionList:MutableList<Int> = ArrayList(),

            @SerializedName("selectIsCorrectList")
            var selectIsCorrectList:MutableList<Int> = ArrayList()

    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Scalar fields first, then two string lists through writeStringList, then three number
         * lists encoded by hand below.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(showTimeStamp)
            out.writeLong(startTimeStamp)
            out.writeLong(openAnswerTimeStamp)
            out.writeLong(stopTimeStamp)
            out.writeString(qText)
            out.writeString(qImage)
            out.writeInt(qOptionType)
            out.writeStringList(selectTextList)
            out.writeStringList(selectImageList)
            // Number lists are written as their size followed by the elements
            out.writeInt(showTimeStampList.size)
            // Example: showTimeStampList [1000, 2500] is written as int 2, long 1000, long 2500.
            showTimeStampList.forEach {
                out.writeLong(it)
            }
            // Proportions are ints, written as a count followed by each int.
            out.writeInt(selectShowProportionList.size)
            selectShowProportionList.forEach {
                out.writeInt(it)
            }

            // selectIsCorrectList uses the same count-then-ints layout; an empty list writes only
            // 0.
            out.writeInt(selectIsCorrectList.size)
            selectIsCorrectList.forEach {
                out.writeInt(it)
            }
        }

        class Creator : Parcelable.Creator<RReviewLiveChoice> {
            /**
             * Inside each apply the new list is the receiver, but readInt and readLong still
             * resolve to the parcel from the outer with. repeat(readInt()) reads the count once
             * and then reads that many elements. The three list arguments are evaluated left to
             * right, in write order.
             */
            override fun createFromParcel(parcel: Parcel): RReviewLiveChoice = with(parcel) {
                RReviewLiveChoice(
                        readLong(),
                        readLong(),
                        readLong(),
                        readLong(),
                        readString()!!,
                        readString()!!,
                        readInt(),
                        createStringArrayList()!!,
                        createStringArrayList()!!,
                        ArrayList<Long>().apply { repeat(readInt()){add(readLong())} },
                        ArrayList<Int>().apply { repeat(readInt()){add(readInt())} },
                        ArrayList<Int>().apply { repeat(readInt()){add(readInt())} }
                )
            }

            override fun newArray(size: Int): Array<RReviewLiveChoice?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RReviewLiveChoice> = Creator()
        }
    }

    // from BaseRegulation.22.kt
    open fun clone(): BaseRegulation? = null

    /**
     * isRead is parcelled as a single byte. voiceFileName is nullable and keeps a null through the
     * parcel because its read has no !!. It is the only regulation in this file that overrides
     * clone.
     */
    data class ROneKeyDownloadVoice(
        @SerializedName("isRead")
        var isRead: Boolean = false,
        @SerializedName("showTimeStamp")
        var showTimeStamp:Long = 0,
        @SerializedName("startTimeStamp")
        var startTimeStamp:Long = 0,
        @SerializedName("stopTimeStamp")
        var stopTimeStamp:Long = 0,
        @SerializedName("voiceFileName")
        var voiceFileName:String? = ""
    ) : Parcelable ,BaseRegulation(){

        /**
         * Reads in write order: the byte for isRead (any non-zero byte is true), three longs, then
         * the nullable file name.
         */
        constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()) {
        }

        /**
         * Builds a new instance from the five constructor properties. Base fields such as
         * questionId start at their defaults in the copy.
         */
        override fun clone(): BaseRegulation? {
            return ROneKeyDownloadVoice(isRead, showTimeStamp, startTimeStamp, stopTimeStamp, voiceFileName)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Written as a byte, not an int, so the reader must use readByte.
            dest.writeByte(if(isRead) 1.toByte() else 0.toByte())
            dest.writeLong(showTimeStamp)
            dest.writeLong(startTimeStamp)
            dest.writeLong(stopTimeStamp)
            dest.writeString(voiceFileName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ROneKeyDownloadVoice> {
            override fun createFromParcel(parcel: Parcel): ROneKeyDownloadVoice {
                return ROneKeyDownloadVoice(parcel)
            }

            override fun newArray(size: Int): Array<ROneKeyDownloadVoice?> {
                return arrayOfNulls(size)
            }
        }

    }

    // from BaseRegulation.22.kt
    data class RReviewLiveVoice(
            @SerializedName("showTimeStamp")
            var showTimeStamp:Long = 0,
            @SerializedName("startTimeStamp")
            var startTimeStamp:Long = 0,
            @SerializedName("stopTimeStamp")
            var stopTimeStamp:Long = 0,
            @SerializedName("qText")
            var qText:String = "",
            @SerializedName("qImage")
            var qImage:String = "",
            @SerializedName("qAnswerText")
            var qAnswerText:String = ""
    ) : Parcelable ,BaseRegulation(){
        /**
         * Three longs, then three strings, in constructor order; createFromParcel reads them by
         * position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(showTimeStamp)
            parcel.writeLong(startTimeStamp)
            parcel.writeLong(stopTimeStamp)
            parcel.writeString(qText)
            parcel.writeString(qImage)
            parcel.writeString(qAnswerText)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RReviewLiveVoice> {
            override fun createFromParcel(parcel: Parcel): RReviewLiveVoice {
                return RReviewLiveVoice(parcel.readLong(), parcel.readLong(), parcel.readLong(),
                        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RReviewLiveVoice?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.22.kt
    data class RSmallGame(
            @SerializedName("zipPath")
            var zipPath:String = "",
            @SerializedName("showTimeStamp")
            var timeStamp:Long = 0,
            @SerializedName("stopTimeStamp")
            var stopTimeStamp:Long = 0
    ) : Parcelable ,BaseRegulation(){
        /**
         * zipPath first, then timeStamp (JSON key showTimeStamp) and stopTimeStamp.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(zipPath)
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RSmallGame> {
            override fun createFromParcel(parcel: Parcel): RSmallGame {
                return RSmallGame(parcel.readString()!!, parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<RSmallGame?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.23.kt
    data class RTextChoice(
        @SerializedName("boardImage") var boardImage: String = "",
        @SerializedName("showTimeStamp") var timeStamp: Long = 0L,
        @SerializedName("stopTimeStamp") var stopTimeStamp: Long = 0L,
        @SerializedName("qAudio") var qAudio: String = "",
        @SerializedName("hasSem") var hasSem: Boolean =  false,
        @SerializedName("qSemIsWord") var qSemIsWord: Boolean = true,
        @SerializedName("optionIsWord") var optionIsWord: Boolean = true,
        @SerializedName("qText") var qText: String = "",
        @SerializedName("qImage") var qImage: String = "",
        @SerializedName("selectAudio") var selectAudio: MutableList<String> = mutableListOf(),
        @SerializedName("selectText") var selectText: MutableList<String> = mutableListOf(),
        @SerializedName("selectImage") var selectImage: MutableList<String> = mutableListOf(),
        @SerializedName("answer") var answer: String = ""
    ) : BaseRegulation() {
        /**
         * Secondary constructor that reads the parcel in writeToParcel's order and passes the
         * values on to the primary one; CREATOR.createFromParcel calls it.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createStringArrayList()!!,
            parcel.createStringArrayList()!!,
            parcel.createStringArrayList()!!,
            parcel.readString()!!
        ) {
        }

        /**
         * Omits stopTimeStamp and the inherited fields.
         */
        override fun toString(): String {
            return "RTextChoice(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', hasSem=$hasSem, " +
                "qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', qImage='$qImage', " +
                "selectAudio=$selectAudio, selectText=$selectText, selectImage=$selectImage, answer='$answer')"
        }

        /**
         * Thirteen values. The secondary constructor above is the reader and must change along
         * with this method.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(boardImage)
            parcel.writeLong(timeStamp)
            parcel.writeLong(stopTimeStamp)
            parcel.writeString(qAudio)
            parcel.writeInt(if (hasSem) 1 else 0)
            parcel.writeInt(if (qSemIsWord) 1 else 0)
            parcel.writeInt(if (optionIsWord) 1 else 0)
            parcel.writeString(qText)
            parcel.writeString(qImage)
            parcel.writeStringList(selectAudio)
            parcel.writeStringList(selectText)
            parcel.writeStringList(selectImage)
            parcel.writeString(answer)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RTextChoice> {
            override fun createFromParcel(parcel: Parcel): RTextChoice {
                return RTextChoice(parcel)
            }

            override fun newArray(size: Int): Array<RTextChoice?> {
                return arrayOfNulls(size)
            }
        }


    }

    // from BaseRegulation.24.kt
    data class RVideoVoice(@SerializedName("readyTimeStamp") var readyTimeStamp:Long = 0,
                           @SerializedName("startTimeStamp")var startTimeStamp:Long = 0 ,
                           @SerializedName("videoState") var videoState: Int = 1 ,
                           @SerializedName("totalDuration") var totalDuration: Int = 8 ) : BaseRegulation(qTypeId = 528,
        rTypeId = REGULATION_TYPE.VIDEO_VOICE_OPEN),Parcelable{

        /**
         * Writes the four constructor fields. qTypeId 528 and rTypeId VIDEO_VOICE_OPEN come from
         * the super call, not the parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(readyTimeStamp)
            parcel.writeLong(startTimeStamp)
            parcel.writeInt(videoState)
            parcel.writeInt(totalDuration)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Equality over the four constructor properties only.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RVideoVoice) return false

            if (readyTimeStamp != other.readyTimeStamp) return false
            if (startTimeStamp != other.startTimeStamp) return false
            if (videoState != other.videoState) return false
            if (totalDuration != other.totalDuration) return false

            return true
        }

        /**
         * Example with the defaults (0, 0, 1, 8): start at 0, then 31 * 0 + 0 = 0, 31 * 0 + 1 = 1
         * and 31 * 1 + 8 = 39.
         */
        override fun hashCode(): Int {
            var result = readyTimeStamp.hashCode()
            result = 31 * result + startTimeStamp.hashCode()
            result = 31 * result + videoState
            result = 31 * result + totalDuration
            return result
        }

        override fun toString(): String {
            return "RVideoVoice(readyTimeStamp=$readyTimeStamp, startTimeStamp=$startTimeStamp, videoState=$videoState, totalDuration=$totalDuration)"
        }

        companion object CREATOR : Parcelable.Creator<RVideoVoice> {
            override fun createFromParcel(parcel: Parcel): RVideoVoice {
                // Two longs, then two ints, in the same order as writeToParcel.
                return RVideoVoice(parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<RVideoVoice?> {
                return arrayOfNulls(size)
            }
        }

    }

    // from BaseRegulation.24.kt
    data class RVideoTalk(@SerializedName("totalDuration") var totalDuration: Int = 10,
                              @SerializedName("qBgImage") var qBgImage: String = "",
                              @SerializedName("AIDialogPromptGroup") var AIDialogPromptGroup: Int = 0,
                              @SerializedName("reviewType") var reviewType: Int = 3,
                              @SerializedName("reviewAudio") var reviewAudio: String = "",
                              @SerializedName("AIReviewPromptGroup") var AIReviewPromptGroup: Int = 0,
                              @SerializedName("timeStamp") var timeStamp: Long = 0,
                              @SerializedName("isTriggerImage") var isTriggerImage: Boolean = false,
                              @SerializedName("triggerImageList") var triggerImageList: MutableMap<String, String> = mutableMapOf(),
                              @SerializedName("maxInteraction") var maxInteraction: Int = 5 ) : BaseRegulation(qTypeId = 530,
        rTypeId = REGULATION_TYPE.LIVE_VIDEO_TALK),Parcelable {

        /**
         * Leaves out AIReviewPromptGroup and maxInteraction.
         */
        override fun toString(): String {
            return "RVideoTalk(totalDuration=$totalDuration, qBgImage='$qBgImage', AIDialogPromptGroup='$AIDialogPromptGroup', reviewType=$reviewType, reviewAudio='$reviewAudio', timeStamp=$timeStamp, isTriggerImage=$isTriggerImage, triggerImageList=$triggerImageList)"
        }

        /**
         * Secondary constructor used by CREATOR. It reads in writeToParcel order and rebuilds
         * triggerImageList from its count and key/value pairs before reading maxInteraction.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt() != 0,
            mutableMapOf<String, String>().apply {
                // The count comes first; the loop below runs that many times and reads a key and
                // then a value each time.
                var length = parcel.readInt()
                var key:String
                var value:String
                while (length > 0) {
                    // A null key or value read back becomes an empty string. Example: a written
                    // map {"a": "x.png"} arrives as count 1, then "a", then "x.png"; a count of 0
                    // skips the loop.
                    key = parcel.readString()?:""
                    value = parcel.readString()?:""
                    put(key, value)
                    length--
                }
            },
            parcel.readInt()
        ) {}

        /**
         * qTypeId 530 and rTypeId LIVE_VIDEO_TALK come from the super call and are not written.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(totalDuration)
            parcel.writeString(qBgImage)
            parcel.writeInt(AIDialogPromptGroup)
            parcel.writeInt(reviewType)
            parcel.writeString(reviewAudio)
            parcel.writeInt(AIReviewPromptGroup)
            parcel.writeLong(timeStamp)
            parcel.writeInt(if (isTriggerImage) 1 else 0)
            // The map goes out as its size followed by a key and value per entry, in the map's
            // iteration order. The reader inserts them into a mutableMapOf, which is a
            // LinkedHashMap, so that order is kept.
            parcel.writeInt(triggerImageList.size)
            triggerImageList.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
            parcel.writeInt(maxInteraction)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares all ten constructor properties; the map compares by its entries, whatever their
         * order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RVideoTalk) return false

            if (totalDuration != other.totalDuration) return false
            if (qBgImage != other.qBgImage) return false
            if (AIDialogPromptGroup != other.AIDialogPromptGroup) return false
            if (reviewType != other.reviewType) return false
            if (reviewAudio != other.reviewAudio) return false
            if (AIReviewPromptGroup != other.AIReviewPromptGroup) return false
            if (timeStamp != other.timeStamp) return false
            if (isTriggerImage != other.isTriggerImage) return false
            if (triggerImageList != other.triggerImageList) return false
            if (maxInteraction != other.maxInteraction) return false

            return true
        }

        /**
         * Ints are added directly. The map uses Map.hashCode, which sums the entry hashes, so like
         * equals it does not depend on order.
         */
        override fun hashCode(): Int {
            var result = totalDuration
            result = 31 * result + qBgImage.hashCode()
            result = 31 * result + AIDialogPromptGroup
            result = 31 * result + reviewType
            result = 31 * result + reviewAudio.hashCode()
            result = 31 * result + AIReviewPromptGroup
            result = 31 * result + timeStamp.hashCode()
            result = 31 * result + (if (isTriggerImage) 1 else 0)
            result = 31 * result + triggerImageList.hashCode()
            result = 31 * result + maxInteraction
            return result
        }

        companion object CREATOR : Parcelable.Creator<RVideoTalk> {
            override fun createFromParcel(parcel: Parcel): RVideoTalk {
                return RVideoTalk(parcel)
            }

            override fun newArray(size: Int): Array<RVideoTalk?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.25.kt
    /**
     * 口播问题
     */
    data class RVoice(@SerializedName("timeStamp")
                      var timeStamp : Long = 0,
                      @SerializedName("readyTimeStamp")
                      var readyTimeStamp : Long = 0,
                      @SerializedName("startTimeStamp")
                      var startTimeStamp : Long = 0,
                      @SerializedName("stopTimeStamp")
                      var stopTimeStamp : Long = 0,
                      @SerializedName("videoState")
                      var videoState : Int = 0,
                      @SerializedName("totalDuration")
                      var totalDuration : Double = 0.0,
                      @SerializedName("qAudio")
                      var qAudio : String = "",
                      @SerializedName("qImage")
                      var qImage : String = "",
                      @SerializedName("isNetQImage")
                      var isNetQImage : Boolean = false,
                      @SerializedName("qText")
                      var qText : String = "",
                      @SerializedName("qAnswerText")
                      var qAnswerText : String = "",
                      @SerializedName("evaluateState")
                      var evaluateState : Int = 0,
                      @SerializedName("skip")
                      var skip : Int = 0,
                      @SerializedName("needToReady")
                      var needToReady : Boolean = false,
                      @SerializedName("hasBackgound")
                      var hasBackground : Boolean = false,
                      @SerializedName("hasDefaultBg")
                      var hasDefaultBg: Boolean = false,
                      @SerializedName("defaultBgImg")
                      var defaultBgImg : Int = 0,
                      @SerializedName("hasBoard")
                      var hasBoard : Boolean = false,
                      @SerializedName("hasSmallVoice")
                      var hasSmallVoice : Boolean = false,
                      @SerializedName("modelType")
                      var modelType: VoiceModelType = VoiceModelType.values()[0],
                      @SerializedName("qIsAudioPlayAuto")
                      var qIsAudioPlayAuto : Int = 0,
                      @SerializedName("qEvalLang")
                      var qEvalLang : Int = 0,
                      @SerializedName("capabilityType")
                      var capabilityType : String? = null,
                      @SerializedName("evaluationMethod")
                      var evaluationMethod: String? = null,
                      @SerializedName("knowledgePoint")
                      var knowledgePoint: String? = null) : BaseRegulation() {
        /**
         * 封装返回答题统计模型
         */
        fun getInitStatModel(): QuestionStatModel? {
            // Returns null when capabilityType is null. Otherwise evaluationMethod and
            // knowledgePoint must also be set, because !! throws NullPointerException on either.
            // Example: capabilityType "c" with a null evaluationMethod throws.
            return capabilityType?.let {
                QuestionStatModel(-1, 0, it, evaluationMethod!!, knowledgePoint!!)
            }
        }

        // Omits stopTimeStamp, qAnswerText, evaluateState, defaultBgImg, qIsAudioPlayAuto,
        // qEvalLang and the three stat strings.
        override fun toString(): String {
            return "RVoice(timeStamp=$timeStamp, readyTimeStamp=$readyTimeStamp, startTimeStamp=$startTimeStamp, videoState=$videoState, totalDuration=$totalDuration, qAudio='$qAudio', qImage='$qImage', isNetQImage=$isNetQImage, qText='$qText', skip=$skip, needToReady=$needToReady, hasBackground=$hasBackground, hasDefaultBg=$hasDefaultBg, hasBoard=$hasBoard, hasSmallVoice=$hasSmallVoice, modelType=$modelType)"
        }

        override fun describeContents(): Int {
            return 0
        }

        // Compares all twenty-five constructor properties. The nullable strings compare with ==,
        // so null equals null.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RVoice) return false

            if (timeStamp != other.timeStamp) return false
            if (readyTimeStamp != other.readyTimeStamp) return false
            if (startTimeStamp != other.startTimeStamp) return false
            if (stopTimeStamp != other.stopTimeStamp) return false
            if (videoState != other.videoState) return false
            // Double.compareTo keeps equals consistent with Double.hashCode below, so 0.0 and -0.0
            // count as different.
            if (totalDuration.compareTo(other.totalDuration) != 0) return false
            if (qAudio != other.qAudio) return false
            if (qImage != other.qImage) return false
            if (isNetQImage != other.isNetQImage) return false
            if (qText != other.qText) return false
            if (qAnswerText != other.qAnswerText) return false
            if (evaluateState != other.evaluateState) return false
            if (skip != other.skip) return false
            if (needToReady != other.needToReady) return false
            if (hasBackground != other.hasBackground) return false
            if (hasDefaultBg != other.hasDefaultBg) return false
            if (defaultBgImg != other.defaultBgImg) return false
            if (hasBoard != other.hasBoard) return false
            if (hasSmallVoice != other.hasSmallVoice) return false
            if (modelType != other.modelType) return false
            if (qIsAudioPlayAuto != other.qIsAudioPlayAuto) return false
            if (qEvalLang != other.qEvalLang) return false
            if (capabilityType != other.capabilityType) return false
            if (evaluationMethod != other.evaluationMethod) return false
            if (knowledgePoint != other.knowledgePoint) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + readyTimeStamp.hashCode()
            result = 31 * result + startTimeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            result = 31 * result + videoState
            result = 31 * result + totalDuration.hashCode()
            result = 31 * result + qAudio.hashCode()
            result = 31 * result + qImage.hashCode()
            result = 31 * result + (if (isNetQImage) 1 else 0)
            result = 31 * result + qText.hashCode()
            result = 31 * result + qAnswerText.hashCode()
            result = 31 * result + evaluateState
            result = 31 * result + skip
            result = 31 * result + (if (needToReady) 1 else 0)
            result = 31 * result + (if (hasBackground) 1 else 0)
            result = 31 * result + (if (hasDefaultBg) 1 else 0)
            result = 31 * result + defaultBgImg
            result = 31 * result + (if (hasBoard) 1 else 0)
            result = 31 * result + (if (hasSmallVoice) 1 else 0)
            result = 31 * result + modelType.hashCode()
            result = 31 * result + qIsAudioPlayAuto.hashCode()
            result = 31 * result + qEvalLang.hashCode()
            // A null string contributes 0; otherwise its hashCode is used.
            result = 31 * result + (capabilityType?.hashCode() ?: 0)
            result = 31 * result + (evaluationMethod?.hashCode() ?: 0)
            result = 31 * result + (knowledgePoint?.hashCode() ?: 0)
            return result
        }

        // Twenty-five values in constructor order; let only gives the parcel the name it.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.let {
                it.writeLong(this.timeStamp)
                it.writeLong(this.readyTimeStamp)
                it.writeLong(this.startTimeStamp)
                it.writeLong(this.stopTimeStamp)
                it.writeInt(this.videoState)
                it.writeDouble(this.totalDuration)
                it.writeString(this.qAudio)
                it.writeString(this.qImage)
                // On a non-null Boolean, == true gives the plain flag: true writes 1 and false
                // writes 0.
                it.writeInt(if (this.isNetQImage == true) 1 else 0)
                it.writeString(this.qText)
                it.writeString(this.qAnswerText)
                it.writeInt(this.evaluateState)
                it.writeInt(this.skip)
                it.writeInt(if (this.needToReady == true) 1 else 0)
                it.writeInt(if (this.hasBackground == true) 1 else 0)
                it.writeInt(if (this.hasDefaultBg == true) 1 else 0)
                it.writeInt(this.defaultBgImg)
                it.writeInt(if (this.hasBoard == true) 1 else 0)
                it.writeInt(if (this.hasSmallVoice == true) 1 else 0)
                // modelType is written by name and read back with VoiceModelType.valueOf, which
                // throws IllegalArgumentException for a name that is not a constant. Its
                // constructor default is the first declared constant, so reordering the enum
                // changes that default.
                it.writeString(this.modelType.name)
                it.writeInt(this.qIsAudioPlayAuto)
                it.writeInt(this.qEvalLang)
                it.writeString(this.capabilityType)
                it.writeString(this.evaluationMethod)
                it.writeString(this.knowledgePoint)
            }
        }

        companion object CREATOR : Parcelable.Creator<RVoice> {
            override fun createFromParcel(parcel: Parcel): RVoice {
                // Reads in write order. The three stat strings use readString without !!, so nulls
                // survive, while the earlier strings must be non-null.
                return RVoice(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    VoiceModelType.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RVoice?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.26.kt
    data class RWebH5GameMain(
            // 游戏配置
            @SerializedName("boardImage") var boardImage: String = "", // 大背景白板问题图片  可有可无
            @SerializedName("showTimeStamp") var timeStamp: Long = 0L, // 老师下发开始上课的指令时间
            @SerializedName("stopTimeStamp") var stopTimeStamp: Long = 0L, // 老师下发暂停游戏的指令时间(停止所有操作)
            // 问题
            @SerializedName("qAudio") var qAudio: String = "", // 大背景音频，可有可无，主要用于语音课游戏
            @SerializedName("hasSem") var hasSem: Boolean = false, // 是否含有句意题干文字
            @SerializedName("qSemIsWord") var qSemIsWord: Boolean = true, // 题干句意语音类型，是单词还是句意
            @SerializedName("optionIsWord") var optionIsWord: Boolean = true, // 选项 语音 图片是否是组成单词
            @SerializedName("qText") var qText: String = "", // 正确答案，或者翻译文字
            @SerializedName("qImage") var qImage: String = "", // 描述题干图片，可有可无
            // 选项
            @SerializedName("selectAudio") var selectAudio: List<String> = arrayListOf(), // 语音题 音频选项-可有可无
            @SerializedName("selectText") var selectText: List<String> = arrayListOf(), // 文字题或复合题 文字选项-可有可无
            @SerializedName("selectImage") var selectImage: List<String> = arrayListOf(), // 图片题或复合题  图片选项-可有可无
            @SerializedName("answer") var answer: String = ""
    ) : BaseRegulation() {
        /**
         * Omits stopTimeStamp and the inherited fields.
         */
        override fun toString(): String {
            return "RWebH5GameMain(boardImage='$boardImage', timeStamp=$timeStamp, qAudio='$qAudio', hasSem=$hasSem, qSemIsWord=$qSemIsWord, optionIsWord=$optionIsWord, qText='$qText', qImage='$qImage', selectAudio=$selectAudio, selectText=$selectText, selectImage=$selectImage, answer='$answer')"
        }

        override fun equals(other: Any?): Boolean {
            // when tries each branch in order and returns at the first match, so it acts like a
            // chain of early returns: identity first, then type, then thirteen property checks.
            return when {
                this === other -> true
                other !is RWebH5GameMain -> false
                this.boardImage != other.boardImage -> false
                this.timeStamp != other.timeStamp -> false
                this.stopTimeStamp != other.stopTimeStamp -> false
                this.qAudio != other.qAudio -> false
                this.hasSem != other.hasSem -> false
                this.qSemIsWord != other.qSemIsWord -> false
                this.optionIsWord != other.optionIsWord -> false
                this.qText != other.qText -> false
                this.qImage != other.qImage -> false
                this.selectAudio != other.selectAudio -> false
                this.selectText != other.selectText -> false
                this.selectImage != other.selectImage -> false
                this.answer != other.answer -> false
                else -> true
            }
        }

        /**
         * Same thirteen properties as equals, folded with factor 31.
         */
        override fun hashCode(): Int {
            var result = boardImage.hashCode()
            result = 31 * result + timeStamp.hashCode()
            result = 31 * result + stopTimeStamp.hashCode()
            result = 31 * result + qAudio.hashCode()
            result = 31 * result + (if (hasSem) 1 else 0)
            result = 31 * result + (if (qSemIsWord) 1 else 0)
            result = 31 * result + (if (optionIsWord) 1 else 0)
            result = 31 * result + qText.hashCode()
            result = 31 * result + qImage.hashCode()
            result = 31 * result + selectAudio.hashCode()
            result = 31 * result + selectText.hashCode()
            result = 31 * result + selectImage.hashCode()
            result = 31 * result + answer.hashCode()
            return result
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The standard thirteen-value choice layout; createFromParcel reads it by position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(boardImage)
            dest.writeLong(timeStamp)
            dest.writeLong(stopTimeStamp)
            dest.writeString(qAudio)
            dest.writeInt(if (hasSem) 1 else 0)
            dest.writeInt(if (qSemIsWord) 1 else 0)
            dest.writeInt(if (optionIsWord) 1 else 0)
            dest.writeString(qText)
            dest.writeString(qImage)
            dest.writeStringList(selectAudio)
            dest.writeStringList(selectText)
            dest.writeStringList(selectImage)
            dest.writeString(answer)
        }

        companion object CREATOR : Parcelable.Creator<RWebH5GameMain> {
            override fun createFromParcel(parcel: Parcel): RWebH5GameMain {
                return RWebH5GameMain(
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RWebH5GameMain?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.26.kt
    data class RWordCardsCollect(
            @SerializedName("showTimeStamp") var timeStamp: Long = 0L, // 老师下发开始上课的指令时间
            @SerializedName("wordCardList") var wordCardList: List<String> = arrayListOf(), //词卡集合
            @SerializedName("wordCardAudioList") var wordCardAudioList: List<String> = arrayListOf() // 词卡语音集合
    ) : BaseRegulation() {
        /**
         * Renders both lists as JSON through a new Gson on each call, after timeStamp.
         */
        override fun toString(): String {
            return "RReadPictureBooks(timeStamp=$timeStamp,wordCardList=${Gson().toJson(wordCardList)},wordCardAudioList=${Gson().toJson(wordCardAudioList)})"
        }

        /**
         * Checks identity, then type. For another RWordCardsCollect it returns false at the first
         * differing property among timeStamp and the two lists.
         */
        override fun equals(other: Any?): Boolean {
            when {
                this === other -> {
                    return true
                }
                other !is RWordCardsCollect -> {
                    return false
                }
                else -> {
                    if (this.timeStamp != other.timeStamp) {
                        return false
                    }
                    if (this.wordCardList != other.wordCardList) {
                        return false
                    }
                    if (this.wordCardAudioList != other.wordCardAudioList) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Hash over the same three properties as equals.
         */
        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + wordCardList.hashCode()
            result = 31 * result + wordCardAudioList.hashCode()
            return result
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * timeStamp, then the two lists through writeStringList; the reader uses
         * createStringArrayList in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(timeStamp)
            dest.writeStringList(wordCardList)
            dest.writeStringList(wordCardAudioList)
        }

        companion object CREATOR : Parcelable.Creator<RWordCardsCollect> {
            override fun createFromParcel(parcel: Parcel): RWordCardsCollect {
                return RWordCardsCollect(
                        parcel.readLong(),
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<RWordCardsCollect?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.27.kt
    @Parcelize
    data class RLanteLorBubbleJab(@SerializedName("timeStamp")
                                 var timeStamp: Long = 0,
                                 @SerializedName("imageUrl")
                                 var imageUrl: String = ""): BaseRegulation(), Parcelable





    /**
     * 活动，拼图游戏
     */
    @Parcelize
    data class RLanteLorJigsaw(@SerializedName("timeStamp")
                              var timeStamp: Long = 0L,
                              @SerializedName("imageUrl")
                              var imageUrl: String = ""): BaseRegulation(), Parcelable

    @Parcelize
    data class RLanteLorClassify(
        @SerializedName("timeStamp")
        var timeStamp: Long = 0L,
        @SerializedName("imageUrl")
        var imageUrl: String = ""
    ): BaseRegulation(),Parcelable
    /**
     * 活动，吃水果
     */
    @Parcelize
    data class RLanteLorEatFruit(
        @SerializedName("timeStamp")
        var timeStamp: Long = 0L,
        @SerializedName("imageUrl")
        var imageUrl: String = ""
    ): BaseRegulation(),Parcelable
    /**
     * 活动，汉字拼音游戏
     */
    @Parcelize
    data class RLanteLorHanZiPinYin(
        @SerializedName("timeStamp")
        var timeStamp: Long = 0L,
        @SerializedName("imageUrl")
        var imageUrl: String = ""
    ): BaseRegulation(),Parcelable

    // from BaseRegulation.28.kt
    data class RLanteLorRailRepair(
        @SerializedName(value = "timeStamp")
        var timeStamp: Long = 0L,
        @SerializedName(value = "imageUrl")
        var imageUrl: String = ""
    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(this.timeStamp)
            parcel.writeString(this.imageUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLanteLorRailRepair> = Creator()
        }

        class Creator : Parcelable.Creator<RLanteLorRailRepair> {
            override fun createFromParcel(parcel: Parcel): RLanteLorRailRepair {
                return RLanteLorRailRepair(
                    timeStamp = parcel.readLong(),
                    imageUrl = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RLanteLorRailRepair?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.28.kt
    data class RLanteLorPictureStage(
        @SerializedName(value = "timeStamp")
        var timeStamp: Long = 0L,
        @SerializedName(value = "imageUrl")
        var imageUrl: String = "",
        @SerializedName(value = "audioUrl")
        var audioUrl: MutableList<String> = mutableListOf(),
        @SerializedName(value = "title")
        var title: MutableList<String> = mutableListOf()
    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Two scalars, then the two string lists, audioUrl before title; the reader's two
         * createStringArrayList calls follow the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(this.timeStamp)
            parcel.writeString(this.imageUrl)
            parcel.writeStringList(this.audioUrl)
            parcel.writeStringList(this.title)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLanteLorPictureStage> = Creator()
        }

        class Creator : Parcelable.Creator<RLanteLorPictureStage> {
            override fun createFromParcel(parcel: Parcel): RLanteLorPictureStage {
                return RLanteLorPictureStage(
                    timeStamp = parcel.readLong(),
                    imageUrl = parcel.readString()!!,
                    audioUrl = parcel.createStringArrayList()!!,
                    title = parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<RLanteLorPictureStage?> {
                return arrayOfNulls(size)
            }
        }
    }

    // from BaseRegulation.28.kt
    data class RLanteLorPictureBookReadStage(
        @SerializedName(value = "imageUrl")
        var imageUrl: String = "",
        @SerializedName(value = "audioUrl")
        var audioUrl: String = "",
        @SerializedName(value = "qTextCn")
        var textCn: String = "",
        @SerializedName(value = "qTextEn")
        var textEn: String = ""
    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Four strings in constructor order. Gson fills textCn and textEn from the keys qTextCn
         * and qTextEn, while the parcel uses no keys, only position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.imageUrl)
            parcel.writeString(this.audioUrl)
            parcel.writeString(this.textCn)
            parcel.writeString(this.textEn)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLanteLorPictureBookReadStage> = Creator()
        }

        class Creator : Parcelable.Creator<RLanteLorPictureBookReadStage> {
            override fun createFromParcel(parcel: Parcel): RLanteLorPictureBookReadStage {
                // Named arguments in write order; each string read requires a non-null written
                // value.
                return RLanteLorPictureBookReadStage(
                    imageUrl = parcel.readString()!!,
                    audioUrl = parcel.readString()!!,
                    textCn = parcel.readString()!!,
                    textEn = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RLanteLorPictureBookReadStage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
