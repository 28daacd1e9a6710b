package com.callaria.superclass.base;

/**
 * 测试
 */
public class BaseTest {
}
