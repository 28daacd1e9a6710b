/*
 * An empty final class with no fields or methods.
 */
package com.callaria.superclass.homework.layerexam.adapter;

public final class EmptyAdapterStub {
}
