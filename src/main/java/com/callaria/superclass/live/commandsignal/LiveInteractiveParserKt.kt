package com.callaria.superclass.live.commandsignal
