/*
 * Fetches resource upload info by sending the query parameters as a JSON object through the
 * ResourceApi service. The service is built once per repo instance by BackendService.
 */
package com.ixtavan.maodouldiom.resource.repo

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.maodouldiom.resource.api.ResourceApi
import com.ixtavan.maodouldiom.resource.api.ResourceInfo
import com.ixtavan.network.http.respone.HttpResponse
import com.google.gson.Gson
import com.google.gson.JsonParser

class ResourceRepo : IResourceRepo {
    private val resourceApi: ResourceApi =
        BackendService.getInstance().createService(ResourceApi::class.java)

    /**
     * Gson first turns the params into a JSON string, then JsonParser parses that string into a
     * JsonObject tree. Fields are named as Gson serializes them, and that tree is what
     * uploadResource receives.
     */
    override suspend fun getResouceUploadInfo(params: ResourceQueryParams): HttpResponse<ResourceInfo> {
        val parser = JsonParser()
        val json = Gson().toJson(params, ResourceQueryParams::class.java)
        val paramse = parser.parse(json).asJsonObject
        XLog.d("okhttp", "paramse : $paramse")
        return resourceApi.uploadResource(paramse)
    }
}
