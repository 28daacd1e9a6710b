package com.ixtavan.login.api

import com.ixtavan.network.http.respone.HttpResponse

/**
 * Reply of the editUserInfo endpoints: the common envelope around the edited user.
 */
typealias UserEditResponse = HttpResponse<UserEditResponseData>
