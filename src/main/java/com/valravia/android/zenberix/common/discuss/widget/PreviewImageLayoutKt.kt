package com.valravia.android.zenberix.common.discuss.widget
