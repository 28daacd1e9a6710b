/*
 * Declares an empty class with no members, state or behavior.
 */
package com.callaria.superclass.bluetooth

class Demo
