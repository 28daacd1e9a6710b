package com.baijiahulian.live.ui.flow.business.view
