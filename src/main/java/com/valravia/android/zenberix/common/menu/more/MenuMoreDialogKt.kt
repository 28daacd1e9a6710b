package com.valravia.android.zenberix.common.menu.more
