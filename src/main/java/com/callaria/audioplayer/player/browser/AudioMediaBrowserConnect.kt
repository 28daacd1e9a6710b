/*
 * Connects to a media browser service and, once connected, builds a MediaControllerCompat from the
 * session token, exposing it and its transport controls. connect() creates the browser lazily and
 * starts a connection only when none is connected or pending, tracked by the connecting flag. The
 * inner callback finishes the setup and reports the outcome through connectCallback. disconnect()
 * and a suspended connection both drop the controller and the browser, so the next connect()
 * builds a fresh browser.
 */
package com.callaria.audioplayer.player.browser

import android.content.ComponentName
import android.content.Context
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import com.callaria.superclass.base.runtime.Env

class AudioMediaBrowserConnect(
    private val context: Context,
    private val serviceComponent: ComponentName,
    private val subscriptionCallback: MediaBrowserCompat.SubscriptionCallback,
    private val controllerCallback: MediaControllerCompat.Callback,
    private val connectCallback: (Boolean) -> Unit = { _ -> },
) {

    private var browser: MediaBrowserCompat? = null
    // True from the call to browser.connect() until onConnected or onConnectionFailed runs, so
    // repeated connect() calls don't start a second connection.
    private var connecting = false
    var mediaController: MediaControllerCompat? = null

    var transportControls: MediaControllerCompat.TransportControls? = null

    fun connect() {
        if (browser == null) {
            browser = MediaBrowserCompat(
                context,
                serviceComponent,
                MediaConnectionCallback(),
                null
            )
        }
        val browser = browser
        // Skips when already connected or while a connection is still pending.
        if (browser?.isConnected != true && !connecting) {
            connecting = true
            browser?.connect()
        }
    }

    fun disconnect() {
        mediaController?.unregisterCallback(controllerCallback)
        mediaController = null
        transportControls = null
        browser?.let {
            // Only asks the browser to disconnect if it is connected or a connection was started.
            if (it.isConnected || connecting) {
                it.disconnect()
            }
        }
        connecting = false
        // Dropping the browser makes the next connect() build a new instance.
        browser = null
    }

    private inner class MediaConnectionCallback : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            connecting = false
            try {
                browser?.let {
                    MediaControllerCompat(
                        context,
                        it.sessionToken
                    ).also { controller ->
                        mediaController = controller
                        transportControls = controller.transportControls
                        controller.registerCallback(controllerCallback)
                        // Pushes the current metadata and playback state at once, so the callback
                        // doesn't wait for the next change to learn the state.
                        controllerCallback.onMetadataChanged(controller.metadata)
                        controllerCallback.onPlaybackStateChanged(controller.playbackState)
                    }
                    // Subscribes to the root so subscriptionCallback receives the top-level
                    // children.
                    it.subscribe(it.root, subscriptionCallback)
                }
                connectCallback(true)
            } catch (e: RemoteException) {
                // In debug builds the RemoteException is rethrown and crashes; otherwise it is
                // reported as a failed connection.
                if (Env.isDebug) {
                    throw RuntimeException(e)
                }
                connectCallback(false)
            }
        }

        override fun onConnectionFailed() {
            super.onConnectionFailed()
            connecting = false
            connectCallback(false)
        }

        override fun onConnectionSuspended() {
            super.onConnectionSuspended()
            mediaController?.unregisterCallback(controllerCallback)
            mediaController = null
            transportControls = null
            // The browser is dropped without disconnecting, so a later connect() creates a new
            // one.
            browser = null
            connectCallback(false)
        }
    }


}
