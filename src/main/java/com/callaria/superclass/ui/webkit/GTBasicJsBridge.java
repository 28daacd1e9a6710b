package com.callaria.superclass.ui.webkit;

/**
 * 基础的JsBridge
 *
 */
public class GTBasicJsBridge {
}
