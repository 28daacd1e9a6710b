package com.callaria.superclass.homework.camera.listener;

/**
 * A tap on one of the camera view's side buttons (left: the gallery, right: the torch).
 */
public interface ClickListener {
    void onClick();
}
