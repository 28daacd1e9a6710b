package com.valdenix.cmstemplate.statistic
