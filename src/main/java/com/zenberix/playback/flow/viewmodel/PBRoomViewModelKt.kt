package com.zenberix.playback.flow.viewmodel
