package com.valdenix.cmstemplate.ui.view
