package com.valravia.android.zenberix.common.discuss.chat.wall
