/*
 * Int codes 0 to 5 for six text styles, validated by TextStyleType.
 */
package com.valdenix.study2.data

// 自定义枚举类
object TextStyleMode {
    const val NormalStyle: Int = 0
    const val HintStyle: Int = 1
    const val MissStyle: Int = 2
    const val BlankStyle: Int = 3
    const val WrongStyle: Int = 4
    const val SpokenStyle: Int = 5
}
