/*
 * Mutable start and end offsets of one microll session; an end of -1 marks it as still open.
 */
package com.zenberix.livecore.logic

class LinkDataModel(var startSecond: Int, var endSecond: Int)
