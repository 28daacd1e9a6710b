package com.valdenix.cmstemplate.ui.dialog
