package com.valdenix.subject.ui.dialog
