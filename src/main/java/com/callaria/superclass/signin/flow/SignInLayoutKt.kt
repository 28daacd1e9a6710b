package com.callaria.superclass.signin.flow
