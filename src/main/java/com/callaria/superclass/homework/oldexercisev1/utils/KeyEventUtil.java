/*
 * Simulates one press of a key on an EditText by sending it a matched key-down and key-up event
 * pair, both marked as coming from the virtual keyboard.
 */
package com.callaria.superclass.homework.oldexercisev1.utils;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;

public class KeyEventUtil {
    public static void sendKeyEvent(EditText editText, int keyCode){
        // The down and up events share one uptime timestamp as both down time and event time, so
        // the press reads as instantaneous.
        long eventTime = SystemClock.uptimeMillis();
        editText.dispatchKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, keyCode, 0, 0,
                KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_FROM_SYSTEM | KeyEvent.FLAG_VIRTUAL_HARD_KEY,
                InputDevice.SOURCE_KEYBOARD));
        editText.dispatchKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_UP, keyCode, 0, 0,
                KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_FROM_SYSTEM | KeyEvent.FLAG_VIRTUAL_HARD_KEY,
                InputDevice.SOURCE_KEYBOARD));
    }
}
