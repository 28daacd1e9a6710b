/*
 * UserInfo holds a user's profile, login and account fields. Gson fills it from JSON using the
 * SerializedName keys, and it can be passed between Android components either as Serializable or
 * as Parcelable. writeToParcel writes every field in constructor order, with each nullable nested
 * bean preceded by a 0/1 presence flag. Creator.createFromParcel reads the values back by position
 * in that same order, so the two methods must change together whenever a field is added, removed
 * or reordered.
 */
package com.ixtavan.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * JSON key isVisitor fills idType, so the property name and the wire name differ. courseUnlockNum
 * is the only property whose default is not zero or empty; it defaults to 1.
 */
data class UserInfo(
        @SerializedName("nickNameReal") val nickNameReal: String = "",
        @SerializedName("id") val id: Int = 0,
        @SerializedName("uid") val uid: String = "",
        @SerializedName("userId") val userId: String = "",
        @SerializedName("userLevel") var userLevel: Int = 0,
        @SerializedName("openId") val openId: String = "",
        @SerializedName("unionId") val unionId: String = "",
        @SerializedName("nickName") var nickName: String = "",
        @SerializedName("gender") var gender: Int = 0,
        @SerializedName("thirdSrc") val thirdSrc: Int = 0,
        @SerializedName("avatarUrl") var avatarUrl: String = "",
        @SerializedName("phone") var phone: String = "",
        @SerializedName("year") var year: Int = 0,
        @SerializedName("month") var month: Int = 0,
        @SerializedName("city") val city: String = "",
        @SerializedName("province") val province: String = "",
        @SerializedName("country") val country: String = "",
        @SerializedName("stoneVal") val stoneVal: Int = 0,
        @SerializedName("utoken") val utoken: String = "",
        @SerializedName("firstLogin") val firstLogin: Int = 0,
        @SerializedName("identity") var identity: Int = 0,
        @SerializedName("userTag") val userTag: Int = 0,
        @SerializedName("stgy") var stgy: StagyBean? = null,
        @SerializedName("externId") var externId: String = "",
        @SerializedName("externSessionId") var externSessionId: String = "",
        @SerializedName("externLoginType") var externLoginType: Int = 0,
        @SerializedName("courseUnlockNum") var courseUnlockNum: Int = 1,
        @SerializedName("isVisitor") var idType: Int = 0,
        @SerializedName("rightInfo") var rightInfo: LoginRightInfoBean? = null,
        @SerializedName("courseLevel") val courseLevel: Int = 0,
        @SerializedName("grade") var grade: Int = 0
) : Serializable, Parcelable {

    // Each write here pairs with the read at the same position in createFromParcel. Writing an Int
    // where a String is read, or the reverse, shifts every later value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickNameReal)
        parcel.writeInt(id)
        parcel.writeString(uid)
        parcel.writeString(userId)
        parcel.writeInt(userLevel)
        parcel.writeString(openId)
        parcel.writeString(unionId)
        parcel.writeString(nickName)
        parcel.writeInt(gender)
        parcel.writeInt(thirdSrc)
        parcel.writeString(avatarUrl)
        parcel.writeString(phone)
        parcel.writeInt(year)
        parcel.writeInt(month)
        parcel.writeString(city)
        parcel.writeString(province)
        parcel.writeString(country)
        parcel.writeInt(stoneVal)
        parcel.writeString(utoken)
        parcel.writeInt(firstLogin)
        parcel.writeInt(identity)
        parcel.writeInt(userTag)
        // The flag tells the reader whether bean data follows. For example, with stgy null the
        // parcel holds userTag, then 0, then externId directly.
        if(stgy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested bean writes its own fields inline into this same parcel, so
            // StagyBean.CREATOR must consume exactly what its writeToParcel produced, or externId
            // and everything after it is misread.
            stgy?.writeToParcel(parcel, flags)
        }
        parcel.writeString(externId)
        parcel.writeString(externSessionId)
        parcel.writeInt(externLoginType)
        parcel.writeInt(courseUnlockNum)
        parcel.writeInt(idType)
        // The flag and inline data work the same way as for stgy. The reader tests it != 0 rather
        // than it == 0, which yields the same mapping.
        if(rightInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rightInfo?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(courseLevel)
        parcel.writeInt(grade)
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserInfo> {
        /**
         * The non-null assertions hold because every String property is non-nullable, so
         * writeToParcel never writes a null string. A parcel from another writer that contains
         * null would throw here.
         */
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt().let { if (it == 0) null else StagyBean.CREATOR.createFromParcel(parcel) },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt().let { if (it != 0) LoginRightInfoBean.CREATOR.createFromParcel(parcel) else null },
                    parcel.readInt(),
                    parcel.readInt())
        }

        /**
         * Returns an array of nulls that the framework fills.
         */
        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * up a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }
}
