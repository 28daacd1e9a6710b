/*
 * Inherits every interface default unchanged: builder passed through, empty lane.
 */
package com.callaria.superclass.network

public class DebugDiffNetImpl : DebugDiffNetInterface {
}
