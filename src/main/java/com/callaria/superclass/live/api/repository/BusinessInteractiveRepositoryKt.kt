package com.callaria.superclass.live.api.repository
