/*
 * Holds one question parsed from JSON by Gson and passes it between Android components through a
 * hand-written Parcelable implementation. The qExtend list also carries chain metadata, which
 * isChain and preChainQuestionId read. writeToParcel and CREATOR.createFromParcel must handle
 * fields in the same order, writing each list as its size followed by its items. Fields declared
 * in the class body are not parcelled or Java-serialized, and they take no part in data-class
 * equals or copy.
 */
package com.ixtavan.syrabex.course.data

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Question(
    @SerializedName("questionId") var questionId: Int = 0,
    @SerializedName("questionOrder") val questionOrder: Int = 0,
    @SerializedName("positionTime") var positionTime: String = "",
    @SerializedName("qTypeId") var qTypeId: Int = 0, //题目类型
    @SerializedName("qTypeName") var qTypeName: String = "",
    @SerializedName("qname") val qname: String = "",
    @SerializedName("qExtend") val qExtend: List<QBaseContent> = mutableListOf(),
    @SerializedName("qBody") val qBody: List<QBaseContent> = mutableListOf(),
    @SerializedName("qAnswer") val qAnswer: List<QOptionContent> = mutableListOf(),
    @SerializedName("qSelection") val qSelection: List<QOptionContent> = mutableListOf(),
    @SerializedName("questionLevel") val questionLevel: Int = 0,
    @SerializedName("packageInfo") var packageInfo: LiveCourseOfflineInteractDto = LiveCourseOfflineInteractDto(),
    @SerializedName("qOriginTypeId") var qOriginTypeId: Int = 0,
): Serializable, Parcelable{

    // cached result of isChain, computed on first access
    @Transient
    private var chainCache: Boolean? = null

    /**
     * Neither chain link is written to the parcel, so a question rebuilt by createFromParcel
     * starts with both set to null.
     */
    @Transient
    var preChainQuestion: Question? = null

    @Transient
    var nextChainQuestion: Question? = null

    /**
     * Starts empty on every new instance, including ones built by createFromParcel or copy.
     */
    @Transient
    val family: MutableSet<Int> = mutableSetOf()

    val isChain: Boolean
        get() {
            // After the first read the cache is never reset, so the result reflects qExtend as it
            // was at that moment.
            chainCache?.let {
                return it
            }

            // True only when an entry has typeEnum "isCascade" and content exactly "1"; a value
            // such as "true" gives false.
            val isChain = qExtend.any {
                it.typeEnum == "isCascade" && it.content == "1"
            }
            chainCache = isChain
            return isChain
        }

    val preChainQuestionId: Int
        get() = try {
            // For a non-chain question the predicate fails on every entry, so the result is 0. If
            // qExtend holds isCascade "1" and preQuestionId "57", the result is 57.
            qExtend
                .find { it.typeEnum == "preQuestionId" && isChain }
                ?.let { Integer.parseInt(it.content) }
                ?: 0
        } catch (e: Exception) {
            0
        }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(questionId)
        dest.writeInt(questionOrder)
        dest.writeString(positionTime)
        dest.writeInt(qTypeId)
        dest.writeString(qTypeName)
        dest.writeString(qname)
        dest.writeInt(qExtend.size)
        for(item in qExtend){
            item.writeToParcel(dest,flags)
        }
        dest.writeInt(qBody.size)
        for(item in qBody){
            item.writeToParcel(dest,flags)
        }
        dest.writeInt(qAnswer.size)
        for(item in qAnswer){
            item.writeToParcel(dest,flags)
        }
        dest.writeInt(qSelection.size)
        for(item in qSelection){
            item.writeToParcel(dest,flags)
        }
        dest.writeInt(questionLevel)
        packageInfo.writeToParcel(dest,flags)
        dest.writeInt(qOriginTypeId)
    }
    companion object CREATOR : Parcelable.Creator<Question>{
        override fun createFromParcel(source: Parcel): Question {
            // Named arguments are evaluated in the order written here, which matches the write
            // order, so reordering either side misreads every later field.
            return Question(
                    questionId = source.readInt(),
                    questionOrder = source.readInt(),
                    positionTime = source.readString()!!,
                    qTypeId = source.readInt(),
                    qTypeName = source.readString()!!,
                    qname = source.readString()!!,
                    qExtend = mutableListOf<QBaseContent>().apply {
                      // The count is read once, when the range is built, before any item is read.
                      for(i in 0 until source.readInt()){
                          add(QBaseContent.CREATOR.createFromParcel(source))
                      }
                    },
                    qBody = mutableListOf<QBaseContent>().apply {
                        for(i in 0 until source.readInt()){
                            add(QBaseContent.CREATOR.createFromParcel(source))
                        }
                    },
                    qAnswer = mutableListOf<QOptionContent>().apply {
                        for(i in 0 until source.readInt()){
                            add(QOptionContent.CREATOR.createFromParcel(source))
                        }
                    },
                    qSelection = mutableListOf<QOptionContent>().apply {
                        for(i in 0 until source.readInt()){
                            add(QOptionContent.CREATOR.createFromParcel(source))
                        }
                    },
                    questionLevel = source.readInt(),
                    packageInfo = parcelableCreator<LiveCourseOfflineInteractDto>().createFromParcel(source),
                    qOriginTypeId = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }

    }
}
