package com.callaria.shortvideo.comment.logic
