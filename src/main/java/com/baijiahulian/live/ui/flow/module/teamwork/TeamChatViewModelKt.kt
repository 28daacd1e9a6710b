package com.baijiahulian.live.ui.flow.module.teamwork
