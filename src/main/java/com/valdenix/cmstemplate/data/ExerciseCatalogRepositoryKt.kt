package com.valdenix.cmstemplate.data
