package com.callaria.superclass.materials.model

import com.callaria.superclass.materials.bean.StudyBatchDownloadData
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.POST

// 定义 API 接口
interface MaterialApiService {
    // 获取批量下载的文件列表
    @POST("/pan/getAllPanByParentNumber")
    suspend fun getBatchDownloadFiles(
        @Body params: Map<String, String>
    ): Result<StudyBatchDownloadData>
}
