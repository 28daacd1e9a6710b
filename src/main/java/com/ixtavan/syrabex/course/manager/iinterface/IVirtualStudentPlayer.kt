/*
 * Suspending contract for a player drawn into a Media3 PlayerView. bindViewHolder returns an
 * IVirtualStudentPlayer so calls can chain into bindData and start.
 */
package com.ixtavan.syrabex.course.manager.iinterface

import android.content.Context

import androidx.media3.ui.PlayerView

interface IVirtualStudentPlayer {
    suspend fun bindViewHolder(view: PlayerView, context: Context): IVirtualStudentPlayer

    suspend fun bindData(url: String)

    suspend fun start(position: Long)

    suspend fun pause()

    suspend fun stop()

    suspend fun release()
}
