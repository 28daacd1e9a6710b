package com.baijiahulian.live.ui.teamwork.tutorial.chat
