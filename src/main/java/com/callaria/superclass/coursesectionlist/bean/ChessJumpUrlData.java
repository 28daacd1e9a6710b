package com.callaria.superclass.coursesectionlist.bean;

/**
 * The answer of BoughtCourserApiService: where the chess entrance jumps (getChessJumpUrl). Its fields join with the screens that read them.
 */
public class ChessJumpUrlData {
}
