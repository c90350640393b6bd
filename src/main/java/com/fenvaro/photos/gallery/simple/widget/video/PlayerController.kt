/*
 * Holds one MediaPlayer for the whole process, reached through getInstance. play releases any
 * earlier player, prepares the new one asynchronously and starts it when ready. Until then, the
 * prepared flag keeps pause, resume, seekTo, position and duration from touching it. The mute
 * setting is remembered and applied when preparation ends.
 */
package com.fenvaro.photos.gallery.simple.widget.video

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import java.lang.ref.WeakReference

/**
 * The one video player of the gallery's detail screens (a MediaPlayer).
 */
class PlayerController private constructor(private val context: Context) {
    interface Listener {
        fun onPrepared(durationMs: Long)
        fun onCompleted()
    }

    private var player: MediaPlayer? = null
    private var uri: Uri? = null
    private var prepared = false
    private var muted = false
    /**
     * This is a weak reference, so the process-wide instance does not keep a finished Activity
     * alive.
     */
    private var activity: WeakReference<Activity>? = null

    fun bindActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun setMute(mute: Boolean) {
        muted = mute
        val volume = if (mute) 0f else 1f
        // When there is no player yet, only the flag is kept; the prepared callback applies it
        // later.
        player?.setVolume(volume, volume)
    }

    fun isPlaying(): Boolean = prepared && player?.isPlaying == true

    fun currentUri(): Uri? = uri

    /** Prepares [uri] on [surface] (or sound only when null) and starts it once prepared. */
    fun play(uri: Uri, surface: Surface?, listener: Listener) {
        release()
        this.uri = uri
        val mp = MediaPlayer()
        player = mp
        mp.setDataSource(context, uri)
        // With a null surface there is no video output, only sound.
        surface?.let { mp.setSurface(it) }
        mp.setOnPreparedListener {
            prepared = true
            setMute(muted)
            it.start()
            listener.onPrepared(it.duration.toLong())
        }
        mp.setOnCompletionListener { listener.onCompleted() }
        mp.prepareAsync()
    }

    fun pause() {
        if (isPlaying()) player?.pause()
    }

    fun resume() {
        if (prepared) player?.start()
    }

    fun seekTo(positionMs: Long) {
        if (prepared) player?.seekTo(positionMs.toInt())
    }

    /**
     * Before preparation, both position and duration report 0.
     */
    fun position(): Long = if (prepared) player?.currentPosition?.toLong() ?: 0L else 0L

    fun duration(): Long = if (prepared) player?.duration?.toLong() ?: 0L else 0L

    fun release() {
        player?.release()
        player = null
        uri = null
        prepared = false
    }

    companion object {
        @Volatile
        private var instance: PlayerController? = null

        @JvmStatic
        fun getInstance(context: Context): PlayerController =
            instance ?: synchronized(this) {
                // The application context is kept, so the singleton does not hold on to an
                // Activity that is passed in.
                instance ?: PlayerController(context.applicationContext).also { instance = it }
            }
    }
}
