package com.callaria.superclass.coursesectionlist.bean;

/**
 * The answer of BoughtCourserApiService: where the chess hall entrance jumps (getChessHallJumpUrl). Its fields join with the screens that read them.
 */
public class ChessHallJumpUrlData {
}
