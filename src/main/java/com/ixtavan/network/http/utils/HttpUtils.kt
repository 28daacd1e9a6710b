/*
 * Builds request signatures and the multipart body of signed form requests. createPartMap adds
 * CommonParams to the caller's map, signs the merged map with getSign, and wraps each non-null
 * value as a text/plain UTF-8 part. getSign drops null values, sorts the keys, joins the non-empty
 * pairs as key=value&, appends secretKey and returns the MD5 hex of that string. sha1Encode is a
 * separate hex SHA-1 helper that getSign does not call.
 */
package com.ixtavan.network.http.utils

import com.ixtavan.common_library.utils.Md5Util
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.network.http.constant.CommonParams

import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object HttpUtils {

    const val TAG = "HttpUtils"
    const val secretKey = "YOUR_SIGN_SECRET" //服务器端请求签名加密秘钥
    /**
     * Returns the lowercase hex of the SHA-1 digest of the UTF-8 bytes; if the digest throws, the
     * result stays empty.
     */
    fun sha1Encode(inStr: String): String {
        val md: MessageDigest
        var hexStr: String? = ""
        try {
            md = MessageDigest.getInstance("SHA")
            val digest: ByteArray = md.digest(inStr.toByteArray(Charset.forName("UTF-8")))
            val sb = StringBuffer()
            for (e in digest) {
                // Masking with 0xff maps a negative byte to 0..255, and the zero pad keeps two
                // digits per byte, e.g. 10 becomes "0a".
                val i = e.toInt() and 0xff
                if (i < 16) {
                    sb.append("0")
                }
                sb.append(Integer.toHexString(i))
            }
            hexStr = sb.toString()
        } catch (e: Exception) {
            // 若系统中无此算法，则在控制台打印异常出处
            println(e.toString())
            e.printStackTrace()
        }
        return hexStr!!
    }

    /**
     * 过滤空值并按key排序拼接请求参数，再拼上secret后做MD5得到sign
     */
    fun getSign(reqParam: Map<String, Any?>): String {
        // The result is identical for any two maps with the same non-null, non-empty entries,
        // because the keys are sorted first.
        val signStr = concatSignString(reqParam)
        //把secret直接拼在签名串末尾
        val originMD5 = signStr + secretKey
        XLog.d(TAG, "getSign signStr: ${signStr}")
        return Md5Util.md5Hex(originMD5)
    }

    private fun concatSignString(map: Map<String, Any?>): String {
        //去掉值为null的字段
        val temp = mutableMapOf<String, Any?>()
        val sb = StringBuilder()
        map.forEach { s, any ->
            if (any != null) temp[s] = any
        }
        //按key排序后拼接成 key=value& 形式，跳过值为空字符串的字段
        temp.keys.sorted().forEach {
            // The emptiness test uses toString, so a value whose text is empty is skipped; e.g.
            // {b=2, a=null, c=""} gives "b=2&".
            val value = temp[it].toString()
            if (value.isNotEmpty()) {
                sb.append(it).append("=").append(temp[it]).append("&")
            }
        }
        // The trailing & is kept, so getSign appends the secret directly after it.
        val sign = sb.toString()
        XLog.d("ApiInterceptor", "concatSignString:sign = $sign ")
        return sign
    }

    fun createPartMap(map: MutableMap<String, String?>): HashMap<String, RequestBody> {
        // Common parameters overwrite caller keys of the same name, and the caller's own map is
        // changed.
        map.putAll(CommonParams.toMap())
        // The sign is computed before it is stored, so it never covers itself, and it then goes
        // out as an ordinary part.
        map["sign"] = HttpUtils.getSign(map)
        val partMap: HashMap<String, RequestBody> = HashMap()
        // Null values are skipped here, as they are when signing.
        for (s in map.entries) {
            val value = s.value ?: continue
            partMap.put(
                s.key,
                value.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
            )
        }
        return partMap
    }
}
