package com.callaria.superclass.homework.common.listener;

/**
 * A question's picture was tapped to be seen large: the screen tidies up (keyboard, picture tray) first.
 */
public interface LookBigpicListener {
    void clickLookBigpic();
}
