package com.zenberix.playback.flow.component
