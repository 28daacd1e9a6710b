package com.valravia.android.zenberix.common.discuss.dot
