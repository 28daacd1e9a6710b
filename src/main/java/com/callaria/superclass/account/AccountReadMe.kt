/*
 * Declares an empty class with no members or behavior.
 */
package com.callaria.superclass.account

class AccountReadMe
