/*
 * Declares ResVersionSpModel, a class with no members or constructor.
 */
package com.ixtavan.maodouldiom.resource.common

class ResVersionSpModel
