/*
 * Signs outgoing OkHttp requests by adding a millisecond timestamp and a signature field. encrypt
 * dispatches on the HTTP method. GET parameters come from the URL query, and POST parameters come
 * from a form body or a JSON object body. Each signed path rewrites the request through the passed
 * Request.Builder, so the caller must build from that builder afterwards. Both paths collect the
 * parameters into a map, add the timestamp, concatenate the values in ascending key order, append
 * SALT and run the result through md5. The timestamp and signature are then sent beside the
 * original parameters under KEY_APP_SIGN_TIMESTAMP and KEY_APP_SIGN.
 */
package com.callaria.superclass.network.retrofit

import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.base.utils.MD5Util
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.Charset
import java.util.TreeMap

object ApiEncrypt {

    /**
     * Parameter name for the signature; it is added only after signing, so it never becomes part
     * of its own input.
     */
    private const val KEY_APP_SIGN = "gtAppSign"

    /**
     * Parameter name for the timestamp; unlike the signature, its value is part of the signed
     * input.
     */
    private const val KEY_APP_SIGN_TIMESTAMP = "gtAppSignTimestamp"

    /**
     * 用来签名的盐
     */
    private const val SALT = "<SIGN_SALT>"

    /**
     * Returns the parameter string from before signing, but only for POST bodies; GET and all
     * other methods return an empty string. Any exception is reported through BuglyUtil and also
     * yields an empty string.
     */
    fun encrypt(request: Request, builder: Request.Builder): String {
        try {
            when (request.method) {
                "GET" -> {
                    encrypt4QueryParameter(request, builder)
                }
                "POST" -> {
                    return encrypt4FormData(request, builder)
                }
                else -> {}
            }
        } catch (e: Exception) {
            BuglyUtil.postError(e)
        }
        return ""
    }

    //region GET方法为QueryParameter
    /**
     * 加密QueryParameter方法
     */
    private fun encrypt4QueryParameter(request: Request, builder: Request.Builder) {
        val url: HttpUrl = request.url
        val urlBuilder = url.newBuilder()
        // 把所有的参数和对应的值放到TreeMap集合里，可以自动排序
        val map: TreeMap<String, String> = TreeMap<String, String>()
        // 当前时间戳
        val seconds = System.currentTimeMillis().toString()

        // 获取所有的参数名key
        val parameterNames = url.queryParameterNames
        // 如果有参数，加入时间戳，并拼接参数
        if (!parameterNames.isEmpty()) {
            // Only URLs that already carry query parameters are signed, so a bare URL passes
            // through unchanged. The timestamp is appended to the URL and also put into the map,
            // so it takes part in the signature.
            urlBuilder.addQueryParameter(KEY_APP_SIGN_TIMESTAMP, seconds)
            val sb = java.lang.StringBuilder()
            // 把时间戳加入参数
            map[KEY_APP_SIGN_TIMESTAMP] = seconds
            // 遍历所有的参数名key得到值，放到map里，值为null时用空字符串
            for (parameterName in parameterNames) {
                // queryParameter gives the first value of a repeated name, and the map keeps one
                // entry per name, so only that first value is signed; a name without a value signs
                // as an empty string.
                val queryParameter = url.queryParameter(parameterName)
                map[parameterName] = queryParameter ?: ""
            }
            // 按key排序后放到拼接字符串里
            val keys = map.keys
            // Example: a=1&b=2 with timestamp T sorts to a, b, gtAppSignTimestamp and concatenates
            // to "12T" before SALT is appended. Keys compare by String natural order, so uppercase
            // names sort before lowercase ones.
            for (key in keys.sorted()) {
                sb.append(map[key])
            }
            // 拼接盐后多次md5得到签名
            val md5 = md5(sb.append(SALT).toString())
            // 添加签名字段到参数中
            urlBuilder.addQueryParameter(KEY_APP_SIGN, md5)
            // The URL on the builder is replaced only here, after the signature has been added.
            builder.url(urlBuilder.build())
        }
    }
    //endregion GET方法为QueryParameter

