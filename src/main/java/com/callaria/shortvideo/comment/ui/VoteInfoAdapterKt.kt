package com.callaria.shortvideo.comment.ui
