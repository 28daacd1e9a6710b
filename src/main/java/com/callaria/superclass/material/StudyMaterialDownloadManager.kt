package com.callaria.superclass.material