    //region POST方法为FormData
    /**
     * 加密FormData方法，返回签名前的参数字符串
     */
    private fun encrypt4FormData(request: Request, builder: Request.Builder): String {
        val body = request.body
        if (body is MultipartBody) {//文件上传时，参数为MultipartBody

        } else if (body is FormBody) {//普通的FormData
            // Every field is copied into a fresh FormBody builder in its original order. The map
            // used for signing keeps only the last value of a repeated name.
            val map = HashMap<String, Any>()
            val formBodyBuilder = FormBody.Builder()
            var toString = ""
            try {
                val size: Int = body.size
                //添加到容器中以备签名
                for (i in 0 until size) {
                    val name: String = body.name(i)
                    val value: String = body.value(i)
                    map[name] = value
                    formBodyBuilder.add(name, value)
                }
                // Captured before getEncryptValidHeader adds the timestamp to the map, so the
                // returned string lists only the request's own fields, in HashMap order.
                toString = map.toString()
                val header = getEncryptValidHeader(map)
                // The two extra fields go after the original ones. The body is swapped only if
                // every step succeeds; otherwise the original form stays.
                formBodyBuilder.add(KEY_APP_SIGN_TIMESTAMP, header[KEY_APP_SIGN_TIMESTAMP]!!)
                formBodyBuilder.add(KEY_APP_SIGN, header[KEY_APP_SIGN]!!)
                builder.method(request.method, formBodyBuilder.build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return toString
        } else {//普通POST请求
            val copy: RequestBody? = request.body
            val buffer = Buffer()
            //写入到Buffer
            copy?.writeTo(buffer)

            // Any other body is read as JSON text. Without a content type nothing is read and the
            // request keeps its body; the charset comes from the content type and falls back to
            // UTF-8.
            var charset: Charset? = Charset.forName("UTF-8")
            copy?.contentType()?.let { type ->
                charset = type.charset(charset)
                charset?.let {
                    val jsonStr: String = buffer.readString(it)
                    try {
                        // Timestamp and signature become top-level keys of the same JSON object,
                        // and the body is rebuilt with the original media type. If the text is not
                        // a JSON object, the body is left as it was, yet the raw text is still
                        // returned.
                        val jsonObject = JSONObject(jsonStr)
                        val map: HashMap<String, Any> = jsonObject2HashMap(jsonObject)
                        val header = getEncryptValidHeader(map)
                        jsonObject.put(KEY_APP_SIGN_TIMESTAMP, header[KEY_APP_SIGN_TIMESTAMP])
                        jsonObject.put(KEY_APP_SIGN, header[KEY_APP_SIGN])
                        val body = RequestBody.create(type, jsonObject.toString())
                        builder.method(request.method, body)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    return jsonStr
                }
            }
        }
        return ""
    }

    /**
     * Flattens one level: nested arrays and objects become their JSON text, so the signature
     * covers their serialized form. All other values are kept as org.json returned them.
     */
    fun jsonObject2HashMap(jsonObject: JSONObject): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val key = iterator.next().toString()
            val value = jsonObject.opt(key)
            if (value is JSONArray) {
                result[key] = value.toString()
            } else if (value is JSONObject) {
                result[key] = value.toString()
            } else {
                result[key] = value
            }
        }
        return result
    }

    /**
     * 给容器集合添加时间戳，非线程安全，且返回校验头
     */
    private fun getEncryptValidHeader(map: HashMap<String, Any>): Map<String, String> {
        // Adds the timestamp to the caller's map, so callers must take anything they need from the
        // map beforehand. Example: fields age=3 and name=x at time T sort to age,
        // gtAppSignTimestamp, name and sign the string "3Tx" plus SALT.
        val paramsSb = StringBuilder()
        // 加入时间戳
        val seconds = System.currentTimeMillis().toString()
        map[KEY_APP_SIGN_TIMESTAMP] = seconds
        val json = JSONObject(map)
        // 按key排序后放到拼接字符串里
        for (key in map.keys.sorted()) {
            // A List value is appended as the JSON array text that JSONObject built from it; any
            // other value is appended through its toString.
            if (map[key] is List<*>) {//jsonArray
                paramsSb.append(json.optJSONArray(key).toString())
            } else {
                paramsSb.append(map[key])
            }
        }
        // 拼接盐后多次md5得到签名
        val md5Result = md5(paramsSb.append(SALT).toString())
        val result = HashMap<String, String>()
        result[KEY_APP_SIGN_TIMESTAMP] = seconds
        result[KEY_APP_SIGN] = md5Result
        return result
    }
    //endregion POST方法为FormData

    /**
     * 循环进行4次md5运算
     */
    private fun md5(data: String): String {
        // Each round feeds the previous output back into MD5Util.MD5Encode with UTF-8, for four
        // rounds in all.
        var resultString: String = data
        for (i in 1..4) {
            resultString = MD5Util.MD5Encode(resultString, "UTF-8")
        }
        return resultString
    }
}
