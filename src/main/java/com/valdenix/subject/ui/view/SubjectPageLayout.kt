package com.valdenix.subject.ui.view
