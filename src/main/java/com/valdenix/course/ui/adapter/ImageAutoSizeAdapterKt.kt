package com.valdenix.course.ui.adapter
