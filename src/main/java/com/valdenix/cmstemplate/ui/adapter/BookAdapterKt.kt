package com.valdenix.cmstemplate.ui.adapter
