/*
 * Mutable holder for four nullable strings, each starting empty.
 */
package com.callaria.superclass.live.api.bean

class ExtraParam {
    var roomType: String? = ""
    var selfStudyRoom: String? = ""
    var hermesType: String? = ""
    var layoutType: String? = ""
}
