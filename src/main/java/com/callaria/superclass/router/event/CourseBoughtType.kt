/*
 * Lists the purchase states that CourseBoughtEvent carries as its boughtStatus value.
 */
package com.callaria.superclass.router.event

enum class CourseBoughtType {
    BRANCH_APP_445, BRANCH_APP_440, BRANCH_APP_ELSE, CAN_CREATE_ORDER_0, CAN_CREATE_ORDER_NOT_CLICK, CAN_CREATE_ORDER_PAY_RIGHT_PAGE, CAN_CREATE_ORDER_PAY_RIGHT_LIST
}
