package com.valdenix.course.ui.view
