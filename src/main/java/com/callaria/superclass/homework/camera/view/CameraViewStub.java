/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.callaria.superclass.homework.camera.view;

public final class CameraViewStub {
}
