/*
 * Lists the fonts the UI can use. Each entry may carry a download URL, a local file name and a
 * bundled font resource id, with an empty string or zero standing for none.
 */
package com.callaria.superclass.gtui.logic

import androidx.annotation.FontRes
import com.callaria.superclass.ui.R

enum class GTFontEnum(val downloadUrl: String = "", val localName: String = "", @FontRes val localFontRes: Int = 0) {
    //需要下载的字体
    MiSansBold("https://cdn.example/2543377519_l6zp1h0a.ttf", "MiSans-Bold.ttf"),

    AvenirNextLTProBold(localName = "avenirnext_lt_pro_bold.ttf"),

    //打包到res/font的字体
    BebasNeue(localFontRes = R.font.bebas_neue),
    /**
     * Only a local name is set, so the download URL keeps its empty default.
     */
    MiSansRegular(localName = "MiSans-Regular.ttf"),
    AlimamaShuHeiTiBold("https://cdn.example/2985386713_q7av8hni.ttf", "AlimamaShuHeiTi-Bold.ttf"),
    DingTalkJinBuTi("https://cdn.example/2992883997_h9rwp3yw.ttf", "DingTalk-JinBuTi.ttf"),
    HappyZcool("https://cdn.example/3013195993_k9ejt9e3.ttf", "HappyZcool.ttf"),
    ZiZhiQuXiMaiTi("https://cdn.example/3013292937_fyzin09c.ttf", "ZiZhiQuXiMaiTi.ttf");
}
