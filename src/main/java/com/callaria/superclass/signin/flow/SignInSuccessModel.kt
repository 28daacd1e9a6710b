/*
 * Immutable data holder of four strings, compared and copied by value.
 */
package com.callaria.superclass.signin.flow

data class SignInSuccessModel(
    val userAvatar: String,
    val signInDesc: String,
    val signInTime: String,
    val coin: String
)
