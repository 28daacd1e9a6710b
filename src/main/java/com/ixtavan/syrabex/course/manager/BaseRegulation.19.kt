package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.data.ChineseCharacter
import com.ixtavan.syrabex.course.data.Word
import com.ixtavan.syrabex.course.question.view.mindmap.dto.MindMapChildSelectionDto
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.BaseReadPictureBooksPageDto
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Subclasses can travel either by Java serialization or by Parcel, and each one defines its own
 * Parcel layout in writeToParcel and createFromParcel.
 */
abstract class BaseRegulation : Serializable, Parcelable {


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

        /**
         * 0 because none of the written values is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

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
         * Mixes the same fields that equals compares, multiplying by 31 at each step, so objects
         * equal under equals get equal hashes.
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
        override fun toString(): String {
            return "RMindMapFind(timeStamp=$timeStamp, qAudio='$qAudio', qText='$qText', qImage='$qImage', selectionList=${Gson().toJson(
                selectionList
            )})"
        }
        /**
         * Parcel carries no field names, so createFromParcel must read values in exactly this
         * order and type. Reordering or adding a field here needs the same change in the reader.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timeStamp)
            parcel.writeInt(questionOrder)
            parcel.writeString(qAudio)
            parcel.writeString(qText)
            parcel.writeString(qImage)
            // The count goes first so the reader knows how many entries to take, and an empty list
            // writes just 0. Each entry goes through Java serialization, so
            // MindMapChildSelectionDto must stay Serializable.
            parcel.writeInt(selectionList.size)
            selectionList.forEach {
                parcel.writeSerializable(it)
            }
        }


        /**
         * Naming the companion CREATOR puts a static CREATOR field on the class, which Android's
         * Parcelable lookup requires.
         */
        companion object CREATOR: Parcelable.Creator<RMindMapFind> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RMindMapFind {
                val timeStamp = parcel.readLong()
                val questionOrder = parcel.readInt()
                // These fields are non-null and were written with writeString, so the !! holds for
                // parcels made by writeToParcel. A null string in the parcel throws here.
                val qAudio = parcel.readString()!!
                val qText = parcel.readString()!!
                val qImage = parcel.readString()!!
                val tempSelectionSize = parcel.readInt()
                val tempSelectionList = mutableListOf<MindMapChildSelectionDto>()
                repeat(tempSelectionSize) {
                    // Throws ClassCastException if the stream holds an object of another class at
                    // this position.
                    tempSelectionList.add(parcel.readSerializable() as MindMapChildSelectionDto)
                }
                return RMindMapFind(timeStamp, questionOrder, qAudio, qText, qImage, tempSelectionList)
            }

            override fun newArray(size: Int): Array<RMindMapFind?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor. Gson starts from these
     * values, and keys missing from the JSON keep them, e.g. duration 8.0 and qEvalLang 2.
     */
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

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RPictureRead) return false

            if (qHbImage != other.qHbImage) return false
            // Double.compareTo treats NaN as equal to itself and 0.0 as different from -0.0. This
            // matches Double.hashCode below, so equal objects keep equal hashes.
            if (qHbDuration.compareTo(other.qHbDuration) != 0) return false
            if (qHbAudio != other.qHbAudio) return false
            if (qJson != other.qJson) return false
            if (qHbText != other.qHbText) return false
            if (qEvalLang != other.qEvalLang) return false

            return true
        }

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

        override fun toString(): String {
            return "RReadPictureBooks(timeStamp=$timeStamp,selectionList=${Gson().toJson(
                pageList
            )})"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timeStamp)
            parcel.writeInt(pageList.size)
            pageList.forEach {
                parcel.writeSerializable(it)
            }
            // ChineseCharacter and Word write their fields inline rather than through
            // writeParcelable, so no class name is stored. createFromParcel must call the matching
            // CREATOR for each, in this same order.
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
                // Sections are read in writer order: the timestamp, then pages, characters and
                // words, each preceded by its count.
                val timeStamp = parcel.readLong()
                val pageListSize = parcel.readInt()
                val pageList = mutableListOf<BaseReadPictureBooksPageDto>()
                repeat(pageListSize) {
                    pageList.add(parcel.readSerializable() as BaseReadPictureBooksPageDto)
                }
                val chineseCharactersSize = parcel.readInt()
                val chineseCharacters = mutableListOf<ChineseCharacter>()
                repeat(chineseCharactersSize) {
                    // Each call consumes exactly what ChineseCharacter.writeToParcel wrote, so the
                    // two must stay in step or every later read shifts.
                    chineseCharacters.add(ChineseCharacter.CREATOR.createFromParcel(parcel))
                }
                val wordsSize = parcel.readInt()
                val words = mutableListOf<Word>()
                repeat(wordsSize) {
                    words.add(Word.CREATOR.createFromParcel(parcel))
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

    

}
