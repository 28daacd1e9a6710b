package com.valdenix.study2.viewmodel
