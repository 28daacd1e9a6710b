package com.callaria.superclass.live.classroomtest;

/**
 * Moves the exam screen to another tab when a tab's list is scrolled past its end (down) or its start (up).
 */
public interface IJumpListener {
    void onJumpDown(int current);

    void onJumpUp(int current);
}
