/*
 * Holds a material package's items, name, id and cover for the detail screen, and counts the
 * finished items.
 */
package com.valdenix.cmstemplate.data

// 资料包详情上UI状态
data class DownloadDetailGroupUIState(
    val list: List<DownloadItemUIState>,
    val name: String, //资料包名称
    val id: String,  //资料包id
    val coverUrl: String = ""  //资料包图片
) {

    /**
     * Counts items whose status is DOWNLOADED at call time; an empty list gives 0.
     */
    public fun getHashDownloadCount():Int{
        return list.filter { it.status==DownloadStatusType.DOWNLOADED }.size
    }
}
