/*
 * Types the shared HttpResponse wrapper so its payload parses as DialogInfo.
 */
package com.ixtavan.syrabex.confucianism.bean

import com.ixtavan.network.http.respone.HttpResponse
import kotlinx.android.parcel.Parcelize

@Parcelize
class DialogInfoResponse: HttpResponse<DialogInfo>()
