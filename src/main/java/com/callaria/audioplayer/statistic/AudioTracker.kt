package com.callaria.audioplayer.statistic
