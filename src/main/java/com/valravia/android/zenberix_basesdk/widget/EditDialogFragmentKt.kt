package com.valravia.android.zenberix_basesdk.widget
