/*
 * Keeps one shared set of Retrofit clients on a common base URL and OkHttpClient: a Gson one with
 * RxJava2 support, and two Moshi ones that differ only in the flag given to DefaultIfNullFactory.
 * Service getters reuse these cached clients or, when custom adapter factories are given, build an
 * uncached Retrofit around a new Moshi. updateBaseUrl rebuilds all three cached clients.
 */
package com.callaria.superclass.network.retrofit

import com.callaria.superclass.network.moshi.DebugMoshiFactory
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.moshi.EnumJsonAdapterFactory
import com.callaria.superclass.network.retrofit.convert.DefaultGsonConvertFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/***
 *  Builds the Retrofit instances and API services,
 *  with default Moshi instances for json
 */
class APIFactory private constructor() {
    companion object {
        private lateinit var mBaseUrl: String
        private lateinit var mClient: OkHttpClient

        private var mDebugMode = false

        /**
         * 创建Moshi
         * @param adapterFactories Array<JsonAdapter.Factory> 自定义的 JsonAdapter.Factory
         * @param qualifierAdapters Array<Any>，被JsonQualifier注解的JsonAdapter(注意：用什么类型的变量接收，就用哪个类型,valule)
         * @return Moshi
         */
        private fun createMoshi(
            adapterFactories: Array<JsonAdapter.Factory>,
            qualifierAdapters: Array<Any>,
            fromHome: Boolean = false
        ): Moshi {
            // The built-in factories are added first, so Moshi consults them before any
            // caller-supplied factory or qualifier adapter for the same type.
            val builder = Moshi.Builder().add(DefaultIfNullFactory(fromHome)).add(EnumJsonAdapterFactory())
            if (mDebugMode) builder.add(DebugMoshiFactory())
            for (adapterFactory in adapterFactories) builder.add(adapterFactory)
            // Each entry goes to Moshi.Builder.add(Any), which expects an object declaring @ToJson
            // or @FromJson methods.
            for (adapterPair in qualifierAdapters) builder.add(adapterPair)
            return builder.build()
        }

        /**
         * 获取API Service
         * @return 指定的Service
         */
        inline fun <reified T> getApiService(): T = getInstance().retrofit.create(T::class.java)

        fun <T> getApiService(cls: Class<T>): T = getInstance().retrofit.create(cls)

        /**
         * 获取API Service, 并且获取特定json内容
         * @param cls Service 类
         * @return Service
         */
        fun <T> getMoshiApiService(
            cls: Class<T>,
            jsonAdapterFactories: Array<JsonAdapter.Factory> = arrayOf(),
            qualifierAdapters: Array<Any> = arrayOf()
        ): T {
            // With no custom factories, the cached default Retrofit is reused, and
            // qualifierAdapters are not applied even if non-empty.
            return if (jsonAdapterFactories.isEmpty()) {
                getInstance().defaultMoshiRetrofit.create(cls)
            } else {
                val moshi = createMoshi(jsonAdapterFactories, qualifierAdapters)
                // A new Retrofit is built on every call with no call adapter factory; it is not
                // cached and keeps the current base URL even after a later updateBaseUrl.
                Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(mClient)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .build()
                    .create(cls)
            }
        }

        /**
         * 获取Home的Service, 并且获取特定json内容
         * @param cls Service 类
         * @return Service
         */
        fun <T> getMoshiHomeApiService(
            cls: Class<T>,
            jsonAdapterFactories: Array<JsonAdapter.Factory> = arrayOf(),
            qualifierAdapters: Array<Any> = arrayOf()
        ):T {
            // Makes the same choice as getMoshiApiService, but both paths use
            // DefaultIfNullFactory(true).
            return if (jsonAdapterFactories.isEmpty()) {
                getInstance().defaultHomeMoshiRetrofit.create(cls)
            } else {
                val moshi = createMoshi(jsonAdapterFactories, qualifierAdapters, true)
                Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(mClient)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .build()
                    .create(cls)
            }
        }


        /**
         * Builds a fresh Gson and RxJava2 Retrofit for another host on the shared client; the
         * singleton and mBaseUrl stay unchanged.
         */
        fun getRetrofitWithBaseUrl(url:String):Retrofit {
            return Retrofit.Builder()
                .baseUrl(url)
                .client(mClient)
                .addConverterFactory(DefaultGsonConvertFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }

        /**
         * The first call constructs the singleton through Holder, whose init block reads mBaseUrl
         * and mClient; before init, those lateinit fields throw
         * UninitializedPropertyAccessException.
         */
        fun getInstance(): APIFactory{
            return Holder.instance
        }

        fun init(url: String, okClient: OkHttpClient) {
            mBaseUrl = url
            mClient = okClient
            // Calling init again replaces the URL and client, but an existing singleton keeps its
            // built clients until updateBaseUrl rebuilds them.
            mInited = true
        }

        fun hasInit(): Boolean {
            return mInited
        }

        private var mInited = false

        /**
         * A null URL is ignored; services created earlier keep the old URL, because each one is
         * bound to the Retrofit that made it.
         */
        fun updateBaseUrl(baseUrl:String?) {
            if (baseUrl != null) {
                mBaseUrl = baseUrl

                // If the singleton does not exist yet, getInstance first builds it with the new
                // URL, and updateRetrofit then rebuilds the same clients again.
                APIFactory.getInstance().updateRetrofit()
            }
        }
    }

    /**
     * 更新Retrofit
     */
    private fun updateRetrofit() {
        // Re-reads mBaseUrl and mClient, so a client from a later init takes effect here; the two
        // Moshi instances from construction are reused.
        retrofit = Retrofit.Builder()
            .baseUrl(mBaseUrl)
            .client(mClient)
            .addConverterFactory(DefaultGsonConvertFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        defaultMoshiRetrofit = Retrofit.Builder()
            .baseUrl(mBaseUrl)
            .client(mClient)
            .addConverterFactory(MoshiConverterFactory.create(defaultMoshi))
            .build()

        defaultHomeMoshiRetrofit = Retrofit.Builder()
            .baseUrl(mBaseUrl)
            .client(mClient)
            .addConverterFactory(MoshiConverterFactory.create(defaultHomeMoshi))
            .build()
    }

    /**
     * A Kotlin object is initialized on first access, so the singleton is created once, lazily,
     * under JVM class-initialization locking.
     */
    private object Holder {
        val instance = APIFactory()
    }

    /**
     * 常用的 Retrofit，使用Gson解析json
     */
    @Volatile
    var retrofit: Retrofit

    /**
     * 默认的 Moshi
     */
    private val defaultMoshi = run {
        // Uses the same factory order as createMoshi but without caller adapters; mDebugMode is
        // read only here, at construction.
        val builder = Moshi.Builder().add(DefaultIfNullFactory()).add(EnumJsonAdapterFactory())
        if (mDebugMode) builder.add(DebugMoshiFactory())
        builder.build()
    }

    /**
     * 默认的homeMoshi
     */
    private val defaultHomeMoshi = run {
        val builder = Moshi.Builder().add(DefaultIfNullFactory(true)).add(EnumJsonAdapterFactory())
        if (mDebugMode) builder.add(DebugMoshiFactory())
        builder.build()
    }

    /**
     * 默认的 Moshi Retrofit
     */
    @Volatile
    private var defaultMoshiRetrofit: Retrofit

    /**
     * 默认的 home Moshi Retrofit
     */
    @Volatile
    private var defaultHomeMoshiRetrofit: Retrofit

    /**
     * Runs after defaultMoshi and defaultHomeMoshi are set because they are declared above it;
     * moving this block higher would use them before they are assigned.
     */
    init {
        //Gson
        retrofit = Retrofit.Builder()
            .baseUrl(mBaseUrl)
            .client(mClient)
            .addConverterFactory(DefaultGsonConvertFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        //Moshi
        defaultMoshiRetrofit = Retrofit.Builder()
            .baseUrl(mBaseUrl)
            .client(mClient)
            .addConverterFactory(MoshiConverterFactory.create(defaultMoshi))
            .build()

        defaultHomeMoshiRetrofit = Retrofit.Builder()
            .baseUrl(mBaseUrl)
            .client(mClient)
            .addConverterFactory(MoshiConverterFactory.create(defaultHomeMoshi))
            .build()
    }
}
