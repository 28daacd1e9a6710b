/*
 * Concrete HttpResponse subclass that fixes the data type to AuthBean for VodApi.
 */
package com.ixtavan.syrabex.confucianism.repo

import com.ixtavan.network.http.respone.HttpResponse

class VodResponse : HttpResponse<AuthBean>()
