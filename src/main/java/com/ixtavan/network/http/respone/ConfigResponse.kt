/*
 * Fixing T as ConfigData in a subclass lets Gson resolve data's type.
 */
package com.ixtavan.network.http.respone

class ConfigResponse : HttpResponse<ConfigData>()
