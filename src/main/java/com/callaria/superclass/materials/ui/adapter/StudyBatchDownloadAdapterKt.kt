package com.callaria.superclass.materials.ui.adapter
