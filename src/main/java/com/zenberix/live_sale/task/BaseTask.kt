/*
 * Declares an abstract base class, generic in T, that has no members.
 */
package com.zenberix.live_sale.task

abstract class BaseTask<T> {

}
