package com.zenberix.playback.flow.toolbar
