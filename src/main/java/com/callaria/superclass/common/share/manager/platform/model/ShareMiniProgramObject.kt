package com.callaria.superclass.common.share.manager.platform.model

class ShareMiniProgramObject(
    /**
     * 低版本微信/QQ等仍然需要根据webpage形式    兼容!!!
     */
    var webpageUrl: String,

    /**
     * 小程序原始 ID
     */
    var userName: String,
    /**
     * 小程序 page 路径
     */
    var path: String,
    /**
     * 缩略图 URL
     */
    var thumbURL: String,

    /**
     * 是否带 shareTicket 分享
     */
    var withShareTicket: Boolean
) : IShareObject {
    /**
     * Returns the fixed type code 6 that identifies a mini-program share object.
     */
    override fun getType(): Int {
        return 6
    }

}
