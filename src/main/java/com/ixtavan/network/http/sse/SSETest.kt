/*
 * Three manual runs of the same audio-reply stream at three levels of wrapping. test3 goes through
 * AudioSSEOkhttp and parses each event's JSON with Gson, test2 uses SSEOkhttp with a raw OkHttp
 * listener, and test builds the client and request by hand through getRequest. All three send
 * getRequestBody and only write results to the log. Each method returns at once, and callbacks
 * then arrive on OkHttp's background threads.
 */
package com.ixtavan.network.http.sse

import com.ixtavan.common_library.utils.XLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

class SSETest {

    private val TAG = "SSETest"

    public fun test3() {
        // The type argument only types the listener; events still arrive as strings and are parsed
        // in onEvent.
        var okhttp = AudioSSEOkhttp<VideoTalkData>()
        // Must come before request, since the shared builder needs a URL to build.
        okhttp.setUrl(
            "https://sse.example/api/v1/live/smallclass/user/audioReply"
        )
        okhttp.request(getRequestBody(), object : SSEResponseListener<VideoTalkData> {


            override fun onOpen() {

                XLog.d(TAG, "onOpen -> requestUrl")
            }

            override fun onEvent(responseData: String) {

                val gson = Gson()
                // The anonymous TypeToken subclass keeps VideoTalkData at run time, which Gson
                // needs to fill data with that type rather than a map.
                val type =
                    object : TypeToken<SSEHttpResponse<VideoTalkData>>() {}.type
                // Parse failures throw, and for an empty string Gson returns null, so the next
                // line throws; AudioSSEOkhttp's onEvent catches and logs both.
                val responseObj = gson.fromJson<SSEHttpResponse<VideoTalkData>>(responseData, type)
                // data and audio may be null, and the safe calls log null instead of throwing.
                val data = responseObj.data
                XLog.d(
                    TAG,
                    "onEvent -> type = ${type}" +
                            "size = ${data?.audio?.length}" +
                            "result = ${data?.toString()}"
                )

            }

            override fun onClosed() {
                XLog.d(TAG, "onClosed -> ")
            }

            // t is null when OkHttp reports an unsuccessful HTTP status, so that case logs null.
            override fun onFailure(t: Throwable?) {
                XLog.d(TAG, "onFailure -> error = ${t?.message}")
            }
        })
    }

    fun test2() {
        // Uses the base class directly, so callbacks receive OkHttp's EventSource and can read the
        // request URL.
        var okhttp = SSEOkhttp()
        okhttp.setUrl(
            "https://sse.example/api/v1/live/smallclass/user/audioReply"
        )
        okhttp.request(getRequestBody(), object : EventSourceListener() {

            override fun onOpen(eventSource: EventSource, response: Response) {

                // Gson serialises the body object's fields by reflection; it does not read the
                // stream content.
                XLog.d(
                    TAG,
                    "onOpen -> requestUrl = ${eventSource.request().url}" +
                            "response = ${Gson().toJson(response.body)}"
                )
            }

            override fun onEvent(
                eventSource: EventSource,
                id: String?,
                type: String?,
                data: String
            ) {
                val gson = Gson()
                // This local type shadows the callback's type parameter, so the logged type is the
                // Gson Type, not the SSE event type.
                val type = object : TypeToken<SSEHttpResponse<VideoTalkData>>() {}.type
                // No wrapper catches a throw here, so it leaves onEvent, unlike in test3.
                val response = gson.fromJson<SSEHttpResponse<VideoTalkData>>(data, type)
                XLog.d(
                    TAG, "onEvent -> requestUrl = ${eventSource.request().url}" +
                            "id = ${id}" +
                            "type = ${type}" +
                            "data = ${response}" +
                            "size = ${response.data?.audio?.length}" +
                            "result = ${response.data?.toString()}"
                )
            }

            override fun onClosed(eventSource: EventSource) {
                XLog.d(TAG, "onClosed -> requestUrl = ${eventSource.request().url}")
            }

            override fun onFailure(
                eventSource: EventSource,
                t: Throwable?,
                response: Response?
            ) {
                XLog.d(
                    TAG,
                    "onFailure -> requestUrl = ${eventSource.request().url}" +
                            "error = ${t?.message}"
                )
            }
        })
    }

