package com.ixtavan.syrabex.course.api

import com.ixtavan.network.http.respone.HttpResponse

//阿里播放短ID
class VideoIdResponse: HttpResponse<OriginUrlBean>()
