package com.valdenix.study2.homepage.todayrecommend.animator

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Item animator of the today-recommend dialog's list: RecyclerView's standard add/remove/move/change
 * animations.
 */
class TodayRecommendItemAnimator : DefaultItemAnimator()
