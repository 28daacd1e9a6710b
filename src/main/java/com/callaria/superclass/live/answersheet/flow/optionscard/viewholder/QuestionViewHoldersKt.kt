package com.callaria.superclass.live.answersheet.flow.optionscard.viewholder
