/*
 * Defines the preset text styles. Each one has a text size that GTUITextView passes to setTextSize
 * in sp, a weight handed to fakeBold, and a line height taken from getDp(). XML attributes and
 * obtainEnumByPosition select constants by ordinal, so reordering the constants changes which
 * style an attribute value picks.
 */
package com.callaria.superclass.gtui.widget.textview

import com.callaria.superclass.base.extensions.getDp

/**
 * The properties are var and shared, so changing one alters that style for every GTUITextView that
 * reads it.
 */
enum class GTUITextviewStyleEnum(var textSize: Float, var fontWeight: Int, var lineHeight: Int) {
    TitleExtraLarge(24f, 600, 38.getDp()),
    TitleLarge(20f, 600, 30.getDp()),
    Title1(18f, 600, 26.getDp()),
    Title2(16f, 600, 24.getDp()),
    Title3(15f, 600, 22.getDp()),
    Title4(14f, 600, 22.getDp()),
    BodyLarge(18f, 400, 26.getDp()),
    BodyLargeM(18f, 500, 26.getDp()),
    Body1(16f, 400, 24.getDp()),
    Body1M(16f, 500, 24.getDp()),
    Body1Point2(15f, 400, 22.getDp()),
    Body1Point2M(15f, 500, 22.getDp()),
    Body2(14f, 400, 22.getDp()),
    Body2M(14f, 500, 22.getDp()),
    Body2Point3(13f, 400, 20.getDp()),
    Body2Point3M(13f, 500, 20.getDp()),
    Body3(12f, 400, 18.getDp()),
    Paragraph1(18f, 400, 36.getDp()),
    Paragraph2(16f, 400, 28.getDp()),
    Caption1(12f, 500, 18.getDp()),
    Caption2(11f, 500, 16.getDp()),
    Caption3(11f, 400, 16.getDp()),
    Default(10f, 400, 14.getDp());

    companion object {

        /**
         * Scans by ordinal; an unmatched position such as -1 or 99 returns Body3, which is also
         * the default argument.
         */
        fun obtainEnumByPosition(position: Int = Body3.ordinal): GTUITextviewStyleEnum {
            values().forEach {
                if (it.ordinal == position) {
                    return it
                }
            }
            return Body3
        }

    }
}
