/*
 * Declares a class named TaskQueue whose body holds no members.
 */
package com.zenberix.live_sale.task

class TaskQueue {

}
