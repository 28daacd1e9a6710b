/*
 * A final class with no fields, constructors or methods declared.
 */
package com.ixtavan.common_library.service.impl;

public final class EmptyServiceImpl {
}
