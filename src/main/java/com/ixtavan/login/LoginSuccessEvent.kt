package com.ixtavan.login

/**
 * Posted on EventBus once login has finished (the page opened after login returned RESULT_OK);
 * the login pages close on it.
 */
class LoginSuccessEvent
