/*
 * Maps each interact card kind to the integer type code it carries.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

enum class InteractTypeState(
    val type: Int
) {
    KNOW(1),
    YES_NO(2),
    RIGHT_ERROR(3),
    A_B(4),
    OK_TYPE(5);
}
