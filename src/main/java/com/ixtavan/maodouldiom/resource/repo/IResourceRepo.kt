/*
 * Declares one suspending call that sends query parameters and returns resource info in an HTTP
 * response.
 */
package com.ixtavan.maodouldiom.resource.repo

import com.ixtavan.maodouldiom.resource.api.ResourceInfo
import com.ixtavan.network.http.respone.HttpResponse

interface IResourceRepo {

    suspend fun getResouceUploadInfo(
        apps: ResourceQueryParams
    ): HttpResponse<ResourceInfo>
}
