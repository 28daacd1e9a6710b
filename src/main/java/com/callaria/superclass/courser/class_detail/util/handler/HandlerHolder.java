/*
 * Empty final class with no fields, constructors or methods.
 */
package com.callaria.superclass.courser.class_detail.util.handler;

public final class HandlerHolder {
}
