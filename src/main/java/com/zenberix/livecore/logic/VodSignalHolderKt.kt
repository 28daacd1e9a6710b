package com.zenberix.livecore.logic