    fun test() {
        // Repeats SSEOkhttp's client settings: 10 s connect, 50 s write, 10 min read.
        val mOkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(50, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.MINUTES)
            .build()

        val request = getRequest(getRequestBody())
        EventSources.createFactory(mOkHttpClient)
            .newEventSource(request, object : EventSourceListener() {
                override fun onOpen(eventSource: EventSource, response: Response) {

                    XLog.d(
                        TAG,
                        "onOpen -> requestUrl = ${eventSource.request().url}" +
                                "response = ${Gson().toJson(response.body)}"
                    )
                }

                override fun onEvent(
                    eventSource: EventSource,
                    id: String?,
                    type: String?,
                    data: String
                ) {
                    // Logs the raw data without parsing it.
                    XLog.d(
                        TAG,
                        "onEvent -> requestUrl = ${eventSource.request().url}" +
                                "id = ${id}" +
                                "type = ${type}" +
                                "data = ${data}"
                    )
                }

                override fun onClosed(eventSource: EventSource) {
                    XLog.d(TAG, "onClosed -> requestUrl = ${eventSource.request().url}")
                }

                override fun onFailure(
                    eventSource: EventSource,
                    t: Throwable?,
                    response: Response?
                ) {
                    XLog.d(
                        TAG,
                        "onFailure -> requestUrl = ${eventSource.request().url}" +
                                "error = ${t?.message}"
                    )
                }
            })
    }

    /**
     * Form body as one literal string of key=value pairs joined by '&', carrying content, a
     * multiline prompt, and ids such as requestId, courseId, sessionId, questionId, roomId and
     * uid.
     */
    fun getRequestBody(): RequestBody {
        return RequestBody.create(
            "application/x-www-form-urlencoded".toMediaType(),
            "content=你现在在干啥呢？在上班，我在路上看风景&prompt=## context:\n" +
                    "\t\t你是一名小学一年级语文老师，你叫“圆圆哥哥”。现在你正在给第一次上课的4-6岁的小孩们上一节语言表达课，这节课的内容是叠词应用教学，现在你在PPT中展示了一位穿着蓝色短袖、黑色裤子和蓝色鞋子的圆圆哥哥的图片，你需要小朋友们使用叠词描述圆圆哥哥短袖的颜色“蓝蓝的”、裤子的颜色“黑黑的”以及鞋子的颜色“蓝蓝的”\n" +
                    "\t\t## objective:\n" +
                    "\t\t针对学生回复<reply>，判断他的回复属于哪种<condition>，参考<example>，回复中需要包含标识符和具体的回复内容\n" +
                    "\t\t## condition：\n" +
                    "\t\t1. 正确：标识符：true；\n" +
                    "\t\t- standard：学生回复中包含“衣服”、“短袖”、“裤子”、“鞋子”任一一个，即正确\n" +
                    "\t\t- response：表扬夸赞他，如“true 哇，宝贝真聪明！反应真快，一下子就说出来正确答案，而且一口气说出来好长好长的句子。圆圆哥哥就是穿着蓝蓝的衣服，黑黑的裤子和蓝蓝的鞋子。宝贝观察得真仔细，圆圆哥哥好喜欢你，给你一万个小星星。圆圆哥哥要给宝贝一个大大的奖励徽章！你太厉害啦！”\n" +
                    "\t\t2. 不准确：标识符：衣服\n" +
                    "\t\t- standard：描述不完整，缺少“衣服”、“裤子”、“鞋子”\n" +
                    "\t\t- response：\n" +
                    "\t\t- 则先对回复进行肯定夸赞，再引导学生说出“蓝蓝的短袖”、“黑黑的裤子”和“蓝蓝的鞋子”，不能出现任何否定语言。如“衣服 宝贝，圆圆哥哥听到宝贝说出来了[具体东西]，已经描述的非常棒了。再仔细观察观察，我们可以试着这样说哦，圆圆哥哥穿着蓝蓝的衣服，黑黑的裤子和蓝蓝的鞋子。来，再试一次，快大声告诉圆圆哥哥哦。”\n" +
                    "\t\t3. 和题目无关：标识符：蓝色的\n" +
                    "\t\t- standard：回答的内容和本题完全没有关系，或者是无意义、错乱的内容；\n" +
                    "\t\t- response：请告诉他没有听清，引导学生再说一遍，不能出现任何否定语言。如“蓝色的 老师没有听清呢，宝贝儿你再说一遍吧～”\n" +
                    "\t\t##reply：你的裤子，蓝蓝的鞋子。&requestId=33333&cTableId=1&courseId=1&sessionId=2&questionId=1&roomId=111&uid=89e8bbedec0d46d082a658d8ac53cc66"
        )
    }

    /**
     * header replaces any value already set under that name, so the Authorization and Content-Type
     * added in SSERequestBuilder's init each end up as a single value rather than two.
     */
    fun getRequest(body: RequestBody): Request {
        return SSERequestBuilder().url(
            "https://sse.example/api/v1/live/smallclass/user/audioReply"
        )
            .method("POST", body)
            .header("Authorization", "mpweb")
            .header("Content-Type", "application/x-www-form-urlencoded")
            .build()
    }


}
