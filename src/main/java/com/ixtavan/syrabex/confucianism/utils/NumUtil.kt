/*
 * Converts integers to Chinese numeral strings through a lookup table built lazily for 0 to 99,
 * and any value outside the table falls back to its decimal digits. A weekday variant names 0 as
 * 日. dpToPx multiplies dp by the display density through TypedValue.applyDimension, so 10 dp at
 * density 2.0 gives 20f, with no rounding.
 */
package com.ixtavan.syrabex.confucianism.utils

object NumUtil {
    /**
     * The table is built once, on first use, under lazy's default synchronized mode, and is only
     * read after that.
     */
    private val characterMap: HashMap<Int, String> by lazy {
        val hashMap = HashMap<Int, String>()
        hashMap[0] = "零"
        hashMap[1] = "一"
        hashMap[2] = "二"
        hashMap[3] = "三"
        hashMap[4] = "四"
        hashMap[5] = "五"
        hashMap[6] = "六"
        hashMap[7] = "七"
        hashMap[8] = "八"
        hashMap[9] = "九"
        // Ten to nineteen have no leading 一, so 10 is 十 and 15 is 十五. From 20 on, the tens digit
        // comes first, as in 二十 and 二十一.
        hashMap[10] =  "十"
        hashMap[11] =  "十一"
        hashMap[12] =  "十二"
        hashMap[13] =  "十三"
        hashMap[14] =  "十四"
        hashMap[15] =  "十五"
        hashMap[16] =  "十六"
        hashMap[17] =  "十七"
        hashMap[18] =  "十八"
        hashMap[19] =  "十九"
        hashMap[20] = "二十"
        hashMap[21] =  "二十一"
        hashMap[22] =  "二十二"
        hashMap[23] =  "二十三"
        hashMap[24] =  "二十四"
        hashMap[25] =  "二十五"
        hashMap[26] =  "二十六"
        hashMap[27] =  "二十七"
        hashMap[28] =  "二十八"
        hashMap[29] =  "二十九"
        hashMap[30] = "三十"
        hashMap[31] =  "三十一"
        hashMap[32] =  "三十二"
        hashMap[33] =  "三十三"
        hashMap[34] =  "三十四"
        hashMap[35] =  "三十五"
        hashMap[36] =  "三十六"
        hashMap[37] =  "三十七"
        hashMap[38] =  "三十八"
        hashMap[39] =  "三十九"
        hashMap[40] = "四十"
        hashMap[41] =  "四十一"
        hashMap[42] =  "四十二"
        hashMap[43] =  "四十三"
        hashMap[44] =  "四十四"
        hashMap[45] =  "四十五"
        hashMap[46] =  "四十六"
        hashMap[47] =  "四十七"
        hashMap[48] =  "四十八"
        hashMap[49] =  "四十九"
        hashMap[50] = "五十"
        hashMap[51] =  "五十一"
        hashMap[52] =  "五十二"
        hashMap[53] =  "五十三"
        hashMap[54] =  "五十四"
        hashMap[55] =  "五十五"
        hashMap[56] =  "五十六"
        hashMap[57] =  "五十七"
        hashMap[58] =  "五十八"
        hashMap[59] =  "五十九"
        hashMap[60] = "六十"
        hashMap[61] =  "六十一"
        hashMap[62] =  "六十二"
        hashMap[63] =  "六十三"
        hashMap[64] =  "六十四"
        hashMap[65] =  "六十五"
        hashMap[66] =  "六十六"
        hashMap[67] =  "六十七"
        hashMap[68] =  "六十八"
        hashMap[69] =  "六十九"
        hashMap[70] = "七十"
        hashMap[71] =  "七十一"
        hashMap[72] =  "七十二"
        hashMap[73] =  "七十三"
        hashMap[74] =  "七十四"
        hashMap[75] =  "七十五"
        hashMap[76] =  "七十六"
        hashMap[77] =  "七十七"
        hashMap[78] =  "七十八"
        hashMap[79] =  "七十九"
        hashMap[80] = "八十"
        hashMap[81] =  "八十一"
        hashMap[82] =  "八十二"
        hashMap[83] =  "八十三"
        hashMap[84] =  "八十四"
        hashMap[85] =  "八十五"
        hashMap[86] =  "八十六"
        hashMap[87] =  "八十七"
        hashMap[88] =  "八十八"
        hashMap[89] =  "八十九"
        hashMap[90] = "九十"
        hashMap[91] =  "九十一"
        hashMap[92] =  "九十二"
        hashMap[93] =  "九十三"
        hashMap[94] =  "九十四"
        hashMap[95] =  "九十五"
        hashMap[96] =  "九十六"
        hashMap[97] =  "九十七"
        hashMap[98] =  "九十八"
        hashMap[99] =  "九十九"
        hashMap
    }

    /**
     * Only 0 is special-cased, as 日. Every other value goes through getChineseCharacters, so 3
     * gives 三.
     */
    fun getChineseCharactersForWeek(num: Int):String{
        return if(num == 0) "日" else getChineseCharacters(num)
    }

    fun getChineseCharacters(num: Int):String {
        // A value with no table entry returns its decimal text, so 100 gives "100" and -1 gives
        // "-1".
        return characterMap[num] ?: num.toString()
    }

    /** [dp] in pixels on [context]'s screen. */
    fun dpToPx(context: android.content.Context, dp: Float): Float =
        android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
